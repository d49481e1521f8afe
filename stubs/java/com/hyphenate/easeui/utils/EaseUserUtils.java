// Stand-in for EaseUI's EaseUserUtils: looks up a chat user's profile for the UI kit.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    private EaseUserUtils() {
    }

    /**
     * The profile of the user, or null when none is known. The app registers no user-profile
     * provider with EaseUI, so no profile is ever known and callers fall back to the user id.
     */
    public static EaseUser getUserInfo(String username) {
        return null;
    }
}
