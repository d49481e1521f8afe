package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;

/** Job K2: the bike tab's deposit button, paying the deposit (the payment is not made) and refunding it. */
@RunWith(RobolectricTestRunner.class)
public class BikeDepositTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.state().seed.add("tabs", new JsonParser().parse("[{\"title\":\"单车\",\"type\":\"bicycle\"}]"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private boolean paid(String phone) {
        return server.state().seed.getAsJsonObject("bicycle_accounts").getAsJsonObject(phone).get("deposit_paid").getAsBoolean();
    }

    private Activity depositPage(String phone) throws Exception {
        BikeFlow.login(server, phone);
        Activity home = AppFlow.launch();
        assertTrue(AppFlow.tap(home, "tv_shuttle_deposit"));
        return AppFlow.next(home);
    }

    @Test
    public void paidDepositIsRefunded() throws Exception {
        Activity page = depositPage("13800000001");
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_charged").getVisibility());
        AppFlow.tap(page, "btn_refund_deposit");
        assertFalse(paid("13800000001"));
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_uncharged").getVisibility());
    }

    @Test
    public void depositPaymentIsNotMadeAndStaysUnpaid() throws Exception {
        Activity page = depositPage("13800000002");
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_uncharged").getVisibility());
        AppFlow.tap(page, "pay_method_wx_button");
        AppFlow.tap(page, "pay_confirm_button");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(paid("13800000002"));
        assertEquals(View.VISIBLE, AppFlow.view(page, "layout_deposit_uncharged").getVisibility());
    }
}
