/*
 * Connects the shuttle-bus screens to two data sources. Each network method sends a request
 * through mRetrofitHelper, applies RxUtil's scheduler and result transformers, and often maps the
 * reply down to one field. The local methods forward to mDatabaseHelper. Paid tickets flow through
 * a chain: getPaidBusTickets fetches one ticket, splits it into one-seat tickets, saves them under
 * the current user's uid and adds this month's rides to the account's contract count. The filter,
 * split and delete helpers look at the first DateSeat of a ticket, so a ticket whose DateSeat list
 * is null or empty is skipped by each of them. Account state comes from the base class through
 * getAccount and mAccount, and for isUserEffective from the injected AccountDataManager.
 */
package cn.com.calvelor.www.data.manager;

import android.text.TextUtils;

import cn.com.calvelor.www.data.IMHelper;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.DeptAndDestStationInfo;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.PaymentFormInfo;
import cn.com.calvelor.www.data.model.PreOrderMulti;
import cn.com.calvelor.www.data.model.TicketCheckInfo;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.http.request.CheckBusTicketRequest;
import cn.com.calvelor.www.http.request.CreateBusShortCutRequest;
import cn.com.calvelor.www.http.request.GetPreOrderMultiRequest;
import cn.com.calvelor.www.http.response.BusCancelContractResponse;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.http.response.GetPaidBusTicketResponse;
import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineListResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.SeatLockResponse;
import cn.com.calvelor.www.http.response.SeatsStatusForDayAndMonthResponse;
import cn.com.calvelor.www.http.response.TicketResponse;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.RxUtil;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BusDataManager extends BaseDataManager {

    /**
     * Source of the account checked by isUserEffective; the ticket save and delete methods read
     * the account through getAccount from the base class instead.
     */
    private AccountDataManager mAccountDataManager;

    @Inject
    public BusDataManager(RetrofitHelper retrofitHelper, DatabaseHelper databaseHelper, AccountDataManager accountDataManager) {
        super(retrofitHelper, databaseHelper);
        mAccountDataManager = accountDataManager;
    }

    /**
     * 用户信息是否生效
     */
    public boolean isUserEffective() {
        // True only when an account, its user and a non-empty uid all exist; getAccount is called
        // again at each step of the chain rather than held in a local.
        return mAccountDataManager.getAccount()!=null
                && mAccountDataManager.getAccount().getUser() !=null
                && !TextUtils.isEmpty(mAccountDataManager.getAccount().getUser().getUid());
    }

    /**
     * Fetches one page of lines between the departure and destination ids; the two variants below
     * take the same arguments but call the ForWork and ForHome endpoints.
     */
    public Observable<LineListResponse> getBusLines(long departure, long destination, int lineType, int page, String tag) {
        return mRetrofitHelper.getBusLinesPage(departure, destination, lineType,page, tag)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineListResponse>handleResult());
    }

    public Observable<LineListResponse> getBusLinesForWork(long departure, long destination, int lineType, int page, String tag) {
        return mRetrofitHelper.getBusLinesPageForWork(departure, destination, lineType,page, tag)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineListResponse>handleResult());
    }

    public Observable<LineListResponse> getBusLinesForHome(long departure, long destination, int lineType, int page, String tag) {
        return mRetrofitHelper.getBusLinesPageForHome(departure, destination, lineType,page, tag)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineListResponse>handleResult());
    }

    /**
     * The number is wrapped in a GetPreOrderMultiRequest before it is sent.
     */
    public Observable<PreOrderMulti> getPreOrderMulti(String num) {
        GetPreOrderMultiRequest request = new GetPreOrderMultiRequest(num);
        return mRetrofitHelper.getPreOrderMulti(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PreOrderMulti>handleResult());
    }

    /**
     * The payment form is sent as given, with no checks here.
     */
    public Observable<ContractResponse> createContractMulti(PaymentFormInfo paymentForm) {
        return mRetrofitHelper.createContractMulti(paymentForm)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ContractResponse>handleResult());
    }

    /**
     * Emits only the message text of the reply rather than the whole MsgResponse; extractMsg is a
     * helper on the anonymous Func1, not a member of this class.
     */
    public Observable<String> unLockSeats(ApiRequest unLockSeatsRequest){
        return mRetrofitHelper.unLockSeats(unLockSeatsRequest)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, String>() {
                    @Override
                    public String call(MsgResponse msgResponse) {
                        return extractMsg(msgResponse);
                    }

                    public String extractMsg(MsgResponse msgResponse) {
                        return msgResponse.getMsg();
                    }
                });
    }

    /**
     * Returns the full seat-status reply without mapping, so callers pick out day or month data
     * themselves.
     */
    public Observable<SeatsStatusForDayAndMonthResponse> getSeatsStatus(ApiRequest seatsStatusRequest) {
        return mRetrofitHelper.getSeatsStatus(seatsStatusRequest)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<SeatsStatusForDayAndMonthResponse>handleResult());
    }

    /**
     * Emits the seat string from the lock reply, so subscribers never see the rest of
     * SeatLockResponse.
     */
    public Observable<String> lockSeat(ApiRequest lockSeatRequest) {
        return mRetrofitHelper.lockSeat(lockSeatRequest)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<SeatLockResponse>handleResult())
                .map(new Func1<SeatLockResponse, String>() {
                    @Override
                    public String call(SeatLockResponse seatLockResponse) {
                        return extractSeat(seatLockResponse);
                    }

                    public String extractSeat(SeatLockResponse seatLockResponse) {
                        return seatLockResponse.getSeat();
                    }
                });
    }

    /**
     * Emits the contract id carried in the cancel reply.
     */
    public Observable<String> cancelContract(String contractId) {
        return mRetrofitHelper.busCancelContract(contractId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BusCancelContractResponse>handleResult())
                .map(new Func1<BusCancelContractResponse, String>() {
                    @Override
                    public String call(BusCancelContractResponse busCancelContractResponse) {
                        return extractContractId(busCancelContractResponse);
                    }

                    public String extractContractId(BusCancelContractResponse busCancelContractResponse) {
                        return busCancelContractResponse.getContractId();
                    }
                });
    }

    /**
     * Subscribes here and returns nothing, so the caller cannot see success or failure; errors are
     * only printed.
     */
    public void checkBusTicket(final List<TicketCheckInfo> tickets) {
        CheckBusTicketRequest apiRequest = new CheckBusTicketRequest();
        apiRequest.setTickets(tickets);
        mRetrofitHelper.checkBusTicket(apiRequest).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse o) {
                        onNext(o);
                    }

                    // On a successful reply, collects the ticket id of every checked ticket in
                    // input order and passes that list to deleteBusTicketByIds, which returns an
                    // Observable<Integer>; an empty tickets list gives an empty id list.
                    public void onNext(MsgResponse msgResponse) {
                        List<String> tickentIds = new ArrayList<>();
                        for (TicketCheckInfo ticketCheckInfo : tickets) {
                            tickentIds.add(ticketCheckInfo.getTicketId());
                        }
                        deleteBusTicketByIds(tickentIds);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Overload that hands the pipeline back to the caller instead of subscribing, and does no
     * local deletion.
     */
    public Observable<MsgResponse> checkBusTicket(CheckBusTicketRequest apiRequestK) {
        return mRetrofitHelper.checkBusTicket(apiRequestK).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * Maps the line-list reply down to its list of lines.
     */
    public Observable<List<LineBean>> getRecommendLines(LocationBean locationBean) {
        return mRetrofitHelper.getRecommendLines(locationBean)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineListResponse>handleResult())
                .map(new Func1<LineListResponse, List<LineBean>>() {
                    @Override
                    public List<LineBean> call(LineListResponse lineListResponse) {
                        return extractLines(lineListResponse);
                    }
                    public List<LineBean> extractLines(LineListResponse lineListResponse) {
                        return lineListResponse.getLines();
                    }
                });
    }

    /**
     * 创建班车快车契约请求
     */
    public Observable<ContractResponse> createBusShortcut(String carId) {
        // The request is built from the car id alone.
        CreateBusShortCutRequest createBusShortCutRequest = new CreateBusShortCutRequest(carId);
        return mRetrofitHelper.createBusShortcut(createBusShortCutRequest)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ContractResponse>handleResult());
    }

    // 以下代码和本地数据库操作有关
    public void setLocalBusLines(LineListResponse lineListResponse, boolean isFirst, int type) {
        // Passes isFirst and type unchanged to the database helper, which decides what they
        // control.
        mDatabaseHelper.setBusLines(lineListResponse, isFirst, type);
    }

    public Observable<List<LineBean>> getLocalBusLinesForWork(int lineType) {
        return mDatabaseHelper.getBusLinesForWork(lineType);
    }

    public Observable<List<LineBean>> getLocalBusLinesForHome(int lineType) {
       return mDatabaseHelper.getBusLinesForHome(lineType);
    }
    public void saveDeptAndDestStation(DeptAndDestStationInfo deptAndDestStationInfo) {
        // A null info is ignored without notice; otherwise the write is subscribed here and its
        // Boolean result is only logged, so callers never learn the outcome.
        if (deptAndDestStationInfo != null) {
            mDatabaseHelper.setDeptAndDestStation(deptAndDestStationInfo).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    onNext(aBoolean);
                }

                public void onNext(Boolean aBoolean) {
                    LogUtil.i("保存上下车站点" + (aBoolean ? "成功" : "失败"));
                }
            }, new Action1<Throwable >() {
                @Override
                public void call(Throwable throwable) {
                    onError(throwable);
                }

                public void onError(Throwable e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public Observable<DeptAndDestStationInfo> getDeptAndDestStationByLineId(String lineId) {
        return mDatabaseHelper.getDeptAndDestStationByLineId(lineId);
    }

    /**
     * 班车线路线路详情信息
     */
    public Observable<LineDetailResponse> getBusLineDetail(String lineId) {
        return mRetrofitHelper.getLineDetail(lineId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineDetailResponse>handleResult());
    }

    /**
     * 班车线路实时路线
     */
    public Observable<LineRealLocResponse> getLineRealLoc(String lineId) {
        return mRetrofitHelper.getLineRealLoc(lineId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineRealLocResponse>handleResult());
    }

    /**
     * 班车搜索-根据用户选择的上下车地点获取推荐的班车班次
     */
    public Observable<LineListResponse> searchBusLine(LocationBean boardLocation, LocationBean alightLocation) {
        return mRetrofitHelper.searchBusLine(boardLocation, alightLocation)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LineListResponse>handleResult());
    }

    // 以下代码和车票有关，保存、删除、更新
    public Observable<Integer> saveBusTickets(String uid, List<BusTicket> newCurrentTickets) {
        // Returns the database Observable unsubscribed; the one-argument overload below subscribes
        // to it.
        return mDatabaseHelper.setBusTickets(uid, newCurrentTickets);
    }

    /**
     * Saves only when an account with a user exists, the list is non-empty and the user's uid is
     * non-empty; if any condition fails it returns without notice. The Integer result is only
     * logged, and errors are printed.
     */
    public void saveBusTickets(List<BusTicket> originTickets) {
        if (getAccount() != null
                && getAccount().getUser() != null
                && originTickets != null
                && originTickets.size()!=0) {
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                saveBusTickets(uid, originTickets).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onNext(integer);
                    }

                    public void onNext(Integer integer) {
                        LogUtil.i("=====保存班车车票:" + integer);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Deletes rows for the current user only; without an account, user or uid nothing runs. The
     * count from the helper is logged, not returned.
     */
    public void deleteBusTicketByStatus(int status) {
        if (getAccount() != null && getAccount().getUser() != null) {
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                int result = mDatabaseHelper.deleteBusTicketByStatus(uid, status);
                LogUtil.i("=====删除班车车票:" + result);
            }
        }
    }

    /**
     * Same guard as deleteBusTicketByStatus, but calls the helper's shuttle-ticket delete.
     */
    public void deleteShuttleTicketByStatus(int status) {
        if (getAccount() != null && getAccount().getUser() != null) { 
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                int result = mDatabaseHelper.deleteShutleTicketByStatus(uid, status);
                LogUtil.i("=====删除快捷巴士车票:" + result);
            }
        }
    }
    public Observable<List<BusTicket>> getBusTicketByStatus(String uid, int status) {
        return mDatabaseHelper.getBusTicketsByStatus(uid, status);
    }

    public List<BusTicket> getBusTicketByStatusAndDate(String uid, int status, long startTime, long endTime) {
        return mDatabaseHelper.getBusTicketsByStatusAndDate(uid, status, startTime, endTime);
    }

    /**
     * Returns null without a query when uid is null or empty, unlike getBusTicketsByStatus, which
     * passes a null uid to the same query.
     */
    public List<BusTicket> getBusTicket(String uid, int status) {
        return TextUtils.isEmpty(uid) ? null : mDatabaseHelper.queryBusTicketsByStatus(uid, status);
    }

    public List<BusTicket> getBusTicketsByStatus(int status) {
        return mDatabaseHelper.queryBusTicketsByStatus(null, status);
    }

    /**
     * Returns null, not an empty list, when there is no account, user or uid; otherwise returns
     * whatever the database helper gives for that uid and status.
     */
    public List<BusTicket> getBusTicket(int status) {
        List<BusTicket> busTickets = null;
        if (getAccount() != null && getAccount().getUser()!=null) {
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                busTickets = mDatabaseHelper.getBusTickets(uid, status);
            }
        }
        return busTickets;
    }

    public Observable<Integer> updateBusTicket(String contractId, BusTicket busTicket) {
        return mDatabaseHelper.updateBusTicket(contractId, busTicket);
    }

    /**
     * Null or empty input is skipped; the helper's result is only logged.
     */
    public void updateBusTickets(List<BusTicket> busTickets) {
        if (busTickets != null && busTickets.size() != 0) {
            int result = mDatabaseHelper.updateBusTickets(busTickets);
            LogUtil.i("====更新班车车票：" + result);
        }
    }

    public Observable<Integer> deleteBusTicketByIds(List<String> ticketIds) {
        return mDatabaseHelper.deleteBusTicketsByIds(ticketIds);
    }

    /**
     * Deletes each ticket by the ticket id of its first DateSeat only and sums the helper's
     * results, skipping tickets with no DateSeat. For two tickets whose deletes return 1 and 0,
     * count is 1. Null or empty input returns 0.
     */
    public int deleteBusTickets(List<BusTicket> overDueTickets) {
        int count = 0;
        if (overDueTickets != null && overDueTickets.size() != 0) {
            for (BusTicket busTicket : overDueTickets) {
                List<BusTicket.DateSeat> dateSeats = busTicket.getDateSeat();
                if (dateSeats == null || dateSeats.size() == 0) continue;
                BusTicket.DateSeat dateSeat = dateSeats.get(0);
                count = count + mDatabaseHelper.deleteBusTicketById(dateSeat.getTicketId());
            }
            LogUtil.i("=====删除班车车票:" + count);
        }
        return count;
    }

    /**
     * 将List<BusTicket>中 dateSeat长度不为1的车票拆分为每张只含一个dateSeat的车票
     */
    public List<BusTicket> splitBusTickets(List<BusTicket> cars) {
        // Null or empty input returns null rather than an empty list.
        List<BusTicket> seperateCars = null;
        if (cars != null && cars.size() != 0) {
            seperateCars = new ArrayList<>();
            if (cars != null && cars.size() != 0) {
                for (BusTicket car : cars) {
                    List<BusTicket.DateSeat> dateSeats = car.getDateSeat();
                    // Tickets with no DateSeat are dropped from the result.
                    if (dateSeats == null || dateSeats.size() == 0) continue;
                    // A one-seat ticket is added as the same instance, not as a copy.
                    if (dateSeats.size() == 1) {
                        seperateCars.add(car);
                    } else {
                        // Example: a ticket with three DateSeats becomes three new BusTickets with
                        // the same line, cursor, contract, stops, bus and description, each
                        // holding one DateSeat in the original order.
                        for (BusTicket.DateSeat dateSeat : dateSeats) {
                            List<BusTicket.DateSeat> dateSeatList = new ArrayList<>();
                            dateSeatList.add(dateSeat);
                            BusTicket car1 = new BusTicket(car.getLineId(), car.getCursorId(), car.getContractId(),
                                    car.getDeparture(), car.getDestination(), car.getBus(),
                                    car.getDescInfo());
                            car1.setDateSeats(dateSeatList);
                            seperateCars.add(car1);
                        }
                    }
                }
            }
        }
        return seperateCars;
    }

    /**
     * Returns a copy of the input with overdue tickets removed, so the caller's list is left as it
     * was, and hands the overdue ones to deleteBusTickets. Null or empty input returns null.
     */
    public List<BusTicket> filterOverdueBusTicketsWithDelete(List<BusTicket> busTickets) {
        List<BusTicket> validTickets = null;
        if (busTickets != null && busTickets.size() != 0) {
            validTickets = new ArrayList<>();
            // This copy, not the caller's list, is what filterOverdueBusTickets clears and
            // refills.
            validTickets.addAll(busTickets);
            List<BusTicket> overDueTickets = filterOverdueBusTickets(validTickets);
            if (overDueTickets != null && overDueTickets.size()!=0) {
                List<String> overDueTicketIds = new ArrayList<>();
                for (BusTicket busTicket : overDueTickets) {
                    overDueTicketIds.add(busTicket.getDateSeat().get(0).getTicketId());
                }
                deleteBusTickets(overDueTickets);
            }
        }
        return validTickets;
    }

    /**
     * Sorts tickets by the destAt of their first DateSeat. It rewrites the passed list in place so
     * that only tickets not yet overdue remain, and returns the overdue ones. A ticket with no
     * DateSeat lands in neither list, so it disappears from the input list as well.
     */
    public List<BusTicket> filterOverdueBusTickets(List<BusTicket> busTickets) {
        List<BusTicket> overdueTickets = new ArrayList<>();
        List<BusTicket> resaveTickets = new ArrayList<>();

        // Seconds since the epoch, so destAt is compared in seconds. Example: with now at 1000, a
        // ticket with destAt 1000 is kept because equal counts as valid, and one with destAt 999
        // is overdue.
        long now = System.currentTimeMillis() / 1000;
        for (BusTicket busTicket : busTickets) {
            List<BusTicket.DateSeat> dateSeats = busTicket.getDateSeat();
            if (dateSeats == null || dateSeats.size() == 0) continue;
            long destAt = dateSeats.get(0).getDestAt();
            if (now <= destAt) { 
                resaveTickets.add(busTicket);
            } else {
                overdueTickets.add(busTicket);
            }
        }

        // Clearing and refilling is what changes the input list, so a caller that needs the
        // original must pass a copy.
        busTickets.clear();
        busTickets.addAll(resaveTickets);

        return overdueTickets;
    }

    /**
     * 将本月有乘车的班车班次累加到合同数
     */
    public void updateContractCount(List<BusTicket> cars) {
        // Counts the tickets whose first DateSeat departure time passes DateUtil.isThisMonth, adds
        // that number to the account's contract count, then calls updateAccount. Example: three
        // tickets, two departing this month, raise a count of 5 to 7. The list and mAccount must
        // be non-null.
        int addCount = 0;
        for (BusTicket car : cars) {
            if (car.getDateSeat()!=null
                    && car.getDateSeat().get(0) != null
                    && DateUtil.isThisMonth(car.getDateSeat().get(0).getDeptAt())) {
                addCount++;
            }
        }
        int count = mAccount.getContractCount() + addCount;
        mAccount.setContractCount(count);
        updateAccount();
    }

    /**
     * 获取已支付的班车车票
     */
    public Observable<List<BusTicket>> getPaidBusTickets(String contractId) {
        // The map step does more than convert: joining the IM group, saving the tickets and
        // counting them all happen inside this pipeline.
        return mRetrofitHelper.getPaidBusTickets(contractId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GetPaidBusTicketResponse>handleResult())
                .map(new Func1<GetPaidBusTicketResponse, List<BusTicket>>() {
                    @Override
                    public List<BusTicket> call(GetPaidBusTicketResponse getPaidBusTicketResponse) {
                        return extractTickets(getPaidBusTicketResponse);
                    }

                    // Emits null, with no side effects, when the reply has no ticket or
                    // isUserEffective is false. Otherwise the single ticket is split into one-seat
                    // tickets, which are saved under the current uid and added to the contract
                    // count before they are emitted.
                    public List<BusTicket> extractTickets(GetPaidBusTicketResponse response) {
                        List<BusTicket> tickets = null;
                        BusTicket busTicket = response.getTicket();
                        if (busTicket != null && isUserEffective()) {
                            IMHelper.asyncJoinGroup(response.getGroupId());
                            List<BusTicket> originTickets = new ArrayList<>();
                            originTickets.add(busTicket);
                            tickets = splitBusTickets(originTickets);
                            // saveBusTickets reads the uid through getAccount, while the check
                            // above used the AccountDataManager's account.
                            saveBusTickets(tickets);
                            updateContractCount(tickets);
                        }
                        return tickets;
                    }
                });
    }

    /**
     * Returns the full TicketResponse without mapping.
     */
    public Observable<TicketResponse> getAvailableTickets() {
        return mRetrofitHelper.getAvailableTickets()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<TicketResponse>handleResult());
    }


}
