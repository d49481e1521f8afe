/*
 * Fills BannerView's banner and placeholder image fields from an inflated layout, and clears them
 * again on unbind.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.youth.banner.Banner;

public class BannerView_ViewBinding<T extends BannerView> implements Unbinder {
    protected T target;

    @UiThread
    public BannerView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and it
        // names the field in the message.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.main_banner_view, "field 'mBanner'", Banner.class);
        target.mEmptyImgView = Utils.findRequiredViewAsType(source, R.id.main_banner_empty_imgview, "field 'mEmptyImgView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBanner = null;
        target.mEmptyImgView = null;

        this.target = null;
    }
}
