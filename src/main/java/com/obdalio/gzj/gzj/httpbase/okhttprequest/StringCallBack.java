package com.obdalio.gzj.gzj.httpbase.okhttprequest;

/**
 * Hands the envelope's data text to onSuccess as it is.
 */
public abstract class StringCallBack extends OkHttpCallBack<String> {
    @Override
    public String onJson(String data) {
        return data;
    }
}
