/*
 * Single-method listener receiving one boolean, passed in as isShow.
 */
package com.obdalio.gzj.gzj.callback;

public interface OnHomeTableSelected {
    void isVisiblePage(boolean isShow);
}
