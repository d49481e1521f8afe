/*
 * Runs the bus flows end to end under Robolectric. Each test starts a StubServer, edits its seed
 * or sessions, then drives activities through AppFlow taps and checks the texts, toasts and
 * balance that result. Logged-in tests first call BusFlow.login, which puts a session on the
 * server, the sid in the prefs and the account row in the database, so later requests carry that
 * rider's sid. Some tests change the seed after a screen has loaded, such as a spent balance or a
 * line that stops running, so that the server's answer at request time is what gets tested.
 * balance reads the server's seed directly, so it shows what the server charged rather than what
 * the app displays.
 */
package cn.com.calvelor.www.ui.hollobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.ui.common.activitys.PoiSearchActivity;
import cn.com.calvelor.www.ui.common.activitys.RealTimePositionActivity;
import cn.com.calvelor.www.ui.common.activitys.TicketDisplayActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusLineActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusPaymentMethodActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusQuickBuyTicketActivity;
import cn.com.calvelor.www.ui.hollobus.activity.DisplaySearchLineActivity;
import cn.com.calvelor.www.ui.hollobus.activity.ReserveTicketActivity;
import cn.com.calvelor.www.ui.hollobus.activity.SeatChooseActivity;
import cn.com.calvelor.www.ui.home.TicketHandlerService;
import cn.com.calvelor.www.ui.tickets.TicketsFlow;
import cn.com.calvelor.www.util.EventBusUtil;

