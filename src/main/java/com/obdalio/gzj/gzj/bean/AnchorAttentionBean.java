/*
 * Data holder whose getters and setters mirror the JSON keys, underscores included, so a
 * bean-based parser can fill it.
 */
package com.obdalio.gzj.gzj.bean;

/**
 * One followed anchor from getfocus_on_anchor (AnchorAttentionActivity, AnchorAttentionFragment).
 */
public class AnchorAttentionBean {

    /**
     * Kept as a string, unlike the long member_id of AttentionBean.
     */
    private String member_id;
    private String face;
    private String username;
    private String weixin;
    /**
     * 1 followed, 0 not; the screens flip it locally after a follow request.
     */
    private int is_follow;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * An int, so a response without is_follow reads as 0, the not-followed value.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
