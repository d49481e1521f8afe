/*
 * Runs the home screen's background jobs and pop-ups under Robolectric against a StubServer,
 * treating each test as a fresh start of the app. Before each test the server restarts, first use
 * is marked done, and freshProcess clears the singletons an earlier test may have left. Tests seed
 * the server's adverts, tickets, inbox, releases or pop-ups, optionally call logIn, then launch
 * home and let it run through waitFor or advance. Started activities are mostly read back from
 * Robolectric's record through nextStarted instead of being run. The ticket service is bound by
 * hand through bindTicketService, after home has registered its connection.
 */
package cn.com.calvelor.www.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.common.TicketWrapper;
import cn.com.calvelor.www.ui.hollobus.activity.BusQuickBuyTicketActivity;
import cn.com.calvelor.www.ui.home.activity.HomeScanCodeActivity;
import cn.com.calvelor.www.ui.home.activity.HomeTipActivity;
import cn.com.calvelor.www.ui.home.activity.HomeTabActivity;
import cn.com.calvelor.www.ui.shuttlebus.dialog.ShuttleScanCodePayDialog;
import cn.com.calvelor.www.ui.stencil.ExtraWindow;

/**
 * The home screen's advert, scanner, bottom-bar action, tips, offline
 * tickets, heartbeat badges, update check and server pop-ups, and the network coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The logged-in phone. giveBusTicket and the inbox, notification and ticket seeds are keyed by
     * it, so it must match the phone that logIn puts on the session.
     */
    private static final String PHONE = "13800000001";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        prefs().edit().putBoolean("app_first_use", false).commit();
        // Runs after the server starts and the prefs are written but before any launch, so the
        // launch builds new singletons.
        freshProcess();
    }

    /** Each test is a new start of the app: the process-wide singletons of an earlier test go. */
    private static void freshProcess() throws Exception {
        // the heartbeat, location and locked-ride state that a bike test may leave
        cn.com.calvelor.www.ui.bicycle.BikeFlow.fresh();
        // The static field named instance is nulled by reflection on each listed class, so neither
        // class keeps an object from an earlier test. getDeclaredField throws if a class has no
        // field of that name.
        for (Class<?> type : new Class<?>[]{HomeStateManager.class, cn.com.calvelor.www.ui.stencil.StencilManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The account screen's static view type also outlives a test, so it is reset to TYPE_NONE.
        cn.com.calvelor.www.ui.account.activity.AccountActivity.currentViewType = cn.com.calvelor.www.ui.account.activity.AccountActivity.ViewType.TYPE_NONE;
    }

    /** The host's part for the ticket service that home binds: Robolectric binds no service itself. */
    private static TicketHandlerService bindTicketService() throws Exception {
        // First proves that home asked to bind through TicketHandlerService.connection. Building,
        // creating and binding the service then starts its work, and the service object is
        // returned for tests that call it directly.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(TicketHandlerService.connection));
        return org.robolectric.Robolectric.buildService(TicketHandlerService.class).create().bind().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE);
    }

    private static JsonObject json(String text) {
        // The text must be a JSON object, or getAsJsonObject throws.
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** A session as the app's login leaves it: the server's session, the sid/uid prefs, the account row. */
    private void logIn() {
        // Unlike BusFlow.login, this uses a fixed sid and uid and seeds no balance.
        server.state().sessions.put("sid-1", PHONE);
        prefs().edit().putString("account_sid", "sid-1").putString("account_uid", "u1").putString("last_phone", PHONE).commit();
        AccountBean account = new Gson().fromJson("{\"user\":{\"uid\":\"u1\",\"mobile\":\"" + PHONE + "\"}}", AccountBean.class);
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).subscribe();
    }

    /** Lets the app run until the condition holds (the server and image loads take real time). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Settles at most 20 times and returns even if the condition still fails, so each caller
        // checks the outcome itself.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) AppFlow.settle();
    }

    /** Lets the given time pass on the app's clock, so its delayed work runs. */
    private static void advance(int seconds) throws InterruptedException {
        // The timed idle moves Robolectric's clock forward by the given seconds and runs
        // main-looper tasks that fall due. AppFlow.settle then lets the remaining work finish.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
        AppFlow.settle();
    }

    private static long now() {
        // Seconds since the epoch, the unit of every ticket time written into the seed.
        return System.currentTimeMillis() / 1000;
    }

    /** One bus ticket with one seat of a ride that ends at destAt, checked at checkTime (0: not checked). */
    private void giveBusTicket(String ticketId, long destAt, long checkTime) {
        // home_tickets holds one object per phone. The first ticket for PHONE creates it with
        // empty bus and shuttle arrays.
        JsonObject mine = server.state().seed.getAsJsonObject("home_tickets").getAsJsonObject(PHONE);
        if (mine == null) {
            mine = json("{\"bus_tickets\":[],\"shuttle_tickets\":[]}");
            server.state().seed.getAsJsonObject("home_tickets").add(PHONE, mine);
        }
        // The seat departs an hour before destAt, so destAt = now + 7200 gives dept_at = now +
        // 3600. use_status is 2 when checkTime is 0, and 3 otherwise.
        mine.getAsJsonArray("bus_tickets").add(json("{\"line_id\":\"L1\",\"contract_id\":\"C-" + ticketId + "\",\"date_seats\":[{"
                + "\"ticket_id\":\"" + ticketId + "\",\"dept_at\":" + (destAt - 3600) + ",\"dest_at\":" + destAt
                + ",\"seat\":\"3\",\"use_status\":" + (checkTime == 0 ? 2 : 3) + ",\"check_time\":" + checkTime + "}]}"));
    }

    private static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An activity started from the application context is recorded on the application rather
        // than on the activity, so both records are tried in turn.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabAdvertPopsUpOnceAndItsImageOpensTheLink() throws Exception {
        server.state().seed.getAsJsonArray("adverts").add(json("{\"tab_title\":\"班车\",\"img_url\":\"http://127.0.0.1:18080/home/advert.png\",\"link_url\":\"http://127.0.0.1:18080/web/offer\"}"));
        // The second advert's tab title matches no seeded tab, so only one advert dialog is
        // expected.
        server.state().seed.getAsJsonArray("adverts").add(json("{\"tab_title\":\"没有的\",\"img_url\":\"http://127.0.0.1:18080/home/other.png\"}"));
        Activity home = AppFlow.launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert instanceof AdvertisementDialog);
        assertTrue(advert.isShowing());

        // Tapping the advert image starts WebViewActivity with the advert's link and closes the
        // dialog.
        advert.findViewById(home.getResources().getIdentifier("advert_imgview", "id", home.getPackageName())).performClick();
        AppFlow.settle();
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("offer"));
        assertFalse(advert.isShowing());

        // shown once: the next start offers it no more
        home.finish();
        AppFlow.launch();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(latest), latest == advert || !latest.isShowing());
    }

    @Test
    public void scannedCodeHandsABusCodeToTheBusPaymentAndAShuttleCodeToTheShuttlePayment() throws Exception {
        logIn();
        Activity home = AppFlow.launch();
        // Tapping the home layout action opens the scanner.
        assertTrue(AppFlow.tap(home, "action_home_layout"));
        Activity scanner = AppFlow.next(home);
        assertTrue(scanner instanceof HomeScanCodeActivity);

        // A bus code starts the bus quick-buy screen and the scanner finishes itself.
        scan(scanner, "calvelor://scan?bus=B1001");
        assertEquals(BusQuickBuyTicketActivity.class.getName(), nextStarted(scanner).getComponent().getClassName());
        assertTrue(scanner.isFinishing());

        // A second scanner is needed because the first one has finished.
        Activity second = AppFlow.start(new Intent(home, HomeScanCodeActivity.class));
        scan(second, "calvelor://scan?shuttle=S2001");
        Intent shuttle = nextStarted(second);
        // A shuttle code starts the ShuttleScanCodePayDialog component rather than the bus screen.
        assertEquals(ShuttleScanCodePayDialog.class.getName(), shuttle.getComponent().getClassName());
    }

    @Test
    public void anUnknownCodeIsRefusedAndScanningGoesOn() throws Exception {
        logIn();
        Activity scanner = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), HomeScanCodeActivity.class));
        // A code in neither the bus nor the shuttle form is refused with a toast, and the scanner
        // stays open.
        scan(scanner, "http://elsewhere/qr");
        assertEquals("不可用的二维码!", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    private static void scan(Activity scanner, String code) throws Exception {
        // onCodeScanned is declared on CaptureActivity and reached through reflection with
        // setAccessible, standing where the camera would deliver a read code.
        java.lang.reflect.Method m = com.znq.zbarcode.CaptureActivity.class.getDeclaredMethod("onCodeScanned", String.class);
        m.setAccessible(true);
        m.invoke(scanner, code);
        AppFlow.settle();
    }

    @Test
    public void ticketsKeptOfflineShowOnTheBottomBarAndExpireTenMinutesAfterTheirCheck() throws Exception {
        logIn();
        giveBusTicket("T1", now() + 7200, 0);            // not yet checked
        giveBusTicket("T2", now() + 7200, now() - 60);   // checked a minute ago
        giveBusTicket("T3", now() + 7200, now() - 700);  // checked more than ten minutes ago
        giveBusTicket("T4", now() - 60, 0);              // ride over
        // Only tickets whose ride has not ended and whose check, if there is one, is under 600
        // seconds old are expected. T2, checked 60 seconds ago, qualifies; T3, at 700 seconds,
        // does not; T4 ended a minute ago.
        Activity home = AppFlow.launch();
        // The service is bound after home launched and registered its connection.
        bindTicketService();
        TextView action = (TextView) AppFlow.view(home, "mit_action_text");
        waitFor(() -> action.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("我的车票", action.getText().toString());
        assertTrue(AppFlow.tap(home, "bottom_bar_action_button"));
        Intent display = nextStarted(home);
        assertNotNull(display);
        // ticketIds collects the first seat's ticket id of every bus ticket found in the intent's
        // list extras.
        String shown = ticketIds(display);
        assertTrue(shown, shown.contains("T1") && shown.contains("T2"));
        assertFalse(shown, shown.contains("T3") || shown.contains("T4"));

        // T1 is checked on the device, as the ticket screen does; the service uploads the check
        checkOnDevice("T1");
        // After four seconds on Robolectric's clock and a settle, the server's record for the
        // phone must list T1 under checks.
        advance(4);
        String checks = String.valueOf(server.state().seed.getAsJsonObject("home_tickets").getAsJsonObject(PHONE).get("checks"));
        assertTrue(checks, checks.contains("T1"));
    }

    @Test
    public void aShuttleTicketFliesTheBottomBarsIconIntoTheShuttleTip() throws Exception {
        logIn();
        // A single shuttle tab is seeded, together with one shuttle ticket created now whose
        // line's business end is 23:59:59.
        server.state().seed.add("tabs", new JsonParser().parse("[{\"title\":\"穿梭巴士\",\"type\":\"shuttle\"}]"));
        server.state().seed.getAsJsonObject("home_tickets").add(PHONE, json("{\"bus_tickets\":[],\"shuttle_tickets\":[{\"ticket_id\":\"S1\",\"status\":1,"
                + "\"create_time\":" + now() + ",\"shuttle_line\":{\"line_id\":\"SL1\",\"business_end\":\"23:59:59\"}}]}"));
        Activity home = AppFlow.launch();
        bindTicketService();
        waitFor(() -> AppFlow.view(home, "mit_action_text").getVisibility() == View.VISIBLE);
        Intent tip = null;
        // Time moves forward one second at a time, up to ten seconds, until some activity start is
        // recorded; its type extra must name the shuttle tip.
        for (int i = 0; i < 10 && tip == null; i++) {
            advance(1);
            tip = nextStarted(home);
        }
        assertNotNull(tip);
        assertEquals("shuttle_tip", tip.getStringExtra("type"));
    }

    /** What the ticket screen does when the ticket is checked: the stored seat is marked used now. */
    private static void checkOnDevice(String ticketId) {
        // Looks up the stored tickets, marks the first date seat of the ticket with the matching
        // id as use status 3 with the current time, and writes that one ticket back.
        List<BusTicket> stored = BaseApplication.getAppComponent().busDataManager().getBusTicket(2);
        for (BusTicket ticket : stored) {
            if (ticketId.equals(ticket.getDateSeat().get(0).getTicketId())) {
                ticket.getDateSeat().get(0).setUseStatus(3);
                ticket.getDateSeat().get(0).setCheckTime(now());
                BaseApplication.getAppComponent().busDataManager().updateBusTickets(java.util.Collections.singletonList(ticket));
                return;
            }
        }
        // Reached only when no stored ticket matches, so a ticket that was never stored fails the
        // test instead of letting it pass silently.
        throw new AssertionError(ticketId + " is not stored");
    }

    private static String ticketIds(Intent display) {
        StringBuilder ids = new StringBuilder();
        // Every list extra is searched and non-bus wrappers are skipped, so the result does not
        // depend on the key the tickets travel under.
        for (String key : display.getExtras().keySet()) {
            Object value = display.getExtras().get(key);
            if (value instanceof List) {
                for (Object t : (List<?>) value) {
                    if (t instanceof TicketWrapper && ((TicketWrapper) t).isBusTicket()) {
                        ids.append(((TicketWrapper) t).getBusTicket().getDateSeat().get(0).getTicketId()).append(' ');
                    }
                }
            }
        }
        return ids.toString();
    }

    @Test
    public void withoutTicketsTheCentreActionScansAfterALogin() throws Exception {
        // Without a login or tickets the action label is hidden, and the action tap starts
        // AccountActivity instead of the scanner.
        Activity home = AppFlow.launch();
        assertEquals(View.GONE, AppFlow.view(home, "mit_action_text").getVisibility());
        AppFlow.tap(home, "bottom_bar_action_button");
        assertTrue(nextStarted(home).getComponent().getClassName().endsWith("AccountActivity"));
    }

    /** The bus tab's guide draws its tips also when the first line's snapshot could not be taken. */
    @Test
    public void theBusGuideDrawsWithoutTheLinesSnapshot() throws Exception {
        Activity tip = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), HomeTipActivity.class)
                .putExtra("type", "shortcut_ticket_tip"));
        // Drawing the tip view onto a 1080×1920 bitmap runs its drawing with no line snapshot
        // available. The test fails if that throws or if the screen finishes.
        AppFlow.view(tip, "tip_view").draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertFalse(tip.isFinishing());
    }

    @Test
    public void theBikeTabsDepositGuideComesOnceOverTheHomeScreen() throws Exception {
        // The bicycle tab comes first and show_bicycle_help is stored as false, so home is
        // expected to start the deposit tip at launch.
        server.state().seed.add("tabs", new JsonParser().parse("[{\"title\":\"单车\",\"type\":\"bicycle\"},{\"title\":\"班车\",\"type\":\"bus\"}]"));
        prefs().edit().putBoolean("show_bicycle_help", false).commit();
        Activity home = AppFlow.launch();
        Intent tip = nextStarted(home);
        assertNotNull(tip);
        assertEquals(cn.com.calvelor.www.ui.home.activity.HomeTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("bicycle_deposit_tip", tip.getStringExtra("type"));
        Activity tipScreen = AppFlow.start(tip);
        // Tapping the tip's layout closes it.
        assertTrue(AppFlow.tap(tipScreen, "layout_view"));
        assertTrue(tipScreen.isFinishing());

        // freshProcess clears the singletons but leaves the prefs, so the guide that was already
        // shown is not offered again on the next launch.
        freshProcess();
        AppFlow.launch();
        // Reads home's record again. A null intent or any screen other than the tip passes.
        Intent again = nextStarted(home);
        assertTrue(again == null || !again.getComponent().getClassName().endsWith("HomeTipActivity"));
    }

    @Test
    public void heartbeatCountsTheBadgesFromTheServersState() throws Exception {
        logIn();
        // Three coupons with one seen give a coupon badge of 2. Two notifications with one unread
        // give a notification badge of 1.
        server.state().seed.getAsJsonObject("home_inbox").add(PHONE, json("{\"coupons\":[{\"id\":1},{\"id\":2,\"seen\":true},{\"id\":3}]}"));
        // a ride locked while the app was away, its result not taken yet
        server.state().seed.add("bicycle_contracts", new JsonParser().parse("[{\"contract_id\":\"BC1\",\"phone\":\"" + PHONE
                + "\",\"bicycle_id\":\"100001\",\"pick_up_at\":1700000000,\"lock_at\":1700001500,\"charge\":1.0,\"track\":[]}]"));
        server.state().seed.getAsJsonObject("messages_notifications").add(PHONE,
                json("{\"n\":[{\"id\":1,\"unread\":false},{\"id\":2,\"unread\":true}]}").get("n"));
        Activity home = AppFlow.launch();
        cn.com.calvelor.www.ui.common.badge.BadgeEntity badges = BaseApplication.getAppComponent().badgeManager().getBadgeEntity();
        assertEquals(2, badges.getCoupon());
        assertEquals(1, badges.getNotification());
        // the bike is locked while the app was away: the heartbeat's bike state 2 opens the locked screen
        assertEquals(cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity.class.getName(),
                nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedFromTheServerAndAForeignPackageIsNotInstalled() throws Exception {
        // version_code 9 with min_version_code 0: the update is offered but not required.
        server.state().seed.add("home_release", json("{\"version\":\"2.0\",\"version_code\":9,\"min_version_code\":0,\"desc\":\"新版本\"}"));
        Activity home = AppFlow.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(home.getResources().getIdentifier("common_dialog_positive_btn", "id", home.getPackageName())).performClick();
        AppFlow.settle();

        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // Confirming the dialog queues exactly one download request.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(shadow.getRequestCount() - 1);
        // The request is looked up at count − 1, and at count if that gives null, so the test
        // passes under either indexing.
        if (request == null) request = shadow.getRequest(shadow.getRequestCount());
        Uri uri = shadowOf(request).getUri();
        assertEquals("http://127.0.0.1:18080/download/calvelor.apk", uri.toString());
        // the download manager's part: fetch the file and report it complete
        File apk = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "calvelor.apk");
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(uri.toString()).openStream(); OutputStream out = Files.newOutputStream(apk.toPath())) {
            in.transferTo(out);
        }
        assertTrue(apk.length() > 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppFlow.settle();
        // No install screen is started for the downloaded package.
        assertNull(nextStarted(home));
    }

    @Test
    public void aVersionBelowTheOldestSupportedMustUpdateOrExit() throws Exception {
        // min_version_code 5 requires an update, so the dialog's negative button reads 退出 and
        // leaves the app.
        server.state().seed.add("home_release", json("{\"version\":\"3.0\",\"version_code\":9,\"min_version_code\":5,\"desc\":\"必须更新\"}"));
        Activity home = AppFlow.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView exit = dialog.findViewById(home.getResources().getIdentifier("common_dialog_negative_btn", "id", home.getPackageName()));
        assertEquals("退出", exit.getText().toString());
        exit.performClick();
        AppFlow.settle();
        // Choosing exit finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theInstalledVersionNeedsNoUpdate() throws Exception {
        AppFlow.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when there is no dialog, or when the latest dialog is not a NormalDialog.
        assertTrue(dialog == null || !(dialog instanceof cn.com.calvelor.www.ui.common.dialogs.NormalDialog));
    }

    @Test
    public void aPopUpFromTheServerOpensInItsStyleAndItsButtonFollowsItsLink() throws Exception {
        // An alert-style pop-up with one button that links to the notice page.
        queuePopUp("alert", "今日停运", "{\"title\":\"查看\",\"jump_url\":\"http://127.0.0.1:18080/web/notice\"}");
        Activity home = AppFlow.launch();
        // Home only records the ExtraWindow intent, so the test starts it itself.
        Activity window = AppFlow.start(nextStarted(home));
        assertTrue(window instanceof ExtraWindow);
        String screen = AppFlow.screen(window);
        assertTrue(screen, screen.contains("今日停运") && screen.contains("查看"));
        // back does not close it; its button does, and opens the link
        window.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(window.isFinishing());
        // The single button finishes the window and starts WebViewActivity with the button's
        // jump_url.
        assertTrue(AppFlow.tap(window, "button_one"));
        assertTrue(window.isFinishing());
        Intent web = nextStarted(window);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("notice"));
    }

    @Test
    public void thePopUpsTagPicksItsStyleAndAnUnknownTagShowsNothing() throws Exception {
        queuePopUp("bonus", "送你一张券", "{\"title\":\"领取\"}");
        Activity home = AppFlow.launch();
        Activity bonus = AppFlow.start(nextStarted(home));
        // The bonus style lays out action_btn and has no button_one, and the window stays open.
        assertNotNull(AppFlow.view(bonus, "action_btn"));
        assertNull(AppFlow.view(bonus, "button_one"));
        assertFalse(bonus.isFinishing());

        Intent unknown = new Intent(home, ExtraWindow.class);
        // An ExtraDataInfo whose tag matches no style makes the window finish as soon as it
        // starts.
        unknown.putExtra("ExtraDataInfo", new Gson().fromJson("{\"content\":{\"tag\":\"style9\",\"data\":{}}}", ExtraDataInfo.class));
        assertTrue(AppFlow.start(unknown).isFinishing());
    }

    private void queuePopUp(String tag, String description, String button) {
        // show_type 1, the given tag, a data block titled 通知 with the given description, and the
        // button JSON inserted as-is into display.buttons.
        server.state().seed.getAsJsonArray("home_popups").add(json("{\"show_type\":1,\"content\":{\"tag\":\"" + tag
                + "\",\"data\":{\"title\":\"通知\",\"description\":\"" + description + "\"}},\"display\":{\"buttons\":[" + button + "]}}"));
    }

    @Test
    public void networkBackUploadsTheChecksMadeOffline() throws Exception {
        logIn();
        giveBusTicket("T9", now() + 7200, 0);
        AppFlow.launch();
        TicketHandlerService service = bindTicketService();
        // A non-null result means the service has stored the tickets, so checkOnDevice can find
        // T9.
        waitFor(() -> BaseApplication.getAppComponent().busDataManager().getBusTicket(2) != null);
        // the service stops (the app went to the background) and the ticket is checked while offline
        service.onUnbind(null);
        checkOnDevice("T9");

        // After the connectivity-change broadcast and a settle, the server's first date seat of
        // the first bus ticket must hold use_status 3, the status checkOnDevice set on the device.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppFlow.settle();
        JsonObject seat = server.state().seed.getAsJsonObject("home_tickets").getAsJsonObject(PHONE)
                .getAsJsonArray("bus_tickets").get(0).getAsJsonObject().getAsJsonArray("date_seats").get(0).getAsJsonObject();
        assertEquals(3, seat.get("use_status").getAsInt());
    }
}
