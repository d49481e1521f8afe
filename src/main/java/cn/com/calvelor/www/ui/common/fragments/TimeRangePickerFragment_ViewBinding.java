/*
 * Connects TimeRangePickerFragment's two TimePicker fields to its layout. Clicks on the cancel and
 * confirm views go to the fragment's onClick through debouncing listeners. Missing ids fail with
 * the given description. unbind clears the fields and detaches both listeners.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TimeRangePickerFragment_ViewBinding<T extends TimeRangePickerFragment> implements Unbinder {
    /**
     * Set to null by unbind and used as a marker that the bindings are gone.
     */
    protected T target;

    /**
     * The cancel and confirm views are kept only so unbind can remove their listeners.
     */
    private View cancelDialogView;

    private View confirmDialogView;

    @UiThread
    public TimeRangePickerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNotFazeBegin = Utils.findRequiredViewAsType(source, R.id.not_faze_begin, "field 'mNotFazeBegin'", TimePicker.class);
        target.mNotFazeEnd = Utils.findRequiredViewAsType(source, R.id.not_faze_end, "field 'mNotFazeEnd'", TimePicker.class);
        view = Utils.findRequiredView(source, R.id.cancel_dialog, "method 'onClick'");
        cancelDialogView = view;
        // Both buttons share onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_dialog, "method 'onClick'");
        confirmDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNotFazeBegin = null;
        target.mNotFazeEnd = null;

        // Detaching the listeners stops the dialog buttons from referencing the fragment after
        // unbind.
        cancelDialogView.setOnClickListener(null);
        cancelDialogView = null;
        confirmDialogView.setOnClickListener(null);
        confirmDialogView = null;

        this.target = null;
    }
}
