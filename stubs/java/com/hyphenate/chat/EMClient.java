// Stand-in for the Hyphenate (EaseMob) IM SDK's EMClient. The real SDK runs on native code and talks to
// the vendor's server; this plain stand-in keeps the session and every manager's state in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code passed to callbacks and exceptions when a call needs a logged-in user. */
    static final int ERROR_NOT_LOGGED_IN = 201;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Opens a session for the user; there is no server to check the password against. */
    public void login(String userName, String password, EMCallBack callBack) {
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(userName)) {
                clearSessionState();
            }
            currentUser = userName;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Ends the session and drops the user's conversations, groups and push settings. */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
            clearSessionState();
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    String getCurrentUser() {
        return currentUser;
    }

    private void clearSessionState() {
        chatManager.clear();
        groupManager.clear();
        pushManager.clear();
    }
}
