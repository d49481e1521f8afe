// Stand-in for the Hyphenate (EaseMob) IM SDK's EMPushManager: offline-push settings (nickname shown in
// pushes, groups that push nothing). The "server" copy lives in memory; getPushConfigs returns the copy
// last fetched, as the SDK's cache does.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMPushManager {
    private final EMClient client;
    private EMPushConfigs serverConfigs = new EMPushConfigs();
    private EMPushConfigs cachedConfigs;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public synchronized void enableOfflinePush() throws HyphenateException {
        checkLoggedIn();
        serverConfigs.offlinePushEnabled = true;
    }

    /** The settings fetched last, or null before the first fetch. */
    public synchronized EMPushConfigs getPushConfigs() {
        return cachedConfigs;
    }

    public synchronized EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        checkLoggedIn();
        cachedConfigs = serverConfigs.copy();
        return cachedConfigs;
    }

    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<String>(serverConfigs.noPushGroups);
    }

    /** Sets the nickname shown in pushes; false when no user is logged in. */
    public synchronized boolean updatePushNickname(String nickname) {
        if (!client.isLoggedInBefore()) {
            return false;
        }
        serverConfigs.displayNickname = nickname;
        return true;
    }

    /** noPush true silences the groups, false lets them push again. */
    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        checkLoggedIn();
        for (String groupId : groupIds) {
            serverConfigs.noPushGroups.remove(groupId);
            if (noPush) {
                serverConfigs.noPushGroups.add(groupId);
            }
        }
    }

    synchronized void forgetGroup(String groupId) {
        serverConfigs.noPushGroups.remove(groupId);
    }

    synchronized void clear() {
        serverConfigs = new EMPushConfigs();
        cachedConfigs = null;
    }

    private void checkLoggedIn() throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException(EMClient.ERROR_NOT_LOGGED_IN, "user is not logged in");
        }
    }
}
