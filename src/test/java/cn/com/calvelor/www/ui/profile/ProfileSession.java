package cn.com.calvelor.www.ui.profile;

import android.app.Activity;

import com.google.gson.Gson;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AccountBean;

/**
 * A logged-in start for the profile tests: the session and the saved account that the app's own
 * login leaves behind (AccountDataManager.onLogin), then the app from its launcher to the Profile page.
 */
public final class ProfileSession {

    public static final String PHONE = "13800000000";

    private ProfileSession() {
    }

    public static Activity openProfile(StubServer server) throws Exception {
        String sid = "sid-" + PHONE;
        server.state().sessions.put(sid, PHONE);
        AccountBean account = new Gson().fromJson(server.state().seed.getAsJsonObject("profile_accounts").get(PHONE), AccountBean.class);
        PreferencesHelper prefs = BaseApplication.getAppComponent().preferencesHelper();
        prefs.setBoolValue("app_first_use", false);
        prefs.setStringValue("account_uid", account.getUser().getUid());
        prefs.setStringValue("account_sid", sid);
        prefs.setStringValue("last_phone", PHONE);
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).subscribe();
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_right_button");
        return home;
    }
}
