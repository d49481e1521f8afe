package cn.com.calvelor.www.ui.stencil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.com.calvelor.umengshare.ShareEntity;
import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.ui.common.scheme.UrlSchemeHandler;
import cn.com.calvelor.www.util.ShareUtil;

/**
 * A layout of the server-driven pop-up window. Subclasses inflate their view, fill it in
 * bindData (after calling super) and run a button's action through performAction.
 */
public abstract class BaseStencil {

    /**
     * The action that shares the content's WeChat card instead of opening a link.
     */
    private static final String ACTION_SHARE = "share";

    protected Activity activity;
    protected ExtraDataInfo extraData;

    public BaseStencil(Activity activity) {
        this.activity = activity;
    }

    public abstract View getView();

    public void bindData(ExtraDataInfo extraData) {
        this.extraData = extraData;
    }

    /**
     * Runs a button's action and closes the window. "share" shares the content's WeChat card;
     * otherwise the action's jump URL, or failing that the window's, is opened.
     */
    protected void performAction(ExtraDataInfo.Action action) {
        if (action != null && ACTION_SHARE.equals(action.getAction())) {
            share();
        } else {
            String url = action != null ? action.getJumpUrl() : null;
            if (TextUtils.isEmpty(url) && extraData != null) {
                url = extraData.getJumpUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                UrlSchemeHandler.handleUrl(activity, url);
            }
        }
        activity.finish();
    }

    private void share() {
        if (extraData == null || extraData.getContent() == null || extraData.getContent().getData() == null) {
            return;
        }
        ExtraDataInfo.Data data = extraData.getContent().getData();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setSharType(0);
        shareEntity.setTitle(data.getWechatTitle());
        shareEntity.setContent(data.getWechatDesc());
        shareEntity.setImgUrl(data.getWechatImg());
        shareEntity.setPageUrl(data.getLink());
        ShareUtil.stencilShare(shareEntity, activity);
    }
}
