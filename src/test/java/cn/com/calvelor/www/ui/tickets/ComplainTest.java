/*
 * Fills and submits the complaint form opened from the profile, against a StubServer. The form
 * helper picks the line through its code search, confirms the date dialog, and types the phone;
 * each test then either submits a full complaint or submits with nothing chosen. TicketRoutesView
 * reads back what the server received, so the asserts check the posted JSON, not the screen.
 */
package cn.com.calvelor.www.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.stubserver.TicketRoutesView;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;

/** With the date wheel: a complaint about a line found by its code, on a picked date. */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test has its own server, so the complaint list starts empty.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the complaint form and fills in the line (searched by "b02"), today's date and the phone. */
    private Activity form() throws Exception {
        Activity form = TicketsFlow.open(server, "profile_report");
        AppFlow.type(form, "et_line", "b02");
        // Idles one second so the search on "b02" can fill layout_search before its first row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) AppFlow.view(form, "layout_search")).getChildAt(0).performClick();
        AppFlow.tap(form, "select_time");
        // Confirming without turning the wheel keeps the date it shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        AppFlow.type(form, "et_connect", "13900001111");
        return form;
    }

    @Test
    public void complaintIsFiled() throws Exception {
        Activity form = form();
        ((ViewGroup) AppFlow.view(form, "complain_choice_area")).getChildAt(1).performClick();
        AppFlow.type(form, "input_complain_desc", "车辆晚点二十分钟");
        AppFlow.tap(form, "action_menu_layout");

        // The first complaint the server recorded.
        JsonObject complaint = TicketRoutesView.complaints(server).get(0);
        // The line found by "b02" is sent with the id L2.
        assertEquals("L2", complaint.getAsJsonObject("line").get("line_id").getAsString());
        // The choice at index 1 is sent as reason "1".
        assertEquals("1", complaint.getAsJsonArray("reason_pick").get(0).getAsString());
        assertEquals("车辆晚点二十分钟", complaint.get("reason_content").getAsString());
        assertEquals("13900001111", complaint.get("phone").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyComplaintShowsTheFormsMessageAndSendsNothing() throws Exception {
        Activity form = form();
        // Submits with no reason chosen and no description.
        AppFlow.tap(form, "action_menu_layout");

        // The form shows its own complain_error_4 message, and the server receives nothing.
        assertEquals(form.getString(R.string.complain_error_4), ShadowToast.getTextOfLatestToast());
        assertTrue(TicketRoutesView.complaints(server).isEmpty());
    }
}
