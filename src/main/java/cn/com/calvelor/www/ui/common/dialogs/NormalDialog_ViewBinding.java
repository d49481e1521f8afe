/*
 * Binds NormalDialog's title and message views and its three button views from the inflated
 * layout, and sends clicks on each button to the dialog's onClick. The button views are also kept
 * in fields of their own. That way, unbind can still remove their click listeners after it has
 * cleared the dialog's fields.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormalDialog_ViewBinding<T extends NormalDialog> implements Unbinder {

    protected T target;

    /**
     * Kept apart from the dialog's fields, which unbind nulls first, so the listeners can still be
     * removed afterwards.
     */
    private View negativeBtnView;
    private View positiveBtnView;
    private View normalBtnView;

    @UiThread
    public NormalDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.diaTitle = Utils.findRequiredViewAsType(source, R.id.common_dialog_title, "field 'diaTitle'", TextView.class);
        target.diaMsg = Utils.findRequiredViewAsType(source, R.id.common_dialog_msg, "field 'diaMsg'", TextView.class);
        // Each button view is found once and then used for both the typed field and the click
        // handler.
        View view = Utils.findRequiredView(source, R.id.common_dialog_negative_btn, "field 'diaNegativeBtn' and method 'onClick'");
        target.diaNegativeBtn = Utils.castView(view, R.id.common_dialog_negative_btn, "field 'diaNegativeBtn'", TextView.class);

        negativeBtnView = view;
        // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it; this captured
                // reference is why unbind removes the listeners.
                target.onClick(p0);
            }
        });
        // view is reused for the next button, which repeats the steps used for the negative
        // button.
        view = Utils.findRequiredView(source, R.id.common_dialog_positive_btn, "field 'diaPositiveBtn' and method 'onClick'");
        target.diaPositiveBtn = Utils.castView(view, R.id.common_dialog_positive_btn, "field 'diaPositiveBtn'", TextView.class);

        positiveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_dialog_normal_btn, "field 'diaNormalBtn' and method 'onClick'");
        target.diaNormalBtn = Utils.castView(view, R.id.common_dialog_normal_btn, "field 'diaNormalBtn'", TextView.class);

        normalBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws, because target was set to null by the first one.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.diaTitle = null;
        target.diaMsg = null;
        target.diaNegativeBtn = null;
        target.diaPositiveBtn = null;
        target.diaNormalBtn = null;

        // Removing the listeners drops the views' path back to the dialog through the captured
        // target.
        negativeBtnView.setOnClickListener(null);
        negativeBtnView = null;
        positiveBtnView.setOnClickListener(null);
        positiveBtnView = null;
        normalBtnView.setOnClickListener(null);
        normalBtnView = null;

        // Cleared last, since the null check at the top relies on it to detect a repeated unbind.
        this.target = null;
    }
}
