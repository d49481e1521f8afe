/*
 * Connects CommonLocationFragment to its layout by looking up the recycler view and the empty and
 * has-data layouts and storing them in the fragment's fields. unbind clears those fields and its
 * own target. No click listeners are bound here, so unbind has nothing to detach.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

/**
 * 常用地址
 */

public class CommonLocationFragment_ViewBinding<T extends CommonLocationFragment> implements Unbinder {

    protected T target;

    @UiThread
    public CommonLocationFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyLayout'", LinearLayout.class);
        target.mHasDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_has_data, "field 'mHasDataLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled below, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.mHasDataLayout = null;

        this.target = null;
    }
}
