package cn.com.calvelor.stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** What the stand-in server kept of the profile's requests, for the tickets area's tests. */
public final class TicketRoutesView {

    private TicketRoutesView() {
    }

    public static List<JsonObject> complaints(StubServer server) {
        return TicketRoutes.store(server.state()).complaints;
    }
}
