// Stand-in for EaseUI's EaseNotifier: the new-message alert of the chat UI kit.
package com.hyphenate.easeui.model;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    /** Lets the app choose the title, icon, texts and launch intent of a message notification. */
    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private EaseNotificationInfoProvider notificationInfoProvider;

    public EaseNotifier() {
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * Alerts the user of a new message. The app never initialises EaseUI with a context, so like the
     * kit before its init this stand-in has nothing to post the notification with and shows nothing.
     */
    public synchronized void onNewMsg(EMMessage message) {
    }
}
