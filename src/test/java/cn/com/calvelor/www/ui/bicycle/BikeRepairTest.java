/*
 * Checks the bike tab's service menu and the repair report against the stub server, which records
 * each accepted report under bicycle_repairs in its seed. repairPage logs in, opens the service
 * menu from home and then the repair screen. page opens a help link and fetches the URL that its
 * web view loaded, so the help text is checked as the server serves it. The report test fills in
 * the bike number by driving the scanner screen and handing its result back by hand; the refusal
 * test checks the local check first and then the server's.
 */
package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleRepairActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.ScanBicycleCodeActivity;

/** The bike tab's service menu, and a broken bike reported by its number and problems. */
@RunWith(RobolectricTestRunner.class)
public class BikeRepairTest {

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

    /**
     * Every step is asserted, so a broken menu fails here and not in the test that uses the page.
     */
    private Activity repairPage() throws Exception {
        BikeFlow.login(server, "13800000001");
        Activity home = AppFlow.launch();
        assertTrue(AppFlow.tap(home, "repair_button"));
        Activity service = AppFlow.next(home);
        assertTrue(AppFlow.tap(service, "service_repail_button"));
        Activity repair = AppFlow.next(service);
        assertTrue(repair instanceof BicycleRepairActivity);
        return repair;
    }

    /** Taps the view that opens a help page; returns the page that its web view loads from the server. */
    static String page(Activity from, String idName) throws Exception {
        assertTrue(AppFlow.tap(from, idName));
        Activity web = AppFlow.next(from);
        assertTrue(web instanceof WebViewActivity);
        // Robolectric's web view loads nothing, so the page is fetched again from the last loaded
        // URL and read as UTF-8.
        try (InputStream in = new URL(shadowOf((WebView) AppFlow.view(web, "webpage")).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void serviceMenuOpensTheUsageGuideAndTheLockHelp() throws Exception {
        BikeFlow.login(server, "13800000001");
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "repair_button");
        Activity service = AppFlow.next(home);
        assertTrue(page(service, "service_guide_button").contains("单车使用指南"));
        // Opening a help page from the service menu finishes the menu, so home's repair button is
        // tapped again before the next link.
        assertTrue(service.isFinishing());
        AppFlow.tap(home, "repair_button");
        assertTrue(page(AppFlow.next(home), "service_unlock_button").contains("车锁打不开"));
    }

    @Test
    public void brokenBikeIsReported() throws Exception {
        Activity repair = repairPage();
        // The repair screen's menu opens the repair help, and the test stays on the repair screen
        // afterwards.
        assertTrue(page(repair, "action_menu_layout").contains("故障报修说明"));
        // the bike's number comes from its scanned code (started for a result)
        AppFlow.tap(repair, "bicycle_scan_qrcode_btn");
        Intent asked = shadowOf(repair).peekNextStartedActivityForResult().intent;
        Activity scanner = AppFlow.next(repair);
        assertTrue(scanner instanceof ScanBicycleCodeActivity);
        BikeUnlockTest.scan(scanner, "https://calvelor.com.cn/bicycle?id=100002");
        // Robolectric does not return results between activities, so the scanner's result code and
        // intent are handed back to the repair screen by hand.
        shadowOf(repair).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppFlow.settle();
        assertEquals("100002", ((EditText) AppFlow.view(repair, "bicycle_code_edit")).getText().toString());
        BikeMapTest.find(AppFlow.view(repair, "bicycle_repair_container"), CheckBox.class).performClick();
        AppFlow.tap(repair, "bicycle_upload_btn");

        // The server appends accepted reports to bicycle_repairs, and this report is the first
        // one.
        JsonObject report = server.state().seed.getAsJsonArray("bicycle_repairs").get(0).getAsJsonObject();
        assertEquals("100002", report.get("bicycle_id").getAsString());
        assertEquals(1, report.getAsJsonArray("report_type").size());
        assertTrue(repair.isFinishing());
    }

    @Test
    public void reportWithoutNumberIsRefusedOnTheSpot() throws Exception {
        Activity repair = repairPage();
        AppFlow.tap(repair, "bicycle_upload_btn");
        // An empty number is refused by the app with this toast before any request is sent.
        assertEquals("请输入车辆编号", ShadowToast.getTextOfLatestToast());

        // the server refuses an unknown number: its message is the one toast
        ShadowToast.reset();
        AppFlow.type(repair, "bicycle_code_edit", "999999");
        BikeMapTest.find(AppFlow.view(repair, "bicycle_repair_container"), CheckBox.class).performClick();
        AppFlow.tap(repair, "bicycle_upload_btn");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("车辆不存在，请核对车身编码", ShadowToast.getTextOfLatestToast());
        // The unknown number 999999 is refused, so the server never creates bicycle_repairs.
        assertFalse(server.state().seed.has("bicycle_repairs"));
    }
}
