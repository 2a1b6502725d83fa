/*
 * Holds one text-live entry as three plain values, with getters and setters and no logic.
 */
package com.obdalio.gzj.gzj.bean;

/**
 * One football text-live line (FootDataBase.tlive, socket frame "ftLive").
 */
public class Tlive {

    private String content;
    private String time;
    /**
     * The event icon, 0 to 10.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any int; the 0 to 10 range is not checked in this class.
     */
    public void setType(int type) {
        this.type = type;
    }
}
