/*
 * Holds one live room entry tied to a match: team names and logos, league, date, start time, room
 * id, viewer count, a video url, follow flag, skin, face, member id and a list of PastVideos for
 * earlier recordings. Every member is a plain getter or setter over its own field, with no
 * defaults beyond Java's and no checks.
 */
package com.obdalio.gzj.gzj.bean;

import java.util.List;

public class OtherInfoBean  {

    /**
     * username :
     * start_time_int : 1478947200
     * state : 0
     * away_logo : dfbac973da2f7cf08c18a813e130630d
     * tournament_id : 91704481659392000
     * league : 阿根廷超级联赛
     * home_logo : 1a4cfacd4a4158ca2995859ee3ef9fce
     * date : 12-12
     * room_user_num : 0
     * roomid : 1
     * home_team_zh : 阿根廷国民主场
     * away_team_zh : A．蒙哈西客
     * <past_videos> [{"start_time_int":"1478599200","end_time":"1478606400","room_url":"","date":"12-10","home_logo":"dce935bc497fe712bd8fcf59b3394478","away_logo":"88f6f4cd5dfacb08ba030b1c3f1d6d9a","home_team_zh":"法罗斯基V","away_team_zh":"乌瓦尔的V","kinois":"2","ishotvideos":"1"}]
     * skin : 11
     * is_follow : 1
     * face :
     * type : 1
     */

    private long start_time_int;
    private int state;
    private String away_logo;
    private long tournament_id;
    private String home_logo;
    /**
     * Month-day text such as "12-12" in the sample, with no year, kept separately from
     * start_time_int.
     */
    private String date;
    /**
     * Viewer count for the room, per the note on past_videos; it is 0 until set.
     */
    private int room_user_num;
    private long roomid;
    private String home_team_zh;
    private String away_team_zh;
    /**
     * Held as a String although the sample shows 11, so it is compared as text, not as a number.
     */
    private String skin;
    /**
     * An int flag; the sample uses 1, and nothing here limits it to 0 or 1.
     */
    private int is_follow;
    private String face;
    private int type;
    /**
     * Not listed in the sample above, so it stays 0 unless a setter or parser fills it.
     */
    private long member_id;

    private String username;
    private String league;

    private String url; //视频链接地址

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }


    /**
     * start_time_int" : "1478971800"
     * end_time" : "1478979000"
     * room_url :
     * date : 11-13
     * home_logo :
     * away_logo :
     * home_team_zh : 桑托斯巴拿马V
     * away_team_zh : 阿维德拉尔V
     * kinois : 2
     * ishotvideos : 1
     * 比分直播页需要（url:视频链接地址  room_user_num:直播间人数 ）
     */
    private List<PastVideos> past_videos;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public long getStart_time_int() {
        return start_time_int;
    }

    public void setStart_time_int(long start_time_int) {
        this.start_time_int = start_time_int;
    }


    public String getHome_team_zh() {
        return home_team_zh;
    }

    public void setHome_team_zh(String home_team_zh) {
        this.home_team_zh = home_team_zh;
    }

    public String getAway_team_zh() {
        return away_team_zh;
    }

    public void setAway_team_zh(String away_team_zh) {
        this.away_team_zh = away_team_zh;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRoom_user_num() {
        return room_user_num;
    }

    public void setRoom_user_num(int room_user_num) {
        this.room_user_num = room_user_num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public List<PastVideos> getPast_videos() {
        return past_videos;
    }

    public void setPast_videos(List<PastVideos> past_videos) {
        this.past_videos = past_videos;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
