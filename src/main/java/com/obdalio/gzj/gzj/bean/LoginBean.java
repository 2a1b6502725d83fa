package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

/**
 * The signed-in user (login, sms_verify_code, set_pw, register, wx_login, is_login).
 * Serializable: saved with SPTool and passed in Intents.
 */
public class LoginBean implements Serializable {

    private long member_id;
    /**
     * NIM chat login token for the account member_id.
     */
    private String netease_im_token;
    /**
     * User level: 2 is an anchor, 1 or less an ordinary user.
     */
    private int type;
    private String username;
    private String face;
    private String enounce;
    private String deposit;
    private String mobile;
    /**
     * Bound WeChat id, empty when not bound.
     */
    private String wx_unid;
    private String keys;

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getNetease_im_token() {
        return netease_im_token;
    }

    public void setNetease_im_token(String netease_im_token) {
        this.netease_im_token = netease_im_token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getEnounce() {
        return enounce;
    }

    public void setEnounce(String enounce) {
        this.enounce = enounce;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWx_unid() {
        return wx_unid;
    }

    public void setWx_unid(String wx_unid) {
        this.wx_unid = wx_unid;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
