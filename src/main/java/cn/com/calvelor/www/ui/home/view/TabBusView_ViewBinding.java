/*
 * Binds TabBusView's banner, recommended-line and line-search containers. The constructor finds
 * each required view by id in source, fails if one is missing or of another type, and stores it on
 * target. unbind nulls the three fields and the target.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TabBusView_ViewBinding<T extends TabBusView> implements Unbinder {
    protected T target;

    @UiThread
    public TabBusView_ViewBinding(T target, View source) {
        this.target = target;

        target.bannerContainerView = Utils.findRequiredViewAsType(source, R.id.normenex_bus_banner_container, "field 'bannerContainerView'", FrameLayout.class);
        target.busLineContainerView = Utils.findRequiredViewAsType(source, R.id.normenex_bus_line_container, "field 'busLineContainerView'", FrameLayout.class);
        target.searchLineContainerView = Utils.findRequiredViewAsType(source, R.id.normenex_bus_search_line_container, "field 'searchLineContainerView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerContainerView = null;
        target.busLineContainerView = null;
        target.searchLineContainerView = null;

        this.target = null;
    }
}
