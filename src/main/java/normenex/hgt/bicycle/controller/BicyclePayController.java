/*
 * Pays for a bicycle contract through Alipay or WeChat Pay and reports the results as events on
 * the application's EventBus. intController registers the controller on that bus so
 * onPayFruitEntity receives PayFruitEntity posts; destroyController unregisters it.
 * bicycleConfirmPay asks the server how to pay, keeps the reply in iModel and starts the matching
 * payment helper. A later PayFruitEntity with a success code triggers the matching server
 * notification, and payFinishLisetener turns its reply into a BicyclePayEvent. onQueryOrderState
 * reuses iModel's trade number to let the user query the order's state.
 */
package normenex.hgt.bicycle.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.utils.QueryOrderStateTool;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.events.BicycleConfirmPayEvent;
import normenex.hgt.bicycle.events.BicyclePayEvent;
import normenex.hgt.bicycle.events.PrePayDetailEvent;
import normenex.hgt.bicycle.models.AliSignConfirm;
import normenex.hgt.bicycle.models.IModel;
import normenex.hgt.bicycle.models.PrepayDetail;
import normenex.hgt.bicycle.models.Success;
import normenex.hgt.bicycle.models.WXSignConfirm;
import normenex.hgt.https.VolleyRequestHelper;

import lib.framework.hollo.alipay.AlipayHelper;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.CustomDialogBuilder;
import lib.framework.hollo.widgets.dialogs.CustomDialogListener;
import lib.framework.hollo.wxpay.PayFruitEntity;
import lib.framework.hollo.wxpay.WXPaymentHelper;
import lib.framework.hollo.wxpay.WxPayinfo;

public class BicyclePayController implements IBicycleController {

	private Activity activity;
	private EventBus eventBus;
	private FrmkProgressDialog progressDialog;
	/**
	 * Reply of the last confirm-pay request; it is reset to null when each new request starts, and
	 * read by onPayFruitEntity and onQueryOrderState.
	 */
	private IModel iModel;
	/**
	 * Kept in a field so the dialog callback reads the number chosen when the dialog was shown.
	 */
	private String outTradeNo;
	/**
	 * True from showing the query dialog until its query result arrives, so only one query dialog
	 * is open at a time.
	 */
	private boolean isShowDialog;

