package com.obdalio.gzj.gzj.bean;

/**
 * One row of the old websocket chat room (adapter/ChatroomAdapter).
 */
public class CharAnnalBase {

    /**
     * "login" for a join notice, "say" for a message.
     */
    private String type;
    private String client_name;
    private String content;
    /**
     * The sender's key; equal to LoginBean.keys for the user's own messages.
     */
    private String keys;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
