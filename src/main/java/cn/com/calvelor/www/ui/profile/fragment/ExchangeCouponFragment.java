/*
 * Screen for redeeming a coupon code. The button handler trims the typed code and passes it to the
 * presenter, which reports success back through onExchangeSuccess; that shows a toast and closes
 * the hosting activity.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.ExchangeCouponContract;
import cn.com.calvelor.www.presenter.profile.ExchangeCouponPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.util.ToastUtil;

public class ExchangeCouponFragment extends BaseFragment<ExchangeCouponPresenter> implements ExchangeCouponContract.View {

    @BindView(R.id.et_exchange_code)
    EditText mEtExchangeCode;

    @Override
    public void onExchangeSuccess() {
        ToastUtil.shortShow(getString(R.string.exchange_success));
        // Finishing the activity ends the screen; nothing else is reset.
        getActivity().finish();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_coupon;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.coupon_code);
        mEtExchangeCode.requestFocus();
    }

    @OnClick(R.id.btn_exchange_coupon)
    public void onViewClicked() {
        // Whitespace-only input trims to empty and is rejected with focus returned to the field
        // and an error toast, so the presenter only receives a non-empty code.
        String exchangeCode = mEtExchangeCode.getText().toString().trim();
        if (TextUtils.isEmpty(exchangeCode)) {
            mEtExchangeCode.requestFocus();
            ToastUtil.shortShow(getString(R.string.input_exchange_error));
            return;
        }

        mPresenter.exchangeCoupon(exchangeCode);
    }
}
