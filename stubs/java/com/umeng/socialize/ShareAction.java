// Stand-in for Umeng Share's ShareAction. The real SDK hands the content to the chosen platform's app
// (WeChat, QQ, ...) through the vendor's service; this stand-in hands it to Android's share sheet
// (ACTION_SEND chooser) and reports the outcome to the listener through UMShareAPI.onActivityResult.
// Without a platform there is nowhere to share to, and nothing happens.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    static final int REQUEST_CODE_SHARE = 0x5A4E;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        if (platform == null) {
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String subject = ShareContent.subject(web);
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.putExtra(Intent.EXTRA_TEXT, ShareContent.toText(text, web, image));
        try {
            UMShareAPI.get(activity).startShare(platform, listener);
            activity.startActivityForResult(Intent.createChooser(send, subject), REQUEST_CODE_SHARE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).release();
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
