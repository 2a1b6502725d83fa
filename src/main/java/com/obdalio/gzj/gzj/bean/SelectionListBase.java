package com.obdalio.gzj.gzj.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of leagues under one initial letter (or "热门赛事") on the league selection page; built
 * locally, not parsed from JSON.
 */
public class SelectionListBase {

    private String sort;
    private List<SelectionBase> list = new ArrayList<>();

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<SelectionBase> getList() {
        return list;
    }

    public void setList(List<SelectionBase> list) {
        this.list = list;
    }
}
