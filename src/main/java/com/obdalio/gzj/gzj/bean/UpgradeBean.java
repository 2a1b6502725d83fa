package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

/**
 * The latest app version (get_version). Serializable because it is passed in an Intent.
 */
public class UpgradeBean implements Serializable {

    private String ver;
    /**
     * The APK download address.
     */
    private String url;
    private String content;
    /**
     * 1 when the upgrade is forced.
     */
    private int is_need;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_need() {
        return is_need;
    }

    public void setIs_need(int is_need) {
        this.is_need = is_need;
    }
}
