package cn.com.calvelor.www.ui.bicycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AccountBean;

/** What the bike tests share: a session made the app's way, Bluetooth on, the started services run, time passing. */
final class BikeFlow {

    private BikeFlow() {
    }

    /** The guide was seen, and the phone is logged in as AccountDataManager.onLogin leaves it. */
    static void login(StubServer server, String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
        server.state().sessions.put("sid-" + phone, phone);
        PreferencesHelper prefs = BaseApplication.getAppComponent().preferencesHelper();
        prefs.setStringValue("account_uid", "uid-" + phone);
        prefs.setStringValue("account_sid", "sid-" + phone);
        prefs.setStringValue("last_phone", phone);
        AccountBean account = new Gson().fromJson("{\"user\":{\"uid\":\"uid-" + phone + "\",\"mobile\":\"" + phone
                + "\"},\"bicycle\":{\"state\":1,\"verify_status\":1}}", AccountBean.class);
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).subscribe();
    }

    static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Creates and starts each service that the app started, as Android would. */
    static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the given time pass on the main looper, with the server, the lock and started services working meanwhile. */
    static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            runServices();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(15);
        }
        runServices();
        ShadowLooper.idleMainLooper();
    }

    /** The activity started last from the given one (following further starts), or null. */
    static Activity follow(Activity from) throws Exception {
        Activity next = cn.com.calvelor.www.AppFlow.next(from);
        return next;
    }
}
