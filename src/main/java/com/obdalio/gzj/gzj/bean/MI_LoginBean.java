package com.obdalio.gzj.gzj.bean;

/**
 * A NIM chat account: the visitor account from get_visitor, or one built from LoginBean.
 */
public class MI_LoginBean {

    private String accid;
    private String token;
    private String nick_name;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
