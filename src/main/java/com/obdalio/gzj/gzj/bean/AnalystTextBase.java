/*
 * Plain data holder for one analyst's written analysis of a match. It joins analyst details (id,
 * name, face, WeChat, profile text, maxred, follow) with match details (league, home and away
 * teams, tournament id, start time). It also holds the analysis text split into several parts:
 * content, description, sore, recommend, home_info, away_info, complex_analysis and
 * game_recommend. There is no logic, only getters and setters, so every String reads null and
 * every number 0 until set.
 */
package com.obdalio.gzj.gzj.bean;

public class AnalystTextBase {
    /*
    * 用户文字分析
    * */
    private long analyst_id;
    private String analyst_name;
    private String analyst_face;
    /**
     * Note the name analyst_wechat here, while AnalystInfoBase uses analyst_weixin for a similar
     * value.
     */
    private String analyst_wechat;
    private String analyst_content;
    private String league_name_zh;//赛事名称
    /**
     * A long id with no link to other beans in this class itself.
     */
    private long tournament_id;
    private String home_name_zh;//主队名称
    private String away_name_zh;//客队名称
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String start_time;
    /**
     * An int read as 0 until set, like the other counters here.
     */
    private int maxred;
    /**
     * Spelled as it stands; AnalystBase has a field with the same name.
     */
    private String seleltname;
    private int follow;//关注
    /**
     * nolike and praise are separate counters; neither is derived from the other.
     */
    private int nolike;
    private int praise;//赞
    /**
     * Stored as a String rather than a number, so any ordering by it is text ordering unless the
     * caller converts it.
     */
    private String num;//推荐序号
    private String content;//赛事内容
    private String description;
    /**
     * Spelled as it stands; the class attaches no meaning to it beyond holding text.
     */
    private String sore;
    private String recommend;
    /**
     * away_info, complex_analysis, game_recommend and home_info are independent text fields, each
     * passed through unchanged by its getter and setter.
     */
    private String away_info;
    private String complex_analysis;
    private String game_recommend;
    private String home_info;


    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSore() {
        return sore;
    }

    public void setSore(String sore) {
        this.sore = sore;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }


    public String getAnalyst_name() {
        return analyst_name;
    }

    public void setAnalyst_name(String analyst_name) {
        this.analyst_name = analyst_name;
    }

    public String getAnalyst_face() {
        return analyst_face;
    }

    public void setAnalyst_face(String analyst_face) {
        this.analyst_face = analyst_face;
    }

    public String getAnalyst_wechat() {
        return analyst_wechat;
    }

    public void setAnalyst_wechat(String analyst_wechat) {
        this.analyst_wechat = analyst_wechat;
    }

    public long getAnalyst_id() {
        return analyst_id;
    }

    public void setAnalyst_id(long analyst_id) {
        this.analyst_id = analyst_id;
    }

    public String getAnalyst_content() {
        return analyst_content;
    }

    public void setAnalyst_content(String analyst_content) {
        this.analyst_content = analyst_content;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getMaxred() {
        return maxred;
    }

    public void setMaxred(int maxred) {
        this.maxred = maxred;
    }

    public String getSeleltname() {
        return seleltname;
    }

    public void setSeleltname(String seleltname) {
        this.seleltname = seleltname;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getNolike() {
        return nolike;
    }

    public void setNolike(int nolike) {
        this.nolike = nolike;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAway_info() {
        return away_info;
    }

    public void setAway_info(String away_info) {
        this.away_info = away_info;
    }

    public String getComplex_analysis() {
        return complex_analysis;
    }

    public void setComplex_analysis(String complex_analysis) {
        this.complex_analysis = complex_analysis;
    }

    public String getGame_recommend() {
        return game_recommend;
    }

    public void setGame_recommend(String game_recommend) {
        this.game_recommend = game_recommend;
    }

    public String getHome_info() {
        return home_info;
    }

    public void setHome_info(String home_info) {
        this.home_info = home_info;
    }
}
