/*
 * Part of the stand-in backend (see StubServer): the shuttle buses. The lines and their stations
 * come from seed-shuttle.json; the shuttles' positions are computed from the clock (a shuttle
 * leaves the first station every interval_time minutes during business hours and reaches the last
 * one run_seconds later). A purchase makes a contract for a line; paying it for N tickets costs N
 * times the line's price, less a chosen coupon, taken from the caller's one stored balance
 * (ProfileRoutes; refused when short; an Alipay or WeChat part is never paid here, so such a
 * contract stays unpaid). A scanned shuttle code opens such a contract too. Tickets
 * (status 1 unused, 2 checked, 3 refunded) are valid on the day they were bought until the line's
 * business end; a check marks an unused valid ticket used (a repeated one is taken), and a refund
 * gives an unused ticket's price back.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class ShuttleRoutes {

    static final int STATUS_UNUSED = 1;
    static final int STATUS_CHECKED = 2;
    static final int STATUS_REFUNDED = 3;
    private static final int TAG_SHUTTLE = 2;

    private ShuttleRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v3/shuttle/shuttle_lines_page", ShuttleRoutes::linesPage);
        server.route("/v3/shuttle/real_time_position", ShuttleRoutes::positions);
        server.route("/v3/pay/create_contract_shuttle", ShuttleRoutes::createContract);
        server.route("/v3/pay/pay_shuttle", ShuttleRoutes::pay);
        server.route("/v3/scan/get_pay_info", ShuttleRoutes::payInfo);
        server.route("/v3/pay/search_pay_status", ShuttleRoutes::payStatus);
        server.route("/v3/pay/get_paid_shuttle_ticket", ShuttleRoutes::paidTickets);
        server.route("/v3/shuttle/check_shuttle_ticket", ShuttleRoutes::check);
        server.route("/v3/shuttle/refund_shuttle_ticket", call -> refund(call, call.str("contract_id")));
        server.route("/v3/shuttle/get_shuttle_ticket_detail", ShuttleRoutes::ticketDetail);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject seedObject(StubServer.State state, String key) {
        if (!state.seed.has(key)) state.seed.add(key, new JsonObject());
        return state.seed.getAsJsonObject(key);
    }

    /** The tickets sold, by ticket id; each keeps its buyer's phone and contract. */
    static JsonObject tickets(StubServer.State state) {
        return seedObject(state, "shuttle_tickets");
    }

    private static JsonObject contracts(StubServer.State state) {
        return seedObject(state, "shuttle_contracts");
    }

    private static JsonObject line(StubServer.State state, String lineId) throws StubServer.ApiError {
        for (JsonElement e : state.seed.getAsJsonArray("shuttle_lines")) {
            if (e.getAsJsonObject().get("line_id").getAsString().equals(lineId)) return e.getAsJsonObject();
        }
        throw new StubServer.ApiError(-1, "线路不存在");
    }

    /** Seconds since the epoch at "HH:mm" of the day of the given time ("24:00" is the day's end). */
    private static long timeOfDay(long at, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at * 1000);
        String[] parts = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000 + Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L;
    }

    private static String day(long at) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(at * 1000));
    }

    // ---- lines and positions ----

    /** The lines, nearest first when the caller says where it is, with the next departure. */
    private static JsonObject linesPage(StubServer.Call call) {
        JsonArray lines = new JsonArray();
        JsonObject loc = call.body.has("loc") && call.body.get("loc").isJsonObject() ? call.body.getAsJsonObject("loc") : null;
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
        for (JsonElement e : call.state.seed.getAsJsonArray("shuttle_lines")) sorted.add(e.getAsJsonObject());
        if (loc != null) {
            sorted.sort(java.util.Comparator.comparingDouble(l -> nearest(l, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble())));
        }
        long now = now();
        for (JsonObject line : sorted) {
            JsonObject out = line.deepCopy();
            out.addProperty("next_time", nextDeparture(line, now));
            lines.add(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", now);
        data.add("lines", lines);
        return data;
    }

    private static double nearest(JsonObject line, double lat, double lng) {
        double best = Double.MAX_VALUE;
        for (JsonElement s : line.getAsJsonArray("stations")) {
            JsonObject p = s.getAsJsonObject().getAsJsonObject("location");
            double dLat = p.get("lat").getAsDouble() - lat;
            double dLng = p.get("lng").getAsDouble() - lng;
            best = Math.min(best, dLat * dLat + dLng * dLng);
        }
        return best;
    }

    private static long headway(JsonObject line) {
        return Long.parseLong(line.get("interval_time").getAsString()) * 60;
    }

    /** "HH:mm" of the next departure from the first station today, or "" when none is left. */
    private static String nextDeparture(JsonObject line, long now) {
        long start = timeOfDay(now, line.get("business_start").getAsString());
        long end = timeOfDay(now, line.get("business_end").getAsString());
        long next = now <= start ? start : start + ((now - start + headway(line) - 1) / headway(line)) * headway(line);
        return next >= end ? "" : new SimpleDateFormat("HH:mm", Locale.US).format(new Date(next * 1000));
    }

    /** Each shuttle on the road now: where it is along the line's stations and its next stop. */
    private static JsonObject positions(StubServer.Call call) throws StubServer.ApiError {
        JsonObject line = line(call.state, call.str("line_id"));
        JsonArray reals = new JsonArray();
        long now = now();
        long start = timeOfDay(now, line.get("business_start").getAsString());
        long end = timeOfDay(now, line.get("business_end").getAsString());
        long run = line.get("run_seconds").getAsLong();
        if (line.get("status").getAsInt() == 0) {
            for (long dept = start; dept < end && dept <= now; dept += headway(line)) {
                if (now < dept + run) reals.add(along(line, dept, (now - dept) / (double) run));
            }
        }
        JsonObject data = new JsonObject();
        data.add("bus_reals", reals);
        return data;
    }

    /** The point at the given share of the line's length, between two of its stations. */
    private static JsonObject along(JsonObject line, long dept, double share) {
        JsonArray stations = line.getAsJsonArray("stations");
        double[] legs = new double[stations.size() - 1];
        double total = 0;
        for (int i = 0; i < legs.length; i++) {
            legs[i] = distance(loc(stations, i), loc(stations, i + 1));
            total += legs[i];
        }
        double left = share * total;
        int leg = 0;
        while (leg < legs.length - 1 && left > legs[leg]) {
            left -= legs[leg];
            leg++;
        }
        double f = legs[leg] == 0 ? 0 : Math.min(1, left / legs[leg]);
        JsonObject a = loc(stations, leg);
        JsonObject b = loc(stations, leg + 1);
        JsonObject location = new JsonObject();
        location.addProperty("lat", a.get("lat").getAsDouble() + (b.get("lat").getAsDouble() - a.get("lat").getAsDouble()) * f);
        location.addProperty("lng", a.get("lng").getAsDouble() + (b.get("lng").getAsDouble() - a.get("lng").getAsDouble()) * f);
        JsonObject real = new JsonObject();
        real.addProperty("bus_id", line.get("line_code").getAsString() + "-" + dept);
        real.addProperty("dept_at", dept);
        real.add("location", location);
        real.add("next_station", stations.get(leg + 1).getAsJsonObject().getAsJsonObject("station").get("short_name"));
        return real;
    }

    private static JsonObject loc(JsonArray stations, int i) {
        return stations.get(i).getAsJsonObject().getAsJsonObject("location");
    }

    private static double distance(JsonObject a, JsonObject b) {
        double dLat = a.get("lat").getAsDouble() - b.get("lat").getAsDouble();
        double dLng = a.get("lng").getAsDouble() - b.get("lng").getAsDouble();
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    // ---- buying ----

    /** A contract to buy tickets of a running line, priced from the line, with the caller's balance. */
    private static JsonObject createContract(StubServer.Call call) throws StubServer.ApiError {
        return createContract(call, call.str("line_id"));
    }

    /**
     * A shuttle's code ("calvelor://shuttle?line_id=...", shown in the shuttle) opens a contract
     * for its line, answered as type 2; any other code is not a shuttle's.
     */
    private static JsonObject payInfo(StubServer.Call call) throws StubServer.ApiError {
        String code = call.str("qr_code");
        int at = code == null || !code.startsWith("calvelor://shuttle?") ? -1 : code.indexOf("line_id=");
        if (at < 0) return HomeRoutes.payInfo(call); // the other vehicles' codes
        return createContract(call, code.substring(at + "line_id=".length()).split("&")[0]);
    }

    static JsonObject createContract(StubServer.Call call, String lineId) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject line = line(call.state, lineId);
        if (line.get("status").getAsInt() != 0) throw new StubServer.ApiError(-1, "您选择的线路暂未运营");
        JsonObject contracts = contracts(call.state);
        String id = "sc-" + (contracts.size() + 1);
        JsonObject contract = new JsonObject();
        contract.addProperty("contract_id", id);
        contract.addProperty("line_id", line.get("line_id").getAsString());
        contract.addProperty("phone", phone);
        contract.addProperty("paid", false);
        contracts.add(id, contract);

        JsonObject data = new JsonObject();
        data.addProperty("contract_id", id);
        data.addProperty("type", TAG_SHUTTLE);
        data.addProperty("timestamp", now());
        data.add("line_code", line.get("line_code"));
        data.add("business_hour", line.get("business_hour"));
        data.add("price", line.get("price"));
        data.add("max_can_buy", line.get("max_can_buy"));
        data.addProperty("can_choose_coupons", 1);
        data.add("coupons", ProfileRoutes.offer(call.state, phone, line.get("price").getAsDouble()));
        JsonObject cash = new JsonObject();
        cash.add("bus_cost", line.get("price"));
        cash.addProperty("my_balance", ProfileRoutes.balance(call.state, phone));
        data.add("cash_account", cash);
        return data;
    }

    private static JsonObject contract(StubServer.Call call, String id, String phone) throws StubServer.ApiError {
        JsonObject contract = id == null ? null : contracts(call.state).getAsJsonObject(id);
        if (contract == null || !contract.get("phone").getAsString().equals(phone)) throw new StubServer.ApiError(-1, "订单不存在");
        return contract;
    }

    /** The price of one ticket of the contract's line (0 for no contract): the fare a coupon is held against. */
    static double fare(StubServer.State state, String contractId) throws StubServer.ApiError {
        JsonObject contract = contracts(state).getAsJsonObject(contractId);
        return contract == null ? 0 : line(state, contract.get("line_id").getAsString()).get("price").getAsDouble();
    }

    /**
     * Pays buy_count tickets at the line's price. The balance pays when the form says so and it
     * covers the whole sum, less a chosen coupon (ProfileRoutes.pay); an Alipay/WeChat part is a
     * billing service that is not here, so the contract stays unpaid and the answer says so.
     */
    private static JsonObject pay(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject contract = contract(call, call.str("contract_id"), phone);
        if (contract.get("paid").getAsBoolean()) throw new StubServer.ApiError(-1, "订单已支付");
        JsonObject line = line(call.state, contract.get("line_id").getAsString());
        int count = call.str("buy_count") == null ? 1 : Integer.parseInt(call.str("buy_count"));
        if (count < 1 || count > line.get("max_can_buy").getAsInt()) {
            throw new StubServer.ApiError(-1, "每次最多购买" + line.get("max_can_buy").getAsInt() + "张");
        }
        double total = count * line.get("price").getAsDouble();
        JsonObject data = new JsonObject();
        if ("1".equals(call.str("use_3rd_trade"))) {
            data.addProperty("pay_success", 0);
            return data;
        }
        Double paid = ProfileRoutes.pay(call, phone, total, "穿梭巴士车票");
        if (paid == null) throw new StubServer.ApiError(-1, "余额不足");
        contract.addProperty("paid", true);
        long now = now();
        JsonObject tickets = tickets(call.state);
        for (int i = 0; i < count; i++) {
            String id = "st-" + (tickets.size() + 1);
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket_id", id);
            ticket.addProperty("contract_id", contract.get("contract_id").getAsString());
            ticket.addProperty("phone", phone);
            ticket.addProperty("line_id", line.get("line_id").getAsString());
            // its fare, and what was paid for it, less a coupon, which a refund gives back
            ticket.add("fare", line.get("price"));
            ticket.addProperty("price", Math.round(paid / count * 100) / 100.0);
            ticket.addProperty("status", STATUS_UNUSED);
            ticket.addProperty("create_time", now);
            ticket.addProperty("check_time", 0);
            tickets.add(id, ticket);
        }
        data.addProperty("pay_success", 1);
        return data;
    }

    /** Answers for shuttle contracts: paid, or the refusal that keeps the payment open. */
    static JsonObject payStatus(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        if ("0".equals(call.str("type"))) return ProfileRoutes.rechargeStatus(call);
        if (call.str("type") == null || Integer.parseInt(call.str("type")) != TAG_SHUTTLE) {
            return BusRoutes.payStatus(call); // a bus contract
        }
        if (!contract(call, call.str("out_trade_no"), phone).get("paid").getAsBoolean()) {
            throw new StubServer.ApiError(-1, "订单未支付");
        }
        return new JsonObject();
    }

    /** The ticket as the app reads it (ShuttleTicket), with its line. */
    static JsonObject ticketView(StubServer.State state, JsonObject ticket) throws StubServer.ApiError {
        JsonObject line = line(state, ticket.get("line_id").getAsString());
        JsonObject out = new JsonObject();
        int status = ticket.get("status").getAsInt();
        out.add("ticket_id", ticket.get("ticket_id"));
        out.addProperty("status", status);
        out.add("check_time", ticket.get("check_time"));
        out.add("create_time", ticket.get("create_time"));
        out.addProperty("cursor_id", ticket.get("ticket_id").getAsString());
        out.addProperty("refundable", status == STATUS_UNUSED && !expired(ticket, line) ? 1 : 0);
        out.addProperty("dept_date", day(ticket.get("create_time").getAsLong()));
        out.addProperty("title", line.get("line_code").getAsString() + " " + line.get("line_name").getAsString());
        out.addProperty("desc", "票价 " + line.get("price").getAsString() + " 元");
        out.add("ticket_color", line.get("ticket_color"));
        out.add("shuttle_line", line);
        return out;
    }

    /** A ticket is good on the day it was bought, until the line's business end. */
    static boolean expired(JsonObject ticket, JsonObject line) {
        long now = now();
        long created = ticket.get("create_time").getAsLong();
        return !day(created).equals(day(now)) || now >= timeOfDay(created, line.get("business_end").getAsString());
    }

    private static JsonObject paidTickets(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        String contractId = call.str("contract_id");
        contract(call, contractId, phone);
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : tickets(call.state).entrySet()) {
            JsonObject ticket = e.getValue().getAsJsonObject();
            if (contractId.equals(ticket.get("contract_id").getAsString())) list.add(ticketView(call.state, ticket));
        }
        JsonObject data = new JsonObject();
        data.add("ticket", list);
        return data;
    }

    /** The caller's tickets, as the app reads them. */
    static java.util.List<JsonObject> ticketViews(StubServer.State state, String phone) throws StubServer.ApiError {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> e : tickets(state).entrySet()) {
            if (phone.equals(e.getValue().getAsJsonObject().get("phone").getAsString())) mine.add(ticketView(state, e.getValue().getAsJsonObject()));
        }
        return mine;
    }

    /** A ticket with what it cost, paid from the balance. */
    private static JsonObject ticketDetail(StubServer.Call call) throws StubServer.ApiError {
        JsonObject ticket = ownTicket(call, call.str("ticket_id"), call.phone());
        JsonObject detail = ticketView(call.state, ticket);
        detail.add("amount", ticket.get("fare"));
        detail.add("real_pay", ticket.get("price"));
        detail.addProperty("trade_type", "余额");
        return detail;
    }

    private static JsonObject ownTicket(StubServer.Call call, String id, String phone) throws StubServer.ApiError {
        JsonObject ticket = id == null ? null : tickets(call.state).getAsJsonObject(id);
        if (ticket == null || !ticket.get("phone").getAsString().equals(phone)) throw new StubServer.ApiError(-1, "车票不存在");
        return ticket;
    }

    // ---- checking and refunding ----

    /**
     * Marks the tickets used at their check time; a repeated upload of a check already held is
     * taken as it is (the first check time stays), and a refunded or expired one refuses the whole upload.
     */
    private static JsonObject check(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        JsonArray checks = call.body.has("tickets") ? call.body.getAsJsonArray("tickets") : new JsonArray();
        for (JsonElement e : checks) {
            JsonObject ticket = ownTicket(call, e.getAsJsonObject().get("ticket_id").getAsString(), phone);
            int status = ticket.get("status").getAsInt();
            if (status == STATUS_CHECKED) continue;
            if (status == STATUS_REFUNDED) throw new StubServer.ApiError(-1, "车票已退");
            if (expired(ticket, line(call.state, ticket.get("line_id").getAsString()))) throw new StubServer.ApiError(-1, "车票已过期");
        }
        for (JsonElement e : checks) {
            JsonObject ticket = ownTicket(call, e.getAsJsonObject().get("ticket_id").getAsString(), phone);
            if (ticket.get("status").getAsInt() == STATUS_CHECKED) continue;
            ticket.addProperty("status", STATUS_CHECKED);
            long at = e.getAsJsonObject().has("check_time") ? e.getAsJsonObject().get("check_time").getAsLong() : 0;
            ticket.addProperty("check_time", at > 0 ? at : now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("responseMsg", "验票成功");
        return data;
    }

    /** Gives an unused ticket's price back to the balance; a used or refunded one is refused. */
    static JsonObject refund(StubServer.Call call, String ticketId) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject ticket = ownTicket(call, ticketId, phone);
        int status = ticket.get("status").getAsInt();
        if (status == STATUS_CHECKED) throw new StubServer.ApiError(-1, "已验票的车票不能退");
        if (status == STATUS_REFUNDED) throw new StubServer.ApiError(-1, "车票已退");
        ticket.addProperty("status", STATUS_REFUNDED);
        ProfileRoutes.setBalance(call.state, phone, ProfileRoutes.balance(call.state, phone) + ticket.get("price").getAsDouble(), "穿梭巴士退票");
        JsonObject data = new JsonObject();
        data.addProperty("responseMsg", "退票成功");
        return data;
    }
}
