package com.obdalio.gzj.gzj.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One odds company in OddsInfoBean.company.
 */
public class OddsInfoName {

    /**
     * Also read from the key cid, which OddsInfoBean's sample uses.
     */
    @JSONField(alternateNames = "cid")
    private long company_id;
    private String name;

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
