/*
 * Holds the chat room owner's id, name, face, follow flag and type, each with a getter and a
 * setter named after its JSON key.
 */
package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

/**
 * The chat room owner (get_chat_room). Serializable because OtherLiveInfoActivity puts it in a
 * Bundle.
 */
public class ChatInfoBase implements Serializable {

    /**
     * A long, so ids beyond the int range still fit.
     */
    private long member_id;
    private String username;
    private String face;
    /**
     * An int, so a response without the key reads as 0.
     */
    private int is_follow;
    /**
     * 2 for an anchor.
     */
    private int type;

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
