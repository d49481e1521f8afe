/*
 * Part of the stand-in backend (see StubServer): the caller's notifications and push token.
 * Notifications are kept per account (seed "messages_notifications", keyed by phone), each read or
 * unread; a page handed out marks its notifications read. is_next 0 asks for what is newer than
 * cursor_id and the caller's timestamp (the newest page when both are 0), 1 for the page older than
 * cursor_id; pages are newest first. The heartbeat reports the caller's unread count.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class MessageRoutes {

    static final int PAGE_SIZE = 10;

    /** The push token each account registered last, keyed by phone. */
    static final Map<StubServer.State, Map<String, String>> PUSH_TOKENS = new HashMap<>();

    private MessageRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v3/notification/get_notifications", MessageRoutes::notifications);
        server.route("/v3/notification/set_push_token", call -> {
            String token = call.str("token");
            if (token == null || token.isEmpty()) throw new StubServer.ApiError(-1, "token不能为空");
            PUSH_TOKENS.computeIfAbsent(call.state, s -> new HashMap<>()).put(call.phone(), token);
            return new JsonObject();
        });
    }

    /** The push token that the account registered, or null. */
    public static String pushToken(StubServer.State state, String phone) {
        Map<String, String> tokens = PUSH_TOKENS.get(state);
        return tokens == null ? null : tokens.get(phone);
    }

    public static int unread(StubServer.State state, String phone) {
        int count = 0;
        for (JsonElement e : of(state, phone)) {
            if (e.getAsJsonObject().get("unread").getAsBoolean()) count++;
        }
        return count;
    }

    /** The account's notifications, oldest first. */
    static JsonArray of(StubServer.State state, String phone) {
        JsonObject all = state.seed.getAsJsonObject("messages_notifications");
        if (!all.has(phone)) all.add(phone, new JsonArray());
        return all.getAsJsonArray(phone);
    }

    private static JsonObject notifications(StubServer.Call call) throws StubServer.ApiError {
        JsonArray mine = of(call.state, call.phone());
        long cursor = call.body.has("cursor_id") ? call.body.get("cursor_id").getAsLong() : 0;
        long since = call.body.has("timestamp") ? call.body.get("timestamp").getAsLong() : 0;
        boolean older = call.body.has("is_next") && call.body.get("is_next").getAsInt() == 1;
        JsonArray page = new JsonArray();
        long pageTime = since;
        for (int i = mine.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            JsonObject n = mine.get(i).getAsJsonObject();
            long id = n.get("id").getAsLong();
            long time = n.get("timestamp").getAsLong();
            if (older ? id < cursor : id > cursor && time > since) {
                n.addProperty("unread", false);
                JsonObject out = n.deepCopy();
                out.remove("unread");
                page.add(out);
                pageTime = Math.max(pageTime, time);
            }
        }
        JsonObject data = new JsonObject();
        data.add("notifications", page);
        data.addProperty("timestamp", pageTime);
        return data;
    }
}
