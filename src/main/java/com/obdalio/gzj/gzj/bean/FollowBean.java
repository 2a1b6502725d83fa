/*
 * Holds one tournament_id with its is_follow int; both stay zero until their setters are called,
 * and nothing here checks the pair.
 */
package com.obdalio.gzj.gzj.bean;

public class FollowBean {
    private long tournament_id;
    private int is_follow;

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public long getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(long tournament_id) {
        this.tournament_id = tournament_id;
    }
}
