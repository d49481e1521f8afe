/*
 * Tests the React Native tab on home and the native modules its script calls by name. Before each
 * test it starts a fresh server, resets process state through MessageTest, and marks first use as
 * done so launching opens home directly. rootView finds the tab's ReactRootView in the view tree,
 * and bridge reaches its CatalystInstance. call then invokes a module method with a Callback
 * appended, polling until the callback fires. Methods that answer through no callback are called
 * directly, followed by a short sleep.
 */
package cn.com.calvelor.www.ui.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.data.remote.progress.ServiceProgressDialog;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.message.MessageTest;

/** The React Native tab on home and the bridges that its script calls. */
@RunWith(RobolectricTestRunner.class)
public class ReactTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // Reuses MessageTest's reset so no earlier test's React instance or session carries into
        // this one.
        MessageTest.freshProcess();
        // Written with commit, which is synchronous, so the value is stored before the app is
        // launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Searches depth first and returns the first ReactRootView found, or null when the tree has
     * none; non-group views end the loop at once.
     */
    private static ReactRootView rootView(View view) {
        if (view instanceof ReactRootView) return (ReactRootView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactRootView found = rootView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The React tab's instance, as its script sees it. */
    private static CatalystInstance bridge(Activity home) {
        // Fails with a NullPointerException when the tab has no root view or its React context is
        // not created yet.
        return rootView(home.getWindow().getDecorView()).getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /** Makes the bridge call as a script would and waits for the answer that reaches its callback. */
    private static Object[] call(CatalystInstance bridge, String module, String method, Object... args) throws Exception {
        // A one-slot holder, because the anonymous callback cannot assign a local variable; it
        // stays null until the callback runs.
        final Object[][] answer = new Object[1][];
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        // The callback goes last, after the caller's arguments, which is the position the module
        // methods take it in.
        all[args.length] = new Callback() {
            @Override
            public void invoke(Object... values) {
                answer[0] = values;
            }
        };
        assertTrue(bridge.callNativeMethod(module, method, all));
        // Polls at most 100 times, about 5 seconds, idling the main looper so posted work runs.
        // With no answer it returns null, and indexing the result then fails.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return answer[0];
    }

    private static ReadableMap firstPage() {
        // All zeros ask for the first page of notifications.
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("is_next", 0);
        params.putInt("cursor_id", 0);
        params.putInt("timestamp", 0);
        return params;
    }

    @Test
    public void theReactTabRunsItsModuleAndItsScriptReachesTheServerWithTheSession() throws Exception {
        MessageTest.login(server, MessageTest.PHONE);
        Activity home = AppFlow.launch();
        AppFlow.tapText(home, "发现");
        String screen = AppFlow.screen(home);
        assertTrue(screen, screen.contains("发现") && screen.contains("ReactBoostrap"));

        Object[] answer = call(bridge(home), "HLRCTNetworkManager", "makeRequest", "/v3/notification/get_notifications", firstPage());
        // A null first value means no error; the second is the response body.
        assertNull(answer[0]);
        assertEquals(3, ((ReadableMap) answer[1]).getArray("notifications").size());
        assertEquals("新版本活动上线", ((ReadableMap) answer[1]).getArray("notifications").getMap(0).getString("content"));

        // The account module answers with the logged-in phone as its first value.
        assertEquals(MessageTest.PHONE, call(bridge(home), "HLRCTAccountManager", "getAccountPhone")[0]);
    }

    /** The React tab's script and its modules end with the home screen that holds the tab. */
    @Test
    public void theReactTabEndsWithTheHomeScreen() throws Exception {
        Activity home = AppFlow.launch();
        AppFlow.tapText(home, "发现");
        ReactInstanceManager manager = rootView(home.getWindow().getDecorView()).getReactInstanceManager();
        assertNotNull(manager.getCurrentReactContext());
        // Destroying home must tear down the React context as well.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        assertNull(manager.getCurrentReactContext());
    }

    @Test
    public void aScriptCallWithoutASessionAsksForLogin() throws Exception {
        Activity home = AppFlow.launch();
        Object[] answer = call(bridge(home), "HLRCTNetworkManager", "makeRequest", "/v3/notification/get_notifications", firstPage());
        // Without a session, the request answers with an error text and the login screen is
        // started from the application context.
        assertEquals("请您登录后再试", answer[0]);
        assertEquals(AccountActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScriptOpensAWebPage() throws Exception {
        Activity home = AppFlow.launch();
        WritableNativeMap params = new WritableNativeMap();
        params.putString("web_url", "http://127.0.0.1:18080/web/help.html");
        // pushWithNativeModule takes no callback, so the sleep gives its work time to start the
        // web page.
        assertTrue(bridge(home).callNativeMethod("HLRCTNavigationManager", "pushWithNativeModule", "HlWebViewController", "help", params));
        Thread.sleep(300);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/web/help.html", page.getStringExtra(WebViewActivity.EXTRA_WEB_URL));

        assertTrue(bridge(home).callNativeMethod("HLRCTNavigationManager", "pushWithJsModule", "LineDetail", "线路详情", new WritableNativeMap()));
        Thread.sleep(300);
        // Starts the React activity that pushWithJsModule asked for, so its own bridge can be
        // used.
        Activity react = AppFlow.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(react instanceof NormenexReactActivity);
        WritableNativeMap button = new WritableNativeMap();
        button.putString("title", "分享");
        CatalystInstance reactBridge = ((NormenexReactActivity) react).getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        // A button given a title shows that text in the action bar.
        assertTrue(reactBridge.callNativeMethod("HLRCTNavigationManager", "addNaviRightBtn", button, "share"));
        Thread.sleep(300);
        AppFlow.settle();
        String screen = AppFlow.screen(react);
        assertTrue(screen, screen.contains("LineDetail") && screen.contains("线路详情") && screen.contains("分享"));

        WritableNativeMap icon = new WritableNativeMap();
        icon.putString("icon", "action_menu_msg");
        // A button given an icon name shows an image in place of text.
        assertTrue(reactBridge.callNativeMethod("HLRCTNavigationManager", "addNaviRightBtn", icon, "msg"));
        Thread.sleep(300);
        AppFlow.settle();
        assertNotNull(((ImageView) AppFlow.view(react, "action_menu_icon")).getDrawable());
    }

    @Test
    public void aScriptSharesAndIsCalledBack() throws Exception {
        Activity home = AppFlow.launch();
        WritableNativeMap params = new WritableNativeMap();
        params.putString("title", "月票八折");
        params.putString("content", "上班路上更省钱");
        params.putString("url", "http://127.0.0.1:18080/web/bonus/share.html");
        assertNotNull(call(bridge(home), "HLRCTShareManager", "shareWithParams", params));
        Activity share = AppFlow.next(home);
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("月票八折") && text.contains("/web/bonus/share.html"));
    }

    @Test
    public void aScriptReadsTheLocationAndShowsAWaitDialog() throws Exception {
        Activity home = AppFlow.launch();
        Object[] position = call(bridge(home), "HLRCTAccountManager", "getCurrentPosition");
        BDLocation location = BaiduLocationHelper.getInstance().getLocation();
        // Latitude comes first and longitude second, matching the location helper's current fix.
        assertEquals(location.getLatitude(), (Double) position[0], 1e-9);
        assertEquals(location.getLongitude(), (Double) position[1], 1e-9);

        // true shows a ServiceProgressDialog; the false call below hides it again.
        assertTrue(bridge(home).callNativeMethod("HLRCTUIUtils", "showWaitDialog", true));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bridge(home).callNativeMethod("HLRCTUIUtils", "showWaitDialog", false));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
