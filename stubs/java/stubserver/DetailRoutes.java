package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The match page: detail (getappdetail {id, type 0/1}), data tab (getfootball_live /
 * getbasketball_live {id}: stats, events, text live from the data file's match_live), odds
 * (get*_oddshistory {id}: the match's odds_detail; getoddsrecord {tournament_id, type 1 handicap |
 * 2 European | 3 over/under, status 0/1, company_id}: that company's opening and current line),
 * analysts' picks (analyst_ball {id}, getwechat), and the lineup and analysis pages (lineup/?id=,
 * bklineup/?id=, get_match_analysis/ID-1|-2: small HTML pages). The static methods push the match
 * feed's frames (app_fmatches_ID / app_bmatches_ID) that StubServer's update* methods do not.
 */
public class DetailRoutes implements Route.Group {

    private static final String[] MARKETS = {"asia", "eu", "bs"};

    static JSONObject sportMatch(Store store, long id, boolean basketball) {
        return basketball ? store.basketball.get(id) : store.football.get(id);
    }

    static JSONObject live(Store store, long id) {
        JSONObject all = store.data.getJSONObject("match_live");
        JSONObject l = all == null ? null : all.getJSONObject(String.valueOf(id));
        if (l == null) {
            l = new JSONObject(true);
            if (all != null) all.put(String.valueOf(id), l);
        }
        return l;
    }

    static JSONObject copy(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (from.containsKey(k)) o.put(k, from.get(k));
        return o;
    }

    /** FootballInfoBase: basketball names and times are given under the football keys the page reads. */
    static JSONObject detail(Store store, JSONObject m, boolean basketball) {
        JSONObject o = copy(m, "tournament_id", "state", "league_id", "league_name_zh", "home_logo", "away_logo",
                "home_score", "away_score", "home_score_up", "away_score_up", "roomid", "tv");
        o.put("type", basketball ? 1 : 0);
        String[] names = {"zh", "zht", "sb"};
        for (String n : names) {
            String suffix = basketball && n.equals("sb") ? "zh" : n;
            o.put("home_name_" + n, m.getString((basketball ? "home_team_" : "home_name_") + suffix));
            o.put("away_name_" + n, m.getString((basketball ? "away_team_" : "away_name_") + suffix));
        }
        if (basketball) {
            o.put("match_time_int", m.getLongValue("start_time_int"));
            // the period's end: the page shows start_time - now as the time left
            o.put("start_time", System.currentTimeMillis() / 1000 + m.getLongValue("surplus_time_int"));
        } else {
            o.put("match_time_int", m.getLongValue("match_time_int"));
            o.put("start_time", m.getLongValue("start_time"));
        }
        if (m.getIntValue("state") == -1) o.put("end_time", store.dateOf(o.getLongValue("match_time_int")) + " 23:59:59");
        return o;
    }

    static String page(Exchange ex, String title, long id) {
        JSONObject m = ex.store.match(id);
        String teams = m == null ? "" : (m.containsKey("home_name_zh") ? m.getString("home_name_zh") + " VS " + m.getString("away_name_zh")
                : m.getString("home_team_zh") + " VS " + m.getString("away_team_zh"));
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + teams + "</p></body></html>";
    }

