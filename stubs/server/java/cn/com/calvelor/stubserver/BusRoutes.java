/*
 * Part of the stand-in backend (see StubServer): bus lines and tickets. The lines, their stations,
 * departure times and price rules come from seed-bus.json ("bus_lines"); the balance is the
 * caller's one stored balance (ProfileRoutes.balance), which every area pays from. Schedules are
 * worked out from the clock: each line runs each of its departure times on its weekdays, from
 * tomorrow to the end of next month; a schedule is one date at one departure time with one bus
 * (bus_schedule_id "B" + line_schedule_id). Seats are held per bus schedule, first by a caller's
 * lock and then by a contract; a seat held by anyone else
 * shows taken (status 0). A day ticket costs the line's price (its discount price when
 * is_discount is 1); a monthly ticket costs the days of the month times that price times the rate
 * of the price rule with the largest min_days the days reach. Paying from the balance takes the
 * fare, less a chosen coupon (ProfileRoutes.pay), and is refused when the balance is short; a
 * third-party part (Alipay, WeChat) is never confirmed, so such a contract stays unpaid.
 * Cancelling an unpaid contract frees its seats, and so does its pay time (bus_pay_seconds, as
 * long as the app's pay sheets count down) running out.
 * A scanned bus code (HomeRoutes' get_pay_info) opens a day contract for a ride on that bus's line
 * today, whatever the weekday (the bus is on the road): the line's last departure at or before now
 * (the first one when none has left yet), between that departure's begin and end stations, on a
 * free seat, at the line's day price; it is paid, checked and cancelled like any other bus
 * contract. A paid contract's tickets, one a ride, keep their state (use_status 2 paid, 3 checked
 * in, 4 reviewed, 5 refunded), which the ticket lists and the available tickets read. The live
 * positions include the runs that left yesterday and are still on the road after midnight.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class BusRoutes {

    static final int PAGE_SIZE = 10;
    static final int TYPE_DAY = 1;
    static final int TYPE_MONTH = 2;
    /** A bus ticket's check colour, shown from this long before departure (the app's own default). */
    static final String TICKET_COLOR = "#fcb131";
    static final int SHOW_COLOR_AHEAD_SECONDS = 600;
    /** How far a station may be from a searched place, and from the caller for a recommendation. */
    static final double SEARCH_RADIUS_M = 1500;
    static final double RECOMMEND_RADIUS_M = 3000;

    /** A seat on one bus schedule: locked by a phone, then owned by a contract. */
    static final class Hold {
        final String phone;
        String contractId;

        Hold(String phone) {
            this.phone = phone;
        }
    }

    static final class Contract {
        String id;
        String phone;
        JsonObject line;
        int type;
        int year;
        int month;
        String frequency;
        JsonObject depart;
        JsonObject dest;
        double amount;
        /** The fare before a coupon, which a ticket's detail shows beside what was paid. */
        double fare;
        long created;
        /** 0 unpaid, 1 paid, 2 cancelled. */
        int status;
        /** bus schedule id -> seat. */
        Map<String, Integer> seats = new LinkedHashMap<>();
        /** The ride of a scanned bus: today's, which the reserve window (from tomorrow) does not hold. */
        Schedule ride;
        /** A paid contract's tickets by bus schedule: each seat's state, which every ticket list reads. */
        final Map<String, JsonObject> tickets = new HashMap<>();
    }

    static final class Bus {
        final Map<String, Map<Integer, Hold>> seats = new HashMap<>();
        final Map<String, Contract> contracts = new LinkedHashMap<>();
        int nextContract = 1000;

        Map<Integer, Hold> seatsOf(String busScheduleId) {
            return seats.computeIfAbsent(busScheduleId, k -> new HashMap<>());
        }
    }

    private static final Map<StubServer.State, Bus> BUS = new WeakHashMap<>();

    private BusRoutes() {
    }

    /** The bus area's state, where an unpaid contract whose pay time is over is cancelled. */
    static Bus bus(StubServer.State state) {
        synchronized (BUS) {
            Bus bus = BUS.computeIfAbsent(state, k -> new Bus());
            long lapsed = System.currentTimeMillis() / 1000 - state.seed.get("bus_pay_seconds").getAsLong();
            for (Contract c : bus.contracts.values()) if (c.status == 0 && c.created <= lapsed) cancel(bus, c);
            return bus;
        }
    }

    static void register(StubServer server) {
        server.route("/v3/buses/get_recommend_lines", BusRoutes::recommendLines);
        server.route("/v3/buses/search_line", BusRoutes::searchLine);
        server.route("/v3/buses/bus_lines_page", BusRoutes::linesPage);
        server.route("/v3/buses/bus_line_detail", BusRoutes::lineDetail);
        server.route("/v3/buses/pre_order_multi", BusRoutes::preOrder);
        server.route("/v3/buses/seats_status_for_day", call -> seatsStatus(call, daySchedules(call)));
        server.route("/v3/buses/seats_status_for_month", call -> seatsStatus(call, monthSchedules(call)));
        server.route("/v3/buses/lock_seats_for_day", call -> lockSeat(call, busIds(call)));
        server.route("/v3/buses/lock_seats_for_month", call -> lockSeat(call, monthSchedules(call)));
        server.route("/v3/buses/unlock_seats_for_day", call -> unlockSeat(call, busIds(call)));
        server.route("/v3/buses/unlock_seats_for_month", call -> unlockSeat(call, monthSchedules(call)));
        server.route("/v3/buses/line_real_loc", BusRoutes::realLoc);
        server.route("/v3/pay/create_contract_multi", BusRoutes::createContract);
        server.route("/v3/pay/pay_contract", BusRoutes::payContract);
        server.route("/v3/pay/get_paid_bus_ticket", BusRoutes::paidTicket);
        server.route("/v3/contracts/cancel_contract", BusRoutes::cancelContract);
        // each station's photos, on the image host (StubServer.IMAGE_HOST_PORT): plain placeholders
        for (JsonObject line : lines(server.state())) {
            for (JsonElement station : line.getAsJsonArray("stations")) {
                for (JsonElement photo : station.getAsJsonObject().getAsJsonArray("photos")) {
                    server.file(photo.getAsString(), call -> HomeRoutes.image());
                }
            }
        }
    }

    // ---- lines ----

    static List<JsonObject> lines(StubServer.State state) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("bus_lines")) lines.add(e.getAsJsonObject());
        return lines;
    }

    static JsonObject line(StubServer.State state, String lineId) throws StubServer.ApiError {
        for (JsonObject line : lines(state)) {
            if (line.get("line_id").getAsString().equals(lineId)) return line;
        }
        throw new StubServer.ApiError(1, "线路不存在");
    }

    static double unitPrice(JsonObject line) {
        return has(line, "is_discount") && line.get("is_discount").getAsInt() == 1
                ? line.get("discount_price").getAsDouble() : line.get("price").getAsDouble();
    }

    /** The monthly price of the given number of days under the line's price rules. */
    static double monthlyPrice(JsonObject line, int days) {
        double rate = 1;
        int reached = -1;
        for (JsonElement e : line.getAsJsonArray("price_rules")) {
            JsonObject rule = e.getAsJsonObject();
            int min = rule.get("min_days").getAsInt();
            if (days >= min && min > reached) {
                reached = min;
                rate = rule.get("rate").getAsDouble();
            }
        }
        return Math.round(days * unitPrice(line) * rate * 100) / 100.0;
    }

    static List<JsonObject> stations(JsonObject line, int board) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("board").getAsInt() == board) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject station(JsonObject line, String stationId) {
        for (JsonElement e : line.getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("station_id").getAsString().equals(stationId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A station as the app reads it, with its time after the line's first departure. */
    static JsonObject stationJson(JsonObject line, JsonObject station) {
        JsonObject s = new JsonObject();
        s.add("station_id", station.get("station_id"));
        s.add("short_name", station.get("short_name"));
        s.add("location", station.get("location"));
        s.add("photos", station.get("photos"));
        int[] first = hm(line.getAsJsonArray("frequencies").get(0).getAsJsonObject().get("time").getAsString());
        int minutes = first[0] * 60 + first[1] + station.get("minutes").getAsInt();
        s.addProperty("arrived_at", String.format("%02d:%02d", minutes / 60 % 24, minutes % 60));
        return s;
    }

    static JsonArray stationsJson(JsonObject line, int board) {
        JsonArray out = new JsonArray();
        for (JsonObject s : stations(line, board)) out.add(stationJson(line, s));
        return out;
    }

    /** The line as LineBean reads it; with its schedules as the caller (phone may be null) sees them. */
    static JsonObject lineJson(StubServer.State state, JsonObject line, String phone) {
        JsonObject l = new JsonObject();
        for (String key : new String[]{"line_id", "line_code", "line_name", "duty_type", "price", "is_discount",
                "discount_price", "monthly_support", "can_choose_seat", "fast_buy_support"}) {
            if (has(line, key)) l.add(key, line.get(key));
        }
        List<JsonObject> all = lines(state);
        l.addProperty("cursor_id", all.indexOf(line) + 1);
        List<JsonObject> stations = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stations")) stations.add(e.getAsJsonObject());
        l.add("dept_name", stations.get(0).get("short_name"));
        l.add("dest_name", stations.get(stations.size() - 1).get("short_name"));
        l.addProperty("price_desc", "¥" + unitPrice(line) + "/次");
        JsonArray frequencies = new JsonArray();
        for (JsonElement e : line.getAsJsonArray("frequencies")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject lf = new JsonObject();
            lf.add("line_frequency_date", f.get("time"));
            lf.add("begin_station_id", f.get("begin_station_id"));
            lf.add("end_station_id", f.get("end_station_id"));
            int[] hm = hm(f.get("time").getAsString());
            lf.addProperty("hour", hm[0]);
            lf.addProperty("minute", hm[1]);
            frequencies.add(lf);
        }
        l.add("line_frequency", frequencies);
        JsonArray schedules = new JsonArray();
        Bus bus = bus(state);
        for (Schedule s : schedules(line, windowStart(), windowEnd())) {
            JsonObject sj = new JsonObject();
            sj.addProperty("line_schedule_id", s.id);
            sj.addProperty("dept_time", s.time);
            sj.addProperty("line_schedule_date", s.at);
            sj.addProperty("line_schedule_status", scheduleStatus(bus, line, s.busId(), phone));
            schedules.add(sj);
        }
        l.add("line_schedules", schedules);
        return l;
    }

    /** 1 when the caller holds a ticket on it, 2 when no seat is free, else 0. */
    static int scheduleStatus(Bus bus, JsonObject line, String busId, String phone) {
        Map<Integer, Hold> seats = bus.seatsOf(busId);
        int taken = 0;
        for (Hold hold : seats.values()) {
            if (phone != null && phone.equals(hold.phone) && hold.contractId != null) return 1;
            if (phone == null || !phone.equals(hold.phone)) taken++;
        }
        return taken >= line.get("seats").getAsInt() ? 2 : 0;
    }

    static String phoneOrNull(StubServer.Call call) {
        return call.token == null ? null : call.state.sessions.get(call.token);
    }

    static JsonObject linesAnswer(StubServer.Call call, List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        for (JsonObject line : lines) out.add(lineJson(call.state, line, phoneOrNull(call)));
        JsonObject data = new JsonObject();
        data.add("lines", out);
        return data;
    }

    static JsonObject recommendLines(StubServer.Call call) {
        JsonObject loc = call.body.getAsJsonObject("loc");
        List<JsonObject> near = new ArrayList<>();
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonObject line : lines(call.state)) {
            double d = nearest(stations(line, 1), loc);
            if (d <= RECOMMEND_RADIUS_M) {
                near.add(line);
                distance.put(line, d);
            }
        }
        near.sort(Comparator.comparingDouble(distance::get));
        return linesAnswer(call, near);
    }

    static JsonObject searchLine(StubServer.Call call) throws StubServer.ApiError {
        JsonObject start = call.body.getAsJsonObject("start_loc");
        JsonObject end = call.body.getAsJsonObject("end_loc");
        if (start == null || end == null) throw new StubServer.ApiError(1, "请选择上车和下车地点");
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonObject line : lines(call.state)) {
            double d1 = nearest(stations(line, 1), start);
            double d2 = nearest(stations(line, 0), end);
            if (d1 <= SEARCH_RADIUS_M && d2 <= SEARCH_RADIUS_M) {
                found.add(line);
                distance.put(line, d1 + d2);
            }
        }
        found.sort(Comparator.comparingDouble(distance::get));
        return linesAnswer(call, found);
    }

    /** type 1 to work, 2 to home; is_next 1 gives the page after cursor_id (0 = the first page). */
    static JsonObject linesPage(StubServer.Call call) {
        String type = call.str("type");
        long cursor = call.body.has("cursor_id") ? call.body.get("cursor_id").getAsLong() : 0;
        List<JsonObject> page = new ArrayList<>();
        List<JsonObject> all = lines(call.state);
        for (JsonObject line : all) {
            if (line.get("duty_type").getAsString().equals(type) && all.indexOf(line) + 1 > cursor && page.size() < PAGE_SIZE) {
                page.add(line);
            }
        }
        return linesAnswer(call, page);
    }

    static JsonObject lineDetail(StubServer.Call call) throws StubServer.ApiError {
        JsonObject line = line(call.state, call.str("line_id"));
        JsonObject data = new JsonObject();
        data.add("line", lineJson(call.state, line, phoneOrNull(call)));
        data.add("departure", stationsJson(line, 1));
        data.add("destination", stationsJson(line, 0));
        return data;
    }

    static JsonObject preOrder(StubServer.Call call) throws StubServer.ApiError {
        JsonObject line = line(call.state, call.str("line_id"));
        String phone = phoneOrNull(call);
        JsonObject data = lineDetail(call);
        data.addProperty("current_time", System.currentTimeMillis() / 1000);
        data.addProperty("recommend_seat", -1);
        data.addProperty("apply_monthly_price_rule", 1);
        JsonObject rules = new JsonObject();
        rules.add("current", line.get("price_rules"));
        rules.add("next", line.get("price_rules"));
        data.add("monthly_price_rule", rules);
        data.add("paid_ticket_count", new JsonObject());
        if (has(line, "monthly_support") && line.get("monthly_support").getAsInt() == 1) {
            Calendar next = Calendar.getInstance();
            next.add(Calendar.MONTH, 1);
            int year = next.get(Calendar.YEAR);
            int month = next.get(Calendar.MONTH) + 1;
            Bus bus = bus(call.state);
            JsonObject m = new JsonObject();
            m.addProperty("year", year);
            m.addProperty("month", month);
            JsonArray statuses = new JsonArray();
            int days = 0;
            for (JsonElement e : line.getAsJsonArray("frequencies")) {
                String time = e.getAsJsonObject().get("time").getAsString();
                List<Schedule> month_ = monthSchedules(line, year, month, time);
                days = Math.max(days, month_.size());
                JsonObject fs = new JsonObject();
                fs.addProperty("frequency", time);
                fs.addProperty("price", monthlyPrice(line, month_.size()));
                fs.addProperty("status", monthStatus(bus, line, month_, phone));
                statuses.add(fs);
            }
            m.addProperty("days", days);
            m.addProperty("origin_price", Math.round(days * unitPrice(line) * 100) / 100.0);
            m.addProperty("desc", year + "年" + month + "月共" + days + "个工作日");
            m.addProperty("month_discount_desc", "");
            m.addProperty("deadline", "");
            m.add("frequency_status", statuses);
            data.add("monthly_schedule", m);
        }
        return data;
    }

    /** 1 when the caller bought it, 2 when no seat is free on all days of the month, else 0. */
    static int monthStatus(Bus bus, JsonObject line, List<Schedule> schedules, String phone) {
        for (Contract c : bus.contracts.values()) {
            if (c.status != 2 && c.type == TYPE_MONTH && c.phone.equals(phone) && c.line == line
                    && !schedules.isEmpty() && c.seats.containsKey(schedules.get(0).busId())) return 1;
        }
        return freeSeat(bus, line, ids(schedules), phone) < 0 ? 2 : 0;
    }

    // ---- seats ----

    /** The bus schedules of the day request; a line schedule that does not run is refused. */
    static List<String> daySchedules(StubServer.Call call) throws StubServer.ApiError {
        List<String> ids = new ArrayList<>();
        JsonArray schedules = call.body.getAsJsonArray("schedules");
        if (schedules == null || schedules.size() == 0) throw new StubServer.ApiError(1, "请选择乘车日期");
        for (JsonElement e : schedules) {
            JsonObject s = e.getAsJsonObject();
            String lineScheduleId = has(s, "line_schedule_id") ? s.get("line_schedule_id").getAsString()
                    : s.get("bus_schedule_id").getAsString().substring(1);
            schedule(call.state, lineScheduleId);
            ids.add("B" + lineScheduleId);
        }
        return ids;
    }

    static List<String> busIds(StubServer.Call call) throws StubServer.ApiError {
        List<String> ids = new ArrayList<>();
        JsonArray array = call.body.getAsJsonArray("bus_schedule_ids");
        if (array == null || array.size() == 0) throw new StubServer.ApiError(1, "请选择乘车日期");
        for (JsonElement e : array) {
            String id = e.isJsonNull() ? "" : e.getAsString();
            if (!id.startsWith("B")) throw new StubServer.ApiError(1, "所选日期没有班次");
            schedule(call.state, id.substring(1));
            ids.add(id);
        }
        return ids;
    }

    static List<String> monthSchedules(StubServer.Call call) throws StubServer.ApiError {
        JsonObject line = line(call.state, call.str("line_id"));
        List<Schedule> schedules = monthSchedules(line, call.body.get("year").getAsInt(), call.body.get("month").getAsInt(), call.str("frequency"));
        if (schedules.isEmpty()) throw new StubServer.ApiError(1, "该月没有班次");
        return ids(schedules);
    }

    static JsonObject seatsStatus(StubServer.Call call, List<String> busIds) throws StubServer.ApiError {
        String phone = phoneOrNull(call);
        Bus bus = bus(call.state);
        JsonObject line = line(call.state, schedule(call.state, busIds.get(0).substring(1)).lineId);
        JsonArray seats = new JsonArray();
        for (int i = 0; i < line.get("seats").getAsInt(); i++) {
            JsonObject seat = new JsonObject();
            seat.addProperty("status", takenByOther(bus, busIds, i, phone) ? 0 : 1);
            seat.addProperty("gender", 0);
            seats.add(seat);
        }
        JsonArray schedules = new JsonArray();
        for (String id : busIds) {
            JsonObject s = new JsonObject();
            s.addProperty("line_schedule_id", id.substring(1));
            s.addProperty("bus_schedule_id", id);
            schedules.add(s);
        }
        JsonObject data = new JsonObject();
        data.add("seats", seats);
        data.add("schedules", schedules);
        return data;
    }

    static boolean takenByOther(Bus bus, List<String> busIds, int seat, String phone) {
        for (String id : busIds) {
            Hold hold = bus.seatsOf(id).get(seat);
            if (hold != null && (hold.contractId != null || !hold.phone.equals(phone))) return true;
        }
        return false;
    }

    /** The first seat free on all the bus schedules for the caller, or -1. */
    static int freeSeat(Bus bus, JsonObject line, List<String> busIds, String phone) {
        for (int i = 0; i < line.get("seats").getAsInt(); i++) {
            if (!takenByOther(bus, busIds, i, phone)) return i;
        }
        return -1;
    }

    /** Locks the seat on each schedule for the caller; the caller's other locks there are given up. */
    static JsonObject lockSeat(StubServer.Call call, List<String> busIds) throws StubServer.ApiError {
        String phone = call.phone();
        int seat = call.body.get("seat").getAsInt();
        Bus bus = bus(call.state);
        JsonObject line = line(call.state, schedule(call.state, busIds.get(0).substring(1)).lineId);
        if (seat < 0 || seat >= line.get("seats").getAsInt()) throw new StubServer.ApiError(1, "座位不存在");
        if (takenByOther(bus, busIds, seat, phone)) throw new StubServer.ApiError(1, "该座位已被预订");
        for (String id : busIds) {
            bus.seatsOf(id).values().removeIf(h -> h.contractId == null && h.phone.equals(phone));
            bus.seatsOf(id).put(seat, new Hold(phone));
        }
        JsonObject data = new JsonObject();
        data.addProperty("seat", seatText(seat));
        return data;
    }

    static JsonObject unlockSeat(StubServer.Call call, List<String> busIds) throws StubServer.ApiError {
        String phone = call.phone();
        int seat = call.body.get("seat").getAsInt();
        Bus bus = bus(call.state);
        for (String id : busIds) {
            Hold hold = bus.seatsOf(id).get(seat);
            if (hold != null && hold.contractId == null && hold.phone.equals(phone)) bus.seatsOf(id).remove(seat);
        }
        return new JsonObject();
    }

    static String seatText(int seat) {
        return (seat + 1) + "号";
    }

    // ---- contracts and payment ----

    static JsonObject createContract(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        Bus bus = bus(call.state);
        JsonObject line = line(call.state, call.str("line_id"));
        JsonObject depart = station(line, String.valueOf(call.str("departure_station_id")));
        JsonObject dest = station(line, String.valueOf(call.str("destination_station_id")));
        if (depart == null || depart.get("board").getAsInt() != 1) throw new StubServer.ApiError(1, "请选择上车站点");
        if (dest == null || dest.get("minutes").getAsInt() <= depart.get("minutes").getAsInt()) throw new StubServer.ApiError(1, "请选择下车站点");
        int seat = call.body.has("seat") ? call.body.get("seat").getAsInt() : -1;

        Contract c = new Contract();
        c.phone = phone;
        c.line = line;
        c.depart = depart;
        c.dest = dest;
        c.frequency = call.str("frequency");
        List<String> busIds = new ArrayList<>();
        JsonArray maps = call.body.getAsJsonArray("schedule_ids");
        if (maps != null && maps.size() != 0) {
            c.type = TYPE_DAY;
            for (JsonElement e : maps) {
                JsonObject m = e.getAsJsonObject();
                String lineScheduleId = has(m, "line_schedule_id") ? m.get("line_schedule_id").getAsString()
                        : m.get("bus_schedule_id").getAsString().substring(1);
                Schedule s = schedule(call.state, lineScheduleId);
                if (!s.lineId.equals(line.get("line_id").getAsString())) throw new StubServer.ApiError(1, "所选日期没有班次");
                int status = scheduleStatus(bus, line, s.busId(), phone);
                if (status == 1) throw new StubServer.ApiError(1, "您已购买" + date(s.at) + "的车票");
                if (status == 2) throw new StubServer.ApiError(1, date(s.at) + "的班次已满");
                busIds.add(s.busId());
            }
            c.amount = Math.round(busIds.size() * unitPrice(line) * 100) / 100.0;
        } else if (call.body.has("month") && call.body.get("month").getAsInt() > 0) {
            c.type = TYPE_MONTH;
            c.year = call.body.get("year").getAsInt();
            c.month = call.body.get("month").getAsInt();
            List<Schedule> month = monthSchedules(line, c.year, c.month, c.frequency);
            if (month.isEmpty()) throw new StubServer.ApiError(1, "该月没有班次");
            if (monthStatus(bus, line, month, phone) == 1) throw new StubServer.ApiError(1, "您已购买该月票");
            busIds = ids(month);
            c.amount = monthlyPrice(line, month.size());
        } else {
            throw new StubServer.ApiError(1, "请选择乘车日期");
        }
        if (seat >= 0) {
            if (takenByOther(bus, busIds, seat, phone)) throw new StubServer.ApiError(1, "该座位已被预订");
        } else {
            seat = freeSeat(bus, line, busIds, phone);
            if (seat < 0) throw new StubServer.ApiError(1, "该班次已满");
        }
        return open(call.state, c, busIds, seat);
    }

    /** Gives the contract its id and its seat on each of the bus schedules. */
    static JsonObject open(StubServer.State state, Contract c, List<String> busIds, int seat) {
        Bus bus = bus(state);
        String phone = c.phone;
        c.id = String.valueOf(bus.nextContract++);
        c.created = System.currentTimeMillis() / 1000;
        for (String id : busIds) {
            bus.seatsOf(id).values().removeIf(h -> h.contractId == null && h.phone.equals(phone));
            Hold hold = new Hold(phone);
            hold.contractId = c.id;
            bus.seatsOf(id).put(seat, hold);
            c.seats.put(id, seat);
        }
        bus.contracts.put(c.id, c);
        return contractAnswer(state, c);
    }

    /** A day contract for the ride of the scanned bus of the line today (see the header). */
    static JsonObject quickContract(StubServer.Call call, String lineId) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject line = line(call.state, lineId);
        JsonObject running = line.deepCopy();
        JsonArray everyDay = new JsonArray();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) everyDay.add(d);
        running.add("weekdays", everyDay);
        long now = System.currentTimeMillis() / 1000;
        Calendar today = Calendar.getInstance();
        Schedule ride = null;
        for (Schedule s : schedules(running, dayStart(today), dayStart(today) + 1)) {
            if (ride == null || s.at <= now && s.at > ride.at) ride = s;
        }
        JsonObject frequency = null;
        for (JsonElement e : line.getAsJsonArray("frequencies")) {
            if (e.getAsJsonObject().get("time").getAsString().equals(ride.time)) frequency = e.getAsJsonObject();
        }
        Bus bus = bus(call.state);
        int status = scheduleStatus(bus, line, ride.busId(), phone);
        if (status == 1) throw new StubServer.ApiError(1, "您已购买该班次的车票");
        int seat = freeSeat(bus, line, Collections.singletonList(ride.busId()), phone);
        if (status == 2 || seat < 0) throw new StubServer.ApiError(1, "该班次已满");
        Contract c = new Contract();
        c.phone = phone;
        c.line = line;
        c.type = TYPE_DAY;
        c.frequency = ride.time;
        c.depart = station(line, frequency.get("begin_station_id").getAsString());
        c.dest = station(line, frequency.get("end_station_id").getAsString());
        c.amount = unitPrice(line);
        c.ride = ride;
        return open(call.state, c, Collections.singletonList(ride.busId()), seat);
    }

    static JsonObject contractAnswer(StubServer.State state, Contract c) {
        JsonObject contract = new JsonObject();
        contract.addProperty("contract_id", c.id);
        contract.addProperty("type", c.type);
        contract.add("line_id", c.line.get("line_id"));
        contract.add("departure", stationJson(c.line, c.depart));
        contract.add("destination", stationJson(c.line, c.dest));
        contract.addProperty("amount", c.amount);
        contract.addProperty("create_time", c.created);
        contract.addProperty("reserve_end_time", c.created + state.seed.get("bus_pay_seconds").getAsLong());
        contract.add("date_seats", dateSeats(c, false));
        JsonObject desc = new JsonObject();
        desc.add("line_name", c.line.get("line_name"));
        desc.add("line_code", c.line.get("line_code"));
        desc.addProperty("order_no", c.id);
        desc.addProperty("dept_time", c.frequency);
        long first = schedule(c, c.seats.keySet().iterator().next()).at;
        desc.addProperty("dept_date", date(first));
        desc.addProperty("dept_week", new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[day(first) - 1]);
        desc.addProperty("seat", seatText(c.seats.values().iterator().next()));
        desc.add("plate", c.line.get("plate"));
        desc.add("dept_station_name", c.depart.get("short_name"));
        desc.add("dest_station_name", c.dest.get("short_name"));
        desc.addProperty("dates", c.type == TYPE_MONTH ? c.year + "年" + c.month + "月" : c.seats.size() + "天");
        contract.add("desc_info", desc);

        JsonObject data = new JsonObject();
        data.add("contract", contract);
        data.addProperty("max_ticket_price", c.amount);
        JsonObject cash = new JsonObject();
        cash.addProperty("bus_cost", c.amount);
        cash.addProperty("my_balance", ProfileRoutes.balance(state, c.phone));
        data.add("cash_account", cash);
        data.addProperty("can_choose_coupons", 1);
        data.add("coupons", ProfileRoutes.offer(state, c.phone, c.amount));
        data.addProperty("timestamp", c.created);
        data.addProperty("can_create_contract", 1);
        return data;
    }

    static JsonArray dateSeats(Contract c, boolean ticket) {
        JsonArray out = new JsonArray();
        int minutes = c.dest.get("minutes").getAsInt() - c.depart.get("minutes").getAsInt();
        for (Map.Entry<String, Integer> e : c.seats.entrySet()) {
            if (ticket && c.tickets.containsKey(e.getKey())) {
                out.add(c.tickets.get(e.getKey()));
                continue;
            }
            Schedule s = schedule(c, e.getKey());
            long deptAt = s.at + c.depart.get("minutes").getAsLong() * 60;
            JsonObject ds = new JsonObject();
            ds.addProperty(ticket ? "ticket_id" : "bus_schedule_id", ticket ? c.id + "-" + e.getKey() : e.getKey());
            ds.addProperty("dept_at", deptAt);
            ds.addProperty("dest_at", deptAt + minutes * 60L);
            ds.addProperty("seat", seatText(e.getValue()));
            ds.addProperty("ticket_color", TICKET_COLOR);
            ds.addProperty("show_color_ahead_in_seconds", SHOW_COLOR_AHEAD_SECONDS);
            if (ticket) {
                ds.addProperty("use_status", 2);
                ds.add("plate", c.line.get("plate"));
                ds.addProperty("dept_at_str", date(deptAt) + " " + s.time);
                ds.addProperty("check_time", 0);
                // what the ticket lists (TicketRoutes) read of it besides
                ds.addProperty("contract_id", c.id);
                ds.addProperty("type", c.type);
                for (String key : new String[]{"line_id", "line_code", "line_name"}) ds.add(key, c.line.get(key));
                ds.add("dept_station_name", c.depart.get("short_name"));
                ds.add("dest_station_name", c.dest.get("short_name"));
                ds.addProperty("price", Math.round(c.amount / c.seats.size() * 100) / 100.0);
                ds.addProperty("fare", Math.round(c.fare / c.seats.size() * 100) / 100.0);
                ds.addProperty("created_at", c.created);
                c.tickets.put(e.getKey(), ds);
            }
            out.add(ds);
        }
        return out;
    }

    /** The schedule of one of the contract's bus schedules. */
    static Schedule schedule(Contract c, String busScheduleId) {
        return c.ride != null ? c.ride : scheduleOf(c.line, busScheduleId.substring(1));
    }

    static Contract contract(StubServer.Call call, String id) throws StubServer.ApiError {
        String phone = call.phone();
        Contract c = id == null ? null : bus(call.state).contracts.get(id);
        if (c == null || !c.phone.equals(phone)) throw new StubServer.ApiError(1, "订单不存在");
        return c;
    }

    static JsonObject payContract(StubServer.Call call) throws StubServer.ApiError {
        Contract c = contract(call, call.str("contract_id"));
        if (c.status == 2) throw new StubServer.ApiError(1, "订单已取消");
        if (c.status == 1) throw new StubServer.ApiError(1, "订单已支付");
        boolean use3rd = "1".equals(call.str("use_3rd_trade"));
        JsonObject data = new JsonObject();
        if (!use3rd) {
            Double paid = ProfileRoutes.pay(call, c.phone, c.amount, "班车车票");
            if (paid == null) throw new StubServer.ApiError(1, "余额不足，请选择其他支付方式");
            // what was paid, less a coupon, is what its tickets cost and a refund gives back
            c.fare = c.amount;
            c.amount = paid;
            c.status = 1;
            data.addProperty("pay_success", 1);
            return data;
        }
        // the online part goes to Alipay or WeChat, whose confirmation never comes: the contract stays unpaid
        JsonObject order = new JsonObject();
        order.addProperty("outtradeno", c.id);
        order.addProperty("sign", "");
        data.add("1".equals(call.str("trade_channel")) ? "wechat" : "alipay", order);
        data.addProperty("pay_success", 0);
        return data;
    }

    static JsonObject payStatus(StubServer.Call call) throws StubServer.ApiError {
        Contract c = contract(call, call.str("out_trade_no"));
        if (c.status != 1) throw new StubServer.ApiError(1, "订单尚未支付");
        return new JsonObject();
    }

    static JsonObject paidTicket(StubServer.Call call) throws StubServer.ApiError {
        Contract c = contract(call, call.str("contract_id"));
        if (c.status != 1) throw new StubServer.ApiError(1, "订单尚未支付");
        JsonObject data = new JsonObject();
        data.add("ticket", ticket(c));
        data.addProperty("group_id", "line-" + c.line.get("line_id").getAsString());
        return data;
    }

    /** The caller's paid contracts, each as its ticket. */
    static List<JsonObject> paidTickets(StubServer.State state, String phone) {
        List<JsonObject> tickets = new ArrayList<>();
        for (Contract c : bus(state).contracts.values()) {
            if (c.status == 1 && c.phone.equals(phone)) tickets.add(ticket(c));
        }
        return tickets;
    }

    static JsonObject ticket(Contract c) {
        JsonObject ticket = new JsonObject();
        ticket.add("line_id", c.line.get("line_id"));
        ticket.addProperty("contract_id", c.id);
        ticket.addProperty("cursor_id", Long.parseLong(c.id));
        ticket.add("departure", stationJson(c.line, c.depart));
        ticket.add("destination", stationJson(c.line, c.dest));
        JsonObject desc = new JsonObject();
        desc.add("line_name", c.line.get("line_name"));
        desc.add("line_code", c.line.get("line_code"));
        desc.add("dept_station_name", c.depart.get("short_name"));
        desc.add("dest_station_name", c.dest.get("short_name"));
        desc.addProperty("dept_time_str", c.frequency);
        desc.addProperty("price", String.valueOf(c.amount));
        ticket.add("desc_info", desc);
        ticket.add("date_seats", dateSeats(c, true));
        return ticket;
    }

    static JsonObject cancelContract(StubServer.Call call) throws StubServer.ApiError {
        Contract c = contract(call, call.str("contract_id"));
        if (c.status == 1) throw new StubServer.ApiError(1, "已支付的订单不能取消");
        cancel(bus(call.state), c);
        JsonObject data = new JsonObject();
        data.addProperty("contract_id", c.id);
        return data;
    }

    static void cancel(Bus bus, Contract c) {
        c.status = 2;
        for (Map<Integer, Hold> seats : bus.seats.values()) {
            seats.values().removeIf(h -> c.id.equals(h.contractId));
        }
    }

    /** Where the bus of a schedule running now is, between the stations by their minutes. */
    static JsonObject realLoc(StubServer.Call call) throws StubServer.ApiError {
        JsonObject line = line(call.state, call.str("line_id"));
        JsonArray locs = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        Calendar today = Calendar.getInstance();
        List<JsonObject> stations = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stations")) stations.add(e.getAsJsonObject());
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        for (Schedule s : schedules(line, dayStart(yesterday), dayStart(today) + 1)) {
            double minutes = (now - s.at) / 60.0;
            if (minutes < 0 || minutes > stations.get(stations.size() - 1).get("minutes").getAsInt()) continue;
            int i = 0;
            while (stations.get(i + 1).get("minutes").getAsInt() < minutes) i++;
            JsonObject a = stations.get(i);
            JsonObject b = stations.get(i + 1);
            double f = (minutes - a.get("minutes").getAsInt()) / (b.get("minutes").getAsInt() - a.get("minutes").getAsInt());
            JsonObject la = a.getAsJsonObject("location");
            JsonObject lb = b.getAsJsonObject("location");
            JsonObject cur = new JsonObject();
            cur.addProperty("lat", la.get("lat").getAsDouble() + f * (lb.get("lat").getAsDouble() - la.get("lat").getAsDouble()));
            cur.addProperty("lng", la.get("lng").getAsDouble() + f * (lb.get("lng").getAsDouble() - la.get("lng").getAsDouble()));
            JsonObject car = new JsonObject();
            car.addProperty("id", s.busId());
            car.add("plate", line.get("plate"));
            car.add("driver", line.get("driver"));
            JsonObject loc = new JsonObject();
            loc.add("car", car);
            loc.add("cur_loc", cur);
            loc.addProperty("cur_pos", a.get("short_name").getAsString());
            loc.add("next_station_name", b.get("short_name"));
            loc.addProperty("next_station_arrive_time", clock(s.at + b.get("minutes").getAsLong() * 60));
            JsonObject last = stations.get(stations.size() - 1);
            loc.add("dest_station_name", last.get("short_name"));
            loc.addProperty("dest_station_arrive_time", clock(s.at + last.get("minutes").getAsLong() * 60));
            loc.addProperty("finished", 0);
            locs.add(loc);
        }
        JsonObject data = new JsonObject();
        data.add("real_locs", locs);
        return data;
    }

    // ---- schedules ----

    static final class Schedule {
        String id;
        String lineId;
        String time;
        /** Departure at the first station, in seconds. */
        long at;

        String busId() {
            return "B" + id;
        }
    }

    static long windowStart() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return dayStart(c);
    }

    static long windowEnd() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 2);
        return dayStart(c);
    }

    static long dayStart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis() / 1000;
    }

    /** The line's schedules departing on days in [from, to), by date and time. */
    static List<Schedule> schedules(JsonObject line, long from, long to) {
        List<Schedule> out = new ArrayList<>();
        List<Integer> weekdays = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("weekdays")) weekdays.add(e.getAsInt());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from * 1000);
        while (dayStart(day) < to) {
            if (weekdays.contains(day.get(Calendar.DAY_OF_WEEK))) {
                for (JsonElement e : line.getAsJsonArray("frequencies")) {
                    String time = e.getAsJsonObject().get("time").getAsString();
                    int[] hm = hm(time);
                    Calendar at = (Calendar) day.clone();
                    at.set(Calendar.HOUR_OF_DAY, hm[0]);
                    at.set(Calendar.MINUTE, hm[1]);
                    at.set(Calendar.SECOND, 0);
                    at.set(Calendar.MILLISECOND, 0);
                    Schedule s = new Schedule();
                    s.lineId = line.get("line_id").getAsString();
                    s.time = time;
                    s.at = at.getTimeInMillis() / 1000;
                    s.id = s.lineId + "-" + String.format("%tY%<tm%<td", at) + "-" + time.replace(":", "");
                    out.add(s);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    static List<Schedule> monthSchedules(JsonObject line, int year, int month, String time) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        Calendar end = (Calendar) first.clone();
        end.add(Calendar.MONTH, 1);
        List<Schedule> out = new ArrayList<>();
        for (Schedule s : schedules(line, Math.max(dayStart(first), windowStart()), dayStart(end))) {
            if (s.time.equals(time == null ? null : time.trim())) out.add(s);
        }
        return out;
    }

    static Schedule scheduleOf(JsonObject line, String lineScheduleId) {
        for (Schedule s : schedules(line, windowStart(), windowEnd())) {
            if (s.id.equals(lineScheduleId)) return s;
        }
        return null;
    }

    /** The schedule of that id, or the refusal for a date with no schedule. */
    static Schedule schedule(StubServer.State state, String lineScheduleId) throws StubServer.ApiError {
        int dash = lineScheduleId == null ? -1 : lineScheduleId.indexOf('-');
        Schedule s = dash < 0 ? null : scheduleOf(line(state, lineScheduleId.substring(0, dash)), lineScheduleId);
        if (s == null) throw new StubServer.ApiError(1, "所选日期没有班次");
        return s;
    }

    static List<String> ids(List<Schedule> schedules) {
        List<String> ids = new ArrayList<>();
        for (Schedule s : schedules) ids.add(s.busId());
        return ids;
    }

    // ---- helpers ----

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static int[] hm(String time) {
        String[] parts = time.trim().split(":");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    static String date(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    static int day(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    static String clock(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** Metres from the nearest of the stations to the place. */
    static double nearest(List<JsonObject> stations, JsonObject place) {
        double best = Double.MAX_VALUE;
        if (place == null) return best;
        for (JsonObject s : stations) {
            JsonObject l = s.getAsJsonObject("location");
            best = Math.min(best, metres(l.get("lat").getAsDouble(), l.get("lng").getAsDouble(),
                    place.get("lat").getAsDouble(), place.get("lng").getAsDouble()));
        }
        return best;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
