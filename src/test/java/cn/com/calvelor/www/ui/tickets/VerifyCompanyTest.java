/*
 * Drives the company verification screen, opened from the profile page through TicketsFlow,
 * against a StubServer started for each test. A known code shows the success layout and the
 * company's name, and a later profile refresh keeps the verified badge on the home screen.
 * Cancelling runs through the tip's link and the common confirm dialog, and the screen then
 * returns to its waiting layout. An unknown code is refused with a toast, and a mail address
 * instead puts the screen into a waiting state that names that address.
 */
package cn.com.calvelor.www.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;

/** With the confirm dialog: verify the company by its code or mail, and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCompanyTest {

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
     * Reads a TextView by its resource entry name, so the assertions stay short.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) AppFlow.view(activity, id)).getText().toString();
    }

    @Test
    public void companyCodeVerifiesAndTheVerificationIsCancelled() throws Exception {
        Activity verify = TicketsFlow.open(server, "profile_company_identification");
        // This code is expected to pass, and the screen then names the company.
        AppFlow.type(verify, "et_verify_code", "cvl2017");
        AppFlow.tap(verify, "btn_verify");
        assertEquals(View.VISIBLE, AppFlow.view(verify, "layout_verify_success").getVisibility());
        assertTrue(text(verify, "tv_company_name"), text(verify, "tv_company_name").contains("卡维乐科技"));

        // the profile's next refresh from the server keeps the badge
        BaseApplication.getAppComponent().preferencesHelper().setLongValue(PreferencesHelper.LAST_REFRESH_PROFILE_TIMESTAMP, 0);
        // The timestamp was reset to zero just before, so this new launch refreshes the profile
        // from the server and not from its cache.
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_right_button");
        assertEquals(View.VISIBLE, AppFlow.view(home, "img_company_verify").getVisibility());

        // The cancel link is a ClickableSpan inside the tip's text, so the test calls the first
        // span's onClick directly instead of clicking the view.
        TextView resetTip = (TextView) AppFlow.view(verify, "tv_reset_tip");
        ((Spanned) resetTip.getText()).getSpans(0, resetTip.length(), ClickableSpan.class)[0].onClick(resetTip);
        // Confirms the dialog that the link opened, and only then is the cancellation sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive_btn).performClick();
        AppFlow.settle();
        assertEquals("成功取消认证", ShadowToast.getTextOfLatestToast());
        // After cancelling, the screen goes back to its waiting layout.
        assertEquals(View.VISIBLE, AppFlow.view(verify, "layout_waiting_verify").getVisibility());
    }

    @Test
    public void companyMailWaitsAndAnUnknownCodeIsRefused() throws Exception {
        Activity verify = TicketsFlow.open(server, "profile_company_identification");
        // An unknown code leaves the screen as it was and only shows the toast.
        AppFlow.type(verify, "et_verify_code", "XYZ1");
        AppFlow.tap(verify, "btn_verify");
        assertEquals("认证码无效", ShadowToast.getTextOfLatestToast());

        // A mail address takes a different path from a code: the button switches to the waiting
        // text, and the notice repeats the typed address.
        AppFlow.type(verify, "et_verify_code", "li.lei@calvelor.com.cn");
        AppFlow.tap(verify, "btn_verify");
        assertEquals(verify.getString(R.string.waiting_verify), text(verify, "btn_verify"));
        assertTrue(text(verify, "tv_wait_notice").contains("li.lei@calvelor.com.cn"));
    }
}
