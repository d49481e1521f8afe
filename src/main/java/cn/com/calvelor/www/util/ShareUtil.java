/*
 * Builds a ShareEntity from a title, an image, a description and a page name, and hands it to
 * ShareHelper; for an entity that is already built, it opens ShareActivity instead. The three
 * share overloads differ only in whether the image is a URL or a resource id, and whether a View
 * is passed on to ShareHelper. Each overload reads the stored account_uid and fills the
 * share_url_format string resource with the page name and that uid to form the shared page URL.
 */
package cn.com.calvelor.www.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.calvelor.umengshare.ShareActivity;
import cn.com.calvelor.umengshare.ShareEntity;
import cn.com.calvelor.umengshare.ShareHelper;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.local.PreferencesHelper;

import com.umeng.socialize.UMShareListener;

public class ShareUtil {

    /**
     * listener may be null and is passed to ShareHelper as it is.
     */
    public static void share(String themeName, String httpUrl, String pageName, String desc, int shareType, Activity context, @Nullable UMShareListener listener) {
        String user_sid = new PreferencesHelper(context).getStringValue("account_uid");

        ShareEntity localShare = new ShareEntity();
        localShare.setSharType(shareType);
        localShare.setImgUrl(httpUrl);
        localShare.setTitle(themeName);
        localShare.setContent(desc);
        // The format resource receives pageName as its first argument and the stored uid as its
        // second.
        localShare.setPageUrl(String.format(context.getString(R.string.share_url_format), pageName, user_sid));
        ShareHelper.share(context, localShare, listener);
    }


    public static void share(View view, String themeName, String httpUrl, String pageName, String desc, int shareType, Activity context, @Nullable UMShareListener listener) {
        String user_sid = new PreferencesHelper(context).getStringValue("account_uid");

        ShareEntity localShare = new ShareEntity();
        localShare.setSharType(shareType);
        localShare.setImgUrl(httpUrl);
        localShare.setTitle(themeName);
        localShare.setContent(desc);
        localShare.setPageUrl(String.format(context.getString(R.string.share_url_format), pageName, user_sid));
        // This overload differs from the first only in passing the view on to ShareHelper.
        ShareHelper.share(context, view, localShare, listener);
    }


    public static void share(String themeName, int imgResId, String pageName, String desc, int shareType, Activity context, @Nullable UMShareListener listener) {
        String user_sid = new PreferencesHelper(context).getStringValue("account_uid");

        ShareEntity localShare = new ShareEntity();
        localShare.setSharType(shareType);
        // The image comes from a drawable resource id instead of a URL; no image URL is set.
        localShare.setImgResId(imgResId);
        localShare.setTitle(themeName);
        localShare.setContent(desc);
        localShare.setPageUrl(String.format(context.getString(R.string.share_url_format), pageName, user_sid));
        ShareHelper.share(context, localShare, listener);
    }

    /**
     * 梯图模型的分享
     */
    public static void stencilShare(ShareEntity shareEntity, Context context) {
        // The entity is passed on unchanged, so no account uid is added to its page URL here.
        ShareActivity.start(context, shareEntity);
    }

}
