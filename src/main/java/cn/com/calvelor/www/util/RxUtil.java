/*
 * Provides RxJava 1 transformers for network calls: rxSchedulerHelper moves subscription work and
 * result delivery onto different schedulers, and handleResult unwraps an HttpResponse into its
 * data payload or turns it into an ApiException error. handleResult also has side effects for each
 * response it maps. It forwards any heartbeat to the badge manager, hands the extra data to
 * StencilManager on success, and on code -10001 opens the login screen and logs the account out.
 * createData wraps one value as an Observable that emits it and completes. Network exceptions from
 * upstream are mapped to messages the user can read in the error branch of the same flatMap.
 */
package cn.com.calvelor.www.util;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.data.remote.HttpResponse;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.stencil.StencilManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class RxUtil {

    /**
     * Rx线程调度器
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        // Applied with compose(); the subscription work is moved onto the Schedulers.io() scheduler and
        // the results are delivered on the AndroidSchedulers.mainThread() scheduler.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Chooses the outcome by response code. Code 0 emits the payload. Code -10001 starts login and
     * fails. Codes -10000 to -1 toast the message and fail with an empty message. Any other code
     * fails with the server message. For example, code -5 shows msg as a toast and fails with
     * errCode -5, while code 3 fails with ApiException(msg) and errCode 3.
     */
    public static <T extends DataResponse> Observable.Transformer<HttpResponse<T>, T> handleResult() {
        return new Observable.Transformer<HttpResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResponse<T>> observable) {

                // This three-function flatMap maps each upstream item, the upstream error and the
                // upstream completion to inner observables, in that order of arguments.
                return observable.flatMap(new Func1<HttpResponse<T>, Observable<T>>() {

                    @Override
                    public Observable<T> call(HttpResponse<T> response) {
                        Observable<T> result;

                        // The heartbeat is forwarded whatever the code is, so it is sent on error
                        // responses too. A response whose getData() is null sends no heartbeat.
                        if (response != null && response.getData() != null) {
                            DataResponse.Heart heart = response.getData().getHeart();
                            if (heart != null) {
                                BaseApplication.getAppComponent().badgeManager().sendHeartBeat(heart);
                            }
                        }

                        if (response.getCode() == 0) {
                            //模板的每次申请服务器放回的额外数据
                            ExtraDataInfo extra = response.getData().getExtra();
                            // The extra data from each successful response is passed to
                            // StencilManager, even when it is null.
                            StencilManager.getInstance().setExtra(extra);

                            T data = response.getData();
                            // The server message is copied onto the payload so that subscribers
                            // can read it from the value they receive in onNext.
                            data.setResponseMsg(response.getMsg());
                            result = createData(data);
                        } else if (response.getCode() == -10001) {
                            // The login screen is started before the error is emitted, so it opens
                            // whatever the subscriber does with the error.
                            AccountActivity.startLogin(BaseApplication.getInstance(), true);
                            PreferencesHelper helper = new PreferencesHelper(BaseApplication.getInstance());
                            // account_sid is read before onLogout runs. A null value selects the
                            // message asking the user to log in. Any other value selects the
                            // message saying the account is logged in on another device.
                            String account_sid = helper.getStringValue("account_sid");
                            BaseApplication.getAppComponent().accountDataManager().onLogout();
                            if (account_sid == null) {
                                ApiException apiException = new ApiException("请您登录后再试");
                                apiException.setErrCode(-10001);
                                result = Observable.error(apiException);
                            } else {
                                ApiException apiException = new ApiException("当前账号正在其他设备上登录。如非本人操作，请重新登录并修改密码。");
                                apiException.setErrCode(-10001);
                                result = Observable.error(apiException);
                            }
                        } else if (response.getCode() < 0 &&
                                response.getCode() >= -10000) {
                            // The message is already shown here as a toast, so the exception
                            // carries an empty message and only the code.
                            ToastUtil.show(response.getMsg());
                            ApiException apiException = new ApiException("");
                            apiException.setErrCode(response.getCode());
                            result = Observable.error(apiException);
                        } else {
                            ApiException apiException = new ApiException(response.getMsg());
                            apiException.setErrCode(response.getCode());
                            result = Observable.error(apiException);
                        }
                        return result;
                    }
                }, new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable throwable) {
                        // TimeoutException, UnknownHostException and ConnectException all map to
                        // the network-check message, and SocketTimeoutException maps to the
                        // timeout message. Any other throwable passes through unchanged. None of
                        // these mapped errors set an errCode.
                        if (throwable instanceof TimeoutException) {
                            return Observable.error(new ApiException("请检查您的网络连接"));
                        } else if (throwable instanceof UnknownHostException) {
                            return Observable.error(new ApiException("请检查您的网络连接"));
                        } else if (throwable instanceof ConnectException) {
                            return Observable.error(new ApiException("请检查您的网络连接"));
                        } else if (throwable instanceof SocketTimeoutException) {
                            return Observable.error(new ApiException("网络连接超时，请稍后再试"));
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                }, new Func0<Observable<T>>() {
                    @Override
                    public Observable<T> call() {
                        return null;
                    }
                });
            }
        };
    }

    /**
     * The value is emitted once and then completion follows, at each subscription, and every
     * subscriber receives the same instance. An exception thrown by the subscriber's onNext or
     * onCompleted is routed to its onError.
     */
    public static <T> Observable<T> createData(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
