package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Chat rooms: the muted members (data file "mute_list", member ids), the owner of the room of a
 * stream (get_chat_room {tvid}: the tv with that id in a match's "tv", its anchor from "anchors",
 * is_follow for the caller) and following an anchor (follow_anchor_app {member_id, is_follow}).
 * The guest chat account (get_visitor) is in AccountRoutes.
 */
public class ChatRoutes implements Route.Group {

    @Override
    public void register(StubServer server) {
        server.route("*", "get_mute_list", ex -> {
            JSONArray muted = ex.store.data.getJSONArray("mute_list");
            return ex.ok(muted == null ? new JSONArray() : muted);
        });

        server.route("*", "get_chat_room", ex -> {
            long tvid = ex.longParam("tvid", -1);
            JSONObject anchor = null;
            synchronized (ex.store) {
                for (JSONObject m : ex.store.football.values()) anchor = anchor != null ? anchor : anchorOf(ex, m, tvid);
                for (JSONObject m : ex.store.basketball.values()) anchor = anchor != null ? anchor : anchorOf(ex, m, tvid);
            }
            if (anchor == null) return ex.fail(404, "直播间不存在");
            JSONObject o = new JSONObject(true);
            long id = anchor.getLongValue("member_id");
            o.put("member_id", id);
            o.put("username", anchor.getString("username"));
            o.put("face", anchor.getString("face"));
            o.put("is_follow", ex.store.isFollowing(ex.owner(), "anchor", id) ? 1 : 0);
            o.put("type", anchor.getIntValue("type"));
            return ex.ok(o);
        });

        server.route("*", "follow_anchor_app", ex -> {
            long id = ex.longParam("member_id", -1);
            if (anchor(ex, id) == null) return ex.fail(404, "主播不存在");
            ex.store.setFollow(ex.owner(), "anchor", id, ex.intParam("is_follow", 1) == 1);
            return ex.ok("");
        });
    }

    /** The anchor of the stream tvid of a match, or null. */
    private static JSONObject anchorOf(Exchange ex, JSONObject match, long tvid) {
        JSONArray tv = match.getJSONArray("tv");
        if (tv != null) for (int i = 0; i < tv.size(); i++) {
            if (tv.getJSONObject(i).getLongValue("id") == tvid) return anchor(ex, tv.getJSONObject(i).getLongValue("member_id"));
        }
        return null;
    }

    static JSONObject anchor(Exchange ex, long memberId) {
        for (JSONObject a : ex.store.objects("anchors")) if (a.getLongValue("member_id") == memberId) return a;
        return null;
    }
}
