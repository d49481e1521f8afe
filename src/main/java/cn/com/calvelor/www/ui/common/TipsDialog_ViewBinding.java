/*
 * ButterKnife binding for TipsDialog. The constructor assigns the message view and the three
 * button views to the dialog's fields and attaches one click listener per button. Each listener
 * forwards the clicked view to onClick, so the dialog tells the buttons apart by id. The button
 * views are also kept here so that unbind can detach their listeners after clearing the dialog's
 * fields; a second unbind throws.
 */
package cn.com.calvelor.www.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TipsDialog_ViewBinding<T extends TipsDialog> implements Unbinder {
    protected T target;

    private View viewNegativeBtn;
    private View viewPositiveBtn;
    private View viewNormalBtn;

    @UiThread
    public TipsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with its quoted description if the id is missing from source, so the
        // layout must hold all four ids.
        target.diaMsg = Utils.findRequiredViewAsType(source, R.id.common_dialog_msg, "field 'diaMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_dialog_negative_btn, "field 'diaNegativeBtn' and method 'onClick'");
        target.diaNegativeBtn = Utils.castView(view, R.id.common_dialog_negative_btn, "field 'diaNegativeBtn'", TextView.class);
        viewNegativeBtn = view;
        // The debouncing listener drops rapid repeated clicks before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_dialog_positive_btn, "field 'diaPositiveBtn' and method 'onClick'");
        target.diaPositiveBtn = Utils.castView(view, R.id.common_dialog_positive_btn, "field 'diaPositiveBtn'", TextView.class);
        viewPositiveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_dialog_normal_btn, "field 'diaNormalBtn' and method 'onClick'");
        target.diaNormalBtn = Utils.castView(view, R.id.common_dialog_normal_btn, "field 'diaNormalBtn'", TextView.class);
        viewNormalBtn = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.diaMsg = null;
        target.diaNegativeBtn = null;
        target.diaPositiveBtn = null;
        target.diaNormalBtn = null;

        // These stored references are separate from the target fields nulled above, so the
        // listeners can still be detached after those fields are cleared.
        viewNegativeBtn.setOnClickListener(null);
        viewNegativeBtn = null;
        viewPositiveBtn.setOnClickListener(null);
        viewPositiveBtn = null;
        viewNormalBtn.setOnClickListener(null);
        viewNormalBtn = null;

        this.target = null;
    }
}
