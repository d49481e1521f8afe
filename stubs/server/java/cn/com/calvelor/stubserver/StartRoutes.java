/*
 * Part of the stand-in backend (see StubServer): what the app's start calls. The app's
 * configuration and the home tabs are answered in full when the caller's timestamp is older than
 * the server's, and without them otherwise; the adverts and the heartbeat are
 * answered by HomeRoutes.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonObject;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v3/other/config", call -> since(call, "config_timestamp", "config", "config"));
        server.route("/v3/other/get_tab_list", call -> since(call, "tabs_timestamp", "tabs", "tabs"));
        server.route("/v3/other/get_tab_ads", HomeRoutes::adverts);
        server.route("/v3/banner/get_banners", call -> field(call, "banners", "banners"));
        server.route("/v3/account/heart", HomeRoutes::heart);
    }

    /** Answers seed[key] under name, with the seed's timestamp, unless the caller already has it. */
    private static JsonObject since(StubServer.Call call, String timestampKey, String key, String name) {
        long serverTime = call.state.seed.get(timestampKey).getAsLong();
        String callerTime = call.str("timestamp");
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", serverTime);
        if (callerTime == null || Long.parseLong(callerTime) < serverTime) {
            data.add(name, call.state.seed.get(key));
        }
        return data;
    }

    private static JsonObject field(StubServer.Call call, String key, String name) {
        JsonObject data = new JsonObject();
        data.add(name, call.state.seed.get(key));
        return data;
    }
}
