/*
 * Runs the profile area end to end against a local server that each test starts fresh, checking
 * both the screen and the server's seed JSON. Each test first edits the seed where the first load
 * must see a change, then opens a logged-in Profile page through ProfileSession. It drives the app
 * by tapping views by their id names. It then reads the seed back to see what requests changed,
 * since the server's handlers read and write that JSON in place.
 */
package cn.com.calvelor.www.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.halo.uiview.wheelview.MWheelView;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.profile.activity.UserNameEditActivity;

/** The profile summary, editing it, settings, the static pages, the debug tools. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A new instance per test, created and started in startServer and stopped in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test binds the same DEFAULT_PORT, so stopServer has to run after each one for the
        // next start to succeed.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Gson hands back the element itself, not a copy. Edits made before openProfile change what
     * the server serves, and reads made after an action show what the server stored.
     */
    private JsonObject account() {
        return server.state().seed.getAsJsonObject("profile_accounts").getAsJsonObject(ProfileSession.PHONE);
    }

    /**
     * The id is a resource id name as AppFlow.view resolves it; a view that is not a TextView
     * fails with ClassCastException.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) AppFlow.view(activity, id)).getText().toString();
    }

    /**
     * Package-private and static so WalletTest can reuse it; settle lets the click's follow-up
     * work finish before the caller asserts.
     */
    static void confirmDialog() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(cn.com.calvelor.www.R.id.common_dialog_positive_btn).performClick();
        AppFlow.settle();
    }

    @Test
    public void profilePageShowsTheServersSummary() throws Exception {
        // The server's copy changed since the app saved the account: the page refreshes from it.
        account().getAsJsonObject("user").addProperty("name", "王芳");
        // The seed's contract_count of 3 is what the monthly rides line checked below has to show.
        account().addProperty("contract_count", 3);
        Activity home = ProfileSession.openProfile(server);
        assertEquals("王芳", text(home, "tv_user_name"));
        assertEquals("本月乘车3次", text(home, "month_vehicle_times"));
        // The verified badge comes from the seeded account, which this test leaves unchanged.
        assertEquals(View.VISIBLE, AppFlow.view(home, "img_company_verify").getVisibility());
    }

    @Test
    public void editedNameIsSavedAndAnEmptyOneIsRefused() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "layout_edit_user_info");
        Activity edit = AppFlow.next(home);
        AppFlow.tap(edit, "layout_name");
        // Peeking leaves the request queued for AppFlow.next to start, while keeping the intent so
        // the name page's result can be handed back to the right request later.
        Intent asked = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity nameEdit = AppFlow.next(edit);
        assertTrue(nameEdit instanceof UserNameEditActivity);

        // Two spaces count as empty: the too-short toast appears and the page stays open.
        AppFlow.type(nameEdit, "et_user_name", "  ");
        AppFlow.tap(nameEdit, "action_menu_layout");
        assertEquals(nameEdit.getString(cn.com.calvelor.www.R.string.user_name_length_to_short), ShadowToast.getTextOfLatestToast());
        assertFalse(nameEdit.isFinishing());

        AppFlow.type(nameEdit, "et_user_name", "王小明");
        AppFlow.tap(nameEdit, "action_menu_layout");
        assertTrue(nameEdit.isFinishing());
        // Robolectric does not return results by itself, so the name page's result code and intent
        // are delivered to the edit page here.
        shadowOf(edit).receiveResult(asked, shadowOf(nameEdit).getResultCode(), shadowOf(nameEdit).getResultIntent());
        AppFlow.settle();
        assertEquals("王小明", text(edit, "tv_name"));
        // The new name is local until the edit page is saved, so the server still holds the seeded
        // name.
        assertEquals("李明", account().getAsJsonObject("user").get("name").getAsString());

        AppFlow.tap(edit, "layout_gender");
        ((MWheelView) ShadowDialog.getLatestDialog().findViewById(cn.com.calvelor.www.R.id.wheel_view)).setSeletion(1);
        ShadowDialog.getLatestDialog().findViewById(cn.com.calvelor.www.R.id.dialog_confirm_btn).performClick();
        AppFlow.settle();
        assertEquals("女", text(edit, "tv_gender"));

        // A picked avatar is only previewed: there is no upload in the app's API.
        File picture = new File(edit.getCacheDir(), "avatar.png");
        // Writes a real 40 by 40 PNG so the path the picker returns points to a readable image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppFlow.tap(edit, "layout_avatar");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Answers the picker with RESULT_OK and the file under img_path, the extra the edit page
        // reads.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("img_path", picture.getPath()));
        AppFlow.settle();
        assertEquals("暂不支持上传头像，头像不会被保存", ShadowToast.getTextOfLatestToast());

        // Saving sends both the name and the gender in one go, and also updates the app's own
        // saved account, as the last assertion shows.
        AppFlow.tap(edit, "action_menu_layout");
        assertEquals("王小明", account().getAsJsonObject("user").get("name").getAsString());
        assertEquals(2, account().getAsJsonObject("user").get("gender").getAsInt());
        assertTrue(edit.isFinishing());
        assertEquals("王小明", BaseApplication.getAppComponent().accountDataManager().getAccount().getUser().getName());
    }

    @Test
    public void quietHoursSwitchReachesTheServerAndCacheClears() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_setting");
        Activity setting = AppFlow.next(home);
        // Switching it on sends quiet_mode 1 to the server, and the range shown is built from the
        // seeded start and end times.
        AppFlow.tap(setting, "switch_quiet_time");
        JsonObject quiet = account().getAsJsonObject("settings").getAsJsonObject("quiet");
        assertEquals(1, quiet.get("quiet_mode").getAsInt());
        assertEquals("22:00-07:00", text(setting, "tv_quiet_time"));

        AppFlow.tap(setting, "tv_clear_cache");
        // The clear-cache action waits for the confirm dialog before it runs and shows its toast.
        confirmDialog();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quietHoursOfTheWholeDayShowAsWholeDay() throws Exception {
        JsonObject quiet = account().getAsJsonObject("settings").getAsJsonObject("quiet");
        // A start equal to its end, both 00:00, is shown as the whole-day label and not as a
        // range.
        quiet.addProperty("start_time", "00:00");
        quiet.addProperty("end_time", "00:00");
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_setting");
        Activity setting = AppFlow.next(home);
        AppFlow.tap(setting, "switch_quiet_time");
        assertEquals(setting.getString(cn.com.calvelor.www.R.string.whole_day), text(setting, "tv_quiet_time"));
    }

    /**
     * Reads the whole body straight from the server as UTF-8, so a test can check a page's content
     * apart from the WebView.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void staticPagesComeFromTheServer() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        AppFlow.tap(home, "profile_about");
        Activity about = AppFlow.next(home);
        AppFlow.tap(about, "account_policy");
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extras are checked through their toString, so the test does not depend on the name
        // of the extra that carries the URL.
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains(UrlConstants.ACCOUNT_POLICY_URL));
        assertTrue(fetch(UrlConstants.ACCOUNT_POLICY_URL).contains("用户协议"));

        // the row is named after the page it opens
        AppFlow.tap(home, "profile_contract_service");
        assertTrue(shadowOf(home).getNextStartedActivity().getExtras().toString().contains(UrlConstants.BICYCLE_SERVICE));
        // The row's own label has to appear in the page it opens.
        assertTrue(fetch(UrlConstants.BICYCLE_SERVICE).contains(text(home, "profile_contract_service")));

        AppFlow.tap(home, "profile_cooperate");
        Activity cooperate = AppFlow.next(home);
        ViewGroup pager = (ViewGroup) AppFlow.view(cooperate, "view_pager");
        // Each pager child has its own WebView; the set collects their last loaded URLs, whatever
        // order the pages come in.
        java.util.Set<String> loaded = new java.util.HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            loaded.add(shadowOf((WebView) pager.getChildAt(i).findViewById(cn.com.calvelor.www.R.id.webpage)).getLastLoadedUrl());
        }
        // Set equality requires exactly these two URLs and nothing else.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(UrlConstants.BUSINESS_URL, UrlConstants.COOPERATE_URL)), loaded);
        assertTrue(fetch(UrlConstants.BUSINESS_URL).contains("企业班车合作"));
        assertTrue(fetch(UrlConstants.COOPERATE_URL).contains("合作加盟"));
    }

    @Test
    public void debugToolsShowTheSessionAndResetTheGuide() throws Exception {
        Activity home = ProfileSession.openProfile(server);
        // The debug row is visible on the Profile page for this logged-in session.
        assertTrue(AppFlow.view(home, "profile_debug").isShown());
        AppFlow.tap(home, "profile_debug");
        Activity debug = AppFlow.next(home);
        assertEquals(UrlConstants.HOST, text(debug, "tv_host"));
        // The uid comes from the seeded account, and the copied sid below is the one
        // ProfileSession stored.
        assertEquals("u13800000000", text(debug, "tv_uid"));
        AppFlow.view(debug, "layout_sid").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) debug.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sid-13800000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppFlow.tap(debug, "layout_vectoring_page");
        // Reading with a default of true means the check passes both when the key was set back to
        // true and when it was removed.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .getBoolean("app_first_use", true));
    }
}
