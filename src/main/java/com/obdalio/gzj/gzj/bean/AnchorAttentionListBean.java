package com.obdalio.gzj.gzj.bean;

import java.util.List;

/**
 * One page of followed anchors (follow_anchor_applist, followlist).
 */
public class AnchorAttentionListBean {

    /**
     * Null until set.
     */
    private List<MyAnchorAttention> list;
    /**
     * 1 when another page can be loaded.
     */
    private int next;

    public List<MyAnchorAttention> getList() {
        return list;
    }

    public void setList(List<MyAnchorAttention> list) {
        this.list = list;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
