/*
 * Socket-side callbacks keyed by match id: redraw one row, signal a goal or event, refresh
 * everything, or reload the data.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

public interface FootballSocketView {
    /**
     * 刷新指定赛事id match
     */
    void refreshRow(long match_id);

    void goBall(long match_id);

    void goWarn(long match_id, int isYellow);

    /**
     * 刷新所有数据
     */
    void refreshALL();

    void reloadData();

}
