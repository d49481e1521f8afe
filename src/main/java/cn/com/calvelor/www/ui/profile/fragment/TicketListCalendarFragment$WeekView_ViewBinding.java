/*
 * Connects a WeekView to the seven day cells of its inflated layout. Each cell is looked up by id,
 * stored in the matching field on the week, and given a debouncing click listener that calls the
 * week's onClick with the tapped view. A reference to every cell is also kept here so that unbind
 * can detach the listeners. The constructor must run before unbind, and unbind works only once: a
 * second call throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TicketListCalendarFragment$WeekView_ViewBinding<T extends TicketListCalendarFragment.WeekView> implements Unbinder {
    /**
     * The week being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Sunday cell, held only so unbind can remove its listener; the next six fields hold Monday to
     * Saturday in the same way.
     */
    private View view2131755878;

    private View view2131755872;

    private View view2131755873;

    private View view2131755874;

    private View view2131755875;

    private View view2131755876;

    private View view2131755877;

    @UiThread
    public TicketListCalendarFragment$WeekView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method in the given text if
        // the layout has no such id, and castView fails the same way if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.sun, "field 'mSun' and method 'onClick'");
        target.mSun = Utils.castView(view, R.id.sun, "field 'mSun'", TextView.class);
        view2131755878 = view;
        // Every cell forwards to the same onClick, which tells the days apart by view id; the
        // debouncing wrapper may drop a tap that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mon, "field 'mMon' and method 'onClick'");
        target.mMon = Utils.castView(view, R.id.mon, "field 'mMon'", TextView.class);
        view2131755872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tue, "field 'mTue' and method 'onClick'");
        target.mTue = Utils.castView(view, R.id.tue, "field 'mTue'", TextView.class);
        view2131755873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wen, "field 'mWen' and method 'onClick'");
        target.mWen = Utils.castView(view, R.id.wen, "field 'mWen'", TextView.class);
        view2131755874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.thu, "field 'mThu' and method 'onClick'");
        target.mThu = Utils.castView(view, R.id.thu, "field 'mThu'", TextView.class);
        view2131755875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fri, "field 'mFri' and method 'onClick'");
        target.mFri = Utils.castView(view, R.id.fri, "field 'mFri'", TextView.class);
        view2131755876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sat, "field 'mSat' and method 'onClick'");
        target.mSat = Utils.castView(view, R.id.sat, "field 'mSat'", TextView.class);
        view2131755877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The week's cell fields are cleared so it no longer references the layout after
        // unbinding.
        target.mSun = null;
        target.mMon = null;
        target.mTue = null;
        target.mWen = null;
        target.mThu = null;
        target.mFri = null;
        target.mSat = null;

        // Each listener captures the target, so it is removed before the reference is dropped;
        // otherwise the view would keep the week reachable.
        view2131755878.setOnClickListener(null);
        view2131755878 = null;
        view2131755872.setOnClickListener(null);
        view2131755872 = null;
        view2131755873.setOnClickListener(null);
        view2131755873 = null;
        view2131755874.setOnClickListener(null);
        view2131755874 = null;
        view2131755875.setOnClickListener(null);
        view2131755875 = null;
        view2131755876.setOnClickListener(null);
        view2131755876 = null;
        view2131755877.setOnClickListener(null);
        view2131755877 = null;

        // Cleared last so the guard above rejects any further unbind call.
        this.target = null;
    }
}
