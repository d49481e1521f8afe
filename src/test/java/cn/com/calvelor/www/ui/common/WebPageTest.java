/*
 * Checks the in-app web screen against the stub server: the URL and session header a page loads
 * with, how the page's client handles links that lead into the app, the web tab on home, and
 * sharing and paying from a page. Each test starts a fresh server, resets the process through
 * MessageTest.freshProcess and switches off the first-use flag, and MessageTest supplies the login
 * and the messages screen that opens the first page. Links are fired by calling the
 * WebViewClient's shouldOverrideUrlLoading directly, and what the page started is read from the
 * shadow activity.
 */
package cn.com.calvelor.www.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.umengshare.ShareEntity;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.message.MessageTest;

/** The in-app web page and the links in it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // freshProcess runs after the server is up and before the first-use flag is written, so no
        // state left by an earlier test reaches the launch.
        MessageTest.freshProcess();
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPageOpensWithTheSessionAndItsLinksReachTheApp() throws Exception {
        MessageTest.login(server, MessageTest.PHONE);
        Activity messages = MessageTest.openMessages(AppFlow.launch());
        RecyclerView list = (RecyclerView) AppFlow.view(messages, "bus_line_recyclerView");
        // A RecyclerView creates no item views until it has been measured and laid out, so without
        // these two calls getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The second item's content container is tapped; it is the message whose page is expected
        // below.
        list.getChildAt(1).findViewById(messages.getResources().getIdentifier("content_container", "id", messages.getPackageName())).performClick();
        Activity page = AppFlow.next(messages);
        assertTrue(page instanceof WebViewActivity);

        WebView web = (WebView) AppFlow.view(page, "webpage");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:18080/web/tickets.html", shadow.getLastLoadedUrl());
        // The page carries the session as a bearer header built from the logged-in phone, so it is
        // served as that user.
        assertEquals("Bearer sid-" + MessageTest.PHONE, shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        WebViewClient client = shadow.getWebViewClient();

        // what a tap on each link of the page hands to the page's client
        assertTrue(client.shouldOverrideUrlLoading(web, "calvelor://login"));
        // A true return means the client handled the link itself; here it starts the account
        // screen.
        assertEquals(AccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        // An unknown in-app link is left to the WebView, and nothing is started.
        // getNextStartedActivity takes each started intent off the queue, so null means nothing
        // new.
        assertFalse(client.shouldOverrideUrlLoading(web, "calvelor://nowhere"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theWebTabLoadsItsPageWhenSelected() throws Exception {
        // No login here; the web tab loads its page either way.
        Activity home = AppFlow.launch();
        AppFlow.tapText(home, "使用说明");
        WebView web = (WebView) AppFlow.view(home, "main_content_webview");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://127.0.0.1:18080/web/about/usage.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageSharesItselfAndPayingAnUnknownContractFromItTellsThePageItFailed() throws Exception {
        MessageTest.login(server, MessageTest.PHONE);
        AppFlow.launch();
        ShareEntity share = new ShareEntity();
        share.setTitle("月票八折");
        share.setContent("上班路上更省钱");
        share.setPageUrl("activity/monthly");
        Activity page = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_WEB_URL, "http://127.0.0.1:18080/web/pay.html").putExtra("ShareEntity", share));
        AppFlow.tap(page, "action_menu_layout");
        // The share sheet is started for a result, so it is read from the queue of activities
        // started for a result.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text inside the chooser carries both the title and the page URL.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("月票八折") && text.contains("activity/monthly"));

        WebView web = (WebView) AppFlow.view(page, "webpage");
        // Paying for a contract id the server does not know is still handled by the client, so it
        // returns true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "calvelor://pay_contract?contract_id=none&type=1"));
        AppFlow.settle();
        // After settling, the failure reaches the page as a JavaScript callback that the WebView
        // loads with the argument 0.
        assertEquals("javascript:appPayCallbak(0)", shadowOf(web).getLastLoadedUrl());
    }
}
