package com.obdalio.gzj.gzj.bean;

/**
 * One company's live odds from the socket frame "odds" (JsonOddsBean.asia, bs, eu).
 */
public class JsonOdds {

    private int company_id;
    /**
     * "封" when the market is closed; d, e, f are copied into OddsBean.
     */
    private String d;
    private String e;
    private String f;

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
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
}
