// Stand-in for the Hyphenate (EaseMob) IM SDK's EMGroupManager: the groups the logged-in user has
// joined, kept in memory (there is no group server). Joining a group opens its conversation, as the
// group's welcome notice does with the real server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final int ERROR_NOT_MEMBER = 601;

    private final EMClient client;
    private final Map<String, EMGroup> joinedGroups = new LinkedHashMap<String, EMGroup>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void joinGroup(String groupId) throws HyphenateException {
        checkLoggedIn();
        synchronized (this) {
            if (!joinedGroups.containsKey(groupId)) {
                joinedGroups.put(groupId, new EMGroup(groupId));
            }
        }
        client.chatManager().getConversation(groupId, true);
    }

    public void asyncJoinGroup(String groupId, EMCallBack callBack) {
        try {
            joinGroup(groupId);
            callBack.onSuccess();
        } catch (HyphenateException e) {
            callBack.onError(e.getErrorCode(), e.getMessage());
        }
    }

    /** Leaves the group and drops its conversation and its push setting. */
    public void asyncLeaveGroup(String groupId, EMCallBack callBack) {
        if (!client.isLoggedInBefore()) {
            callBack.onError(EMClient.ERROR_NOT_LOGGED_IN, "user is not logged in");
            return;
        }
        EMGroup left;
        synchronized (this) {
            left = joinedGroups.remove(groupId);
        }
        if (left == null) {
            callBack.onError(ERROR_NOT_MEMBER, "not a member of group " + groupId);
            return;
        }
        client.chatManager().deleteConversation(groupId);
        client.pushManager().forgetGroup(groupId);
        callBack.onSuccess();
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        checkLoggedIn();
        return new ArrayList<EMGroup>(joinedGroups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return joinedGroups.get(groupId);
    }

    synchronized void clear() {
        joinedGroups.clear();
    }

    private void checkLoggedIn() throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException(EMClient.ERROR_NOT_LOGGED_IN, "user is not logged in");
        }
    }
}
