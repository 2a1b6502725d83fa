/*
 * Callback for load success or failure, for refreshes of one row or all rows, and for opening a
 * match by id.
 */
package com.obdalio.gzj.gzj.service;

public interface DataRequest {
    void onSucess();

    void onFaild(String msg, int errorCode, int type);

    void onRefreshSingleLine(long id);

    void onRefreshAll();

    /**
     * 进入直播
     */
    void onGoBall(long id);
}
