package com.obdalio.gzj.gzj.bean;

/**
 * One chat row built from a NIM chat room message; not parsed from JSON.
 */
public class ChatAnnalBase {

    /**
     * The server id of the message, -1 for the local echo of a sent message.
     */
    private int id;
    /**
     * 0 someone else's message, 1 the user's own, 2 a join notice.
     */
    private int type;
    /**
     * The sender's user type as text ("2" anchor, "5" service, "6" old fan, "9" admin).
     */
    private String lv;
    private String name;
    private String content;
    /**
     * The member id at the end of the sender account.
     */
    private String fromId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
}
