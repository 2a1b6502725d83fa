package com.obdalio.gzj.gzj.httpbase;

import com.obdalio.gzj.gzj.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's one OkHttpClient. Builds GET and POST calls, not yet executed; the session travels
 * as the header "keys" while a user is logged in.
 */
public class Client {
    private static Client client;
    private final OkHttpClient okHttpClient;

    public static synchronized Client getInstance() {
        if (client == null) {
            client = new Client();
        }
        return client;
    }

    private Client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);
        builder.sslSocketFactory(SSL.sslSocketFactory(), SSL.trustManager());
        builder.addInterceptor(new HostSetting());
        okHttpClient = builder.build();
    }

    /** The client itself, for a library that makes its own calls (Glide's picture fetches). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Call getGet(Map<String, String> params, String url) {
        Request.Builder builder = new Request.Builder().url(HttpTool.getUrl(url, params)).get();
        return newCall(builder);
    }

    public Call getPost(Map<String, String> params, String url) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // FormBody.add throws on null, and registration_id may be null.
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        return newCall(builder);
    }

    private Call newCall(Request.Builder builder) {
        if (BaseApplication.loginBean != null && BaseApplication.loginBean.getKeys() != null) {
            builder.header("keys", BaseApplication.loginBean.getKeys());
        }
        return okHttpClient.newCall(builder.build());
    }
}
