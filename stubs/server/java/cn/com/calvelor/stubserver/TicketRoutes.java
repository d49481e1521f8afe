/*
 * Part of the stand-in backend (see StubServer): the profile's tickets and what goes with them.
 * The caller's bus tickets (those of its paid bus contracts, BusRoutes, and the seed's
 * "tickets_contracts", each ride's day counted from the day the server starts) and its shuttle
 * tickets (ShuttleRoutes, on the day bought) are listed by day and marked per day in a month map;
 * a ticket's detail tells whether it can still be refunded, a refund is taken only before the
 * refund window closes ahead of departure and gives the fare back to the balance (a shuttle
 * ticket's refund is ShuttleRoutes'), a review only for a ridden ticket; common addresses are
 * kept per caller without duplicates; company verification matches a company code or a company
 * mail domain (seed "tickets_companies"); complaints are checked and kept.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class TicketRoutes {

    /** Per server state: each caller's common addresses and complaints. */
    static final class Store {
        final Map<String, JsonArray> locations = new HashMap<>();
        final List<JsonObject> complaints = new ArrayList<>();
        int nextLocId = 1;
    }

    private static final Map<StubServer.State, Store> STORES = new WeakHashMap<>();

    private TicketRoutes() {
    }

    static Store store(StubServer.State state) {
        synchronized (STORES) {
            Store store = STORES.get(state);
            if (store == null) {
                store = new Store();
                STORES.put(state, store);
            }
            return store;
        }
    }

    static void register(StubServer server) {
        server.route("/v3/contracts/get_tickets_multi", TicketRoutes::ticketsOfDay);
        server.route("/v3/contracts/get_tickets_map", TicketRoutes::ticketMap);
        server.route("/v3/pay/get_ticket_detail", TicketRoutes::ticketDetail);
        server.route("/v3/contracts/refund_contract_ticket", TicketRoutes::refund);
        server.route("/v3/contracts/review_contract", TicketRoutes::review);
        server.route("/v3/account/common_loc", TicketRoutes::commonLocations);
        server.route("/v3/account/add_common_loc", TicketRoutes::addCommonLocation);
        server.route("/v3/account/del_common_loc", TicketRoutes::deleteCommonLocation);
        server.route("/v3/buses/get_all_line", TicketRoutes::allLines);
        server.route("/v3/account/complaint", TicketRoutes::complain);
        server.route("/v3/account/verify_company", TicketRoutes::verifyCompany);
        server.route("/v3/account/reset_company_verification", TicketRoutes::resetVerification);
    }

    // ---- tickets ----

    /** The caller's tickets; each gets its departure and arrival times on first use. */
    static List<JsonObject> tickets(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : call.state.seed.getAsJsonArray("tickets_contracts")) {
            JsonObject t = e.getAsJsonObject();
            if (!phone.equals(t.get("phone").getAsString())) continue;
            if (!t.has("dept_at")) {
                t.addProperty("dept_at", at(t.get("day_offset").getAsInt(), t.get("dept_time").getAsString()));
                t.addProperty("dest_at", at(t.get("day_offset").getAsInt(), t.get("arrive_time").getAsString()));
                t.addProperty("created_at", t.get("dept_at").getAsLong() - t.get("paid_days_before").getAsLong() * 86400);
            }
            mine.add(t);
        }
        for (JsonObject bought : BusRoutes.paidTickets(call.state, phone)) {
            for (JsonElement seat : bought.getAsJsonArray("date_seats")) mine.add(seat.getAsJsonObject());
        }
        return mine;
    }

    private static long at(int dayOffset, String clock) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(clock.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(clock.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static JsonObject ticket(StubServer.Call call, String ticketId) throws StubServer.ApiError {
        for (JsonObject t : tickets(call)) {
            if (t.get("ticket_id").getAsString().equals(ticketId)) return t;
        }
        throw new StubServer.ApiError(40401, "车票不存在");
    }

    private static JsonObject line(StubServer.Call call, String lineId) {
        for (JsonElement e : call.state.seed.getAsJsonArray("tickets_lines")) {
            if (e.getAsJsonObject().get("line_id").getAsString().equals(lineId)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** A seeded ticket's line; a ticket of the bus area carries its line's names itself. */
    private static JsonObject lineOf(StubServer.Call call, JsonObject ticket) {
        JsonObject line = line(call, ticket.get("line_id").getAsString());
        return line.size() == 0 ? ticket : line;
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static int[] ymd(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** The tickets whose ride is on the day of the given timestamp (seconds). */
    private static JsonObject ticketsOfDay(StubServer.Call call) throws StubServer.ApiError {
        int[] day = ymd(call.body.get("timestamp").getAsLong());
        JsonArray contracts = new JsonArray();
        for (JsonObject t : tickets(call)) {
            if (!java.util.Arrays.equals(day, ymd(t.get("dept_at").getAsLong()))) continue;
            JsonObject line = lineOf(call, t);
            JsonObject desc = new JsonObject();
            desc.add("line_name", line.get("line_name"));
            desc.add("line_code", line.get("line_code"));
            desc.add("dept_station_name", line.get("dept_station_name"));
            desc.add("dest_station_name", line.get("dest_station_name"));
            desc.addProperty("dept_time_str", format(t.get("dept_at").getAsLong(), "MM月dd日 HH:mm"));
            desc.addProperty("price", t.get("price").getAsString());
            JsonObject seat = new JsonObject();
            seat.add("ticket_id", t.get("ticket_id"));
            seat.add("dept_at", t.get("dept_at"));
            seat.add("dest_at", t.get("dest_at"));
            seat.add("seat", t.get("seat"));
            seat.add("use_status", t.get("use_status"));
            seat.addProperty("ticket_color", BusRoutes.TICKET_COLOR);
            seat.addProperty("show_color_ahead_in_seconds", BusRoutes.SHOW_COLOR_AHEAD_SECONDS);
            seat.add("plate", line.get("plate"));
            seat.addProperty("dept_at_str", format(t.get("dept_at").getAsLong(), "HH:mm"));
            seat.addProperty("dept_weektime", format(t.get("dept_at").getAsLong(), "E"));
            seat.addProperty("check_time", t.has("check_time") ? t.get("check_time").getAsLong() : 0);
            JsonArray seats = new JsonArray();
            seats.add(seat);
            JsonObject bus = new JsonObject();
            bus.add("line_id", t.get("line_id"));
            bus.add("contract_id", t.get("contract_id"));
            bus.add("desc_info", desc);
            bus.add("date_seats", seats);
            JsonObject contract = new JsonObject();
            contract.addProperty("type", 0);
            contract.add("bus_ticket", bus);
            contracts.add(contract);
        }
        for (JsonObject shuttle : ShuttleRoutes.ticketViews(call.state, call.phone())) {
            if (!java.util.Arrays.equals(day, ymd(shuttle.get("create_time").getAsLong()))) continue;
            JsonObject contract = new JsonObject();
            contract.addProperty("type", 1);
            contract.add("shuttle_ticket", shuttle);
            contracts.add(contract);
        }
        JsonObject data = new JsonObject();
        data.add("contracts", contracts);
        return data;
    }

    /** Per day of the asked months (1-based): 1 when a ticket is still to be used, 2 when all are used or refunded. */
    private static JsonObject ticketMap(StubServer.Call call) throws StubServer.ApiError {
        Map<String, JsonObject> days = new HashMap<>();
        JsonArray result = new JsonArray();
        // each ride's time and whether it is still to be used
        Map<Long, Boolean> rides = new HashMap<>();
        for (JsonObject t : tickets(call)) {
            int use = t.get("use_status").getAsInt();
            rides.merge(t.get("dept_at").getAsLong(), use == 1 || use == 2, Boolean::logicalOr);
        }
        for (JsonObject s : ShuttleRoutes.ticketViews(call.state, call.phone())) {
            rides.merge(s.get("create_time").getAsLong(), s.get("refundable").getAsInt() == 1, Boolean::logicalOr);
        }
        for (JsonElement m : call.body.getAsJsonArray("months")) {
            int year = m.getAsJsonObject().get("year").getAsInt();
            int month = m.getAsJsonObject().get("month").getAsInt();
            for (Map.Entry<Long, Boolean> t : rides.entrySet()) {
                int[] d = ymd(t.getKey());
                if (d[0] != year || d[1] != month) continue;
                String key = d[0] + "-" + d[1] + "-" + d[2];
                JsonObject day = days.get(key);
                if (day == null) {
                    day = new JsonObject();
                    day.addProperty("year", d[0]);
                    day.addProperty("month", d[1]);
                    day.addProperty("day", d[2]);
                    day.addProperty("status", 2);
                    days.put(key, day);
                    result.add(day);
                }
                if (t.getValue()) day.addProperty("status", 1);
            }
        }
        JsonObject data = new JsonObject();
        data.add("have_ticket_days", result);
        return data;
    }

    private static JsonObject ticketDetail(StubServer.Call call) throws StubServer.ApiError {
        JsonObject t = ticket(call, call.str("ticket_id"));
        JsonObject line = lineOf(call, t);
        long deptAt = t.get("dept_at").getAsLong();
        JsonObject data = new JsonObject();
        data.add("id", t.get("ticket_id"));
        data.addProperty("type", t.has("type") ? t.get("type").getAsInt() : 1);
        data.add("line_code", line.get("line_code"));
        data.add("line_name", line.get("line_name"));
        data.add("departure_name", line.get("dept_station_name"));
        data.add("destination_name", line.get("dest_station_name"));
        data.add("date", t.get("created_at"));
        data.addProperty("dept_date", format(deptAt, "yyyy-MM-dd"));
        data.addProperty("dept_time", format(deptAt, "HH:mm"));
        data.add("seat", t.get("seat"));
        data.add("amount", t.has("fare") ? t.get("fare") : t.get("price"));
        data.add("real_pay", t.get("price"));
        data.addProperty("trade_type", "余额");
        data.add("status", t.get("use_status"));
        data.addProperty("dept_at", deptAt);
        data.add("refund_ahead_in_seconds", call.state.seed.get("tickets_refund_ahead_in_seconds"));
        data.add("plate", line.get("plate"));
        if (t.has("comment")) data.add("comment", t.get("comment"));
        return data;
    }

    /** A paid ticket is refunded while its refund window before departure is still open. */
    private static JsonObject refund(StubServer.Call call) throws StubServer.ApiError {
        if (ShuttleRoutes.tickets(call.state).has(call.str("ticket_id"))) return ShuttleRoutes.refund(call, call.str("ticket_id"));
        JsonObject t = ticket(call, call.str("ticket_id"));
        if (t.get("use_status").getAsInt() != 2) throw new StubServer.ApiError(40001, "该车票不可退");
        long now = System.currentTimeMillis() / 1000;
        if (now >= t.get("dept_at").getAsLong() - call.state.seed.get("tickets_refund_ahead_in_seconds").getAsLong()) {
            throw new StubServer.ApiError(40002, "已过退票时间，发车前半小时内及发车后不能退票");
        }
        t.addProperty("use_status", 5);
        ProfileRoutes.setBalance(call.state, call.phone(), ProfileRoutes.balance(call) + t.get("price").getAsDouble(), "班车退票");
        return new JsonObject();
    }

    /** A ridden ticket is reviewed once; each configured item needs a score from 1 to 5. */
    private static JsonObject review(StubServer.Call call) throws StubServer.ApiError {
        JsonObject t = ticket(call, call.str("ticket_id"));
        if (t.get("use_status").getAsInt() != 3) throw new StubServer.ApiError(40003, "只能评价已乘坐且未评价的车票");
        JsonArray items = call.body.has("comment_items") ? call.body.getAsJsonArray("comment_items") : new JsonArray();
        for (JsonElement item : items) {
            int score = item.getAsJsonObject().has("score") ? item.getAsJsonObject().get("score").getAsInt() : 0;
            if (score < 1 || score > 5) throw new StubServer.ApiError(40004, "请为每一项打分");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment", call.str("comment") == null ? "" : call.str("comment"));
        comment.addProperty("created_at", System.currentTimeMillis() / 1000);
        comment.addProperty("comment_stamp", System.currentTimeMillis() / 1000);
        comment.add("items", items);
        t.add("comment", comment);
        t.addProperty("use_status", 4);
        return new JsonObject();
    }

    // ---- common addresses ----

    private static JsonArray locations(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        Store store = store(call.state);
        JsonArray list = store.locations.get(phone);
        if (list == null) {
            list = new JsonArray();
            store.locations.put(phone, list);
        }
        return list;
    }

    private static JsonObject commonLocations(StubServer.Call call) throws StubServer.ApiError {
        JsonObject data = new JsonObject();
        data.add("common_locs", locations(call));
        return data;
    }

    /** A place already among the caller's addresses (same name, or the same spot) is refused. */
    private static JsonObject addCommonLocation(StubServer.Call call) throws StubServer.ApiError {
        JsonObject loc = call.body.getAsJsonObject("common_loc").getAsJsonObject("location");
        if (loc == null || !loc.has("name") || loc.get("name").getAsString().trim().isEmpty()) {
            throw new StubServer.ApiError(40005, "请选择地址");
        }
        JsonArray list = locations(call);
        for (JsonElement e : list) {
            JsonObject old = e.getAsJsonObject().getAsJsonObject("location");
            boolean sameSpot = Math.abs(old.get("lat").getAsDouble() - loc.get("lat").getAsDouble()) < 1e-5
                    && Math.abs(old.get("lng").getAsDouble() - loc.get("lng").getAsDouble()) < 1e-5;
            if (sameSpot || old.get("name").getAsString().equals(loc.get("name").getAsString())) {
                throw new StubServer.ApiError(40006, "该地址已在常用地址中");
            }
        }
        String id = String.valueOf(store(call.state).nextLocId++);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.add("location", loc);
        list.add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("loc_id", id);
        return data;
    }

    private static JsonObject deleteCommonLocation(StubServer.Call call) throws StubServer.ApiError {
        JsonArray list = locations(call);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsString().equals(call.str("loc_id"))) {
                list.remove(i);
                return new JsonObject();
            }
        }
        throw new StubServer.ApiError(40402, "该地址不存在");
    }

    // ---- lines, complaints ----

    private static JsonObject allLines(StubServer.Call call) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : call.state.seed.getAsJsonArray("tickets_lines")) {
            JsonObject brief = new JsonObject();
            brief.add("line_id", e.getAsJsonObject().get("line_id"));
            brief.add("line_code", e.getAsJsonObject().get("line_code"));
            brief.add("line_name", e.getAsJsonObject().get("line_name"));
            lines.add(brief);
        }
        JsonObject data = new JsonObject();
        data.add("lines", lines);
        return data;
    }

    /** A complaint names a known line, a date, an 11-digit phone, and a reason picked or written. */
    private static JsonObject complain(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject line = call.body.getAsJsonObject("line");
        if (line == null || !line.has("line_id") || line(call, line.get("line_id").getAsString()).size() == 0) {
            throw new StubServer.ApiError(40007, "请选择投诉的线路");
        }
        if (call.str("dept_date") == null || call.str("dept_date").isEmpty()) throw new StubServer.ApiError(40008, "请选择乘车日期");
        String contact = call.str("phone");
        if (contact == null || !contact.matches("\\d{11}")) throw new StubServer.ApiError(40009, "请填写11位联系电话");
        JsonArray picks = call.body.has("reason_pick") && call.body.get("reason_pick").isJsonArray()
                ? call.body.getAsJsonArray("reason_pick") : new JsonArray();
        String content = call.str("reason_content");
        if (picks.size() == 0 && (content == null || content.trim().isEmpty())) {
            throw new StubServer.ApiError(40010, "请选择或填写投诉内容");
        }
        JsonObject complaint = call.body.deepCopy();
        complaint.addProperty("from", phone);
        store(call.state).complaints.add(complaint);
        return new JsonObject();
    }

    // ---- company verification ----

    /** The caller's company info, kept in the profile that get_profile reports. */
    private static JsonObject company(StubServer.Call call) throws StubServer.ApiError {
        JsonObject account = ProfileRoutes.account(call);
        if (!account.has("company_info")) {
            JsonObject info = new JsonObject();
            info.addProperty("name", "");
            info.addProperty("email", "");
            info.addProperty("verified", 0);
            account.add("company_info", info);
        }
        return account.getAsJsonObject("company_info");
    }

    /**
     * A company code verifies at once (2); a mail address of a company's domain waits for the
     * mail to be confirmed (1); anything else is refused.
     */
    private static JsonObject verifyCompany(StubServer.Call call) throws StubServer.ApiError {
        JsonObject info = company(call);
        if (info.get("verified").getAsInt() == 2) throw new StubServer.ApiError(40011, "您已通过企业认证");
        String key = call.str("key") == null ? "" : call.str("key").trim();
        for (JsonElement e : call.state.seed.getAsJsonArray("tickets_companies")) {
            JsonObject c = e.getAsJsonObject();
            if (key.contains("@")) {
                if (key.toLowerCase(Locale.ROOT).endsWith("@" + c.get("email_domain").getAsString())) {
                    info.add("name", c.get("name"));
                    info.addProperty("email", key);
                    info.addProperty("verified", 1);
                    return answer(info);
                }
            } else if (key.equalsIgnoreCase(c.get("code").getAsString())) {
                info.add("name", c.get("name"));
                info.addProperty("email", "");
                info.addProperty("verified", 2);
                return answer(info);
            }
        }
        throw new StubServer.ApiError(40012, key.contains("@") ? "该邮箱不属于已合作的企业" : "认证码无效");
    }

    private static JsonObject answer(JsonObject info) {
        JsonObject data = new JsonObject();
        data.add("company_info", info.deepCopy());
        return data;
    }

    private static JsonObject resetVerification(StubServer.Call call) throws StubServer.ApiError {
        JsonObject info = company(call);
        if (info.get("verified").getAsInt() == 0) throw new StubServer.ApiError(40013, "您尚未进行企业认证");
        info.addProperty("name", "");
        info.addProperty("email", "");
        info.addProperty("verified", 0);
        return new JsonObject();
    }
}
