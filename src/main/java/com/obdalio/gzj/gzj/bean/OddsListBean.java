/*
 * Holds three lists of OddsBean, keyed by the market names asia, bs and eu; each list is set and
 * read independently.
 */
package com.obdalio.gzj.gzj.bean;

import java.util.List;

/**
 * 赔率
 */

public class OddsListBean {

    /**
     * Each list stays null until set, and its getter returns the stored list itself.
     */
    private List<OddsBean> asia;
    private List<OddsBean> bs;
    private List<OddsBean> eu;

    public List<OddsBean> getAsia() {
        return asia;
    }

    public void setAsia(List<OddsBean> asia) {
        this.asia = asia;
    }

    public List<OddsBean> getBs() {
        return bs;
    }

    public void setBs(List<OddsBean> bs) {
        this.bs = bs;
    }

    public List<OddsBean> getEu() {
        return eu;
    }

    public void setEu(List<OddsBean> eu) {
        this.eu = eu;
    }
}
