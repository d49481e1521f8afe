/*
 * Wraps the app's remote profile, wallet, ticket and common-location calls as RxJava Observables.
 * Every method starts from a call on mRetrofitHelper and then composes RxUtil.rxSchedulerHelper()
 * and RxUtil.handleResult(), always in that order. Some methods add a final map step. That step
 * does one of three things: it unwraps one field of the response, it swaps the response for a
 * value the caller already holds, or it writes to the account state inherited from BaseDataManager
 * (mAccount, then updateAccount). getTicketListByDate also stores still-usable tickets through
 * mDatabaseHelper while passing the response on.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.BonusPackageBean;
import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.data.model.ContractBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.model.ShuttleTicketDetailBean;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.request.CommonLocationRequest;
import cn.com.calvelor.www.http.request.ComplainRequestBody;
import cn.com.calvelor.www.http.request.GetTicketMapRequest;
import cn.com.calvelor.www.http.request.ReviewContractRequest;
import cn.com.calvelor.www.http.response.BalanceResponse;
import cn.com.calvelor.www.http.response.BicycleHistoryResponse;
import cn.com.calvelor.www.http.response.BicycleTrackResponse;
import cn.com.calvelor.www.http.response.BillHistoryResponse;
import cn.com.calvelor.www.http.response.BriefLineListResponse;
import cn.com.calvelor.www.http.response.CommonLocationResponse;
import cn.com.calvelor.www.http.response.ContractDetailResponse;
import cn.com.calvelor.www.http.response.CouponListResponse;
import cn.com.calvelor.www.http.response.GetBonusListResponse;
import cn.com.calvelor.www.http.response.GetBonusPackageResponse;
import cn.com.calvelor.www.http.response.GetCommonLocationListResponse;
import cn.com.calvelor.www.http.response.GetTicketListResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;
import cn.com.calvelor.www.http.response.RefundBalanceResponse;
import cn.com.calvelor.www.http.response.ShareInviteResponse;
import cn.com.calvelor.www.http.response.TicketMapResponse;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.RxUtil;

import rx.Observable;
import rx.functions.Func1;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Each public method only assembles and returns a chain, leaving subscription to the caller;
 * mAccount, mDatabaseHelper, getAccount and updateAccount come from BaseDataManager.
 */
public class ProfileDataManager extends BaseDataManager {

    private DatabaseHelper busDataManager;

    /**
     * Dagger calls this constructor; both helpers go to BaseDataManager, and the methods below
     * reach them through the inherited mRetrofitHelper and mDatabaseHelper.
     */
    @Inject
    public ProfileDataManager(RetrofitHelper retrofitHelper, DatabaseHelper databaseHelper) {
        super(retrofitHelper,databaseHelper);
    }

    /**
     * 获取用户卡券列表
     */

    public Observable<CouponListResponse> getCoupons(String status, long start, long num, int page) {
        // start, num and page are forwarded unchanged, and the whole response is emitted with no
        // map step.
        return mRetrofitHelper.getCoupons(status, start, num, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CouponListResponse>handleResult());

    }

    /**
     * 获取奖金列表（红包）
     *
     * @param start 起始时间
     * @param num   需要获取的条目数
     * @param page  第几页，起始0
     */
    public Observable<GetBonusListResponse> getBonusList(long start, long num, int page) {

        return mRetrofitHelper.getBonusList(start, num, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GetBonusListResponse>handleResult());
    }

    /**
     * 红包详情（微信礼包)
     *
     * @param packageId 红包id
     * @return Observable<BonusPackageBean>
     */
    public Observable<BonusPackageBean> getBonusPackage(String packageId) {
        // The map step unwraps the response so subscribers receive the BonusPackageBean itself
        // rather than GetBonusPackageResponse.
        return mRetrofitHelper.getBonusPackage(packageId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GetBonusPackageResponse>handleResult())
                .map(new Func1<GetBonusPackageResponse, BonusPackageBean>() {
                    @Override
                    public BonusPackageBean call(GetBonusPackageResponse getBonusPackageResponse) {
                        return extractBonusPackage(getBonusPackageResponse);
                    }

                    public BonusPackageBean extractBonusPackage(GetBonusPackageResponse response) {
                        return response.getBonusPackage();
                    }
                });
    }

