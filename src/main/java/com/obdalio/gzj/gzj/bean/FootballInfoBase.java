/*
 * Holds one match: ids, sport type and state, team names in three variants, logos, full-time and
 * half-time scores, the timing fields and the video streams. The four sb and zht name getters test
 * the stored value with TextUtils.isEmpty and, when it is null or empty, return the matching zh
 * getter instead. Every other member is a plain field with a getter and a setter, so the socket
 * updates simply overwrite values on the same instance.
 */
package com.obdalio.gzj.gzj.bean;

import android.text.TextUtils;
import java.util.List;

/**
 * One match's details for the match page (getappdetail): teams, scores, times, chat room and the
 * video streams. The socket frames update state, scores, start_time and end_time in place. Like
 * FootDataBase, the sb and zht name getters fall back to the zh name.
 */
public class FootballInfoBase {

    private long tournament_id;
    /**
     * 0 football, anything else basketball.
     */
    private int type;
    /**
     * 0 not started, below 0 ended, 1 and 3 the two halves of a football match.
     */
    private int state;
    /**
     * League and tournament ids are longs, so values beyond the int range fit.
     */
    private long league_id;
    /**
     * Only the zh league name is held, and it has no fallback.
     */
    private String league_name_zh;
    private String home_name_zh;
    private String away_name_zh;
    /**
     * These four raw fields can be null or empty; read them through the getters, which substitute
     * the zh name.
     */
    private String home_name_sb;
    private String away_name_sb;
    private String home_name_zht;
    private String away_name_zht;
    private String home_logo;
    private String away_logo;
    /**
     * Scores are ints, so a missing key reads as 0.
     */
    private int home_score;
    private int away_score;
    /**
     * Half-time scores.
     */
    private int home_score_up;
    private int away_score_up;
    /**
     * Kick-off, in seconds since 1970.
     */
    private long match_time_int;
    /**
     * Start of the running period, in seconds since 1970.
     */
    private long start_time;
    /**
     * A date-time text (yyyy-MM-dd HH:mm:ss) read by TimeTools.dateToStamp.
     */
    private String end_time;
    /**
     * The NIM chat room of the match.
     */
    private String roomid;
    /**
     * Anchors' streams, null when there is none; the match page adds and removes entries.
     */
    private List<Tv> tv;
    /**
     * The featured anchor's stream, or null.
     */
    private Tv vip_member;

    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLeague_id() {
        return league_id;
    }

    public void setLeague_id(long league_id) {
        this.league_id = league_id;
    }

    public String getLeague_name_zh() {
        return league_name_zh;
    }

    public void setLeague_name_zh(String league_name_zh) {
        this.league_name_zh = league_name_zh;
    }

    public String getHome_name_zh() {
        return home_name_zh;
    }

    public void setHome_name_zh(String home_name_zh) {
        this.home_name_zh = home_name_zh;
    }

    public String getAway_name_zh() {
        return away_name_zh;
    }

    public void setAway_name_zh(String away_name_zh) {
        this.away_name_zh = away_name_zh;
    }

    public String getHome_name_sb() {
        // Example: home_name_sb is "" and home_name_zh is set, so the zh name is returned. If both
        // are empty, the zh value comes back as it is, null or "".
        if(TextUtils.isEmpty(home_name_sb)){
            return getHome_name_zh();
        }else{
            return home_name_sb;
        }
    }

    public void setHome_name_sb(String home_name_sb) {
        this.home_name_sb = home_name_sb;
    }

    public String getAway_name_sb() {
        if(TextUtils.isEmpty(away_name_sb)){
            return getAway_name_zh();
        }else{
            return away_name_sb;
        }
    }

    public void setAway_name_sb(String away_name_sb) {
        this.away_name_sb = away_name_sb;
    }

    public String getHome_name_zht() {
        // Same rule for the zht name: the zh name is used only when home_name_zht is null or
        // empty.
        if(TextUtils.isEmpty(home_name_zht)){
            return getHome_name_zh();
        }else{
            return home_name_zht;
        }
    }

    public void setHome_name_zht(String home_name_zht) {
        this.home_name_zht = home_name_zht;
    }

    public String getAway_name_zht() {
        if(TextUtils.isEmpty(away_name_zht)){
            return getAway_name_zh();
        }else{
            return away_name_zht;
        }
    }

    public void setAway_name_zht(String away_name_zht) {
        this.away_name_zht = away_name_zht;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public String getAway_logo() {
        return away_logo;
    }

    public void setAway_logo(String away_logo) {
        this.away_logo = away_logo;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public int getAway_score() {
        return away_score;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public int getHome_score_up() {
        return home_score_up;
    }

    public void setHome_score_up(int home_score_up) {
        this.home_score_up = home_score_up;
    }

    public int getAway_score_up() {
        return away_score_up;
    }

    public void setAway_score_up(int away_score_up) {
        this.away_score_up = away_score_up;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date.
     */
    public long getMatch_time_int() {
        return match_time_int;
    }

    public void setMatch_time_int(long match_time_int) {
        this.match_time_int = match_time_int;
    }

    /**
     * start_time is a number of seconds while end_time is text, so the two need different
     * conversions before they can be compared.
     */
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Stored as given; no format check happens here.
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public List<Tv> getTv() {
        // Returns the stored list itself, so additions and removals made by a caller change this
        // object's list.
        return tv;
    }

    public void setTv(List<Tv> tv) {
        // Keeps the caller's list as given, not a copy.
        this.tv = tv;
    }

    public Tv getVip_member() {
        return vip_member;
    }

    public void setVip_member(Tv vip_member) {
        this.vip_member = vip_member;
    }
}