    @Override
    public void register(StubServer server) {
        server.route("*", "getappdetail", ex -> {
            boolean bk = ex.intParam("type", 0) != 0;
            synchronized (ex.store) {
                JSONObject m = sportMatch(ex.store, ex.longParam("id", -1), bk);
                return m == null ? ex.fail(404, "比赛不存在") : ex.ok(detail(ex.store, m, bk));
            }
        });

        server.route("*", "getfootball_live", ex -> {
            synchronized (ex.store) {
                JSONObject m = ex.store.football.get(ex.longParam("id", -1));
                if (m == null) return ex.fail(404, "比赛不存在");
                JSONObject o = copy(m, "tournament_id", "home_name_zh", "away_name_zh", "home_name_sb", "away_name_sb",
                        "home_name_zht", "away_name_zht", "home_corner", "away_corner", "home_red", "away_red",
                        "home_yellow", "away_yellow");
                o.putAll(live(ex.store, m.getLongValue("tournament_id")));
                return ex.ok(o);
            }
        });

        server.route("*", "getbasketball_live", ex -> {
            synchronized (ex.store) {
                JSONObject m = ex.store.basketball.get(ex.longParam("id", -1));
                if (m == null) return ex.fail(404, "比赛不存在");
                JSONObject o = copy(m, "tournament_id");
                o.put("home_name_zh", m.getString("home_team_zh"));
                o.put("away_name_zh", m.getString("away_team_zh"));
                for (Map.Entry<String, Object> e : m.entrySet()) {
                    if (e.getKey().endsWith("_score")) o.put(e.getKey(), e.getValue());
                }
                o.put("home_total_score", m.get("home_score"));
                o.put("away_total_score", m.get("away_score"));
                o.putAll(live(ex.store, m.getLongValue("tournament_id")));
                return ex.ok(o);
            }
        });

        Route odds = ex -> {
            synchronized (ex.store) {
                JSONObject m = sportMatch(ex.store, ex.longParam("id", -1), ex.path.contains("basketball"));
                if (m == null) return ex.fail(404, "比赛不存在");
                JSONObject d = m.getJSONObject("odds_detail");
                JSONObject o = new JSONObject(true);
                for (String k : MARKETS) o.put(k, d == null || d.getJSONArray(k) == null ? new JSONArray() : d.getJSONArray(k));
                return ex.ok(o);
            }
        };
        server.route("*", "getfootball_oddshistory", odds);
        server.route("*", "getbasketball_oddshistory", odds);

        // one company's line: opening (a, b, c) at the day before kick-off, then the current (d, e, f)
        server.route("*", "getoddsrecord", ex -> {
            int market = ex.intParam("type", 1);
            if (market < 1 || market > 3) return ex.fail(300, "参数错误");
            long company = ex.longParam("company_id", -1);
            synchronized (ex.store) {
                JSONObject m = sportMatch(ex.store, ex.longParam("tournament_id", -1), ex.intParam("status", 0) != 0);
                if (m == null) return ex.fail(404, "比赛不存在");
                JSONObject d = m.getJSONObject("odds_detail");
                JSONArray rows = d == null ? null : d.getJSONArray(MARKETS[market - 1]);
                JSONArray data = new JSONArray(), companies = new JSONArray();
                long kick = m.containsKey("match_time_int") ? m.getLongValue("match_time_int") : m.getLongValue("start_time_int");
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    long cid = r.getLongValue("company_id");
                    String name = "";
                    for (JSONObject c : ex.store.objects("odds_companies")) {
                        if (c.getLongValue("company_id") == cid) name = c.getString("name");
                    }
                    JSONObject c = new JSONObject(true);
                    c.put("company_id", cid);
                    c.put("name", name);
                    companies.add(c);
                    if (cid != company) continue;
                    // a record is (handicap or draw, home, away); the odds rows are (home, handicap or draw, away)
                    data.add(record(r.getString("e"), r.getString("d"), r.getString("f"), time(ex.store, Math.min(kick, System.currentTimeMillis() / 1000))));
                    data.add(record(r.getString("b"), r.getString("a"), r.getString("c"), time(ex.store, kick - 86400)));
                }
                JSONObject o = new JSONObject(true);
                o.put("data", data);
                o.put("company", companies);
                return ex.ok(o);
            }
        });

        server.route("*", "analyst_ball", ex -> {
            long id = ex.longParam("id", -1);
            for (JSONObject p : ex.store.objects("picks")) {
                if (p.getLongValue("tournament_id") != id) continue;
                for (JSONObject a : ex.store.objects("analysts")) {
                    if (a.getLongValue("analyst_id") != p.getLongValue("analyst_id")) continue;
                    JSONObject o = copy(p, "recommend_id", "content", "seleltname", "price");
                    o.putAll(copy(a, "analyst_name", "analyst_face", "analyst_content"));
                    o.put("isbuy", 0);
                    o.put("buyCount", 0);
                    o.put("member_id", a.getLongValue("member_id"));
                    return ex.ok(o);
                }
            }
            return ex.fail(404, "暂无分析师推荐");
        });

