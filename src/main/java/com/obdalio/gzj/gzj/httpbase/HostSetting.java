package com.obdalio.gzj.gzj.httpbase;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's hosts, HTTP and websocket alike, at another server: the
 * system property {@code gzj.host}, such as {@code http://127.0.0.1:8080}. Every OkHttp client of
 * the app adds this interceptor; without the property the code's own hosts stand.
 */
public class HostSetting implements Interceptor {

    public static final String PROPERTY = "gzj.host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = System.getProperty(PROPERTY);
        HttpUrl target = host == null ? null : HttpUrl.parse(host);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
