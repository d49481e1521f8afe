/*
 * Looks up the code input and the exchange button in the inflated layout, stores the input in the
 * fragment and routes button clicks to onViewClicked. unbind clears both and may run only once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ExchangeCouponFragment_ViewBinding<T extends ExchangeCouponFragment> implements Unbinder {

    protected T target;

    private View exchangeButtonView;

    @UiThread
    public ExchangeCouponFragment_ViewBinding(final T target, View source) {

        this.target = target;
        // Throws if the id is absent or the view is not an EditText.
        target.mEtExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'mEtExchangeCode'", EditText.class);

        exchangeButtonView = Utils.findRequiredView(source, R.id.btn_exchange_coupon, "method 'onViewClicked'");
        // Debounced, so a rapid double tap submits the code once.
        exchangeButtonView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtExchangeCode = null;

        exchangeButtonView.setOnClickListener(null);
        exchangeButtonView = null;

        this.target = null;
    }
}
