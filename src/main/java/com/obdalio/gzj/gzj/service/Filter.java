/*
 * Match list filter modes, saved through SPTool by the football and basketball tools.
 */
package com.obdalio.gzj.gzj.service;

import java.io.Serializable;

public enum Filter implements Serializable {
    ALL,
    DAY,
    CHOSEN,
    NBA;
}
