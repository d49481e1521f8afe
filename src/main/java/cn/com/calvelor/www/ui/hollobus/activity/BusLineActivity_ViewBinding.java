package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.viewpagerindicator.MagicIndicator;

/**
 * Binds BusLineActivity's view fields by looking up the indicator, back button and pager by id in
 * the source view, and fails if any is missing. Back-button clicks go through a debouncing
 * listener to onBackClick. unbind() reverses this: it nulls the fields, removes the click
 * listener, and throws on a second call because target is already null.
 */
public class BusLineActivity_ViewBinding<T extends BusLineActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View backBtnView;

    @UiThread
    public BusLineActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tabMagicIndicator = Utils.findRequiredViewAsType(source, R.id.bus_line_tab_magic_indicator, "field 'tabMagicIndicator'", MagicIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.hollobus_line_back, "field 'backBtn' and method 'onBackClick'");
        target.backBtn = Utils.castView(view, R.id.hollobus_line_back, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
        target.busLineViewPage = Utils.findRequiredViewAsType(source, R.id.bus_line_view_pager, "field 'busLineViewPage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes this check reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabMagicIndicator = null;
        target.backBtn = null;
        target.busLineViewPage = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;

        this.target = null;
    }
}
