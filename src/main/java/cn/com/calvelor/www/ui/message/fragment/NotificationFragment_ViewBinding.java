/*
 * Fills NotificationFragment's recycler view, refresh layout and empty-text fields from a root
 * view, looking each up by id and expected type. unbind nulls all three fields and clears target,
 * so a second call throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NotificationFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bus_line_recyclerView, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The empty_container view must be a TextView to match the tvEmpty field.
        target.tvEmpty = Utils.findRequiredViewAsType(source,R.id.empty_container,"field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means these bindings were already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvEmpty = null;

        this.target = null;
    }
}
