/*
 * Callbacks that a socket source uses to ask for a full refresh, a one-row refresh or a full
 * reload.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

public interface BasketSocketView {

    void refreshALL();

    void refreshRow(long lineId);

    void reloadData();
}