/**
 * From the bus tab: banners, recommended lines, search, all lines, reserving
 * days or a month with a seat, and paying on the shared payment sheet, the tickets then on the
 * home page; paying the ride of a scanned bus from the one balance that the wallet
 * shows, the ride then in "my tickets" with its live bus; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTicketTest {

    /**
     * BusFlow.login builds the sid and uid from this phone, so logging in with another phone
     * switches the active rider.
     */
    private static final String RIDER = "13800000001";
    /** The seeded code of bus B1001, on line 101. */
    private static final String BUS_CODE = "calvelor://scan?bus=B1001";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test rebinds the same default port, so stopServer must run after each test.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // commit writes synchronously, so the flag is in place before any launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the server-side balance for the phone from profile_balances. JsonObject.get returns
     * null for a phone that was never seeded, so this is only called after BusFlow.login has
     * seeded it.
     */
    private double balance(String phone) {
        return server.state().seed.getAsJsonObject("profile_balances").get(phone).getAsDouble();
    }

    @Test
    public void bannersShowAndATapOpensTheBannerPage() throws Exception {
        JsonArray banners = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("img_url", "http://127.0.0.1:18080/home/advert.png");
        banner.addProperty("url", "http://127.0.0.1:18080/promo");
        banners.add(banner);
        // The banners array replaces the seeded one before launch, so the home page loads exactly
        // this one banner.
        server.state().seed.add("banners", banners);

        Activity home = AppFlow.launch();
        // With a banner present, the empty placeholder is gone and the first child of the banner
        // view holds a drawable.
        assertEquals(View.GONE, AppFlow.view(home, "main_banner_empty_imgview").getVisibility());
        assertTrue(((ImageView) ((ViewGroup) AppFlow.view(home, "main_banner_view")).getChildAt(0)).getDrawable() != null);
        AppFlow.view(home, "main_banner_view").performClick();
        // Robolectric only records the started intent and does not run the web page, so the extras
        // are checked as a string for the banner's url path.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("promo"));
    }

    @Test
    public void recommendedLinesAreTheOnesNearMeAndOpenTheirReservation() throws Exception {
        Activity home = AppFlow.launch();
        String screen = AppFlow.screen(home);
        // The recommended list holds the first direction with its ¥6 label, but neither the
        // reverse direction nor the other line.
        assertTrue(screen, screen.contains("东单—中关村") && screen.contains("¥6 购票"));
        assertFalse(screen, screen.contains("望京—国贸") || screen.contains("中关村—东单"));

        AppFlow.tap(home, "line_item_container");
        Activity reserve = AppFlow.next(home);
        assertTrue(reserve instanceof ReserveTicketActivity);
        assertEquals("东单—中关村", BusFlow.text(reserve, "reserve_ticket_line_name"));
        assertTrue(AppFlow.screen(reserve).contains("08:10"));
    }

    private static LocationBean place(String name, double lat, double lng) {
        // Only name and coordinates are set, which is all the home screen reads from the place
        // posted on the event bus.
        LocationBean place = new LocationBean();
        place.setName(name);
        place.setLat(lat);
        place.setLng(lng);
        return place;
    }

    @Test
    public void searchFindsTheLinesBetweenTheTwoPlacesAndExchangeReversesThem() throws Exception {
        Activity home = AppFlow.launch();
        // the place search screen hands the chosen place back on the event bus (its POI search stand-in finds nothing)
        AppFlow.tap(home, "depart_local_name");
        // The search screen is only recorded, not run, so the test posts each place itself right
        // after tapping the field it should fill.
        assertEquals(PoiSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        EventBusUtil.post(place("东单路口", 39.9150, 116.4170));
        AppFlow.tap(home, "dest_local_name");
        EventBusUtil.post(place("中关村大街", 39.9835, 116.3165));
        AppFlow.settle();
        // The first post filled the departure field, which confirms that the field tapped last is
        // the one that receives the posted place.
        assertEquals("东单路口", BusFlow.text(home, "depart_local_name"));

        AppFlow.tap(home, "search_line_button");
        Activity found = AppFlow.next(home);
        assertTrue(found instanceof DisplaySearchLineActivity);
        String screen = AppFlow.screen(found);
        assertTrue(screen, screen.contains("101") && !screen.contains("102") && !screen.contains("201"));

        AppFlow.tap(home, "exchange_button");
        AppFlow.tap(home, "search_line_button");
        screen = AppFlow.screen(AppFlow.next(home));
        assertTrue(screen, screen.contains("102") && !screen.contains("101"));
    }

    @Test
    public void allLinesListsTheLinesToWork() throws Exception {
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "layout_container");
        Activity lines = AppFlow.next(home);
        assertTrue(lines instanceof BusLineActivity);
        // the two pages are both laid out: the to-work page holds 101 and 201, the to-home page 102
        String toWork = null;
        String toHome = null;
        // Both pager pages are in the view tree, so every view whose id entry name is
        // bus_line_recyclerView is a page. Each page is sorted by which line number its text
        // contains.
        for (View page : BusFlow.all(lines.getWindow().getDecorView())) {
            if (page.getId() > 0 && lines.getResources().getResourceEntryName(page.getId()).equals("bus_line_recyclerView")) {
                String text = BusFlow.texts(page);
                if (text.contains("101")) toWork = text;
                if (text.contains("102")) toHome = text;
            }
        }
        assertTrue(toWork, toWork.contains("201") && toWork.contains("07:45") && !toWork.contains("102"));
        assertTrue(toHome, toHome.contains("18:00") && !toHome.contains("201"));
    }

    @Test
    public void reserveTwoDaysWithASeatAndPayFromTheBalance() throws Exception {
        // The rider starts with a balance of 100 on the server.
        BusFlow.login(server, RIDER, 100);
        Activity home = AppFlow.launch();
        Activity reserve = BusFlow.reserveDays(home, 2);
        // Two days at a day price of 6: count 2 and total 2 × 6 = ¥12.
        assertEquals("共2张", BusFlow.text(reserve, "reserve_ticket_count_text"));
        assertEquals("¥12", BusFlow.text(reserve, "ticket_total_price_text"));

        AppFlow.tap(reserve, "reserve_ticket_choose_seat");
        Activity seats = AppFlow.next(reserve);
        assertTrue(seats instanceof SeatChooseActivity);
        // Index 5 is the sixth seat, which the reserve screen later shows as 6号.
        BusFlow.seats(seats).get(5).performClick();
        AppFlow.tap(seats, "seat_confirm_button");
        // A valid confirm finishes the seat screen. The latest toast and the seat screen's text
        // form the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast() + AppFlow.screen(seats), seats.isFinishing());
        AppFlow.settle();
        assertTrue(BusFlow.text(reserve, "reserve_ticket_seate_text").contains("6号"));

        AppFlow.tap(reserve, "reserve_ticket_buy_button");
        Activity pay = AppFlow.next(reserve);
        assertTrue(pay instanceof BusPaymentMethodActivity);
        assertEquals("¥12", BusFlow.text(pay, "online_pay_value"));
        // With the balance switch on, all 12 is taken from the balance, leaving ¥0 to pay online.
        AppFlow.tap(pay, "common_use_normenex_coin_switch");
        assertEquals("¥0", BusFlow.text(pay, "online_pay_value"));
        AppFlow.tap(pay, "pay_confirm_button");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 100 − 12 = 88 on the server after the balance payment.
        assertEquals(88, balance(RIDER), 0.001);
        assertTrue(pay.isFinishing());

        // the home page's current tickets, which the ticket service (bound by the host) keeps, hold them
        Robolectric.buildService(TicketHandlerService.class).create().bind();
        for (int i = 0; i < 10 && !"我的车票".equals(BusFlow.text(home, "mit_action_text")); i++) AppFlow.settle();
        AppFlow.tap(home, "bottom_bar_action_button");
        String shown = AppFlow.screen(AppFlow.next(home));
        // The bottom bar action opens the current tickets, which list the reserved line and seat
        // 6.
        assertTrue(shown, shown.contains("东单—中关村") && shown.contains("座位 6号"));
        // tomorrow's ride: its check colour shows from ten minutes before departure
        assertTrue(shown, shown.contains("发车前10分钟显示验票颜色"));
    }

    /** A ticket's date seat that comes without its colour lead shows the colour ten minutes ahead. */
    @Test
    public void aDateSeatWithoutItsColourLeadKeepsTenMinutes() {
        BusTicket ticket = new Gson().fromJson("{\"date_seats\":[{\"ticket_id\":\"1\"}]}", BusTicket.class);
        // The JSON carries only a ticket id, so the model's default applies: 600 seconds, which is
        // 10 × 60.
        assertEquals(600, ticket.getDateSeat().get(0).getShowColorAheadInSeconds());
    }

    @Test
    public void aScannedBusRideIsPaidFromTheOneBalanceThatTheWalletShowsWithItsBill() throws Exception {
        // A balance of 20, so one ride at 6 leaves 14.
        BusFlow.login(server, RIDER, 20);
        Activity home = AppFlow.launch();
        // AppFlow.scan feeds the bus code to the scanner and returns the screen it opens.
        Activity quick = AppFlow.scan(home, BUS_CODE);
        assertTrue(quick instanceof BusQuickBuyTicketActivity);
        assertEquals("101", BusFlow.text(quick, "line_code"));
        // line 101's own price: its discount price
        assertTrue(BusFlow.text(quick, "price_text"), BusFlow.text(quick, "price_text").contains("6"));

        // Balance switch on, then confirm: the ride is paid entirely from the balance.
        AppFlow.tap(quick, "common_use_normenex_coin_switch");
        AppFlow.tap(quick, "pay_confirm_button");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // the server hands out the tickets of a paid contract only
        assertTrue(AppFlow.next(quick) instanceof TicketDisplayActivity);
        // 20 − 6 = 14 on the server.
        assertEquals(14, balance(RIDER), 0.001);

        AppFlow.tap(home, "bottom_bar_right_button");
        AppFlow.tap(home, "profile_wallet");
        Activity wallet = AppFlow.next(home);
        AppFlow.tap(wallet, "wallet_charge");
        Activity recharge = AppFlow.next(wallet);
        // The recharge screen shows the same server balance, as the whole number 14.
        assertEquals("14", BusFlow.text(recharge, "tv_balance"));
        AppFlow.tap(recharge, "action_menu_layout");
        Activity bills = AppFlow.next(recharge);
        View rows = AppFlow.view(bills, "recyclerView");
        // The bill list is measured and laid out by hand at 1080×2000 so that its rows are bound
        // and their text is picked up by AppFlow.screen.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // The bill row names the bus ticket and a charge of 6 yuan.
        assertTrue(AppFlow.screen(bills), AppFlow.screen(bills).contains("班车车票") && AppFlow.screen(bills).contains("-6元"));

        // the ride shows today in "my tickets", and its live bus opens from there
        AppFlow.tap(home, "bottom_bar_right_button");
        AppFlow.tap(home, "profile_ticket");
        Activity list = AppFlow.next(home);
        // Day cell 0 of the ticket list is the day the scanned ride falls on.
        TicketsFlow.dayCell(list, 0).performClick();
        AppFlow.settle();
        assertEquals("东单—中关村", BusFlow.text(list, "tv_ticket_name"));
        AppFlow.tap(list, "tv_ticket_map");
        assertTrue(AppFlow.next(list) instanceof RealTimePositionActivity);
    }

    @Test
    public void aQuickBuyOrderLeftUnpaidPastItsPayTimeDoesNotBlockTheNextScan() throws Exception {
        BusFlow.login(server, RIDER, 20);
        Activity home = AppFlow.launch();
        Activity quick = AppFlow.scan(home, BUS_CODE);
        // Moving Robolectric's main looper forward 300 seconds lets the quick-buy screen's pay
        // timer run out, which finishes the screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(quick.isFinishing());
        // the server's clock is not Robolectric's: its pay time is made over instead
        server.state().seed.addProperty("bus_pay_seconds", 0);
        assertTrue(AppFlow.scan(home, BUS_CODE) instanceof BusQuickBuyTicketActivity);
    }

    @Test
    public void aMonthlyTicketCostsTheMonthsDaysUnderThePriceRuleNotTheDayPrice() throws Exception {
        BusFlow.login(server, RIDER, 500);
        Activity home = AppFlow.launch();
        // One day at 6 is chosen first, so the month choice below visibly changes the total.
        Activity reserve = BusFlow.reserveDays(home, 1);
        assertEquals("¥6", BusFlow.text(reserve, "ticket_total_price_text"));

        AppFlow.tap(reserve, "reserve_ticket_date_view");
        AppFlow.tap(reserve, "reserve_ticket_month_choose");
        AppFlow.tap(reserve, "select_month_confirm_btn");
        // The expected total is next month's weekdays × 6, times 0.8 when there are at least 10
        // days. For example, 22 weekdays give 22 × 6 × 0.8 = 105.6, formatted by PriceFormatUtils.
        int days = monthDays();
        String expected = cn.com.calvelor.www.util.PriceFormatUtils.formatPrice(days * 6 * (days >= 10 ? 0.8 : 1.0));
        assertEquals("¥" + expected, BusFlow.text(reserve, "ticket_total_price_text"));

        AppFlow.tap(reserve, "reserve_ticket_buy_button");
        Activity pay = AppFlow.next(reserve);
        // The pay sheet must carry the monthly total too, not the price of a single day.
        assertEquals("¥" + expected, BusFlow.text(pay, "online_pay_value"));
    }

    /** Weekdays of next month, the days the monthly ticket covers. */
    private static int monthDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The loop starts on the 1st of next month. For example, from any day in May it starts at
        // 1 June and stops at the first day of July.
        c.add(java.util.Calendar.MONTH, 1);
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int month = c.get(java.util.Calendar.MONTH);
        int days = 0;
        // Steps one day at a time while the month is unchanged, counting each day that is neither
        // Saturday nor Sunday; public holidays are not treated differently.
        while (c.get(java.util.Calendar.MONTH) == month) {
            int d = c.get(java.util.Calendar.DAY_OF_WEEK);
            if (d != java.util.Calendar.SATURDAY && d != java.util.Calendar.SUNDAY) days++;
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The state of seat index on the seat screen opened from the reserve screen, which is closed again. */
    private static View seat(Activity reserve, int index) throws Exception {
        // Each call opens a new seat screen, so the seat states are the server's at that moment,
        // and finishes it before returning. The returned view can still be read afterwards.
        AppFlow.tap(reserve, "reserve_ticket_choose_seat");
        Activity seats = AppFlow.next(reserve);
        View seat = BusFlow.seats(seats).get(index);
        seats.finish();
        return seat;
    }

    private static String state(View seat) {
        // The label's id is resolved by its resource name at run time. It reads 已售 for a sold seat
        // and 可选 for a free one.
        return ((android.widget.TextView) seat.findViewById(seat.getResources().getIdentifier("seat_choose_col_text", "id", seat.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void aSeatInAnotherRidersContractShowsTakenUntilTheyCancel() throws Exception {
        // A second phone reserves one day with seat index 0 and reaches the pay sheet without
        // paying, which leaves that seat held in its contract.
        BusFlow.login(server, "13900000009", 100);
        Activity home = AppFlow.launch();
        Activity first = BusFlow.reserveDays(home, 1);
        AppFlow.tap(first, "reserve_ticket_choose_seat");
        Activity seats = AppFlow.next(first);
        BusFlow.seats(seats).get(0).performClick();
        AppFlow.tap(seats, "seat_confirm_button");
        AppFlow.tap(first, "reserve_ticket_buy_button");
        Activity pay = AppFlow.next(first);

        // Logging in with RIDER switches the session, and the same home activity starts a second
        // reservation.
        BusFlow.login(server, RIDER, 100);
        Activity second = BusFlow.reserveDays(home, 1);
        View taken = seat(second, 0);
        assertEquals("已售", state(taken));
        // A sold seat gets no click listener, so it cannot be chosen.
        assertFalse(taken.hasOnClickListeners());
        assertEquals("可选", state(seat(second, 1)));

        // Switching back to the first phone makes the cancel request carry that phone's session.
        // The dialog's positive button then confirms the cancel.
        BusFlow.login(server, "13900000009", 100);
        AppFlow.tap(pay, "hollobus_payment_cancel_btn");
        ShadowDialog.getLatestDialog().findViewById(pay.getResources().getIdentifier("common_dialog_positive_btn", "id", pay.getPackageName())).performClick();
        AppFlow.settle();

        BusFlow.login(server, RIDER, 100);
        // After the cancel, a new seat screen shows index 0 free again.
        assertEquals("可选", state(seat(second, 0)));
    }

    @Test
    public void aDateWithNoScheduleIsRefusedAndNothingIsBought() throws Exception {
        BusFlow.login(server, RIDER, 100);
        // With 0 days nothing is tapped, so the buy tap is refused before any order is made.
        Activity reserve = BusFlow.reserveDays(AppFlow.launch(), 0);
        AppFlow.tap(reserve, "reserve_ticket_buy_button");
        assertEquals("请选择乘车日期", ShadowToast.getTextOfLatestToast());

        AppFlow.tap(reserve, "reserve_ticket_date_view");
        BusFlow.days(reserve).get(0).performClick();
        AppFlow.tap(reserve, "select_day_confirm_btn");
        // the line stops running on any weekday after the page showed its dates
        server.state().seed.getAsJsonArray("bus_lines").get(0).getAsJsonObject().add("weekdays", new JsonArray());
        // The day was picked while the line still ran. Now the buy request finds no run on that
        // day, the toast says so, and no payment screen is started.
        AppFlow.tap(reserve, "reserve_ticket_buy_button");
        assertEquals("所选日期没有班次", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(reserve).getNextStartedActivity());
    }

    @Test
    public void aShortBalanceIsRefusedAndThirdPartyPayLeavesTheTicketUnpaid() throws Exception {
        BusFlow.login(server, RIDER, 100);
        Activity reserve = BusFlow.reserveDays(AppFlow.launch(), 2);
        AppFlow.tap(reserve, "reserve_ticket_buy_button");
        Activity pay = AppFlow.next(reserve);
        AppFlow.tap(pay, "common_use_normenex_coin_switch");
        // the balance was spent elsewhere after the sheet showed it
        server.state().seed.getAsJsonObject("profile_balances").addProperty(RIDER, 5);
        AppFlow.tap(pay, "pay_confirm_button");
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        // The refused payment left the balance untouched.
        assertEquals(5, balance(RIDER), 0.001);

        // Turning the switch off leaves the full amount to third-party pay. Since nothing is paid,
        // the server reports the order as unpaid and the sheet stays open.
        AppFlow.tap(pay, "common_use_normenex_coin_switch");
        AppFlow.tap(pay, "pay_confirm_button");
        assertEquals("订单尚未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Neither attempt charged the balance.
        assertEquals(5, balance(RIDER), 0.001);
    }
}
