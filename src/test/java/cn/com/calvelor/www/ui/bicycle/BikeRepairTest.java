package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleRepairActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.ScanBicycleCodeActivity;

/** Jobs K9 and K8: the bike tab's service menu, and a broken bike reported by its number and problems. */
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

    @Test
    public void serviceMenuOpensTheUsageGuide() throws Exception {
        BikeFlow.login(server, "13800000001");
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "repair_button");
        Activity service = AppFlow.next(home);
        assertTrue(AppFlow.tap(service, "service_guide_button"));
        Activity guide = AppFlow.next(service);
        assertTrue(guide instanceof WebViewActivity);
        assertTrue(service.isFinishing());
    }

    @Test
    public void brokenBikeIsReported() throws Exception {
        Activity repair = repairPage();
        // the bike's number comes from its scanned code (C4's scanner, started for a result)
        AppFlow.tap(repair, "bicycle_scan_qrcode_btn");
        Intent asked = shadowOf(repair).peekNextStartedActivityForResult().intent;
        Activity scanner = AppFlow.next(repair);
        assertTrue(scanner instanceof ScanBicycleCodeActivity);
        BikeUnlockTest.scan(scanner, "https://calvelor.com.cn/bicycle?id=100002");
        shadowOf(repair).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppFlow.settle();
        assertEquals("100002", ((EditText) AppFlow.view(repair, "bicycle_code_edit")).getText().toString());
        BikeMapTest.find(AppFlow.view(repair, "bicycle_repair_container"), CheckBox.class).performClick();
        AppFlow.tap(repair, "bicycle_upload_btn");

        JsonObject report = server.state().seed.getAsJsonArray("bicycle_repairs").get(0).getAsJsonObject();
        assertEquals("100002", report.get("bicycle_id").getAsString());
        assertEquals(1, report.getAsJsonArray("report_type").size());
        assertTrue(repair.isFinishing());
    }

    @Test
    public void reportWithoutNumberIsRefusedOnTheSpot() throws Exception {
        Activity repair = repairPage();
        AppFlow.tap(repair, "bicycle_upload_btn");
        assertEquals("请输入车辆编号", ShadowToast.getTextOfLatestToast());

        // the server refuses an unknown number: its message is the one toast
        ShadowToast.reset();
        AppFlow.type(repair, "bicycle_code_edit", "999999");
        BikeMapTest.find(AppFlow.view(repair, "bicycle_repair_container"), CheckBox.class).performClick();
        AppFlow.tap(repair, "bicycle_upload_btn");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("车辆不存在，请核对车身编码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state().seed.has("bicycle_repairs"));
    }
}
