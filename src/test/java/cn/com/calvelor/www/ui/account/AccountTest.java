/*
 * Drives the app's account screens end to end under Robolectric against a local stub server, and
 * checks both what the server records (open sessions, the SMS outbox) and what the app keeps in
 * its shared preferences. Before each test a fresh server starts, the static
 * AccountActivity.currentViewType goes back to TYPE_NONE, and the first-use flag is cleared so the
 * launch lands on home. The helpers chain into flows: openLogin reaches the login screen from the
 * profile tab, login types the credentials and confirms, and loginScreen opens the login screen
 * directly for a second login in the same test. A successful submit is judged by the screen
 * finishing, a refused one by it staying open.
 */
package cn.com.calvelor.www.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;

/** Log in, register, reset a forgotten password, change it, log out, forced re-login, the old version's login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The account that a1 expects the server to know: logging in with it gives uid u1001 and the
     * name 李明.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "abc123";

    StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server on the default port, and stopServer after it frees the
        // port for the next test.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // The field is static, so a view type left by an earlier test in the same class loader
        // would otherwise carry over into this one.
        AccountActivity.currentViewType = AccountActivity.ViewType.TYPE_NONE;
        // With app_first_use false, AppFlow.launch lands on home and not on the first-use guide.
        prefs().edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static SharedPreferences prefs() {
        // The app's own preference file, where it saves account_sid, account_uid and last_phone
        // after a login.
        return RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE);
    }

    /** Home, the Profile page, its sign-in button: the login screen. */
    static Activity openLogin(Activity home) throws Exception {
        AppFlow.tap(home, "bottom_bar_right_button");
        AppFlow.tap(home, "profile_to_sign");
        // Returns the screen that the sign-in tap started, as AppFlow.next hands it over.
        return AppFlow.next(home);
    }

    static void login(Activity login, String phone, String password) throws Exception {
        AppFlow.type(login, "et_phone", phone);
        AppFlow.type(login, "et_password", password);
        AppFlow.tap(login, "bt_confirm");
    }

    /** The login screen as AccountActivity.startLogin opens it, for a second login. */
    static Activity loginScreen() throws Exception {
        // Starting AccountActivity with view_type TYPE_LOGIN gives a fresh login screen, so a
        // second login needs no trip back through home.
        return AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra("view_type", AccountActivity.ViewType.TYPE_LOGIN));
    }

    static Activity loggedInHome() throws Exception {
        // Returns home and not the login screen, which finishes once the login succeeds.
        Activity home = AppFlow.launch();
        login(openLogin(home), PHONE, PASSWORD);
        return home;
    }

    /** The Profile page's gear: the settings screen. */
    static Activity openSettings(Activity home) throws Exception {
        AppFlow.tap(home, "profile_setting");
        return AppFlow.next(home);
    }

    static String profile(Activity home) throws Exception {
        // Going to the left tab and back re-selects the profile tab before its text is read, so
        // the text reflects the latest account state.
        AppFlow.tap(home, "bottom_bar_left_button");
        AppFlow.tap(home, "bottom_bar_right_button");
        return AppFlow.screen(home);
    }

    @Test
    public void a1LogInWithPhoneAndPassword() throws Exception {
        Activity home = AppFlow.launch();
        Activity login = openLogin(home);
        assertTrue(login instanceof AccountActivity);
        login(login, PHONE, PASSWORD);

        // The sid the app saved must map to PHONE in the server's sessions, which ties the stored
        // session to this very login.
        String sid = prefs().getString("account_sid", null);
        assertEquals(PHONE, server.state().sessions.get(sid));
        assertEquals("u1001", prefs().getString("account_uid", null));
        assertTrue(login.isFinishing());
        assertTrue(profile(home).contains("李明"));
    }

    @Test
    public void a2RegisterWithSmsCodeAndPasswordThenLogInWithIt() throws Exception {
        Activity home = AppFlow.launch();
        Activity login = openLogin(home);
        AppFlow.tap(login, "tv_register");
        Activity register = AppFlow.next(login);
        AppFlow.type(register, "et_phone", "13912345678");
        AppFlow.tap(register, "tv_get_verify");
        // The stub server keeps the code it sent to each phone in smsOutbox, and the test reads it
        // from there in place of a real message.
        String code = server.state().smsOutbox.get("13912345678");
        assertNotNull(code);
        AppFlow.type(register, "et_verify_code", code);
        AppFlow.type(register, "et_password", "pass6789");
        AppFlow.tap(register, "chb_normenex_agreement");
        AppFlow.tap(register, "tv_confirm");

        assertEquals("13912345678", server.state().sessions.get(prefs().getString("account_sid", null)));
        assertTrue(register.isFinishing() && login.isFinishing());
        // The new user has no name of its own, and the profile is expected to show 用户 followed by
        // the last four digits of the phone, 5678 for 13912345678.
        assertTrue(profile(home).contains("用户5678"));

        // Logging in again with the new password proves that the server stored the account as it
        // was registered.
        Activity again = loginScreen();
        login(again, "13912345678", "pass6789");
        assertTrue(again.isFinishing());
    }

    @Test
    public void a3ResetAForgottenPasswordBySmsCode() throws Exception {
        Activity login = openLogin(AppFlow.launch());
        AppFlow.tap(login, "tv_forget_password");
        Activity forget = AppFlow.next(login);
        AppFlow.type(forget, "et_phone", PHONE);
        AppFlow.tap(forget, "tv_get_verify");
        AppFlow.type(forget, "et_verify_code", server.state().smsOutbox.get(PHONE));
        AppFlow.type(forget, "et_password", "newpass1");
        AppFlow.tap(forget, "tv_confirm");

        assertEquals(PHONE, server.state().sessions.get(prefs().getString("account_sid", null)));
        assertTrue(forget.isFinishing());
        Activity old = loginScreen();
        login(old, PHONE, PASSWORD);
        // The old password is refused after the reset, so the screen stays open; the new one on
        // the next line finishes it.
        assertFalse(old.isFinishing());
        login(old, PHONE, "newpass1");
        assertTrue(old.isFinishing());
    }

    @Test
    public void a4ChangeThePasswordWhileLoggedIn() throws Exception {
        Activity settings = openSettings(loggedInHome());
        AppFlow.tap(settings, "tv_reset_pwd");
        Activity change = AppFlow.next(settings);
        AppFlow.type(change, "et_old_pwd", PASSWORD);
        AppFlow.type(change, "et_password_1", "xyz789");
        AppFlow.type(change, "et_password_2", "xyz789");
        AppFlow.tap(change, "tv_confirm");
        assertTrue(change.isFinishing());

        Activity again = loginScreen();
        login(again, PHONE, "xyz789");
        assertTrue(again.isFinishing());
    }

    @Test
    public void a5LogOut() throws Exception {
        Activity home = loggedInHome();
        // Taken before logout, so the test can check that the server dropped this exact session.
        String sid = prefs().getString("account_sid", null);
        Activity settings = openSettings(home);
        assertTrue(AppFlow.screen(settings).contains(PHONE));
        AppFlow.tap(settings, "btn_logout");
        // The logout tap only opens a confirm dialog; clicking its positive button by resource id
        // and then settling lets the logout call finish.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(settings.getResources().getIdentifier("common_dialog_positive_btn", "id", settings.getPackageName())).performClick();
        AppFlow.settle();

        assertFalse(server.state().sessions.containsKey(sid));
        assertNull(prefs().getString("account_sid", null));
        assertTrue(settings.isFinishing());
        // Once logged out, the profile page offers its sign-in button again.
        assertTrue(profile(home).contains("profile_to_sign"));
    }

    @Test
    public void a6ForcedReLoginWhenTheSessionWasTakenOver() throws Exception {
        Activity settings = openSettings(loggedInHome());
        server.state().sessions.clear(); // as a login on another device ends this one
        AppFlow.tap(settings, "tv_reset_pwd");
        Activity change = AppFlow.next(settings);
        AppFlow.type(change, "et_old_pwd", PASSWORD);
        AppFlow.type(change, "et_password_1", "xyz789");
        AppFlow.type(change, "et_password_2", "xyz789");
        AppFlow.tap(change, "tv_confirm");

        // When the server refuses the dropped session, the app shows this toast, clears the saved
        // sid and opens the login screen, which the next lines check.
        assertEquals("当前账号正在其他设备上登录。如非本人操作，请重新登录并修改密码。", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("account_sid", null));
        Activity login = AppFlow.next(change);
        assertTrue(login instanceof AccountActivity);
        assertNotNull(AppFlow.view(login, "bt_confirm"));
    }

    @Test
    public void a7CarryOverTheLoginOfTheOldVersion() throws Exception {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("normenex_app.db");
        // Deleting any database left by an earlier test leaves only the old-version schema built
        // below.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE sign_info (uid TEXT, sid TEXT, json_str TEXT)");
        ContentValues row = new ContentValues();
        row.put("uid", "u1001");
        row.put("sid", "old-sid-1");
        row.put("json_str", "{\"account\":{\"user\":{\"uid\":\"u1001\",\"name\":\"小李\",\"mobile\":\"" + PHONE + "\"}}}");
        old.insert("sign_info", null, row);
        // Version 1 with a sign_info table is the layout that the app's start is expected to carry
        // over.
        old.setVersion(1);
        old.close();
        server.state().sessions.put("old-sid-1", PHONE); // the old version's session, still open
        RuntimeEnvironment.getApplication().onCreate(); // the process starts over the old version's database

        Activity home = AppFlow.launch();
        // After the carry-over, the old row's sid becomes account_sid, and its mobile becomes
        // last_phone.
        assertEquals("old-sid-1", prefs().getString("account_sid", null));
        assertEquals(PHONE, prefs().getString("last_phone", null));
        // The default true would fail here, so the carry-over must have written false to
        // check_coverage_package.
        assertFalse(prefs().getBoolean("check_coverage_package", true));
        assertTrue(profile(home).contains("李明"));
    }
}
