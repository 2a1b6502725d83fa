package com.obdalio.gzj.gzj.bean;

/**
 * The attachment of a NIM chat room notification (ChatRoomMessage.getAttachStr()).
 */
public class NewsGoin {

    /**
     * 301 when someone joined the room.
     */
    private int id;
    private DataBean data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Who the notification is about.
     */
    public static class DataBean {
        private String opeNick;

        public String getOpeNick() {
            return opeNick;
        }

        public void setOpeNick(String opeNick) {
            this.opeNick = opeNick;
        }
    }
}
