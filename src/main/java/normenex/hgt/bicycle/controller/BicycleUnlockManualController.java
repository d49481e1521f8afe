/*
 * Runs a manual bicycle unlock: a GPS prompt at start, a confirm dialog, then an unlock request
 * with the current location that is repeated every interval while the server answers state 0.
 * Results leave only as events on the application's shared EventBus. The stored id, the shared
 * dialog field and the handler carry state from unLock to the confirm callback, the response
 * listener and the poll runnable; intController must run first, and destroyController ends
 * polling.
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

public class BicycleUnlockManualController implements IBicycleUnlockController {

    private Context mContext;
    private EventBus eventBus;
    /**
     * Each show overwrites this, so destroyController dismisses only the last dialog shown.
     */
    private Dialog dialog;
    /**
     * Bound to the constructing thread's Looper, so polls run on that thread.
     */
    private Handler handler = new Handler();
    private LoadingDialog loadingDialog;
    /**
     * Poll delay in milliseconds: a state-0 reply at t=0 sends the next unlock request at about
     * t=5s.
     */
    private int interval = 5000;
    /**
     * Read by the confirm callback and by each poll, so a later unLock retargets a running poll.
     */
    private String id;
    /**
     * Static, so every instance sends the same type.
     */
    private static int type = 0;

    @Override
    public void intController(Context context) {
        mContext = context;
        eventBus = ((HgtApplication) mContext.getApplicationContext()).getEventBus();
        loadingDialog = new LoadingDialog(mContext);

        boolean isOpen = PhoneUtils.isGPSValid(context);
        // Prompts only when GPS is off; confirming opens the system location settings, and either
        // button closes the dialog.
        if (!isOpen) {
            final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.title(R.string.general_text_8);
            builder.msg(R.string.require_gps_msg);
            builder.positive(R.string.general_text_2);
            builder.negative(R.string.general_text_3);
            dialog = builder.show(new ConfirmDialogCallback() {
                @Override
                public boolean onConfirmDialogCallback(boolean confirmed) {
                    if (confirmed) {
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
        // A null mContext makes late unlock replies return early, and a null eventBus drops late
        // charge or info replies.
        handler.removeCallbacks(pullingRunnable);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        dialog = null;
        mContext = null;
        eventBus = null;
        handler = null;
    }

    @Override
    public String getUseExplain() {
        return mContext.getResources().getString(R.string.bike_text_25);
    }

    @Override
    public void getBicycleCharge() {
        VolleyRequestHelper.getInstance().bicycleChargeStandard(new OnRequestFinishListener<ChargeInfo>() {
            @Override
            public void onRequestFinished(ChargeInfo response, ResponsAttachInfo info, VolleyError error) {
                if (response != null && eventBus != null) {
                    eventBus.post(new ObtainChargeInfoEvent(response, info, error));
                }
            }
        });
    }

    @Override
    public void getBicycleInfo(String id) {
        VolleyRequestHelper.getInstance().bicycleGetBicycleInfo(id, new OnRequestFinishListener<BicycleInfo>() {
            @Override
            public void onRequestFinished(BicycleInfo bcInfo, ResponsAttachInfo info, VolleyError error) {
                // Only a body with code 0 reaches subscribers; other outcomes stay silent.
                if (bcInfo != null && info.getCode() == 0 && eventBus != null) {
                    eventBus.post(new ObtainBicycleInfoEvent(bcInfo));
                }
            }
        });
    }

    @Override
    public void unLock(String id) {
        this.id = id;
        // When offline, only a toast shows and no request is sent.
        if (!DeviceUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
        } else {
            openUnlockDialog();
        }
    }

    private void openUnlockDialog() {
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext);
        builder.title(R.string.general_text_8);
        builder.msg(R.string.bike_text_10);
        builder.positive(R.string.general_text_2);
        builder.negative(R.string.general_text_3);
        dialog = builder.show(new ConfirmDialogCallback() {
            @Override
            public boolean onConfirmDialogCallback(boolean confirmed) {
                if (confirmed) {

                    // Shown before the location check and hidden again when the location is null.
                    loadingDialog.show();
                    // Location is the application's cached value at confirm time; with none, no
                    // request is sent.
                    HgtApplication application = (HgtApplication) mContext.getApplicationContext();
                    Location location = application.getLocation();

                    if (location == null) {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, R.string.toast_msg_location_null, Toast.LENGTH_LONG).show();
                    } else {
                        VolleyRequestHelper.getInstance().bicycleUnlock(id, location, type, unLockListener);
                    }
                }
                // Both buttons close this dialog; after confirm, the loading dialog stays up until
                // a reply arrives.
                dialog.dismiss();
                return false;
            }
        });
    }

    private OnRequestFinishListener unLockListener = new OnRequestFinishListener<UnlockModel>() {
        @Override
        public void onRequestFinished(UnlockModel response, ResponsAttachInfo info, VolleyError error) {
            // Null only after destroyController, so a reply that arrives after teardown stops
            // here.
            if (mContext == null) {
                return;
            }
            if (response != null && info.getCode() == 0) {
                // State 0 means the lock is not yet open: the same request is repeated after
                // interval, with the loading dialog still up. A state other than 0 or 1 neither
                // polls nor dismisses it.
                if (response.getState() == 0) {
                    handler.postDelayed(pullingRunnable, interval);
                } else if (response.getState() == 1) {
                    /** 开锁成功 **/
                    eventBus.post(new BicycleUnlockEvent(true));
                    // Clears any queued poll, so no further request goes out after success is
                    // posted.
                    handler.removeCallbacks(pullingRunnable);
                    loadingDialog.dismiss();

                }

            } else if (info != null) {
                // Reached when attach info exists but the body is missing or the code is not 0;
                // the server's message is shown and no unlock event is posted.
                loadingDialog.dismiss();
                ConfirmDialogBuilder msgBuilder = new ConfirmDialogBuilder(mContext);
                msgBuilder.title(R.string.general_text_8);
                msgBuilder.msg(info.getMsg());
                msgBuilder.positive(R.string.general_text_2);
                msgBuilder.btnMode(1);
                dialog = msgBuilder.show(new ConfirmDialogCallback() {

                    @Override
                    public boolean onConfirmDialogCallback(boolean confirmed) {
                        dialog.dismiss();
                        return confirmed;
                    }
                });

            } else {
                /** 开锁失败 **/
                loadingDialog.dismiss();
                // This is the only branch that posts a failed unlock event, and it runs only when
                // no attach info came back.
                eventBus.post(new BicycleUnlockEvent(false));
                // Any request failure posts a failed unlock.
                handler.removeCallbacks(pullingRunnable);
                Toast.makeText(mContext, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Each run re-reads the cached location and re-sends the unlock with the stored id and
     * unLockListener, so a state-0 reply schedules the next run.
     */
    private Runnable pullingRunnable = new Runnable() {
        @Override
        public void run() {
            HgtApplication application = (HgtApplication) mContext.getApplicationContext();
            Location location = application.getLocation();
            VolleyRequestHelper.getInstance().bicycleUnlock(id, location, type, unLockListener);
        }
    };
}
