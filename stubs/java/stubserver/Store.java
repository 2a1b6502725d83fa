package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's state, all in memory: the data file (stubs/resources/stubserver/data.json)
 * with its match times turned into real times around "now", users, sessions ({@code keys} -> user),
 * follows, SMS and picture codes. Lock on the store ({@code synchronized (store)}) when reading or
 * changing match objects from a route; the methods here lock themselves.
 */
public class Store {

    public static final String DATA = "/stubserver/data.json";
    /** Keys of a match object that list replies leave out (detail-only data). */
    public static final Set<String> DETAIL_KEYS = new HashSet<>(Arrays.asList("tv", "odds_detail", "roomid"));

    public final ZoneId zone = ZoneId.systemDefault();
    public final LocalDate today = LocalDate.now(zone);
    /** The whole data file as loaded (after time conversion); lists by top-level key. */
    public final JSONObject data;
    /** Matches by tournament_id, in data-file order; the objects are the live, mutable state. */
    public final Map<Long, JSONObject> football = new LinkedHashMap<>();
    public final Map<Long, JSONObject> basketball = new LinkedHashMap<>();

    public volatile boolean imgCodeSwitch;
    public volatile int smsTtlSeconds;
    volatile String lastRegistrationId;

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();   // mobile -> {code, expiresMillis}
    private final Map<String, String> imgCodes = new HashMap<>();     // client -> code
    private final Map<String, String> pendingWxUnid = new HashMap<>(); // open_id -> unid
    /** Anchor applications by member_id (name, card_id, contact_num, card_img_front, card_img_obverse, status 1 approved / 2 pending / 3 rejected, msg). */
    public final Map<Long, JSONObject> applications = new HashMap<>();
    /** Uploaded files by their URL path (e.g. "upload/1-face.png"), served back at that path. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The Qiniu upload tokens qiniu/token gave; the form upload refuses others. */
    public final Set<String> qiniuTokens = new HashSet<>();
    private long nextMemberId = 10001;
    private int nextVisitor = 1;

    /** An account. Fields are public so routes of other areas can read and edit them. */
    public static class User {
        public long member_id;
        public String mobile;
        public String password;
        public String username;
        public String face;
        public String enounce = "";
        public int type = 1;
        public int deposit;
        public String netease_im_token;
        public String wx_open_id;
        public String wx_unid;

        /** The LoginBean the app parses from login, register, sms_verify_code, set_pw, wx_login, is_login. */
        public JSONObject toLoginBean(String keys) {
            JSONObject o = new JSONObject(true);
            o.put("member_id", member_id);
            o.put("username", username);
            o.put("face", face);
            o.put("enounce", enounce);
            o.put("type", type);
            o.put("mobile", mobile);
            o.put("netease_im_token", netease_im_token);
            o.put("keys", keys);
            o.put("wx_unid", wx_unid == null ? "" : wx_unid);
            o.put("deposit", deposit);
            return o;
        }
    }

