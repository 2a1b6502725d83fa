/*
 * Callbacks a socket-driven football live list implements to redraw one row by sid, or everything.
 */
package com.obdalio.gzj.gzj.home.live.MvpView;

public interface FootballLiveSocketView {
    /**
     * 刷新显示对应行数据
     * @param sid
     */
    void refreshRow(final long sid);
    /**
     * 刷新所有数据
     */
    void refreshALL();
    /**
     * 刷新所有数据
     */
    void reloadData();

}
