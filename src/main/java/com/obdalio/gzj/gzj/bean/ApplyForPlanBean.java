/*
 * Holds an anchor application: the applicant's name, card_id, contact number and three card image
 * fields, plus the status and message returned with them. Every field has a setter named after its
 * JSON key.
 */
package com.obdalio.gzj.gzj.bean;

/**
 * The user's anchor application (get_applications_info). ApplyForAnchorActivity also builds one
 * locally to show the empty form.
 */
public class ApplyForPlanBean {

    /**
     * The string fields stay null until a setter or the parser fills them.
     */
    private String name;
    private String card_id;
    private String contact_num;
    private String card_img_front;
    private String card_img_obverse;
    private String card_img_holding;
    /**
     * 1 approved, 2 pending, 3 rejected, 4 shows the form.
     */
    private int status;
    /**
     * Reason shown with the status.
     */
    private String msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getContact_num() {
        return contact_num;
    }

    public void setContact_num(String contact_num) {
        this.contact_num = contact_num;
    }

    public String getCard_img_front() {
        return card_img_front;
    }

    public void setCard_img_front(String card_img_front) {
        this.card_img_front = card_img_front;
    }

    public String getCard_img_obverse() {
        return card_img_obverse;
    }

    public void setCard_img_obverse(String card_img_obverse) {
        this.card_img_obverse = card_img_obverse;
    }

    public String getCard_img_holding() {
        return card_img_holding;
    }

    public void setCard_img_holding(String card_img_holding) {
        this.card_img_holding = card_img_holding;
    }

    /**
     * Reads 0 when the JSON has no status, and 0 matches none of the documented states.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
