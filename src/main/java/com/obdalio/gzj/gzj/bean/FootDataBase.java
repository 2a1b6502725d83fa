/*
 * Holds one match's live statistics: team names in several forms, corner and card counts, the
 * attack, danger, shoot_positive, deflection and ball_control values, and two lists of EvenBean
 * and Tlive entries. Four name getters fall back to the simplified Chinese name when their own
 * field is empty; every other member reads or writes only its own field. Unlike FootBallListBase,
 * this class is not Serializable.
 */
package com.obdalio.gzj.gzj.bean;

import android.text.TextUtils;

import java.util.List;

public class FootDataBase {

    /**
     * tournament_id : 93812572300144640
     * home_name_zh : 亚斯勒VSG15
     * away_name_zh : 苏格拉顿摩VSG16
     */

    private long tournament_id;
    private String home_name_zh;
    private String away_name_zh;
    private String home_name_sb;
    private String home_name_zht;
    private String away_name_sb;
    private String away_name_zht;
    private int home_corner;
    private int away_corner;
    private int home_red;
    private int away_red;
    private int home_attack;
    private int away_attack;
    private int home_danger;
    private int away_danger;
    private int home_shoot_positive;
    private int away_shoot_positive;
    private int home_deflection;
    private int away_deflection;
    /**
     * Kept as an int like the other statistics, with no range or total check, so the home and away
     * values need not add up to any fixed amount.
     */
    private int home_ball_control;
    private int away_ball_control;

    public int getHome_attack() {
        return home_attack;
    }

    public void setHome_attack(int home_attack) {
        this.home_attack = home_attack;
    }

    public int getAway_attack() {
        return away_attack;
    }

    public void setAway_attack(int away_attack) {
        this.away_attack = away_attack;
    }

    public int getHome_danger() {
        return home_danger;
    }

    public void setHome_danger(int home_danger) {
        this.home_danger = home_danger;
    }

    public int getAway_danger() {
        return away_danger;
    }

    public void setAway_danger(int away_danger) {
        this.away_danger = away_danger;
    }

    public int getHome_ball_control() {
        return home_ball_control;
    }

    public void setHome_ball_control(int home_ball_control) {
        this.home_ball_control = home_ball_control;
    }

    public int getAway_ball_control() {
        return away_ball_control;
    }

    public void setAway_ball_control(int away_ball_control) {
        this.away_ball_control = away_ball_control;
    }

    public int getHome_shoot_positive() {
        return home_shoot_positive;
    }

    public void setHome_shoot_positive(int home_shoot_positive) {
        this.home_shoot_positive = home_shoot_positive;
    }

    public int getAway_shoot_positive() {
        return away_shoot_positive;
    }

    public void setAway_shoot_positive(int away_shoot_positive) {
        this.away_shoot_positive = away_shoot_positive;
    }

    public int getHome_deflection() {
        return home_deflection;
    }

    public void setHome_deflection(int home_deflection) {
        this.home_deflection = home_deflection;
    }

    public int getAway_deflection() {
        return away_deflection;
    }

    public void setAway_deflection(int away_deflection) {
        this.away_deflection = away_deflection;
    }

    public List<Tlive> getTlive() {
        return tlive;
    }

    public void setTlive(List<Tlive> tlive) {
        this.tlive = tlive;
    }

    /**
     * Declared mid-class. Both lists stay null until their setters run, and the getters return the
     * stored list itself, so a caller that modifies it changes this object's list.
     */
    private List<EvenBean> even;
    private List<Tlive> tlive;
    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }

    /**
     * Plain getter with no fallback. The sb and zht home-name getters both end here, so a null
     * here reaches them too.
     */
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

    /**
     * Declared after their accessors; placement does not matter in Java.
     */
    private int home_yellow;
    private int away_yellow;



    public List<EvenBean> getEven() {
        return even;
    }

    public void setEven(List<EvenBean> even) {
        this.even = even;
    }


    /**
     * Returns home_name_sb unless it is null or empty, in which case it returns getHome_name_zh(),
     * which has no fallback and may be null. Example: home_name_sb "" with home_name_zh "亚斯勒VSG15"
     * returns "亚斯勒VSG15".
     */
    public String getHome_name_sb() {
        if(TextUtils.isEmpty(home_name_sb)){
            return getHome_name_zh();
        }else{
            return home_name_sb;
        }

    }

    public void setHome_name_sb(String home_name_sb) {
        this.home_name_sb = home_name_sb;
    }

    /**
     * Traditional name, with the same one-step fallback to the simplified name; it does not
     * consult home_name_sb.
     */
    public String getHome_name_zht() {
        if(TextUtils.isEmpty(home_name_zht)){
            return getHome_name_zh();
        }else{
            return home_name_zht;
        }
    }

    public void setHome_name_zht(String home_name_zht) {
        this.home_name_zht = home_name_zht;
    }

    /**
     * Away counterpart of getHome_name_sb: returns away_name_sb, otherwise the raw away_name_zh.
     */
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

    /**
     * Away counterpart of getHome_name_zht; falls back only to away_name_zh.
     */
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



}
