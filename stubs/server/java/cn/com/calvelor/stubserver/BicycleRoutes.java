/*
 * Part of the stand-in backend (see StubServer): bike share. It keeps the bikes and where they
 * stand, each account's deposit, the rides (contracts) with their tracks and fees.
 * Unlocking needs a paid deposit and a bike that nobody else rides; the unlock result opens the
 * contract, locking closes it with a fee from the ride's time by the app's rule (each started hour
 * costs the start configuration's bicycle_config.charge_per_hour), taken from the rider's one balance
 * (ProfileRoutes). A deposit paid through Alipay or WeChat is never confirmed (no payment service
 * here), so it stays unpaid. When Bluetooth could not open a lock, its password goes to the
 * rider's phone (the SMS outbox).
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Serves the bike-share routes by reading and changing the seed JSON in StubServer.State in place:
 * bikes in "bicycle_bikes", per-phone deposit records in "bicycle_accounts", and rides in
 * "bicycle_contracts", which are appended in order and never removed. A contract is open while it
 * has no "lock_at"; openContract and contractOfBike find open ones by phone or by bike, and
 * lastContract finds a phone's newest one. Calls must come in order: unlock leaves an
 * "unlocking_by" mark on the bike, unlock_result checks that mark and opens the contract, lock
 * closes the contract, and lock_result marks it "settled", which heartState and queryUnpay read.
 * AccountRoutes calls verify, and the other package-visible helpers are shared with other routes.
 */
final class BicycleRoutes {

    /**
     * Used only to draw the six-digit new password that unlock hands out.
     */
    private static final Random RANDOM = new Random();

