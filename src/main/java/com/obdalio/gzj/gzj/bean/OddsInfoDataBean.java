package com.obdalio.gzj.gzj.bean;

/**
 * One odds change of a company (OddsInfoBean.data, getoddsrecord).
 */
public class OddsInfoDataBean {

    /**
     * Handicap; b home odds, c away odds.
     */
    private String a;
    private String b;
    private String c;
    /**
     * Date and time joined by '#', shown on two lines.
     */
    private String change_time;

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

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }
}
