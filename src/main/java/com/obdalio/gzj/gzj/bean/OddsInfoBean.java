/*
 * Holds an odds response as two separate lists: data, with one OddsInfoDataBean per company, and
 * company, with OddsInfoName entries. Nothing in this class links the two lists. In the sample,
 * each data entry carries a company_id and each company entry a cid. Both getters return the
 * stored list, or null if it was never set.
 */
package com.obdalio.gzj.gzj.bean;

import java.util.List;

public class OddsInfoBean {

    /**
     * data : [{"company_id":280507711663714304,"asia":[{"asia_size":1,"asia_id":30,"left":0.89,"win":0.63,":left":1.0,"right":0.85,"lose":0,"isAsiaSize":false},{"asia_size":0.75,"asia_id":24,"left":2.5,"win":0.38,":left":1.0,"right":0.5,"lose":0,"isAsiaSize":false}],"bs":[{"bs_size":1,"bs_id":30,"left":1.05,"win":0.63,":left":0.75,"right":0.75,"lose":0,"isBsSize":false},{"bs_size":0.75,"bs_id":24,"left":0.5,"win":0.38,":left":2.5,"right":1.0,"lose":0,"isBsSize":false}],"eu":[{"eu_id":18,"left":1.75,"win":0.75,":left":1.75},{"eu_id":19,"left":2.45,"win":0.75,":left":1.63},{"eu_id":20,"left":2.25,"win":0.75,":left":1.43}]},{"company_id":280507341069238272,"asia":[{"asia_size":0.75,"asia_id":24,"left":2.26,"win":0.88,":left":1.08,"right":0.72,"lose":0,"isAsiaSize":false},{"asia_size":1,"asia_id":30,"left":0.78,"win":0.88,":left":1.04,"right":0.82,"lose":0,"isAsiaSize":false},{"asia_size":1.25,"asia_id":36,"left":0.49,"win":0.88,":left":1.33,"right":0.51,"lose":0,"isAsiaSize":false}],"bs":[{"bs_size":0.75,"bs_id":24,"left":0.88,"win":0.88,":left":0.98,"right":0.82,"lose":0,"isBsSize":false},{"bs_size":1,"bs_id":30,"left":1.38,"win":0.88,":left":0.68,"right":1.08,"lose":0,"isBsSize":false},{"bs_size":1.25,"bs_id":36,"left":2.05,"win":0.88,":left":0.57,"right":1.65,"lose":0,"isBsSize":false}],"eu":[{"eu_id":19,"left":2.5,"win":0.88,":left":3.6},{"eu_id":18,"left":1.76,"win":0.88,":left":2.15},{"eu_id":20,"left":2.34,"win":0.88,":left":3.3}]},{"company_id":280508131784466432,"asia":[{"asia_size":0.75,"asia_id":24,"left":2.25,"win":0.88,":left":1.07,"right":0.72,"lose":0,"isAsiaSize":false},{"asia_size":1,"asia_id":30,"left":0.78,"win":0.88,":left":1.03,"right":0.82,"lose":0,"isAsiaSize":false},{"asia_size":1.25,"asia_id":36,"left":0.48,"win":0.88,":left":1.35,"right":0.51,"lose":0,"isAsiaSize":false}],"bs":[{"bs_size":0.75,"bs_id":24,"left":0.89,"win":0.88,":left":1.01,"right":0.86,"lose":0,"isBsSize":false},{"bs_size":1,"bs_id":30,"left":1.38,"win":0.88,":left":0.71,"right":1.07,"lose":0,"isBsSize":false},{"bs_size":1.25,"bs_id":36,"left":2.08,"win":0.88,":left":0.58,"right":1.68,"lose":0,"isBsSize":false}],"eu":[{"eu_id":19,"left":2.6,"win":0.88,":left":3.55},{"eu_id":18,"left":1.77,"win":0.88,":left":2.2},{"eu_id":20,"left":2.3,"win":0.88,":left":3.35}]}]
     * company : [{"name":"皇冠","cid":1},{"name":"Wiliam Hill","cid":280508131784466432},{"name":"bet365","cid":280507341069238272},{"name":"Crow","cid":280507711663714304},{"name":"SNAI","cid":280507711663714304}]
     */

    private List<OddsInfoDataBean> data;
    /**
     * The sample has two company entries that share one cid. A map keyed by cid alone would keep
     * only one of those names, while this list keeps both.
     */
    private List<OddsInfoName> company;

    /**
     * Returns the field itself, not a copy, so changes to the returned list show up in this
     * object.
     */
    public List<OddsInfoDataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list; entries are not merged with the previous ones.
     */
    public void setData(List<OddsInfoDataBean> data) {
        this.data = data;
    }

    /**
     * Like getData, returns the stored list directly.
     */
    public List<OddsInfoName> getCompany() {
        return company;
    }

    public void setCompany(List<OddsInfoName> company) {
        this.company = company;
    }
}
