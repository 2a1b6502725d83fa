package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * One HTTP request to the stand-in server: method, path (no leading slash), the parameters of the
 * query and of an application/x-www-form-urlencoded body merged (the body wins), the session
 * (request header {@code keys}) and the reply helpers that write the app's envelope
 * {@code {"code":int,"msg":string,"data":...}}.
 */
public final class Exchange {

    public final StubServer server;
    public final Store store;
    public final RecordedRequest request;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    String routePrefix = "";

    Exchange(StubServer server, RecordedRequest request) {
        this.server = server;
        this.store = server.store();
        this.request = request;
        this.method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        String p = url != null ? url.encodedPath() : request.getPath();
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        while (p.startsWith("/")) p = p.substring(1);
        this.path = p;
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
        }
        Buffer body = request.getBody();
        if (body != null && body.size() > 0) {
            String type = request.getHeader("Content-Type");
            String text = body.clone().readUtf8();
            if (type == null || type.contains("form-urlencoded")) {
                parseForm(text, params);
            }
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---- request ----

    public String param(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long longParam(String name, long def) {
        try {
            return Long.parseLong(param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    /** The session key: request header {@code keys} (a form/query field {@code keys} also counts). */
    public String keys() {
        String k = header("keys");
        if (k == null || k.isEmpty()) k = param("keys");
        return k == null || k.isEmpty() ? null : k;
    }

    /** The signed-in user, or null when the request carries no valid session. */
    public Store.User user() {
        return store.userByKeys(keys());
    }

    /**
     * Who owns follows made by this request: the signed-in user, else the device's push
     * registration id (parameter registration_id, else the last one the server saw).
     */
    public String owner() {
        Store.User u = user();
        if (u != null) return "m:" + u.member_id;
        String reg = param("registration_id");
        if (reg != null && !reg.isEmpty()) {
            store.lastRegistrationId = reg;
            return "r:" + reg;
        }
        return store.lastRegistrationId != null ? "r:" + store.lastRegistrationId : "guest";
    }

    /** For a route registered as "prefix/*": the part of the path after "prefix/". */
    public String pathRest() {
        return path.length() > routePrefix.length() ? path.substring(routePrefix.length()) : "";
    }

    // ---- replies ----

    public MockResponse ok(Object data) {
        return envelope(200, "success", data);
    }

    public MockResponse fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    public static MockResponse envelope(int code, String msg, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(env, SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect));
    }

    /** A raw (non-envelope) body, e.g. the picture code PNG. */
    public MockResponse bytes(byte[] body, String contentType) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(body));
    }
}
