package com.obdalio.gzj.gzj.httpbase.okhttprequest;

/**
 * Raw response body: onSuccess gets the byte[] (an image), with no envelope.
 */
public abstract class MyCallBack {
    public abstract void onSuccess(Object o);

    public abstract void onFlunk(String msg, int code);
}
