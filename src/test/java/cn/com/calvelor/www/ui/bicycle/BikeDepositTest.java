/*
 * Checks the bike tab's deposit page against the stub server's bicycle_accounts records, where
 * each phone's deposit_paid flag is the truth that the page must follow. Setup seeds a single
 * bicycle tab so that home opens on it. depositPage logs a phone in through BikeFlow.login, which
 * writes the session straight into the app, and opens the page from the deposit button. The other
 * test logs in through the real login screen instead, and sets the flag on the server beforehand,
 * so the page can only learn it from the server.
 */
package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;

/** The bike tab's deposit button, paying the deposit (the payment is not made) and refunding it. */
// the app is made after the server is up, as on a device, so that its start loads the configuration
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class BikeDepositTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // With only the bicycle tab seeded, home opens on the bike tab, where the deposit button
        // lives.
        server.state().seed.add("tabs", new JsonParser().parse("[{\"title\":\"单车\",\"type\":\"bicycle\"}]"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private boolean paid(String phone) {
        // The phone must already have an entry in bicycle_accounts; with none, getAsJsonObject
        // gives null and the chained call throws.
        return server.state().seed.getAsJsonObject("bicycle_accounts").getAsJsonObject(phone).get("deposit_paid").getAsBoolean();
    }

    private Activity depositPage(String phone) throws Exception {
        // BikeFlow.login reads this phone's deposit_paid from the seed, so the account must exist
        // before the call.
        BikeFlow.login(server, phone);
        Activity home = AppFlow.launch();
        assertTrue(AppFlow.tap(home, "tv_shuttle_deposit"));
        return AppFlow.next(home);
    }

    /** From the start: logged in on the login screen, the deposit page shows the deposit that the server holds as paid. */
    @Test
    public void paidDepositShowsAfterLoginAndIsRefunded() throws Exception {
        // launchAndLogIn does not reset the shared singletons itself, so fresh has to run first.
        BikeFlow.fresh();
        server.state().seed.getAsJsonObject("bicycle_accounts").add("13800138000", new JsonParser().parse("{\"deposit_paid\":true}"));
        Activity home = BikeFlow.launchAndLogIn();
        assertTrue(AppFlow.tap(home, "tv_shuttle_deposit"));
        Activity page = AppFlow.next(home);
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_charged").getVisibility());
        // 199 is the deposit amount that the page shows for a paid account.
        assertEquals("199", ((TextView) AppFlow.view(page, "tv_deposit_amount")).getText().toString());
        AppFlow.tap(page, "btn_refund_deposit");
        // The refund tap clears the server's flag, and the page switches to its unpaid layout.
        assertFalse(paid("13800138000"));
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_uncharged").getVisibility());
    }

    @Test
    public void depositPaymentIsNotMadeAndStaysUnpaid() throws Exception {
        Activity page = depositPage("13800000002");
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_uncharged").getVisibility());
        AppFlow.tap(page, "pay_method_wx_button");
        AppFlow.tap(page, "pay_confirm_button");
        // The payment is never made, so the app reports 支付未完成 and the server's flag stays false.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(paid("13800000002"));
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_uncharged").getVisibility());
    }
}