        server.route("*", "getwechat", ex -> ex.ok(ex.store.data.getJSONObject("wechat")));

        server.route("*", "lineup/*", ex -> html(ex, page(ex, "阵容", ex.longParam("id", -1))));
        server.route("*", "bklineup/*", ex -> html(ex, page(ex, "阵容", ex.longParam("id", -1))));
        server.route("*", "get_match_analysis/*", ex -> {
            String rest = ex.pathRest();
            int dash = rest.lastIndexOf('-');
            long id = -1;
            try {
                id = Long.parseLong(dash < 0 ? rest : rest.substring(0, dash));
            } catch (NumberFormatException ignored) {
                // no such match
            }
            return html(ex, page(ex, "分析", id));
        });
    }

    static okhttp3.mockwebserver.MockResponse html(Exchange ex, String page) {
        return ex.bytes(page.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static JSONObject record(String a, String b, String c, String time) {
        JSONObject o = new JSONObject(true);
        o.put("a", a);
        o.put("b", b);
        o.put("c", c);
        o.put("change_time", time);
        return o;
    }

    static String time(Store store, long epoch) {
        java.time.ZonedDateTime t = java.time.Instant.ofEpochSecond(epoch).atZone(store.zone);
        return String.format("%02d-%02d#%02d:%02d", t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute());
    }

    // ---- match feed frames ----

    /** A football text-live line: {"type":"ftLive","result":Tlive} to the match's feed; kept in the data tab's list. */
    public static int addFootballTextLive(StubServer server, long id, String time, String content, int type) {
        JSONObject line = new JSONObject(true);
        line.put("content", content);
        line.put("time", time);
        line.put("type", type);
        addLine(server.store(), id, line);
        return send(server, "app_fmatches_" + id, "ftLive", line);
    }

    /** A basketball text-live line: {"type":"btlive","result":BasketTvLiveBean}; state is the quarter. */
    public static int addBasketballTextLive(StubServer server, long id, int quarter, String lastTime, String content) {
        JSONObject line = new JSONObject(true);
        synchronized (server.store()) {
            JSONObject m = server.store().basketball.get(id);
            line.put("state", String.valueOf(quarter));
            line.put("last_time", lastTime);
            line.put("content", content);
            line.put("home_score", m.getString("home_score"));
            line.put("away_score", m.getString("away_score"));
        }
        addLine(server.store(), id, line);
        return send(server, "app_bmatches_" + id, "btlive", line);
    }

    /** One company's current line of a market ("asia", "eu", "bs"): kept in odds_detail and sent as {"type":"odds","result":{market:{company_id,d,e,f}}}. */
    public static int updateMatchOdds(StubServer server, long id, String market, long companyId, String d, String e, String f) {
        JSONObject m;
        synchronized (server.store()) {
            m = server.store().match(id);
            JSONArray rows = m.getJSONObject("odds_detail").getJSONArray(market);
            for (int i = 0; i < rows.size(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (r.getLongValue("company_id") != companyId) continue;
                r.put("d", d);
                r.put("e", e);
                r.put("f", f);
            }
        }
        JSONObject line = new JSONObject(true);
        line.put("company_id", companyId);
        line.put("d", d);
        line.put("e", e);
        line.put("f", f);
        JSONObject result = new JSONObject(true);
        result.put(market, line);
        return send(server, (server.store().football.containsKey(id) ? "app_fmatches_" : "app_bmatches_") + id, "odds", result);
    }

    private static void addLine(Store store, long id, JSONObject line) {
        synchronized (store) {
            JSONObject l = live(store, id);
            if (l.getJSONArray("tlive") == null) l.put("tlive", new JSONArray());
            l.getJSONArray("tlive").add(line);
        }
    }

    private static int send(StubServer server, String feed, String type, JSONObject result) {
        JSONObject frame = new JSONObject(true);
        frame.put("type", type);
        frame.put("result", result);
        return server.sendToFeed(feed, frame);
    }
}
