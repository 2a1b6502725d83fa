package com.obdalio.gzj.gzj.httpbase.okhttprequest;

/**
 * onJson gets the envelope's data text on the OkHttp thread and returns what onSuccess gets on
 * the main thread. onFlunk gets the server's msg and code, or a Code value.
 */
public abstract class OkHttpCallBack<T> {
    public abstract void onSuccess(T t);

    public abstract T onJson(String data);

    public abstract void onFlunk(String msg, int code);
}
