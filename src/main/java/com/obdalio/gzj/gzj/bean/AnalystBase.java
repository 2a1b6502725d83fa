/*
 * Plain data holder for one analyst recommendation. It keeps the recommendation and member ids,
 * the recommendation text and seleltname, and the analyst's name, face and profile text. It also
 * keeps a buyer count, a bought flag and a price, all exposed through getters and setters with no
 * logic. Numeric fields read 0 and strings read null until set.
 */
package com.obdalio.gzj.gzj.bean;

public class AnalystBase {
    private long recommend_id;
    private String content;
    private String seleltname;
    private String analyst_name;
    private String analyst_face;
    private String analyst_content;
    /**
     * A count kept apart from isbuy: one says how many bought, the other whether this user did.
     */
    private int buyCount;
    private int isbuy;//是否购买 0没购买1购买
    /**
     * An int with no unit given in this class; it reads 0 when never set.
     */
    private int price;

    public long getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(long recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    /**
     * Declared after its accessors; field order makes no difference in Java.
     */
    private long member_id;

    public String getAnalyst_name() {
        return analyst_name;
    }

    public void setAnalyst_name(String analyst_name) {
        this.analyst_name = analyst_name;
    }

    public String getSeleltname() {
        return seleltname;
    }

    public void setSeleltname(String seleltname) {
        this.seleltname = seleltname;
    }



    public String getAnalyst_face() {
        return analyst_face;
    }

    public void setAnalyst_face(String analyst_face) {
        this.analyst_face = analyst_face;
    }

    public String getAnalyst_content() {
        return analyst_content;
    }

    public void setAnalyst_content(String analyst_content) {
        this.analyst_content = analyst_content;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
