/*
 * Drives the shuttle-bus screens under Robolectric against a local StubServer, then checks both
 * the views and the server's JSON seed state. Before each test the server starts on its default
 * port, the device location is pinned through two system properties, and the location singleton is
 * cleared; @After undoes all three. The helpers build on one another: logIn plants a matching
 * session on the server and the device, shuttleTab opens the home tab, buyScreen goes on to a
 * line's buy screen, and payFromBalance pays its sheet. The amounts follow from a seeded balance
 * of 10, a K1 ticket at ¥2 and a K2 ticket at ¥3, as the asserts show.
 */
package cn.com.calvelor.www.ui.shuttlebus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.ui.common.activitys.TicketDisplayActivity;
import cn.com.calvelor.www.ui.home.TicketHandlerService;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleBuyActivity;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleLineListActivity;
import cn.com.calvelor.www.ui.tickets.TicketsFlow;

/**
 * Shuttle stations and lines on the map, the line list, buying and paying, the
 * e-ticket; a bought ticket in "my tickets".
 */
@RunWith(RobolectricTestRunner.class)
public class ShuttleTest {

    /**
     * Keys both the server's session map and its profile_balances entry, so it must match the
     * mobile in the account row that logIn writes.
     */
    private static final String PHONE = "13800000000";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for every test, so seed changes such as balances and tickets never carry
        // over into the next test.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // the user stands at the metro station, where lines K1 and K2 stop
        System.setProperty("calvelor.location.lat", "39.9801");
        System.setProperty("calvelor.location.lng", "116.3101");
        // Runs after the properties are set, so a helper built later in the test starts without a
        // fix from an earlier test.
        forgetLocation();
        // Sets the first-use flag to false in the app's preference file before any launch, so
        // every test starts from the same flag; commit writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() throws Exception {
        // Stops the server first; the location properties and the singleton are then reset whether
        // or not the test passed.
        server.stop();
        System.clearProperty("calvelor.location.lat");
        System.clearProperty("calvelor.location.lng");
        forgetLocation();
    }

    /** The location helper is a process-wide singleton: a fix of another test must not stay. */
    private static void forgetLocation() throws Exception {
        // The field is private and static, so reflection is needed, and set takes null as its
        // receiver.
        java.lang.reflect.Field helper = com.halo.baidu.BaiduLocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** A session as the app's own login leaves it: the server's session, the sid and uid, the account row. */
    private void logIn() throws Exception {
        // The server maps the sid to PHONE, and the device stores the same sid, so the app's
        // requests resolve to this user's balance.
        server.state().sessions.put("sid-shuttle", PHONE);
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putString("account_sid", "sid-shuttle").putString("account_uid", "u-1").putString("last_phone", PHONE).commit();
        AccountBean account = new Gson().fromJson("{\"user\":{\"uid\":\"u-1\",\"mobile\":\"" + PHONE + "\",\"name\":\"乘客\"}}", AccountBean.class);
        // toBlocking().first() waits for the database write to finish, so the account row exists
        // before settle and before any screen launches.
        BaseApplication.getAppComponent().databaseHelper().setAccount(account).toBlocking().first();
        AppFlow.settle();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) AppFlow.view(activity, id)).getText().toString();
    }

    private Activity shuttleTab() throws Exception {
        Activity home = AppFlow.launch();
        // tapText reports whether the text was found; the screen dump becomes the failure message.
        assertTrue(AppFlow.screen(home), AppFlow.tapText(home, "穿梭巴士"));
        return home;
    }

    /** The buy screen of the line that the shuttle tab's panel shows. */
    private Activity buyScreen(String lineCode) throws Exception {
        Activity home = shuttleTab();
        // Selects the line in the tab's panel, so the buy button acts for that line.
        AppFlow.tapText(home, lineCode);
        AppFlow.tap(home, "tv_buy_ticket");
        Activity buy = AppFlow.next(home);
        // String.valueOf makes the message read "null" when no screen opened.
        assertTrue(String.valueOf(buy), buy instanceof ShuttleBuyActivity);
        assertEquals(lineCode, text(buy, "buy_ticket_line"));
        return buy;
    }

    /** Pays the sheet from the balance; the screen that opens next (the tickets), or null. */
    private static Activity payFromBalance(Activity sheet) throws Exception {
        AppFlow.tap(sheet, "common_use_normenex_coin_switch");
        AppFlow.tap(sheet, "pay_confirm_button");
        return AppFlow.next(sheet);
    }

    private JsonObject ticket(String id) {
        // Tickets are keyed by id in the seed; the first ticket bought in a test is "st-1" and the
        // second is "st-2", as the tests use them.
        return server.state().seed.getAsJsonObject("shuttle_tickets").getAsJsonObject(id);
    }

    private int ticketCount() {
        // The shuttle_tickets object can be absent before any purchase, which counts as zero
        // tickets.
        return server.state().seed.has("shuttle_tickets") ? server.state().seed.getAsJsonObject("shuttle_tickets").size() : 0;
    }

    private double balance() {
        // Read from the server's own state, so it shows what was actually charged, not what the
        // screen displays.
        return server.state().seed.getAsJsonObject("profile_balances").get(PHONE).getAsDouble();
    }

    @Test
    public void shuttleTabShowsTheNearestStationWithItsLines() throws Exception {
        Activity home = shuttleTab();
        String screen = AppFlow.screen(home);
        assertEquals(screen, "科技园 - 地铁站", text(home, "line_station_name"));
        // K3 must not appear: only the lines that stop at the nearest station are listed.
        assertTrue(screen, screen.contains("K1") && screen.contains("K2") && !screen.contains("K3"));
        assertTrue(screen, text(home, "tv_buy_ticket").contains("¥2"));

        // K1's shuttles run all day, one leaving every 10 minutes for a 15-minute trip
        assertTrue(shuttleMarkers(home) >= 1);

        // Tapping another line switches the panel's station label to that line's stop pair.
        assertTrue(AppFlow.tapText(home, "K2"));
        assertEquals("地铁站 - 生活区", text(home, "line_station_name"));
    }

    /** Markers on the map with the shuttle icon: stations that a shuttle of the line heads for. */
    private static int shuttleMarkers(Activity home) throws Exception {
        // The count is read from the map SDK's private fields, because markers carry no view ids.
        com.baidu.mapapi.map.MapView map = (com.baidu.mapapi.map.MapView) AppFlow.view(home, "main_baidu_mapview");
        java.lang.reflect.Field overlays = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        java.lang.reflect.Field icon = com.baidu.mapapi.map.Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        java.lang.reflect.Field resource = com.baidu.mapapi.map.BitmapDescriptor.class.getDeclaredField("resourceId");
        resource.setAccessible(true);
        int count = 0;
        // Every overlay of the map is scanned; only those that are Markers with the selected bus
        // icon's resource id are counted.
        for (Object overlay : (java.util.List<?>) overlays.get(map.getMap())) {
            if (overlay instanceof com.baidu.mapapi.map.Marker && resource.getInt(icon.get(overlay)) == cn.com.calvelor.www.R.mipmap.ic_bus_marker_selected) count++;
        }
        return count;
    }

    @Test
    public void lineListShowsEveryLineAndOpensTheBuyScreen() throws Exception {
        logIn();
        Activity home = shuttleTab();
        AppFlow.tap(home, "tv_shuttle_line_list");
        Activity list = AppFlow.next(home);
        // The list is reached from the tab's line-list link and needs no particular line to be
        // selected first.
        assertTrue(list instanceof ShuttleLineListActivity);
        String screen = AppFlow.screen(list);
        assertTrue(screen, screen.contains("K1") && screen.contains("K2") && screen.contains("夜间专线"));

        assertTrue(AppFlow.tapText(list, "K2"));
        Activity buy = AppFlow.next(list);
        assertTrue(buy instanceof ShuttleBuyActivity);
        assertEquals("K2", text(buy, "buy_ticket_line"));
    }

    @Test
    public void buyingTwoTicketsPaysTwiceThePriceFromTheBalanceAndShowsThem() throws Exception {
        logIn();
        Activity buy = buyScreen("K1");
        // The count starts at 1, so one tap makes 2.
        AppFlow.tap(buy, "buy_count_increase_btn");
        assertEquals("2", text(buy, "buy_count_text"));

        Activity tickets = payFromBalance(buy);
        assertTrue(String.valueOf(tickets), tickets instanceof TicketDisplayActivity);
        // 10 minus 2 tickets at ¥2 leaves 6.
        assertEquals(6.0, balance(), 0.001);
        assertEquals(2, ticketCount());
        // Status 1 marks a paid ticket; the tests here use 2 for checked and 3 for refunded.
        assertEquals(1, ticket("st-1").get("status").getAsInt());
        // The buy screen finishes once payment opens the tickets screen.
        assertTrue(buy.isFinishing());
        assertTrue(AppFlow.screen(tickets), AppFlow.screen(tickets).contains("K1 接驳车票"));
    }

    @Test
    public void aBoughtTicketShowsTodayInMyTicketsAndIsRefundedFromItsDetail() throws Exception {
        logIn();
        payFromBalance(buyScreen("K1"));
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_right_button");
        AppFlow.tap(home, "profile_ticket");
        Activity list = AppFlow.next(home);
        // Day cell 0 is today, where a ticket bought now is listed.
        TicketsFlow.dayCell(list, 0).performClick();
        AppFlow.settle();
        assertEquals("K1 接驳车票", text(list, "tv_ticket_tittle"));

        ((ViewGroup) AppFlow.view(list, "recycle_ticket_list")).getChildAt(0).performClick();
        AppFlow.settle();
        Activity detail = AppFlow.next(list);
        AppFlow.tap(detail, "chb_refund_ticket_notice");
        AppFlow.tap(detail, "refund_ticket");
        // The refund from the detail screen sets status 3 and returns the ¥2, bringing the balance
        // back to the seeded 10.
        assertEquals(3, ticket("st-1").get("status").getAsInt());
        assertEquals(10.0, balance(), 0.001);
    }

    @Test
    public void countStopsAtTheLinesMaximumAndThePriceFollowsIt() throws Exception {
        logIn();
        Activity buy = buyScreen("K2");
        // Two taps from 1 reach 3, which the asserts treat as K2's maximum.
        for (int i = 0; i < 2; i++) AppFlow.tap(buy, "buy_count_increase_btn");
        assertEquals("3", text(buy, "buy_count_text"));
        // At the maximum the increase button is disabled, so further taps change nothing.
        assertTrue(!AppFlow.view(buy, "buy_count_increase_btn").isEnabled());
        // 3 tickets at ¥3 make ¥9; 10 − 9 leaves the 1 asserted after payment.
        assertEquals("¥9", text(buy, "online_pay_value"));

        assertTrue(payFromBalance(buy) instanceof TicketDisplayActivity);
        assertEquals(1.0, balance(), 0.001);
        assertEquals(3, ticketCount());
    }

    @Test
    public void aShortBalanceLeavesTheTicketsUnpaid() throws Exception {
        // Set before logIn and before any screen loads: 1 is below K1's ¥2.
        server.state().seed.getAsJsonObject("profile_balances").addProperty(PHONE, 1.0);
        logIn();
        Activity buy = buyScreen("K1");
        // A refused payment opens no screen, so next returns null.
        assertEquals(null, payFromBalance(buy));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1.0, balance(), 0.001);
        // No ticket is written for an unpaid order.
        assertEquals(0, ticketCount());
    }

    @Test
    public void scanningAShuttlesCodeOpensItsPaySheetAndPaysOneTicket() throws Exception {
        logIn();
        Activity home = AppFlow.launch();
        // A code with line_id opens the pay sheet of that line directly, for one ticket.
        Activity sheet = AppFlow.scan(home, "calvelor://shuttle?line_id=sl-2");
        assertEquals("K2", text(sheet, "shuttle_line_code"));

        assertTrue(payFromBalance(sheet) instanceof TicketDisplayActivity);
        // 10 − 3 for one K2 ticket leaves 7.
        assertEquals(7.0, balance(), 0.001);
        assertEquals(1, ticketCount());

        // the seeded shuttle's code (seed-home.json) opens a contract of its line, K1
        sheet = AppFlow.scan(home, "calvelor://scan?shuttle=S2001");
        assertEquals("K1", text(sheet, "shuttle_line_code"));
        assertTrue(payFromBalance(sheet) instanceof TicketDisplayActivity);
        // 7 − 2 for one K1 ticket leaves 5.
        assertEquals(5.0, balance(), 0.001);
    }

    @Test
    public void aTicketIsCheckedOnceAndAUsedOneIsNeitherCheckedAgainNorRefunded() throws Exception {
        logIn();
        Activity tickets = payFromBalance(buyScreen("K1"));
        AppFlow.tap(tickets, "ticket_check_btn");
        // Checking sets status 2 and stamps check_time with a positive value.
        assertEquals(2, ticket("st-1").get("status").getAsInt());
        long checkedAt = ticket("st-1").get("check_time").getAsLong();
        assertTrue(checkedAt > 0);
        assertEquals("已检票", text(tickets, "ticket_check_btn"));

        // A second check is refused on the device, and check_time stays as it was.
        AppFlow.tap(tickets, "ticket_check_btn");
        assertEquals("车票已验过", ShadowToast.getTextOfLatestToast());
        assertEquals(checkedAt, ticket("st-1").get("check_time").getAsLong());

        AppFlow.tap(tickets, "ticket_refund_btn");
        assertEquals("已验票的车票不能退", ShadowToast.getTextOfLatestToast());
        // The refused refund leaves 10 − 2 = 8.
        assertEquals(8.0, balance(), 0.001);

        // a start with no local record of the check (a new install) sends it once more: the server takes it as it stands
        BaseApplication.getAppComponent().databaseHelper().delShuttleTicketsByIds(java.util.Collections.singletonList("st-1"));
        // Counted before the service starts, so any toast the service raises shows up in the
        // comparison.
        int toasts = ShadowToast.shownToastCount();
        org.robolectric.android.controller.ServiceController<TicketHandlerService> service = Robolectric.buildService(TicketHandlerService.class).create().bind();
        // Five rounds of one idle second each, with a settle after each, give the service's
        // delayed work time to run.
        for (int i = 0; i < 5; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            AppFlow.settle();
        }
        service.unbind().destroy();
        // No new toast; the latest toast's text is the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
        // Server state is unchanged: still checked, with the first check time.
        assertEquals(2, ticket("st-1").get("status").getAsInt());
        assertEquals(checkedAt, ticket("st-1").get("check_time").getAsLong());
    }

    @Test
    public void anUnusedTicketIsRefundedAndAnExpiredOneIsNotChecked() throws Exception {
        logIn();
        Activity tickets = payFromBalance(buyScreen("K1"));
        // A ticket that was never checked can be refunded, and the full ¥2 comes back.
        AppFlow.tap(tickets, "ticket_refund_btn");
        assertEquals(3, ticket("st-1").get("status").getAsInt());
        assertEquals(10.0, balance(), 0.001);
        assertEquals("已退票", text(tickets, "ticket_check_btn"));
        // the ticket kept on the device is refunded too, so the ticket service does not bring it back
        assertEquals(0, BaseApplication.getAppComponent().shuttleDataManager().getShuttleTickets("u-1", 1).size());

        // a ticket that the server counts as bought yesterday
        Activity again = payFromBalance(buyScreen("K1"));
        // create_time is in epoch seconds, so subtracting 86400 moves the purchase back one day.
        ticket("st-2").addProperty("create_time", System.currentTimeMillis() / 1000 - 86400);
        AppFlow.tap(again, "ticket_check_btn");
        assertEquals("车票已过期", ShadowToast.getTextOfLatestToast());
        // The expired ticket is refused and keeps status 1.
        assertEquals(1, ticket("st-2").get("status").getAsInt());
    }
}
