package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

/**
 * One advert slot (a1..a6 of AdTypeBase, from get_ad_list). Serializable because AdTypeBase is
 * saved with SPTool. IntentUtil.goAD opens it.
 */
public class AdBase implements Serializable {

    private String img_url;
    // 0 = a tap is ignored, 1 = open url in the app's WebViewActivity, 2 = open url in the browser
    private int ad_type;
    /**
     * Page the advert opens; title is the WebViewActivity title.
     */
    private String url;
    private String title;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
