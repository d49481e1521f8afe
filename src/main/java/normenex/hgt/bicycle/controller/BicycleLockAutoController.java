/*
 * Runs an automatic bicycle lock flow on Android. On init it fetches the current contract and asks
 * the user to turn on GPS if it is off. A lock request sends the bike id and the app's stored
 * location, then polls every 3 seconds while the server reports state 0. Results reach the rest of
 * the app only as events on the application's EventBus. The bike being locked is kept in mid,
 * which the delayed Runnable and the retry dialog both reuse. destroyController stops the poll and
 * nulls the context and bus, so the callbacks that check eventBus or mContext stop acting after
 * it.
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

public class BicycleLockAutoController implements IBicycleLockController {

    /**
     * Holds the most recent confirm dialog: the GPS prompt, a lock error or the retry prompt. Each
     * new one overwrites the reference, so destroyController can dismiss only the latest.
     */
    private Dialog dialog;

    private BicycleInfo mBicycleInfo;
    private Context mContext;

    private LoadingDialog loadingDialog;
    /**
     * Id of the bike being locked. locking sets it before sending, so lockingRunnable and the
     * retry button lock the same bike again.
     */
    private String mid;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the controller, so
     * delayed polls run on that thread.
     */
    private Handler mHandler = new Handler();
    private EventBus eventBus;
    /**
     * Passed unchanged as the type argument of every bicycleLock request.
     */
    private int type = 2;

    /**
     * A single shared instance, so removeCallbacks can cancel a queued poll. It reads mid when it
     * runs, not when it is posted.
     */
    private Runnable lockingRunnable = new Runnable() {
        @Override
        public void run() {
            locking(mid);
        }
    };

    @Override
    public void intController(Context context) {
        this.mContext = context;
        eventBus = ((HgtApplication) context.getApplicationContext()).getEventBus();
        loadingDialog = new LoadingDialog(context);
        getBicycleContract();
        boolean status = PhoneUtils.isGPSValid(context);
        if (!status) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.title(R.string.general_text_8);
            builder.msg(R.string.require_gps_msg);
            builder.positive(R.string.general_text_2);
            builder.negative(R.string.general_text_3);
            // Both buttons dismiss the prompt. The positive one opens the GPS settings first.
            dialog = builder.show(new ConfirmDialogCallback() {
                @Override
                public boolean onConfirmDialogCallback(boolean selected) {
                    if (selected) {
                        PhoneUtils.openGPSActivity(mContext);
                    }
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
        // Removing the pending poll first keeps lockingRunnable from calling locking after
        // mContext is set to null.
        mHandler.removeCallbacks(lockingRunnable);
        closeLoaddingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // lock and getTitle use these fields, so intController must run again before the
        // controller is reused.
        loadingDialog = null;
        mContext = null;
        eventBus = null;
    }

    @Override
    public String getDescribeText() {
        return null;
    }

    @Override
    public void getBicycleCharge() {
        // Only a non-null ChargeInfo is posted. A failed request produces no event.
        VolleyRequestHelper.getInstance().bicycleChargeStandard(new OnRequestFinishListener<ChargeInfo>() {

            @Override
            public void onRequestFinished(ChargeInfo object,
                    ResponsAttachInfo attachinfo, VolleyError error) {
                if (object != null && eventBus != null) {
                    eventBus.post(new ObtainChargeInfoEvent(object));
                }
            }
        });

    }

    @Override
    public void getBicycleContract() {
        VolleyRequestHelper.getInstance().bicycleCurrentContract(
                new OnRequestFinishListener<BicycleInfo>() {
                    @Override
                    public void onRequestFinished(BicycleInfo object,
                            ResponsAttachInfo attachinfo, VolleyError error) {
                        // The cache only takes a contract with code 0, but the event is posted in
                        // every case while the controller is alive, with a null object when the
                        // request fails.
                        if (object != null && attachinfo.getCode() == 0) {
                            mBicycleInfo = object;
                        }
                        if (eventBus != null) {
                            eventBus.post(new ObtainBicycleContractEvent(object));
                        }
                    }
                });
    }

    @Override
    public void lock(String id) {
        // The loading dialog is shown before the network check. Every branch that ends the attempt
        // closes it. A null id means the current contract is fetched again and its id is locked.
        loadingDialog.setText(R.string.bike_text_13);
        loadingDialog.show();
        if (!DeviceUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
            closeLoaddingDialog();
        } else if (id == null) {
            VolleyRequestHelper.getInstance().bicycleCurrentContract(
                    new OnRequestFinishListener<BicycleInfo>() {
                        @Override
                        public void onRequestFinished(BicycleInfo object,
                                ResponsAttachInfo attachinfo, VolleyError error) {
                            // A contract returned with code 0 is locked at once. Otherwise a
                            // cancel is posted, with a toast giving the server's message for a
                            // nonzero code, or the generic network text when no HTTP response
                            // arrived.
                            if (object != null && attachinfo.getCode() == 0) {
                                locking(object.getId());
                            } else {
                                closeLoaddingDialog();
                                eventBus.post(new BicycleLockCancelEvent());
                                if (attachinfo != null && attachinfo.getCode() != 0) {
                                    Toast.makeText(mContext, attachinfo.getMsg(), Toast.LENGTH_LONG)
                                            .show();
                                } else if (error != null && error.networkResponse == null) {
                                    Toast.makeText(mContext, R.string.toast_msg_20,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
        } else {
            locking(id);
        }
    }

    private void locking(String id) {
        // A null id closes the loading dialog and cancels.
        if (id == null) {
            closeLoaddingDialog();
            eventBus.post(new BicycleLockCancelEvent());
        } else {
            // Stored before the location check, so later polls and retries use this id.
            mid = id;
            // The location comes from the application object. When it is null, no request is sent
            // and the attempt is cancelled with a toast.
            Location location = ((HgtApplication) mContext.getApplicationContext()).getLocation();
            if (null != location) {
                VolleyRequestHelper.getInstance().bicycleLock(id, location, type,
                        new OnRequestFinishListener<LockState>() {
                            @Override
                            public void onRequestFinished(LockState object,
                                    ResponsAttachInfo attachinfo, VolleyError error) {
                                // A nonzero server code closes the loading dialog and shows the
                                // server's message in a dialog with a single positive button.
                                if (attachinfo != null && attachinfo.getCode() != 0) {
                                    closeLoaddingDialog();
                                    ConfirmDialogBuilder dilaog = new ConfirmDialogBuilder(
                                            mContext);
                                    dilaog.title(R.string.general_text_8);
                                    dilaog.msg(attachinfo.getMsg());
                                    dilaog.positive(R.string.general_text_2);
                                    dilaog.btnMode(1);
                                    dialog = dilaog.show(new ConfirmDialogCallback() {

                                        @Override
                                        public boolean onConfirmDialogCallback(boolean selected) {
                                            dialog.dismiss();
                                            return selected;
                                        }
                                    });
                                } else if (object != null && attachinfo.getCode() == 0) {
                                    handleLockStatee(object);
                                } else if (error != null && error.networkResponse == null) {
                                    closeLoaddingDialog();
                                    mHandler.removeCallbacks(lockingRunnable);
                                    Toast.makeText(mContext, R.string.toast_msg_20,
                                            Toast.LENGTH_LONG).show();
                                    eventBus.post(new BicycleLockCancelEvent());
                                }
                            }
                        });
            } else {
                Toast.makeText(mContext, R.string.toast_msg_location_null, Toast.LENGTH_LONG)
                        .show();
                closeLoaddingDialog();
                eventBus.post(new BicycleLockCancelEvent());
            }
        }
    }

    /**
     * Dismisses only a dialog that is still showing. This lets every exit path call it, even twice
     * in a row.
     */
    private void closeLoaddingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * State 0 schedules another locking call after 3000 ms, and each call sends a new request.
     * State 1 posts success. State 2 asks whether to retry or cancel. For example, replies of 0, 0
     * and then 1 give requests at about 0 s, 3 s and 6 s, plus network time, and the third posts
     * BicycleLockEvent. Any other state only closes the loading dialog. The mContext check makes
     * replies that arrive after destroyController do nothing.
     */
    private void handleLockStatee(LockState lockState) {
        if (mContext == null)
            return;
        if (lockState.getState() == 0) {
            // Lock not finished yet: ask again after a delay
            mHandler.postDelayed(lockingRunnable, 3000);
        } else {
            // Drops any poll still queued, so a final state cannot be followed by another lock
            // request.
            mHandler.removeCallbacks(lockingRunnable);
            closeLoaddingDialog();
            if (lockState.getState() == 1) {
                eventBus.post(new BicycleLockEvent(true, lockState));
            } else if (lockState.getState() == 2) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
                // Not cancelable, so the user must choose, and each choice leads to a retry or a
                // cancel event.
                builder.cancelable(false);
                builder.title(R.string.general_text_8);
                builder.msg(lockState.getMsg());
                builder.positive(R.string.bike_text_14);
                builder.negative(R.string.general_text_3);
                dialog = builder.show(new ConfirmDialogCallback() {
                    @Override
                    public boolean onConfirmDialogCallback(boolean selected) {
                        if (selected) {
                            // The retry reuses mid. locking does not show the loading dialog
                            // again, which was closed above.
                            locking(mid);
                        } else {
                            eventBus.post(new BicycleLockCancelEvent());
                        }
                        dialog.dismiss();
                        return selected;
                    }
                });
            }
        }
    }
}
