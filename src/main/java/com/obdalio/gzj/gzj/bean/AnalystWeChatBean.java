package com.obdalio.gzj.gzj.bean;

/**
 * An analyst's WeChat id and the text shown with it (getwechat, GQTTweetsFragment).
 */
public class AnalystWeChatBean {

    private String wechat;
    private String content;

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
