/*
 * Connects RechargeBalanceItemView's annotated fields to views in the card layout and routes
 * clicks on the recharge layout to the card's OnClick. unbind clears the fields and the listener
 * and can run only once.
 */
package cn.com.calvelor.www.ui.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class RechargeBalanceItemView_ViewBinding<T extends RechargeBalanceItemView>implements Unbinder {
    /**
     * Keeps the recharge layout so unbind can remove its click listener.
     */
    private View view;

    protected T target;

    @UiThread
    public RechargeBalanceItemView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvFaceValue = Utils.findRequiredViewAsType(source, R.id.tv_face_value, "field 'mTvFaceValue'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        // The same view is the click target and is stored in mLayoutRecharge, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.layout_recharge, "field 'mLayoutRecharge' and method 'OnClick'");
        target.mLayoutRecharge = Utils.castView(view, R.id.layout_recharge, "field 'mLayoutRecharge'", LinearLayout.class);
        this.view = view;
        // The debouncing listener passes the clicked view on, so OnClick's id check sees
        // layout_recharge.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        target.mTvGrants = Utils.findRequiredViewAsType(source, R.id.tv_grants, "field 'mTvGrants'", TextView.class);
        target.mImageSelected = Utils.findRequiredViewAsType(source, R.id.img_charge_selected, "field 'mImageSelected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if unbind was already called, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvFaceValue = null;
        target.mTvPrice = null;
        target.mLayoutRecharge = null;
        target.mTvGrants = null;
        target.mImageSelected = null;
        // Removing the listener drops the button's reference to the card.
        this.view.setOnClickListener(null);
        this.view = null;
        this.target = null;
    }
}
