/*
 * Drives the ticket list screens end to end under Robolectric against a StubServer that each test
 * starts and stops. Each test signs in and opens the list through TicketsFlow, then picks a
 * calendar day relative to today and works through the list, the detail or the review screen. The
 * checks read both the views and the server's seed data, which the app's requests change. The
 * refund tests reach tomorrow's first ticket through tomorrowsDetail, and the review test starts
 * from yesterday's list.
 */
package cn.com.calvelor.www.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.profile.activity.TicketListActivity;

/** Tickets by date in the calendar, a ticket's detail and refund, a review. */
@RunWith(RobolectricTestRunner.class)
public class TicketListTest {

    /**
     * Replaced before every test by startServer, so no server state carries from one test to the
     * next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Scans the seed's tickets_contracts array for the record with this ticket_id, or returns null
     * when none matches. The object returned is the element inside the seed array (Gson hands out
     * no copy), so editing it changes the server's data.
     */
    private JsonObject serverTicket(String id) {
        for (JsonElement e : server.state().seed.getAsJsonArray("tickets_contracts")) {
            if (e.getAsJsonObject().get("ticket_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens the ticket list and picks the day that lies the given number of days from today. */
    private Activity listOf(int daysFromToday) throws Exception {
        // The assertion message is the opened activity itself, so a failure shows which screen
        // opened instead.
        Activity list = TicketsFlow.open(server, "profile_ticket");
        assertTrue(String.valueOf(list), list instanceof TicketListActivity);
        // dayCell matches the cell only by its day-of-month number, so the day after the 31st is
        // looked up as "1".
        TicketsFlow.dayCell(list, daysFromToday).performClick();
        // Lets the click's posted work and the server's reply finish before any view is read.
        AppFlow.settle();
        return list;
    }

    /** Opens the detail of the first ticket of tomorrow, whose refund window is open. */
    private Activity tomorrowsDetail() throws Exception {
        // Tomorrow's list is used because the refund window for its first ticket is open.
        Activity list = listOf(1);
        ((ViewGroup) AppFlow.view(list, "recycle_ticket_list")).getChildAt(0).performClick();
        AppFlow.settle();
        // The activity the row click started, which is the ticket's detail.
        return AppFlow.next(list);
    }

    @Test
    public void calendarShowsTheTicketsOfTheChosenDay() throws Exception {
        Activity list = listOf(1);
        // A ride that has not happened yet offers the show_ticket action rather than a review.
        assertEquals("软件园-高新区", ((TextView) AppFlow.view(list, "tv_ticket_name")).getText().toString());
        assertEquals(list.getString(R.string.show_ticket), ((TextView) AppFlow.view(list, "btn_ticket_action")).getText().toString());

        // Today has no tickets in the seed, so the list empties and the no_ticket text appears.
        TicketsFlow.dayCell(list, 0).performClick();
        AppFlow.settle();
        assertEquals(0, ((android.support.v7.widget.RecyclerView) AppFlow.view(list, "recycle_ticket_list")).getAdapter().getItemCount());
        assertTrue(AppFlow.screen(list).contains(list.getString(R.string.no_ticket)));
    }

    @Test
    public void ticketIsRefundedBeforeDeparture() throws Exception {
        Activity detail = tomorrowsDetail();
        assertEquals("05", ((TextView) AppFlow.view(detail, "tv_seat_num")).getText().toString());
        // Ticks the refund notice box before tapping refund.
        AppFlow.tap(detail, "chb_refund_ticket_notice");
        AppFlow.tap(detail, "refund_ticket");

        // After the refund the server's record is expected to hold use_status 5.
        assertEquals(5, serverTicket("T1001").get("use_status").getAsInt());
        assertEquals(detail.getString(R.string.refunded), ((TextView) AppFlow.view(detail, "refund_ticket")).getText().toString());
        // the fare paid from the balance is back in it
        assertEquals(8.0, server.state().seed.getAsJsonObject("profile_balances").get(TicketsFlow.PHONE).getAsDouble(), 0.001);

        // The agreement link starts WebViewActivity, and its URL extra is fetched over plain HTTP,
        // so it must point at a page that answers 200.
        AppFlow.tap(detail, "tv_agreement");
        String notice = shadowOf(detail).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_WEB_URL);
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(notice).openConnection()).getResponseCode());
    }

    @Test
    public void refundAfterDepartureIsRefused() throws Exception {
        Activity detail = tomorrowsDetail();
        // the bus leaves while the page is open
        serverTicket("T1001").addProperty("dept_at", System.currentTimeMillis() / 1000 - 60);
        // The same ticking and tapping as in the accepted refund, but now against a departure time
        // one minute in the past.
        AppFlow.tap(detail, "chb_refund_ticket_notice");
        AppFlow.tap(detail, "refund_ticket");

        // The record keeps use_status 2 instead of moving to the refunded 5.
        assertEquals(2, serverTicket("T1001").get("use_status").getAsInt());
        // The toast text doubles as the failure message, so a wrong toast shows what it said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("已过退票时间"));
    }

    @Test
    public void finishedRideIsReviewed() throws Exception {
        // Yesterday's ride has already happened, so its action button offers a review.
        Activity list = listOf(-1);
        assertEquals(list.getString(R.string.goto_review), ((TextView) AppFlow.view(list, "btn_ticket_action")).getText().toString());
        AppFlow.tap(list, "btn_ticket_action");
        Activity review = AppFlow.next(list);
        for (RatingBar stars : AppFlowViews.all(review, RatingBar.class)) {
            for (int i = 0; i < 4; i++) stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        AppFlow.type(review, "et_comments", "司机很准时");
        AppFlow.tap(review, "tv_comment");

        // The review is stored under T1002's comment field on the server.
        JsonObject comment = serverTicket("T1002").getAsJsonObject("comment");
        assertEquals("司机很准时", comment.get("comment").getAsString());
        assertEquals(4, comment.getAsJsonArray("items").get(0).getAsJsonObject().get("score").getAsInt());
        // Submitting a review closes the review screen.
        assertTrue(review.isFinishing());

        // the reviewed ticket's detail shows the scores and the text
        ((ViewGroup) AppFlow.view(list, "recycle_ticket_list")).getChildAt(0).performClick();
        // The detail is opened again from the same list after the review, so it must show data
        // fetched after the submission.
        AppFlow.settle();
        Activity detail = AppFlow.next(list);
        assertTrue(AppFlow.screen(detail), AppFlow.screen(detail).contains("司机很准时"));
        assertTrue(AppFlow.view(detail, "comment_score_container").isShown());
        assertTrue(((ViewGroup) AppFlow.view(detail, "comment_score_container")).getChildCount() > 0);
    }
}
