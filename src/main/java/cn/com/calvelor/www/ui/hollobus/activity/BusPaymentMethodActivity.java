/*
 * Shows a slide-up payment sheet for an order handed in through the intent, and counts down the
 * time left to pay. start packs a ContractResponse under the key "data"; initEventAndData reads it
 * back, builds a CommonPaymentView inside the container, gives it the contract and the presenter's
 * pay callback, and asks the presenter to set up payment parameters. The countdown starts only
 * once the slide-in animation ends; when it runs out, the confirm button is disabled and the
 * paymentFailed flag changes the cancel dialog's message. Cancelling is confirmed through a
 * dialog, tells the presenter, and finishes after the slide-out animation.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.BusPaymentMethodPresenter;
import cn.com.calvelor.www.presenter.hollobus.PaymentContract;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import java.io.Serializable;

/**
 * Description ： 支付方式
 */
public class BusPaymentMethodActivity extends BaseActivity<BusPaymentMethodPresenter>
    implements PaymentContract.PaymentView,
    PaymentMethodSelectView.CountDownListener {

  @BindView(R.id.hollobus_payment_content_view)
  LinearLayout contentView;

  @BindView(R.id.hollobus_payment_cancel_btn)
  ImageView paymentCancelBtn;

  @BindView(R.id.payment_method_container)
  FrameLayout methodContainer;

  private AnimationUtil animationUtil;

  private CommonPaymentView paymentView;

  /**
   * Set to true once the countdown runs out and never reset; onCancelClick reads it to pick the
   * dialog message.
   */
  private boolean paymentFailed;

  @Override
  protected void onStart() {
    super.onStart();
    // Forwards the activity's start to the payment view only once initEventAndData has created it.
    if (paymentView != null) {
      paymentView.onStart();
    }
  }

  @Override
  protected void onDestroy() {
    // Gives the payment view its teardown call before the activity's own; skipped if the payment
    // view was never created.
    if (paymentView != null) {
      paymentView.onDestroy();
    }
    super.onDestroy();
  }

  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_bus_payment_layout;
  }

  @Override
  protected void initEventAndData() {
    /*
    初始化支付参数
     */
    Bundle bundle = getIntent().getExtras();
    // A missing "data" extra, or one of another type, crashes the screen with a RuntimeException
    // rather than showing an empty sheet.
    if (!bundle.containsKey("data")) {
      throw new RuntimeException("没有可支付的订单！");
    }

    Serializable data = bundle.getSerializable("data");
    if (data == null || !(data instanceof ContractResponse)) {
      throw new RuntimeException("无效的订单数据！");
    }

    ContractResponse contract = (ContractResponse) data;
    /*
    初始化支付方式
     */
    paymentView = new CommonPaymentView(mContext);
    methodContainer.addView(paymentView.getView());
    paymentView.setCountDownColor(ContextCompat.getColor(BusPaymentMethodActivity.this,
        R.color.skinPayCountDownTextColor));
    paymentView.setContract(contract);
    // The presenter owns the pay callback, so results from the payment view go to the presenter,
    // not to this activity.
    paymentView.setOnPayCallBackListener(mPresenter.getPayCallBackListener());
    /*
    初始化支付参数
     */
    mPresenter.initPayParams(contract);

    animationUtil = new AnimationUtil(mContext);
    // The countdown is started from showAnimListener, so the 300 count begins only after the sheet
    // has finished sliding in.
    animationUtil.animBottomIn(contentView,showAnimListener);
  }

  @OnClick(R.id.hollobus_payment_cancel_btn)
  void onCancelClick(View view) {
    // Example: before expiry the dialog shows text_16; after onCountDownFinished has set
    // paymentFailed it shows text_19. Title and buttons stay the same.
    int editText = paymentFailed ?
        R.string.hollobus_reserve_ticket_text_19 : R.string.hollobus_reserve_ticket_text_16;
    NormalDialog dialog = new NormalDialog(this, NormalDialog.DialogType.SELECT);
    dialog.setTitle(R.string.hollobus_reserve_ticket_text_15);
    dialog.setMessage(editText);
    dialog.setConfirmText(R.string.hollobus_reserve_ticket_text_17);
    dialog.setNegativeText(R.string.hollobus_reserve_ticket_text_18);
    dialog.setOnActionListener(new NormalDialog.ActionListener() {
      @Override
      public void onAction(Dialog dialog, NormalDialog.ButtonType type) {
        // Only the positive button cancels. finish is delayed until the slide-out animation ends,
        // through finishAnimListener, and the dialog is dismissed for either button.
        if (type == NormalDialog.ButtonType.POSITIVE) {
          mPresenter.cancelPayment();
          animationUtil.animBottomOut(contentView,finishAnimListener);
        }
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  private AnimationListenerImpl showAnimListener = new AnimationListenerImpl() {
    @Override
    public void onAnimationEnd(Animation animation) {
      // Passes this activity as the CountDownListener, so onCountDownFinished is called back when
      // the 300 count runs out.
      paymentView.startCountDown(300, BusPaymentMethodActivity.this);
    }
  };

  private AnimationListenerImpl finishAnimListener = new AnimationListenerImpl() {
    @Override
    public void onAnimationEnd(Animation animation) {
      finish();
    }
  };


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed, so the sheet can only be left through the cancel button and its
    // confirm dialog.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onCountDownFinished() {
    // Expiry does not close the screen: the user stays, cannot confirm, and the cancel dialog now
    // shows the failure message.
    paymentView.setConfirmEnabled(false);
    paymentView.setConfirmTextRes(R.string.hollobus_toast_text_3);
    paymentFailed = true;
  }

  @Override
  public Context getContext() {

    return mContext;
  }

  /**
   * 跳转支付界面
   */
  public static void start(Context context, ContractResponse data) {
    // The contract travels as a Serializable extra under "data", the key initEventAndData
    // requires.
    Intent intent = new Intent(context, BusPaymentMethodActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", data);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

}
