// Stand-in for EaseUI's EaseCommonUtils: the one-line digest of a message that lists and alerts show.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /** The text of a text message, a bracketed label such as "[图片]" for every other type. */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                EMMessageBody body = message.getBody();
                return body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case LOCATION:
                return "[位置]";
            default:
                return "[消息]";
        }
    }
}
