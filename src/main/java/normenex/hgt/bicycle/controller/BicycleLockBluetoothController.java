/*
 * Locks a rented bicycle over Bluetooth Low Energy as one implementation of
 * IBicycleLockController. lock() checks BLE support, network, location and adapter state, fetching
 * the current contract first if none is cached, then scans for the lock by its locker id. A found
 * lock is connected, the server is asked to allow the lock through bicycleBluetoothLock, a
 * four-byte command is written to the lock characteristic, and the outcome is reported back with
 * bicycleBluetoothLockNotify. Results reach the app as events on the application EventBus;
 * failures appear as confirm dialogs or toasts. All steps share mContext, bicycleInfo,
 * loadingDialog and triggerDialog, so intController must run first and destroyController ends use.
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
import normenex.hgt.bicycle.events.BicycleLockEvent;
import normenex.hgt.bicycle.events.ObtainBicycleContractEvent;
import normenex.hgt.bicycle.events.ObtainChargeInfoEvent;
import normenex.hgt.bicycle.models.BicycleInfo;
import normenex.hgt.bicycle.models.BluetoothNoticeState;
import normenex.hgt.bicycle.models.BluetoothState;
import normenex.hgt.bicycle.models.ChargeInfo;
import normenex.hgt.bicycle.models.LockState;
import normenex.hgt.https.VolleyRequestHelper;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleLockBluetoothController implements IBicycleLockController {

	/**
	 * 蓝牙锁服务UUID
	 */
	private final static String SERVICE_UUID = "0000FBF0-0000-1000-8000-00805F9B34FB";
	/**
	 * 蓝牙锁特征UUID
	 */
	private final static String CHAR_WRITE_UUID = "0000FBF1-0000-1000-8000-00805F9B34FB";

	/**
	 * Lock type sent to noticeLockToServer after a successful write; 0 is sent instead when the
	 * write fails.
	 */
	private final static int TYPE = 1;

	private Context mContext;
	/**
	 * Holds the latest confirm dialog; every dialog helper overwrites it and the callbacks cancel
	 * through it, so only the most recent dialog is reachable here.
	 */
	private Dialog triggerDialog;
	/**
	 * Created non-cancelable in intController and reused for every step, with its text switched as
	 * the flow advances.
	 */
	private LoadingDialog loadingDialog;
	private BluetoothAdapter bluetoothAdapter;
	private LeCentrality bleCentrality;
	private GattIOOperater gattOperater;
	private EventBus eventBus;
	/**
	 * Current contract, set by getBicycleContract or by lock's own fetch; later steps read the
	 * bike id and locker id from it.
	 */
	private BicycleInfo bicycleInfo;
	/**
	 * Set only while waiting for the adapter to turn on; destroyController unregisters it if still
	 * present.
	 */
	private BluetoothChangeReceiver mBluetoothChangeReceiver;

	/**
	 * Receives the server's answer to bicycleBluetoothLock made after a successful BLE connection
	 * in bleConnectListener.
	 */
	private OnRequestFinishListener<BluetoothState> lockListener = new OnRequestFinishListener<BluetoothState>() {

		@Override
		public void onRequestFinished(BluetoothState bluetoothState,
				ResponsAttachInfo attachInfo, VolleyError error) {

			if (bluetoothState != null) {
				// A state of 0 means the server did not allow the lock: the link is dropped and
				// the server's own message is shown.
				if (bluetoothState.getState() == 0) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// 断开连接
					bleCentrality.disconnect();
					showTriggerDialog(mContext
							.getString(R.string.general_text_8),
							bluetoothState.getMsg(),
							mContext.getString(R.string.general_text_2));
				} else {
					// Otherwise the four-byte command is written to the lock's characteristic
					// under its service UUID.
					gattOperater.onWrite(SERVICE_UUID, CHAR_WRITE_UUID,
							new byte[] { 0, 0, 0, 0 },
							new OnBleWriteListener() {

								@Override
								public void onBleWrited(boolean isSuccess) {

									// On a good write the loading dialog stays up, since
									// noticeLockToServer's listener dismisses it or moves on to
									// handleLockTimeout.
									if (isSuccess) {
										bleCentrality.disconnect();
										loadingDialog
												.setText(R.string.bike_text_53);
										noticeLockToServer(
												bicycleInfo.getId(), TYPE);
									} else {
										if (loadingDialog != null
												&& loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
										// The failure notice uses state 0, whose reply
										// noticeLockToServer ignores, so the dialog below is the
										// only feedback.
										noticeLockToServer(
												bicycleInfo.getId(), 0);
										
										triggerDialog = showEventTriggerDialog(
												R.string.general_text_8,
												R.string.bike_text_50,
												R.string.general_text_2, 0,
												new ConfirmDialogCallback() {

													@Override
													public boolean onConfirmDialogCallback(
															boolean isPositive) {
														triggerDialog.cancel();
														return isPositive;
													}
												});
									}
								}
							});
				}
			} else {
				// No parsed body: the toast prefers the server message when attachInfo has a
				// nonzero code, else a network toast when the error carries no response; otherwise
				// only the loading dialog is closed.
				bleCentrality.disconnect();
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (attachInfo != null && attachInfo.getCode() != 0) {
					Toast.makeText(mContext, attachInfo.getMsg(), Toast.LENGTH_LONG)
							.show();
				} else if (error != null && error.networkResponse == null) {
					Toast.makeText(mContext, R.string.toast_msg_32,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Handles the scan result; when nothing is found, a two-button dialog offers a rescan.
	 */
	private OnScanLeDeviceListener bleScanListener = new OnScanLeDeviceListener() {

		@Override
		public void onFinished(boolean isFound, int state) {

			if (isFound) {
				// Bit 0 set sends the flow to handleLockTimeout; otherwise bits 1 and 2 must both
				// be set to connect. Example: state 6 (binary 110) passes both checks and
				// connects, state 2 fails the bit 2 check, state 1 goes to the timeout path.
				if ((state & 1) == 0) {
					boolean pass = true;
					String err = "";
					// Bit 1 is tested first, so for state 0 its message (bike_text_43) is shown
					// rather than bike_text_44.
					if ((state & 2) == 0) {
						err = mContext.getString(R.string.bike_text_43);
						pass = false;
					}
					if (pass) {
						if ((state & 4) == 0) {
							pass = false;
							err = mContext.getString(R.string.bike_text_44);
						}
					}
					if (pass) {
						bleCentrality.connectDervice(mContext,
								bleConnectListener);
					} else {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// Single-button dialog because cancel is null; confirming always starts a
						// new scan.
						triggerDialog = showEventTriggerDialog(
								mContext.getString(R.string.general_text_8),
								err,
								mContext.getString(R.string.bike_text_32),
								null, new ConfirmDialogCallback() {

									@Override
									public boolean onConfirmDialogCallback(
											boolean isPositive) {
										triggerDialog.cancel();
										scanBluetoothDervice();
										return isPositive;
									}
								});
					}
				} else {
					// 超时处理
					handleLockTimeout();
				}
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Two buttons here; only the positive one rescans.
				triggerDialog = showEventTriggerDialog(R.string.general_text_8,
						R.string.bike_text_31, R.string.bike_text_32,
						R.string.bike_text_33, new ConfirmDialogCallback() {

							@Override
							public boolean onConfirmDialogCallback(
									boolean isPositive) {
								triggerDialog.cancel();
								if (isPositive) {
									scanBluetoothDervice();
								}
								return isPositive;
							}
						});
			}
		}
	};

	/**
	 * On connect, asks the server to allow the lock; the answer goes to lockListener. A failed
	 * connect offers a rescan.
	 */
	private OnConnectListener bleConnectListener = new OnConnectListener() {

		@Override
		public void onConnect(boolean isConnected) {

			if (isConnected) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.setText(R.string.bike_text_53);
				}
				// Location is read again at this point, not reused from the check in lock().
				Location location = ((HgtApplication) mContext
						.getApplicationContext()).getLocation();
				VolleyRequestHelper.getInstance().bicycleBluetoothLock(
						bicycleInfo.getId(), location, lockListener);
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				triggerDialog = showEventTriggerDialog(R.string.general_text_8,
						R.string.bike_text_35, R.string.bike_text_32,
						R.string.general_text_3, new ConfirmDialogCallback() {

							@Override
							public boolean onConfirmDialogCallback(
									boolean isPositive) {
								triggerDialog.cancel();
								if (isPositive) {
									scanBluetoothDervice();
								}
								return isPositive;
							}
						});
			}
		}
	};

	/**
	 * All setup happens in intController.
	 */
	public BicycleLockBluetoothController() {
	}

	@Override
	public void intController(Context context) {

		// Context and event bus are set before getBicycleContract, whose callback posts on
		// eventBus.
		mContext = context;
		
		eventBus = ((HgtApplication) context.getApplicationContext())
				.getEventBus();
		
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
		
		getBicycleContract();
		
		boolean gpsState = PhoneUtils.isGPSValid(context);
		// With GPS off, the dialog sends the user to the GPS settings screen whichever button
		// closes it.
		if (!gpsState) {
			triggerDialog = showEventTriggerDialog(R.string.general_text_8,
					R.string.require_gps_msg, R.string.general_text_2, 0,
					new ConfirmDialogCallback() {

						@Override
						public boolean onConfirmDialogCallback(
								boolean isPositive) {
							triggerDialog.cancel();
							PhoneUtils.openGPSActivity(mContext);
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
		if (mBluetoothChangeReceiver != null) {
			mContext.unregisterReceiver(mBluetoothChangeReceiver);
		}
		if (bleCentrality != null) {
			bleCentrality.disconnect();
		}
		bleCentrality = null;
		eventBus = null;
		mContext = null;
	}

	@Override
	public String getDescribeText() {
		return mContext.getResources().getString(R.string.bike_text_37);
	}

	@Override
	public void getBicycleCharge() {

		VolleyRequestHelper.getInstance().bicycleChargeStandard(
				new OnRequestFinishListener<ChargeInfo>() {

					@Override
					public void onRequestFinished(ChargeInfo chargeInfo,
							ResponsAttachInfo attachInfo, VolleyError error) {

						if (chargeInfo != null && eventBus != null) {
							eventBus.post(new ObtainChargeInfoEvent(chargeInfo,
									attachInfo, error));
						}
					}
				});
	}

	@Override
	public void getBicycleContract() {
		VolleyRequestHelper.getInstance().bicycleCurrentContract(
				new OnRequestFinishListener<BicycleInfo>() {

					@Override
					public void onRequestFinished(BicycleInfo contractInfo,
							ResponsAttachInfo attachInfo, VolleyError error) {
						if (contractInfo != null && attachInfo.getCode() == 0) {
							bicycleInfo = contractInfo;
							if (eventBus != null) {
								eventBus.post(new ObtainBicycleContractEvent(
										contractInfo));
							}
						}
					}
				});
	}

	@Override
	public void lock(String bicycleId) {

		if (!BleUtils.isSupportBle(mContext)) {
			triggerDialog = showEventTriggerDialog(R.string.general_text_8,
					R.string.bike_text_28, R.string.general_text_2, 0,
					new ConfirmDialogCallback() {

						@Override
						public boolean onConfirmDialogCallback(
								boolean isPositive) {
							triggerDialog.cancel();
							return false;
						}
					});
		} else {
			/**
			 * 是否有网络
			 */
			if (!DeviceUtils.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, R.string.toast_msg_20,
						Toast.LENGTH_LONG).show();
			} else {
				/**
				 * 是否取到当前位置
				 */
				Location location = ((HgtApplication) mContext
						.getApplicationContext()).getLocation();
				if (location == null) {
					showTriggerDialog(R.string.general_text_8,
							R.string.bike_text_52, R.string.general_text_2);
				} else {
					//开启蓝牙
					if (bluetoothAdapter == null) {
						bluetoothAdapter = BleUtils.getBluetoothManager(mContext);
					}
					// The receiver is registered before enable() so the state change is not
					// missed; the scan then starts from the receiver.
					if (!bluetoothAdapter.isEnabled()) {
						if (mBluetoothChangeReceiver == null) {
							mBluetoothChangeReceiver = new BluetoothChangeReceiver();
							IntentFilter mReceiverFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
							mContext.registerReceiver(mBluetoothChangeReceiver, mReceiverFilter);
						}
						bluetoothAdapter.enable();
					} else {
						// Without a cached contract it is fetched first, with the loading dialog
						// shown, and the scan starts from the callback.
						if (bicycleInfo == null ) {
							loadingDialog.setText(R.string.bike_text_53);
							loadingDialog.show();
							VolleyRequestHelper.getInstance().bicycleCurrentContract(new OnRequestFinishListener<BicycleInfo>() {
								
								@Override
								public void onRequestFinished(
										BicycleInfo contractInfo,
										ResponsAttachInfo attachInfo,
										VolleyError error) {
									if (contractInfo != null && attachInfo.getCode() == 0) {
										bicycleInfo = contractInfo;
										scanBluetoothDervice();
									} else {
										loadingDialog.dismiss();
										String msg = "";
										// Server message first, else a network message when the
										// error has no response.
										if (attachInfo != null) {
											msg = attachInfo.getMsg();
										} else if (error != null && error.networkResponse == null) {
											msg = mContext.getString(R.string.bike_text_56);
										}
										showTriggerDialog(mContext.getString(R.string.general_text_8), 
												msg, mContext.getString(R.string.general_text_2));
									}
								}
							});
						} else {
							scanBluetoothDervice();
						}
					}
				}
			}
		}
	}

	/**
	 * Requires bicycleInfo to be set; reuses the loading dialog if already showing and hands the
	 * result to bleScanListener. The LeCentrality and its GATT operator are created on the first
	 * scan and reused by retries; only destroyController clears bleCentrality.
	 */
	private void scanBluetoothDervice() {
		if (bleCentrality == null) {
			bleCentrality = new LeCentrality(bluetoothAdapter);
			bleCentrality.setServiceUUID(SERVICE_UUID);
			gattOperater = bleCentrality.getOperater();
		}
		loadingDialog.setText(R.string.bike_text_29);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// 扫描设备
		bleCentrality.scanLeDevice(bicycleInfo.getLockerId(), bleScanListener);
	}

	/**
	 * Reports the lock result to the server; for a nonzero state the reply decides the final
	 * outcome.
	 */
	private void noticeLockToServer(String bicycleId, int state) {
		VolleyRequestHelper.getInstance().bicycleBluetoothLockNotify(bicycleId,
				state, new OnRequestFinishListener<BluetoothNoticeState>() {

					@Override
					public void onRequestFinished(
							BluetoothNoticeState noticeState,
							ResponsAttachInfo attachInfo, VolleyError error) {

						// Replies to a state 0 notice are ignored.
						if (state != 0) {
							if (noticeState != null) {
								// A timeOut of 1 re-asks the server through handleLockTimeout,
								// which may call this method again, so the two repeat until the
								// server answers otherwise.
								if (noticeState.getTimeOut() == 1) {
									/**
									 * 超时处理
									 */
									handleLockTimeout();
								} else {
									if (loadingDialog != null
											&& loadingDialog.isShowing()) {
										loadingDialog.dismiss();
									}
									// Success is posted as BicycleLockEvent with lock state 1 and
									// the pay type from the reply.
									LockState localLockState = new LockState(1,
											"", noticeState.getPayType());
									eventBus.post(new BicycleLockEvent(true,
											localLockState));
								}
							} else {
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								String message;
								// Server message if any, else the generic bike_text_51 text.
								if (attachInfo != null) {
									message = attachInfo.getMsg();
								} else {
									message = mContext
											.getString(R.string.bike_text_51);
								}
								showTriggerDialog(mContext
										.getString(R.string.general_text_8),
										message,
										mContext.getString(R.string.general_text_2));
							}
						}
					}
				});
	}

	/**
	 * Asks the server again to allow the lock without any BLE write; a state of 1 goes straight to
	 * noticeLockToServer with TYPE.
	 */
	private void handleLockTimeout() {
		Location location = ((HgtApplication) mContext
				.getApplicationContext()).getLocation();
		VolleyRequestHelper.getInstance().bicycleBluetoothLock(bicycleInfo.getId(), location,
				new OnRequestFinishListener<BluetoothState>() {

					@Override
					public void onRequestFinished(
							BluetoothState bluetoothState, ResponsAttachInfo attachInfo,
							VolleyError error) {
						if (bluetoothState != null && bluetoothState.getState() == 1) {
							noticeLockToServer(bicycleInfo.getId(), TYPE);
						} else {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							String err = "";
							// Server message first, else a network message when the error carries
							// no response.
							if (bluetoothState != null) {
								err = bluetoothState.getMsg();
							} else if (error != null && error.networkResponse == null) {
								err = mContext.getString(R.string.bike_text_56);
							}
							showTriggerDialog(mContext.getString(R.string.general_text_8), err, 
									mContext.getString(R.string.general_text_2));
						}
					}
				});
	}

	/**
	 * Single-button confirm dialog from strings; btnMode(1) is used where no negative button is
	 * set.
	 */
	private void showTriggerDialog(String title, String message, String confirm) {

		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(message);
		builder.positive(confirm);
		builder.btnMode(1);
		triggerDialog = builder.show(new ConfirmDialogCallback() {

			@Override
			public boolean onConfirmDialogCallback(boolean isPositive) {
				triggerDialog.cancel();
				return isPositive;
			}
		});
	}

	/**
	 * Same dialog as above, built from resource ids.
	 */
	private void showTriggerDialog(int title, int message, int confirm) {

		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(message);
		builder.positive(confirm);
		builder.btnMode(1);
		triggerDialog = builder.show(new ConfirmDialogCallback() {

			@Override
			public boolean onConfirmDialogCallback(boolean isPositive) {
				triggerDialog.cancel();
				return isPositive;
			}
		});
	}

	/**
	 * A cancel id of 0 means a single-button dialog; the dialog is stored in triggerDialog and
	 * also returned.
	 */
	private Dialog showEventTriggerDialog(int title, int message, int confirm,
			int cancel, ConfirmDialogCallback callback) {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(message);
		builder.positive(confirm);
		if (cancel != 0) {
			builder.negative(cancel);
		} else {
			builder.btnMode(1);
		}
		triggerDialog = builder.show(callback);
		return triggerDialog;
	}

	/**
	 * A null cancel text means a single-button dialog.
	 */
	private Dialog showEventTriggerDialog(String title, String message,
			String confirm, String cancel, ConfirmDialogCallback callback) {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
		builder.title(title);
		builder.msg(message);
		builder.positive(confirm);
		if (cancel != null) {
			builder.negative(cancel);
		} else {
			builder.btnMode(1);
		}
		triggerDialog = builder.show(callback);
		return triggerDialog;
	}
	
	/**
	 * Waits for the adapter to finish turning on.
	 */
	private class BluetoothChangeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Intermediate states are ignored; on the first enabled state it unregisters
				// itself and starts the scan.
				if (bluetoothAdapter.isEnabled()) {
					context.unregisterReceiver(mBluetoothChangeReceiver);
					mBluetoothChangeReceiver = null;
					if (bicycleInfo != null) {
						scanBluetoothDervice();
					} else {
						lock(null);
					}
				}
			}
		}
		
	}

}
