/*
 * Drives an automatic bicycle unlock: after a GPS check at setup, unLock checks connectivity and
 * asks the user to confirm. It then sends an unlock request with the application's current
 * location, and re-sends it every five seconds while the server reports the state as pending.
 * Every unlock reply goes through one shared listener, which dismisses the loading dialog when
 * done and posts a BicycleUnlockEvent on the application EventBus on success and on some failures.
 * Charge and bicycle info requests post their own events on the same bus. intController must run
 * first, since it sets the context, bus and loading dialog the other methods use;
 * destroyController clears them and stops polling.
 */
package normenex.hgt.bicycle.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.eventbus.EventBus;

import normenex.hgt.android.R;
import normenex.hgt.android.models.Location;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.dialogs.LoadingDialog;
import normenex.hgt.bicycle.events.BicycleUnlockEvent;
import normenex.hgt.bicycle.events.ObtainBicycleInfoEvent;
import normenex.hgt.bicycle.events.ObtainChargeInfoEvent;
import normenex.hgt.bicycle.models.BicycleInfo;
import normenex.hgt.bicycle.models.ChargeInfo;
import normenex.hgt.bicycle.models.UnlockModel;
import normenex.hgt.https.VolleyRequestHelper;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleUnlockAutoController implements IBicycleUnlockController {

    private BicycleInfo bicycleInfo;
    private EventBus eventBus;
    private Context mContext;
    /**
     * Created on the constructing thread's Looper, so queued polls run on that thread;
     * destroyController sets it to null, which the pending-reply branch checks.
     */
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds between unlock polls: 5 * 1000 = 5000 ms.
     */
    private int interval = 5 * 1000;
    private Dialog dialog;
    private String id;
    private LoadingDialog loadingDialog;
    /**
     * Set when the loading dialog is cancelled and cleared when the user confirms an unlock; while
     * set, a pending reply schedules no further poll.
     */
    private boolean cancelled;
    /**
     * Passed unchanged as the type argument of the first unlock request and of each poll.
     */
    private static int type = 2;;

    @Override
    public void intController(Context context) {

        this.mContext = context;

        eventBus = ((HgtApplication) context.getApplicationContext()).getEventBus();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the loading dialog stops any pending poll, and the reply to a request
                // already in flight schedules no new one.
                cancelled = true;
                handler.removeCallbacks(pullingRunnable);
            }
        });

        // The prompt appears only when GPS is reported invalid; the positive button opens the
        // system GPS settings, and either button dismisses the prompt.
        boolean isGPSValid = PhoneUtils.isGPSValid(context);
        if (!isGPSValid) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.title(R.string.general_text_8);
            builder.msg(R.string.require_gps_msg);
            builder.positive(R.string.general_text_2);
            builder.negative(R.string.general_text_3);

            dialog = builder.show(new ConfirmDialogCallback() {

                @Override
                public boolean onConfirmDialogCallback(boolean ok) {
                    if (ok) {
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
        // Queued polls are removed before the handler is nulled, because calling removeCallbacks
        // after nulling would throw; a reply still in flight then finds a null handler and
        // schedules nothing.
        handler.removeCallbacks(pullingRunnable);
        this.dialog = null;
        this.mContext = null;
        this.eventBus = null;
        this.handler = null;
    }

    @Override
    public String getUseExplain() {
        return mContext.getResources().getString(R.string.bike_text_2);
    }

    @Override
    public void getBicycleCharge() {
        VolleyRequestHelper.getInstance().bicycleChargeStandard(new OnRequestFinishListener<ChargeInfo>() {

            @Override
            public void onRequestFinished(ChargeInfo chargeInfo, ResponsAttachInfo info, VolleyError err) {
                // The event is posted only when a ChargeInfo arrived and the controller is not
                // destroyed, so a failed request posts nothing.
                if (chargeInfo != null && eventBus != null) {
                    eventBus.post(new ObtainChargeInfoEvent(chargeInfo, info, err));
                }
            }
        });
    }

    @Override
    public void getBicycleInfo(String id) {
        VolleyRequestHelper.getInstance().bicycleGetBicycleInfo(id, new OnRequestFinishListener<BicycleInfo>() {

            public void onRequestFinished(BicycleInfo bcInfo, ResponsAttachInfo info, VolleyError err) {
                // The info is cached in bicycleInfo and announced only on a code-0 reply that
                // carries data; any other reply is dropped silently.
                if (bcInfo != null && info.getCode() == 0 && eventBus != null) {
                    bicycleInfo = bcInfo;
                    eventBus.post(new ObtainBicycleInfoEvent(bcInfo));
                }
            }
        });
    }

    @Override
    public void unLock(String id) {
        // Stored before the network check so that the confirm dialog and every later poll send the
        // same id.
        this.id = id;
        if (!DeviceUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
            return;
        }

        openUnlockDialog();
    }

    private void openUnlockDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
        builder.title(R.string.general_text_8);
        builder.msg(R.string.bike_text_10);
        builder.positive(R.string.general_text_2);
        builder.negative(R.string.general_text_3);

        dialog = builder.show(new ConfirmDialogCallback() {

            @Override
            public boolean onConfirmDialogCallback(boolean ok) {
                if (ok) {
                    loadingDialog.setText(R.string.bike_text_41);
                    // Reset here so that a cancellation from an earlier attempt does not block
                    // this attempt's polling.
                    cancelled = false;
                    loadingDialog.show();

                    // 发送解锁请求
                    Location location = ((HgtApplication) mContext.getApplicationContext()).getLocation();
                    // Without a location no request is sent, so the loading dialog is closed at
                    // once and a toast explains why.
                    if (location == null) {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, R.string.toast_msg_location_null, Toast.LENGTH_LONG).show();
                    } else {
                        VolleyRequestHelper.getInstance().bicycleUnlock(id, location, type, unLockListener);
                    }

                }
                dialog.dismiss();
                return false;
            }
        });
    }

    private OnRequestFinishListener unLockListener = new OnRequestFinishListener<UnlockModel>() {
        @Override
        public void onRequestFinished(UnlockModel data, ResponsAttachInfo info, VolleyError err) {
            // Branches are tried in order: a code-0 reply with data drives polling; any other
            // reply with attach info shows its message; a failure with no network response reports
            // failure and stops polling; any remaining failure only reports failure.
            if (data != null && info.getCode() == 0) {
                // state 0: still pending, poll again; state 1: unlocked
                if (data.getState() == 0) {
                    // handler is null after destroyController, so a late pending reply schedules
                    // nothing.
                    if (handler != null && !cancelled) {
                        handler.postDelayed(pullingRunnable, interval);
                    }
                } else if (data.getState() == 1) {
                    eventBus.post(new BicycleUnlockEvent(true));
                    // Drops a poll that may still be queued, so no request follows a completed
                    // unlock.
                    handler.removeCallbacks(pullingRunnable);
                    loadingDialog.dismiss();
                }
            } else if (info != null) {
                // The server's message is shown as-is in a one-button dialog, and no
                // BicycleUnlockEvent is posted on this path.
                loadingDialog.dismiss();
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
                builder.title(R.string.general_text_8);
                builder.msg(info.getMsg());
                builder.positive(R.string.general_text_2);
                builder.btnMode(1);

                dialog = builder.show(new ConfirmDialogCallback() {

                    @Override
                    public boolean onConfirmDialogCallback(boolean ok) {
                        dialog.dismiss();
                        return ok;
                    }
                });
            } else if (err.networkResponse == null) {
                loadingDialog.dismiss();
                eventBus.post(new BicycleUnlockEvent(false));
                handler.removeCallbacks(pullingRunnable);
                // Reuses the no-network toast that unLock shows before any request is made.
                Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
            } else {
                loadingDialog.dismiss();
                eventBus.post(new BicycleUnlockEvent(false));
            }
        }
    };

    /**
     * Each run re-reads the current location and reuses unLockListener, so each pending reply
     * schedules the next request 5000 ms later until a state-1 reply, a failure or a cancel stops
     * the chain.
     */
    private Runnable pullingRunnable = new Runnable() {
        @Override
        public void run() {
            Location location = ((HgtApplication) mContext.getApplicationContext()).getLocation();
            VolleyRequestHelper.getInstance().bicycleUnlock(id, location, type, unLockListener);
        }
    };
}