    /**
     * 获取常用位置
     *
     * @param type 0 : 首页常用路线同步接口
     */
    public Observable<List<CommonLocationBean>> getCommonLocationList(int type) {
        // type is forwarded as is; the list object returned by getCommonLocations is emitted
        // directly.
        return mRetrofitHelper.getCommonLocation(type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GetCommonLocationListResponse>handleResult())
                .map(new Func1<GetCommonLocationListResponse, List<CommonLocationBean>>() {
                    @Override
                    public List<CommonLocationBean> call(GetCommonLocationListResponse getCommonLocationListResponse) {
                        return extractCommonLocations(getCommonLocationListResponse);
                    }

                    public List<CommonLocationBean> extractCommonLocations(GetCommonLocationListResponse getCommonLocationListResponse) {
                        return getCommonLocationListResponse.getCommonLocations();
                    }
                });
    }

    /**
     * 添加常用位置
     */
    public Observable<CommonLocationBean> addCommonLocation(final LocationBean location) {
        // The bean sent to the server has a null id; an id only appears later, from the response's
        // locId.
        CommonLocationRequest request = new CommonLocationRequest(new CommonLocationBean(null, location));
        return mRetrofitHelper.addCommonLocation(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CommonLocationResponse>handleResult())
                .map(new Func1<CommonLocationResponse, CommonLocationBean>() {
                    @Override
                    public CommonLocationBean call(CommonLocationResponse commonLocationResponse) {
                        return toCommonLocationBean(commonLocationResponse);
                    }

                    public CommonLocationBean toCommonLocationBean(CommonLocationResponse commonLocationResponse) {
                        // Pairs the returned locId with the caller's location; location is final
                        // because this anonymous Func1 captures it.
                        return new CommonLocationBean(commonLocationResponse.getLocId(), location);

                    }
                });
    }

    /**
     * 删除常用位置
     *
     * @param location 要删除的常用位置
     */
    public Observable<CommonLocationBean> deleteCommonLocation(final CommonLocationBean location) {
        // location must be non-null, since its id is read while the chain is being built.
        return mRetrofitHelper.delCommonLocation(location.getId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, CommonLocationBean>() {
                    @Override
                    public CommonLocationBean call(MsgResponse msgResponse) {
                        return toDeletedLocation(msgResponse);
                    }

                    public CommonLocationBean toDeletedLocation(MsgResponse response) {
                        // The response body is ignored and the emitted value is the same object
                        // that was passed in, so subscribers get it back only when the request
                        // gets through handleResult.
                        return location;
                    }
                });
    }

