/*
 * Hosts EaseChatFragment for one conversation, named by the "userId" extra. The fragment gets the
 * intent extras plus the signed-in user's name and avatar, and it opens GroupSettingActivity when
 * asked to. A static instance field lets other screens finish the open chat, and onNewIntent keeps
 * a single chat screen by restarting it for a different conversation.
 */
package cn.com.calvelor.www.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.MessageDataManager;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.ui.event.LoginCancelListener;
import cn.com.calvelor.www.ui.event.LoginCancelEvent;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.GroupSettingOpenListener;

public class ChatActivity extends EaseBaseActivity implements LoginCancelListener {

    /**
     * Points to the live chat screen so that GroupSettingActivity can finish it after the user
     * leaves a group; it is null when no chat is open.
     */
    public static ChatActivity instance;
    private EaseChatFragment chatFragment;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        //聊天人或群id
        instance = this;
        // Needs the launching intent to carry extras; the id is kept for onNewIntent and
        // getChatUserId.
        userId = getIntent().getExtras().getString("userId");
        chatFragment = new EaseChatFragment();
        Bundle bundle = getIntent().getExtras();
        MessageDataManager messageDataManager = BaseApplication.getAppComponent().messageDataManager();
        // Name and avatar are added only when the message manager has a signed-in account.
        if (messageDataManager != null && messageDataManager.getAccount() != null) {
            if (bundle == null) bundle = new Bundle();
            UserBean userBean = messageDataManager.getAccount().getUser();
            // The fragment reads these under the keys "im_name" and "im_avatar".
            bundle.putString("im_name", userBean.getName());
            bundle.putString("im_avatar", userBean.getAvatar());
        }
        chatFragment.setArguments(bundle);
        //设置群组后台开启监听
        chatFragment.setGroupSettingOpenListener(new GroupSettingOpenListener() {
            @Override
            public void onGroupSettingOpen(String groupId) {
                //跳转到群组后台
                Intent intent = new Intent(ChatActivity.this, GroupSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("group_id", groupId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The fragment is added to R.id.container on every onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this activity, so a newer chat screen is not
        // cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // Example: with a chat for user A open, an intent for user B finishes this screen and
        // starts a new one for B, while an intent for A is passed to the default handling.
        if (userId.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses go to the fragment, which decides whether the screen closes.
        chatFragment.onBackPressed();
    }

    public String getChatUserId() {
        return userId;
    }

    @Override
    public void onFinishEvent(LoginCancelEvent event) {
        // Closes the chat when a LoginCancelEvent arrives.
        finish();
    }
}
