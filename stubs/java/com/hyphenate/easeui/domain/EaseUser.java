// Stand-in for EaseUI's EaseUser: the profile of a chat user as the UI kit shows it.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    /** The name to show; without a profile the user name is the nickname. */
    public String getNick() {
        return username;
    }
}
