/*
 * Holds one paid recommendation card: the match it covers, the analyst behind it, its content, the
 * price and discount, the buyer count, and whether the current user has bought it. Each member is
 * a bare getter and setter pair that stores or returns values unchanged, so no field is derived
 * from another. Numbers left unset read 0; for isbuy and state that is the first code listed
 * beside them.
 */
package com.obdalio.gzj.gzj.bean;

public class FinepushBase {
    /**
     * recommend_id is an int here, so an id above 2147483647 does not fit, and a long id from
     * BasketBallListBase must be narrowed before it is passed to setRecommend_id.
     */
    private int recommend_id;
    private String home_name_zh;          //主队名称

    private String away_name_zh;          //客队名称
    private String league_name_zh;          //联赛名称
    private String home_logo;          //主队图片
    private String away_logo;          //客队图片
    /**
     * match_time, matches_time and match_time_int are three separate fields with separate setters,
     * and nothing here keeps them consistent.
     */
    private String match_time;         //比赛时间
    private int state; //0未开赛，1进行中，3取消，-1表示完赛
    private int analyst_id;
    private String analyst_name; //分析师名称
    private String analyst_face;          //分析师头像
    private String analyst_content; //内容
    /**
     * price and maxred are independent ints; this class never takes one from the other, so it
     * computes no net amount.
     */
    private int price; ///售价
    private String content;
    private int maxred; //可优惠
    private int buyCount; //购买人数
    /**
     * An unfilled bean reads isbuy 0, the not-bought code, so a card whose purchase flag was never
     * set shows as not bought.
     */
    private int isbuy;//用户是否购买 0未购，1已购
    /**
     * type defaults to 0, which is none of the three listed codes, so a bean whose type was never
     * set holds a value outside that list.
     */
    private int type; //推荐赛事类型 1精选串 2单关  3比分
    private String analyst_wechat;      //wechat号
    private String matches_time;


    /**
     * tournament_id and match_time_int are longs while recommend_id and analyst_id are ints, so
     * ids of different widths sit side by side in this bean.
     */
    private long tournament_id;
    private long match_time_int;


    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(int recommend_id) {
        this.recommend_id = recommend_id;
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

    public String getLeague_name_zh() {
        return league_name_zh;
    }

    public void setLeague_name_zh(String league_name_zh) {
        this.league_name_zh = league_name_zh;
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

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAnalyst_id() {
        return analyst_id;
    }

    public void setAnalyst_id(int analyst_id) {
        this.analyst_id = analyst_id;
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

    public String getAnalyst_content() {
        return analyst_content;
    }

    public void setAnalyst_content(String analyst_content) {
        this.analyst_content = analyst_content;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMaxred() {
        return maxred;
    }

    public void setMaxred(int maxred) {
        this.maxred = maxred;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnalyst_wechat() {
        return analyst_wechat;
    }

    public void setAnalyst_wechat(String analyst_wechat) {
        this.analyst_wechat = analyst_wechat;
    }

    public String getMatches_time() {
        return matches_time;
    }

    public void setMatches_time(String matches_time) {
        this.matches_time = matches_time;
    }

    public long getMatch_time_int() {
        return match_time_int;
    }

    public void setMatch_time_int(long match_time_int) {
        this.match_time_int = match_time_int;
    }
}
