package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * League filter and day schedules: app/football_league and app/basketball_league give the leagues
 * of the matches the list shows (or of one day: parameter day) as {hot, list: {A..Z}}, each league
 * a SelectionBase; getfootball_applist and getbasketball_applist give one day's matches
 * (parameter day, yyyyMMdd; default today).
 */
public class ScheduleRoutes implements Route.Group {

    static JSONObject leagues(Exchange ex, String sport, int type) {
        Set<Long> ids = new LinkedHashSet<>();
        for (Object m : BallListRoutes.list(ex, sport)) ids.add(((JSONObject) m).getLongValue("league_id"));
        JSONArray hot = new JSONArray();
        JSONObject letters = new JSONObject(true);
        for (JSONObject l : ex.store.objects("leagues")) {
            if (l.getIntValue("type") != type || !ids.contains(l.getLongValue("league_id"))) continue;
            if (l.getIntValue("is_hot") == 1) hot.add(l);
            String letter = l.getString("sort");
            if (letters.getJSONArray(letter) == null) letters.put(letter, new JSONArray());
            letters.getJSONArray(letter).add(l);
        }
        JSONObject o = new JSONObject(true);
        o.put("hot", hot);
        o.put("list", letters);
        return o;
    }

    @Override
    public void register(StubServer server) {
        server.route("*", "app/football_league", ex -> ex.ok(leagues(ex, "football", 0)));
        server.route("*", "app/basketball_league", ex -> ex.ok(leagues(ex, "basketball", 1)));
        server.route("*", "getfootball_applist", ex -> {
            ex.params.putIfAbsent("day", ex.store.today.toString());
            return ex.ok(BallListRoutes.list(ex, "football"));
        });
        server.route("*", "getbasketball_applist", ex -> {
            ex.params.putIfAbsent("day", ex.store.today.toString());
            return ex.ok(BallListRoutes.list(ex, "basketball"));
        });
    }
}
