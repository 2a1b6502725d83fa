package com.obdalio.gzj.gzj.httpbase;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's hosts, HTTP and websocket alike, at another server: the
 * system property {@code gzj.host}, such as {@code http://127.0.0.1:8080}. Every OkHttp client of
 * the app adds this interceptor, and the Qiniu SDK's URL converter is {@link #rewrite}; without the
 * property the code's own hosts stand.
 */
public class HostSetting implements Interceptor {

    public static final String PROPERTY = "gzj.host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url().toString())).build());
    }

    /** The URL with the setting's scheme, host and port; as it is without the setting. */
    public static String rewrite(String url) {
        String host = System.getProperty(PROPERTY);
        HttpUrl target = host == null ? null : HttpUrl.parse(host);
        if (target == null) {
            return url;
        }
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
