/*
 * Shows a dialog that confirms a bicycle lock and cannot be cancelled. showLock takes the lock
 * info and shows nothing when either the context or the info is null. The confirm button sets the
 * cached account balance to the lock info balance minus the ride charge and announces the change.
 * It then dismisses the dialog, requests the lock result, finishes the host activity, posts a
 * lock-finished event half a second later and starts the location upload service. When no account
 * is loaded, it only dismisses the dialog and finishes the activity.
 */
package cn.com.calvelor.www.ui.hollobicycle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.ui.event.AccountChangedEvent;
import cn.com.calvelor.www.ui.event.LockFinishedEvent;
import cn.com.calvelor.www.ui.hollobicycle.service.UploadLocationSetvice;
import cn.com.calvelor.www.ui.profile.activity.NormenexRechargeActivity;
import cn.com.calvelor.www.util.EventBusUtil;

import rx.functions.Action1;

public class BicycleLockDialog extends Dialog{

    private View contentView;
    private Context context;
    private Unbinder unbinder;

    private BicycleLockInfo lockInfo;

    public BicycleLockDialog(Context context) {
        super(context, R.style.CustomDialog2);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = View.inflate(context, R.layout.dialog_bicycle_lock,null);
        // Neither the back key nor an outside touch closes the dialog, so from the user's side
        // only the confirm button does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        unbinder = ButterKnife.bind(this,contentView);
        setContentView(contentView);
    }

    @OnClick({R.id.bicycle_lock_confirm_button}) void onConfirmClick(View v) {

        // lockInfo must be set before this runs, and context must be an Activity, because it is
        // cast to one further down.
        final BicycleDataManager dataManager = BaseApplication.getAppComponent().bicycleDataManager();
        if (dataManager != null && dataManager.getAccount() != null) {
            AccountBean accountBean = dataManager.getAccount();
            if (accountBean != null) {
                // Deduct the ride charge from the cached balance
                accountBean.setBalance(lockInfo.getBalance() - lockInfo.getCharge());
                dataManager.updateAccount();
                EventBusUtil.post(new AccountChangedEvent(accountBean));
                if (accountBean.getBalance() < 0) {
                    NormenexRechargeActivity.start(context);
                }
            }

            dismiss();

            subscribeLockResult();

            ((Activity) context).finish();

            // The Handler is tied to the looper of the thread handling the click, so the event is
            // posted on that thread 500 ms after the activity is asked to finish.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(this);
                    EventBusUtil.post(new LockFinishedEvent());
                }
            },500);

            UploadLocationSetvice.start(context);
        } else {
            dismiss();
            ((Activity) context).finish();
        }
    }

    private void subscribeLockResult() {
        BicycleDataManager dataManager = BaseApplication.getAppComponent().bicycleDataManager();
        // The success callback does nothing with the result, and the error callback only prints
        // the stack trace.
        dataManager.requestLockResult().subscribe(new Action1<DataResponse>() {
            @Override
            public void call(DataResponse lockResult) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable != null) throwable.printStackTrace();
            }
        });
    }

    public void setLockInfo(BicycleLockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    public static void showLock(Context context,BicycleLockInfo lockInfo) {
        if (context != null && lockInfo != null) {
            BicycleLockDialog dialog = new BicycleLockDialog(context);
            dialog.setLockInfo(lockInfo);
            dialog.show();
        }
    }
}
