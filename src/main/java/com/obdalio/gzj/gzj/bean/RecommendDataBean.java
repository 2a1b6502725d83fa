/*
 * Pairs one analyst profile, held as an AttentionBean, with a list of recommendation entries held
 * as FinepushBase. The two parts are set and read independently.
 */
package com.obdalio.gzj.gzj.bean;

import java.util.List;

public class RecommendDataBean {


    /**
     * list : [{"side":"官让皇庭","on_time":"周六 0:45","away_logo":"","select_type":1,"recommend_id":47612,"home_logo":"","color":"#0188c6","home_name_zh":"马沙普拉塔","result":-1,"away_name_zh":"萨拉维亚青年","isbuy":0,"price":6,"recommend_time":"05-27 00:44","league":"阿甲"}]
     * member_info : {"analyst_register_time":"2016-09-28 0:00","attention_total":0,"long_game_three":"1-2中0","long_game_red":4,"long_game":"3中1-1中0","attention_three":"3中1","long_game_three_red":0,"tags":["专家","官方认证"],"long_game_seven":"0-2中0","seven_sr":0,"continuous_seven_green":0,"long_game_all":"7中2","direction":1,"three_sr":25,"analyst_description":"从事足球竞彩多年，根据数据和情报来挑选高命中率比赛，容易出反引作冷，有强烈的传统偏见。","total_game":16,"analyst_total_red":8,"attention_all":"7中2","type":1,"total_three":4,"continuous_three_red":0,"analyst_weixin":"","last_debut":"2017-05-25 22:39","long_game_red_three":0,"attention_yesterday":"3中1",
     * 	"attention_history":"5中0","three_sr_total":"1中3","continuous_three_green":0,"analyst_name":"","total_three_sr":5,"total_red":4,"price":0,"favorable_rate":-50,"continuous_red":2,"analyst_name_zh":"","long_game_three_green":0,"member_id":37013,"analyst_weixin_url":"","least3":4,"last_debut_short":"05-25","attention_three_red":1,"seven_sr_total":"0中2","days_sr":0,"store_count":9,"analyst_id":37013,"long_game_red_seven":0,"analyst_face":"","five_sr_total":"0中0","long_game_green":1,"total_seven":3,"total_seven_sr":8,"total_fiver":0,"seven_sr":0,"analyst_total_green":1,"total_green":4,"continuous_seven_red":0,"analyst_total_sr_text":"1中3","combination":1}
     */

    private AttentionBean member_info;
    /**
     * Each sample entry carries recommend_id, isbuy and price, among other fields; the list is
     * null until set and is returned without copying.
     */
    private List<FinepushBase> list;

    public AttentionBean getMember_info() {
        return member_info;
    }

    public void setMember_info(AttentionBean member_info) {
        this.member_info = member_info;
    }

    public List<FinepushBase> getList() {
        return list;
    }

    /**
     * Replaces the whole list at once.
     */
    public void setList(List<FinepushBase> list) {
        this.list = list;
    }
}
