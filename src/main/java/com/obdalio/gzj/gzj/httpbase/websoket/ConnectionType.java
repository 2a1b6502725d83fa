package com.obdalio.gzj.gzj.httpbase.websoket;

import java.io.Serializable;

/**
 * socket 的连接状态
 */

public enum  ConnectionType implements Serializable {

    /**
     * 连接
     */
    CONNECTION,
    /**
     * 连接中断
     */
    INTERRUPT,
    /**
     * 收到消息
     */
    SUCCESS

}
