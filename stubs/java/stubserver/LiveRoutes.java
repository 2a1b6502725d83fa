package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Live tab, other sports and anchors (the football and basketball lists with video are
 * BallListRoutes' lists): the sport types (get_type), the events of other sports
 * (get_synthesis_list/PAGE, 20 a page, ended ones left out; optional type filter) and one event's
 * room (get_synthesis_detail/ID: the event joined with its anchor, is_follow for the requester,
 * its past videos; an unknown id answers 300, the room is off the air).
 */
public class LiveRoutes implements Route.Group {

    static final int PAGE_SIZE = 20;

    static JSONObject event(Store store, long id) {
        for (JSONObject e : store.objects("other_lives")) {
            if (e.getLongValue("tournament_id") == id) return e;
        }
        return null;
    }

    static JSONObject anchor(Store store, long memberId) {
        for (JSONObject a : store.objects("anchors")) {
            if (a.getLongValue("member_id") == memberId) return a;
        }
        return null;
    }

    @Override
    public void register(StubServer server) {
        server.route("*", "get_type", ex -> ex.ok(ex.store.data.getJSONArray("other_types")));

        server.route("*", "get_synthesis_list/*", ex -> {
            int page = Math.max(1, parseInt(ex.pathRest(), 1));
            int type = ex.intParam("type", 99);
            JSONArray out = new JSONArray();
            int skip = (page - 1) * PAGE_SIZE;
            synchronized (ex.store) {
                for (JSONObject e : ex.store.objects("other_lives")) {
                    if (e.getIntValue("state") < 0 || (type != 99 && e.getIntValue("type") != type)) continue;
                    if (skip-- > 0) continue;
                    if (out.size() == PAGE_SIZE) break;
                    JSONObject row = new JSONObject(true);
                    for (String k : new String[]{"tournament_id", "type", "state", "league", "start_time",
                            "start_time_int", "home_team_zh", "away_team_zh", "home_logo", "away_logo", "room_user_num"}) {
                        row.put(k, e.get(k));
                    }
                    out.add(row);
                }
            }
            return ex.ok(out);
        });

        server.route("*", "get_synthesis_detail/*", ex -> {
            long id = parseInt(ex.pathRest(), -1);
            String owner = ex.owner();
            synchronized (ex.store) {
                JSONObject e = event(ex.store, id);
                if (e == null) return ex.fail(300, "主播已下播");
                JSONObject o = new JSONObject(true);
                o.putAll(e);
                o.remove("_date");
                JSONObject a = anchor(ex.store, e.getLongValue("member_id"));
                if (a != null) {
                    o.put("username", a.getString("username"));
                    o.put("face", a.getString("face"));
                    o.put("type", a.getIntValue("type"));
                }
                o.put("is_follow", ex.store.isFollowing(owner, "anchor", e.getLongValue("member_id")) ? 1 : 0);
                return ex.ok(o);
            }
        });
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