    private BicycleRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v3/bicycle/get_bicycle_map", BicycleRoutes::map);
        server.route("/v3/bicycle/get_bicycle_id", BicycleRoutes::bicycleId);
        server.route("/v3/bicycle/unlock", BicycleRoutes::unlock);
        server.route("/v3/bicycle/unlock_result", BicycleRoutes::unlockResult);
        server.route("/v3/bicycle/get_current_contract", BicycleRoutes::currentContract);
        server.route("/v3/bicycle/lock", BicycleRoutes::lock);
        server.route("/v3/bicycle/lock_result", BicycleRoutes::lockResult);
        server.route("/v3/bicycle/query_unpay_contract", BicycleRoutes::queryUnpay);
        server.route("/v3/bicycle/history_list", BicycleRoutes::history);
        server.route("/v3/bicycle/track", BicycleRoutes::track);
        server.route("/v3/bicycle/upload_location", BicycleRoutes::uploadLocation);
        server.route("/v3/bicycle/upload_locations", BicycleRoutes::uploadLocations);
        // The entries of the body's "lists" array are appended to "bicycle_lock_history" as sent.
        // The result of call.phone() is not used.
        server.route("/v3/bicycle/lock_history", call -> {
            call.phone();
            array(call.state, "bicycle_lock_history").addAll(call.body.getAsJsonArray("lists"));
            return new JsonObject();
        });
        server.route("/v3/bicycle/report_repair", BicycleRoutes::reportRepair);
        // Because this route always throws -1, no route in this file ever sets deposit_paid to
        // true. A paid deposit can only come from the seed data.
        server.route("/v3/bicycle/pay_deposit", call -> {
            call.phone();
            // whatever the trade_channel, the payment services are not here: nothing is paid.
            throw new StubServer.ApiError(-1, "支付未完成");
        });
        // The checks run in this order: an unpaid deposit is refused first, then an open ride.
        // Clearing deposit_paid leaves the balance in ProfileRoutes unchanged.
        server.route("/v3/bicycle/refund_deposit", call -> {
            JsonObject account = account(call);
            if (!account.get("deposit_paid").getAsBoolean()) throw new StubServer.ApiError(-1, "您尚未缴纳押金");
            if (openContract(call.state, call.phone()) != null) throw new StubServer.ApiError(-1, "骑行中不能退押金");
            account.addProperty("deposit_paid", false);
            JsonObject data = new JsonObject();
            data.addProperty("msg", "押金已退回");
            return data;
        });
    }

    private static JsonObject settings(StubServer.State state) {
        // Only "map_radius_m" is read from these settings, by map.
        return state.seed.getAsJsonObject("bicycle_settings");
    }

    static JsonArray array(StubServer.State state, String key) {
        // The array is created on first use and stays in the seed, so a later caller that appends
        // to it changes the shared state.
        if (!state.seed.has(key)) state.seed.add(key, new JsonArray());
        return state.seed.getAsJsonArray(key);
    }

    /** The caller's bike account (its deposit), made on first use without a deposit. */
    static JsonObject account(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        // The seed must already hold a "bicycle_accounts" object; only the entry for each phone is
        // created here.
        JsonObject accounts = call.state.seed.getAsJsonObject("bicycle_accounts");
        if (!accounts.has(phone)) {
            JsonObject account = new JsonObject();
            account.addProperty("deposit_paid", false);
            accounts.add(phone, account);
        }
        return accounts.getAsJsonObject(phone);
    }

    /** The deposit as the bike area keeps it, into an account's bicycle verify status: 2 is paid. */
    static void verify(StubServer.State state, String phone, JsonObject account) {
        JsonObject bikes = state.seed.getAsJsonObject("bicycle_accounts");
        // A phone that has no bike account yet is left untouched, so for example the verify_status
        // 0 that registration writes stays as it is.
        if (bikes == null || !bikes.has(phone)) return;
        // Creates a "bicycle" object when the account has none, then writes 2 for a paid deposit
        // and 1 for an unpaid one.
        JsonObject bicycle = account.has("bicycle") ? account.getAsJsonObject("bicycle") : new JsonObject();
        bicycle.addProperty("verify_status", bikes.getAsJsonObject(phone).get("deposit_paid").getAsBoolean() ? 2 : 1);
        account.add("bicycle", bicycle);
    }

    /**
     * Linear search that returns the first bike whose field matches, ignoring case. A null value
     * matches nothing.
     */
    private static JsonObject bike(StubServer.State state, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : state.seed.getAsJsonArray("bicycle_bikes")) {
            if (value.equalsIgnoreCase(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Unlock refuses a second ride while one is open, so these routes keep at most one open
     * contract per phone; the first one found is returned.
     */
    private static JsonObject openContract(StubServer.State state, String phone) {
        for (JsonElement e : array(state, "bicycle_contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("phone").getAsString().equals(phone) && !c.has("lock_at")) return c;
        }
        return null;
    }

    /**
     * Compares bicycle ids exactly. bike() ignores case, so unlock and map pass the bike's stored
     * id here.
     */
    private static JsonObject contractOfBike(StubServer.State state, String bicycleId) {
        for (JsonElement e : array(state, "bicycle_contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("bicycle_id").getAsString().equals(bicycleId) && !c.has("lock_at")) return c;
        }
        return null;
    }

    /**
     * Builds a new object so that the reply does not share the bike's own JSON object.
     */
    private static JsonObject location(JsonObject bike) {
        JsonObject loc = new JsonObject();
        loc.addProperty("name", bike.get("name").getAsString());
        loc.addProperty("lat", bike.get("lat").getAsDouble());
        loc.addProperty("lng", bike.get("lng").getAsDouble());
        return loc;
    }

    /** Metres between two points (equirectangular; enough for a city). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        // x is the east-west angle scaled by the cosine of the mean latitude, and y is the
        // north-south angle. For example, two points 0.001 degrees of latitude apart give y ≈
        // 1.745e-5 rad, which times 6371000 is about 111 m.
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** The bikes within the radius of the point that nobody rides. */
    private static JsonObject map(StubServer.Call call) {
        double lat = call.body.get("lat").getAsDouble();
        double lng = call.body.get("lng").getAsDouble();
        double radius = settings(call.state).get("map_radius_m").getAsDouble();
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state.seed.getAsJsonArray("bicycle_bikes")) {
            JsonObject bike = e.getAsJsonObject();
            // A bike with an open contract is left out first. A bike farther than map_radius_m
            // from the given point is left out next.
            if (contractOfBike(call.state, bike.get("bicycle_id").getAsString()) != null) continue;
            if (distance(lat, lng, bike.get("lat").getAsDouble(), bike.get("lng").getAsDouble()) > radius) continue;
            JsonObject item = new JsonObject();
            item.addProperty("bicycle_id", bike.get("bicycle_id").getAsString());
            item.add("location", location(bike));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A bike's code names the bike: ...bicycle?id=NUMBER, or the number itself. */
    private static JsonObject bicycleId(StubServer.Call call) throws StubServer.ApiError {
        String code = call.str("lock_id");
        // Takes the text after the last '='. When there is no '=', lastIndexOf gives -1, so the
        // whole code is used; "...bicycle?id=123" and "123" both give "123".
        String number = code == null ? null : code.substring(code.lastIndexOf('=') + 1);
        JsonObject bike = bike(call.state, "bicycle_id", number);
        if (bike == null) throw new StubServer.ApiError(-1, "无效的单车二维码");
        JsonObject data = new JsonObject();
        // Answers with the id as the bike stores it, even when the code used different letter
        // case.
        data.addProperty("bicycle_id", bike.get("bicycle_id").getAsString());
        return data;
    }

    private static JsonObject unlock(StubServer.Call call) throws StubServer.ApiError {
        // The checks run in this order: deposit, then balance, where 0 passes and only a negative
        // balance is refused. Next the bike must exist, must not be ridden by another phone, and
        // the caller must have no other open ride. A rider may unlock again the bike they are
        // already riding.
        JsonObject account = account(call);
        String phone = call.phone();
        if (!account.get("deposit_paid").getAsBoolean()) throw new StubServer.ApiError(-1, "请先缴纳押金");
        if (ProfileRoutes.balance(call.state, phone) < 0) throw new StubServer.ApiError(-1, "余额不足，请先充值");
        JsonObject bike = bike(call.state, "bicycle_id", call.str("bicycle_id"));
        if (bike == null) throw new StubServer.ApiError(-1, "车辆不存在，请核对车身编码");
        JsonObject riding = contractOfBike(call.state, bike.get("bicycle_id").getAsString());
        if (riding != null && !riding.get("phone").getAsString().equals(phone)) {
            throw new StubServer.ApiError(-1, "该车正在使用中");
        }
        if (riding == null && openContract(call.state, phone) != null) throw new StubServer.ApiError(-1, "您有未结束的骑行");
        // "%06d" pads with zeros, so for example 4217 becomes "004217".
        String newPassword = String.format("%06d", RANDOM.nextInt(1000000));
        // The new password is only proposed here; the bike's "password" changes only when
        // unlock_result reports set_new_pw "1".
        bike.addProperty("new_password", newPassword);
        bike.addProperty("unlocking_by", phone);
        JsonObject lockInfo = new JsonObject();
        lockInfo.addProperty("id", bike.get("lock_id").getAsString());
        lockInfo.addProperty("password", bike.get("password").getAsString());
        lockInfo.addProperty("new_password", newPassword);
        JsonObject data = new JsonObject();
        data.add("lock_info", lockInfo);
        data.addProperty("mobile", phone);
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return data;
    }

    /** The app tells how the unlock went: the ride starts; the lock's new password is kept. */
    private static JsonObject unlockResult(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        // Finds the bike by lock_id rather than bicycle_id. The bike must still carry the caller's
        // unlocking_by mark, and removing the mark means a repeated result is refused until unlock
        // runs again.
        JsonObject bike = bike(call.state, "lock_id", call.str("lock_id"));
        if (bike == null || !phone.equals(bike.has("unlocking_by") ? bike.get("unlocking_by").getAsString() : null)) {
            throw new StubServer.ApiError(-1, "开锁信息有误");
        }
        bike.remove("unlocking_by");
        if ("1".equals(call.str("set_new_pw"))) bike.addProperty("password", bike.get("new_password").getAsString());
        // Bluetooth did not open the lock: the rider gets its password by SMS and opens it by hand.
        if (!"1".equals(call.str("unlock_state"))) call.state.smsOutbox.put(phone, bike.get("password").getAsString());
        // When the bike already has an open contract, which through unlock can only be the
        // caller's own, it is reused. A repeated unlock then answers the same contract_id and
        // pick_up_at.
        JsonObject contract = contractOfBike(call.state, bike.get("bicycle_id").getAsString());
        if (contract == null) {
            contract = new JsonObject();
            // Contracts are never removed, so the count plus 1 gives ids BC1, BC2, and so on with
            // no repeats.
            contract.addProperty("contract_id", "BC" + (array(call.state, "bicycle_contracts").size() + 1));
            contract.addProperty("phone", phone);
            contract.addProperty("bicycle_id", bike.get("bicycle_id").getAsString());
            // Times are kept in Unix seconds, which is what fee and history subtract.
            contract.addProperty("pick_up_at", System.currentTimeMillis() / 1000);
            contract.add("track", new JsonArray());
            array(call.state, "bicycle_contracts").add(contract);
        }
        JsonObject data = new JsonObject();
        data.addProperty("contract_id", contract.get("contract_id").getAsString());
        data.addProperty("pick_up_at", contract.get("pick_up_at").getAsLong());
        return data;
    }

    private static JsonObject currentContract(StubServer.Call call) throws StubServer.ApiError {
        // When there is no open ride, the reply is an empty object. Otherwise it carries the bike,
        // its place, and the lock id with the current password.
        JsonObject contract = openContract(call.state, call.phone());
        JsonObject data = new JsonObject();
        if (contract != null) {
            JsonObject bike = bike(call.state, "bicycle_id", contract.get("bicycle_id").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("bicycle_id", bike.get("bicycle_id").getAsString());
            info.addProperty("contract_id", contract.get("contract_id").getAsString());
            info.add("location", location(bike));
            JsonObject lockInfo = new JsonObject();
            lockInfo.addProperty("id", bike.get("lock_id").getAsString());
            lockInfo.addProperty("password", bike.get("password").getAsString());
            info.add("lock_info", lockInfo);
            data.add("bicycle_info", info);
        }
        return data;
    }

    /** The app's fee rule: each started hour of the ride costs the bike configuration's charge_per_hour. */
    static double fee(StubServer.State state, long seconds) {
        // Negative seconds count as 0, the value is rounded up to whole hours, and there is at
        // least 1 hour. For example, 0 s and 3600 s give 1 unit, 3601 s gives 2, and with
        // charge_per_hour 2.0 that is 2.0 or 4.0.
        long units = Math.max(1, (Math.max(0, seconds) + 3599) / 3600);
        return units * state.seed.getAsJsonObject("config").getAsJsonObject("bicycle_config").get("charge_per_hour").getAsDouble();
    }

    /** Ends the ride at the lock's time; the fee is taken from the balance, which may go below 0. */
    private static JsonObject lock(StubServer.Call call) throws StubServer.ApiError {
        JsonObject contract = openContract(call.state, call.phone());
        // The contract_id the app sends must name the caller's open ride.
        if (contract == null || !contract.get("contract_id").getAsString().equals(call.str("contract_id"))) {
            throw new StubServer.ApiError(-1, "没有进行中的骑行");
        }
        String lockTime = call.str("lock_time");
        // A missing lock_time or "0" means now; any other value is taken as Unix seconds. A lock
        // time before pick-up still costs one hour through fee.
        long lockAt = lockTime == null || "0".equals(lockTime) ? System.currentTimeMillis() / 1000 : Long.parseLong(lockTime);
        double charge = fee(call.state, lockAt - contract.get("pick_up_at").getAsLong());
        // The charge is always deducted, even when it takes the balance below 0; after that,
        // unlock refuses until the balance is 0 or more again.
        double balance = ProfileRoutes.balance(call.state, call.phone()) - charge;
        ProfileRoutes.setBalance(call.state, call.phone(), balance, "单车骑行");
        // Setting lock_at closes the ride, so openContract and contractOfBike skip it from now on,
        // and map lists the bike again.
        contract.addProperty("lock_at", lockAt);
        contract.addProperty("charge", charge);
        JsonObject bike = bike(call.state, "bicycle_id", contract.get("bicycle_id").getAsString());
        // The bike moves to "loc" only when that is a JSON object; otherwise it keeps its last
        // position.
        if (call.body.has("loc") && call.body.get("loc").isJsonObject()) {
            JsonObject loc = call.body.getAsJsonObject("loc");
            bike.addProperty("lat", loc.get("lat").getAsDouble());
            bike.addProperty("lng", loc.get("lng").getAsDouble());
        }
        // the app shows and keeps balance - charge
        JsonObject data = new JsonObject();
        data.addProperty("state", 1);
        // This answers the balance from before the charge. For example, with a balance of 10 and a
        // charge of 2, the stored balance becomes 8 while the reply says balance 10 and charge 2.
        data.addProperty("balance", balance + charge);
        data.addProperty("charge", charge);
        return data;
    }

    /**
     * Contracts are appended in time order, so the last match is the phone's newest ride.
     */
    private static JsonObject lastContract(StubServer.State state, String phone) {
        JsonObject last = null;
        for (JsonElement e : array(state, "bicycle_contracts")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) last = e.getAsJsonObject();
        }
        return last;
    }

    /** The heartbeat's bike state: 3 while the phone rides, 2 from the lock until the app takes its result, 0 otherwise. */
    static int heartState(StubServer.State state, String phone) {
        // An open ride gives 3. A locked newest ride that lock_result has not yet marked settled
        // gives 2.
        if (openContract(state, phone) != null) return 3;
        JsonObject last = lastContract(state, phone);
        return last != null && last.has("lock_at") && !last.has("settled") ? 2 : 0;
    }

    private static JsonObject lockResult(StubServer.Call call) throws StubServer.ApiError {
        JsonObject last = lastContract(call.state, call.phone());
        // Only the newest contract is marked. It must already be locked, and marking it again does
        // no harm.
        if (last == null || !last.has("lock_at")) throw new StubServer.ApiError(-1, "骑行尚未结束");
        last.addProperty("settled", true);
        return new JsonObject();
    }

    private static JsonObject queryUnpay(StubServer.Call call) throws StubServer.ApiError {
        JsonObject last = lastContract(call.state, call.phone());
        // a ride that is locked but whose settlement the app has not seen yet (lock_result)
        boolean unseen = last != null && last.has("lock_at") && !last.has("settled");
        // Like lock's reply, the unseen charge is added back to the stored balance. For example,
        // with a stored balance of 8 and a charge of 2, the reply says balance 10 and charge 2.
        double charge = unseen ? last.get("charge").getAsDouble() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("bicycle_locked", unseen ? 1 : 0);
        data.addProperty("balance", ProfileRoutes.balance(call.state, call.phone()) + charge);
        data.addProperty("charge", charge);
        return data;
    }

    /** Ended rides, newest first, 10 a page; past=1 continues below cursor_id. */
    private static JsonObject history(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        boolean past = "1".equals(call.str("past"));
        // cursor_id is the contract's index plus 1. Without past=1 the cursor is ignored and the
        // list starts from the newest ride.
        long cursor = call.body.has("cursor_id") ? call.body.get("cursor_id").getAsLong() : 0;
        JsonArray contracts = array(call.state, "bicycle_contracts");
        JsonArray list = new JsonArray();
        // Only the caller's locked rides count toward the 10. With past=1 and a cursor of 8,
        // indexes 7 and above are skipped, so the list starts at index 6, which has cursor_id 7.
        for (int i = contracts.size() - 1; i >= 0 && list.size() < 10; i--) {
            JsonObject c = contracts.get(i).getAsJsonObject();
            if (!c.get("phone").getAsString().equals(phone) || !c.has("lock_at")) continue;
            if (past && i + 1 >= cursor) continue;
            JsonObject item = new JsonObject();
            item.addProperty("cursor_id", i + 1);
            item.addProperty("bicycle_id", c.get("bicycle_id").getAsString());
            item.addProperty("timestamp", c.get("pick_up_at").getAsLong());
            item.addProperty("duration", c.get("lock_at").getAsLong() - c.get("pick_up_at").getAsLong());
            item.addProperty("price", String.format("%.2f", c.get("charge").getAsDouble()));
            item.addProperty("item_id", c.get("contract_id").getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return data;
    }

    /**
     * Finds a contract of the caller by id, whether open or closed. An unknown id, or one that
     * belongs to another phone, gives -1.
     */
    private static JsonObject contract(StubServer.Call call, String id) throws StubServer.ApiError {
        String phone = call.phone();
        for (JsonElement e : array(call.state, "bicycle_contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("contract_id").getAsString().equals(id) && c.get("phone").getAsString().equals(phone)) return c;
        }
        throw new StubServer.ApiError(-1, "骑行不存在");
    }

    private static JsonObject track(StubServer.Call call) throws StubServer.ApiError {
        JsonObject data = new JsonObject();
        // Answers the contract's own stored track array of points, in the order they were
        // uploaded.
        data.add("list", contract(call, call.str("order_id")).getAsJsonArray("track"));
        return data;
    }

    private static void addPoint(JsonObject contract, double lat, double lng) {
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        contract.getAsJsonArray("track").add(point);
    }

    /**
     * Points can be added to a ride that is already locked, since contract() does not check
     * lock_at.
     */
    private static JsonObject uploadLocation(StubServer.Call call) throws StubServer.ApiError {
        JsonObject c = contract(call, call.str("contract_id"));
        addPoint(c, call.body.get("lat").getAsDouble(), call.body.get("lng").getAsDouble());
        return new JsonObject();
    }

    private static JsonObject uploadLocations(StubServer.Call call) throws StubServer.ApiError {
        JsonObject c = contract(call, call.str("contract_id"));
        // Each element of "locs" must be an object with lat and lng, and the elements are appended
        // in order.
        for (JsonElement e : call.body.getAsJsonArray("locs")) {
            addPoint(c, e.getAsJsonObject().get("lat").getAsDouble(), e.getAsJsonObject().get("lng").getAsDouble());
        }
        return new JsonObject();
    }

    /** A report is kept; a report by the rider about the bike being ridden ends that ride without a fee (cancel_mine 1). */
    private static JsonObject reportRepair(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        if (bike(call.state, "bicycle_id", call.str("bicycle_id")) == null) throw new StubServer.ApiError(-1, "车辆不存在，请核对车身编码");
        // The report keeps a deep copy of the whole request body, with the caller's phone added.
        JsonObject report = call.body.deepCopy();
        report.addProperty("phone", phone);
        array(call.state, "bicycle_repairs").add(report);
        JsonObject riding = openContract(call.state, phone);
        // The bicycle_id match here is exact, while the existence check above ignores case. The
        // closed ride has charge 0, the balance is left unchanged, and the ride stays unsettled,
        // so heartState gives 2 until lock_result.
        boolean mine = riding != null && riding.get("bicycle_id").getAsString().equals(call.str("bicycle_id"));
        if (mine) {
            riding.addProperty("lock_at", System.currentTimeMillis() / 1000);
            riding.addProperty("charge", 0.0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cancel_mine", mine ? 1 : 0);
        return data;
    }
}
