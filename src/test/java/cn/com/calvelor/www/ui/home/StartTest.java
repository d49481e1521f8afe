/*
 * Runs the app under Robolectric against a StubServer that is started before each test and stopped
 * after it, so each test seeds its own server state. Tests drive the app through AppFlow: launch
 * starts it, tap presses a view by name, next returns the activity that was just started, and
 * screen reads the visible text. A boolean in the shared preferences file decides whether launch
 * lands on the guide or on home. markGuideSeen writes that boolean before a launch to skip the
 * guide.
 */
package cn.com.calvelor.www.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.ui.common.activitys.VectoringPageActivity;
import cn.com.calvelor.www.ui.home.activity.HomeTabActivity;

/** The first-use guide, the home screen and its pages, the server-configured tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Recreated for every test, so tabs seeded in one test do not reach the next.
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
     * commit writes synchronously, so the flag is stored before AppFlow.launch reads it.
     */
    private static void markGuideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @Test
    public void firstStartShowsTheGuideAndItsButtonOpensHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // With the flag never written, the launch must land on the guide rather than home.
        Activity guide = AppFlow.launch();
        assertTrue(guide instanceof VectoringPageActivity);

        assertTrue(AppFlow.tap(guide, "entry_btn"));
        assertTrue(AppFlow.next(guide) instanceof HomeTabActivity);
        // The guide finishes itself once home has started, so back does not return to it.
        assertTrue(guide.isFinishing());
        // Reading with a default of true means this passes only if false was actually stored, not
        // if the key is merely absent.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .getBoolean("app_first_use", true));
    }

    @Test
    public void laterStartOpensHomeAtOnce() throws Exception {
        markGuideSeen();
        assertTrue(AppFlow.launch() instanceof HomeTabActivity);
    }

    @Test
    public void bottomBarSwitchesPagesBackAndForth() throws Exception {
        markGuideSeen();
        Activity home = AppFlow.launch();
        // Both page views are fetched once and checked after each tap, so switching must toggle
        // visibility on the same instances; the hidden page is INVISIBLE, not GONE.
        View ride = AppFlow.view(home, "ride_page_content_view");
        View profile = AppFlow.view(home, "profile_page_content_view");

        AppFlow.tap(home, "bottom_bar_right_button");
        assertEquals(View.VISIBLE, profile.getVisibility());
        assertEquals(View.INVISIBLE, ride.getVisibility());
        AppFlow.tap(home, "bottom_bar_left_button");
        assertEquals(View.VISIBLE, ride.getVisibility());
        assertEquals(View.INVISIBLE, profile.getVisibility());
        // A third tap shows the switch still works after returning, not only the first time.
        AppFlow.tap(home, "bottom_bar_right_button");
        assertEquals(View.VISIBLE, profile.getVisibility());
    }

    @Test
    public void secondBackPressExitsAndASingleOneDoesNot() throws Exception {
        markGuideSeen();
        Activity home = AppFlow.launch();
        // The first back press must leave home open; the second, sent straight after with no
        // delay, finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void ridePageShowsTheTabsThatTheServerConfigures() throws Exception {
        // Title and type pairs are seeded under "tabs" before launch, so the ride page reads them
        // on its first request.
        JsonArray tabs = new JsonArray();
        for (String[] tab : new String[][]{{"单车", "bicycle"}, {"班车", "bus"}}) {
            JsonObject bean = new JsonObject();
            bean.addProperty("title", tab[0]);
            bean.addProperty("type", tab[1]);
            tabs.add(bean);
        }
        server.state().seed.add("tabs", tabs);
        markGuideSeen();

        String screen = AppFlow.screen(AppFlow.launch());
        // The screen text is the failure message; the first title must be present and come before
        // the second, matching the seeded order.
        assertTrue(screen, screen.indexOf("单车") >= 0 && screen.indexOf("单车") < screen.indexOf("班车"));
        // A title absent from the seed must not appear, so the tabs come only from the server's
        // list.
        assertFalse(screen, screen.contains("穿梭巴士"));
    }
}
