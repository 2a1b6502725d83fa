/*
 * Holds detailed statistics for one basketball match: quarter and overtime scores for both sides,
 * stored totals, shooting and foul figures, and two lists of BasketTvLiveBean entries. Each
 * accessor only stores or returns its field, so nothing is computed, checked or copied. The class
 * implements Serializable, so Java serialization writes every field, including both lists and the
 * elements inside them. Unset numbers stay 0 and unset lists stay null.
 */
package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because of Serializable, ObjectOutputStream can write this object only if the lists held in
 * tlive and llTlive, and every BasketTvLiveBean in them, are serializable too; otherwise the write
 * throws NotSerializableException.
 */
public class BasketDataBase implements Serializable {

    // 联赛id
    private long tournament_id;
    /**
     * Only simplified-script names are held here, one String per side, and there are no
     * traditional-script copies.
     */
    private String home_name_zh; //主客名称
    private String away_name_zh;

    /**
     * The quarter scores are separate int fields, so code that goes period by period must call
     * each getter by name.
     */
    private int home_one_score; //主队第一节分
    private int home_two_score; //主队第二节分数
    private int home_three_score; //主队第三节分数
    private int home_four_score; //主队第四节分数

    private int away_one_score;//客队第一节分数
    private int away_two_score; //客队第二节分数
    private int away_three_score; //客队第三节分数
    private int away_four_score; //客队第四节分数

    //加时分数
    private int home_overtime_one_score;
    /**
     * As in BasketBallListBase, each side has three overtime slots, and a period that was never
     * played reads 0, just like a period with no points.
     */
    private int home_overtime_two_score;
    private int home_overtime_three_score;
    private int away_overtime_one_score;
    private int away_overtime_two_score;
    private int away_overtime_three_score;


    /**
     * The totals are stored, not computed: home quarters of 20, 25, 22 and 18 with no overtime add
     * up to 85, but getHome_total_score returns only what setHome_total_score stored, or 0.
     */
    private int home_total_score; //总分
    private int away_total_score; //总分

    /**
     * The rates are ints, so a figure such as 47.5 cannot be held; whatever fills the bean must
     * round or cut it to a whole number first.
     */
    private int home_hit_rate;//投篮命中率
    private int away_hit_rate;

    private int home_foul; //犯规
    /**
     * Each of these figures is a plain int with no range check, so any int is accepted, including
     * a negative one or one above 100.
     */
    private int home_threemin_hit;//三分球命中率
    private int home_punishball_hit; // 罚球命中率

    private int away_foul; //犯规
    private int away_threemin_hit;//三分球命中率
    private int away_punishball_hit; // 罚球命中率

    private int home_two_points; //二分球
    private int away_two_points; //二分球

    /**
     * tlive is a flat list and llTlive a list of lists; the class never builds one from the other,
     * so each has to be filled on its own.
     */
    private List<BasketTvLiveBean> tlive;
    private List<List<BasketTvLiveBean>> llTlive;

    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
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

    public int getHome_total_score() {
        return home_total_score;
    }

    public void setHome_total_score(int home_total_score) {
        this.home_total_score = home_total_score;
    }

    public int getAway_total_score() {
        return away_total_score;
    }

    public void setAway_total_score(int away_total_score) {
        this.away_total_score = away_total_score;
    }

    public int getHome_hit_rate() {
        return home_hit_rate;
    }

    public void setHome_hit_rate(int home_hit_rate) {
        this.home_hit_rate = home_hit_rate;
    }

    public int getAway_hit_rate() {
        return away_hit_rate;
    }

    public void setAway_hit_rate(int away_hit_rate) {
        this.away_hit_rate = away_hit_rate;
    }

    public int getHome_foul() {
        return home_foul;
    }

    public void setHome_foul(int home_foul) {
        this.home_foul = home_foul;
    }

    public int getHome_threemin_hit() {
        return home_threemin_hit;
    }

    public void setHome_threemin_hit(int home_threemin_hit) {
        this.home_threemin_hit = home_threemin_hit;
    }

    public int getHome_punishball_hit() {
        return home_punishball_hit;
    }

    public void setHome_punishball_hit(int home_punishball_hit) {
        this.home_punishball_hit = home_punishball_hit;
    }

    public int getAway_foul() {
        return away_foul;
    }

    public void setAway_foul(int away_foul) {
        this.away_foul = away_foul;
    }

    public int getAway_threemin_hit() {
        return away_threemin_hit;
    }

    public void setAway_threemin_hit(int away_threemin_hit) {
        this.away_threemin_hit = away_threemin_hit;
    }

    public int getAway_punishball_hit() {
        return away_punishball_hit;
    }

    public void setAway_punishball_hit(int away_punishball_hit) {
        this.away_punishball_hit = away_punishball_hit;
    }

    public int getHome_two_points() {
        return home_two_points;
    }

    public void setHome_two_points(int home_two_points) {
        this.home_two_points = home_two_points;
    }

    public int getAway_two_points() {
        return away_two_points;
    }

    public void setAway_two_points(int away_two_points) {
        this.away_two_points = away_two_points;
    }

    /**
     * The stored list itself is returned, so a caller that adds or removes items changes what this
     * bean holds.
     */
    public List<BasketTvLiveBean> getTlive() {
        return tlive;
    }

    /**
     * The setter keeps the reference it is given, so later changes to that list through any other
     * holder of it also appear here.
     */
    public void setTlive(List<BasketTvLiveBean> tlive) {
        this.tlive = tlive;
    }

    public List<List<BasketTvLiveBean>> getLlTlive() {
        return llTlive;
    }

    public void setLlTlive(List<List<BasketTvLiveBean>> llTlive) {
        this.llTlive = llTlive;
    }
}
