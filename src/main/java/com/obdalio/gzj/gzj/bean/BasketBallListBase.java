/*
 * Holds one basketball match row: team and league names in two scripts, the running score and the
 * score for each quarter, timing, an analyst recommendation with its price, and follow flags.
 * Every field is private and has a plain getter and setter that only store or return the value, so
 * nothing is checked, converted or derived. Paired fields, such as the String and long start times
 * or the total and quarter scores, are set separately and are never kept in step here. Unset
 * fields keep Java defaults: null for Strings, 0 for numbers, false for isAttention.
 */
package com.obdalio.gzj.gzj.bean;

/**
 * There is no explicit constructor, so a new instance starts with every field at its default and
 * is filled one setter at a time, in any order.
 */
public class BasketBallListBase {

    /**
     * color is a free String with no link to the int state field below; setting one never updates
     * the other.
     */
    private String color;               //比赛状态

    // 联赛id 和 比赛 id
    private long tournament_id;
    /**
     * The comment above names two ids for tournament_id and league_id; both are independent longs
     * and neither is derived from the other.
     */
    private long league_id;
    private String home_team_zh;        //主队名称
    private String home_team_zht;       //主队繁体
    private String away_team_zh;        //客队名称
    private String away_team_zht;       //客队繁体
    /**
     * home_score is stored as given, not summed from the quarter fields: quarters of 20, 25, 22
     * and 18 add up to 85, yet getHome_score returns whatever setHome_score last stored, or 0 if
     * it was never called.
     */
    private int home_score;             //主队得分
    private int away_score;             //客队得分
    /**
     * is_tv and is_zb are ints rather than booleans, so any value a caller sets is kept; nothing
     * here limits them to 0 or 1.
     */
    private int is_tv;                  //是否有视频
    private int is_zb;                  //是否有直播
    /**
     * start_time and start_time_int hold the same moment in two forms, but each has its own
     * setter, so a caller that changes one must change the other itself.
     */
    private String start_time;          //开始时间
    private long start_time_int;        //longType开始时间
    /**
     * A bean whose state was never set reads 0, the first code in the list beside this field, so
     * an unfilled row looks like a match that has not started.
     */
    private int state;                  //状态：0未开赛，1进行中，3取消，4无法获取状态，-1完场
    private String league_name_zh;      //联赛名称
    private String league_name_zht;     //联赛繁体
    /**
     * Because this boolean is named isAttention, its accessors are isAttention() and
     * setAttention(), which gives a JavaBeans property called attention; nothing here ties it to
     * is_follow.
     */
    private boolean isAttention;        //是否关注


    private String analyst_name;        //分析师
    private String analyst_face;        //分析师头像
    /**
     * recommend_id is a long here and stays 0 when no recommendation has been set.
     */
    private long recommend_id;          //推荐id
    private String seleltname;          //选择
    private String analyst_content;     //分析师内容
    /**
     * odds is kept as a String, so this class does no arithmetic on it and keeps whatever text the
     * setter received.
     */
    private String odds;                //赔率

    private String home_logo;           //主队图片
    private String away_logo;           //客队图片


    /**
     * The four quarters for each side are separate fields rather than an array, so code that works
     * period by period has to call each getter by name.
     */
    private int home_one_score; //主队第一节分
    private int home_two_score; //主队第二节分数
    private int home_three_score; //主队第三节分数
    private int home_four_score; //主队第四节分数
    private int away_one_score; //客队第一节分数
    private int away_two_score; //客队第二节分数
    private int away_three_score; //客队第三节分数
    private int away_four_score; //客队第四节分数

    //加时 分数
    private int home_overtime_one_score;
    /**
     * Each side has only three overtime fields, so a fourth overtime has no slot; an overtime that
     * was never played and one with no points both read 0.
     */
    private int home_overtime_two_score;
    private int home_overtime_three_score;
    private int away_overtime_one_score;
    private int away_overtime_two_score;
    private int away_overtime_three_score;
    /**
     * neutral_site reads 0, the first value listed in its comment, whenever the setter is never
     * called.
     */
    private int neutral_site; //0：无争议进攻,。1：双方球队互换场地 2.双方球队争议互换场地

    /**
     * Like the start times, surplus_time_int and surplus_time are two independent copies with
     * separate setters.
     */
    private long surplus_time_int;//比赛剩余时间
    private String surplus_time;//比赛剩余时间
    private String remark; //备注
    private String on_time; //预计直播时间

    /**
     * isbuy and price are plain ints with no check between them, so an unset pair reads the same
     * as isbuy 0 with price 0.
     */
    private int isbuy; //是否购买推荐
    private int price;//推荐价格
    /**
     * is_follow is an int set apart from the boolean isAttention, so the two can hold different
     * answers at the same time.
     */
    private int is_follow;///是否关注比赛
    /**
     * The ranks are Strings, so this class applies no numeric ordering or comparison to them.
     */
    private String home_rank; //主队排名
    private String away_rank; //客队排名


    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHome_team_zh() {
        return home_team_zh;
    }

