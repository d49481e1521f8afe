/*
 * Keeps the shuttle line list in memory and reaches the network and the local ticket database for
 * shuttle data. getShuttleLinePage throttles line fetches to one every ten minutes unless forced.
 * On a non-empty result it rebuilds both mShuttleLines and mShuttleLineIdMap, stores a
 * bounding-box centre on each line, and then notifies registered listeners. Paid tickets fetched
 * from the network are also written to the database under the current user's uid. The remaining
 * calls either go straight to RetrofitHelper, through RxUtil's scheduler and result transformers,
 * or to DatabaseHelper, most of them after empty-input guards.
 */
package cn.com.calvelor.www.data.manager;

import android.text.TextUtils;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.model.ShuttleStation;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.request.CheckShuttleTicketRequest;
import cn.com.calvelor.www.http.response.GetPaidShuttleTicketResponse;
import cn.com.calvelor.www.http.response.GetShuttleLineResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.ShuttleRealTimePositionResponse;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.RxUtil;

import com.baidu.mapapi.model.LatLng;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shuttle 数据仓库
 */

@Singleton
public class ShuttleDataManager extends BaseDataManager {

    /**
     * Measured in seconds, matching the second-based timestamps in getShuttleLinePage: 10 * 60 =
     * 600.
     */
    private static final int REFRESH_SHUTTLE_LINE_PAGE_INTERVAL = 10 * 60;//获取线路的间隔是10分钟（秒）

    /**
     * Starts at 0, so the first call always passes the throttle, since now - 0 is far above 600.
     */
    private long mGetShuttleLineTimestamp = 0;//上次获取线路页的时间（秒）
    /**
     * The getters return this instance itself, not a copy, so callers see it cleared and refilled
     * in place on each non-empty refresh.
     */
    private List<ShuttleLineBean> mShuttleLines = new ArrayList<>();//线路列表
    /**
     * Rebuilt together with mShuttleLines; if two lines share an id, the later one in the list
     * wins.
     */
    private Map<String, ShuttleLineBean> mShuttleLineIdMap = new LinkedHashMap<>();//id——》线路bean
    /**
     * An ArrayList, so the same listener can be added twice and is then notified twice; each
     * remove call drops a single occurrence.
     */
    private List<OnShuttleLineRefreshListener> mShuttleLineRefreshListener = new ArrayList<>();
    private AccountDataManager mAccountDataManager;

    /**
     * 线路刷新监听器
     */
    public interface OnShuttleLineRefreshListener {
        void onShuttleLineRefresh();
    }

    @Inject
    public ShuttleDataManager(RetrofitHelper retrofitHelper, DatabaseHelper helper, AccountDataManager accountDataManager) {
        super(retrofitHelper, helper);
        mAccountDataManager = accountDataManager;
    }

    /**
     * True only if there is an account, it has a user, and that user's uid is non-empty; this is
     * the guard before paid tickets are cached.
     */
    private boolean isUserEffective() {
        return mAccountDataManager.getAccount() != null
                && mAccountDataManager.getAccount().getUser() != null
                && !TextUtils.isEmpty(mAccountDataManager.getAccount().getUser().getUid());
    }

    /**
     * 获取线路列表
     *
     * @return list
     */
    public List<ShuttleLineBean> getShuttleLines() {
        return mShuttleLines;
    }

    public Map<String, ShuttleLineBean> getShuttleLineIdMap() {
        return mShuttleLineIdMap;
    }

    /**
     * 创建快捷巴士签约
     */
    public Observable<ShuttlePaymentContractBean> createContractShuttle(String userId) {
        return mRetrofitHelper
                .createContractShuttle(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
    }

    /**
     * 获取快捷巴士的线路页
     */
    public Observable<Boolean> getShuttleLinePage(LocationBean location, Object callerTag, boolean isforced) {
        // Wall-clock seconds. Example: last fetch at 1000 and now at 1300 gives 300 < 600, so an
        // unforced call skips the network and emits false.
        final long now = System.currentTimeMillis() / 1000;
        if (!isforced && now - mGetShuttleLineTimestamp < REFRESH_SHUTTLE_LINE_PAGE_INTERVAL) {//时间不到并且不是强制刷新，则不获取数据
            // The throttled path emits false once and completes, so subscribers can tell "skipped"
            // apart from "fetched" (true).
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            });
        }

