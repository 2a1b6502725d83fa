/*
 * Three request states: loading, failed and succeeded.
 */
package com.obdalio.gzj.gzj.service;

public enum HttpType {
    LOAD,
    FAILURE,
    SUCCESS;
}
