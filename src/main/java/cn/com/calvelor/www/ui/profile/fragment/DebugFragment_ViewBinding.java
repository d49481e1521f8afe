/*
 * Connects DebugFragment to its layout. The constructor looks up each view in source, assigns it
 * to the fragment's fields and attaches click listeners on four rows that forward to the
 * fragment's onClick; unbind reverses all of it. The row views are kept in this object only so
 * unbind can detach their listeners. Construction is marked for the UI thread, and unbind may run
 * just once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class DebugFragment_ViewBinding<T extends DebugFragment> implements Unbinder {

    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    private View eventBusView;
    private View vectoringPageView;
    private View bicycleHelpView;
    private View tipsView;

    @UiThread
    public DebugFragment_ViewBinding(final T target, View source) {

        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mTvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'mTvHost'", TextView.class);
        target.mSwtHost = Utils.findRequiredViewAsType(source, R.id.swt_host, "field 'mSwtHost'", SwitchCompat.class);
        target.mTvSid = Utils.findRequiredViewAsType(source, R.id.tv_sid, "field 'mTvSid'", TextView.class);
        target.mLayoutUid = Utils.findRequiredViewAsType(source, R.id.layout_uid, "field 'mLayoutUid'", LinearLayout.class);
        target.mTvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'mTvUid'", TextView.class);
        target.mPackageTime = Utils.findRequiredViewAsType(source, R.id.tv_package_time, "field 'mPackageTime'", TextView.class);
        target.mLayoutSid = Utils.findRequiredViewAsType(source, R.id.layout_sid, "field 'mLayoutSid'", LinearLayout.class);
        target.mDisplayTextView = Utils.findRequiredViewAsType(source, R.id.display_text_view, "field 'mDisplayTextView'", TextView.class);

        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap on a row runs onClick once. The view
        // passed through keeps its id, which the fragment's switch relies on.
        eventBusView = Utils.findRequiredView(source, R.id.layout_event_bus, "method 'onClick'");
        eventBusView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        vectoringPageView = Utils.findRequiredView(source, R.id.layout_vectoring_page, "method 'onClick'");
        vectoringPageView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        bicycleHelpView = Utils.findRequiredView(source, R.id.layout_bicycle_help, "method 'onClick'");
        bicycleHelpView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        tipsView = Utils.findRequiredView(source, R.id.layout_tips, "method 'onClick'");
        tipsView.setOnClickListener(new DebouncingOnClickListener() {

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
        // A second call throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding the old view hierarchy; the fragment
        // must not touch these fields after unbinding.
        target.mTvHost = null;
        target.mSwtHost = null;
        target.mTvSid = null;
        target.mLayoutUid = null;
        target.mTvUid = null;
        target.mPackageTime = null;
        target.mLayoutSid = null;
        target.mDisplayTextView = null;

        // Listeners are removed before the references are dropped, so the rows no longer call into
        // the fragment.
        eventBusView.setOnClickListener(null);
        eventBusView = null;
        vectoringPageView.setOnClickListener(null);
        vectoringPageView = null;
        bicycleHelpView.setOnClickListener(null);
        bicycleHelpView = null;
        tipsView.setOnClickListener(null);
        tipsView = null;

        this.target = null;
    }
}
