/*
 * Payment panel that adds coupon, coin and online-pay rows to the Wx/Ali method picker of its
 * parent view, and serves as the display side of a payment presenter. Callers pass contract data,
 * a coupon index and a pay callback through setters that go straight to mPresenter. The presenter
 * then calls the PaymentView methods back to set texts, colors and enabled states. Confirm runs
 * mPresenter.pay() unless a PayConfirmListener is set on the parent. The presenter can also read
 * the chosen method as 0 or 1, and whether the parent countdown has run out.
 */
package cn.com.calvelor.www.ui.common.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.CommonPaymentPresenter;
import cn.com.calvelor.www.presenter.common.PaymentContract;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.common.PayCallBackListener;

import com.halo.uiview.UISwitchButton;

public class CommonPaymentView extends PaymentMethodSelectView<CommonPaymentPresenter> implements PaymentContract.PaymentView {

    @BindView(R.id.common_coupon_count)
    TextView couponCountText;

    @BindView(R.id.common_isuse_coupon)
    TextView isUseCouponText;

    @BindView(R.id.common_normenex_coin_count)
    TextView normenexCoinCount;

    @BindView(R.id.common_normenex_coin_pay_count)
    TextView normenexCoinPayCount;

    @BindView(R.id.online_pay_value)
    TextView onlinePayValue;

    @BindView(R.id.common_use_normenex_coin_switch)
    UISwitchButton useNormenexCoinSwitchBtn;

    @BindView(R.id.common_choose_coupon_button)
    View chooseCouponBtn;

    @BindView(R.id.payment_line_view_1)
    View paymentLineView1;

    @BindView(R.id.payment_line_view_2)
    View paymentLineView2;

    @BindView(R.id.tv_online_pay_title)
    TextView mTvOnlinePayTitle;

    @BindView(R.id.tv_coupon_title)
    TextView mTvCouponTitle;

    @BindView(R.id.tv_coin_title)
    TextView mTvCoinTitle;

    public CommonPaymentView(Context context) {
        // The switch and confirm button are used right after super(context), so the views must
        // already be bound when the parent constructor returns; the pay method starts as EWxPay
        // through the parent's one-argument constructor.
        super(context);
        // Every toggle of the switch, including programmatic setChecked calls, is forwarded to the
        // presenter, so setNormenexCoinChecked and setNormenexCoinActive(false) also reach
        // setUseNormenexCoin.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> mPresenter.setUseNormenexCoin(isChecked);
        // mPresenter is read each time the switch toggles, not here, so the presenter only has to
        // be in place before the first toggle.
        useNormenexCoinSwitchBtn.setOnCheckedChangeListener(listener);
        // setConfirmTextRes does nothing if the confirm button field is null, so this label is
        // applied only when binding has run.
        setConfirmTextRes( R.string.common_payment_method_text_11 );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick( R.id.common_choose_coupon_button )
    public void onChooseCouponClick(View v){
         // The binding attaches this handler only to the choose-coupon button, so the id check
         // always passes for clicks it delivers.
         if (v.getId() == R.id.common_choose_coupon_button){
             mPresenter.chooseCoupon();
         }
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_common_pay;
    }

    public void hidePaymentLines(){
        // GONE also frees the layout space of both dividers; nothing in this class shows them
        // again.
        paymentLineView1.setVisibility(View.GONE);
        paymentLineView2.setVisibility(View.GONE);
    }

    @Override
    protected void onConfirm() {
        // The parent calls this only when no PayConfirmListener is set; with a listener, that
        // listener gets the method and pay() is not run from here.
        mPresenter.pay();
    }

    public void setCouponIndex(int index){
        mPresenter.setCouponIndex(index);
    }

    public void setContract(ContractResponse bean){
        mPresenter.setContract(bean);
    }

    public void setViewBackground(int color){
        // Colors the root view held in mView, which covers the whole panel rather than a single
        // row.
        mView.setBackgroundColor(color);
    }

    public void setShuttleContract(ShuttlePaymentContractBean bean){
        mPresenter.setShuttleContract(bean);
    }

    public void setOnPayCallBackListener(PayCallBackListener listener){
        mPresenter.setOnPayCallBackListener(listener);
    }

    @Override
    public Context setContext() {
        // Despite the setter-like name, this only returns the context kept by the base view.
        return mContext;
    }

    @Override
    public void setCouponCountText(String text) {
        couponCountText.setText(text);
    }

    @Override
    public void setNormenexCoinCountText(String text) {
        normenexCoinCount.setText(text);
    }

    @Override
    public void setCouponText(String text, int color) {
        isUseCouponText.setText(text);
        isUseCouponText.setTextColor(color);
    }

    @Override
    public void setCouponActive(boolean active) {
        // Active uses text1 and a right arrow on the coupon value; inactive uses text4 and clears
        // all compound drawables, which also removes the arrow.
        if (active) {
            mTvCouponTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text1));
            isUseCouponText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_item_small_arrow_right, 0);
        } else {
            mTvCouponTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text4));
            isUseCouponText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void setNormenexCoinPayText(String text, int color) {
        normenexCoinPayCount.setText(text);
        normenexCoinPayCount.setTextColor(color);
    }

    @Override
    public void setNormenexCoinActive(boolean active) {
        // Unchecking comes before disabling, while the switch is still enabled; activating only
        // re-enables it and leaves its checked state unchanged.
        if (active) {
            mTvCoinTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text1));
            useNormenexCoinSwitchBtn.setEnabled(true);
        } else {
            mTvCoinTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text4));
            useNormenexCoinSwitchBtn.setChecked(false);
            useNormenexCoinSwitchBtn.setEnabled(false);
        }
    }

    @Override
    public void setNormenexCoinChecked(boolean checked) {
        useNormenexCoinSwitchBtn.setChecked(checked);
    }

    @Override
    public void setNormenexCoinEnabled(boolean active) {
        // Changes only the enabled state, unlike setNormenexCoinActive, which also recolors the
        // title and unchecks the switch.
        useNormenexCoinSwitchBtn.setEnabled(active);
    }

    @Override
    public void setOnlinePayText(String text) {
        onlinePayValue.setText(text);
    }

    @Override
    public void setCouponButtonEnabled(boolean active) {
        chooseCouponBtn.setEnabled(active);
    }

    // 0 for Alipay, 1 for any other selection
    @Override
    public int getPayType() {
        // payMethod starts as EWxPay, so a fresh panel reports 1 until the Ali button is tapped.
        if ( payMethod == PayMethod.EAliPay ){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void setOnlinePayActive(boolean active) {
        // Turning online pay off grays the title, disables both method buttons and clears both
        // check marks; turning it on redraws the marks from the kept payMethod.
        if (active) {
            mTvOnlinePayTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text1));
        } else {
            mTvOnlinePayTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text4));
        }
        setPayMethodsEnabled(active);
    }

    @Override
    public boolean isTimeOut() {
        // countDownFinished is set when a countdown reaches zero and cleared only by the next
        // startCountDown, so this stays true after stopCountDown.
        return countDownFinished;
    }

}
