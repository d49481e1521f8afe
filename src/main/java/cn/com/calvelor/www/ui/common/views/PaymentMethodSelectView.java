/*
 * Payment method picker with a confirm button and a countdown label, used as the base of fuller
 * payment panels. The selected method lives in payMethod; the Wx and Ali buttons set it, and
 * updatePayMethodViews and setPayMethodsEnabled draw from it. Confirm hands the method to a
 * PayConfirmListener if one is set, and otherwise calls the overridable onConfirm. A Handler
 * reposts countDownRunnable every second to rewrite the label until zero. At zero it sets
 * countDownFinished, stops and calls the listener, and onDestroy stops the countdown as well.
 */
package cn.com.calvelor.www.ui.common.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.base.BaseView;

public class PaymentMethodSelectView<T extends BasePresenter> extends BaseView<T> {

    @BindView(R.id.tv_wx)
    TextView mTvWx;

    @BindView(R.id.tv_ali)
    TextView mTvAli;

    @BindView(R.id.pay_method_wx_checked)
    ImageView mPayMethodWxChecked;

    @BindView(R.id.pay_method_ali_checked)
    ImageView mPayMethodAliChecked;

    @BindView(R.id.pay_confirm_button)
    TextView mPayConfirmButton;

    @BindView(R.id.payment_count_down)
    TextView countDownText;

    @BindView(R.id.pay_method_wx_button)
    View payMethodWXBtn;

    @BindView(R.id.pay_method_ali_button)
    View payMethodAliBtn;

    /**
     * new Handler() binds to the looper of the thread building the view, so ticks run on that
     * thread and can update views there.
     */
    private Handler handler = new Handler();
    /**
     * Seconds still to show; stopCountDown resets it to 0.
     */
    private int countDownSeconds;
    private CountDownListener countDownListener;



    /**
     * Cleared only by startCountDown, so stopCountDown leaves it as it was.
     */
    protected boolean countDownFinished;
    protected PayMethod payMethod;

    public interface PayConfirmListener {
        void onPayConfirmed(PayMethod method);
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }

