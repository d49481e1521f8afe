/*
 * Part of the stand-in backend (see StubServer): the profile area. It keeps, per logged-in phone,
 * the profile (name, gender, avatar, quiet hours, company badge, rides this month), the balance,
 * its bills and recharge orders, the coupons, the bonus packages and the invite shares, all in the
 * seed's "profile_*" objects (seed-profile.json), and serves the static pages under the WEB_HOST path.
 * The balance is the user's one wallet ("profile_balances", phone -> yuan): the bus, shuttle and
 * bike areas read and charge it through balance/setBalance, and the profile reports it; each
 * change writes its bill.
 * Rules: a name may not be empty; a redeem code is used once; a coupon is available while it is
 * neither used nor expired and, for a contract being paid, when the contract's fare (a bus
 * contract's amount, a shuttle contract's one ticket) reaches the coupon's minimum fare; paying
 * with a coupon takes its value off and uses it up; a refund pays out the whole balance; lists
 * are paged as the app's presenters ask (a fresh load: timestamp 0, cursor 0, is_next 0; the next page: the timestamp, the last cursor,
 * is_next 1; an empty page means no more), newest first.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ProfileRoutes {

    static final int PAGE_SIZE = 10;
    static final String WEB_PATH = "/web";

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        // The account area answers login; the profile that get_profile reports is kept here, where
        // set_profile, set_quiet and the wallet change it.
        server.route("/v3/profile/get_profile", call -> {
            JsonObject profile = account(call);
            BicycleRoutes.verify(call.state, call.phone(), profile);
            profile.addProperty("balance", balance(call));
            JsonObject data = new JsonObject();
            data.add("profile", profile);
            return data;
        });
        server.route("/v3/profile/set_profile", ProfileRoutes::setProfile);
        server.route("/v3/profile/set_quiet", call -> {
            JsonObject quiet = new JsonObject();
            quiet.addProperty("quiet_mode", call.body.get("quiet_mode").getAsInt());
            quiet.addProperty("start_time", call.str("start_time"));
            quiet.addProperty("end_time", call.str("end_time"));
            JsonObject settings = new JsonObject();
            settings.add("quiet", quiet);
            account(call).add("settings", settings);
            return new JsonObject();
        });
        server.route("/v3/recharge/items", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", balance(call));
            data.add("items", call.state.seed.get("profile_recharge_items"));
            return data;
        });
        server.route("/v3/pay/get_paid_balance", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("account_balance", balance(call));
            return data;
        });
        server.route("/v3/recharge/refund", ProfileRoutes::refund);
        server.route("/v3/recharge/recharge", ProfileRoutes::recharge);
        server.route("/v3/account/cash/bills", call -> {
            JsonObject data = page(call, list(call, "profile_bills"), "bills");
            data.addProperty("balance", balance(call));
            return data;
        });
        server.route("/v3/pay/get_coupons", ProfileRoutes::coupons);
        server.route("/v3/pay/coupon_code", ProfileRoutes::redeem);
        server.route("/v3/account/bonus_list", call -> page(call, list(call, "profile_bonus_packages"), "bonus_packages"));
        server.route("/v3/account/bonus_package", ProfileRoutes::bonusPackage);
        server.route("/v3/share/invite", ProfileRoutes::invite);
        server.route("/v3/share/invite/notification", call -> {
            JsonObject share = new JsonObject();
            share.addProperty("channel", call.str("channel"));
            share.addProperty("created_at", now());
            list(call, "profile_invite_shares").add(share);
            return new JsonObject();
        });
        for (Map.Entry<String, JsonElement> page : server.state().seed.getAsJsonObject("profile_pages").entrySet()) {
            server.page(WEB_PATH + page.getKey(), html(page.getValue().getAsString()));
        }
        // UrlConstants.COOPERATE_URL lies under the API host.
        server.page("/v3/about/cooperation", html("合作加盟"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The caller's account; a phone the profile area has not seen yet gets a fresh one. */
    static JsonObject account(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject accounts = object(call.state.seed, "profile_accounts");
        JsonObject registered = call.state.seed.has("account_users") ? call.state.seed.getAsJsonObject("account_users").getAsJsonObject(phone) : null;
        if (!accounts.has(phone) && registered != null) {
            // an account that the account area registered or seeded: one profile for both
            accounts.add(phone, registered.getAsJsonObject("account"));
        } else if (!accounts.has(phone)) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", "u" + phone);
            user.addProperty("name", phone);
            user.addProperty("avatar", "");
            user.addProperty("gender", 0);
            user.addProperty("mobile", phone);
            JsonObject account = new JsonObject();
            account.add("user", user);
            account.addProperty("contract_count", 0);
            accounts.add(phone, account);
        }
        return accounts.getAsJsonObject(phone);
    }

    static double balance(StubServer.Call call) throws StubServer.ApiError {
        return balance(call.state, call.phone());
    }

    /** The phone's one stored balance, which every area pays from. */
    static double balance(StubServer.State state, String phone) {
        JsonObject balances = object(state.seed, "profile_balances");
        return balances.has(phone) ? balances.get(phone).getAsDouble() : 0;
    }

    /** Sets the phone's balance; the change goes into its bills under text. */
    static void setBalance(StubServer.State state, String phone, double balance, String text) {
        double amount = Math.round((balance - balance(state, phone)) * 100) / 100.0;
        object(state.seed, "profile_balances").addProperty(phone, Math.round(balance * 100) / 100.0);
        if (amount == 0) return;
        JsonObject bill = new JsonObject();
        bill.addProperty("amount", amount);
        bill.addProperty("created_at", now());
        bill.addProperty("text", text);
        bill.addProperty("type", amount < 0 ? 1 : 0);
        list(state, phone, "profile_bills").add(bill);
    }

    /**
     * Pays a fare from the phone's balance, less the coupon that the payment form chose (use_coupon,
     * coupon_id), which is then used up; what was paid, or null, with nothing paid, when the balance
     * is not to be used (use_balance) or falls short of the rest. A coupon the fare does not allow is
     * refused.
     */
    static Double pay(StubServer.Call call, String phone, double fare, String text) throws StubServer.ApiError {
        JsonObject coupon = null;
        if ("1".equals(call.str("use_coupon"))) {
            JsonArray mine = list(call, "profile_coupons");
            for (int i = 0; i < mine.size(); i++) {
                if (("cp-" + (i + 1)).equals(call.str("coupon_id"))) coupon = mine.get(i).getAsJsonObject();
            }
            if (coupon == null || !usable(coupon, fare)) throw new StubServer.ApiError(40007, "优惠券不可用");
        }
        double due = coupon == null ? fare : Math.max(0, fare - coupon.get("value").getAsDouble());
        double balance = balance(call.state, phone);
        if (due > 0 && (!"1".equals(call.str("use_balance")) || balance + 1e-9 < due)) return null;
        setBalance(call.state, phone, balance - due, text);
        if (coupon != null) coupon.addProperty("used", 1);
        return due;
    }

    /** Whether a coupon takes money off a fare (null: no fare asked about). */
    static boolean usable(JsonObject coupon, Double fare) {
        return !coupon.has("used") && coupon.get("expired_time").getAsLong() > now()
                && (fare == null || fare >= coupon.get("min_fare").getAsDouble());
    }

    /** A contract answer's "coupons": how many of the phone's coupons its fare allows, the largest suggested. */
    static JsonObject offer(StubServer.State state, String phone, double fare) {
        JsonArray mine = list(state, phone, "profile_coupons");
        JsonObject coupons = new JsonObject();
        int count = 0;
        double best = 0;
        for (int i = 0; i < mine.size(); i++) {
            JsonObject coupon = mine.get(i).getAsJsonObject().deepCopy();
            if (!usable(coupon, fare)) continue;
            count++;
            if (coupon.get("value").getAsDouble() <= best) continue;
            best = coupon.get("value").getAsDouble();
            coupon.addProperty("coupon_id", "cp-" + (i + 1));
            JsonObject suggest = new JsonObject();
            suggest.addProperty("can_pay", 1);
            suggest.add("coupon", coupon);
            coupons.add("suggest", suggest);
        }
        coupons.addProperty("count", count);
        return coupons;
    }

    private static JsonObject setProfile(StubServer.Call call) throws StubServer.ApiError {
        String name = call.str("nickname");
        if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError(40001, "昵称不能为空");
        JsonObject user = account(call).getAsJsonObject("user");
        user.addProperty("name", name.trim());
        user.addProperty("gender", call.body.get("gender").getAsInt());
        if (call.str("thumbnail") != null) user.addProperty("avatar", call.str("thumbnail"));
        return new JsonObject();
    }

    private static JsonObject refund(StubServer.Call call) throws StubServer.ApiError {
        double balance = balance(call);
        if (balance <= 0) throw new StubServer.ApiError(40002, "没有可退的余额");
        setBalance(call.state, call.phone(), 0, "余额退款");
        JsonObject data = new JsonObject();
        data.addProperty("balance", 0);
        return data;
    }

    /** An unpaid order for a recharge item, answered as a contract's online payment is. */
    private static JsonObject recharge(StubServer.Call call) throws StubServer.ApiError {
        for (JsonElement e : call.state.seed.getAsJsonArray("profile_recharge_items")) {
            if (!e.getAsJsonObject().get("id").getAsString().equals(call.str("item_id"))) continue;
            JsonArray orders = list(call, "profile_recharge_orders");
            JsonObject order = new JsonObject();
            order.addProperty("outtradeno", "R" + call.phone() + "-" + (orders.size() + 1));
            order.addProperty("sign", "");
            JsonObject kept = order.deepCopy();
            kept.add("item", e);
            // paid only once Alipay or WeChat confirms, which their stand-in never does
            kept.addProperty("paid", false);
            orders.add(kept);
            JsonObject data = new JsonObject();
            data.add("1".equals(call.str("trade_channel")) ? "wechat" : "alipay", order);
            data.addProperty("pay_success", 0);
            return data;
        }
        throw new StubServer.ApiError(40007, "充值金额不存在");
    }

    /** search_pay_status for a recharge order (type 0). */
    static JsonObject rechargeStatus(StubServer.Call call) throws StubServer.ApiError {
        for (JsonElement e : list(call, "profile_recharge_orders")) {
            if (!e.getAsJsonObject().get("outtradeno").getAsString().equals(call.str("out_trade_no"))) continue;
            if (!e.getAsJsonObject().get("paid").getAsBoolean()) throw new StubServer.ApiError(1, "订单尚未支付");
            return new JsonObject();
        }
        throw new StubServer.ApiError(1, "订单不存在");
    }

    private static JsonObject coupons(StubServer.Call call) throws StubServer.ApiError {
        String contractId = call.str("contract_id");
        BusRoutes.Contract bus = contractId == null ? null : BusRoutes.bus(call.state).contracts.get(contractId);
        Double fare = contractId == null ? null : bus != null ? bus.amount : ShuttleRoutes.fare(call.state, contractId);
        JsonObject data = page(call, list(call, "profile_coupons"), "coupons");
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            e.getAsJsonObject().addProperty("is_available", usable(e.getAsJsonObject(), fare) ? 1 : 0);
        }
        return data;
    }

    private static JsonObject redeem(StubServer.Call call) throws StubServer.ApiError {
        String code = call.str("code") == null ? "" : call.str("code").trim();
        JsonObject coupon = object(call.state.seed, "profile_redeem_codes").getAsJsonObject(code);
        if (coupon == null) throw new StubServer.ApiError(40003, "兑换码不存在");
        JsonObject used = object(call.state.seed, "profile_redeem_used");
        if (used.has(code)) throw new StubServer.ApiError(40004, "兑换码已被使用");
        used.addProperty(code, call.phone());
        JsonObject copy = coupon.deepCopy();
        copy.addProperty("created_at", now());
        list(call, "profile_coupons").add(copy);
        return new JsonObject();
    }

    private static JsonObject bonusPackage(StubServer.Call call) throws StubServer.ApiError {
        String id = call.str("bonus_id");
        JsonArray bonuses = list(call, "profile_bonus_packages");
        for (int i = 0; i < bonuses.size(); i++) {
            JsonObject bonus = bonuses.get(i).getAsJsonObject();
            if (("bonus_packages-" + (i + 1)).equals(id)) {
                if (bonus.get("expired_at").getAsLong() <= now()) throw new StubServer.ApiError(40005, "红包已过期");
                JsonObject pack = new JsonObject();
                for (String key : new String[]{"wechat_title", "wechat_desc", "wechat_img"}) pack.add(key, bonus.get(key));
                pack.addProperty("link", webUrl(bonus.get("link").getAsString()));
                JsonObject data = new JsonObject();
                data.add("bonus_package", pack);
                return data;
            }
        }
        throw new StubServer.ApiError(40006, "红包不存在");
    }

    private static JsonObject invite(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.phone();
        JsonObject invite = call.state.seed.getAsJsonObject("profile_invite");
        JsonObject info = invite.deepCopy();
        info.addProperty("link", webUrl(invite.get("link").getAsString()));
        int shared = list(call, "profile_invite_shares").size();
        JsonObject data = new JsonObject();
        data.addProperty("html", "<html><head><meta charset=\"utf-8\"></head><body><h1>" + invite.get("title").getAsString()
                + "</h1><p>" + invite.get("description").getAsString() + "</p><p>已分享 " + shared + " 次</p>"
                + "<a href=\"calvelor://share/invite\">立即邀请</a></body></html>");
        data.add("share_info", info);
        return data;
    }

    /**
     * One page of a per-phone list, newest first, under name, with the list's timestamp. Each item
     * carries its cursor (its place in the list, from 1) and an id.
     */
    private static JsonObject page(StubServer.Call call, JsonArray all, String name) {
        boolean next = call.body.has("is_next") && call.body.get("is_next").getAsInt() == 1;
        long cursor = next ? call.body.get("cursor_id").getAsLong() : Long.MAX_VALUE;
        long timestamp = next ? call.body.get("timestamp").getAsLong() : now();
        JsonArray items = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && items.size() < PAGE_SIZE; i--) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            long created = item.has("created_at") ? item.get("created_at").getAsLong() : 0;
            if (i + 1 >= cursor || created > timestamp) continue;
            item.addProperty("cursor_id", i + 1);
            if (!item.has("id")) item.addProperty("id", name + "-" + (i + 1));
            if (name.equals("coupons")) item.addProperty("coupon_id", "cp-" + (i + 1));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(name, items);
        data.addProperty("timestamp", timestamp);
        return data;
    }

    /** The caller's list under the seed's key, made empty when the phone has none yet. */
    static JsonArray list(StubServer.Call call, String key) throws StubServer.ApiError {
        return list(call.state, call.phone(), key);
    }

    static JsonArray list(StubServer.State state, String phone, String key) {
        JsonObject byPhone = object(state.seed, key);
        if (!byPhone.has(phone)) byPhone.add(phone, new JsonArray());
        return byPhone.getAsJsonArray(phone);
    }

    private static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static String webUrl(String path) {
        return "http://127.0.0.1:" + StubServer.DEFAULT_PORT + WEB_PATH + path;
    }

    private static String html(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }
}
