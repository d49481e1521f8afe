/*
 * Runs a manual bicycle lock flow and reports the outcome as events on the application's EventBus.
 * intController must run first, because it sets the context, bus and loading dialog; it fetches
 * the current contract and, if no location is known yet, offers the GPS settings. lock asks for
 * confirmation and then calls locking with the contract id, fetching the contract first if it is
 * not cached. While the server answers state 0, handleLockState re-sends the request every 3
 * seconds through lockingRunnable. destroyController cancels that polling and clears the shared
 * references.
 */
package normenex.hgt.bicycle.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.eventbus.EventBus;

import normenex.hgt.android.R;
import normenex.hgt.android.models.Location;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.dialogs.LoadingDialog;
import normenex.hgt.bicycle.events.BicycleLockCancelEvent;
import normenex.hgt.bicycle.events.BicycleLockEvent;
import normenex.hgt.bicycle.events.ObtainBicycleContractEvent;
import normenex.hgt.bicycle.events.ObtainChargeInfoEvent;
import normenex.hgt.bicycle.models.BicycleInfo;
import normenex.hgt.bicycle.models.ChargeInfo;
import normenex.hgt.bicycle.models.LockState;
import normenex.hgt.https.VolleyRequestHelper;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleLockManualController implements IBicycleLockController {

	private Context mContext;
	private EventBus eventBus;
	private LoadingDialog loadingDialog;
	private BicycleInfo mBicycleInfo;
	/**
	 * Id of the last lock request; lockingRunnable and the retry dialog both reuse it.
	 */
	private String mid;
	/**
	 * The no-argument Handler binds to the creating thread's looper, so the polling runnable runs
	 * on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Never reassigned in this class, so every lock request sends 0.
	 */
	private int type = 0;
	/**
	 * Holds the most recently shown confirm dialog so its callback can dismiss it; each new dialog
	 * overwrites it.
	 */
	private Dialog dialog;

	@Override
	public void intController(Context context) {
		this.mContext = context;
		eventBus = ((HgtApplication) context.getApplicationContext()).getEventBus();
		loadingDialog = new LoadingDialog(context);
		getBicycleContract();
		
		PhoneUtils.isGPSValid(context);
		Location location = ((HgtApplication) mContext
				.getApplicationContext()).getLocation();
		// The contract request is already under way whatever happens here; this dialog only offers
		// to open the GPS settings.
		if (location == null) {
			ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(context);
			dialogBuilder.title(R.string.general_text_8);
			dialogBuilder.msg(R.string.require_gps_msg);
			dialogBuilder.positive(R.string.general_text_2);
			dialogBuilder.negative(R.string.general_text_3);
			dialog = dialogBuilder.show(new ConfirmDialogCallback() {
				
				@Override
				public boolean onConfirmDialogCallback(boolean ok) {
					if(ok){
						PhoneUtils.openGPSActivity(mContext);
					}
					// Dismissed whichever button is pressed.
					dialog.dismiss();
					return false;
				}
			});
		}
	}

	

	@Override
	public String getTitle() {
		return mContext.getResources().getString(R.string.bike_text_11);
	}



	@Override
	public void destroyController() {
		// Removing the pending poll first stops lockingRunnable from calling locking after
		// mContext and eventBus are nulled below.
		mHandler.removeCallbacks(lockingRunnable);
		closeLoadingDialog();
		loadingDialog = null;
		mContext = null;
		eventBus = null;
	}

	private Runnable lockingRunnable = new Runnable(){

		@Override
		public void run() {
			// Reads mid when it runs, not when it is posted.
			locking(mid);
		}
	};
	
	@Override
	public String getDescribeText() {
		return null;
	}

	@Override
	public void getBicycleContract() {
		OnRequestFinishListener<BicycleInfo> onRequestFinishListener = new OnRequestFinishListener<BicycleInfo>() {

			@Override
			public void onRequestFinished(BicycleInfo responsObject,
					ResponsAttachInfo att, VolleyError error) {
				if (responsObject != null && att.getCode() == 0) {
					mBicycleInfo = responsObject;
					// A response can arrive after destroyController has nulled the bus, so the
					// post is skipped then.
					if (eventBus != null) {
						eventBus.post(new normenex.hgt.bicycle.events.ObtainBicycleContractEvent(responsObject));
					}
				}
			}
		};
		VolleyRequestHelper volleyRequestHelper = VolleyRequestHelper
				.getInstance();
		volleyRequestHelper.bicycleCurrentContract(onRequestFinishListener);
	}

	@Override
	public void lock(final String id) {
		ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(mContext);
		dialogBuilder.title(R.string.general_text_8);
		dialogBuilder.msg(R.string.lock_bicycle_alert_msg);
		dialogBuilder.positive(R.string.general_text_2);
		dialogBuilder.negative(R.string.general_text_3);
		dialog = dialogBuilder.show(new ConfirmDialogCallback() {

			@Override
			public boolean onConfirmDialogCallback(boolean ok) {
				if (ok) {
					loadingDialog.setText(R.string.bike_text_13);
					loadingDialog.show();
					boolean netState = DeviceUtils.isNetworkAvailable(mContext);
					// When offline, the flow stops with a toast and no cancel event is posted.
					if(!netState){
						Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
						closeLoadingDialog();
						return false;
					}
					// The contract is not cached or has no id, so it is fetched first and the lock
					// continues from the response.
					if (mBicycleInfo == null || mBicycleInfo.getId() == null) {
						VolleyRequestHelper
								.getInstance()
								.bicycleCurrentContract(
										new OnRequestFinishListener<BicycleInfo>() {

											@Override
											public void onRequestFinished(
													BicycleInfo responsObject,
													ResponsAttachInfo att,
													VolleyError error) {
												if (responsObject != null
														&& att.getCode() == 0) {
													mBicycleInfo = responsObject;
													locking(mBicycleInfo
															.getId());
												} else {
													// On failure the loading dialog closes and a cancel
													// event is posted; the server message is preferred,
													// and the network toast appears only when there was
													// no HTTP response at all.
													closeLoadingDialog();
													eventBus.post(new BicycleLockCancelEvent());
													if(att != null && att.getCode() != 0){
														Toast.makeText(mContext, att.getMsg(), 
																Toast.LENGTH_LONG).show();
													}else if(error != null && error.networkResponse == null){
														Toast.makeText(mContext, 
																R.string.toast_msg_20, Toast.LENGTH_LONG)
																.show();
													}
												}
											}
										});
					} else {
						locking(mBicycleInfo.getId());
					}
				}
				// Runs on every path, after the lock has been started or abandoned.
				dialog.dismiss();
				return false;
			}
		});
	}

	@Override
	public void getBicycleCharge() {
		VolleyRequestHelper requestHelper = VolleyRequestHelper.getInstance();
		OnRequestFinishListener<ChargeInfo> requestFinishListener = new OnRequestFinishListener<ChargeInfo>() {

			@Override
			public void onRequestFinished(ChargeInfo responsObject,
					ResponsAttachInfo att, VolleyError error) {
				if (responsObject != null) {
					if (eventBus != null) {
						eventBus.post(new ObtainChargeInfoEvent(responsObject));
					}
				}
			}
		};
		requestHelper.bicycleChargeStandard(requestFinishListener);
	}
	
	/**
	 * A null id ends the flow with a cancel event; otherwise the id is stored in mid so that
	 * polling and retries resend the same request.
	 */
	private void locking(String id) {
		if(id == null){
			closeLoadingDialog();
			eventBus.post(new BicycleLockCancelEvent());
			return;
		}
		this.mid = id;
		Location location = ((HgtApplication) mContext.getApplicationContext()).getLocation();
		// Without a location the request is not sent; the loading dialog is closed and the flow
		// is cancelled.
		if(location == null){
			Toast.makeText(mContext, R.string.toast_msg_location_null, Toast.LENGTH_LONG).show();
			closeLoadingDialog();
			eventBus.post(new BicycleLockCancelEvent());
			return;
		}
		VolleyRequestHelper.getInstance().bicycleLock(id, location, type, new OnRequestFinishListener<LockState>() {

			@Override
			public void onRequestFinished(LockState responsObject, ResponsAttachInfo att,
					VolleyError error) {
				// att may be null on a network error, which then reaches the last branch.
				if(att != null && att.getCode() != 0){
					// A server error closes the loading dialog and shows its message in a
					// one-button dialog; no cancel event is posted on this path.
					closeLoadingDialog();
					ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(mContext);
					dialogBuilder.title(R.string.general_text_8);
					dialogBuilder.msg(att.getMsg());
					dialogBuilder.positive(R.string.general_text_2);
					dialogBuilder.btnMode(1);
					dialog = dialogBuilder.show(new ConfirmDialogCallback() {
						
						@Override
						public boolean onConfirmDialogCallback(boolean ok) {
							dialog.dismiss();
							return ok;
						}
					});
				}else if(responsObject != null && att.getCode() == 0){
					// The loading dialog stays open here, and handleLockState decides whether to
					// poll again or finish.
					handleLockState(responsObject);
				}else if(error != null && error.networkResponse == null){
					closeLoadingDialog();
					// Stops any pending poll so a network failure does not trigger another
					// attempt.
					mHandler.removeCallbacks(lockingRunnable);
					Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
					eventBus.post(new BicycleLockCancelEvent());
				}
			}
			
		});

	}

	/**
	 * Null-safe because loadingDialog is null after destroyController, and safe to call
	 * repeatedly.
	 */
	private void closeLoadingDialog(){
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * State 0 schedules another locking call 3000 ms later and keeps the loading dialog up. For
	 * example, answers of 0, 0 and then 1 send the request three times over about 6 seconds before
	 * BicycleLockEvent(true) is posted. Any other state stops polling and closes the dialog. State
	 * 1 reports success; state 2 offers a retry; any other value ends silently.
	 */
	private void handleLockState(LockState lockState){
		// A null context means the controller was destroyed, so a late response is ignored.
		if(mContext == null){
			return;
		}
		if(lockState.getState() == 0){
			mHandler.postDelayed(lockingRunnable, 3000);
		}else{
			mHandler.removeCallbacks(lockingRunnable);
			closeLoadingDialog();
			if(lockState.getState() == 1){
				eventBus.post(new BicycleLockEvent(true,lockState));
			}else if(lockState.getState() == 2){
				ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(mContext);
				// Cannot be dismissed without a choice: confirming resends locking(mid), and
				// declining posts a cancel event.
				dialogBuilder.cancelable(false);
				dialogBuilder.title(R.string.general_text_8);
				dialogBuilder.msg(lockState.getMsg());
				dialogBuilder.positive(R.string.bike_text_14);
				dialogBuilder.negative(R.string.general_text_3);
				dialog = dialogBuilder.show(new ConfirmDialogCallback() {
					
					@Override
					public boolean onConfirmDialogCallback(boolean ok) {
						if(ok){
							locking(mid);
						}else{
							eventBus.post(new BicycleLockCancelEvent());
						}
						dialog.dismiss();
						return ok;
					}
				});
			}
		}
		
	}
	
}
