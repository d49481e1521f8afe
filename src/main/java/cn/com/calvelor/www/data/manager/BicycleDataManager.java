/*
 * Puts the bicycle server calls and the local bicycle tables behind observables. Each remote
 * method takes a call from RetrofitHelper and composes RxUtil.rxSchedulerHelper and then
 * RxUtil.handleResult, sometimes mapping the result down to one field. Local methods read or write
 * through DatabaseHelper, some on the io scheduler and some fire-and-forget with errors only
 * printed. The order methods depend on mAccount from the base class, loaded in the constructor, to
 * find the user id under which orders are stored.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.BicycleLocation;
import cn.com.calvelor.www.data.model.BicycleLockHistoryInfo;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.request.BicycleLockRequest;
import cn.com.calvelor.www.http.request.BicycleUnlockRequest;
import cn.com.calvelor.www.http.request.BicycleUnlockResultRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLockHistoryRequest;
import cn.com.calvelor.www.http.request.ReportRepairRequest;
import cn.com.calvelor.www.http.response.BicycleGetBicycleIdResponse;
import cn.com.calvelor.www.http.response.BicycleGetBicycleMapResponse;
import cn.com.calvelor.www.http.response.BicycleGetCurrentContractResponse;
import cn.com.calvelor.www.http.response.BicycleQueryUnpayContractResponse;
import cn.com.calvelor.www.http.response.BicycleReportRepairResponse;
import cn.com.calvelor.www.http.response.BicycleUnlockResultResponse;
import cn.com.calvelor.www.http.response.BicycleUploadLocationResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.RxUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * 自行车管理
 */

public class BicycleDataManager extends BaseDataManager {

    /**
     * Built by the factory below, which passes both helpers in; the base constructor then starts
     * loading the account.
     */
    @Inject
    public BicycleDataManager(RetrofitHelper retrofitHelper, DatabaseHelper databaseHelper) {
        super(retrofitHelper, databaseHelper);
    }

    /**
     * 自行车开锁
     * 请求服务器进行开锁操作
     *
     * @return Observable<BicycleUnlockInfo>
     */
    public Observable<BicycleUnlockInfo> bicycleUnlock(BicycleUnlockRequest request) {
        // The final map returns its input unchanged, so subscribers get the BicycleUnlockInfo
        // exactly as it leaves handleResult.
        return mRetrofitHelper.bicycleUnlock(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleUnlockInfo>handleResult())
                .map(new Func1<BicycleUnlockInfo, BicycleUnlockInfo>() {
                    @Override
                    public BicycleUnlockInfo call(BicycleUnlockInfo bicycleUnlockInfo) {
                        return bicycleUnlockInfo;
                    }
                });
    }

