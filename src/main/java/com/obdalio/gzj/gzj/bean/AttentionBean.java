/*
 * Holds an analyst's profile, streak counts and follow flags, and implements Parcelable by hand.
 * writeToParcel and the Parcel constructor handle the same twelve fields in the same order, and
 * CREATOR rebuilds instances from a parcel. The JSON parser fills fields through the no-argument
 * constructor and the setters.
 */
package com.obdalio.gzj.gzj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One analyst the user follows (followlist), or the analyst of a recommendation page
 * (RecommendDataBean.member_info). Parcelable because it is passed to RecommendUserDetailsActivity
 * in an Intent.
 */
public class AttentionBean implements Parcelable {

    /**
     * A long here, while AnchorAttentionBean keeps its member_id as a string.
     */
    private long member_id;
    /**
     * The id HeadRecommendView passes to its follow listener.
     */
    private String analyst_id;
    private String face;
    private String username;
    private String weixin;
    private String content;
    private String comment;
    /**
     * Comma-separated lines that BarrageView flies across the page.
     */
    private String barrage;
    /**
     * Longest run of winning picks.
     */
    private int maxred;
    /**
     * Current run of winning picks.
     */
    private int link_red;
    /**
     * 1 followed, 0 not; set locally after a follow request.
     */
    private int follow;
    /**
     * Local follow state of a row in the follow list, so true until a tap unfollows it.
     */
    private boolean attention = true;

    /**
     * Used by the JSON parser and for local creation; attention starts as true through its field
     * initialiser.
     */
    public AttentionBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in at
     * the same place in both methods, or every value after it is read into the wrong field.
     */
    protected AttentionBean(Parcel in) {
        member_id = in.readLong();
        analyst_id = in.readString();
        face = in.readString();
        username = in.readString();
        weixin = in.readString();
        content = in.readString();
        comment = in.readString();
        barrage = in.readString();
        maxred = in.readInt();
        link_red = in.readInt();
        follow = in.readInt();
        // The boolean travels as one byte, written as 1 or 0; any non-zero byte reads back as
        // true.
        attention = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(member_id);
        dest.writeString(analyst_id);
        dest.writeString(face);
        dest.writeString(username);
        dest.writeString(weixin);
        dest.writeString(content);
        dest.writeString(comment);
        dest.writeString(barrage);
        dest.writeInt(maxred);
        dest.writeInt(link_red);
        dest.writeInt(follow);
        dest.writeByte((byte) (attention ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing special such as a file descriptor is written.
        return 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR; the framework finds it by name when
     * unparcelling an AttentionBean from an Intent.
     */
    public static final Creator<AttentionBean> CREATOR = new Creator<AttentionBean>() {
        @Override
        public AttentionBean createFromParcel(Parcel in) {
            return new AttentionBean(in);
        }

        @Override
        public AttentionBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when arrays of this type are
            // unparcelled.
            return new AttentionBean[size];
        }
    };

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getAnalyst_id() {
        return analyst_id;
    }

    public void setAnalyst_id(String analyst_id) {
        this.analyst_id = analyst_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBarrage() {
        return barrage;
    }

    public void setBarrage(String barrage) {
        this.barrage = barrage;
    }

    public int getMaxred() {
        return maxred;
    }

    public void setMaxred(int maxred) {
        this.maxred = maxred;
    }

    public int getLink_red() {
        return link_red;
    }

    public void setLink_red(int link_red) {
        this.link_red = link_red;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
