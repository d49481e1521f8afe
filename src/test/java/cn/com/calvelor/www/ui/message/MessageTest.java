/*
 * Exercises the message centre reached from the home screen's message icon, against a StubServer
 * whose seeded notifications and unread counts MessageRoutes reads back. login builds the state
 * the app's own login leaves behind. It registers a sid with the server, seeds a matching account
 * record and calls AccountDataManager's private onLogin through reflection, passing a response
 * parsed from JSON. freshProcess, login and openMessages are public static so ChatTest reuses
 * them. The list tests measure and lay out the RecyclerView by hand, so it creates rows the test
 * can click, scroll or read.
 */
package cn.com.calvelor.www.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import cn.com.calvelor.stubserver.MessageRoutes;
import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.HeartManager;
import cn.com.calvelor.www.http.response.AccountResponse;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.message.activity.MessageActivity;

/** The message centre, notifications and their links, the push token. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * The first two tests log in with this number; the first expects the stub's seed to give it
     * exactly two unread notifications.
     */
    public static final String PHONE = "13900000011";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        MessageTest.freshProcess();
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What a new process starts with: the statics that an earlier test's screens left behind. */
    public static void freshProcess() {
        HeartManager.getInstance().destroyTask();
        AccountActivity.currentViewType = AccountActivity.ViewType.TYPE_NONE;
    }

    /** A session as the app's login leaves it: the server's session and AccountDataManager.onLogin. */
    public static void login(StubServer server, String phone) throws Exception {
        // The sid is derived from the phone, e.g. 13900000011 gives sid-13900000011, so each phone
        // has its own session and the server maps the sid back to it.
        String sid = "sid-" + phone;
        server.state().sessions.put(sid, phone);
        String account = "{\"user\":{\"uid\":\"u" + phone + "\",\"name\":\"乘客\",\"mobile\":\"" + phone + "\"}}";
        // The seed must already hold an account_users object; the record is wrapped under
        // "account" so the server returns the same user the login response carries.
        server.state().seed.getAsJsonObject("account_users").add(phone, new com.google.gson.JsonParser().parse("{\"account\":" + account + "}"));
        AccountResponse response = new Gson().fromJson("{\"uid\":\"u" + phone + "\",\"sid\":\"" + sid
                + "\",\"account\":" + account + "}", AccountResponse.class);
        AccountDataManager manager = BaseApplication.getAppComponent().accountDataManager();
        // onLogin is private, so reflection with setAccessible reaches it; it gets the same uid,
        // sid and account as the server, so later requests with that sid resolve to this phone.
        Method onLogin = AccountDataManager.class.getDeclaredMethod("onLogin", AccountResponse.class);
        onLogin.setAccessible(true);
        onLogin.invoke(manager, response);
        BaseApplication.getAppComponent().preferencesHelper().setStringValue("last_phone", phone);
        // settle lets work started by the login finish, such as the push token registration the
        // third test checks on the server.
        AppFlow.settle();
    }

    public static Activity openMessages(Activity home) throws Exception {
        // When logged in this starts the message centre; before login it starts the account screen
        // instead, as the third test shows.
        AppFlow.tap(home, "action_menu_layout");
        return AppFlow.next(home);
    }

    private static RecyclerView notificationList(Activity messages) {
        RecyclerView list = (RecyclerView) AppFlow.view(messages, "bus_line_recyclerView");
        // A fixed 480 by 2000 pixel measure and layout makes the list create child rows, so
        // getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void messageIconOpensTheCentreOnUnreadNotificationsAndReadingClearsThem() throws Exception {
        login(server, PHONE);
        // Checked before opening, so the drop to zero below can only come from opening the centre.
        assertEquals(2, MessageRoutes.unread(server.state(), PHONE));
        Activity messages = openMessages(AppFlow.launch());
        assertTrue(messages instanceof MessageActivity);
        // With unread notifications the pager opens on page 1; the test without unread expects
        // page 0.
        assertEquals(1, ((ViewPager) AppFlow.view(messages, "view_pager")).getCurrentItem());
        String screen = AppFlow.screen(messages);
        // The newer notification must be listed above the older one.
        assertTrue(screen, screen.indexOf("新版本活动上线") >= 0 && screen.indexOf("新版本活动上线") < screen.indexOf("欢迎使用班车服务"));
        // Opening the centre marked both notifications read on the server.
        assertEquals(0, MessageRoutes.unread(server.state(), PHONE));
    }

    @Test
    public void notificationLinksOpenTheirPageAndAnUnknownSchemeNothing() throws Exception {
        login(server, PHONE);
        Activity messages = openMessages(AppFlow.launch());
        RecyclerView list = notificationList(messages);
        int item = messages.getResources().getIdentifier("content_container", "id", messages.getPackageName());
        // newest first: 3 has an unknown scheme, 2 a web page
        list.getChildAt(0).findViewById(item).performClick();
        // A link with an unknown scheme starts no activity at all.
        assertNull(shadowOf(messages).getNextStartedActivity());
        list.getChildAt(1).findViewById(item).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beforeLoginTheIconAsksForLoginAfterItRegistersThePushTokenAndShowsNoUnread() throws Exception {
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "action_menu_layout");
        // Before login the icon opens the account screen, not the message centre.
        assertEquals(AccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login(server, "13900000012");
        // The token the push library gives the app must equal what the server stored for this
        // phone, proving login registered it.
        String token = XGPushConfig.getToken(RuntimeEnvironment.getApplication());
        assertEquals(token, MessageRoutes.pushToken(server.state(), "13900000012"));
        Activity messages = openMessages(home);
        // With nothing unread, the pager stays on page 0.
        assertEquals(0, ((ViewPager) AppFlow.view(messages, "view_pager")).getCurrentItem());
    }

    private static JsonObject notification(int id, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("content", content);
        // The timestamp grows with the id, e.g. id 12 gives 1700001012, so higher ids are newer
        // and come first.
        n.addProperty("timestamp", 1700001000 + id);
        n.addProperty("icon_type", 1);
        n.addProperty("unread", true);
        return n;
    }

    @Test
    public void theListPagesOlderNotificationsAtItsEndAndARefreshBringsNewerOnes() throws Exception {
        JsonArray mine = new JsonArray();
        // Twelve notifications: the first page holds ten and the end-of-list load fetches the
        // other two.
        for (int id = 1; id <= 12; id++) mine.add(notification(id, "通知" + id));
        // The notifications are keyed by phone and seeded before login; the seed must already hold
        // a messages_notifications object.
        server.state().seed.getAsJsonObject("messages_notifications").add("13900000014", mine);
        login(server, "13900000014");
        Activity messages = openMessages(AppFlow.launch());
        RecyclerView list = (RecyclerView) AppFlow.view(messages, "bus_line_recyclerView");
        // At 300 pixels tall only some rows fit, so the scroll below has somewhere to go.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000); // to the end of the list, which asks for the older page
        AppFlow.settle();
        // That makes 12: the first page's 10 plus the older page's 2.
        assertEquals(12, list.getAdapter().getItemCount());

        // This array is the one held in the seed, so the server sees the new notification without
        // reseeding.
        mine.add(notification(13, "刚到的通知"));
        // Triggers a refresh on each fragment that listens for one, as a pull on the
        // SwipeRefreshLayout would.
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            if (f instanceof SwipeRefreshLayout.OnRefreshListener) ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        }
        AppFlow.settle();
        // Thirteen: the refresh adds the new notification and keeps all twelve earlier ones.
        assertEquals(13, list.getAdapter().getItemCount());
        // The list is scrolled back to the top and laid out again so the newest rows are on screen
        // when screen reads the visible text.
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        String screen = AppFlow.screen(messages);
        // Notification 13 must appear above notification 12, so the refresh puts the newer
        // notification first.
        assertTrue(screen, screen.indexOf("刚到的通知") >= 0 && screen.indexOf("刚到的通知") < screen.indexOf("通知12"));
    }
}
