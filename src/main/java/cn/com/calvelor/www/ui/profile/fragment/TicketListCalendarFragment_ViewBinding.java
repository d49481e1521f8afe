/*
 * Binds the fragment's week pager field from its layout, failing with an error naming the field if
 * the id is missing or the view is not a WrapContentHeightViewPager, and clears that field again
 * on unbind.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.viewpager.WrapContentHeightViewPager;

public class TicketListCalendarFragment_ViewBinding<T extends TicketListCalendarFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TicketListCalendarFragment_ViewBinding(T target, View source) {
        this.target = target;


        target.mWeekViewPaper = Utils.findRequiredViewAsType(source, R.id.week_view_paper, "field 'mWeekViewPaper'", WrapContentHeightViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mWeekViewPaper = null;


        // Nulling the target makes a second unbind throw IllegalStateException.
        this.target = null;
    }
}