    /**
     * 获取所有路线简述
     */
    public Observable<List<BriefLineInfoBean>> getBriefLines() {
        return mRetrofitHelper.getAllLines()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BriefLineListResponse>handleResult())
                .map(new Func1<BriefLineListResponse, List<BriefLineInfoBean>>() {
                    @Override
                    public List<BriefLineInfoBean> call(BriefLineListResponse briefLineListResponse) {
                        return extractLines(briefLineListResponse);
                    }

                    public List<BriefLineInfoBean> extractLines(BriefLineListResponse response) {
                        // Emits the list returned by getLines as is.
                        return response.getLines();
                    }
                });
    }

    /**
     * 发布投诉
     */
    public Observable<Boolean> postComplain(BriefLineInfoBean line, String time, List<String> allImages, String spend, String complaint) {
        // All five arguments go into a single ComplainRequestBody unchanged.
        ComplainRequestBody request = new ComplainRequestBody(line, time, allImages, spend, complaint);
        return mRetrofitHelper.postUserComplaint(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, Boolean>() {
                    @Override
                    public Boolean call(MsgResponse msgResponse) {
                        return toSuccess(msgResponse);
                    }

                    public Boolean toSuccess(MsgResponse response) {
                        // The message is never inspected, so any response that passes handleResult
                        // is reported as true.
                        return true;
                    }
                });
    }

    /**
     * 兑换优惠券
     */
    public Observable<MsgResponse> exchangeCoupon(String code) {
        return mRetrofitHelper.exchangeCoupon(code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * 交押金，tradeChannel 为支付渠道
     */
    public Observable<MsgResponse> payDeposit(int tradeChannel) {
        return mRetrofitHelper.payDeposit(tradeChannel)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * 退押金
     */
    public Observable<MsgResponse> refundDeposit() {
        return mRetrofitHelper.refundBicycleDeposit()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }



    /**
     * 查询支付状态
     *
     * @param payType 支付类型（0:余额充值，1：微信支付，2：支付宝支付）
     */
    public Observable<DataResponse> searchPayStatus(int payType, String orderId) {
        // payType and orderId are forwarded unchanged; the DataResponse is emitted whole.
        return mRetrofitHelper.searchPayStatus(payType, orderId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<DataResponse>handleResult());
    }


    /**
     * 获取骑车历史
     */
    public Observable<BicycleHistoryResponse> getBicycleHistory(long start, long num, int page) {
        // Same paging parameters as getBillHistory, forwarded unchanged.
        return mRetrofitHelper.bicycleRidingHistory(start, num, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleHistoryResponse>handleResult());
    }

    /**
     * 获取骑行历史轨迹
     */
    public Observable<BicycleTrackResponse> getBicycleTrack(String bicycleRidingId) {
        return mRetrofitHelper.getBicycleTrack(bicycleRidingId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BicycleTrackResponse>handleResult());
    }

    /**
     * 获取账单历史
     */
    public Observable<BillHistoryResponse> getBillHistory(long start, long num, int page) {
        return mRetrofitHelper.getBillHistory(start, num, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BillHistoryResponse>handleResult());
    }

    /**
     * 获取所有充值金额
     */
    public Observable<RechargeItemsResponse> getRechargeItems(){
        return mRetrofitHelper.getRechargeItems()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<RechargeItemsResponse>handleResult())
               .map(new Func1<RechargeItemsResponse, RechargeItemsResponse>() {
                   @Override
                   public RechargeItemsResponse call(RechargeItemsResponse rechargeItemsResponse) {
                       return extractRechargeItems(rechargeItemsResponse);
                   }

                   public RechargeItemsResponse extractRechargeItems(RechargeItemsResponse response){
                       // The response passes through untouched, but as a side effect its balance
                       // is copied into mAccount and updateAccount is called on every emission.
                       mAccount.setBalance(response.getBalance());
                       updateAccount();
                       return response;
                   }
               });
    }

    /**
     * Fetches the account balance and, like getRechargeItems, copies it into mAccount before
     * emitting the response.
     */
    public Observable<BalanceResponse> getPaidResponse(){
        return mRetrofitHelper.getPaidResponse()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BalanceResponse>handleResult())
                .map(new Func1<BalanceResponse, BalanceResponse>() {
                    @Override
                    public BalanceResponse call(BalanceResponse balanceResponse) {
                        return extractBalance(balanceResponse);
                    }

                    public BalanceResponse extractBalance(BalanceResponse response){
                        // The balance write must precede updateAccount, which is called right
                        // after it.
                        mAccount.setBalance(response.getBalance());
                        updateAccount();
                        return response;
                    }
                });
    }

    /**
     * 充值下单
     */
    public Observable<PayContractResponse> recharge(String itemId, int tradeChannel){
        // Unlike the balance-reading methods, this leaves mAccount untouched and emits the order
        // response as is.
        return mRetrofitHelper.recharge(itemId, tradeChannel)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PayContractResponse>handleResult());
    }

    /**
     * 退余额
     */
    public Observable<RefundBalanceResponse> refundBalance(){
        return mRetrofitHelper.refundBalance()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<RefundBalanceResponse>handleResult())
                .map(new Func1<RefundBalanceResponse, RefundBalanceResponse>() {
                    @Override
                    public RefundBalanceResponse call(RefundBalanceResponse refundBalanceResponse) {
                        return extractRefundBalance(refundBalanceResponse);
                    }

                    public RefundBalanceResponse extractRefundBalance(RefundBalanceResponse response){
                        // The balance returned after the refund replaces the one in mAccount
                        // before the response reaches subscribers.
                        mAccount.setBalance(response.getBalance());
                        updateAccount();
                        return response;
                    }
                });

    }
    /**
     * 提交合同修改意见
     */
    public Observable<Boolean> reviewContract(ReviewContractRequest request) {
        return mRetrofitHelper.reviewContract(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, Boolean>() {
                    @Override
                    public Boolean call(MsgResponse msgResponse) {
                        return toSuccess(msgResponse);
                    }

                    public Boolean toSuccess(MsgResponse response) {
                        // As in postComplain, any response that passes handleResult becomes true.
                        return true;
                    }
                });
    }

    /**
     * 拉取分享
     */
    public Observable<ShareInviteResponse> getShareInvite(){
        return mRetrofitHelper.getShareInvite()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ShareInviteResponse>handleResult());
    }

    /**
     * 上传分享结果
     */
    public Observable<MsgResponse> postShareInviteNotification(String shareChannel){
        return mRetrofitHelper.postShareInviteNotification(shareChannel)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     *  获取出行单日乘车码二维码
     */
    public Observable<TicketMapResponse> getTickerMap(GetTicketMapRequest getTicketMapRequest) {
        // The request object is forwarded unchanged.
        return mRetrofitHelper.getTickerMap(getTicketMapRequest)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<TicketMapResponse>handleResult());
    }

    /**
     * 退合同票务
     */
    public Observable<MsgResponse> refundContractTicket(String contractSn){
        return mRetrofitHelper.refundContractTicket(contractSn)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * 获取单张合同票务的详情
     */
    public Observable<ContractDetailResponse> getBusTicketDetail(String ticketId){
        // The result is typed as a ContractDetailResponse, not as a bus-ticket bean.
        return mRetrofitHelper.getTicketDetail(ticketId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ContractDetailResponse>handleResult());
    }

    /**
     * 获取班车票详情
     */
    public Observable<ShuttleTicketDetailBean> getShuttleTicketDetail(ShuttleTicket shuttleTicket){
        // Only getTicketId() is read, so shuttleTicket must be non-null.
        return mRetrofitHelper.getShuttleTicketDetail(shuttleTicket.getTicketId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ShuttleTicketDetailBean>handleResult());
    }


    /**
     * 获取某一天（year，month，day）的班车票
     */
    public Observable<GetTicketListResponse> getTicketListByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 means January. The clock is set to 12:00,
        // while seconds and milliseconds keep the values getInstance() gave them.
        calendar.set(year, month, day, 12, 0);
        // Integer division turns milliseconds into epoch seconds, e.g. 1,234,567,890,999 ms
        // becomes 1,234,567,890 s.
        long start = calendar.getTimeInMillis() / 1000;
        // The day reaches the server only as this single seconds timestamp.
        Observable<GetTicketListResponse> observable = mRetrofitHelper.getTicketsMulti(start)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GetTicketListResponse>handleResult())
                .map(new Func1<GetTicketListResponse, GetTicketListResponse>() {
                    @Override
                    public GetTicketListResponse call(GetTicketListResponse getTicketListResponse) {
                        return saveTickets(getTicketListResponse);
                    }

                    // 将仍可使用的车票存入本地数据库
                    public GetTicketListResponse saveTickets(GetTicketListResponse response) {
                        // Without an account and user, nothing is stored and the response is
                        // returned as is, skipping even the null check below. The user's uid is
                        // the first argument of every store call.
                        if (getAccount() != null && getAccount().getUser() != null) {
                            String phone = getAccount().getUser().getUid();
                            // A null response or a null or empty contract list ends the method
                            // early.
                            if (response == null|| response.getContracts()==null||response.getContracts().size()==0)
                                return response;
                            for (ContractBean contract : response.getContracts()) {
                                // A contract may carry a bus ticket, a shuttle ticket, both or
                                // neither, and each is checked on its own.
                                BusTicket ticket = contract.getBusTicket();
                                ShuttleTicket shuttleTicket = contract.getShuttleTicket();
                                //班车
                                if(ticket!=null){
                                    if(ticket.getDateSeat()!=null && ticket.getDateSeat().size()!=0) {
                                        // Only the first DateSeat decides whether the whole bus
                                        // ticket is stored.
                                        BusTicket.DateSeat ds = ticket.getDateSeat().get(0);
                                        if(ds != null ){
                                            // Status 2 is always stored. Status 3 is stored only
                                            // while the current time in seconds is before destAt:
                                            // with destAt 5000, now 4999 stores the ticket and now
                                            // 5000 does not. Any other status is skipped.
                                            if(ds.getUseStatus()==2){
                                                mDatabaseHelper.setBusTicket(phone, ticket);
                                            }else if(ds.getUseStatus()==3 && System.currentTimeMillis()/1000 < ds.getDestAt()){
                                                mDatabaseHelper.setBusTicket(phone, ticket);
                                            }
                                        }
                                    }
                                }
                                //班车
                                if (shuttleTicket != null) {
                                    // Status 1 is stored unconditionally, status 2 only before the
                                    // line's business end, and any other status is skipped.
                                    if (shuttleTicket.getStatus()==1) {
                                        mDatabaseHelper.setShuttleTicket(phone, shuttleTicket);
                                    }else if(shuttleTicket.getStatus()==2){
                                        Long time = System.currentTimeMillis()/1000;
                                        // The parsed time is divided by 1000, so it is treated as
                                        // milliseconds and compared in seconds with time.
                                        // getShuttleLine() must be non-null here.
                                        long businessEndTimeStamp = DateUtil.timeStringToLong(shuttleTicket.getShuttleLine().getBusinessEnd())/1000;
                                        if(time < businessEndTimeStamp) {
                                            mDatabaseHelper.setShuttleTicket(phone, shuttleTicket);
                                        }
                                    }
                                }
                            }
                        }
                        // Storing is only a side effect; the same response object goes downstream.
                        return response;
                    }
                });
        return observable;
    }

    /**
     * count is a delta, not a new total: a stored count of 3 with count -1 gives 2. updateAccount
     * follows.
     */
    public void updateContractCount(int count){
        mAccount.setContractCount(mAccount.getContractCount()+count);
        updateAccount();
    }
}
