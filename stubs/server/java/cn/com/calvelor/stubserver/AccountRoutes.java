/*
 * Part of the stand-in backend (see StubServer): accounts, SMS codes and sessions. Accounts live in
 * the seed's "account_users" (phone -> {password, account}); the password is kept as the app sends
 * it (the MD5 hex that AccountPresenter and AccountDataManager make) and compared as it comes.
 * The stand-in SMS gateway "texts" a new random code by putting it into State.smsOutbox under the
 * phone; a code serves the kind it was asked for (type 1 register, 2 forgotten password), once,
 * for "account_sms_ttl_seconds". Login, register and a forgotten-password reset open a session
 * (State.sessions, sid -> phone) and end the phone's earlier ones: one device at a time, so the
 * device that was logged in before gets -10001 on its next call. Logout ends the caller's session.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class AccountRoutes {

    static final int UNKNOWN_PHONE = 1001;
    static final int WRONG_PASSWORD = 1002;
    static final int WRONG_CODE = 1003;
    static final int EXPIRED_CODE = 1004;
    static final int PHONE_TAKEN = 1005;

    private static final int TYPE_REGISTER = 1;
    private static final int TYPE_FORGET_PASSWORD = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v3/auth/verify_code", AccountRoutes::verifyCode);
        server.route("/v3/auth/register", call -> {
            String phone = call.str("phone");
            if (user(call, phone) != null) throw new StubServer.ApiError(PHONE_TAKEN, "该手机号已注册，请直接登录");
            useCode(call, phone, TYPE_REGISTER);
            JsonObject users = users(call);
            JsonObject user = new JsonObject();
            user.addProperty("uid", "u" + (1001 + users.size()));
            user.addProperty("name", "用户" + phone.substring(phone.length() - 4));
            user.addProperty("avatar", "");
            user.addProperty("gender", 0);
            user.addProperty("mobile", phone);
            JsonObject quiet = new JsonObject();
            quiet.addProperty("quiet_mode", 0);
            quiet.addProperty("start_time", "23:00");
            quiet.addProperty("end_time", "07:00");
            JsonObject settings = new JsonObject();
            settings.add("quiet", quiet);
            JsonObject company = new JsonObject();
            company.addProperty("verified", 0);
            JsonObject bicycle = new JsonObject();
            bicycle.addProperty("verify_status", 0);
            bicycle.addProperty("state", 1);
            JsonObject account = new JsonObject();
            account.add("user", user);
            account.add("settings", settings);
            account.add("company_info", company);
            account.add("bicycle", bicycle);
            account.addProperty("balance", 0);
            account.addProperty("contract_count", 0);
            JsonObject record = new JsonObject();
            record.addProperty("password", call.str("password"));
            record.add("account", account);
            users.add(phone, record);
            return session(call, phone);
        });
        server.route("/v3/auth/login", call -> {
            String phone = call.str("phone");
            JsonObject record = known(call, phone);
            if (!record.get("password").getAsString().equals(call.str("password"))) {
                throw new StubServer.ApiError(WRONG_PASSWORD, "密码错误");
            }
            return session(call, phone);
        });
        server.route("/v3/auth/forget_password", call -> {
            String phone = call.str("phone");
            JsonObject record = known(call, phone);
            useCode(call, phone, TYPE_FORGET_PASSWORD);
            record.addProperty("password", call.str("password"));
            return session(call, phone);
        });
        server.route("/v3/users/modifypassword", call -> {
            JsonObject record = user(call, call.phone());
            if (!record.get("password").getAsString().equals(call.str("password"))) {
                throw new StubServer.ApiError(WRONG_PASSWORD, "原密码错误");
            }
            record.addProperty("password", call.str("newpassword"));
            return new JsonObject();
        });
        server.route("/v3/logout", call -> {
            call.phone();
            call.state.sessions.remove(call.token);
            return new JsonObject();
        });
    }

    /** Texts a new code of the asked kind to the phone; registering wants a new phone, resetting a known one. */
    private static JsonObject verifyCode(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.str("phone");
        int type = Integer.parseInt(call.str("type"));
        if (type == TYPE_REGISTER && user(call, phone) != null) {
            throw new StubServer.ApiError(PHONE_TAKEN, "该手机号已注册，请直接登录");
        }
        if (type == TYPE_FORGET_PASSWORD) known(call, phone);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("code", code);
        sms.addProperty("type", type);
        sms.addProperty("expires", System.currentTimeMillis() + call.state.seed.get("account_sms_ttl_seconds").getAsLong() * 1000);
        codes(call).add(phone, sms);
        call.state.smsOutbox.put(phone, code);
        return new JsonObject();
    }

    /** Takes the phone's code for this kind of request, or refuses a wrong or expired one. */
    private static void useCode(StubServer.Call call, String phone, int type) throws StubServer.ApiError {
        JsonObject sms = codes(call).getAsJsonObject(phone);
        if (sms == null || sms.get("type").getAsInt() != type || !sms.get("code").getAsString().equals(call.str("verify_code"))) {
            throw new StubServer.ApiError(WRONG_CODE, "验证码错误");
        }
        if (System.currentTimeMillis() >= sms.get("expires").getAsLong()) {
            throw new StubServer.ApiError(EXPIRED_CODE, "验证码已过期，请重新获取");
        }
        codes(call).remove(phone);
    }

    /** Opens a session for the phone, ending its earlier ones, and answers uid, sid and the account. */
    private static JsonObject session(StubServer.Call call, String phone) {
        call.state.sessions.values().removeIf(phone::equals);
        String sid = UUID.randomUUID().toString().replace("-", "");
        call.state.sessions.put(sid, phone);
        JsonObject account = user(call, phone).getAsJsonObject("account");
        BicycleRoutes.verify(call.state, phone, account);
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.getAsJsonObject("user").get("uid").getAsString());
        data.addProperty("sid", sid);
        data.add("account", account);
        return data;
    }

    private static JsonObject known(StubServer.Call call, String phone) throws StubServer.ApiError {
        JsonObject record = user(call, phone);
        if (record == null) throw new StubServer.ApiError(UNKNOWN_PHONE, "该手机号未注册");
        return record;
    }

    private static JsonObject user(StubServer.Call call, String phone) {
        return phone == null ? null : users(call).getAsJsonObject(phone);
    }

    private static JsonObject users(StubServer.Call call) {
        return call.state.seed.getAsJsonObject("account_users");
    }

    private static JsonObject codes(StubServer.Call call) {
        if (!call.state.seed.has("account_sms")) call.state.seed.add("account_sms", new JsonObject());
        return call.state.seed.getAsJsonObject("account_sms");
    }
}
