/*
 * Request callbacks: parse the data, then report success or failure with the type.
 */
package com.obdalio.gzj.gzj.httpbase;

public interface BaseRequest {
    Object baseOnJson(String data,int type) throws Exception;
    void baseOnFaild(String msg,int type,int code);
    void baseOnSucess(Object msg,int type);
}
