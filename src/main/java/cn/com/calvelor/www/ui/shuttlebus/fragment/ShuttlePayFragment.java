/*
 * Embeds a CommonPaymentView in a fragment and gives it the shuttle contract passed in the
 * fragment arguments under "data". The view's pay callback is the injected presenter's listener.
 * onPayStateChanged passes a value back into the view as its coupon index.
 */
package cn.com.calvelor.www.ui.shuttlebus.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttlePayContract;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttlePayPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;

public class ShuttlePayFragment extends BaseFragment<ShuttlePayPresenter> implements ShuttlePayContract.PayView {

    /**
     * Created in initEventAndData and released in onDestroy rather than in onDestroyView.
     */
    private CommonPaymentView paymentView;

    @BindView(R.id.payment_method_container)
    FrameLayout payMethodContainer;


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shuttle_pay_layout;
    }




    @Override
    public void onDestroy() {
        if (paymentView != null) paymentView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {
        paymentView = new CommonPaymentView(getContext());
        payMethodContainer.addView(paymentView.getView());
        Bundle bundle = getArguments();
        // Without arguments, the payment view is still shown but gets neither a contract nor a pay
        // callback.
        if (bundle != null) {
            ShuttlePaymentContractBean paymentContractBean = (ShuttlePaymentContractBean) bundle.getSerializable("data");
            paymentView.setShuttleContract(paymentContractBean);
            paymentView.setOnPayCallBackListener(mPresenter.getPayCallBackListener());
        }
    }

    public void onPayStateChanged(int stateCode) {
        // Needs initEventAndData to have run first, because paymentView is null before then.
        paymentView.setCouponIndex(stateCode);
    }

}
