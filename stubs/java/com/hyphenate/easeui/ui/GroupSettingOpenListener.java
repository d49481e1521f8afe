// Stand-in for the app maker's addition to EaseUI's chat screen: asked to open a group's settings.
package com.hyphenate.easeui.ui;

public interface GroupSettingOpenListener {
    void onGroupSettingOpen(String groupId);
}
