/*
 * Binds a TicketListActivity's recycler view and empty-state container from a root view, and sets
 * both back to null on unbind. Each lookup is required, so a layout missing either id makes
 * building the binding fail at once rather than leaving a null field for later code to hit.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

public class TicketListActivity_ViewBinding<T extends TicketListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TicketListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecycleTicketList = Utils.findRequiredViewAsType(source, R.id.recycle_ticket_list, "field 'mRecycleTicketList'", AutoLoadRecyclerView.class);
        target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleTicketList = null;
        target.mEmptyContainer = null;

        this.target = null;
    }
}