    private PayConfirmListener confirmListener;
    /**
     * Keeps startCountDown from posting a second runnable while one is pending.
     */
    private boolean counting;
    // ticks once per second until the countdown reaches zero
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with 2 seconds: the first tick leaves 1 and reposts; the second reaches 0,
            // marks finished, stops and calls the listener.
            countDownSeconds--;
            if (countDownSeconds <= 0) {
                countDownSeconds = 0;
                countDownFinished = true;
                CountDownListener listener = countDownListener;
                // Clears state before the callback, so a listener may start a new countdown from it.
                stopCountDown();
                if (listener != null) {
                    listener.onCountDownFinished();
                }
            } else {
                handler.postDelayed(this, 1000L);
            }
            // Also runs after stopCountDown, so the label is left showing 0 seconds.
            updateCountDownText();
        }
    };

    private void updateCountDownText(){
        // Example: 125 seconds gives mins 2 and secs 5, padded to "05" for the minutes format; 45
        // seconds uses the seconds-only format with "45".
        int mins = countDownSeconds / 60;
        int secs = countDownSeconds % 60;
        String strSecs = secs >= 10 ? String.valueOf(secs) : "0" + String.valueOf(secs);
        if ( mins > 0 ){
            countDownText.setText(mContext.getResources().getString(R.string.common_payment_method_format_4,
                                                                    String.valueOf(mins), strSecs));
        } else {
            countDownText.setText(mContext.getResources().getString(R.string.common_payment_method_format_4_1,
                                                                    String.valueOf(secs)));
        }
    }

    public enum PayMethod{
        NONE, EWxPay, EAliPay
    }


    public PaymentMethodSelectView( Context context, PayMethod method ){
        super(context);
        // The views are drawn right after super(context), so they must be bound by the time the
        // base constructor returns.
        payMethod = method;
        updatePayMethodViews();
    }

    public PaymentMethodSelectView(Context context) {
        this(context, PayMethod.EWxPay);
    }

    private void updatePayMethodViews() {
        // Resets both labels to text2 with colored icons, undoing the gray look from
        // setPayMethodsEnabled(false), then sets the check marks from payMethod.
        mTvWx.setTextColor(ContextCompat.getColor(mContext, R.color.text2));
        mTvAli.setTextColor(ContextCompat.getColor(mContext, R.color.text2));
        mTvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_wx, 0, 0, 0);
        mTvAli.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_ali, 0, 0, 0);
        switch (payMethod){
            case NONE:
                mPayMethodWxChecked.setImageResource(R.mipmap.ic_check_box_off);
                mPayMethodAliChecked.setImageResource(R.mipmap.ic_check_box_off);
                break;
            case EWxPay:
                mPayMethodWxChecked.setImageResource(R.mipmap.ic_check_box_on);
                mPayMethodAliChecked.setImageResource(R.mipmap.ic_check_box_off);
                break;
            case EAliPay:
                mPayMethodWxChecked.setImageResource(R.mipmap.ic_check_box_off);
                mPayMethodAliChecked.setImageResource(R.mipmap.ic_check_box_on);
                break;
        }
    }

    public void setPayMethodsEnabled(boolean enabled) {
        payMethodWXBtn.setEnabled(enabled);
        payMethodAliBtn.setEnabled(enabled);
        // Disabling clears both check marks but keeps payMethod, so re-enabling redraws the
        // earlier choice and getPayType still sees it.
        if (!enabled) {
            mTvWx.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
            mTvAli.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
            mTvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_wx_gray, 0, 0, 0);
            mTvAli.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_ali_gray, 0, 0, 0);
            mPayMethodWxChecked.setImageResource(R.mipmap.ic_check_box_off);
            mPayMethodAliChecked.setImageResource(R.mipmap.ic_check_box_off);
        } else {
            updatePayMethodViews();
        }
    }


    @Override
    public void onDestroy() {
        // Removes any pending tick so the runnable does not update the label after destruction.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.view_payment_method;
    }

    @Override
    public View getView() {
        return mView;
    }

    public void startCountDown(int seconds, CountDownListener listener) {
        // Ignored while already counting or for zero or negative seconds; the label shows the full
        // value at once, and the first decrement comes one second later.
        if (counting || seconds <= 0) {
            return;
        }
        countDownFinished = false;
        counting = true;
        countDownSeconds = seconds;
        countDownListener = listener;
        handler.postDelayed(countDownRunnable, 1000L);
        updateCountDownText();
    }

    public void stopCountDown() {
        // Also fine when idle, since removing an absent callback does nothing; the listener is
        // dropped without being called.
        handler.removeCallbacks(countDownRunnable);
        counting = false;
        countDownListener = null;
        countDownSeconds = 0;
    }

    @OnClick({R.id.pay_method_wx_button, R.id.pay_method_ali_button,
            R.id.pay_confirm_button})
    public void onClick(View v) {
        // Method buttons change only the check marks and payMethod, not the label colors; a
        // disabled button gets no clicks.
        switch (v.getId()) {

            case R.id.pay_method_wx_button:
                mPayMethodWxChecked.setImageResource(R.mipmap.ic_check_box_on);
                mPayMethodAliChecked.setImageResource(R.mipmap.ic_check_box_off);
                payMethod = PayMethod.EWxPay;
                break;
            case R.id.pay_method_ali_button:
                mPayMethodWxChecked.setImageResource(R.mipmap.ic_check_box_off);
                mPayMethodAliChecked.setImageResource(R.mipmap.ic_check_box_on);
                payMethod = PayMethod.EAliPay;
                break;

            case R.id.pay_confirm_button:
                // The listener and onConfirm are alternatives: while a listener is set, onConfirm
                // never runs.
                if (confirmListener != null) {
                    confirmListener.onPayConfirmed(payMethod);
                } else {
                    onConfirm();
                }
                break;
        }
    }

    /**
     * Empty here; subclasses put their pay action in it.
     */
    protected void onConfirm(){

    }

    public void setConfirmEnabled(boolean enabled) {
        mPayConfirmButton.setEnabled(enabled);
    }

    public void setCountDownText(String text) {
        // Null text is ignored, and while counting the next tick overwrites any text set here.
        if (text != null) {
            countDownText.setText(text);
        }
    }

    public void setCountDownColor(int color) {
        countDownText.setTextColor(color);
    }

    public void setConfirmText(String text) {
        // The null check lets this be called before the views are bound or after unbind without
        // failing.
        if (mPayConfirmButton != null) {
            mPayConfirmButton.setText(text);
        }
    }

    public void setConfirmTextRes(int textResId) {
        if (mPayConfirmButton != null) {
            mPayConfirmButton.setText(textResId);
        }
    }

    public void setConfirmTextSpanned(Spanned text) {
        if (mPayConfirmButton != null) {
            mPayConfirmButton.setText(text);
        }
    }

    public void setOnConfirmListener(PayConfirmListener listener) {
        // Passing null restores the onConfirm path.
        confirmListener = listener;
    }
}
