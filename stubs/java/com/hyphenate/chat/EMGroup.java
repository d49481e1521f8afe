// Stand-in for the Hyphenate (EaseMob) IM SDK's EMGroup: a chat group the user has joined.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;
    private String description;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    /** The group's description; this stand-in has no server to load one from, so it stays null. */
    public String getDescription() {
        return description;
    }
}
