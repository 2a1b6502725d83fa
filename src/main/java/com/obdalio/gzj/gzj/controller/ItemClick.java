/*
 * Single-method listener that hands one int position to its implementer.
 */
package com.obdalio.gzj.gzj.controller;

public interface ItemClick {
    void onPositionClick(int position);
}
