package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.znq.zbarcode.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleCaptureActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleChargingActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleUnlockHandleActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.UnlockByBicycleIdActivity;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleHellpDialog;

import normenex.android.blelibrary.StandInLock;

/** Scan a bike's code or type its number, the lock opens over Bluetooth, the ride starts. */
@RunWith(RobolectricTestRunner.class)
public class BikeUnlockTest {

    /**
     * Started anew in every setUp and stopped in tearDown, so each test binds the same default
     * port with its own state.
     */
    private StubServer server;
    /**
     * The lock's starting password is "123456"; tests compare against it to tell whether an unlock
     * handed the lock a new password or left it as it was.
     */
    private StandInLock lock;

    /**
     * The server comes up before anything can reach it, and the lock is placed before Bluetooth is
     * switched on and any scan runs; login is left to each test.
     */
    @Before
    public void setUp() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        lock = new StandInLock("C1:00:00:00:00:01", "123456");
        StandInLock.place(lock);
        BikeFlow.bluetoothOn();
    }

    @After
    public void tearDown() {
        // Locks are removed before the server stops, so no placed lock carries over into the next
        // test.
        StandInLock.removeAll();
        server.stop();
    }

    /**
     * Walks the seed's bicycle_bikes array and compares each bicycle_id as a string; returns null
     * when no bike matches.
     */
    static JsonObject bike(StubServer server, String id) {
        for (JsonElement e : server.state().seed.getAsJsonArray("bicycle_bikes")) {
            if (e.getAsJsonObject().get("bicycle_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * An open contract is the first one for the phone that has no lock_at yet; a ride that was
     * locked carries lock_at. For example, with [ride A locked, ride B not locked] for the same
     * phone, B is returned.
     */
    static JsonObject openContract(StubServer server, String phone) {
        // Before the first ride the seed may have no contracts array at all; Gson's getAsJsonArray
        // would then give null and the loop below would throw, so this returns null instead.
        if (!server.state().seed.has("bicycle_contracts")) return null;
        for (JsonElement e : server.state().seed.getAsJsonArray("bicycle_contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("phone").getAsString().equals(phone) && !c.has("lock_at")) return c;
        }
        return null;
    }

    /** The camera of the scanner sees the code. */
    static void scan(Activity scanner, String code) throws Exception {
        // getDeclaredMethod searches only CaptureActivity itself, so the scanner passed in must be
        // that class or a subclass, or invoke throws IllegalArgumentException; setAccessible lets
        // the call through whatever the method's access is.
        Method onCodeScanned = CaptureActivity.class.getDeclaredMethod("onCodeScanned", String.class);
        onCodeScanned.setAccessible(true);
        onCodeScanned.invoke(scanner, code);
        // Settling runs the work the scan posts, so the caller's AppFlow.next sees the screen the
        // code leads to.
        AppFlow.settle();
    }

    /** From home: the bottom bar's scan button, the bike's code; returns the unlock screen. */
    static Activity scanBike(String code) throws Exception {
        // Home is launched anew on every call, so a second call starts again from home rather than
        // from wherever the last one ended.
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_action_button");
        Activity scanner = AppFlow.next(home);
        scan(scanner, code);
        return AppFlow.next(scanner);
    }

    /** On home: the bike tab, then the title bar's scan icon; returns the bike scanner. */
    static Activity bikeScanner(Activity home) throws Exception {
        AppFlow.tapText(home, "单车");
        AppFlow.tap(home, "action_home_layout");
        Activity capture = AppFlow.next(home);
        // Failing here shows at once that the title bar icon led somewhere other than the bike
        // scanner.
        assertTrue(capture instanceof BicycleCaptureActivity);
        return capture;
    }

    /** From home, the bike scanner's "type the number" button, the number typed, the unlock button. */
    static Activity typeNumber(String number) throws Exception {
        return typeNumber(bikeScanner(AppFlow.launch()), number);
    }

    /**
     * Returns the number-entry screen, not the one after it, so callers can check whether it
     * finished and whether AppFlow.next finds a following screen; a null next screen is how a
     * refusal shows.
     */
    static Activity typeNumber(Activity capture, String number) throws Exception {
        AppFlow.tap(capture, "open_ipunt_code_ac_btn");
        Activity byId = AppFlow.next(capture);
        assertTrue(byId instanceof UnlockByBicycleIdActivity);
        AppFlow.type(byId, "bicycle_unlock_id_edit", number);
        AppFlow.tap(byId, "bicycle_unlock_id_btn");
        return byId;
    }

    @Test
    public void scannedBikeOpensOverBluetoothAndTheRideStarts() throws Exception {
        // Login must come before the scan, since the unlock needs a session on the server.
        BikeFlow.login(server, "13800000001");
        Activity unlock = scanBike("https://calvelor.com.cn/bicycle?id=100001");
        assertTrue(unlock instanceof BicycleUnlockHandleActivity);
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        // The three seconds give the lock time to take the new password after the riding screen
        // appears.
        BikeFlow.pass(3000);

        assertTrue(lock.isOpen());
        JsonObject contract = openContract(server, "13800000001");
        assertEquals("100001", contract.get("bicycle_id").getAsString());
        // the lock took the new password that the server handed out, and the server keeps it
        assertNotEquals("123456", lock.getPassword());
        // The server's bike record holds the same password the lock now has, so the next unlock
        // can use it.
        assertEquals(lock.getPassword(), bike(server, "100001").get("password").getAsString());
        // The unlock screen finishes once the ride starts.
        assertTrue(unlock.isFinishing());
    }

    /** From the start: logged in on the login screen, the bike tab's scan icon, the scanner's help, the number typed. */
    @Test
    public void typedNumberUnlocksLikeAScannedCode() throws Exception {
        // This account is added straight into the seed, with its deposit paid and a balance, and
        // the login screen is used instead of BikeFlow.login, so the whole path from a fresh start
        // is exercised.
        BikeFlow.fresh();
        server.state().seed.getAsJsonObject("bicycle_accounts").add("13800138000", new JsonParser().parse("{\"deposit_paid\":true,\"balance\":20.0}"));
        Activity home = BikeFlow.launchAndLogIn();
        Activity capture = bikeScanner(home);

        // the scanner's help shows the pictures of its unlock mode: only the second one
        AppFlow.tap(capture, "action_menu_layout");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof BicycleHellpDialog);
        View banner = help.findViewById(R.id.bicycle_hellp_page);
        // getCreatedFromResId shows which drawable the banner's image was built from.
        assertEquals(R.mipmap.skin_bg_bicycle_hellp_2, shadowOf(BikeMapTest.find(banner, ImageView.class).getBackground()).getCreatedFromResId());
        banner.performClick();
        // The same picture after a click shows that the banner does not move on to another
        // picture.
        assertEquals(R.mipmap.skin_bg_bicycle_hellp_2, shadowOf(BikeMapTest.find(banner, ImageView.class).getBackground()).getCreatedFromResId());
        help.findViewById(R.id.cancel_btn).performClick();
        assertFalse(help.isShowing());

        Activity byId = typeNumber(capture, "100001");
        // The number-entry screen finishes once the number is accepted, and the unlock screen
        // follows it.
        assertTrue(byId.isFinishing());
        Activity unlock = AppFlow.next(byId);
        assertTrue(unlock instanceof BicycleUnlockHandleActivity);
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        assertTrue(lock.isOpen());
        assertEquals("100001", openContract(server, "13800138000").get("bicycle_id").getAsString());
    }

    @Test
    public void emptyNumberIsRefusedOnTheSpot() throws Exception {
        BikeFlow.login(server, "13800000001");
        Activity byId = typeNumber("");
        // An empty number is caught before any request; no next screen opens.
        assertEquals("请输入车身编码", ShadowToast.getTextOfLatestToast());
        assertNull(AppFlow.next(byId));
    }

    @Test
    public void noDepositNoUnlock() throws Exception {
        BikeFlow.login(server, "13800000002");
        Activity byId = typeNumber("100001");
        // The refusal comes from the deposit check for this account, so no screen follows and no
        // contract is made.
        assertEquals("请先缴纳押金", ShadowToast.getTextOfLatestToast());
        assertNull(AppFlow.next(byId));
        assertNull(openContract(server, "13800000002"));
    }

    @Test
    public void aBikeInUseCannotBeUnlockedByAnother() throws Exception {
        // The first rider unlocks and rides, so the bike is in use when the second account tries
        // it.
        BikeFlow.login(server, "13800000001");
        scanBike("https://calvelor.com.cn/bicycle?id=100001");
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        assertTrue(lock.isOpen());

        BikeFlow.forgetStarted();
        BikeFlow.login(server, "13800000003");
        Activity byId = typeNumber("100001");
        assertEquals("该车正在使用中", ShadowToast.getTextOfLatestToast());
        assertNull(AppFlow.next(byId));
        // The second rider gets neither a screen nor a contract; the first rider's contract is
        // untouched.
        assertNull(openContract(server, "13800000003"));
    }

    @Test
    public void aLockThatDoesNotAnswerTimesOutAndThePasswordIsGiven() throws Exception {
        // The lock is made silent before the scan, so every command sent to it goes unanswered.
        lock.setAnswering(false);
        BikeFlow.login(server, "13800000001");
        Activity unlock = scanBike("https://calvelor.com.cn/bicycle?id=100001");
        // Thirty seconds of simulated time run past the unlock's wait, so its fallback has
        // happened before the checks.
        BikeFlow.pass(30000);

        assertFalse(lock.isOpen());
        // Without an answer no new password reaches the lock, and the server keeps the old one
        // too, so the text message carries the password that still opens it.
        assertEquals("123456", lock.getPassword());
        assertEquals("123456", bike(server, "100001").get("password").getAsString());
        // the rider gets the password by SMS, opens the lock by hand and rides
        assertEquals("123456", server.state().smsOutbox.get("13800000001"));
        String screen = AppFlow.screen(unlock);
        // The screen's text is the failure message, so a failing run shows what the screen said.
        assertTrue(screen, screen.contains("开锁密码已发送"));
        // The contract is opened even though the lock never answered, since the rider is expected
        // to open it by hand.
        assertEquals("100001", openContract(server, "13800000001").get("bicycle_id").getAsString());
    }
}
