package cn.com.calvelor.www.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.activitys.PhotoDisplayActivity;

/**
 * C3's photo viewer, opened from a station on the bus line map (B7). The photos' host is the app's
 * image CDN, which is not loopback: the pictures do not load offline and the pages keep their
 * loading spinner; the pages themselves are the app's.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aStationsPhotosOpenOnePageEach() throws Exception {
        Activity home = AppFlow.launch();
        AppFlow.tap(home, "line_item_container");
        Activity reserve = AppFlow.next(home);
        firstClickable(AppFlow.view(reserve, "line_station_list_container")).performClick();
        Activity map = AppFlow.next(reserve);
        AppFlow.tap(map, "open_real_photo_button");
        Activity viewer = AppFlow.next(map);

        assertTrue(String.valueOf(viewer), viewer instanceof PhotoDisplayActivity && !viewer.isFinishing());
        ViewPager pager = (ViewPager) AppFlow.view(viewer, "photo_viewPager");
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        AppFlow.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildCount() == 2 && pager.getChildAt(1).findViewById(R.id.photo_img_view) != null);
    }

    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
