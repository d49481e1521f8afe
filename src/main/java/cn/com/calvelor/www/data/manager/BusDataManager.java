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

import f.d.c_2;
import f.d.p;
import f.g_2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Wraps remote calls and local database access for bus lines, seats, contracts and tickets; ticket
 * storage is keyed by the uid of the current account.
 */
public class BusDataManager extends BaseDataManager {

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
        // True only when an account, its user and a non-empty uid all exist; ticket extraction
        // below depends on this before saving anything.
        return mAccountDataManager.getAccount()!=null
                && mAccountDataManager.getAccount().getUser() !=null
                && !TextUtils.isEmpty(mAccountDataManager.getAccount().getUser().getUid());
    }

    /**
     * Every remote call here applies the scheduler transformer first and then the result handler,
     * so callers receive only the unwrapped response body.
     */
    public g_2<LineListResponse> getBusLines(long departure, long destination, int lineType, int page, String tag) {
        return mRetrofitHelper.getBusLinesPage(departure, destination, lineType,page, tag)
                .a(RxUtil.<LineListResponse>rxSchedulerHelper())
                .a(RxUtil.<LineListResponse>handleResult());
    }

    public g_2<LineListResponse> getBusLinesForWork(long departure, long destination, int lineType, int page, String tag) {
        return mRetrofitHelper.getBusLinesPageForWork(departure, destination, lineType,page, tag)
                .a(RxUtil.<LineListResponse>rxSchedulerHelper())
                .a(RxUtil.<LineListResponse>handleResult());
    }

    public g_2<LineListResponse> getBusLinesForHome(long departure, long destination, int lineType, int page, String tag) {
        return mRetrofitHelper.getBusLinesPageForHome(departure, destination, lineType,page, tag)
                .a(RxUtil.<LineListResponse>rxSchedulerHelper())
                .a(RxUtil.<LineListResponse>handleResult());
    }

    public g_2<PreOrderMulti> getPreOrderMulti(String num) {
        GetPreOrderMultiRequest request = new GetPreOrderMultiRequest(num);
        return mRetrofitHelper.getPreOrderMulti(request)
                .a(RxUtil.<PreOrderMulti>rxSchedulerHelper())
                .a(RxUtil.<PreOrderMulti>handleResult());
    }

    public g_2<ContractResponse> createContractMulti(PaymentFormInfo paymentForm) {
        return mRetrofitHelper.createContractMulti(paymentForm)
                .a(RxUtil.<ContractResponse>rxSchedulerHelper())
                .a(RxUtil.<ContractResponse>handleResult());
    }

    /**
     * Maps the unlock response to its message text only; the rest of the response is dropped.
     */
    public g_2<String> unLockSeats(ApiRequest unLockSeatsRequest){
        return mRetrofitHelper.unLockSeats(unLockSeatsRequest)
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult())
                .t(new p<MsgResponse, String>() {
                    @Override
                    public String call(MsgResponse msgResponse) {
                        return extractMsg(msgResponse);
                    }

                    public String extractMsg(MsgResponse msgResponse) {
                        return msgResponse.getMsg();
                    }
                });
    }

    public g_2<SeatsStatusForDayAndMonthResponse> getSeatsStatus(ApiRequest seatsStatusRequest) {
        return mRetrofitHelper.getSeatsStatus(seatsStatusRequest)
                .a(RxUtil.<SeatsStatusForDayAndMonthResponse>rxSchedulerHelper())
                .a(RxUtil.<SeatsStatusForDayAndMonthResponse>handleResult());
    }

    /**
     * Emits only the seat value from the lock response, not the whole response.
     */
    public g_2<String> lockSeat(ApiRequest lockSeatRequest) {
        return mRetrofitHelper.lockSeat(lockSeatRequest)
                .a(RxUtil.<SeatLockResponse>rxSchedulerHelper())
                .a(RxUtil.<SeatLockResponse>handleResult())
                .t(new p<SeatLockResponse, String>() {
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
     * Emits the contract id echoed back by the cancel response.
     */
    public g_2<String> cancelContract(String contractId) {
        return mRetrofitHelper.busCancelContract(contractId)
                .a(RxUtil.<BusCancelContractResponse>rxSchedulerHelper())
                .a(RxUtil.<BusCancelContractResponse>handleResult())
                .t(new p<BusCancelContractResponse, String>() {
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
     * Fire-and-forget variant: on success every checked ticket is removed from the local store by
     * ticket id, and on failure only the stack trace is printed, so the local tickets stay.
     */
    public void checkBusTicket(final List<TicketCheckInfo> tickets) {
        CheckBusTicketRequest apiRequest = new CheckBusTicketRequest();
        apiRequest.setTickets(tickets);
        mRetrofitHelper.checkBusTicket(apiRequest).a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult())
                .b(new c_2<MsgResponse>() {
                    @Override
                    public void call(MsgResponse o) {
                        onNext(o);
                    }

                    // Runs only after the server has accepted the check, so local deletion never
                    // happens before confirmation.
                    public void onNext(MsgResponse msgResponse) {
                        List<String> tickentIds = new ArrayList<>();
                        for (TicketCheckInfo ticketCheckInfo : tickets) {
                            tickentIds.add(ticketCheckInfo.getTicketId());
                        }
                        // The returned observable is not subscribed to here, so whether the delete
                        // actually runs depends on how the database helper builds it.
                        deleteBusTicketByIds(tickentIds);
                    }

                }, new c_2<Throwable>() {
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
     * Variant that leaves subscribing and the local cleanup to the caller.
     */
    public g_2<MsgResponse> checkBusTicket(CheckBusTicketRequest apiRequestK) {
        return mRetrofitHelper.checkBusTicket(apiRequestK).a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * Maps the response to its line list; that list may be null if the response has no lines.
     */
    public g_2<List<LineBean>> getRecommendLines(LocationBean locationBean) {
        return mRetrofitHelper.getRecommendLines(locationBean)
                .a(RxUtil.<LineListResponse>rxSchedulerHelper())
                .a(RxUtil.<LineListResponse>handleResult())
                .t(new p<LineListResponse, List<LineBean>>() {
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
    public g_2<ContractResponse> createBusShortcut(String carId) {
        CreateBusShortCutRequest createBusShortCutRequest = new CreateBusShortCutRequest(carId);
        return mRetrofitHelper.createBusShortcut(createBusShortCutRequest)
                .a(RxUtil.<ContractResponse>rxSchedulerHelper())
                .a(RxUtil.<ContractResponse>handleResult());
    }

    // 以下代码和本地数据库操作有关
    public void setLocalBusLines(LineListResponse lineListResponse, boolean isFirst, int type) {
        mDatabaseHelper.setBusLines(lineListResponse, isFirst, type);
    }

    public g_2<List<LineBean>> getLocalBusLinesForWork(int lineType) {
        return mDatabaseHelper.getBusLinesForWork(lineType);
    }

    public g_2<List<LineBean>> getLocalBusLinesForHome(int lineType) {
       return mDatabaseHelper.getBusLinesForHome(lineType);
    }
    /**
     * A null argument is ignored silently; the save result is only logged.
     */
    public void saveDeptAndDestStation(DeptAndDestStationInfo deptAndDestStationInfo) {
        if (deptAndDestStationInfo != null) {
            mDatabaseHelper.setDeptAndDestStation(deptAndDestStationInfo).b(new c_2<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    onNext(aBoolean);
                }

                public void onNext(Boolean aBoolean) {
                    LogUtil.i("保存上下车站点" + (aBoolean ? "成功" : "失败"));
                }
            }, new c_2<Throwable >() {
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


    public g_2<DeptAndDestStationInfo> getDeptAndDestStationByLineId(String lineId) {
        return mDatabaseHelper.getDeptAndDestStationByLineId(lineId);
    }

    /**
     * 班车线路线路详情信息
     */
    public g_2<LineDetailResponse> getBusLineDetail(String lineId) {
        return mRetrofitHelper.getLineDetail(lineId)
                .a(RxUtil.<LineDetailResponse>rxSchedulerHelper())
                .a(RxUtil.<LineDetailResponse>handleResult());
    }

    /**
     * 班车线路实时路线
     */
    public g_2<LineRealLocResponse> getLineRealLoc(String lineId) {
        return mRetrofitHelper.getLineRealLoc(lineId)
                .a(RxUtil.<LineRealLocResponse>rxSchedulerHelper())
                .a(RxUtil.<LineRealLocResponse>handleResult());
    }

    /**
     * 班车搜索-根据用户选择的上下车地点获取推荐的班车班次
     */
    public g_2<LineListResponse> searchBusLine(LocationBean boardLocation, LocationBean alightLocation) {
        return mRetrofitHelper.searchBusLine(boardLocation, alightLocation)
                .a(RxUtil.<LineListResponse>rxSchedulerHelper())
                .a(RxUtil.<LineListResponse>handleResult());
    }

    // 以下代码和车票有关，保存、删除、更新
    public g_2<Integer> saveBusTickets(String uid, List<BusTicket> newCurrentTickets) {
        return mDatabaseHelper.setBusTickets(uid, newCurrentTickets);
    }

    /**
     * Saves only when an account with a user and a non-empty uid exists and the list is non-empty;
     * otherwise it does nothing.
     */
    public void saveBusTickets(List<BusTicket> originTickets) {
        if (getAccount() != null
                && getAccount().getUser() != null
                && originTickets != null
                && originTickets.size()!=0) {
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                saveBusTickets(uid, originTickets).b(new c_2<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onNext(integer);
                    }

                    public void onNext(Integer integer) {
                        LogUtil.i("=====保存班车车票:" + integer);
                    }

                }, new c_2<Throwable>() {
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
     * Deletes only tickets belonging to the current uid; with no user or an empty uid nothing is
     * deleted and nothing is logged.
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

    public void deleteShuttleTicketByStatus(int status) {
        if (getAccount() != null && getAccount().getUser() != null) { 
            String uid = getAccount().getUser().getUid();
            if (!TextUtils.isEmpty(uid)) {
                int result = mDatabaseHelper.deleteShutleTicketByStatus(uid, status);
                LogUtil.i("=====删除快捷巴士车票:" + result);
            }
        }
    }
    public g_2<List<BusTicket>> getBusTicketByStatus(String uid, int status) {
        return mDatabaseHelper.getBusTicketsByStatus(uid, status);
    }

    public List<BusTicket> getBusTicketByStatusAndDate(String uid, int status, long startTime, long endTime) {
        return mDatabaseHelper.getBusTicketsByStatusAndDate(uid, status, startTime, endTime);
    }

    /**
     * An empty uid returns null rather than an empty list, so callers must check for null.
     */
    public List<BusTicket> getBusTicket(String uid, int status) {
        return TextUtils.isEmpty(uid) ? null : mDatabaseHelper.queryBusTicketsByStatus(uid, status);
    }

    /**
     * Passes a null uid, so the lookup is not limited to the current user as far as this call
     * shows.
     */
    public List<BusTicket> getBusTicketsByStatus(int status) {
        return mDatabaseHelper.queryBusTicketsByStatus(null, status);
    }

    /**
     * Returns null when there is no account, no user or an empty uid.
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

    public g_2<Integer> updateBusTicket(String contractId, BusTicket busTicket) {
        return mDatabaseHelper.updateBusTicket(contractId, busTicket);
    }

    /**
     * A null or empty list skips the database call.
     */
    public void updateBusTickets(List<BusTicket> busTickets) {
        if (busTickets != null && busTickets.size() != 0) {
            int result = mDatabaseHelper.updateBusTickets(busTickets);
            LogUtil.i("====更新班车车票：" + result);
        }
    }

    public g_2<Integer> deleteBusTicketByIds(List<String> ticketIds) {
        return mDatabaseHelper.deleteBusTicketsByIds(ticketIds);
    }

    /**
     * Only the first date seat's ticket id is deleted for each ticket, which fits tickets already
     * split to one seat each; tickets with no seats are skipped. Returns the total number of rows
     * deleted, or 0 for empty input.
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
        // Null or empty input returns null, not an empty list. Example: one ticket with three date
        // seats becomes three tickets sharing line, cursor, contract, stations, bus and
        // description, each holding one seat; tickets with no seats are dropped.
        List<BusTicket> seperateCars = null;
        if (cars != null && cars.size() != 0) {
            seperateCars = new ArrayList<>();
            // This check repeats the outer condition and is always true when reached.
            if (cars != null && cars.size() != 0) {
                for (BusTicket car : cars) {
                    List<BusTicket.DateSeat> dateSeats = car.getDateSeat();
                    if (dateSeats == null || dateSeats.size() == 0) continue;
                    if (dateSeats.size() == 1) {
                        seperateCars.add(car);
                    } else {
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
     * Returns a copy of the input with the overdue tickets removed; the caller's list is not
     * changed. The overdue ids are collected only inside this method.
     */
    public List<BusTicket> filterOverdueBusTicketsWithDelete(List<BusTicket> busTickets) {
        List<BusTicket> validTickets = null;
        if (busTickets != null && busTickets.size() != 0) {
            validTickets = new ArrayList<>();
            validTickets.addAll(busTickets);
            List<BusTicket> overDueTickets = filterOverdueBusTickets(validTickets);
            if (overDueTickets != null && overDueTickets.size()!=0) {
                List<String> overDueTicketIds = new ArrayList<>();
                for (BusTicket busTicket : overDueTickets) {
                    overDueTicketIds.add(busTicket.getDateSeat().get(0).getTicketId());
                }
            }
        }
        return validTickets;
    }

    /**
     * Mutates the given list in place so that it keeps only the tickets still valid, and returns
     * the overdue ones. Tickets without date seats end up in neither list. The input must not be
     * null.
     */
    public List<BusTicket> filterOverdueBusTickets(List<BusTicket> busTickets) {
        List<BusTicket> overdueTickets = new ArrayList<>();
        List<BusTicket> resaveTickets = new ArrayList<>();

        // Time in seconds, which implies destAt is in epoch seconds. A ticket is still valid up to
        // and including its arrival second.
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

        busTickets.clear();
        busTickets.addAll(resaveTickets);

        return overdueTickets;
    }

    /**
     * 将本月有乘车的班车班次累加到合同数
     */
    public void updateContractCount(List<BusTicket> cars) {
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
    public g_2<List<BusTicket>> getPaidBusTickets(String contractId) {
        return mRetrofitHelper.getPaidBusTickets(contractId)
                .a(RxUtil.<GetPaidBusTicketResponse>rxSchedulerHelper())
                .a(RxUtil.<GetPaidBusTicketResponse>handleResult())
                .t(new p<GetPaidBusTicketResponse, List<BusTicket>>() {
                    @Override
                    public List<BusTicket> call(GetPaidBusTicketResponse getPaidBusTicketResponse) {
                        return extractTickets(getPaidBusTicketResponse);
                    }

                    // Returns null when the response has no ticket or the user is not valid.
                    // Otherwise it joins the chat group, splits the ticket into one ticket per
                    // seat, saves the result locally and updates the contract count, all inside
                    // the map step.
                    public List<BusTicket> extractTickets(GetPaidBusTicketResponse response) {
                        List<BusTicket> tickets = null;
                        BusTicket busTicket = response.getTicket();
                        if (busTicket != null && isUserEffective()) {
                            IMHelper.asyncJoinGroup(response.getGroupId());
                            List<BusTicket> originTickets = new ArrayList<>();
                            originTickets.add(busTicket);
                            tickets = splitBusTickets(originTickets);
                            saveBusTickets(tickets);
                            updateContractCount(tickets);
                        }
                        return tickets;
                    }
                });
    }

    public g_2<TicketResponse> getAvailableTickets() {
        return mRetrofitHelper.getAvailableTickets()
                .a(RxUtil.<TicketResponse>rxSchedulerHelper())
                .a(RxUtil.<TicketResponse>handleResult());
    }


}
