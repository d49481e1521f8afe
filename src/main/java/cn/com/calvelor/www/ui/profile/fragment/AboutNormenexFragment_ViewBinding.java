/*
 * Connects AboutNormenexFragment to its layout. The constructor looks up the version TextView and
 * the four clickable entries in the source view, stores the TextView in the fragment, and routes
 * each entry's click to the fragment's onClick through a DebouncingOnClickListener. unbind
 * reverses this: it clears the fragment field, detaches the listeners and drops its own
 * references. It must follow construction and can run only once.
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

/**
 * Binds AboutNormenexFragment's views; one instance per bind, released once by unbind.
 */
public class AboutNormenexFragment_ViewBinding<T extends AboutNormenexFragment> implements Unbinder {

    protected T target;

    /**
     * The four clickable views are kept only so unbind can remove their click listeners later.
     */
    private View viewAccountPolicy;
    private View viewChargeExplain;
    private View viewNormenexCopyright;
    private View viewUserGuide;

    @UiThread
    public AboutNormenexFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing from the layout, and the quoted text names
        // the field or method in that error.
        target.mMyProfileVersion = Utils.findRequiredViewAsType(source, R.id.my_profile_version, "field 'mMyProfileVersion'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.account_policy, "method 'onClick'");
        viewAccountPolicy = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once and opens one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_explain, "method 'onClick'");
        viewChargeExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.normenex_copyright, "method 'onClick'");
        viewNormenexCopyright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_guide, "method 'onClick'");
        viewUserGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call stops here with an exception
        // instead of touching the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMyProfileVersion = null;
        viewAccountPolicy.setOnClickListener(null);
        viewAccountPolicy = null;
        viewChargeExplain.setOnClickListener(null);
        viewChargeExplain = null;
        viewNormenexCopyright.setOnClickListener(null);
        viewNormenexCopyright = null;
        viewUserGuide.setOnClickListener(null);
        viewUserGuide = null;
        this.target = null;
    }
}
