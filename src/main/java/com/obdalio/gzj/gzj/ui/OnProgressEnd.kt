/*
 * Single callback that RoundProgressView invokes when its sweep animator ends.
 */
package com.obdalio.gzj.gzj.ui

interface OnProgressEnd {
    fun endAnim()
}