    /**
     * 从服务器获取到当前自行车信息并保存
     * 返回自行车信息
     *
     * @return Observable<BicycleInfoBean>
     */
    public Observable<BicycleInfoBean> getCurrentContractFromServer() {
        return mRetrofitHelper.bicycleGetCurrentContract()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleGetCurrentContractResponse>handleResult())
                .map(new Func1<BicycleGetCurrentContractResponse, BicycleInfoBean>() {
                    @Override
                    public BicycleInfoBean call(BicycleGetCurrentContractResponse response) {
                        BicycleInfoBean bean = null;
                        if (response != null)
                            bean = response.getBicycleInfo();

                        if (bean != null)
                            saveBicycleInfo(bean);

                        return bean;
                    }
                });
    }

    /**
     * 自行车上锁
     *
     * @param request 上锁请求车辆参数
     * @return Observable<BicycleLockInfo>
     */
    public Observable<BicycleLockInfo> bicycleLock(BicycleLockRequest request) {
        return mRetrofitHelper.bicycleLock(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleLockInfo>handleResult());
    }

    /**
     * 查询是否存在未支付的订单
     *
     * @return Observable<BicycleQueryUnpayContractResponse>
     */
    public Observable<BicycleQueryUnpayContractResponse> queryUnpayContract() {
        return mRetrofitHelper.bicycleQueryUnpayContract()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleQueryUnpayContractResponse>handleResult());
    }

    /**
     * 开锁/上锁结果
     *
     * @return Observable<BicycleUnlockResultResponse>
     */
    public Observable<BicycleUnlockResultResponse> unlockResult(BicycleUnlockResultRequest request) {
        return mRetrofitHelper.bicycleUnlockResult(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleUnlockResultResponse>handleResult());
    }

    /**
     * 查询自行车Id
     *
     * @return Observable<String>
     */
    public Observable<String> getBicycleId(String qrString) {
        // Turns a scanned QR string into a bicycle id by keeping only that field of the response.
        return mRetrofitHelper.bicycleGetBicycleId(qrString)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleGetBicycleIdResponse>handleResult())
                .map(new Func1<BicycleGetBicycleIdResponse, String>() {
                    @Override
                    public String call(BicycleGetBicycleIdResponse response) {
                        return response.getBicycleId();
                    }
                });
    }

    /**
     * 上报车辆报修
     *
     * @return Observable<Integer>
     */
    public Observable<Integer> reportRepair(ReportRepairRequest request) {
        return mRetrofitHelper.bicycleReportRepair(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleReportRepairResponse>handleResult())
                .map(new Func1<BicycleReportRepairResponse, Integer>() {
                    @Override
                    public Integer call(BicycleReportRepairResponse response) {
                        // Emits only getCancelMine from the response; every other field is
                        // dropped.
                        return response.getCancelMine();
                    }
                });
    }

    /**
     * 请求锁操作的结果
     *
     * @return Observable<DataResponse>
     */
    public Observable<DataResponse> requestLockResult() {
        return mRetrofitHelper.bicycleLockResult()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<DataResponse>handleResult());
    }


    /*==========================后台管理==========================*/

    /*---------------车锁历史记录---------------*/
    /**
     * 上传车锁的历史操作记录
     *
     * @return Observable<MsgResponse>
     */
    public Observable<MsgResponse> uploadBicycleLockHistory(List<BicycleLockHistoryInfo> bicycleLockHistoryInfos) {
        // The list is wrapped in a new request object as given; a null or empty list is passed on
        // unchanged.
        BicycleUploadLockHistoryRequest request = new BicycleUploadLockHistoryRequest();
        request.setBicycleLockHistory(bicycleLockHistoryInfos);
        return mRetrofitHelper.bicycleUploadLockHistory(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /*========================= 数据相关 =================================*/

    /**
     * 从数据库获取订单信息
     *
     * @return Observable<BicycleInfoBean>
     */
    public Observable<BicycleInfoBean> getBicycleInfoFromDB() {
        // Observable.just reads mAccount.getUser() when this method is called, not when the
        // observable is subscribed, so a later account change is not seen by an observable that
        // was already built.
        return Observable.just(mAccount.getUser())
                .flatMap(new Func1<UserBean, Observable<BicycleInfoBean>>() {
                    @Override
                    public Observable<BicycleInfoBean> call(UserBean userBean) {
                        // A missing user or uid falls back to the empty string, so the lookup
                        // still runs; with no user, for example, the query becomes
                        // getBicycleInfoByUid("").
                        String uid = "";
                        if (userBean != null)
                            uid = userBean.getUid();

                        if (uid == null)
                            uid = "";

                        return mDatabaseHelper.getBicycleInfoByUid(uid);
                    }
                });
    }

    /**
     * 设置订单
     */
    public void saveBicycleInfo(BicycleInfoBean bicycleInfoBean) {
        // Null beans are ignored. A user with a uid is required; without one only a log line is
        // written and nothing is stored. The write is fire-and-forget: its Boolean outcome is
        // logged and errors are printed.
        if (bicycleInfoBean != null) {
            if (mAccount.getUser() != null && mAccount.getUser().getUid() != null)
                mDatabaseHelper.setBicycleInfoByUid(mAccount.getUser().getUid(), bicycleInfoBean)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                LogUtil.i("保存自行车订单：" + (aBoolean ? "成功!" : "失败!"));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null)
                                    throwable.printStackTrace();
                            }
                        });
            else
                LogUtil.i("保存自行车订单：用户不存在!");
        }
    }

    /**
     * 保存车锁历史记录
     * 本地数据
     */
    public void setBicycleLockHistory(BicycleLockHistoryInfo infos) {
        if (infos != null) {
            // Only records whose inner history list is non-null and non-empty are written. The
            // write is subscribed on io and the log callback runs on the main thread.
            if (infos.getHistoryInfos() != null && infos.getHistoryInfos().size() != 0)
                mDatabaseHelper.setBicycleLockHistory(infos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                LogUtil.i("保存车锁历史数据" + (aBoolean ? "成功" : "失败"));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
        }

    }

    /**
     * 获取车锁历史数据
     *
     * @return Observable<List<BicycleLockHistoryInfo>>
     */
    public Observable<List<BicycleLockHistoryInfo>> getBicycleLockHistoryInfo() {
        // The database read runs on io and results arrive on the main thread, so UI code can
        // consume them directly.
        return mDatabaseHelper.getBicycleLockHistoryInfos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 删除历史记录
     */
    public void deleteBicycleLockHistoryInfo() {
        // Subscription and callbacks both stay on io, so this returns before the delete finishes
        // and the log line runs off the main thread.
        mDatabaseHelper.delBicycleLockHistoryInfos()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        LogUtil.i("删除车锁历史数据" + (aBoolean ? "成功" : "失败"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /*---------------车辆的位置信息---------------*/
    /**
     * 索要地图上得自行车
     *
     * @param lon 经度
     * @param lat 纬度
     * @return Observable<BicycleGetBicycleMapResponse>
     */
    public Observable<BicycleGetBicycleMapResponse> bicycleGetBicycleMap(double lon, double lat) {
        return mRetrofitHelper.bicycleGetBicycleMap(lat, lon)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleGetBicycleMapResponse>handleResult());
    }

    /**
     * 上传自行车地图定位数据
     *
     * @param bicycleLocations 定位数据
     * @return Observable<BicycleUploadLocationResponse>
     */
    public Observable<BicycleUploadLocationResponse> uploadBicycleLocations(String contract, List<BicycleLocation> bicycleLocations) {
        // Sends a whole batch of points for one contract in a single call.
        return mRetrofitHelper.bicycleUploadLocations(contract, bicycleLocations)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleUploadLocationResponse>handleResult());
    }

    /**
     * 插入数据
     */
    public void insertBicycleLocation(BicycleLocation bicycleLocation) {
        // No scheduler is applied, so the insert runs on the calling thread and nothing is
        // returned to the caller.
        mDatabaseHelper.insertBicycleLoc(bicycleLocation);
    }

    /**
     * 得到数据库得数据
     */
    public Observable<List<BicycleLocation>> getBicycleLocations() {
        // The database read is deferred until subscription and runs on io; the observable emits
        // exactly one list and then completes.
        return Observable.create(new Observable.OnSubscribe<List<BicycleLocation>>() {
            @Override
            public void call(Subscriber<? super List<BicycleLocation>> subscriber) {
                subscriber.onNext(mDatabaseHelper.getBicycleLocations());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * 上传地图位置
     *
     * @return Observable<BicycleUploadLocationResponse>
     */
    public Observable<BicycleUploadLocationResponse> uploadBicycleLocation(BicycleLocation loc) {
        // Uploads a single point, taking the contract id, longitude and latitude from that point
        // itself.
        return mRetrofitHelper.bicycleUploadLocation(loc.getContractId(), loc.getLng(), loc.getLat())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleUploadLocationResponse>handleResult());
    }

    /**
     * 删除已经上传的定位数据
     */
    public void deleteBicycleLocations(List<BicycleLocation> bicycleLocations) {
        // A null or empty list is skipped, so the database helper is only called when there is
        // something to delete; like the insert, this runs on the calling thread.
        if (bicycleLocations != null && bicycleLocations.size() != 0)
            mDatabaseHelper.deleteBicycleLocations(bicycleLocations);
    }
}