	@Override
	public void intController(Context context) {
		// The context must be an Activity, since the controller finishes it and shows dialogs on
		// it.
		this.activity = (Activity) context;
		this.eventBus = ((HgtApplication) context.getApplicationContext())
				.getEventBus();
		this.progressDialog = new FrmkProgressDialog(context);

		// Must be paired with the unregister in destroyController, or the bus keeps delivering to
		// a destroyed controller.
		eventBus.register(this);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void destroyController() {
		closeProgressDialog();
		eventBus.unregister(this);
		activity = null;
		eventBus = null;
	}
	
	public void onQueryOrderState(){
		// Does nothing unless iModel is an Alipay or WeChat sign reply with a trade number. After
		// a Success reply, for example, outTradeNo stays null and no dialog appears.
		if(iModel != null && !isShowDialog){
			outTradeNo = null;
			if(iModel instanceof AliSignConfirm){
				AliSignConfirm aliSignConfirm = (AliSignConfirm) iModel;
				outTradeNo = aliSignConfirm.getOutTradeNo();
			}else if(iModel instanceof WXSignConfirm){
				WXSignConfirm wxSignConfirm = (WXSignConfirm) iModel;
				outTradeNo = wxSignConfirm.getOutTradeNo();
			}
			if(outTradeNo != null){
				isShowDialog = true;
				CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(activity);
				dialogBuilder.msg(R.string.dia_text_3);
				dialogBuilder.positive(R.string.dia_text_4);
				dialogBuilder.negative(R.string.dia_text_5);
				dialogBuilder.cancelable(false);
				dialogBuilder.titleEnabled(false);
				dialogBuilder.canceledOnTouchOutside(false);
				dialogBuilder.show(new CustomDialogListener() {
					
					@Override
					public void onDialogAction(Dialog dialog, boolean isOk) {
						// Either button starts a query; isOk is passed through to queryState
						// unchanged.
						dialog.dismiss();
						QueryOrderStateTool tool = new QueryOrderStateTool(activity);
						tool.queryState(outTradeNo, 1, isOk, new QueryOrderStateTool.OnQueryResultListener() {
							
							@Override
							public void onQueryResult(Object result) {
								// Cleared only when the result arrives, which allows a later call
								// to show the dialog again.
								isShowDialog = false;
								if(result != null){
									eventBus.post(new BicyclePayEvent(true));
								}
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Only the "wx" and "ali" types are handled; for both, a code other than the one accepted
	 * below shows a toast and posts no event.
	 */
	@Subscribe
	public void onPayFruitEntity(PayFruitEntity payFruitEntity) {
		if ("wx".equals(payFruitEntity.getType())) {// 微信支付
			if (payFruitEntity.getStateCode() == 0) {
				progressDialog.show();
				// Assumes the last confirm-pay reply was a WXSignConfirm.
				WXSignConfirm wxSignConfirm = (WXSignConfirm) iModel;
				VolleyRequestHelper requestHelper = VolleyRequestHelper
						.getInstance();
				requestHelper.bicycleNotificationWx(
						wxSignConfirm.getOutTradeNo(), payFinishLisetener);
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.toast_msg_16), Toast.LENGTH_SHORT)
						.show();
			}
		} else if ("ali".equals(payFruitEntity.getType())) {// 支付宝支付
			if (payFruitEntity.getStateCode() == 9000) {
				progressDialog.show();
				VolleyRequestHelper requestHelper = VolleyRequestHelper
						.getInstance();
				requestHelper.bicycleNotificationAlipay("9000",
						payFruitEntity.getAliResult(), payFinishLisetener);
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.toast_msg_16), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Shared by both payment notifications. A null bus means the controller was destroyed, so
	 * nothing is reported. Without a response body, a failure event is posted along with either
	 * the server message or a network toast.
	 */
	private OnRequestFinishListener payFinishLisetener = new OnRequestFinishListener<Success>() {

		@Override
		public void onRequestFinished(Success responsObject,
				ResponsAttachInfo att, VolleyError error) {
			closeProgressDialog();
			if (eventBus == null) {
				return;
			}
			if (responsObject != null) {
				eventBus.post(new BicyclePayEvent(responsObject.isSuccess()));
			} else {
				eventBus.post(new BicyclePayEvent(false));
				if (att != null && att.getCode() != 0) {
					ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
							activity);
					builder.msg(att.getMsg());
					builder.positive(R.string.general_text_2);
					builder.show(null);
				} else if (error != null && error.networkResponse == null) {
					Toast.makeText(activity, R.string.toast_msg_20,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Forwards the response, attach info and error unfiltered, so the subscriber decides how to
	 * treat failures.
	 */
	public void obtainPrePayDetail() {
		OnRequestFinishListener<PrepayDetail> onRequestFinishListener = new OnRequestFinishListener<PrepayDetail>() {

			@Override
			public void onRequestFinished(PrepayDetail responsObject,
					ResponsAttachInfo att, VolleyError error) {
				normenex.hgt.bicycle.events.PrePayDetailEvent event = new normenex.hgt.bicycle.events.PrePayDetailEvent(
						responsObject, att, error);
				eventBus.post(event);
			}

		};

		VolleyRequestHelper requestHelper = VolleyRequestHelper.getInstance();
		requestHelper.bicyclePrePayDetail(onRequestFinishListener);
	}

	/**
	 * The reply type picks the action: Success finishes the activity, AliSignConfirm starts Alipay
	 * with its sign, and WXSignConfirm starts WeChat Pay, posting a failure if the payment call
	 * returns false. A missing reply shows an error and posts a failure. In every case a
	 * BicycleConfirmPayEvent with the raw reply follows.
	 */
	public void bicycleConfirmPay(String contractId, int tradeChannel) {
		this.iModel = null;
		this.progressDialog.show();
		OnRequestFinishListener<IModel> onRequestFinishListener = new OnRequestFinishListener<IModel>() {

			@Override
			public void onRequestFinished(IModel responsObject,
					ResponsAttachInfo att, VolleyError error) {
				closeProgressDialog();
				if (responsObject != null) {
					iModel = responsObject;
					if (responsObject instanceof Success) {
						activity.finish();
					} else if (responsObject instanceof AliSignConfirm) {
						AliSignConfirm aliSignConfirm = (AliSignConfirm) responsObject;
						AlipayHelper alipayHelper = new AlipayHelper(activity,
								aliSignConfirm.getSign());
						// Gives the helper the same bus this controller is registered on.
						alipayHelper.setEventBus(eventBus);
						alipayHelper.pay();
					} else if (responsObject instanceof WXSignConfirm) {
						WXSignConfirm wxSignConfirm = (WXSignConfirm) responsObject;
						WXPaymentHelper paymentHelper = new WXPaymentHelper(
								activity);
						WxPayinfo wxPayinfo = wxSignConfirm.getWxPayinfo();
						boolean payStatus = paymentHelper.payment(wxPayinfo);
						if (!payStatus) {
							eventBus.post(new BicyclePayEvent(false));
						}
					}
				} else {
					if (att != null && att.getCode() != 0) {
						ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
								activity);
						builder.msg(att.getMsg());
						builder.positive(R.string.general_text_2);
						builder.show(null);
					} else if (error != null && error.networkResponse == null) {
						Toast.makeText(activity, R.string.toast_msg_20,
								Toast.LENGTH_LONG).show();
					}
					eventBus.post(new BicyclePayEvent(false));
				}
				eventBus.post(new normenex.hgt.bicycle.events.BicycleConfirmPayEvent(
						responsObject, att, error));
			}
		};

		VolleyRequestHelper requestHelper = VolleyRequestHelper.getInstance();
		requestHelper.bicycleConfirmPay(contractId, tradeChannel,
				onRequestFinishListener);
	}

	/**
	 * Null-safe and only dismisses a dialog that is showing, so repeated calls are harmless.
	 */
	private void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
