/*
 * Carries one football match row through Java serialization: team ids, names and logos, live and
 * half-time scores, cards, corners, league data, an odds string and the fields of an analyst's
 * recommendation, such as price and the purchase flag. Most members are plain getters and setters
 * over their own field. The three league-name getters and the two team short-name getters instead
 * choose among several language fields, so a getter can return a value other than the one its
 * setter stored. Each setter changes only its own field, and nothing here converts one field into
 * another.
 */
package com.obdalio.gzj.gzj.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization writes the whole state
 * without custom hooks.
 */
public class FootBallListBase implements Serializable {

    private String home_logo;           //主队logo
    private String away_logo;           //客队logo
    private long league_id;               //联赛id
    /**
     * Text form of the match time; match_time_int is stored separately and neither is computed
     * from the other, so setting one leaves the other unchanged.
     */
    private String match_time;
    private long match_time_int;
    private String color;               //联赛背景颜色
    private int level;                  //赛程阶段
    private long start_time;
    private long home_team_id;
    private long away_team_id;
    private int home_score;
    private int away_score;
    private int home_score_up;
    private int away_score_up;
    private int home_red;
    private int away_red;
    private int home_yellow;
    private int away_yellow;
    private int home_corner;                //主队角球
    private int away_corner;                //客队角球
    private String home_name_zh;            //主队中文简体
    private String home_name_zht;           //主队中文繁体
    private String away_name_zh;            //客队中文简体
    private String away_name_zht;           //客队中文繁体
    private String league_name_zh;          //联赛中文简体名称
    private String league_name_zht;         //联赛中文繁体名称
    private String league_name_en;          //联赛英文名称
    /**
     * The accessor pair isAttention()/setAttention() follows the JavaBeans boolean pattern, so
     * bean-style tools see a property named attention, not isAttention.
     */
    private boolean isAttention;            //是否是关注球队
    private String explain;
    private int isbuy;          //是否需要支付才能查看推荐 1:需要 0: 不需要
    private int price;          //该推荐需要金币

    /**
     * Kept as one combined string; no method here splits it into the home odds, the handicap and
     * the away odds.
     */
    private String odds; //亚盘：主队盘口赔率+盘口+客队盘口赔率

    private long tournament_id; //球赛分组id

    /**
     * Stored as received; this class never checks it against the listed codes, so any int is
     * accepted.
     */
    private int state; //0:未开   1：上半场 2：中场 3：下半场 -1：完赛 -13：待定
    // -10：取消 -11：待定 -12：腰斩 -14：待定

    private String on_time; //开赛时间推荐
    private String seleltname;
    private String analyst_face;    //订阅页用
    private String analyst_name;    //比分信息页分析师名称
    private String analyst_content; //分析内容

    private long recommend_id;
    private long country_id;//国家id
    private boolean isCancelEnter; //是否生存走地推荐
    private int is_tv;//是否直播 1：直播 0：不直播
    private int is_zb;//是否走地
    private long goalTime;//进球时间
    private int goalTeam; //进球队伍,0:中立,1:主队,2:客队(自己定义的)
    private int goalRed;//主队进球,客队进球
    private int goYellow;//主队红 主队黄
    private int is_follow;//订阅查询是否关注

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getLeague_id() {
        return league_id;
    }

