/*
 * Pairs a date string with a week-day label; both are stored as given, with no formatting or
 * parsing.
 */
package com.obdalio.gzj.gzj.bean;

public class ScheduleDateBase {
    private String mDate;
    private String mWeekDate;

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmWeekDate() {
        return mWeekDate;
    }

    public void setmWeekDate(String mWeekDate) {
        this.mWeekDate = mWeekDate;
    }
}
