/*
 * Logs in, joins a group and reaches its chat through the message centre. It sends text and then
 * uses the group settings screen to mute, clear and leave, checking each effect on the IM client's
 * local state. Setup starts a StubServer, resets statics through MessageTest.freshProcess and
 * marks the guide as seen. Teardown logs the IM client out, since it is a singleton that otherwise
 * keeps its session. The second test opens the chat straight from an intent with nobody logged in
 * and expects the sent text to be marked as failed.
 */
package cn.com.calvelor.www.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.data.IMHelper;
import cn.com.calvelor.www.ui.message.activity.ChatActivity;
import cn.com.calvelor.www.ui.message.activity.GroupSettingActivity;

/** The line group's chat and its settings (mute, clear, leave). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The group id serves both as the conversation key and as the text the test clicks in the
     * message list.
     */
    private static final String GROUP = "line-group-7";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        MessageTest.freshProcess();
        RuntimeEnvironment.getApplication().getSharedPreferences("android_normenex_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_use", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        // Without this logout the next test, including the one expecting nobody logged in, would
        // find this test's IM session.
        EMClient.getInstance().logout(true, null);
    }

    /**
     * Input and send views are found by tag; settle lets the send's callbacks run before the
     * caller reads the screen or the conversation.
     */
    private static void send(Activity chat, String text) throws InterruptedException {
        ((TextView) chat.getWindow().getDecorView().findViewWithTag("ease_chat_input")).setText(text);
        chat.getWindow().getDecorView().findViewWithTag("ease_chat_send").performClick();
        AppFlow.settle();
    }

    /**
     * Presses the positive button of the most recently shown dialog, looking its id up by name;
     * callers must have just opened a confirmation, or an older dialog gets the click.
     */
    private static void confirm() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("common_dialog_positive_btn", "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
        AppFlow.settle();
    }

    @Test
    public void lineGroupChatKeepsWhatIsSaidAndItsSettingsMuteClearAndLeave() throws Exception {
        MessageTest.login(server, "13900000013");
        IMHelper.asyncJoinGroup(GROUP); // as fetching a paid bus ticket does
        // The group is joined before the message centre opens, so it is already listed there.
        Activity messages = MessageTest.openMessages(AppFlow.launch());
        AppFlow.withText(messages.getWindow().getDecorView(), GROUP).performClick();
        Activity chat = AppFlow.next(messages);
        assertTrue(chat instanceof ChatActivity);

        send(chat, "早上好");
        assertTrue(AppFlow.screen(chat), AppFlow.screen(chat).contains("乘客: 早上好"));
        // Exactly one stored message shows the send was recorded once in the local conversation.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(GROUP, false).getAllMessages().size());

        chat.getWindow().getDecorView().findViewWithTag("ease_chat_title").performClick();
        Activity settings = AppFlow.next(chat);
        assertTrue(settings instanceof GroupSettingActivity);
        AppFlow.tap(settings, "switch_message_quiet");
        // The mute request gets time to finish before settling and reading the no-push group list.
        Thread.sleep(300);
        AppFlow.settle();
        assertTrue(EMClient.getInstance().pushManager().getNoPushGroups().contains(GROUP));

        AppFlow.tap(settings, "tv_clear_message");
        confirm();
        // Clearing empties the local conversation but keeps membership, which the leave step below
        // then removes.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(GROUP, false).getAllMessages().size());

        AppFlow.tap(settings, "btn_leave_group");
        confirm();
        assertNull(EMClient.getInstance().groupManager().getGroup(GROUP));
        // Leaving drops the group locally and closes both the settings screen and the chat beneath
        // it.
        assertTrue(settings.isFinishing() && chat.isFinishing());
    }

    @Test
    public void aChatOpenedBeforeLoginSendsNothing() throws Exception {
        // the intent of an IM notification, with nobody logged in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // The extras name the group and mark the chat as a group chat, as the IM notification's
        // intent does.
        intent.putExtra("userId", GROUP);
        intent.putExtra("chatType", IMHelper.CHATTYPE_GROUP);
        Activity chat = AppFlow.start(intent);
        send(chat, "有人吗");
        // Without a session the text is still shown, flagged as failed, rather than dropped.
        assertTrue(AppFlow.screen(chat), AppFlow.screen(chat).contains("有人吗 (发送失败)"));
    }
}
