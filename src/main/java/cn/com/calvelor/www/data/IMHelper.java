/*
 * Wraps the Hyphenate IM client for the app: it logs in and out, joins groups, and shapes the
 * EaseUI notifications for incoming messages. The constructor installs mNotificationInfoProvider
 * on the EaseUI notifier, so the title, text and tap target of each message notification come from
 * it. emMessageListener is the shared piece. It is attached in the constructor when the SDK
 * already holds a session, or after a successful login, and it is detached after logout. Messages
 * flow from the SDK into that listener, which hands them to the notifier, and the notifier then
 * calls back into the provider to build what is shown.
 */
package cn.com.calvelor.www.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.di.ContextLife;
import cn.com.calvelor.www.ui.message.activity.ChatActivity;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.Md5;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import javax.inject.Inject;

/**
 * IM登录工具类
 */
public class IMHelper {
    /**
     * Used by the notification provider for the app name string and to build the launch Intent.
     */
    private Context context;

    private BadgeManager mBadgeManager;

    /**聊天对象类型*/
    public static final int CHATTYPE_SINGLE=1;//单聊
    public static final int CHATTYPE_GROUP=2;//群聊
    public static final int CHATTYPE_CHATROOM=3;//聊天室

    /**
     * Both setup steps act on SDK singletons. Each new instance installs its own provider on the
     * notifier, and when a session already exists it also registers its own listener.
     */
    @Inject
    public IMHelper(@ContextLife Context context,BadgeManager badgeManager) {
        this.context = context;
        this.mBadgeManager=badgeManager;
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(mNotificationInfoProvider);

        // When the SDK reports a previous login, the listener is attached now rather than in the
        // onSuccess callback of login().
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
        }
    }

    /*IM登录 */
    public void login(final String userId, String password, final String nickname) {
        // The SDK receives Md5.md5String(password), not the raw password. Both login overloads do
        // this, so they authenticate with the same credential.
        EMClient.getInstance().login(userId, Md5.md5String(password), new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.i("=====IM登录成功");
                // The blocking server calls run on a new thread, not on the thread that delivers
                // onSuccess.
                new Thread(new Runnable() {
                    public void run() {
                        // The listener is added before the server calls, so it is in place even if
                        // one of them throws.
                        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
                        try {
                            // Any of these calls can throw HyphenateException. The ones after the
                            // failing call are skipped.
                            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                            EMClient.getInstance().pushManager().updatePushNickname(nickname);
                            EMClient.getInstance().pushManager().getNoPushGroups();
                            EMClient.getInstance().pushManager().enableOfflinePush();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                // A failure is only logged, with no retry. The listener stays unregistered unless
                // the constructor already attached it.
                LogUtil.i("======IM登录失败 code=" + code + " error=" + error);
            }
        });
    }


    /*IM登录 */
    public void login(final String userId, String password, final String nickname, String twonickname) {
        // twonickname is not used.
        EMClient.getInstance().login(userId, Md5.md5String(password), new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.i("IM登录成功");
                // Same sequence as the three-argument login, except that getNoPushGroups is not
                // called and a failure logs no code or message.
                new Thread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
                        try {
                            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                            EMClient.getInstance().pushManager().updatePushNickname(nickname);
                            EMClient.getInstance().pushManager().enableOfflinePush();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.i("IM登录失败");
            }
        });
    }

    /*IM退出登录 */
    public void logout() {
        // The true argument asks the SDK to unbind the device's push token, so offline push for
        // this account stops on this device.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.d("IM登出成功");
                // The listener is removed only on success. If logout fails, it stays attached and
                // keeps raising notifications.
                EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                LogUtil.d("IM登出失败");
            }
        });
    }


    /*聊天消息监听器*/
    private EMMessageListener emMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only the last message of a batch reaches the notifier. For example, a batch of three
            // new messages produces one notification, for the third.
            if (messages==null || messages.size()==0){
                return;
            }
            EMMessage emMessage = messages.get(messages.size() - 1);

            //免打扰的群不显示新消息提醒
            boolean mustShow=true;
            try {
                // This is a blocking server call on whatever thread delivers the callback, and it
                // is repeated for every batch.
                EMClient.getInstance().pushManager().getPushConfigsFromServer();
                List<String> noPushGroups=EMClient.getInstance().pushManager().getNoPushGroups();
                if (noPushGroups!=null && noPushGroups.size()!=0){
                    // For a group message getTo() is the group id, so a match with a no-push id
                    // means the group is muted.
                    String groupId=emMessage.getTo();
                    for (String noPuchGroup :noPushGroups){
                        if (noPuchGroup.equals(groupId)){
                            mustShow=false;
                            break;
                        }
                    }
                }

            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // If either server call above threw, mustShow is still true, so the message is shown
            // even if its group is muted.
            if (mustShow){
                EaseUI.getInstance().getNotifier().onNewMsg(emMessage);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            if (messages==null || messages.size()==0){
                return;
            }
            EMMessage emMessage = messages.get(messages.size() - 1);
            // Command messages skip the muted-group check and always reach the notifier.
            EaseUI.getInstance().getNotifier().onNewMsg(emMessage);

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /*自定义消息提醒的样式 */
    private EaseNotifier.EaseNotificationInfoProvider mNotificationInfoProvider = new EaseNotifier.EaseNotificationInfoProvider() {
        // Every notification gets the app name as its title and the launcher icon, whatever the
        // message.
        @Override
        public String getTitle(EMMessage message) {
            return context.getString(R.string.app_name);
        }

        @Override
        public int getSmallIcon(EMMessage message) {
            return R.mipmap.ic_launcher;
        }

        @Override
        public String getDisplayedText(EMMessage message) {
            String ticker = EaseCommonUtils.getMessageDigest(message, context);
            // For a text message, any bracketed run of exactly two or three characters is
            // replaced. For example, "hi [ok]!" becomes "hi [表情]!", while "[a]" and "[four]" stay
            // as they are.
            if (message.getType() == EMMessage.Type.TXT) {
                //把文本中的表情名替换为[表情]
                ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
            }
            // The nick from EaseUserUtils is preferred and the sender id is the fallback, giving
            // for example "Tom: hi".
            if (EaseUserUtils.getUserInfo(message.getFrom()) != null)
                return EaseUserUtils.getUserInfo(message.getFrom()).getNick() + ": " + ticker;
            else
                return message.getFrom() + ": " + ticker;
        }

        /*修改显示内容*/
        @Override
        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
            EMMessageBody body = message.getBody();
            String digest = null;
            EMMessage.Type type = message.getType();
            // A text body is shown as its raw text. Each other listed type maps to a fixed
            // bracketed label.
            if (type == EMMessage.Type.TXT) {
                digest = ((EMTextMessageBody) body).getMessage();
                EaseEmojicon[] icons = EaseDefaultEmojiconDatas.getData();
                for (EaseEmojicon icon : icons) {//内置的Emoji
                    if (digest.contains(icon.getEmojiText())) {
                    }
                }
            } else if (type == EMMessage.Type.IMAGE) {
                digest = "[图片]";
            } else if (type == EMMessage.Type.CMD) {
                digest = "[消息]";
            } else if (type == EMMessage.Type.FILE) {
                digest = "[文件]";
            } else if (type == EMMessage.Type.VIDEO) {
                digest = "[视频]";
            } else if (type == EMMessage.Type.VOICE) {
                digest = "[语音]";
            } else if (type == EMMessage.Type.LOCATION) {
                digest = "[位置]";
            }

            // The sender name comes from the custom "im_name" attribute, falling back to the sender
            // id. For types not listed the SDK digest is used.
            if (digest == null) {
                digest = EaseCommonUtils.getMessageDigest(message, context);
            }
            String from = message.getStringAttribute("im_name", message.getFrom());
            // There is no space after the colon. For example, an image from a sender whose im_name
            // is Tom gives "Tom:[图片]".
            return from + ":" + digest;
        }

        @Override
        public Intent getLaunchIntent(EMMessage message) {
            // In a single chat the peer is the sender, so "userId" is getFrom(). For group and
            // chat-room messages it is getTo(), the conversation id. Any chat type other than Chat
            // or GroupChat is treated as a chat room (CHATTYPE_CHATROOM, 3).
            Intent intent = new Intent(context, ChatActivity.class);
            EMMessage.ChatType chatType = message.getChatType();
            if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                intent.putExtra("userId", message.getFrom());
                intent.putExtra("chatType", CHATTYPE_SINGLE);
            } else { // 群聊信息
                intent.putExtra("userId", message.getTo());
                if (chatType == EMMessage.ChatType.GroupChat) {
                    intent.putExtra("chatType", CHATTYPE_GROUP);
                } else {
                    intent.putExtra("chatType", CHATTYPE_CHATROOM);
                }
            }
            return intent;
        }

    };

    /**
     * 加入群聊
     */
    public static void joinGroup(final String groupId) {
        // A null or empty id returns at once. The join is a blocking server call on the caller's
        // thread. It is skipped without a log when nobody is logged in, and a failure is only
        // printed.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            try {
                EMClient.getInstance().groupManager().joinGroup(groupId);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    public static void asyncJoinGroup(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Unlike joinGroup, the not-logged-in case is logged, and the join runs through the SDK
        // callback, so this method returns without waiting for the result.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            LogUtil.i("用户没有登录环信："+groupId);
            return;
        }
        EMClient.getInstance().groupManager().asyncJoinGroup(groupId,new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.i("用户成功加入到群组："+groupId);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtil.i("用户加入群组失败："+groupId);
            }
        });
    }

}