    public void setHome_team_zh(String home_team_zh) {
        this.home_team_zh = home_team_zh;
    }

    public String getHome_team_zht() {
        return home_team_zht;
    }

    public void setHome_team_zht(String home_team_zht) {
        this.home_team_zht = home_team_zht;
    }

    public String getAway_team_zh() {
        return away_team_zh;
    }

    public void setAway_team_zh(String away_team_zh) {
        this.away_team_zh = away_team_zh;
    }

    public String getAway_team_zht() {
        return away_team_zht;
    }

    public void setAway_team_zht(String away_team_zht) {
        this.away_team_zht = away_team_zht;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getStart_time_int() {
        return start_time_int;
    }

    public void setStart_time_int(long start_time_int) {
        this.start_time_int = start_time_int;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLeague_name_zh() {
        return league_name_zh;
    }

    public void setLeague_name_zh(String league_name_zh) {
        this.league_name_zh = league_name_zh;
    }

    public String getLeague_name_zht() {
        return league_name_zht;
    }

    public void setLeague_name_zht(String league_name_zht) {
        this.league_name_zht = league_name_zht;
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

    public long getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(long recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getSeleltname() {
        return seleltname;
    }

    public void setSeleltname(String seleltname) {
        this.seleltname = seleltname;
    }

    public String getAnalyst_content() {
        return analyst_content;
    }

    public void setAnalyst_content(String analyst_content) {
        this.analyst_content = analyst_content;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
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

    public int getHome_one_score() {
        return home_one_score;
    }

    public void setHome_one_score(int home_one_score) {
        this.home_one_score = home_one_score;
    }

    public int getHome_two_score() {
        return home_two_score;
    }

    public void setHome_two_score(int home_two_score) {
        this.home_two_score = home_two_score;
    }

    public int getHome_three_score() {
        return home_three_score;
    }

    public void setHome_three_score(int home_three_score) {
        this.home_three_score = home_three_score;
    }

    public int getHome_four_score() {
        return home_four_score;
    }

    public void setHome_four_score(int home_four_score) {
        this.home_four_score = home_four_score;
    }

    public int getAway_one_score() {
        return away_one_score;
    }

    public void setAway_one_score(int away_one_score) {
        this.away_one_score = away_one_score;
    }

    public int getAway_two_score() {
        return away_two_score;
    }

    public void setAway_two_score(int away_two_score) {
        this.away_two_score = away_two_score;
    }

    public int getAway_three_score() {
        return away_three_score;
    }

    public void setAway_three_score(int away_three_score) {
        this.away_three_score = away_three_score;
    }

    public int getAway_four_score() {
        return away_four_score;
    }

    public void setAway_four_score(int away_four_score) {
        this.away_four_score = away_four_score;
    }

    public int getHome_overtime_one_score() {
        return home_overtime_one_score;
    }

    public void setHome_overtime_one_score(int home_overtime_one_score) {
        this.home_overtime_one_score = home_overtime_one_score;
    }

    public int getHome_overtime_two_score() {
        return home_overtime_two_score;
    }

    public void setHome_overtime_two_score(int home_overtime_two_score) {
        this.home_overtime_two_score = home_overtime_two_score;
    }

    public int getHome_overtime_three_score() {
        return home_overtime_three_score;
    }

    public void setHome_overtime_three_score(int home_overtime_three_score) {
        this.home_overtime_three_score = home_overtime_three_score;
    }

    public int getAway_overtime_one_score() {
        return away_overtime_one_score;
    }

    public void setAway_overtime_one_score(int away_overtime_one_score) {
        this.away_overtime_one_score = away_overtime_one_score;
    }

    public int getAway_overtime_two_score() {
        return away_overtime_two_score;
    }

    public void setAway_overtime_two_score(int away_overtime_two_score) {
        this.away_overtime_two_score = away_overtime_two_score;
    }

    public int getAway_overtime_three_score() {
        return away_overtime_three_score;
    }

    public void setAway_overtime_three_score(int away_overtime_three_score) {
        this.away_overtime_three_score = away_overtime_three_score;
    }

    public int getNeutral_site() {
        return neutral_site;
    }

    public void setNeutral_site(int neutral_site) {
        this.neutral_site = neutral_site;
    }

    /**
     * The is-prefix getter replaces getIsAttention, which matters to any reflection or
     * JavaBeans-based tool that reads this class.
     */
    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public long getLeague_id() {
        return league_id;
    }

    public void setLeague_id(long league_id) {
        this.league_id = league_id;
    }

    public long getSurplus_time_int() {
        return surplus_time_int;
    }

    public void setSurplus_time_int(long surplus_time_int) {
        this.surplus_time_int = surplus_time_int;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(String surplus_time) {
        this.surplus_time = surplus_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getHome_rank() {
        return home_rank;
    }

    public void setHome_rank(String home_rank) {
        this.home_rank = home_rank;
    }

    public String getAway_rank() {
        return away_rank;
    }

    public void setAway_rank(String away_rank) {
        this.away_rank = away_rank;
    }
}
