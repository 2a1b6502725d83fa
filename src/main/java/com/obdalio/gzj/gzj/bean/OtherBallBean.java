/*
 * Holds one match row: league, start time as text and as a number, home and away team names, a
 * type code, a state code and a tournament id. All members are plain getters and setters.
 */
package com.obdalio.gzj.gzj.bean;

public class OtherBallBean {

    /**
     * league : 冰岛杯
     * start_time : 11-07 14:45
     * home_team_zh : 阿特拉泰特雷克斯
     * away_team_zh : 柯普瓦西亚
     * type : 3
     * state   0:直播中 ,1:录像
     */


    private long start_time_int;
    private long tournament_id;
    /**
     * Per the sample above, 0 means live and 1 means a recording; nothing here rejects other
     * values.
     */
    private int state;
    private String league;
    private String start_time;
    private String home_team_zh;
    private String away_team_zh;
    private int type;

    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStart_time_int() {
        return start_time_int;
    }

    public void setStart_time_int(long start_time_int) {
        this.start_time_int = start_time_int;
    }
}
