/*
 * Drives the app under Robolectric against a StubServer that each test starts afresh, so every
 * test begins from the server's seeded data and from prefs that mark first use as done. One test
 * goes from the home screen's first line item to the reserve screen, then taps the first station
 * to reach the line map and its photo viewer. Another starts the map directly with a station that
 * has no position. The third edits the seed so the first bus line has a departure on the road now,
 * then opens the live-position screen for L101. Each seed edit is made before AppFlow.launch, so
 * the app's first requests already see the changed data.
 */
package cn.com.calvelor.www.ui.hollobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.common.activitys.PhotoDisplayActivity;
import cn.com.calvelor.www.ui.common.activitys.RealTimePositionActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusLineMapActivity;

/** A line's stations on the map with their photos (the photo viewer), and the bus tracked live. */
@RunWith(RobolectricTestRunner.class)
public class BusMapTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test binds the same default port, so stopServer must release it after each test
        // before the next test starts the server again.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // commit writes synchronously, so the flag is stored before any test launches the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aStationOfTheReservedLineOpensOnTheMapWithItsPhotos() throws Exception {
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "line_item_container");
        Activity reserve = AppFlow.next(home);
        // Any view under the container with a click listener counts, in depth-first order, so
        // index 0 is the first clickable view, which the test takes as the first station.
        List<View> stations = BusFlow.clickables(AppFlow.view(reserve, "line_station_list_container"));
        stations.get(0).performClick();
        Activity map = AppFlow.next(reserve);
        assertTrue(map instanceof BusLineMapActivity);
        // The map's screen text is passed as the assertion message, so a failure shows what the
        // map displayed.
        String screen = AppFlow.screen(map);
        assertTrue(screen, screen.contains("东单") && screen.contains("07:30"));

        // the photo viewer shows one page for each of the station's photos
        AppFlow.tap(map, "open_real_photo_button");
        Activity viewer = AppFlow.next(map);
        assertTrue(String.valueOf(viewer), viewer instanceof PhotoDisplayActivity && !viewer.isFinishing());
        ViewPager pager = (ViewPager) AppFlow.view(viewer, "photo_viewPager");
        // Two pages are expected, one for each photo of the first station.
        assertEquals(2, pager.getAdapter().getCount());
        // The page is switched without a smooth scroll, then the app settles, so both pages exist
        // as pager children before the check below.
        pager.setCurrentItem(1, false);
        AppFlow.settle();
        assertTrue(pager.getChildCount() == 2 && pager.getChildAt(1).findViewById(R.id.photo_img_view) != null);
        // the photo comes from the image host, which the stand-in server serves
        ImageView photo = (ImageView) pager.getChildAt(1).findViewById(R.id.photo_img_view);
        // The photo is loaded over real time rather than on Robolectric's clock, so the loop
        // drains the main looper and then sleeps. It stops once a drawable is set, or after 100
        // rounds of 50 ms (about five seconds), after which the assertion reports the missing
        // drawable.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void aStationWithNoPositionStillOpensOnTheMap() throws Exception {
        Activity home = AppFlow.launch();
        // a station whose position is not known
        List<StationBean> stations = java.util.Collections.singletonList(new com.google.gson.Gson()
                .fromJson("{\"station_id\": \"S1011\", \"short_name\": \"东单\"}", StationBean.class));
        // The same one-element list is passed for both station arguments, with the two trailing
        // arguments at 0. The station's position fields are simply absent from the JSON.
        BusLineMapActivity.startLineMap(home, stations, stations, 0, 0);
        Activity map = AppFlow.next(home);
        // The test passes as long as the map comes up and does not finish itself because the
        // position is missing.
        assertTrue(map instanceof BusLineMapActivity && !map.isFinishing());
    }

    @Test
    public void theBusOnTheRoadShowsWhereItIs() throws Exception {
        // line 101 gets a departure that left 20 minutes ago, every day (just after midnight: yesterday's)
        Calendar left = Calendar.getInstance();
        // The departure is set 20 minutes before now. For example, at 00:10 the departure becomes
        // 23:50 on the previous day.
        left.add(Calendar.MINUTE, -20);
        JsonObject line = server.state().seed.getAsJsonArray("bus_lines").get(0).getAsJsonObject();
        JsonArray everyDay = new JsonArray();
        // Days 1 through 7 put every weekday on the line's schedule, however today is numbered.
        for (int d = 1; d <= 7; d++) everyDay.add(d);
        line.add("weekdays", everyDay);
        // Only the first frequency is rewritten, as zero-padded HH:mm. For example, 8 hours and 5
        // minutes becomes "08:05".
        line.getAsJsonArray("frequencies").get(0).getAsJsonObject()
                .addProperty("time", String.format("%02d:%02d", left.get(Calendar.HOUR_OF_DAY), left.get(Calendar.MINUTE)));

        Activity home = AppFlow.launch();
        // The tracking screen is started directly with the line_id extra rather than reached
        // through the UI.
        Activity track = AppFlow.start(new Intent(home, RealTimePositionActivity.class).putExtra("line_id", "L101"));
        // A visible has-bus panel means the server placed a bus on the road for the rewritten
        // departure.
        assertEquals(View.VISIBLE, AppFlow.view(track, "lout_has_bus").getVisibility());
        // Tapping the bus marker brings up the driver and plate text, along with the station name
        // the assertion looks for.
        AppFlow.tap(track, "bus_position");
        String screen = AppFlow.screen(track);
        assertTrue(screen, screen.contains("王师傅 · 京A10101") && screen.contains("西单"));
    }
}
