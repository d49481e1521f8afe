/*
 * Checks the bike tab's map: the bike markers shown near the user, and the details panel that
 * opens when one is tapped. Setup seeds a bicycle tab and a bus tab. The test logs in through
 * BikeFlow.login and launches home, then counts markers with bikeMarkers, which reads the map's
 * overlays through reflection. It taps the first marker by converting its position to screen
 * coordinates with MapView's private toScreen. find, a recursive view search, is shared with the
 * history and repair tests.
 */
package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;

/** The bikes near the user on the bike tab, and a picked bike with its distance. */
// the app is made after the server is up, as on a device, so that its start loads the configuration
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class BikeMapTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.state().seed.add("tabs", new JsonParser().parse("[{\"title\":\"单车\",\"type\":\"bicycle\"},{\"title\":\"班车\",\"type\":\"bus\"}]"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bikeTabShowsTheBikesNearbyAndAPickedOnesDistance() throws Exception {
        BikeFlow.login(server, "13800000001");
        Activity home = AppFlow.launch();
        // Settling lets the bike query reach the server and its markers reach the map before they
        // are counted.
        AppFlow.settle();
        MapView mapView = find(home.getWindow().getDecorView(), MapView.class);
        List<Marker> bikes = bikeMarkers(mapView);
        // bikes 100001 and 100002 stand within the server's radius of the user; 100003 does not
        assertEquals(2, bikes.size());
        assertTrue(AppFlow.screen(home).contains("扫码或输入车身编码即可开锁"));

        // Draws the map once into a bitmap before its coordinates are used; Math.max keeps the
        // bitmap at least 1x1 when the view has not been given a size.
        mapView.draw(new Canvas(Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888)));
        // toScreen is private on MapView, so reflection is needed to turn a marker's LatLng into
        // the pixel to touch.
        Method toScreen = MapView.class.getDeclaredMethod("toScreen", LatLng.class);
        toScreen.setAccessible(true);
        PointF at = (PointF) toScreen.invoke(mapView, bikes.get(0).getPosition());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap that the map can hit-test
        // against the marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppFlow.settle();

        String screen = AppFlow.screen(home);
        assertTrue(screen, screen.contains("distance_text"));
        // Either seeded bike may come first in the overlays, so either place name is accepted for
        // the details panel.
        assertTrue(screen, screen.matches("(?s).*(天安门西|南长街).*"));
    }

    /** The bike markers on the map (the centre pointer has no bike at its place). */
    static List<Marker> bikeMarkers(MapView mapView) throws Exception {
        Field field = BaiduMap.class.getDeclaredField("overlays");
        field.setAccessible(true);
        List<Marker> bikes = new ArrayList<>();
        for (Overlay overlay : new ArrayList<>((List<Overlay>) field.get(mapView.getMap()))) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                if (Math.abs(p.latitude - 39.9087) < 1e-6 || Math.abs(p.latitude - 39.9100) < 1e-6 || Math.abs(p.latitude - 39.98) < 1e-6) {
                    bikes.add((Marker) overlay);
                }
            }
        }
        return bikes;
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, in child
     * order; returns null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