    public void setLeague_id(long league_id) {
        this.league_id = league_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public long getMatch_time_int() {
        return match_time_int;
    }

    public void setMatch_time_int(long match_time_int) {
        this.match_time_int = match_time_int;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }


    public long getHome_team_id() {
        return home_team_id;
    }

    public void setHome_team_id(long home_team_id) {
        this.home_team_id = home_team_id;
    }

    public long getAway_team_id() {
        return away_team_id;
    }

    public void setAway_team_id(long away_team_id) {
        this.away_team_id = away_team_id;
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

    public int getHome_red() {
        return home_red;
    }

    public void setHome_red(int home_red) {
        this.home_red = home_red;
    }

    public int getAway_red() {
        return away_red;
    }

    public void setAway_red(int away_red) {
        this.away_red = away_red;
    }

    public int getHome_yellow() {
        return home_yellow;
    }

    public void setHome_yellow(int home_yellow) {
        this.home_yellow = home_yellow;
    }

    public int getAway_yellow() {
        return away_yellow;
    }

    public void setAway_yellow(int away_yellow) {
        this.away_yellow = away_yellow;
    }


    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getHome_corner() {
        return home_corner;
    }

    public void setHome_corner(int home_corner) {
        this.home_corner = home_corner;
    }

    public int getAway_corner() {
        return away_corner;
    }

    public void setAway_corner(int away_corner) {
        this.away_corner = away_corner;
    }


    public String getHome_name_zh() {
        return home_name_zh;
    }

    public void setHome_name_zh(String home_name_zh) {
        this.home_name_zh = home_name_zh;
    }

    public String getHome_name_zht() {
        return home_name_zht;
    }

    public void setHome_name_zht(String home_name_zht) {
        this.home_name_zht = home_name_zht;
    }

    public String getAway_name_zh() {
        return away_name_zh;
    }

    public void setAway_name_zh(String away_name_zh) {
        this.away_name_zh = away_name_zh;
    }

    public String getAway_name_zht() {
        return away_name_zht;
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

    /**
     * Returns the simplified Chinese league name, falling back to the traditional name, then the
     * English name, then the empty string. TextUtils.isEmpty treats null and "" alike, so this
     * never returns null. Example: league_name_zh "", league_name_zht null and league_name_en
     * "Premier League" give "Premier League". The field itself is not changed.
     */
    public String getLeague_name_zh() {
        if (TextUtils.isEmpty(league_name_zh)) {
            if(TextUtils.isEmpty(league_name_zht)){
                if(TextUtils.isEmpty(league_name_en))
                return "";
                else
                return league_name_en;
            }else{
                return league_name_zht;
            }
        }else{
            return league_name_zh;
        }
    }

    /**
     * Stores the raw value; a null or empty value here makes getLeague_name_zh fall back instead
     * of returning it.
     */
    public void setLeague_name_zh(String league_name_zh) {
        this.league_name_zh = league_name_zh;
    }

    /**
     * Same fallback idea with the traditional name first: zht, then zh, then en, then "". When
     * only league_name_zh is set, this getter and getLeague_name_zh return the same text, so
     * callers cannot tell which language field was filled.
     */
    public String getLeague_name_zht() {
        if (TextUtils.isEmpty(league_name_zht)) {
            if(TextUtils.isEmpty(league_name_zh)){
                if(TextUtils.isEmpty(league_name_en))
                    return "";
                else
                    return league_name_en;
            }else{
                return league_name_zh;
            }
        }else{
            return league_name_zht;
        }
    }

    public void setLeague_name_zht(String league_name_zht) {
        this.league_name_zht = league_name_zht;
    }

    /**
     * Tries English first, then traditional before simplified, then "". This order differs from
     * getLeague_name_zht, which tries simplified before English. With zh "A", zht "B" and no
     * English name, this returns "B".
     */
    public String getLeague_name_en() {
        if (TextUtils.isEmpty(league_name_en)) {
            if(TextUtils.isEmpty(league_name_zht)){
                if(TextUtils.isEmpty(league_name_zh))
                    return "";
                else
                    return league_name_zh;
            }else{
                return league_name_zht;
            }
        }else{
            return league_name_en;
        }
    }

    public void setLeague_name_en(String league_name_en) {
        this.league_name_en = league_name_en;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public int getGoalTeam() {
        return goalTeam;
    }

    public void setGoalTeam(int goalTeam) {
        this.goalTeam = goalTeam;
    }

    public long getGoalTime() {
        return goalTime;
    }

    public void setGoalTime(long goalTime) {
        this.goalTime = goalTime;
    }

    public String getAnalyst_face() {
        return analyst_face;
    }

    public void setAnalyst_face(String analyst_face) {
        this.analyst_face = analyst_face;
    }

    public String getAnalyst_name() {
        return analyst_name;
    }

    public void setAnalyst_name(String analyst_name) {
        this.analyst_name = analyst_name;
    }

    public String getAnalyst_content() {
        return analyst_content;
    }

    public void setAnalyst_content(String analyst_content) {
        this.analyst_content = analyst_content;
    }

    public String getSeleltname() {
        return seleltname;
    }

    public void setSeleltname(String seleltname) {
        this.seleltname = seleltname;
    }

    public long getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(long recommend_id) {
        this.recommend_id = recommend_id;
    }

    public int getIs_tv() {
        return is_tv;
    }

    public void setIs_tv(int is_tv) {
        this.is_tv = is_tv;
    }

    public int getIs_zb() {
        return is_zb;
    }

    public void setIs_zb(int is_zb) {
        this.is_zb = is_zb;
    }

    public long getCountry_id() {
        return country_id;
    }

    public void setCountry_id(long country_id) {
        this.country_id = country_id;
    }


    public String getOn_time() {
        return on_time;
    }


    public void setOn_time(String on_time) {
        this.on_time = on_time;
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

    public int getGoalRed() {
        return goalRed;
    }

    public void setGoalRed(int goalRed) {
        this.goalRed = goalRed;
    }

    /**
     * Prefers home_name_sb, then home_name_zh, then returns home_name_zht without an emptiness
     * check. Unlike the league getters, it can therefore return null or "" when all three are
     * empty.
     */
    public String getHome_name_sb() {
        if(!TextUtils.isEmpty(home_name_sb))
            return home_name_sb;
        if(!TextUtils.isEmpty(home_name_zh))
            return home_name_zh;
        return home_name_zht;
    }

    public void setHome_name_sb(String home_name_sb) {
        this.home_name_sb = home_name_sb;
    }

    /**
     * Mirrors getHome_name_sb for the away side: away_name_sb, then away_name_zh, then the raw
     * away_name_zht, which may be null.
     */
    public String getAway_name_sb() {
        if(!TextUtils.isEmpty(away_name_sb))
            return away_name_sb;
        if(!TextUtils.isEmpty(away_name_zh))
            return away_name_zh;

        return away_name_zht;
    }

    public void setAway_name_sb(String away_name_sb) {
        this.away_name_sb = away_name_sb;
    }

    /**
     * Declared after the accessors that use them; source order of fields has no effect in Java,
     * and both are serialized with the rest of the state.
     */
    private String home_name_sb;
    private String away_name_sb;
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getGoYellow() {
        return goYellow;
    }

    public void setGoYellow(int goYellow) {
        this.goYellow = goYellow;
    }

    /**
     * Same JavaBeans boolean pattern as isAttention: bean-style tools see a property named
     * cancelEnter.
     */
    public boolean isCancelEnter() {
        return isCancelEnter;
    }

    public void setCancelEnter(boolean cancelEnter) {
        isCancelEnter = cancelEnter;
    }
}
