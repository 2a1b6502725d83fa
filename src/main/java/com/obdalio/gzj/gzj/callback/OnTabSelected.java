/*
 * Single-method listener that receives one int position when invoked.
 */
package com.obdalio.gzj.gzj.callback;

public interface OnTabSelected {
    void onSelected(int position);
}
