/*
 * Opens each dialog from the screen that uses it, makes a pick in it, and checks what follows: a
 * permission request, settings or an order on the stub server, or the screen's own text. Before
 * each test a fresh stub server starts on the default port and the app's first-use flag is
 * switched off in its preferences. Screens are reached through AppFlow, ProfileSession or
 * TicketsFlow, and the dialog under test is taken as ShadowDialog's latest one right after the tap
 * that opens it.
 */
package cn.com.calvelor.www.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.halo.uiview.wheelview.MWheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.stubserver.TicketRoutesView;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.dialogs.DisplayFrequencyDialog;
import cn.com.calvelor.www.ui.profile.ProfileSession;
import cn.com.calvelor.www.ui.tickets.TicketsFlow;

/** The dialogs, each on the screen whose job shows it; what the screen makes of the pick. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Started anew before each test and stopped after it, so every test sees the server's seed
     * state fresh.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // The first-use flag is written with commit, synchronously, before any screen opens, so
        // launches skip whatever the app does on first use.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rechargeTipsAskForThePhoneStateOnce() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_wallet");
        Activity wallet = AppFlow.next(home);
        AppFlow.tap(wallet, "wallet_charge");
        Activity recharge = AppFlow.next(wallet);
        // The main looper is run one second ahead, so anything the recharge screen posts with a
        // delay of up to a second, such as the tips dialog, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog tips = ShadowDialog.getLatestDialog();
        // The dialog's string form is the failure message, so a wrong or missing dialog shows what
        // was found instead.
        assertTrue(String.valueOf(tips), tips instanceof TipsDialog && tips.isShowing());
        assertEquals(recharge.getString(R.string.common_dialog_permission_text_4), text(tips, R.id.common_dialog_msg));
        // Even the negative button leads to the request for the phone-state permission, as the
        // assertion below checks.
        tips.findViewById(R.id.common_dialog_negative_btn).performClick();
        AppFlow.settle();
        assertFalse(tips.isShowing());
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(recharge).getLastRequestedPermission().requestedPermissions));

        // confirmed once: the screen coming back does not ask again
        new android.app.Instrumentation().callActivityOnStart(recharge);
        // Two seconds are idled after the restart, longer than the first wait, so a delayed second
        // ask would have shown by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Identity, not equality: the latest dialog still being the first one means no new dialog
        // was shown.
        assertTrue(ShadowDialog.getLatestDialog() == tips);
    }

    @Test
    public void quietHoursPickedInTheTimeRangeReachTheServer() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_setting");
        Activity setting = AppFlow.next(home);
        // The quiet-time switch is turned on before its time text is tapped to open the picker.
        AppFlow.tap(setting, "switch_quiet_time");
        AppFlow.tap(setting, "tv_quiet_time");

        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker begin = (TimePicker) picker.findViewById(R.id.not_faze_begin);
        // The begin picker opens at hour 22 before anything is picked.
        assertEquals(22, (int) begin.getCurrentHour());
        begin.setCurrentHour(23);
        begin.setCurrentMinute(15);
        TimePicker end = (TimePicker) picker.findViewById(R.id.not_faze_end);
        end.setCurrentHour(6);
        end.setCurrentMinute(45);
        picker.findViewById(R.id.confirm_dialog).performClick();
        AppFlow.settle();

        // Quiet hours are stored per account under settings, then quiet, in the profile_accounts
        // seed.
        JsonObject quiet = server.state().seed.getAsJsonObject("profile_accounts").getAsJsonObject(ProfileSession.PHONE)
                .getAsJsonObject("settings").getAsJsonObject("quiet");
        assertEquals("23:15", quiet.get("start_time").getAsString());
        // Hours and minutes are zero-padded, so hour 6, minute 45 becomes "06:45".
        assertEquals("06:45", quiet.get("end_time").getAsString());
        // The setting row shows the range as start-end, in the same format as the server.
        assertEquals("23:15-06:45", ((TextView) AppFlow.view(setting, "tv_quiet_time")).getText().toString());
        assertFalse(picker.isShowing());
    }

    @Test
    public void aLaterDepartureFromTheMoreDialogBoardsAtItsStation() throws Exception {
        // line 101's last seeded departure, 09:40, starts at its second station
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "line_item_container");
        Activity reserve = AppFlow.next(home);
        assertTrue(depart(reserve), depart(reserve).startsWith("东单"));
        AppFlow.tap(reserve, "reserve_ticket_shift_more");
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(more), more instanceof DisplayFrequencyDialog);
        ((View) AppFlow.withText(more.getWindow().getDecorView(), "09:40").getParent()).performClick();
        AppFlow.settle();

        assertTrue(depart(reserve), depart(reserve).startsWith("西单"));
    }

    @Test
    public void aBoardingStationPickedOnTheWheelIsTheOrders() throws Exception {
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "line_item_container");
        Activity reserve = AppFlow.next(home);
        assertTrue(depart(reserve), depart(reserve).startsWith("东单"));
        AppFlow.tap(reserve, "reserve_ticket_departure");
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((MWheelView) wheel.findViewById(R.id.wheel_view)).setSeletion(1);
        wheel.findViewById(R.id.dialog_confirm_btn).performClick();
        AppFlow.settle();
        assertTrue(depart(reserve), depart(reserve).startsWith("西单"));
    }

    @Test
    public void complaintDatePickedOnTheWheelIsFiled() throws Exception {
        Activity form = TicketsFlow.open(server, "profile_report");
        AppFlow.type(form, "et_line", "b02");
        // One second is idled so the line search started by typing has filled layout_search before
        // its first result is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) AppFlow.view(form, "layout_search")).getChildAt(0).performClick();
        AppFlow.tap(form, "select_time");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((MWheelView) wheels.findViewById(R.id.year_view)).setSeletion(lastMonth.get(Calendar.YEAR) - 2015);
        ((MWheelView) wheels.findViewById(R.id.month_view)).setSeletion(lastMonth.get(Calendar.MONTH));
        ((MWheelView) wheels.findViewById(R.id.day_view)).setSeletion(9);
        wheels.findViewById(R.id.dialog_confirm_btn).performClick();
        AppFlow.type(form, "et_connect", "13900001111");
        ((ViewGroup) AppFlow.view(form, "complain_choice_area")).getChildAt(1).performClick();
        // The title bar's menu button sends the complaint.
        AppFlow.tap(form, "action_menu_layout");

        // One is added because Calendar.MONTH counts from 0 while the filed date counts from 1;
        // for example index 2 becomes "03".
        String date = String.format("%d-%02d-10", lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1);
        assertEquals(date, TicketRoutesView.complaints(server).get(0).get("dept_date").getAsString());
    }

    /**
     * Throws ClassCastException if the view found is not a TextView.
     */
    private static String depart(Activity reserve) {
        return ((TextView) AppFlow.view(reserve, "reserve_ticket_depart_text")).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
