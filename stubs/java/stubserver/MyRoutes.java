package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okio.Okio;

/**
 * The my tab: its advert (getadverts), profile edits (update_user), picture upload (Qiniu: the
 * token qiniu/token, then Qiniu's form upload; the file is kept in memory and served back at its
 * URL path, upload/...), the data file's pictures (img/..., from stubs/resources/stubserver/img;
 * an unknown picture is an HTTP 404), followed anchors (follow_anchor_applist, the push switch
 * follow_anchor_set; following itself is ChatRoutes' follow_anchor_app), an anchor's live matches
 * (get_anchor_applive), the anchor application (anchor_application, get_applications_info: status
 * 4 = none yet, 2 pending, 1 approved, 3 rejected; set a review in Store.applications), and the
 * app version per channel (get_version, data file "app_version") with its APK download (apk/...).
 * Codes: 401 not signed in; 300 bad or missing input; 301 name taken; 404 unknown anchor or follow.
 */
public class MyRoutes implements Route.Group {

    static final int PAGE = 10;

    @Override
    public void register(StubServer server) {
        server.route("*", "getadverts", ex -> {
            JSONObject o = new JSONObject();
            o.put("content", ex.store.data.getString("my_advert"));
            return ex.ok(o);
        });

        server.route("POST", "update_user", ex -> {
            Store.User u = ex.user();
            if (u == null) return ex.fail(AccountRoutes.NOT_LOGGED_IN, "请先登录");
            String name = ex.param("user_name");
            synchronized (ex.store) {
                if (name != null) {
                    if (name.isEmpty()) return ex.fail(AccountRoutes.BAD_INPUT, "名字不能为空");
                    for (Store.User o : ex.store.users()) {
                        if (o.member_id != u.member_id && name.equals(o.username)) return ex.fail(301, "名字已被使用");
                    }
                    u.username = name;
                }
                if (ex.param("enounce") != null) u.enounce = ex.param("enounce");
                if (ex.param("face") != null && !ex.param("face").isEmpty()) u.face = ex.param("face");
            }
            return ex.ok(u.toLoginBean(ex.keys()));
        });

        server.route("*", "qiniu/token", ex -> {
            String policy = "{\"scope\":\"gzj\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "stub-ak:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            synchronized (ex.store) {
                ex.store.qiniuTokens.add(token);
            }
            JSONObject o = new JSONObject();
            o.put("token", token);
            o.put("domain", "https://img.sports-app.example/");
            return ex.ok(o);
        });

        // Qiniu's form upload, POST to its up host's "/": multipart fields token, key (else named
        // here) and file; the reply is Qiniu's {hash, key}, or {error} with an HTTP error status.
        server.route("POST", "", ex -> {
            String type = ex.header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) return qiniu(400, "error", "no multipart body");
            String body = new String(ex.request.getBody().clone().readByteArray(), StandardCharsets.ISO_8859_1);
            Map<String, String> fields = new HashMap<>();
            String fileName = "file";
            for (String part : body.split(Pattern.quote("--" + type.substring(b + 9).replace("\"", "")))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find() || name.start() > head) continue;
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (fn.find()) fileName = fn.group(1);
                fields.put(name.group(1), part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()));
            }
            String data = fields.get("file"), key = fields.get("key");
            synchronized (ex.store) {
                // The token is accepted only if this server's own qiniu/token issued it; neither
                // its signature nor its deadline is checked. Qiniu verifies the token's signature
                // and refuses tokens past their deadline.
                if (!ex.store.qiniuTokens.contains(fields.get("token"))) return qiniu(401, "error", "bad token");
                if (data == null || data.isEmpty()) return qiniu(400, "error", "file is empty");
                if (key == null) key = "upload/" + (ex.store.uploads.size() + 1) + "-" + fileName;
                ex.store.uploads.put(key, data.getBytes(StandardCharsets.ISO_8859_1));
            }
            // The hash is the hex of Java's String.hashCode of the body. This is not Qiniu's
            // content hash (etag), so it cannot be checked against the file as a real Qiniu hash
            // can.
            return qiniu(200, "hash", Integer.toHexString(data.hashCode()), "key", key);
        });

        server.route("GET", "upload/*", ex -> {
            byte[] bytes;
            synchronized (ex.store) {
                bytes = ex.store.uploads.get(ex.path);
            }
            if (bytes == null) return new MockResponse().setResponseCode(404);
            return ex.bytes(bytes, ex.path.endsWith(".png") ? "image/png" : "application/octet-stream");
        });

        // The pictures the data file names (advert, logo, face, cover, wxcode): plain placeholders.
        server.route("GET", "img/*", ex -> {
            try (InputStream in = MyRoutes.class.getResourceAsStream("/stubserver/img/" + ex.pathRest())) {
                if (in == null) return new MockResponse().setResponseCode(404);
                return ex.bytes(Okio.buffer(Okio.source(in)).readByteArray(), "image/png");
            }
        });

        server.route("*", "follow_anchor_applist", ex -> {
            String owner = ex.owner();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : ex.store.objects("anchors")) {
                long id = a.getLongValue("member_id");
                if (!ex.store.isFollowing(owner, "anchor", id)) continue;
                JSONObject r = new JSONObject(true);
                r.put("id", id);
                r.put("member_id", String.valueOf(id));
                r.put("username", a.getString("username"));
                r.put("face", a.getString("face"));
                r.put("wx_num", a.getString("wx_num"));
                r.put("is_push", ex.store.isFollowing(owner, "anchor_mute", id) ? 0 : 1);
                r.put("is_live", lives(ex.store, id).isEmpty() ? 0 : 1);
                rows.add(r);
            }
            int page = Math.max(1, ex.intParam("page", 1));
            int from = Math.min(rows.size(), (page - 1) * PAGE), to = Math.min(rows.size(), from + PAGE);
            JSONObject o = new JSONObject(true);
            o.put("list", new JSONArray(new ArrayList<>(rows.subList(from, to))));
            o.put("next", to < rows.size() ? 1 : 0);
            return ex.ok(o);
        });

        server.route("*", "follow_anchor_set", ex -> {
            long id = ex.longParam("id", 0);
            String owner = ex.owner();
            if (!ex.store.isFollowing(owner, "anchor", id)) return ex.fail(404, "未关注该主播");
            ex.store.setFollow(owner, "anchor_mute", id, ex.intParam("is_push", 1) == 0);
            return ex.ok("");
        });

        server.route("*", "get_anchor_applive", ex -> ex.ok(lives(ex.store, ex.longParam("member_id", 0))));

        server.route("POST", "anchor_application", ex -> {
            Store.User u = ex.user();
            if (u == null) return ex.fail(AccountRoutes.NOT_LOGGED_IN, "请先登录");
            JSONObject app = new JSONObject(true);
            for (String k : new String[]{"name", "card_id", "contact_num", "card_img_front", "card_img_obverse"}) {
                String v = ex.param(k);
                if (v == null || v.isEmpty() || "null".equals(v)) return ex.fail(AccountRoutes.BAD_INPUT, "请填写完整的申请资料");
                app.put(k, v);
            }
            synchronized (ex.store) {
                JSONObject old = ex.store.applications.get(u.member_id);
                if (u.type == 2) return ex.fail(AccountRoutes.BAD_INPUT, "您已是主播");
                if (old != null && old.getIntValue("status") == 2) return ex.fail(AccountRoutes.BAD_INPUT, "申请审核中");
                app.put("status", 2);
                app.put("msg", "审核中...");
                ex.store.applications.put(u.member_id, app);
            }
            return ex.ok("");
        });

        server.route("*", "get_applications_info", ex -> {
            Store.User u = ex.user();
            if (u == null) return ex.fail(AccountRoutes.NOT_LOGGED_IN, "请先登录");
            synchronized (ex.store) {
                JSONObject app = ex.store.applications.get(u.member_id);
                if (app == null) {
                    JSONObject none = new JSONObject();
                    none.put("status", 4);
                    return ex.ok(none);
                }
                if (app.getIntValue("status") == 1) u.type = 2;
                return ex.ok(app);
            }
        });

        server.route("*", "get_version", ex -> {
            JSONObject versions = ex.store.data.getJSONObject("app_version");
            return ex.ok(versions == null ? null : versions.getJSONObject(ex.param("channel", "")));
        });

        server.route("GET", "apk/*", ex -> {
            // The download is 64 KiB of zeros after the four zip signature bytes. It is not a
            // readable archive or an installable APK.
            byte[] apk = new byte[64 * 1024];
            apk[0] = 'P';
            apk[1] = 'K';
            apk[2] = 3;
            apk[3] = 4;
            return ex.bytes(apk, "application/vnd.android.package-archive");
        });
    }

    /** A Qiniu-style reply: a JSON object of the key-value pairs, with the X-Reqid header Qiniu sends. */
    private static MockResponse qiniu(int status, String... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                .setHeader("X-Reqid", UUID.randomUUID().toString()).setBody(o.toJSONString());
    }

    /** The anchor's streams on running matches: football (type 0), basketball (1), other sports (2). */
    static List<JSONObject> lives(Store store, long memberId) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (int sport = 0; sport < 2; sport++) {
                for (JSONObject m : (sport == 0 ? store.football : store.basketball).values()) {
                    JSONArray tv = m.getJSONArray("tv");
                    if (m.getIntValue("state") <= 0 || tv == null) continue;
                    for (int i = 0; i < tv.size(); i++) {
                        JSONObject t = tv.getJSONObject(i);
                        if (t.getLongValue("member_id") != memberId) continue;
                        JSONObject o = live(t.getLongValue("id"), memberId, m, sport, t.getString("url"));
                        o.put("home_team_zh", m.getString(sport == 0 ? "home_name_zh" : "home_team_zh"));
                        o.put("away_team_zh", m.getString(sport == 0 ? "away_name_zh" : "away_team_zh"));
                        o.put("league_name_zh", m.getString("league_name_zh"));
                        o.put("roomid", t.getLongValue("roomid"));
                        out.add(o);
                    }
                }
            }
        }
        for (JSONObject m : store.objects("other_lives")) {
            if (m.getLongValue("member_id") != memberId || m.getIntValue("state") <= 0) continue;
            JSONObject o = live(m.getLongValue("tournament_id"), memberId, m, 2, m.getString("url"));
            o.put("home_team_zh", m.getString("home_team_zh"));
            o.put("away_team_zh", m.getString("away_team_zh"));
            o.put("league_name_zh", m.getString("league"));
            o.put("roomid", m.getLongValue("roomid"));
            o.put("skin", m.getString("skin"));
            out.add(o);
        }
        return out;
    }

    private static JSONObject live(long tvid, long memberId, JSONObject m, int type, String url) {
        JSONObject o = new JSONObject(true);
        o.put("tvid", tvid);
        o.put("member_id", memberId);
        o.put("tournament_id", m.getLongValue("tournament_id"));
        o.put("tournament_type", type);
        o.put("url", url);
        o.put("room_user_num", m.getIntValue("room_user_num"));
        o.put("viewer", m.containsKey("room_user_num") ? m.getIntValue("room_user_num") : 100 + (int) (m.getLongValue("tournament_id") % 900));
        o.put("cover", "https://img.sports-app.example/img/cover.png");
        return o;
    }
}
