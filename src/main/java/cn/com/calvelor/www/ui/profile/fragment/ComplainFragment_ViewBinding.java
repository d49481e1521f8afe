/*
 * Connects ComplainFragment to its layout. The constructor stores nine views in the fragment's
 * fields and routes clicks on the date label, the character counter and the phone field to
 * onViewClicked through DebouncingOnClickListener. unbind clears all those fields, detaches the
 * three listeners and nulls target, so a second call throws.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * 新增投诉界面
 */

public class ComplainFragment_ViewBinding<T extends ComplainFragment> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View viewSelectTime;
    private View viewCharacterStatistics;
    private View viewEtConnect;

    @UiThread
    public ComplainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scroll_view, "field 'contentScrollView'", ScrollView.class);
        target.mLayoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'mLayoutLine'", LinearLayout.class);
        target.mEtLine = Utils.findRequiredViewAsType(source, R.id.et_line, "field 'mEtLine'", EditText.class);
        View view;
        // A view that is both a field and a click target is looked up once, then cast to the
        // field's type with castView, which throws with the quoted description if the view has
        // another type.
        view = Utils.findRequiredView(source, R.id.select_time, "field 'mSelectTime' and method 'onViewClicked'");
        target.mSelectTime = Utils.castView(view, R.id.select_time, "field 'mSelectTime'", TextView.class);
        viewSelectTime = view;
        // Clicks pass through a debouncing listener that ignores rapid repeats before reaching
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mComplainChoiceArea = Utils.findRequiredViewAsType(source, R.id.complain_choice_area, "field 'mComplainChoiceArea'", LinearLayout.class);
        target.mInputComplainDesc = Utils.findRequiredViewAsType(source, R.id.input_complain_desc, "field 'mInputComplainDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.character_statistics, "field 'mCharacterStatistics' and method 'onViewClicked'");
        target.mCharacterStatistics = Utils.castView(view, R.id.character_statistics, "field 'mCharacterStatistics'", TextView.class);
        viewCharacterStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_connect, "field 'mEtConnect' and method 'onViewClicked'");
        target.mEtConnect = Utils.castView(view, R.id.et_connect, "field 'mEtConnect'", EditText.class);
        viewEtConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null at the end, so this check turns a repeated unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentScrollView = null;
        target.mLayoutLine = null;
        target.mEtLine = null;
        target.mSelectTime = null;
        target.mComplainChoiceArea = null;
        target.mInputComplainDesc = null;
        target.mCharacterStatistics = null;
        target.mEtConnect = null;
        target.mLayoutSearch = null;

        // Listeners are removed through the stored views rather than through target, because the
        // target's fields were just nulled.
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        viewCharacterStatistics.setOnClickListener(null);
        viewCharacterStatistics = null;
        viewEtConnect.setOnClickListener(null);
        viewEtConnect = null;

        this.target = null;
    }
}
