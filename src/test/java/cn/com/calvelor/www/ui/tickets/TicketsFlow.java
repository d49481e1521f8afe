package cn.com.calvelor.www.ui.tickets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.http.response.ConfigResponse;

/** The way into the profile's screens: a signed-in account, the app's start, the profile page. */
public final class TicketsFlow {

    static final String PHONE = "13800138000";

    private TicketsFlow() {
    }

    /**
     * Signs in the way AccountDataManager.onLogin does: the session on the server, the sid and uid
     * in the app's preferences and the account row in its database.
     */
    static void signIn(StubServer server) throws Exception {
        // ButterKnife's click debounce is one static flag that a posted runnable sets back; a test
        // that ended before that runnable ran (Robolectric drops the queue) leaves every later click off
        Field clicksOn = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicksOn.setAccessible(true);
        clicksOn.setBoolean(null, true);
        String sid = "sid-" + PHONE;
        server.state().sessions.put(sid, PHONE);
        PreferencesHelper prefs = BaseApplication.getAppComponent().preferencesHelper();
        prefs.setStringValue(PreferencesHelper.ACCOUNT_UID, "u" + PHONE);
        prefs.setStringValue(PreferencesHelper.ACCOUNT_SID, sid);
        AccountBean account = StubServer.GSON.fromJson("{\"user\":{\"uid\":\"u" + PHONE + "\",\"name\":\"乘客\",\"mobile\":\"" + PHONE
                + "\"},\"company_info\":{\"name\":\"\",\"email\":\"\",\"verified\":0},\"balance\":20}", AccountBean.class);
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).subscribe();
        // the configuration (complaint reasons, review items) that an earlier start of the app stored
        JsonObject config = new JsonObject();
        config.add("config", server.state().seed.get("config"));
        config.add("timestamp", server.state().seed.get("config_timestamp"));
        BaseApplication.getAppComponent().databaseHelper().setConfig(StubServer.GSON.fromJson(config, ConfigResponse.class)).subscribe();
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesHelper.PREF_FILE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
        AppFlow.settle();
    }

    /** Starts the app signed in, opens the profile page, taps the entry and returns the screen it opens. */
    public static Activity open(StubServer server, String entry) throws Exception {
        signIn(server);
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_right_button");
        AppFlow.tap(home, entry);
        return AppFlow.next(home);
    }

    /** The calendar's cell of the day that lies the given number of days from today. */
    public static View dayCell(Activity activity, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return find(activity.getWindow().getDecorView(), String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getId() > 0
                && Arrays.asList("sun", "mon", "tue", "wen", "thu", "fri", "sat").contains(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
