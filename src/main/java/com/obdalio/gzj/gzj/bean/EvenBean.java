package com.obdalio.gzj.gzj.bean;

/**
 * One match event (FootDataBase.even, socket frame "even").
 */
public class EvenBean {

    /**
     * Event key such as "state", "home_corner" or "away_red".
     */
    private String even;
    private String text;
    /**
     * Match minute, for example 45'.
     */
    private String time;

    public String getEven() {
        return even;
    }

    public void setEven(String even) {
        this.even = even;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
