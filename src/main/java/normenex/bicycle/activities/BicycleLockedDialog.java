/*
 * Shown after a bicycle is locked, with the lock result passed in as a serialized LockResponse
 * under "data". On creation it clears the stored app heart data, stops the beacon receiver,
 * removes the user's cached bicycle data, and deducts the ride charge from the cached bicycle
 * balance before saving the sign-in info. With no signed-in account it finishes at once.
 * Confirming opens the recharge screen when the returned balance is below the charge, and any
 * click closes the dialog. BicycleLockedEvent is posted in onDestroy, so listeners receive it
 * however the dialog closes.
 */
package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import normenex.bicycle.ble.BeaconReceiver;
import normenex.bicycle.events.BicycleLockedEvent;
import normenex.bicycle.http.responses.LockResponse;
import normenex.bicycle.models.BicycleAccount;
import normenex.hgt.android.R;
import normenex.hgt.android.models.Account;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.dao.orms.AppGeneralDao;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;
import normenex.hgt.dao.orms.SignInfoDao;
import normenex.hgt.https.response.SignInfoResponse;

public class BicycleLockedDialog extends AppCompatActivity implements View.OnClickListener {

    private TextView confirmBtn;

    private LockResponse response;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_le_beacon);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

        // The dialog must be started through openDialog; both the balance update below and onClick
        // read this response.
        response = (LockResponse) getIntent().getExtras().get("data");
        clearHeartData();

        BeaconReceiver.beaconStop(this);

        SignInfoResponse signInfoResponse = ((HgtApplication) getApplicationContext()).getSignInfo();
        Account account = null;
        if (signInfoResponse != null) {
            account = signInfoResponse.getAccount();
        }
        if (account != null) {
            BicycleSimpleDataDao dao = new BicycleSimpleDataDao();
            dao.removeBicyceInfo(account.getUser().getUid());
            if (account.getBicycleAccount() != null) {
                //修改用户余额
                BicycleAccount bicycleAccount = account.getBicycleAccount();
                // Example: a cached balance of 10 with a charge of 3 becomes 7. Only the account
                // object inside signInfoResponse changes here, and SignInfoDao.update then stores
                // the whole response.
                bicycleAccount.setBalance(bicycleAccount.getBalance() - response.getCharge());
                SignInfoDao signInfoDao = new SignInfoDao();
                signInfoDao.update(signInfoResponse);
            }
        } else {
            finish();
        }
    }


    private void clearHeartData() {
        AppGeneralDao dao = new AppGeneralDao();
        dao.removeAppHeart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((HgtApplication) getApplicationContext()).getEventBus().post(new BicycleLockedEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // The comparison uses the balance and charge from the server's lock response, not the
        // cached account.
        if (v.getId() == R.id.confirm_btn) {
            // 余额小于计费时跳转充值界面
            if (response.getBalance() < response.getCharge()) {
                Intent intent = new Intent(this, BicycleChargeActivity.class);
                startActivity(intent);
            }

        }
        // Runs for any click, so the recharge screen opens on top as this dialog closes.
        finish();

    }


    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
     * a context that is not an activity.
     */
    public static void openDialog(Context context, LockResponse lockResponse, boolean isNewTask) {
        Intent intent = new Intent(context, BicycleLockedDialog.class);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", lockResponse);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
