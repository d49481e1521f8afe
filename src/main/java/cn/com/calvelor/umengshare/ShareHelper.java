package cn.com.calvelor.umengshare;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a {@link ShareEntity} as a web page (link, title, text and picture) to WeChat through
 * Umeng Share.
 * The outcome reaches the listener once the activity passes its onActivityResult on to
 * UMShareAPI.
 */
public class ShareHelper {

    public static void share(Activity activity, ShareEntity shareEntity, UMShareListener listener) {
        UMWeb web = new UMWeb(shareEntity.getPageUrl());
        web.setTitle(shareEntity.getTitle());
        web.setDescription(shareEntity.getContent());
        if (!TextUtils.isEmpty(shareEntity.getImgUrl())) {
            web.setThumb(new UMImage(activity, shareEntity.getImgUrl()));
        } else if (shareEntity.getImgResId() != 0) {
            web.setThumb(new UMImage(activity, shareEntity.getImgResId()));
        }
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * The anchor view is where a platform panel would sit; the share itself is the same.
     */
    public static void share(Activity activity, View anchor, ShareEntity shareEntity, UMShareListener listener) {
        share(activity, shareEntity, listener);
    }
}
