package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky tab: analysts' daily picks (daily_fine_push, code 199 when there are none), the tab's
 * notice (getadvert), a pick (daily_fine_push_detail {id}), an analyst (analyst_detail {id}), an
 * analyst's picks by page (luckball_app {member_id = the analyst's id, num, page, time: 0 from
 * today on, 1 before today, absent all}), and following an analyst (addfollow {analyst_id}: turns
 * the signed-in user's follow on or off, 401 when signed out). Picks ("picks" in the data file)
 * carry type 1 football / 2 basketball and recommend as VictoryView codes; rows take the match's
 * teams, league, time and state.
 */
public class LuckyRoutes implements Route.Group {

    static final int NO_DATA = 199;

    static JSONObject analyst(Store store, long id) {
        for (JSONObject a : store.objects("analysts")) {
            if (a.getLongValue("analyst_id") == id || a.getLongValue("member_id") == id) return a;
        }
        return null;
    }

    /** A pick joined with its analyst, its match and the requester's follow of the analyst. */
    static JSONObject row(Exchange ex, JSONObject pick) {
        JSONObject o = new JSONObject(true);
        JSONObject a = analyst(ex.store, pick.getLongValue("analyst_id"));
        if (a != null) o.putAll(a);
        o.putAll(pick);
        JSONObject m = ex.store.match(pick.getLongValue("tournament_id"));
        if (m != null) {
            boolean foot = ex.store.football.containsKey(m.getLongValue("tournament_id"));
            long t = m.getLongValue(foot ? "match_time_int" : "start_time_int");
            String when = ex.store.dateOf(t).toString().substring(5) + " " + ex.store.hhmm(t);
            o.put("league_name_zh", m.getString("league_name_zh"));
            o.put("home_name_zh", m.getString(foot ? "home_name_zh" : "home_team_zh"));
            o.put("away_name_zh", m.getString(foot ? "away_name_zh" : "away_team_zh"));
            o.put("home_logo", m.getString("home_logo"));
            o.put("away_logo", m.getString("away_logo"));
            o.put("state", m.getIntValue("state"));
            o.put("match_time_int", t);
            o.put("match_time", when);
            o.put("matches_time", when);
            o.put("start_time", when);
        }
        o.put("follow", ex.store.isFollowing(ex.owner(), "analyst", pick.getLongValue("analyst_id")) ? 1 : 0);
        return o;
    }

    static long time(JSONObject row) {
        return row.getLongValue("match_time_int");
    }

    @Override
    public void register(StubServer server) {
        server.route("*", "getadvert", ex -> {
            JSONObject o = new JSONObject(true);
            o.put("content", ex.store.data.getString("lucky_notice"));
            return ex.ok(o);
        });

        server.route("*", "daily_fine_push", ex -> {
            List<JSONObject> rows = new ArrayList<>();
            synchronized (ex.store) {
                for (JSONObject p : ex.store.objects("picks")) {
                    JSONObject r = row(ex, p);
                    if (ex.store.dateOf(time(r)).equals(ex.store.today)) rows.add(r);
                }
            }
            rows.sort((x, y) -> Long.compare(time(x), time(y)));
            return rows.isEmpty() ? ex.fail(NO_DATA, "暂无数据") : ex.ok(rows);
        });

        server.route("*", "daily_fine_push_detail", ex -> {
            long id = ex.longParam("id", -1);
            for (JSONObject p : ex.store.objects("picks")) {
                if (p.getLongValue("recommend_id") == id) return ex.ok(row(ex, p));
            }
            return ex.fail(404, "推荐不存在");
        });

        server.route("*", "analyst_detail", ex -> {
            JSONObject a = analyst(ex.store, ex.longParam("id", -1));
            if (a == null) return ex.fail(404, "分析师不存在");
            JSONObject o = new JSONObject(true);
            o.putAll(a);
            o.put("follow", ex.store.isFollowing(ex.owner(), "analyst", a.getLongValue("analyst_id")) ? 1 : 0);
            return ex.ok(o);
        });

        server.route("*", "luckball_app", ex -> {
            JSONObject a = analyst(ex.store, ex.longParam("member_id", -1));
            if (a == null) return ex.fail(404, "分析师不存在");
            int time = ex.intParam("time", -1), num = Math.max(ex.intParam("num", 10), 1);
            int page = Math.max(ex.intParam("page", 1), 1);
            long todayStart = ex.store.today.atStartOfDay(ex.store.zone).toEpochSecond();
            List<JSONObject> rows = new ArrayList<>();
            synchronized (ex.store) {
                for (JSONObject p : ex.store.objects("picks")) {
                    if (p.getLongValue("analyst_id") != a.getLongValue("analyst_id")) continue;
                    JSONObject r = row(ex, p);
                    if (time == 0 && time(r) < todayStart || time == 1 && time(r) >= todayStart) continue;
                    rows.add(r);
                }
            }
            rows.sort((x, y) -> Long.compare(time(y), time(x)));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * num; i < Math.min(rows.size(), page * num); i++) out.add(rows.get(i));
            return ex.ok(out);
        });

        server.route("*", "addfollow", ex -> {
            Store.User u = ex.user();
            if (u == null) return ex.fail(AccountRoutes.NOT_LOGGED_IN, "请先登录");
            JSONObject a = analyst(ex.store, ex.longParam("analyst_id", -1));
            if (a == null) return ex.fail(404, "分析师不存在");
            long id = a.getLongValue("analyst_id");
            boolean on = !ex.store.isFollowing(ex.owner(), "analyst", id);
            ex.store.setFollow(ex.owner(), "analyst", id, on);
            JSONObject o = new JSONObject(true);
            o.put("analyst_id", id);
            o.put("type", on ? 1 : 0);
            return ex.ok(o);
        });
    }
}
