package cn.com.calvelor.www.ui.bicycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;


import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import normenex.android.blelibrary.StandInLock;

/** What the bike tests share: a session made the app's way, Bluetooth on, the started services run, time passing. */
public final class BikeFlow {

    /** The services that the app started and has not stopped. */
    private static final List<ServiceController<? extends Service>> RUNNING = new ArrayList<>();

    private BikeFlow() {
    }

    /** The guide was seen, and the phone is logged in as AccountDataManager.onLogin leaves it. */
    static void login(StubServer server, String phone) throws Exception {
        fresh();
        server.state().sessions.put("sid-" + phone, phone);
        PreferencesHelper prefs = BaseApplication.getAppComponent().preferencesHelper();
        prefs.setStringValue("account_uid", "uid-" + phone);
        prefs.setStringValue("account_sid", "sid-" + phone);
        prefs.setStringValue("last_phone", phone);
        // the deposit as the server keeps it: verify_status 2 is paid
        boolean paid = server.state().seed.getAsJsonObject("bicycle_accounts").getAsJsonObject(phone).get("deposit_paid").getAsBoolean();
        AccountBean account = new Gson().fromJson("{\"user\":{\"uid\":\"uid-" + phone + "\",\"mobile\":\"" + phone
                + "\"},\"bicycle\":{\"state\":1,\"verify_status\":" + (paid ? 2 : 1) + "}}", AccountBean.class);
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).subscribe();
    }

    /** From the start: 13800138000 logs in on the login screen that the profile tab opens; returns home, back on its first tab. */
    static Activity launchAndLogIn() throws Exception {
        AccountActivity.currentViewType = AccountActivity.ViewType.TYPE_NONE;
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_right_button");
        AppFlow.tap(home, "profile_to_sign");
        Activity login = AppFlow.next(home);
        AppFlow.type(login, "et_phone", "13800138000");
        AppFlow.type(login, "et_password", "abc123");
        AppFlow.tap(login, "bt_confirm");
        AppFlow.tap(home, "bottom_bar_left_button");
        return home;
    }

    /** A fresh process whose guide was seen: a fresh location helper and heartbeat, no settled ride on screen (the tests share one class loader). */
    public static void fresh() throws Exception {
        for (Class<?> type : new Class<?>[]{com.halo.baidu.BaiduLocationHelper.class, cn.com.calvelor.www.data.manager.HeartManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        cn.com.calvelor.www.ui.hollobicycle.blelock.locklock.HeartLockedReceiver.isHandling = false;
        RUNNING.clear();
        java.lang.reflect.Field lockedShown = cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity.class.getDeclaredField("launchAllowed");
        lockedShown.setAccessible(true);
        lockedShown.set(null, true);
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Destroys each service that the app stopped, then creates and starts each service that it started, as Android would. */
    static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            for (Iterator<ServiceController<? extends Service>> it = RUNNING.iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> running = it.next();
                if (running.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    running.destroy();
                    it.remove();
                }
            }
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                RUNNING.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The radio: what each placed lock advertises reaches the running LE scans, as Android reports scan results. */
    static void radio() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (StandInLock lock : StandInLock.placed()) {
            byte[] record = lock.advertisement();
            if (record == null) continue;
            BluetoothDevice device = adapter.getRemoteDevice(lock.getAddress());
            shadowOf(device).setName(lock.getName());
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
            for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -60, record);
            }
        }
    }

    /** Lets the given time pass on the main looper, with the server, the lock, the radio and started services working meanwhile. */
    static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            runServices();
            radio();
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        runServices();
        ShadowLooper.idleMainLooper();
    }

    /** Lets time pass until the app starts a screen of the given kind (others started meanwhile are passed over), and shows it. */
    static Activity await(Class<? extends Activity> type, long maxMillis) throws Exception {
        for (long t = 0; t <= maxMillis; t += 500) {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent().getClassName().equals(type.getName())) return AppFlow.start(started);
            }
            pass(500);
        }
        return null;
    }

    /** Forgets the screens started so far. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
