/*
 * Covers the wallet: top-up and refund, the bill history, coupons listed and used during payment,
 * redeem codes, and sharing bonus packages and invites. Each test starts a fresh server, opens the
 * Profile page through ProfileSession, and walks on through wallet() and recharge(). mine(key)
 * returns the session phone's live array under a seed key. Tests add entries to it before a screen
 * loads and read it afterwards to see what the server recorded. list() lays a RecyclerView out by
 * hand so its rows exist as child views.
 */
package cn.com.calvelor.www.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.umengshare.ShareActivity;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.profile.activity.NormenexRechargeActivity;
import cn.com.calvelor.www.ui.profile.activity.ShareInviteActivity;
import cn.com.calvelor.www.ui.tickets.TicketsFlow;

/** Top-up and refund, bills, coupons, redeem codes, bonus packages, invite and share. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * A new instance per test, started before and stopped after each one on the shared default
     * port.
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
     * Returns the live array for the session's phone; adding to it or removing from it changes
     * what the server answers next.
     */
    private JsonArray mine(String key) {
        return server.state().seed.getAsJsonObject(key).getAsJsonArray(ProfileSession.PHONE);
    }

    /**
     * Resolves the id name in the app's package from any root view. This lets it read screens the
     * test reaches only through a window's decor view, such as the pay sheet and the ticket
     * detail.
     */
    private static String text(View root, String id) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", "cn.com.calvelor.www"))).getText().toString();
    }

    /**
     * Opens Profile and then the wallet, returning the wallet activity.
     */
    private Activity wallet() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_wallet");
        return AppFlow.next(home);
    }

    /**
     * Goes one step past wallet() to the top-up page, reached from the wallet's charge row.
     */
    private Activity recharge() throws Exception {
        Activity wallet = wallet();
        AppFlow.tap(wallet, "wallet_charge");
        return AppFlow.next(wallet);
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) AppFlow.view(activity, "recyclerView");
        // Robolectric does not lay views out by itself. Measuring and then laying out at 1080 by
        // 5000 binds every row as a child; tests later shrink the height to 400 so there is
        // something left to scroll.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void topUpStaysUnpaidAndRefundEmptiesTheBalance() throws Exception {
        // Sets the balance to 42 before the page loads, so the figure shown is known.
        server.state().seed.getAsJsonObject("profile_balances").addProperty(ProfileSession.PHONE, 42);
        Activity recharge = recharge();
        assertTrue(recharge instanceof NormenexRechargeActivity);
        assertEquals("42", ((TextView) AppFlow.view(recharge, "tv_balance")).getText().toString());

        // the first item (30) through Alipay: an unpaid order, which the billing service never confirms
        AppFlow.tap(recharge, "pay_method_ali_button");
        AppFlow.tap(recharge, "pay_confirm_button");
        assertEquals("订单尚未支付", ShadowToast.getTextOfLatestToast());
        // The server kept one order for the first item, r30, while the balance stays at 42 because
        // that order is never paid.
        assertEquals("r30", mine("profile_recharge_orders").get(0).getAsJsonObject().getAsJsonObject("item").get("id").getAsString());
        assertEquals(42, server.state().seed.getAsJsonObject("profile_balances").get(ProfileSession.PHONE).getAsDouble(), 0);
        assertEquals("42", ((TextView) AppFlow.view(recharge, "tv_balance")).getText().toString());

        AppFlow.tap(recharge, "tv_refund_balance");
        // The refund runs only after the confirm dialog is accepted.
        ProfileTest.confirmDialog();
        assertEquals(0, server.state().seed.getAsJsonObject("profile_balances").get(ProfileSession.PHONE).getAsDouble(), 0);
        assertEquals("0", ((TextView) AppFlow.view(recharge, "tv_balance")).getText().toString());
        // With the balance at 0, the refund option is hidden.
        assertEquals(View.GONE, AppFlow.view(recharge, "tv_refund_balance").getVisibility());
        assertEquals(recharge.getString(R.string.refund_balance_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billHistoryListsTheNewestFirstPageByPage() throws Exception {
        // Nine bills with amounts from -1 to -9 and rising created_at values, so the one added
        // last, 车票8, is the newest.
        for (int i = 0; i < 9; i++) {
            JsonObject bill = new JsonObject();
            bill.addProperty("amount", -1 - i);
            bill.addProperty("created_at", 1765300000 + i);
            bill.addProperty("text", "车票" + i);
            bill.addProperty("type", 1);
            mine("profile_bills").add(bill);
        }
        Activity recharge = recharge();
        AppFlow.tap(recharge, "action_menu_layout");
        Activity bills = AppFlow.next(recharge);
        RecyclerView list = list(bills);
        // The first page fills the list with 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppFlow.screen(bills).contains("车票8"));

        // Scrolled to its end, the list asks for the next page.
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        AppFlow.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void couponsListShowsMine() throws Exception {
        Activity wallet = wallet();
        AppFlow.tap(wallet, "wallet_coupons");
        Activity coupons = AppFlow.next(wallet);
        String screen = AppFlow.screen(coupons);
        // Both texts come from the seeded coupons.
        assertTrue(screen, screen.contains("满10元可用") && screen.contains("有效期至2020年09月13日"));

        // coming back reloads the first page in place of the list; an empty one says so
        mine("profile_coupons").remove(0);
        // Calls onResume directly, as returning to the page would, which reloads the first page.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(coupons);
        AppFlow.settle();
        // One of the two seeded coupons remains, so one row is left.
        assertEquals(1, list(coupons).getAdapter().getItemCount());
        mine("profile_coupons").remove(0);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(coupons);
        AppFlow.settle();
        // With none left, the list shows the no-coupon message.
        assertTrue(AppFlow.screen(coupons).contains(coupons.getString(R.string.no_coupon)));
    }

    @Test
    public void couponsListAsksForTheNextPageAtItsEnd() throws Exception {
        // Ten coupons on top of the two seeded ones make 12: a first page of 10, and 12 after the
        // scroll below loads the rest.
        for (int i = 0; i < 10; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("title", "券" + i);
            coupon.addProperty("type", 1);
            coupon.addProperty("value", 1);
            coupon.addProperty("expired_time", 4102444800L);
            mine("profile_coupons").add(coupon);
        }
        Activity wallet = wallet();
        AppFlow.tap(wallet, "wallet_coupons");
        RecyclerView list = list(AppFlow.next(wallet));
        assertEquals(10, list.getAdapter().getItemCount());

        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        AppFlow.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyBillHistorySaysSo() throws Exception {
        // Replaces the phone's seeded bills with an empty array.
        server.state().seed.getAsJsonObject("profile_bills").add(ProfileSession.PHONE, new JsonArray());
        Activity recharge = recharge();
        AppFlow.tap(recharge, "action_menu_layout");
        Activity bills = AppFlow.next(recharge);
        assertTrue(AppFlow.screen(bills).contains(bills.getString(R.string.no_recharge_history)));
    }

    /** Picks in the coupon list that the pay sheet opens: taps every coupon, then confirms. */
    private static void pickCoupons(Activity sheet) throws Exception {
        // Only rows bound as children are tapped, which list() makes all of them. A tap toggles a
        // coupon, so picking twice puts the offered coupon back.
        AppFlow.tap(sheet, "common_choose_coupon_button");
        Activity coupons = AppFlow.next(sheet);
        RecyclerView list = list(coupons);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.item_container_view).performClick();
        }
        AppFlow.tap(coupons, "action_menu_layout");
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void aCouponTheFareAllowsIsOfferedWhilePayingTakenOffAndUsedUp() throws Exception {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("title", "满5元可用");
        coupon.addProperty("type", 1);
        coupon.addProperty("value", 2);
        coupon.addProperty("min_fare", 5);
        coupon.addProperty("expired_time", 4102444800L);
        // Added after the two seeded coupons, it sits at index 2, which the used check below
        // reads.
        mine("profile_coupons").add(coupon);
        Activity home = ProfileSession.openProfile(server);
        // Scanning the bus code opens the pay sheet for that bus, with a fare of 6.
        Activity sheet = AppFlow.scan(home, "calvelor://scan?bus=B1001");
        View root = sheet.getWindow().getDecorView();
        // Fare 6: the 10-yuan minimum is out of reach and the coupon without one has expired.
        assertEquals("1张可用", text(root, "common_coupon_count"));
        assertEquals("-¥2", text(root, "common_isuse_coupon"));

        // The offered coupon, picked already, is the only one a tap changes: it is put back.
        pickCoupons(sheet);
        // The first pass takes the preselected coupon off, so the full 6 is due; the second pass
        // puts it back, so 6 - 2 = 4.
        assertEquals("¥6", text(root, "online_pay_value"));
        pickCoupons(sheet);
        assertEquals("¥4", text(root, "online_pay_value"));

        // Pays from the in-app balance, whose new value the server reports below along with the
        // coupon marked as used.
        AppFlow.tap(sheet, "common_use_normenex_coin_switch");
        AppFlow.tap(sheet, "pay_confirm_button");
        assertEquals(6, server.state().seed.getAsJsonObject("profile_balances").get(ProfileSession.PHONE).getAsDouble(), 0.001);
        assertTrue(mine("profile_coupons").get(2).getAsJsonObject().has("used"));

        // the ticket's detail keeps its fare beside what was paid
        AppFlow.tap(home, "profile_ticket");
        Activity list = AppFlow.next(home);
        // The first day cell and then the first ticket row of that day open the ticket just
        // bought.
        TicketsFlow.dayCell(list, 0).performClick();
        AppFlow.settle();
        ((android.view.ViewGroup) AppFlow.view(list, "recycle_ticket_list")).getChildAt(0).performClick();
        AppFlow.settle();
        View detail = AppFlow.next(list).getWindow().getDecorView();
        assertEquals("6元", text(detail, "ticket_price"));
        // The detail shows the fare of 6 and the 4 actually paid after the coupon of 2.
        assertEquals("4元", text(detail, "actual_pay"));
    }

    @Test
    public void redeemCodeWorksOnceOnly() throws Exception {
        Activity wallet = wallet();
        AppFlow.tap(wallet, "wallet_coupons");
        Activity coupons = AppFlow.next(wallet);
        AppFlow.tap(coupons, "btn_coupon_code");
        Activity redeem = AppFlow.next(coupons);
        // An empty code is refused with a toast and adds no coupon, so the two seeded ones remain.
        AppFlow.tap(redeem, "btn_exchange_coupon");
        assertEquals(redeem.getString(R.string.input_exchange_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, mine("profile_coupons").size());

        AppFlow.type(redeem, "et_exchange_code", "WELCOME2026");
        AppFlow.tap(redeem, "btn_exchange_coupon");
        assertTrue(redeem.isFinishing());
        // A valid code adds one coupon and closes the page.
        assertEquals(3, mine("profile_coupons").size());

        AppFlow.tap(coupons, "btn_coupon_code");
        Activity again = AppFlow.next(coupons);
        AppFlow.type(again, "et_exchange_code", "WELCOME2026");
        AppFlow.tap(again, "btn_exchange_coupon");
        // Using the same code again is refused, the page stays open and the count stays at 3.
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(3, mine("profile_coupons").size());
    }

    @Test
    public void bonusPackageIsShared() throws Exception {
        Activity wallet = wallet();
        AppFlow.tap(wallet, "wallet_bonus");
        Activity bonuses = AppFlow.next(wallet);
        AppFlow.tap(bonuses, "btn_share_action");
        Activity share = AppFlow.next(bonuses);
        assertTrue(share instanceof ShareActivity);
        // The share page starts a chooser, whose EXTRA_INTENT holds the send intent that carries
        // the shared text.
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        String sent = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("http://127.0.0.1:18080/web/bonus/share.html"));
    }

    @Test
    public void shareScreenClosesWhenTheShareEndsAfterTurning() throws Exception {
        Activity wallet = wallet();
        AppFlow.tap(wallet, "wallet_bonus");
        Activity bonuses = AppFlow.next(wallet);
        AppFlow.tap(bonuses, "btn_share_action");
        ActivityController<ShareActivity> controller =
                Robolectric.buildActivity(ShareActivity.class, shadowOf(bonuses).getNextStartedActivity()).setup();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        ShareActivity turned = controller.recreate().get();
        // The chooser's result reaches the recreated instance, which must still finish.
        shadowOf(turned).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(turned.isFinishing());
    }

    @Test
    public void inviteIsSharedAndRecorded() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_normenex_gift");
        Activity invite = AppFlow.next(home);
        assertTrue(invite instanceof ShareInviteActivity);
        WebView page = (WebView) AppFlow.view(invite, "webpage");
        // The invite page is loaded as data, not from a URL, so its content is read from the last
        // loadData call.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("邀请好友，领乘车券"));

        // Passes the page's share link to the WebViewClient, as a tap inside the page would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "calvelor://share/invite");
        AppFlow.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(invite).getNextStartedActivityForResult();
        // Delivers a successful chooser result, after which the app records the share on the
        // server.
        shadowOf(invite).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        AppFlow.settle();
        assertEquals(1, mine("profile_invite_shares").size());
        String sent = chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared link carries the account's uid as its sid parameter.
        assertTrue(sent, sent.contains("/web/share/invite.html?sid=u13800000000"));
    }
}