    public Store() {
        data = JSON.parseObject(readResource(DATA), Feature.OrderedField);
        JSONObject settings = data.getJSONObject("settings");
        imgCodeSwitch = settings == null || !"0".equals(settings.getString("img_code_switch"));
        smsTtlSeconds = settings == null ? 300 : settings.getIntValue("sms_code_ttl_seconds");
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject m : objects("football")) {
            footballTimes(m, now);
            football.put(m.getLongValue("tournament_id"), m);
        }
        for (JSONObject m : objects("basketball")) {
            basketballTimes(m, now);
            basketball.put(m.getLongValue("tournament_id"), m);
        }
        for (JSONObject m : objects("other_lives")) {
            long kick = kickoff(m, now, 0);
            m.put("start_time_int", kick);
            m.put("start_time", hhmm(kick));
            m.put("date", dateOf(kick).toString());
            m.put("_date", dateOf(kick).toString());
            m.remove("day"); m.remove("time"); m.remove("minute");
        }
        for (JSONObject u : objects("users")) {
            User user = new User();
            user.member_id = u.containsKey("member_id") ? u.getLongValue("member_id") : nextMemberId++;
            user.mobile = u.getString("mobile");
            user.password = u.getString("password");
            user.username = u.getString("username");
            user.face = u.getString("face");
            user.enounce = u.getString("enounce");
            user.type = u.getIntValue("type");
            user.deposit = u.getIntValue("deposit");
            user.wx_open_id = emptyToNull(u.getString("wx_open_id"));
            user.wx_unid = emptyToNull(u.getString("wx_unid"));
            user.netease_im_token = token();
            users.put(user.member_id, user);
        }
    }

    // ---- data file ----

    static String readResource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("stand-in server data missing on the class path: " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of a top-level array of the data file ("leagues", "analysts", "picks", "anchors"...). */
    public List<JSONObject> objects(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** Epoch seconds of kick-off from day/time, or from minute (minutes played, plus breakMinutes). */
    private long kickoff(JSONObject m, long now, int breakMinutes) {
        if (m.containsKey("minute")) {
            return now - m.getIntValue("minute") * 60L - breakMinutes * 60L;
        }
        LocalDate d = today.plusDays(m.getIntValue("day"));
        LocalTime t = LocalTime.parse(m.getString("time") == null ? "00:00" : m.getString("time"));
        return ZonedDateTime.of(d, t, zone).toEpochSecond();
    }

    private void footballTimes(JSONObject m, long now) {
        int state = m.getIntValue("state");
        int minute = m.getIntValue("minute");
        boolean secondHalf = state == 3 || state == 4 || (m.containsKey("minute") && minute > 45 && state != 1);
        long kick = kickoff(m, now, secondHalf || state == 2 ? 15 : 0);
        long start = kick;
        if (m.containsKey("minute")) {
            if (state == 3) start = now - (minute - 45) * 60L;
            else if (state == 4) start = now - (minute - 90) * 60L;
            else if (state == 2) start = kick + 45 * 60L;
        }
        m.put("match_time_int", kick);
        m.put("match_time", hhmm(kick));
        m.put("start_time", start);
        m.put("_date", dateOf(kick).toString());
        m.remove("day"); m.remove("time"); m.remove("minute");
    }

    private void basketballTimes(JSONObject m, long now) {
        long kick = kickoff(m, now, 0);
        m.put("start_time_int", kick);
        m.put("start_time", hhmm(kick));
        m.put("_date", dateOf(kick).toString());
        m.remove("day"); m.remove("time"); m.remove("minute");
    }

    public String hhmm(long epochSeconds) {
        return DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochSecond(epochSeconds).atZone(zone));
    }

    public LocalDate dateOf(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(zone).toLocalDate();
    }

    /** A day parameter as the app sends it: yyyyMMdd, yyyy-MM-dd, or an offset like "-1"; null/blank = today. */
    public LocalDate parseDay(String s) {
        if (s == null || s.trim().isEmpty()) return today;
        s = s.trim();
        try {
            if (s.matches("\\d{8}")) return LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE);
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(s);
            if (s.matches("-?\\d{1,3}")) return today.plusDays(Integer.parseInt(s));
        } catch (RuntimeException ignored) {
            // fall through
        }
        return today;
    }

    /** Matches of one sport ("football" or "basketball") on a day, optionally only some leagues, by time. */
    public synchronized List<JSONObject> matchesOn(String sport, LocalDate day, Set<Long> leagues) {
        Map<Long, JSONObject> src = "basketball".equals(sport) ? basketball : football;
        String timeKey = "basketball".equals(sport) ? "start_time_int" : "match_time_int";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : src.values()) {
            if (day != null && !day.toString().equals(m.getString("_date"))) continue;
            if (leagues != null && !leagues.isEmpty() && !leagues.contains(m.getLongValue("league_id"))) continue;
            out.add(m);
        }
        out.sort((a, b) -> Long.compare(a.getLongValue(timeKey), b.getLongValue(timeKey)));
        return out;
    }

    /** A copy of a match as a list row: internal ("_") and detail-only keys left out, is_follow for owner. */
    public synchronized JSONObject listRow(JSONObject m, String owner) {
        JSONObject row = new JSONObject(true);
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getKey().startsWith("_") || DETAIL_KEYS.contains(e.getKey())) continue;
            row.put(e.getKey(), e.getValue());
        }
        row.put("is_follow", isFollowing(owner, "match", m.getLongValue("tournament_id")) ? 1 : 0);
        return row;
    }

    /** The football or basketball match with this id, or null. */
    public synchronized JSONObject match(long tournamentId) {
        JSONObject m = football.get(tournamentId);
        return m != null ? m : basketball.get(tournamentId);
    }

    public synchronized JSONObject league(long leagueId, int type) {
        for (JSONObject l : objects("leagues")) {
            if (l.getLongValue("league_id") == leagueId && l.getIntValue("type") == type) return l;
        }
        return null;
    }

    // ---- users and sessions ----

    public String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public synchronized User userByKeys(String keys) {
        Long id = keys == null ? null : sessions.get(keys);
        return id == null ? null : users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User userByOpenId(String openId) {
        if (openId == null || openId.isEmpty()) return null;
        for (User u : users.values()) if (openId.equals(u.wx_open_id)) return u;
        return null;
    }

    public synchronized User user(long memberId) {
        return users.get(memberId);
    }

    public synchronized Collection<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A new account for a phone number (password may be null: code-only sign-up). */
    public synchronized User createUser(String mobile, String password) {
        User u = new User();
        u.member_id = nextMemberId++;
        while (users.containsKey(u.member_id)) u.member_id = nextMemberId++;
        u.mobile = mobile;
        u.password = password;
        u.username = "球迷" + (mobile != null && mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : u.member_id);
        u.face = "https://img.sports-app.example/img/face.png";
        u.enounce = "";
        u.type = 1;
        u.netease_im_token = token();
        users.put(u.member_id, u);
        System.out.println("[stub-server] new user " + u.member_id + " mobile " + mobile);
        return u;
    }

    /** Opens a session for the user and returns its keys (the app sends them back as header "keys"). */
    public synchronized String newSession(User u) {
        String keys = token();
        sessions.put(keys, u.member_id);
        return keys;
    }

    public synchronized void endSessions(User u) {
        sessions.values().removeIf(id -> id == u.member_id);
    }

    public synchronized void endSession(String keys) {
        if (keys != null) sessions.remove(keys);
    }

    public synchronized String newVisitorName() {
        return String.valueOf(nextVisitor++);
    }

    // ---- codes ----

    /** Issues a 4-digit SMS code for the phone, valid smsTtlSeconds; printed because no SMS leaves the machine. */
    public synchronized String issueSmsCode(String mobile) {
        String code = digits(4);
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + smsTtlSeconds * 1000L)});
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The current (unexpired, unused) SMS code of a phone, or null. For tests. */
    public synchronized String smsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) return null;
        return c[0];
    }

    /** Checks and, when right, uses up the SMS code of a phone. */
    public synchronized boolean checkSmsCode(String mobile, String code) {
        String current = smsCode(mobile);
        if (current != null && current.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    public synchronized String issueImgCode(String client) {
        String code = digits(4);
        imgCodes.put(client, code);
        System.out.println("[stub-server] picture code for " + client + ": " + code);
        return code;
    }

    /** The picture code last issued to a client ("anon" when logged out), or null. For tests. */
    public synchronized String imgCode(String client) {
        return imgCodes.get(client);
    }

    public synchronized boolean checkImgCode(String client, String code) {
        String current = imgCodes.get(client);
        if (current != null && code != null && current.equalsIgnoreCase(code.trim())) {
            imgCodes.remove(client);
            return true;
        }
        return false;
    }

    synchronized void rememberWx(String openId, String unid) {
        if (openId != null && unid != null) pendingWxUnid.put(openId, unid);
    }

    synchronized String pendingUnid(String openId) {
        return openId == null ? null : pendingWxUnid.get(openId);
    }

    // ---- follows ----

    /** kind: "match", "analyst", "anchor"...; owner as given by {@link Exchange#owner()}. */
    public synchronized void setFollow(String owner, String kind, long id, boolean on) {
        Set<String> set = follows.computeIfAbsent(owner, k -> new HashSet<>());
        if (on) set.add(kind + ":" + id);
        else set.remove(kind + ":" + id);
    }

    public synchronized boolean isFollowing(String owner, String kind, long id) {
        Set<String> set = follows.get(owner);
        return set != null && set.contains(kind + ":" + id);
    }

    public synchronized Set<Long> followed(String owner, String kind) {
        Set<Long> out = new HashSet<>();
        Set<String> set = follows.get(owner);
        if (set != null) for (String s : set) if (s.startsWith(kind + ":")) out.add(Long.parseLong(s.substring(kind.length() + 1)));
        return out;
    }

    static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
