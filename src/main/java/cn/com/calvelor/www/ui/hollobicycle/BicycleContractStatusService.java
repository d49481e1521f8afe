/*
 * Runs a background check for a bicycle ride that has been locked but not yet settled, and opens
 * the locked-ride screen when one is found. Binding the service through bind creates a listener
 * and registers it on the event bus, and onUnbind unregisters it. Account changes, app foreground,
 * home start and a bicycle state change from 3 to 2 each trigger a check, but only for a signed-in
 * user with a uid. The checker queries unpaid contracts and, when the bicycle is reported locked,
 * waits for a lock result before starting BicycleLockedActivity with the balance and charge.
 */
package cn.com.calvelor.www.ui.hollobicycle;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.http.response.BicycleQueryUnpayContractResponse;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.event.AccountChangeListener;
import cn.com.calvelor.www.ui.event.BicycleStatusEvent;
import cn.com.calvelor.www.ui.event.BicycleStatusListener;
import cn.com.calvelor.www.ui.event.HomeStartedListener;
import cn.com.calvelor.www.ui.event.ForegroundEvent;
import cn.com.calvelor.www.ui.event.HomeStartedEvent;
import cn.com.calvelor.www.ui.event.ForegroundListener;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity;
import cn.com.calvelor.www.util.EventBusUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 检测骑车是否已经锁车
 * 检测是否有待处理的订单，返回锁车信息界面
 *
 */

public class BicycleContractStatusService extends Service {
    private ContractStatusListener contractStatusListener;
    /**
     * One static connection is shared by bind and unbind so that both calls use the same object;
     * its callbacks do nothing.
     */
    public static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {}

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Uses the application context, which the checker later uses to start the locked-ride
        // screen. No binder is returned to clients.
        contractStatusListener = new ContractStatusListener(getApplicationContext());
        contractStatusListener.register();
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (contractStatusListener != null) {
            contractStatusListener.unregister();
        }
        return true;
    }
    public static void bind(Context context){
        context.bindService(new Intent(context, BicycleContractStatusService.class), connection,
                Context.BIND_AUTO_CREATE);
    }
    public static void unbind(Context context){
        // Exceptions are swallowed, so a call made when the service is not bound, where
        // unbindService throws, has no effect.
        try {
            context.unbindService(connection);
        } catch (Exception e) {}
    }

    public class ContractStatusListener implements BicycleStatusListener, AccountChangeListener, ForegroundListener, HomeStartedListener {

        private ContractChecker statusChecker;
        private Context context;
        /**
         * Last bicycle state seen. It starts at 0, so the first event can never trigger a refresh.
         */
        private int bicycleState;

        ContractStatusListener(Context context) {
            this.context = context;
            statusChecker = new ContractChecker(context);
        }

        public void register() {
            EventBusUtil.register(this);
        }

        public void unregister() {
            EventBusUtil.unregister(this);
        }

        @Override
        public void onBicycleStatusChanged(BicycleStatusEvent event) {
            // Refreshes only on the change from 3 to 2: states 3 then 2 trigger a check, while 2
            // then 2 or 1 then 2 do not. The state is stored after the comparison so the next
            // event is compared with this one.
            if (bicycleState == 3 && event.getState().getBicycle() == 2) {
                refreshContract();
            }
            this.bicycleState = event.getState().getBicycle();
        }

        @Override
        public void onAccountChanged(AccountChangeEvent event) {
            refreshContract();

        }

        @Override
        public void onForeground(ForegroundEvent event) {
            refreshContract();

        }

        @Override
        public void onHomeStarted(HomeStartedEvent event) {
            refreshContract();
        }

        private void refreshContract(){
            AccountDataManager accountDataManager = BaseApplication.getAppComponent().accountDataManager();
            // Every trigger ends up here, and without an account, a user or a non-empty uid the
            // check is skipped.
            if(accountDataManager.getAccount() != null && accountDataManager.getAccount().getUser() != null &&
                !TextUtils.isEmpty(accountDataManager.getAccount().getUser().getUid())){
                statusChecker.checkContract();
            }
        }

    }

    private class ContractChecker {
        private Context context;
        /**
         * unpaySubscription also serves as a busy flag, since new checks are skipped while it is
         * live; lockSubscription tracks the wait for a lock result.
         */
        private Subscription unpaySubscription, lockSubscription;
        private ContractChecker(Context context) {
            this.context = context;
        }

        private void checkContract() {
            // A new query starts only if none exists or the last one has finished, so repeated
            // events do not stack requests.
            if ((unpaySubscription == null || unpaySubscription.isUnsubscribed())) {
                unpaySubscription = BaseApplication.getAppComponent().bicycleDataManager().queryUnpayContract()
                                    .subscribe(new Action1<BicycleQueryUnpayContractResponse>(){
                                        @Override
                                        public void call(BicycleQueryUnpayContractResponse response) {
                                            // Only a locked value of 1 leads on to the lock wait,
                                            // and the unpaid query stays subscribed until that
                                            // wait finishes; any other response ends it so the
                                            // next event can check again.
                                            if(response != null && response.getBicycleLocked() == 1){
                                                BicycleLockInfo info = new BicycleLockInfo();
                                                info.setState(response.getBicycleLocked());
                                                info.setBalance(response.getBalance());
                                                info.setCharge(response.getCharge());
                                                waitLockResult(info);
                                            }else{
                                                unsubscribeQuietly(unpaySubscription);
                                            }
                                        }
                                    }, new Action1<Throwable>(){
                                        @Override
                                        public void call(Throwable throwable) {
                                            // On failure the query is ended so a later event can
                                            // retry, and nothing is shown.
                                            unsubscribeQuietly(unpaySubscription);
                                            if(throwable != null) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    });
            }
        }

        private void waitLockResult(final BicycleLockInfo info) {
            lockSubscription = BaseApplication.getAppComponent().bicycleDataManager().requestLockResult()
                    .subscribe(new Action1<DataResponse>(){
                        @Override
                        public void call(DataResponse dataResponse) {
                            // Both subscriptions are ended before the screen opens, so a later
                            // check can start a fresh query.
                            unsubscribeQuietly(lockSubscription);
                            unsubscribeQuietly(unpaySubscription);
                            openLockedScreen(info);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            unsubscribeQuietly(lockSubscription);
                            unsubscribeQuietly(unpaySubscription);
                            if(throwable != null) {
                                throwable.printStackTrace();
                            }
                            // An error still opens the locked screen, using the info from the
                            // unpaid-contract response.
                            openLockedScreen(info);
                        }
                    });

        }

        private void openLockedScreen(BicycleLockInfo info) {
            BicycleLockedActivity.start(context, info);
        }

        private void unsubscribeQuietly(Subscription subscription) {
            // Skips null and finished subscriptions, so the callbacks can call it on either
            // subscription at any point.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

}
