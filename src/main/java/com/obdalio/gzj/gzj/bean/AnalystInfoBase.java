/*
 * Plain data holder for an analyst's profile. It keeps the id, name, WeChat handle, face and
 * profile text, plus four int counters for streaks, total red results and follow state. The class
 * only has getters and setters, with no checks. The counters read 0 and the strings null until
 * set.
 */
package com.obdalio.gzj.gzj.bean;

public class AnalystInfoBase {
    /**
     * A long, matching the width of the other ids in these beans.
     */
    private long analyst_id;
    private String analyst_name;
    private String analyst_weixin;
    private String analyst_face;
    private String analyst_content;
    private int maxred;//最高连红
    private int linkred;//当前连红
    private int red;//累计红单
    /**
     * Stored as a plain int; the code gives no meaning to values other than 0.
     */
    private int follow;//关注

    public long getAnalyst_id() {
        return analyst_id;
    }

    public void setAnalyst_id(long analyst_id) {
        this.analyst_id = analyst_id;
    }

    public String getAnalyst_name() {
        return analyst_name;
    }

    public void setAnalyst_name(String analyst_name) {
        this.analyst_name = analyst_name;
    }

    public String getAnalyst_weixin() {
        return analyst_weixin;
    }

    public void setAnalyst_weixin(String analyst_weixin) {
        this.analyst_weixin = analyst_weixin;
    }

    public String getAnalyst_face() {
        return analyst_face;
    }

    public void setAnalyst_face(String analyst_face) {
        this.analyst_face = analyst_face;
    }

    public String getAnalyst_content() {
        return analyst_content;
    }

    public void setAnalyst_content(String analyst_content) {
        this.analyst_content = analyst_content;
    }

    public int getMaxred() {
        return maxred;
    }

    public void setMaxred(int maxred) {
        this.maxred = maxred;
    }

    public int getLinkred() {
        return linkred;
    }

    public void setLinkred(int linkred) {
        this.linkred = linkred;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
