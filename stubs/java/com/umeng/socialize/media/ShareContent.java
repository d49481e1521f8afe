// Part of the Umeng Share stand-in: turns what a ShareAction carries into the text of an Android share intent.
package com.umeng.socialize.media;

public final class ShareContent {

    private ShareContent() {
    }

    /** Title, description, free text and page or image URL, one per line, skipping empty parts. */
    public static String toText(String text, UMWeb web, UMImage image) {
        StringBuilder sb = new StringBuilder();
        if (web != null) {
            appendLine(sb, web.title);
            appendLine(sb, web.description);
        }
        appendLine(sb, text);
        if (web != null) {
            appendLine(sb, web.url);
        } else if (image != null) {
            appendLine(sb, image.imageUrl);
        }
        return sb.toString();
    }

    public static String subject(UMWeb web) {
        return web != null ? web.title : null;
    }

    private static void appendLine(StringBuilder sb, String part) {
        if (part != null && part.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }
}
