package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * Start screen and score lists: adverts (AdTypeBase a1..a6), the football and basketball lists,
 * and following a match (follow_new). Lists take optional parameters: day or date (yyyyMMdd,
 * yyyy-MM-dd or an offset such as -1; default today plus running matches), league_id / league_ids (comma list), state
 * ("live" = running only), registration_id (whose follows mark is_follow when logged out).
 */
public class BallListRoutes implements Route.Group {

    /** Comma-separated league ids of a parameter, or null for all. */
    static Set<Long> leagues(Exchange ex) {
        String s = ex.param("league_id", ex.param("league_ids"));
        if (s == null) return null;
        Set<Long> out = new HashSet<>();
        for (String p : s.split(",")) {
            try {
                out.add(Long.parseLong(p.trim()));
            } catch (NumberFormatException ignored) {
                // skip
            }
        }
        return out;
    }

    static JSONArray list(Exchange ex, String sport) {
        String dayParam = ex.param("day", ex.param("date"));
        LocalDate day = ex.store.parseDay(dayParam);
        boolean liveOnly = "live".equals(ex.param("state"));
        String owner = ex.owner();
        JSONArray out = new JSONArray();
        synchronized (ex.store) {
            // no day asked: today's matches plus any still running from the day before
            for (JSONObject m : ex.store.matchesOn(sport, dayParam == null ? null : day, leagues(ex))) {
                int state = m.getIntValue("state");
                if (liveOnly && state <= 0) continue;
                if (dayParam == null && state <= 0 && !day.toString().equals(m.getString("_date"))) continue;
                out.add(ex.store.listRow(m, owner));
            }
        }
        return out;
    }

    @Override
    public void register(StubServer server) {
        server.route("*", "get_ad_list", ex -> ex.ok(ex.store.data.getJSONObject("adverts")));

        server.route("*", "app/getfootball_list", ex -> ex.ok(list(ex, "football")));

        server.route("*", "app/getbasketball_list", ex -> ex.ok(list(ex, "basketball")));

        // {tournament_id, is_follow (the wanted state), registration_id} -> FollowBean
        server.route("*", "follow_new", ex -> {
            long id = ex.longParam("tournament_id", -1);
            if (ex.store.match(id) == null) return ex.fail(404, "比赛不存在");
            int follow = ex.intParam("is_follow", 1) == 1 ? 1 : 0;
            ex.store.setFollow(ex.owner(), "match", id, follow == 1);
            JSONObject o = new JSONObject(true);
            o.put("tournament_id", id);
            o.put("is_follow", follow);
            return ex.ok(o);
        });
    }
}
