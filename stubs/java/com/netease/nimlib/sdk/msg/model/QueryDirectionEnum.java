// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: history direction.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
