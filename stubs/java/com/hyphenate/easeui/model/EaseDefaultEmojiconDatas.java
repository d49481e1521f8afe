// Stand-in for EaseUI's EaseDefaultEmojiconDatas: the built-in emoticon set of the chat UI kit.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final String[] EMOJI_TEXTS = {
            "[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[再见]", "[点赞]"
    };

    private EaseDefaultEmojiconDatas() {
    }

    public static EaseEmojicon[] getData() {
        EaseEmojicon[] icons = new EaseEmojicon[EMOJI_TEXTS.length];
        for (int i = 0; i < EMOJI_TEXTS.length; i++) {
            icons[i] = new EaseEmojicon(EMOJI_TEXTS[i]);
        }
        return icons;
    }
}
