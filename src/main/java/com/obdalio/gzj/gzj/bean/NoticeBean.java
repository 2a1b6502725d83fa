/*
 * Holds a room notice text and an int status as parsed; neither is checked or interpreted here.
 */
package com.obdalio.gzj.gzj.bean;

public class NoticeBean {

    /**
     * room_notice : 房间公告信息
     * status : 0
     */

    private String room_notice;
    private int status;

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
