package cn.com.calvelor.www.ui.hollobus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.UserBean;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

/** What the bus tests share: a signed-in rider, set up the way the app's own login leaves it. */
final class BusFlow {

    private BusFlow() {
    }

    /** The session on the server, the prefs and the stored account that AccountDataManager.onLogin writes. */
    static void login(StubServer server, String phone, double balance) throws Exception {
        String sid = "sid-" + phone;
        server.state().sessions.put(sid, phone);
        server.state().seed.getAsJsonObject("profile_balances").addProperty(phone, balance);
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE).edit()
                .putString("account_sid", sid).putString("account_uid", "u" + phone).putString("last_phone", phone).commit();
        AccountBean account = new Gson().fromJson("{\"user\":{\"uid\":\"u" + phone + "\",\"name\":\"rider\",\"mobile\":\"" + phone + "\"}}", AccountBean.class);
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).subscribe();
        AppFlow.settle();
    }

    /** The day cells of the date panel that take a tap, in calendar order. */
    static List<View> days(Activity reserve) {
        return clickables(AppFlow.view(reserve, "dayitem_container"));
    }

    static List<View> clickables(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view.hasOnClickListeners()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The seat views of the seat screen (each inside its column container), seat i at index i. */
    static List<View> seats(Activity seatScreen) {
        List<View> out = new ArrayList<>();
        for (View v : all(seatScreen.getWindow().getDecorView())) {
            if (v.getId() > 0 && v.getVisibility() == View.VISIBLE && seatScreen.getResources().getResourceEntryName(v.getId()).startsWith("seat_choose_container_")) out.add(((ViewGroup) v).getChildAt(0));
        }
        return out;
    }

    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** From the bus tab's first recommended line to its reserve screen, with the first n days that run chosen. */
    static Activity reserveDays(Activity home, int n) throws Exception {
        AppFlow.tap(home, "buy_ticket_button");
        Activity reserve = AppFlow.next(home);
        AppFlow.tap(reserve, "reserve_ticket_date_view");
        List<View> days = days(reserve);
        for (int i = 0; i < n; i++) {
            days.get(i).performClick();
            AppFlow.settle();
        }
        AppFlow.tap(reserve, "select_day_confirm_btn");
        return reserve;
    }

    static String text(Activity activity, String id) {
        return ((android.widget.TextView) AppFlow.view(activity, id)).getText().toString();
    }

    /** The texts shown under the view, one a line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : all(root)) {
            if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        return out.toString();
    }
}
