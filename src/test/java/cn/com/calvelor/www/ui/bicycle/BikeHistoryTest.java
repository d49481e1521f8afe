/*
 * Checks the profile's bike history against a single settled ride seeded into the stub server's
 * bicycle_contracts. The ride belongs to 13800000001, the phone that the test logs in with through
 * BikeFlow.login. The test opens the history from the profile tab, finds the bike number in the
 * list, taps the first row, and after letting time pass it reads the track screen's map overlays
 * through reflection to find a drawn line.
 */
package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;

/** The rides in the profile's bike history, and the track of one on a map. */
@RunWith(RobolectricTestRunner.class)
public class BikeHistoryTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.state().seed.add("tabs", new JsonParser().parse("[{\"title\":\"单车\",\"type\":\"bicycle\"}]"));
        // The ride's three track points are what the track screen can join into a polyline, and
        // its bicycle_id 100002 is the text that the list must show.
        JsonArray rides = new JsonParser().parse("[{\"contract_id\":\"BC1\",\"phone\":\"13800000001\",\"bicycle_id\":\"100002\","
                + "\"pick_up_at\":1700000000,\"lock_at\":1700001500,\"charge\":1.0,\"settled\":true,"
                + "\"track\":[{\"lat\":39.910,\"lng\":116.399},{\"lat\":39.912,\"lng\":116.401},{\"lat\":39.915,\"lng\":116.404}]}]").getAsJsonArray();
        server.state().seed.add("bicycle_contracts", rides);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void historyListsTheRideAndOpensItsTrack() throws Exception {
        BikeFlow.login(server, "13800000001");
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "bottom_bar_right_button");
        // The tap result is asserted, since a missing history entry would otherwise only fail
        // later, at AppFlow.next.
        assertTrue(AppFlow.tap(home, "profile_bicycle_history"));
        Activity history = AppFlow.next(home);
        String screen = AppFlow.screen(history);
        // The screen text is passed as the message, so a failure shows what the list held.
        assertTrue(screen, screen.contains("100002"));

        RecyclerView list = (RecyclerView) AppFlow.view(history, "recyclerView");
        // Only one ride is seeded, so child 0 is that ride's row.
        list.getChildAt(0).performClick();
        AppFlow.settle();
        Activity track = AppFlow.next(history);
        assertNotNull(track);
        // The track screen draws its overlays some time after it starts, so a second of looper and
        // server time passes before they are read.
        BikeFlow.pass(1000);
        MapView map = BikeMapTest.find(track.getWindow().getDecorView(), MapView.class);
        // BaiduMap does not list its overlays publicly, so its private overlays field is read
        // through reflection.
        Field field = BaiduMap.class.getDeclaredField("overlays");
        field.setAccessible(true);
        boolean line = false;
        for (Overlay overlay : (List<Overlay>) field.get(map.getMap())) {
            // Any Polyline among the overlays counts as the drawn track.
            line |= overlay instanceof Polyline;
        }
        assertTrue(line);
    }
}
