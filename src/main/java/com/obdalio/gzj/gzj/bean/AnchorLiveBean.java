/*
 * Plain data holder for one live stream entry. It ties a stream (tvid, member, url, room id and
 * user count) to a match (tournament id and type, league, home and away teams). It also keeps
 * display fields: top, cover, skin and a viewer count. There is no logic beyond getters and
 * setters, so unset strings read null and numbers 0.
 */
package com.obdalio.gzj.gzj.bean;

public class AnchorLiveBean {

    /**
     * A long id; it reads 0 when never set.
     */
    private long tvid;

    public long getTvid() {
        return tvid;
    }

    public void setTvid(long tvid) {
        this.tvid = tvid;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }


    /**
     * Declared after its accessors, which has no effect on behaviour.
     */
    private long member_id;
    private long tournament_id;
    /**
     * An int whose values are not interpreted anywhere in this class.
     */
    private int tournament_type;


    private String url;
    /**
     * A long, separate from tvid; both can be set on their own.
     */
    private long roomid;
    /**
     * room_user_num and viewer are two separate counts; neither is computed from the other here.
     */
    private int room_user_num;

    /**
     * An int flag or rank with no range enforced here.
     */
    private int top;
    /**
     * cover and skin are strings returned exactly as set.
     */
    private String cover;
    private String skin;

    private String home_team_zh;
    private String away_team_zh;
    private String league_name_zh;
    private int viewer;

    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    public int getTournament_type() {
        return tournament_type;
    }

    public void setTournament_type(int tournament_type) {
        this.tournament_type = tournament_type;
    }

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

    public int getRoom_user_num() {
        return room_user_num;
    }

    public void setRoom_user_num(int room_user_num) {
        this.room_user_num = room_user_num;
    }


    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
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

    public String getLeague_name_zh() {
        return league_name_zh;
    }

    public void setLeague_name_zh(String league_name_zh) {
        this.league_name_zh = league_name_zh;
    }

    public int getViewer() {
        return viewer;
    }

    public void setViewer(int viewer) {
        this.viewer = viewer;
    }
}