        // Sends the previous fetch time, not now, because the field is updated only after a
        // response arrives.
        return mRetrofitHelper.shuttleLinesPage(mGetShuttleLineTimestamp, location)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .map(new Func1<GetShuttleLineResponse, Boolean>() {
                    @Override
                    public Boolean call(GetShuttleLineResponse response) {
                        // Set inside the map, so it moves forward only when a response item gets
                        // through handleResult; an error ends the stream before this line and
                        // leaves the throttle window unchanged.
                        mGetShuttleLineTimestamp = now;
                        boolean shouldNotifyListeners = false;

                        //获取到了数据，更新内部列表
                        if (response.getLines().size() > 0) {
                            shouldNotifyListeners = true;
                            mShuttleLines.clear();
                            mShuttleLines.addAll(response.getLines());
                            mShuttleLineIdMap.clear();

                            for (ShuttleLineBean line : mShuttleLines) {
                                // The centre must be computed before the line is published through
                                // the id map.
                                calculateLineCentre(line);
                                mShuttleLineIdMap.put(line.getLindId(), line);
                            }
                        }
                        return shouldNotifyListeners;
                    }
                }).map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean shouldNotifyListeners) {
                        // Skips any listener equal to callerTag, so the component that asked for
                        // the refresh is not called back about its own request.
                        if (shouldNotifyListeners) {
                            for (OnShuttleLineRefreshListener listener : mShuttleLineRefreshListener) {
                                if (listener != null && !listener.equals(callerTag)) {
                                    listener.onShuttleLineRefresh();
                                }
                            }
                        }
                        // Every fetched response yields true, whether or not the lines changed.
                        return true;
                    }
                });
    }

    public void setShuttleLineRefreshListener(OnShuttleLineRefreshListener listener) {
        mShuttleLineRefreshListener.add(listener);
    }

    public void removeShuttleLineRefreshListener(OnShuttleLineRefreshListener listener) {
        mShuttleLineRefreshListener.remove(listener);
    }

    /**
     * 实时位置
     *
     * @param location 定位信息
     * @param pdid     接单id
     */
    public Observable<ShuttleRealTimePositionResponse> getShuttleRealTimePosition(LocationBean location, String pdid) {
        return mRetrofitHelper.realTimePosition(location, pdid).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult());
    }

    /**
     * 保存快捷巴士车票list
     *
     * @param ticketList 车票列表
     */
    public void saveShuttleTickets(final String uid, final List<ShuttleTicket> ticketList) {
        // A blank uid or an empty list returns without touching the database.
        if (TextUtils.isEmpty(uid) || ticketList == null || ticketList.size() == 0) {
            return;
        }
        // The write is subscribed here and not returned, so callers cannot wait for it; errors are
        // only printed.
        mDatabaseHelper.setShuttleTickets(uid, ticketList)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        LogUtil.i("====保存快捷巴士车票：" + integer);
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

    /**
     * 从数据库获取快捷巴士车票list
     *
     * @param status 车票状态
     * @return list
     */
    public Observable<List<ShuttleTicket>> getShuttleTicketByStatus(String uid, int status) {
        return mDatabaseHelper.getShuttleTicketsByStatus(uid, status);
    }

    /**
     * 从数据库按状态和发车时间获取车票
     *
     * @param uid    uid
     * @param status 车票状态
     * @return 车票list
     */
    public List<ShuttleTicket> getShuttleTicketByStatusAndDate(String uid, int status, long beginDepartTime, long endDepartTime) {
        return mDatabaseHelper.getShuttleTickets(uid, status, beginDepartTime, endDepartTime);
    }

    /**
     * 从数据库获取车票
     *
     * @param uid    uid
     * @param status 状态
     * @return list
     */
    public List<ShuttleTicket> getShuttleTickets(String uid, int status) {
        // Returns null, not an empty list, when uid is empty.
        List<ShuttleTicket> ticketList = null;
        if (!TextUtils.isEmpty(uid)) {
            ticketList = mDatabaseHelper.getShuttleTickets(uid, status);
        }
        return ticketList;
    }

    /**
     * 从数据库获取快捷巴士车票list通过状态
     *
     * @param status 车票状态
     * @return list
     */
    public List<ShuttleTicket> getShuttleTicketsByStatus(int status) {
        // Passes a null uid through to DatabaseHelper rather than a user's id.
        return mDatabaseHelper.getShuttleTickets(null, status);
    }

    /**
     * 从数据库获取当前用户的快捷巴士车票list通过状态
     *
     * @param status 车票状态
     * @return list
     */
    public List<ShuttleTicket> getShuttleTickets(int status) {
        // Returns null if there is no account, no user, or an empty uid; otherwise it queries with
        // the current user's uid.
        List<ShuttleTicket> ticketList = null;
        if (getAccount() != null && getAccount().getUser() != null) {
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                ticketList = mDatabaseHelper.getShuttleTickets(uid, status);
            }
        }
        return ticketList;
    }

    /**
     * 更新单个快捷巴士车票
     *
     * @param uid    用户id
     * @param ticket 车票bean
     */
    public Observable<Integer> updateShuttleTicket(String uid, ShuttleTicket ticket) {
        return mDatabaseHelper.updateShuttleTicket(uid, ticket);
    }

    /**
     * 更新快捷巴士车票list
     *
     * @param ticketList bean
     */
    public void updateShuttleTickets(List<ShuttleTicket> ticketList) {
        // Fire-and-forget like saveShuttleTickets, with a null uid; the count is only logged.
        mDatabaseHelper.updateShuttleTickets(null, ticketList)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        LogUtil.i("=====更新快捷巴士车票：" + integer);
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

    /**
     * 同步批量更新车票，返回更新条数
     *
     * @param ticketList
     */
    public int updateTickets(List<ShuttleTicket> ticketList) {
        // A null or empty list returns 0 without calling the database.
        int updatR = 0;
        if (ticketList != null && ticketList.size() != 0) {
            updatR = mDatabaseHelper.updateShuttleTickets(ticketList);
            LogUtil.i("=====更新快捷巴士车票:" + updatR);
        }
        return updatR;
    }

    /**
     * 删除快捷巴士车票
     *
     * @param orderId 车票id列表
     */
    public int deleteShuttleTicketByIds(List<String> orderId) {
        // A null or empty id list returns 0 without calling the database.
        int r = 0;
        if (orderId != null && orderId.size() != 0) {
            r = mDatabaseHelper.delShuttleTicketsByIds(orderId);
            LogUtil.i("====删除快捷巴士车票：" + r);
        }
        return r;
    }

    public void deleteShuttleTickets(List<ShuttleTicket> ticketList) {
        if (ticketList == null || ticketList.size() == 0) {
            return;
        }

        // Collects each ticket's id and deletes by id, so the result count from
        // deleteShuttleTicketByIds is dropped here.
        List<String> ids = new ArrayList<>();
        for (ShuttleTicket ticket : ticketList) {
            ids.add(ticket.getTicketId());
        }
        deleteShuttleTicketByIds(ids);
    }

    /**
     * 从网络获取已支付list
     *
     * @param dirType 状态
     * @return list
     */
    public Observable<List<ShuttleTicket>> getPaidShuttleTickets(final String dirType) {
        return mRetrofitHelper.getPaidShuttleTickets(dirType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .map(new Func1<GetPaidShuttleTicketResponse, List<ShuttleTicket>>() {
                    @Override
                    public List<ShuttleTicket> call(GetPaidShuttleTicketResponse response) {
                        // May be null; it is returned to the subscriber unchanged whether or not
                        // it is cached.
                        List<ShuttleTicket> ticketList = response.getTicket();
                        // Caches only non-empty lists and only when isUserEffective, so anonymous
                        // sessions still get the list but nothing is saved.
                        if (ticketList != null && ticketList.size() != 0 && isUserEffective()) {
                            saveShuttleTickets(mAccountDataManager.getUserUid(), ticketList);
                        }
                        return ticketList;
                    }
                });
    }

    /**
     * Stores the midpoint of the stations' bounding box, not their average. Example: latitudes
     * 30.0 and 31.0 and longitudes 120.0 and 121.0 give a centre of (30.5, 120.5).
     */
    private void calculateLineCentre(ShuttleLineBean shuttleLineBean) {
        LatLng centreLatLng;
        double minLatitude = 180;
        double maxLatitude = 0;
        double minLongitude = 180;
        double maxLongitude = 0;
        double totalLongitude = 0;
        double totalLatitude = 0;

        // With a null station list, the starting bounds stay in place and the centre is (90, 90);
        // an empty list gives the same result.
        if (shuttleLineBean.getStations() != null) {
            for (ShuttleStation station : shuttleLineBean.getStations()) {
                if (station.getLocation().getLat() < minLatitude) {
                    minLatitude = station.getLocation().getLat();
                }

                if (station.getLocation().getLat() > maxLatitude) {
                    maxLatitude = station.getLocation().getLat();
                }

                if (station.getLocation().getLng() < minLongitude) {
                    minLongitude = station.getLocation().getLng();
                }

                if (station.getLocation().getLng() > maxLongitude) {
                    maxLongitude = station.getLocation().getLng();
                }
            }
        }

        totalLongitude = minLongitude + maxLongitude;
        totalLatitude = minLatitude + maxLatitude;
        centreLatLng = new LatLng(totalLatitude / 2, totalLongitude / 2);
        shuttleLineBean.setCentreLatLng(centreLatLng);
    }

    /**
     * 退快捷巴士车票
     *
     * @param ticketId 车票id
     */
    public Observable<MsgResponse> refundShuttleTicket(String ticketId) {
        return mRetrofitHelper.refundShuttleTicket(ticketId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
    }

    public Observable<MsgResponse> checkShuttleTicket(CheckShuttleTicketRequest request) {
        return mRetrofitHelper.checkShuttleTicket(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
    }
}
