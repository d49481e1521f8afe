/*
 * Part of the stand-in backend (see StubServer): what the home screen's background work calls.
 * - adverts: the seed's adverts for the tabs that the tab list holds now;
 * - heartbeat: the caller's badges counted from its inbox (new coupons, unread notifications), its
 *   bike state (BicycleRoutes.heartState) and whether a newer release than the caller's "version"
 *   header exists; a queued server pop-up rides along as `extra`, each one once;
 * - version check: the latest release against the caller's version: none (type 0) when the caller
 *   has it, forced (type 2) below the oldest supported version, ordinary (type 1) otherwise; the
 *   APK is served from this server;
 * - available tickets: the caller's bus seats whose ride has not ended and its shuttle tickets of
 *   today, those of the bus and shuttle areas' contracts and any kept here ("home_tickets"); ticket
 *   checks uploaded by the device are recorded on the caller's tickets;
 * - a scanned payment code: the vehicle it names gives a bus (type 1: a contract of the bus area
 *   for a ride on the bus's line today, see BusRoutes.quickContract) or shuttle (type 2: a contract
 *   of the shuttle area for the shuttle's line) payment contract; an unknown code gives type 0.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class HomeRoutes {

    static final String APK_PATH = "/download/calvelor.apk";
    /** The art of the seed's adverts: a plain placeholder picture. */
    static final String ADVERT_IMAGE_PATH = "/home/advert.png";

    private HomeRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v3/account/check_update", HomeRoutes::checkUpdate);
        server.route("/v3/contracts/get_available_tickets", HomeRoutes::availableTickets);
        server.route("/v3/bus/check_bus_ticket", call -> recordChecks(call, "bus_tickets"));
        server.route("/v3/scan/get_pay_info", HomeRoutes::payInfo);
        server.file(APK_PATH, HomeRoutes::apk);
        server.file(ADVERT_IMAGE_PATH, call -> image());
    }

    /** The adverts of the tabs the tab list holds now. */
    static JsonObject adverts(StubServer.Call call) {
        JsonArray tabs = call.state.seed.getAsJsonArray("tabs");
        JsonArray adverts = new JsonArray();
        for (JsonElement advert : call.state.seed.getAsJsonArray("adverts")) {
            for (JsonElement tab : tabs) {
                if (tab.getAsJsonObject().get("title").equals(advert.getAsJsonObject().get("tab_title"))) {
                    adverts.add(advert);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("adverts", adverts);
        return data;
    }

    /** Badge counts from the caller's inbox and bike state; a queued pop-up goes out with it, once. */
    static JsonObject heart(StubServer.Call call) {
        JsonObject heart = new JsonObject();
        String phone = call.token == null ? null : call.state.sessions.get(call.token);
        JsonObject inbox = phone == null ? null : inboxes(call).getAsJsonObject(phone);
        heart.addProperty("coupon", inbox == null ? 0 : countFalse(inbox.getAsJsonArray("coupons"), "seen"));
        heart.addProperty("notification", phone == null ? 0 : MessageRoutes.unread(call.state, phone));
        heart.addProperty("bicycle", phone == null ? 0 : BicycleRoutes.heartState(call.state, phone));
        heart.addProperty("version", callerVersion(call) < release(call).get("version_code").getAsInt() ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("heart", heart);
        JsonArray popups = call.state.seed.getAsJsonArray("home_popups");
        if (popups != null && popups.size() > 0) {
            data.add("extra", popups.remove(0));
        }
        return data;
    }

    private static JsonObject inboxes(StubServer.Call call) {
        if (!call.state.seed.has("home_inbox")) call.state.seed.add("home_inbox", new JsonObject());
        return call.state.seed.getAsJsonObject("home_inbox");
    }

    private static int countFalse(JsonArray items, String flag) {
        int count = 0;
        if (items == null) return 0;
        for (JsonElement item : items) {
            JsonElement value = item.getAsJsonObject().get(flag);
            if (value == null || !value.getAsBoolean()) count++;
        }
        return count;
    }

    private static JsonObject release(StubServer.Call call) {
        return call.state.seed.getAsJsonObject("home_release");
    }

    private static int callerVersion(StubServer.Call call) {
        String version = call.headers.getFirst("version");
        return version == null ? 0 : Integer.parseInt(version);
    }

    private static JsonObject checkUpdate(StubServer.Call call) {
        JsonObject release = release(call);
        int caller = callerVersion(call);
        JsonObject data = new JsonObject();
        if (caller >= release.get("version_code").getAsInt()) {
            data.addProperty("type", 0);
            return data;
        }
        data.addProperty("type", caller < release.get("min_version_code").getAsInt() ? 2 : 1);
        data.addProperty("version_code", release.get("version_code").getAsInt());
        data.addProperty("version", release.get("version").getAsString());
        data.addProperty("desc", release.get("desc").getAsString());
        data.addProperty("android_url", "http://" + call.headers.getFirst("Host") + APK_PATH);
        return data;
    }

    /** The latest release's package: a zip that names the release (no signed build can be had). */
    private static byte[] apk(StubServer.Call call) {
        JsonObject release = release(call);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version=" + release.get("version").getAsString() + "\nversion_code="
                    + release.get("version_code").getAsInt() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] image() {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject tickets(StubServer.Call call, String phone) {
        if (!call.state.seed.has("home_tickets")) call.state.seed.add("home_tickets", new JsonObject());
        JsonObject all = call.state.seed.getAsJsonObject("home_tickets");
        if (!all.has(phone)) {
            JsonObject mine = new JsonObject();
            mine.add("bus_tickets", new JsonArray());
            mine.add("shuttle_tickets", new JsonArray());
            all.add(phone, mine);
        }
        return all.getAsJsonObject(phone);
    }

    /** The caller's tickets of the kind: those kept here and those that the bus or shuttle area sold. */
    private static JsonArray own(StubServer.Call call, String kind) throws StubServer.ApiError {
        JsonArray all = new JsonArray();
        all.addAll(tickets(call, call.phone()).getAsJsonArray(kind));
        boolean bus = "bus_tickets".equals(kind);
        for (JsonObject t : bus ? BusRoutes.paidTickets(call.state, call.phone()) : ShuttleRoutes.ticketViews(call.state, call.phone())) all.add(t);
        return all;
    }

    private static JsonObject availableTickets(StubServer.Call call) throws StubServer.ApiError {
        long now = System.currentTimeMillis() / 1000;
        JsonArray bus = new JsonArray();
        for (JsonElement e : own(call, "bus_tickets")) {
            JsonObject ticket = e.getAsJsonObject().deepCopy();
            JsonArray seats = new JsonArray();
            for (JsonElement seat : ticket.getAsJsonArray("date_seats")) {
                if (seat.getAsJsonObject().get("dest_at").getAsLong() > now) seats.add(seat);
            }
            if (seats.size() == 0) continue;
            ticket.add("date_seats", seats);
            bus.add(ticket);
        }
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        JsonArray shuttle = new JsonArray();
        for (JsonElement e : own(call, "shuttle_tickets")) {
            long created = e.getAsJsonObject().get("create_time").getAsLong();
            if (java.time.Instant.ofEpochSecond(created).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                shuttle.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("bus_tickets", bus);
        data.add("shuttle_tickets", shuttle);
        return data;
    }

    /** Marks each uploaded check on the caller's ticket (bus: its date seat) as checked then. */
    private static JsonObject recordChecks(StubServer.Call call, String kind) throws StubServer.ApiError {
        JsonObject mine = tickets(call, call.phone());
        int recorded = 0;
        for (JsonElement check : call.body.getAsJsonArray("tickets")) {
            String id = check.getAsJsonObject().get("ticket_id").getAsString();
            long time = check.getAsJsonObject().get("check_time").getAsLong();
            for (JsonElement e : own(call, kind)) {
                JsonArray holders = new JsonArray();
                if ("bus_tickets".equals(kind)) holders = e.getAsJsonObject().getAsJsonArray("date_seats");
                else holders.add(e);
                for (JsonElement h : holders) {
                    JsonObject holder = h.getAsJsonObject();
                    if (!id.equals(holder.get("ticket_id").getAsString())) continue;
                    holder.addProperty("bus_tickets".equals(kind) ? "use_status" : "status", "bus_tickets".equals(kind) ? 3 : 2);
                    holder.addProperty("check_time", time);
                    recorded++;
                }
            }
        }
        if (recorded == 0) throw new StubServer.ApiError(1, "车票不存在");
        if (!mine.has("checks")) mine.add("checks", new JsonArray());
        mine.getAsJsonArray("checks").addAll(call.body.getAsJsonArray("tickets"));
        return new JsonObject();
    }

    static JsonObject payInfo(StubServer.Call call) throws StubServer.ApiError {
        call.phone();
        String code = call.str("qr_code");
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        JsonArray vehicles = call.state.seed.getAsJsonArray("home_pay_codes");
        for (JsonElement e : vehicles) {
            JsonObject vehicle = e.getAsJsonObject();
            if (!vehicle.get("qr_code").getAsString().equals(code)) continue;
            int type = vehicle.get("type").getAsInt();
            if (type == 1) {
                JsonObject bus = BusRoutes.quickContract(call, vehicle.get("line_id").getAsString());
                bus.addProperty("type", type);
                return bus;
            }
            return ShuttleRoutes.createContract(call, vehicle.get("line_id").getAsString());
        }
        data.addProperty("type", 0);
        return data;
    }
}
