/*
 * Plain getters and setters over one follow record, with no logic of their own. The id is the
 * follow record itself, while member_id, held as text, names the followed anchor. The two int
 * flags are stored exactly as given.
 */
package com.obdalio.gzj.gzj.bean;

/**
 * One followed anchor in AnchorAttentionListBean.list.
 */
public class MyAnchorAttention {

    /**
     * The follow record id, sent back by follow_anchor_set.
     */
    private long id;
    /**
     * The anchor's own member id, kept as a String, unlike the long id of the follow record.
     */
    private String member_id;
    private String username;
    private String face;
    private String wx_num;
    /**
     * 1 when live notices are on; set locally after follow_anchor_set.
     */
    private int is_push;
    /**
     * 1 while the anchor is live.
     */
    private int is_live;

    /**
     * Returns the follow record id, not the anchor's member id.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    public int getIs_push() {
        return is_push;
    }

    /**
     * Only stores the flag; nothing is sent to the server from here.
     */
    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }
}
