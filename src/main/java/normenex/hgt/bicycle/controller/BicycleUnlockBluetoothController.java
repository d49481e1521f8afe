/*
 * Drives a Bluetooth bike unlock on Android. unLock(mid) checks for a network, BLE support and a
 * known location, then asks the user to confirm. It turns Bluetooth on if needed, scans for the
 * bike's locker and connects, asks the server to allow the unlock, writes a command over GATT, and
 * reports the result back to the server. Each step continues from a callback, so control passes
 * through bleScanListener, bleConnectListener, unlockListener, the write listener and
 * noticeUnlockToServer in turn. intController must run first, and getBicycleInfo must have stored
 * bicycleInfo before a scan starts; all dialogs share triggerDialog and the single loadingDialog.
 */
package normenex.hgt.bicycle.controller;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.eventbus.EventBus;

import normenex.ble.BleUtils;
import normenex.ble.GattIOOperater;
import normenex.ble.LeCentrality;
import normenex.ble.OnBleWriteListener;
import normenex.ble.OnConnectListener;
import normenex.ble.OnScanLeDeviceListener;
import normenex.hgt.android.R;
import normenex.hgt.android.models.Location;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.dialogs.LoadingDialog;
import normenex.hgt.bicycle.events.BicycleUnlockEvent;
import normenex.hgt.bicycle.events.ObtainBicycleInfoEvent;
import normenex.hgt.bicycle.events.ObtainChargeInfoEvent;
import normenex.hgt.bicycle.models.BicycleInfo;
import normenex.hgt.bicycle.models.BluetoothNoticeState;
import normenex.hgt.bicycle.models.BluetoothState;
import normenex.hgt.bicycle.models.ChargeInfo;
import normenex.hgt.https.VolleyRequestHelper;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleUnlockBluetoothController implements IBicycleUnlockController {
	/** 蓝牙服务id */
	private final static String SERVICE_UUID = "0000FBF0-0000-1000-8000-00805F9B34FB";
	/** 开锁操作c特征值 */
	private final static String CC_UUID = "0000FBF1-0000-1000-8000-00805F9B34FB";
	/** 车型 */
	private final static int TYPE = 1;
	private Context mContext;
	private EventBus eventBus;
	/**
	 * The most recently shown confirm dialog: every show helper overwrites it, and each callback
	 * cancels whatever it points to when the button is pressed.
	 */
	private Dialog triggerDialog;
	/** 蓝牙接收者 */
	private BluetoothChangeReceiver mBluetoothChangeReceiver;
	/** ble 功能 */
	private LeCentrality bleCentrality;
	/**
	 * Taken from bleCentrality when that is first created, so unLock() can only write after a scan
	 * has been started at least once.
	 */
	private GattIOOperater gattOperater;
	/**
	 * Fetched lazily in the confirm callback of unLock(String), then read by the receiver and by
	 * startScanBluetoothDervice.
	 */
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Set only by a successful getBicycleInfo; it supplies the locker id to scan for and the id
	 * sent in unlock notifications.
	 */
	private BicycleInfo bicycleInfo;
	/** 自行车id */
	private String mid;
	/**
	 * Created non-cancelable in intController, so it stays up until some branch of the flow
	 * dismisses it.
	 */
	private LoadingDialog loadingDialog;
	private OnScanLeDeviceListener bleScanListener = new OnScanLeDeviceListener() {

		@Override
		public void onFinished(boolean isSuccess, int adFlag) {
			if (isSuccess) {
				// TYPE serves as a bit mask on adFlag: with adFlag 2, 2 & 1 is 0, so connecting is
				// skipped and the server is notified at once with state TYPE; with adFlag 3, 3 & 1
				// is 1 and a connection is made.
				if ((adFlag & TYPE) == 0) {
					loadingDialog.setText(R.string.bike_text_36);
					noticeUnlockToServer(bicycleInfo.getId(), TYPE);
				} else {
					loadingDialog.setText(R.string.bike_text_34);
					bleCentrality.connectDervice(mContext, bleConnectListener);
				}
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// On a failed scan the loading dialog closes and a two-button dialog offers to
				// scan again; a retry reuses the existing bleCentrality.
				triggerDialog = showEventTriggerDialog(R.string.general_text_8,
						R.string.bike_text_31, R.string.bike_text_32,
						R.string.bike_text_33, new ConfirmDialogCallback() {

							@Override
							public boolean onConfirmDialogCallback(boolean ok) {
								triggerDialog.cancel();
								if (ok) {
									startScanBluetoothDervice();
								}
								return ok;
							}
						});
			}

		}
	};
	private OnConnectListener bleConnectListener = new OnConnectListener() {

		@Override
		public void onConnect(boolean isSuccess) {
			if (isSuccess) {
				loadingDialog.setText(R.string.bike_text_36);
				// 发出指令
				Location location = ((HgtApplication) mContext
						.getApplicationContext()).getLocation();
				// The server request uses the mid stored by unLock(String) and the current
				// location; its reply goes to unlockListener.
				VolleyRequestHelper.getInstance().bicycleBluetoothUnlock(mid,
						location, unlockListener);
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// A failed connection ends the flow with a single-button notice and offers no
				// retry.
				showTriggerDialog(R.string.general_text_8,
						R.string.bike_text_35, R.string.general_text_2);
			}
		}
	};
	private OnRequestFinishListener<BluetoothState> unlockListener = new OnRequestFinishListener<BluetoothState>() {

		@Override
		public void onRequestFinished(BluetoothState result,
				ResponsAttachInfo attachInfo, VolleyError error) {
			if (result != null) {
				// State 0 is a refusal, so the server's message is shown and the BLE link is
				// dropped; state 1 goes on to the GATT write, and other states take neither
				// branch.
				if (result.getState() == 0) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					showTriggerDialog(
							mContext.getString(R.string.general_text_8),
							result.getMsg(),
							mContext.getString(R.string.bike_text_32));
					bleCentrality.disconnect();
				} else if (result.getState() == 1) {
					unLock();
				}

			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// With no result, a nonzero server code shows the server's message; otherwise a
				// Volley error with no network response shows a generic toast. The link is dropped
				// in every case.
				if (attachInfo != null && attachInfo.getCode() != 0) {
					Toast.makeText(mContext, attachInfo.getMsg(),
							Toast.LENGTH_LONG).show();
				} else if (error != null && error.networkResponse == null) {
					Toast.makeText(mContext, R.string.toast_msg_32,
							Toast.LENGTH_LONG).show();
				}
				bleCentrality.disconnect();
			}
		}
	};

	@Override
	public void intController(Context context) {
		// Must run before any other method, because it supplies mContext, eventBus and
		// loadingDialog.
		mContext = context;
		eventBus = ((HgtApplication) context.getApplicationContext())
				.getEventBus();
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
		boolean isGpsValid = PhoneUtils.isGPSValid(context);
		if (!isGpsValid) {
			triggerDialog = showEventTriggerDialog(R.string.general_text_8,
					R.string.require_gps_msg, R.string.general_text_2,
					R.string.general_text_3, new ConfirmDialogCallback() {

						@Override
						public boolean onConfirmDialogCallback(boolean ok) {
							// The GPS prompt only opens the settings screen and returns false for
							// either button; the controller does not wait for GPS to be turned on.
							if (ok) {
								PhoneUtils.openGPSActivity(mContext);
							}
							triggerDialog.cancel();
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
		// Unregisters only while the receiver is still pending; BluetoothChangeReceiver nulls the
		// field itself once it fires, so it is never unregistered twice.
		if (mBluetoothChangeReceiver != null) {
			mContext.unregisterReceiver(mBluetoothChangeReceiver);
		}
		if (bleCentrality != null) {
			bleCentrality.disconnect();
		}
		mBluetoothChangeReceiver = null;
		bleCentrality = null;
		eventBus = null;
		// Once mContext is null, every method that reads it needs intController to run again
		// first.
		mContext = null;
	}

	@Override
	public String getUseExplain() {
		return mContext.getResources().getString(R.string.bike_text_27);
	}

	@Override
	public void getBicycleCharge() {

		VolleyRequestHelper.getInstance().bicycleChargeStandard(
				new OnRequestFinishListener<ChargeInfo>() {

					@Override
					public void onRequestFinished(ChargeInfo result,
							ResponsAttachInfo attachInfo, VolleyError error) {
						// Only non-null results are posted, so a failed request produces no event.
						if (result != null && eventBus != null) {
							eventBus.post(new ObtainChargeInfoEvent(result,
									attachInfo, error));
						}

					}
				});
	}

	@Override
	public void getBicycleInfo(String mid) {
		VolleyRequestHelper.getInstance().bicycleGetBicycleInfo(mid,
				new OnRequestFinishListener<BicycleInfo>() {

					@Override
					public void onRequestFinished(BicycleInfo result,
							ResponsAttachInfo attachInfo, VolleyError error) {
						// Success needs both a result and server code 0, and the stored
						// bicycleInfo is what later scans and notifications rely on.
						if (result != null && attachInfo.getCode() == 0 && eventBus != null) {
							bicycleInfo = result;
							eventBus.post(new ObtainBicycleInfoEvent(result));

						}
					}
				});
	}

	@Override
	public void unLock(final String mid) {
		// The id is kept in the field so later callbacks can send it: bleConnectListener and
		// handleNoticeTimeout both use it.
		this.mid = mid;
		// The checks run in the order network, BLE support, location; the first one that fails
		// shows its message and stops the flow.
		boolean isHaveConnection = DeviceUtils.isNetworkAvailable(mContext);
		if (!isHaveConnection) {
			Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG)
					.show();
		} else {
			boolean isSupportBle = BleUtils.isSupportBle(mContext);
			if (!isSupportBle) {
				showTriggerDialog(R.string.general_text_8,
						R.string.bike_text_28, R.string.general_text_2);
			} else {
				Location location = ((HgtApplication) mContext
						.getApplicationContext()).getLocation();
				if (location == null) {
					showTriggerDialog(R.string.general_text_8,
							R.string.bike_text_52, R.string.general_text_2);
				} else {
					triggerDialog = showEventTriggerDialog(
							R.string.general_text_8, R.string.bike_text_10,
							R.string.general_text_2, R.string.general_text_3,
							new ConfirmDialogCallback() {

								@Override
								public boolean onConfirmDialogCallback(
										boolean ok) {
									triggerDialog.cancel();
									if (ok) {
										if (bluetoothAdapter == null) {
											bluetoothAdapter = BleUtils
													.getBluetoothManager(mContext);
										}
										if (bluetoothAdapter.isEnabled()) {
											startScanBluetoothDervice();
										} else {
											// When Bluetooth is off, the receiver is registered
											// before enable() so that the state-change broadcast
											// which follows is caught and starts the scan; when it
											// is already on, the scan starts directly.
											if (mBluetoothChangeReceiver == null) {
												mBluetoothChangeReceiver = new BluetoothChangeReceiver();
											}
											IntentFilter intent = new IntentFilter(
													BluetoothAdapter.ACTION_STATE_CHANGED);
											mContext.registerReceiver(
													mBluetoothChangeReceiver,
													intent);
											bluetoothAdapter.enable();
										}
									}
									return ok;
								}
							});
				}

			}
		}
	}

	/** 开始扫描蓝牙设备 */
	private void startScanBluetoothDervice() {
		// The LeCentrality and its GATT operator are created once and reused by retries; only
		// destroyController clears bleCentrality.
		if (bleCentrality == null) {
			bleCentrality = new LeCentrality(bluetoothAdapter);

			bleCentrality.setServiceUUID(SERVICE_UUID);

			gattOperater = bleCentrality.getOperater();
		}
		loadingDialog.setText(R.string.bike_text_29);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Requires bicycleInfo from getBicycleInfo; its locker id picks the device, and the result
		// arrives in bleScanListener.
		bleCentrality.scanLeDevice(bicycleInfo.getLockerId(), bleScanListener);
	}

	/** 通知服务器 */
	private void noticeUnlockToServer(final String mid, final int state) {
		// The mid parameter shadows the field, and callers pass bicycleInfo.getId() here.
		VolleyRequestHelper.getInstance().bicycleBluetoothUnlockNotify(mid,
				state, new OnRequestFinishListener<BluetoothNoticeState>() {

					@Override
					public void onRequestFinished(BluetoothNoticeState result,
							ResponsAttachInfo attachInfo, VolleyError error) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// State 0 reports a failed write, so its reply only closes the loading
						// dialog and is otherwise ignored.
						if (state == 0) {
							return;
						} else {
							if (result != null) {
								// For other states, timeOut 1 offers handleNoticeTimeout, and any
								// other non-null result posts BicycleUnlockEvent(true).
								if (result.getTimeOut() == 1) {// 超时
									triggerDialog = showEventTriggerDialog(
											R.string.general_text_8,
											R.string.bike_text_48,
											R.string.general_text_2,
											R.string.general_text_3,
											new ConfirmDialogCallback() {

												@Override
												public boolean onConfirmDialogCallback(
														boolean ok) {
													triggerDialog.cancel();
													if (ok) {
														handleNoticeTimeout();
													}
													return ok;
												}
											});
								} else {
									eventBus.post(new BicycleUnlockEvent(true));
								}
							} else {
								// A null result shows the server's message, or a fallback string
								// when attachInfo is also null, and the retry button calls this
								// method again with the same mid and state.
								String msg;
								if (attachInfo != null) {
									msg = attachInfo.getMsg();
								} else {
									msg = mContext
											.getString(R.string.bike_text_51);
								}
								triggerDialog = showEventTriggerDialog(
										mContext.getString(R.string.general_text_8),
										msg, mContext.getString(R.string.bike_text_32),
										null, new ConfirmDialogCallback() {

									@Override
									public boolean onConfirmDialogCallback(
											boolean ok) {
										triggerDialog.cancel();
										if (ok) {
											noticeUnlockToServer(mid, state);
										}
										return ok;
									}
								});
							}
						}

					}
				});
	}

	/** 开锁 */
	private void unLock() {
		loadingDialog.setText(R.string.bike_text_30);
		// Writes a fixed four-byte value to the CC_UUID characteristic of SERVICE_UUID; the
		// callback drops the link first, whether or not the write succeeded.
		gattOperater.onWrite(SERVICE_UUID, CC_UUID,
				new byte[] { 0x01, 0x00, 0x00, 0x00 }, new OnBleWriteListener() {

					@Override
					public void onBleWrited(boolean isSuccess) {
						bleCentrality.disconnect();
						if (isSuccess) {
							loadingDialog.setText(R.string.bike_text_53);
							// After a successful write the server is notified with state TYPE, the
							// same path the scan listener uses when adFlag & TYPE is 0.
							noticeUnlockToServer(bicycleInfo.getId(), TYPE);
						} else {
							if (loadingDialog != null
									&& loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							// A failed write shows a dialog with no negative button (negative 0),
							// and its button reports state 0 to the server whatever the callback's
							// flag.
							triggerDialog = showEventTriggerDialog(
									R.string.general_text_8,
									R.string.bike_text_48,
									R.string.general_text_2, 0,
									new ConfirmDialogCallback() {

										@Override
										public boolean onConfirmDialogCallback(
												boolean ok) {
											triggerDialog.cancel();
											noticeUnlockToServer(
													bicycleInfo.getId(),
													0);
											return ok;
										}
									});
						}

					}
				});
	}

	/** 处理开锁通知超时 */
	private void handleNoticeTimeout() {
		// Repeats the server unlock request with the field mid but no BLE write. State 1 reruns
		// the notification with state 1 using that mid rather than bicycleInfo.getId(), and
		// anything else ends with a notice.
		loadingDialog.setText(R.string.bike_text_53);
		loadingDialog.show();
		Location location = ((HgtApplication) mContext
				.getApplicationContext()).getLocation();
		VolleyRequestHelper.getInstance().bicycleBluetoothUnlock(mid, location,
				new OnRequestFinishListener<BluetoothState>() {

					@Override
					public void onRequestFinished(BluetoothState result,
							ResponsAttachInfo attachInfo, VolleyError error) {
						if (result != null && result.getState() == 1) {
							noticeUnlockToServer(mid, 1);
						} else {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							showTriggerDialog(
									R.string.general_text_8, 
									R.string.bike_text_54,
									R.string.general_text_2);
						}
					}
				});
	}

	/** 弹出触发对话框 */
	private void showTriggerDialog(String title, String msg, String positive) {
		// String variant, used where the message text comes from the server; btnMode(1) is always
		// set and no negative button is added.
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(msg);
		builder.positive(positive);
		builder.btnMode(1);
		triggerDialog = builder.show(new ConfirmDialogCallback() {

			@Override
			public boolean onConfirmDialogCallback(boolean ok) {
				triggerDialog.cancel();
				return ok;
			}
		});
	}

	/** 弹出触发对话框 */
	private void showTriggerDialog(int title, int msg, int positive) {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(msg);
		builder.positive(positive);
		builder.btnMode(1);
		triggerDialog = builder.show(new ConfirmDialogCallback() {

			@Override
			public boolean onConfirmDialogCallback(boolean ok) {
				triggerDialog.cancel();
				return ok;
			}
		});
	}

	/** 弹出触发事件对话框 */
	private Dialog showEventTriggerDialog(int title, int msg, int positive,
			int negative, ConfirmDialogCallback callback) {
		// A negative of 0 means no negative button is added and btnMode(1) is set instead; the
		// dialog is stored and returned so that callbacks can cancel it through triggerDialog.
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(msg);
		builder.positive(positive);
		if (negative != 0) {
			builder.negative(negative);
		} else {
			builder.btnMode(1);
		}
		triggerDialog = builder.show(callback);
		return triggerDialog;
	}

	/** 弹出触发事件对话框 */
	private Dialog showEventTriggerDialog(String title, String msg,
			String positive, String negative, ConfirmDialogCallback callback) {
		// Same as the int variant, except that a null negative plays the role of 0.
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(msg);
		builder.positive(positive);
		if (negative != null) {
			builder.negative(negative);
		} else {
			builder.btnMode(1);
		}
		triggerDialog = builder.show(callback);
		return triggerDialog;
	}

	/**
	 * Registered only while unLock(String) waits for Bluetooth to turn on, and it unregisters
	 * itself as soon as the adapter is enabled.
	 */
	private class BluetoothChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Intermediate state changes also arrive and are ignored until isEnabled() is
				// true; then it unregisters, nulls the field so destroyController skips it, and
				// starts the scan.
				if (bluetoothAdapter.isEnabled()) {
					context.unregisterReceiver(mBluetoothChangeReceiver);
					mBluetoothChangeReceiver = null;
					startScanBluetoothDervice();
				}
			}
		}

	}
}
