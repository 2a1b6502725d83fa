package com.obdalio.gzj.gzj.bean;

/**
 * One company's odds in OddsListBean.asia, bs or eu (getfootball_oddshistory,
 * getbasketball_oddshistory): b, a, c are that market's opening line, e, d, f its current one.
 */
public class OddsBean {

    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private int company_id;
    /**
     * 2 blanks the middle columns (a, d) in the basketball list.
     */
    private int type;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
