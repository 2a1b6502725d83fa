/*
 * Plain getters and setters over one stream entry, with no logic of their own. Three values
 * identify it: id for the stream record, member_id as text for the anchor, and roomid as a long
 * for the chat room. Whether the entry came from JSON or was built by hand, every field is read
 * back exactly as stored.
 */
package com.obdalio.gzj.gzj.bean;

/**
 * One anchor stream of a match (FootballInfoBase.tv and vip_member), or one built from a socket
 * frame.
 */
public class Tv {

    /**
     * The stream record's own id, distinct from the anchor's member_id.
     */
    private long id;
    /**
     * Held as a String, while id, roomid and tournament_id are longs.
     */
    private String member_id;
    private String face;
    private String username;
    /**
     * The stream address.
     */
    private String url;
    /**
     * "recommend" for a recommended stream.
     */
    private String skin;
    private String wx_code;
    private String wx_num;
    /**
     * A plain int flag; no values are interpreted here.
     */
    private int is_follow;
    /**
     * The anchor's NIM chat room.
     */
    private long roomid;
    private int type;
    private long tournament_id;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw text; no check against "recommend" is made in this class.
     */
    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Returns 0 when the field was never set, the default for a long.
     */
    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Like roomid, this is 0 when never set.
     */
    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }
}
