/*
 * Callback pair reporting plain success, or failure with a message.
 */
package com.obdalio.gzj.gzj.httpbase;

public interface MIRequest {
    void baseOnSucess();
    void baseOnFaild(String msg);
}
