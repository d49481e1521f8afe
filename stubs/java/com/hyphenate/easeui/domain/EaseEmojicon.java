// Stand-in for EaseUI's EaseEmojicon: one emoticon of the chat UI kit, written in text as "[name]".
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private final String emojiText;

    public EaseEmojicon(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
