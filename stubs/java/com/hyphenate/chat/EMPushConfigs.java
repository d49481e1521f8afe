// Stand-in for the Hyphenate (EaseMob) IM SDK's EMPushConfigs: the user's offline-push settings.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMPushConfigs {
    String displayNickname;
    boolean offlinePushEnabled;
    final List<String> noPushGroups = new ArrayList<String>();

    EMPushConfigs() {
    }

    EMPushConfigs copy() {
        EMPushConfigs copy = new EMPushConfigs();
        copy.displayNickname = displayNickname;
        copy.offlinePushEnabled = offlinePushEnabled;
        copy.noPushGroups.addAll(noPushGroups);
        return copy;
    }
}
