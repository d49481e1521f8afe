/*
 * Exercises the common-address list opened from the profile: places are added through the place
 * search, opened on the map, deleted by a long press, and a duplicate is refused. Each test starts
 * its own StubServer; addPlace drives the search screen from typing through to finishing. The
 * addresses field outlives the test method, so @After can unregister the list's fragment from the
 * app-wide event bus.
 */
package cn.com.calvelor.www.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.ui.common.activitys.LocationMapActivity;
import cn.com.calvelor.www.ui.common.activitys.PoiSearchActivity;

/** Common addresses added from the place search, viewed on the map, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CommonLocationTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so saved addresses from one test never reach another.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
    }

    private Activity addresses;

    @After
    public void stopServer() {
        server.stop();
        // the list stays subscribed to picked places until its view goes; the event bus outlives the test
        if (addresses != null) {
            // The fragment in activity_content is the subscriber that gets unregistered.
            EventBusUtil.unregister(((FragmentActivity) addresses).getSupportFragmentManager().findFragmentById(R.id.activity_content));
        }
    }

    /** Opens the place search from the address list, types the words, picks the first place found. */
    private void addPlace(Activity addresses, String words) throws Exception {
        // The action menu of the address list opens the place search.
        AppFlow.tap(addresses, "action_menu_layout");
        Activity search = AppFlow.next(addresses);
        assertTrue(String.valueOf(search), search instanceof PoiSearchActivity);
        AppFlow.type(search, "search_key_word_edit", words);
        // Idles the main looper one second, so a delayed search on the typed words can run before
        // results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.settle();
        ListView found = (ListView) AppFlow.view(search, "poi_search_list_view");
        // A null view and position 0 pick the first result.
        found.performItemClick(null, 0, 0);
        // Finishing hands the picked place back to the list.
        AppFlow.tap(search, "poi_finish_btn");
    }

    private RecyclerView list(Activity addresses) {
        return (RecyclerView) AppFlow.view(addresses, "recyclerView");
    }

    @Test
    public void placeFoundIsAddedShownOnTheMapAndDeleted() throws Exception {
        addresses = TicketsFlow.open(server, "profile_usual_address");
        addPlace(addresses, "软件园 地铁");
        AppFlow.settle();
        // Exactly one address after a single add.
        assertEquals(1, list(addresses).getAdapter().getItemCount());
        // The screen dump shows the stored address name under its view id.
        assertTrue(AppFlow.screen(addresses), AppFlow.screen(addresses).contains("tv_common_loc: 软件园地铁站"));

        // A tap on the row opens the map screen for that address.
        list(addresses).getChildAt(0).performClick();
        AppFlow.settle();
        assertTrue(AppFlow.next(addresses) instanceof LocationMapActivity);

        // A long press opens the delete dialog, whose positive button confirms the deletion.
        list(addresses).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        // The list is empty again after the deletion.
        assertEquals(0, list(addresses).getAdapter().getItemCount());
    }

    @Test
    public void aPlaceUnpickedInTheNearbyListIsNotAdded() throws Exception {
        // Opened through the profile item, like the other tests.
        addresses = TicketsFlow.open(server, "profile_usual_address");
        AppFlow.tap(addresses, "action_menu_layout");
        Activity search = AppFlow.next(addresses);
        AppFlow.type(search, "search_key_word_edit", "国贸大厦");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.settle();
        ((ListView) AppFlow.view(search, "poi_search_list_view")).performItemClick(null, 0, 0);
        AppFlow.settle();
        // the picked place heads the nearby list, ticked; a tap there unticks it
        ((ListView) AppFlow.view(search, "poi_display_list_view")).performItemClick(null, 0, 0);
        // Finishing with nothing ticked adds no address.
        AppFlow.tap(search, "poi_finish_btn");
        AppFlow.settle();
        assertEquals(0, list(addresses).getAdapter().getItemCount());
    }

    @Test
    public void duplicateAddressIsRefused() throws Exception {
        addresses = TicketsFlow.open(server, "profile_usual_address");
        // The same words twice give the same first result, so the second add is a duplicate.
        addPlace(addresses, "国贸大厦");
        addPlace(addresses, "国贸大厦");
        AppFlow.settle();
        assertEquals(1, list(addresses).getAdapter().getItemCount());
        // The refusal shows a toast and keeps the single entry.
        assertEquals("该地址已在常用地址中", ShadowToast.getTextOfLatestToast());
    }
}
