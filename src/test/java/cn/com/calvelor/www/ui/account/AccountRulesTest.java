/*
 * Runs the account screens against a fresh stub server for each test and checks what each refusal
 * shows as the latest toast. It also checks that a refused action leaves no stored session, server
 * session or new user. The tripwire helper swaps an endpoint for one that counts calls, so tests
 * of the screens' own input checks can assert that nothing was sent. Each test launches the app
 * and walks from the login, register, forgotten-password or settings screen.
 */
package cn.com.calvelor.www.ui.account;

import static cn.com.calvelor.www.ui.account.AccountTest.PASSWORD;
import static cn.com.calvelor.www.ui.account.AccountTest.PHONE;
import static cn.com.calvelor.www.ui.account.AccountTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;

/** The account rules: the server's refusals, -10001, and the screens' own checks that send nothing. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // currentViewType is static, so it is reset here to keep one test's screen choice out of
        // the next.
        AccountActivity.currentViewType = AccountActivity.ViewType.TYPE_NONE;
        // Each launch then counts as a later use rather than the first.
        prefs().edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Replaces the endpoint with one that only counts the calls that reach it. */
    private AtomicInteger tripwire(String path) {
        AtomicInteger calls = new AtomicInteger();
        // Any call that reaches this route counts itself and then fails with code 1. A count above
        // zero therefore means a request got past the screen's checks.
        server.route(path, call -> {
            calls.incrementAndGet();
            throw new StubServer.ApiError(1, "sent");
        });
        return calls;
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnknownPhone() throws Exception {
        Activity login = AccountTest.openLogin(AppFlow.launch());
        AccountTest.login(login, PHONE, "abc124");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        AccountTest.login(login, "13700000000", PASSWORD);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Both refusals must leave no session id in the preferences and none on the server.
        assertNull(prefs().getString("account_sid", null));
        assertTrue(server.state().sessions.isEmpty());
    }

    @Test
    public void registerRefusesAWrongSmsCode() throws Exception {
        Activity login = AccountTest.openLogin(AppFlow.launch());
        AppFlow.tap(login, "tv_register");
        Activity register = AppFlow.next(login);
        AppFlow.type(register, "et_phone", "13912345678");
        AppFlow.tap(register, "tv_get_verify");
        String code = server.state().smsOutbox.get("13912345678");
        // Picks a code sure to differ from the one sent: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        AppFlow.type(register, "et_verify_code", code.equals("000000") ? "111111" : "000000");
        AppFlow.type(register, "et_password", "pass6789");
        AppFlow.tap(register, "chb_normenex_agreement");
        AppFlow.tap(register, "tv_confirm");

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // The refused number must not have been added to the server's users.
        assertFalse(server.state().seed.getAsJsonObject("account_users").has("13912345678"));
    }

    @Test
    public void forgottenPasswordRefusesAnExpiredSmsCode() throws Exception {
        // A lifetime of zero seconds makes the code that is sent expired at once.
        server.state().seed.addProperty("account_sms_ttl_seconds", 0);
        Activity login = AccountTest.openLogin(AppFlow.launch());
        AppFlow.tap(login, "tv_forget_password");
        Activity forget = AppFlow.next(login);
        AppFlow.type(forget, "et_phone", PHONE);
        AppFlow.tap(forget, "tv_get_verify");
        AppFlow.type(forget, "et_verify_code", server.state().smsOutbox.get(PHONE));
        AppFlow.type(forget, "et_password", "newpass1");
        AppFlow.tap(forget, "tv_confirm");

        assertEquals("验证码已过期，请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        assertTrue(server.state().sessions.isEmpty());
    }

    @Test
    public void aStoredLoginThatTheServerNoLongerKnowsIsDroppedAtStartAndLoginOpens() throws Exception {
        // Stores a session the stub server never issued, so the start-up check has to discard it.
        prefs().edit().putString("account_sid", "ended-session").putString("account_uid", "u1001").commit();
        Activity home = AppFlow.launch();
        assertNull(prefs().getString("account_sid", null));
        Activity login = AppFlow.next(home);
        assertTrue(login instanceof AccountActivity);
        // The login screen is told which view to show through the view_type extra.
        assertEquals(AccountActivity.ViewType.TYPE_LOGIN, login.getIntent().getSerializableExtra("view_type"));
    }

    @Test
    public void theScreensOwnChecksShowTheirMessageAndSendNothing() throws Exception {
        AtomicInteger logins = tripwire("/v3/auth/login");
        AtomicInteger registers = tripwire("/v3/auth/register");
        Activity login = AccountTest.openLogin(AppFlow.launch());
        // An empty phone is refused before the password is checked; the next call then covers an
        // empty password with a valid phone.
        AccountTest.login(login, "", PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        AccountTest.login(login, PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        AppFlow.tap(login, "tv_register");
        Activity register = AppFlow.next(login);
        AppFlow.type(register, "et_phone", "13912345678");
        AppFlow.type(register, "et_verify_code", "123456");
        AppFlow.type(register, "et_password", "12345");
        // The first confirm has the agreement unticked, so the agreement message comes before the
        // password-length check.
        AppFlow.tap(register, "tv_confirm");
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        AppFlow.tap(register, "chb_normenex_agreement");
        AppFlow.tap(register, "tv_confirm");
        // "12345" has five characters, one short of the six-character minimum.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // The sum is zero only if neither the login route nor the register route was reached.
        assertEquals(0, logins.get() + registers.get());
    }

    @Test
    public void changingThePasswordWantsTheNewOneTwiceAlikeAndSendsNothingElse() throws Exception {
        Activity settings = AccountTest.openSettings(AccountTest.loggedInHome());
        // The tripwire is set after logging in, so the login that sets up this test still reaches
        // the real route.
        AtomicInteger changes = tripwire("/v3/users/modifypassword");
        AppFlow.tap(settings, "tv_reset_pwd");
        Activity change = AppFlow.next(settings);
        AppFlow.type(change, "et_old_pwd", PASSWORD);
        AppFlow.type(change, "et_password_1", "xyz789");
        // The two new passwords differ only in the last character, which is enough for the
        // mismatch message.
        AppFlow.type(change, "et_password_2", "xyz780");
        AppFlow.tap(change, "tv_confirm");
        assertEquals("两次输入新密码不一致，请核对", ShadowToast.getTextOfLatestToast());
        assertEquals(0, changes.get());
        assertFalse(change.isFinishing());
    }
}
