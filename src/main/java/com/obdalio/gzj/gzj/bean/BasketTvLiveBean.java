package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

/**
 * One basketball text-live line (BasketDataBase.tlive, socket frame "btlive"). Serializable
 * because BasketDataBase is.
 */
public class BasketTvLiveBean implements Serializable {

    /**
     * The period as text: "1" to "4" the quarters, "5" to "7" overtime.
     */
    private String state;
    private String last_time;
    private String content;
    /**
     * Score after this line; only shown as text.
     */
    private String home_score;
    private String away_score;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHome_score() {
        return home_score;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public String getAway_score() {
        return away_score;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }
}
