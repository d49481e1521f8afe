/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, covering accounts, payments,
 * coupons, recharges, bus and shuttle lines, tickets, seats, notifications, profile and bicycle
 * rides. Retrofit generates the implementation, so each method only fixes a path, an HTTP verb,
 * how its arguments are encoded and the type the reply is parsed into. Every method except
 * makeCommonRequest returns an rx Observable of HttpResponse around a typed payload, so callers
 * subscribe and unwrap the same envelope everywhere. Arguments travel as a @Body object or map, or
 * as form fields in the methods marked @FormUrlEncoded. Some paths are declared by several
 * methods, so a change to such an endpoint has to be repeated in each of them.
 */
package cn.com.calvelor.www.data.remote;

import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.model.PaymentFormInfo;
import cn.com.calvelor.www.data.model.PreOrderMulti;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.model.ShuttleTicketDetailBean;
import cn.com.calvelor.www.http.request.AccountForgetPasswordRequest;
import cn.com.calvelor.www.http.request.AccountLoginRequest;
import cn.com.calvelor.www.http.request.AccountModifyPasswordRequest;
import cn.com.calvelor.www.http.request.AccountRegisterRequest;
import cn.com.calvelor.www.http.request.AlipayFinishRequest;
import cn.com.calvelor.www.http.request.BicycleGetBicycleIdRequest;
import cn.com.calvelor.www.http.request.BicycleLockRequest;
import cn.com.calvelor.www.http.request.BicycleRidingHistoryRequest;
import cn.com.calvelor.www.http.request.BicycleTrackRequest;
import cn.com.calvelor.www.http.request.BicycleUnlockRequest;
import cn.com.calvelor.www.http.request.BicycleUnlockResultRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLocationRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLocationsRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLockHistoryRequest;
import cn.com.calvelor.www.http.request.BusCancelContractRequest;
import cn.com.calvelor.www.http.request.CheckBusTicketRequest;
import cn.com.calvelor.www.http.request.CheckShuttleTicketRequest;
import cn.com.calvelor.www.http.request.CommonLocationRequest;
import cn.com.calvelor.www.http.request.ComplainRequestBody;
import cn.com.calvelor.www.http.request.CreateBusShortCutRequest;
import cn.com.calvelor.www.http.request.CreateContractShuttleRequest;
import cn.com.calvelor.www.http.request.DelCommonLocationRequest;
import cn.com.calvelor.www.http.request.ExchangeCouponRequest;
import cn.com.calvelor.www.http.request.GetBicycleMapRequest;
import cn.com.calvelor.www.http.request.GetBillHistoryRequest;
import cn.com.calvelor.www.http.request.GetBonusListRequest;
import cn.com.calvelor.www.http.request.GetBonusPackageRequest;
import cn.com.calvelor.www.http.request.GetCommonLocationRequest;
import cn.com.calvelor.www.http.request.GetConfigRequest;
import cn.com.calvelor.www.http.request.GetCouponsRequest;
import cn.com.calvelor.www.http.request.GetLineDetailRequest;
import cn.com.calvelor.www.http.request.GetLinePageRequest;
import cn.com.calvelor.www.http.request.GetLineRealLocRequest;
import cn.com.calvelor.www.http.request.GetNotificationRequest;
import cn.com.calvelor.www.http.request.GetPaidBusTicketsRequest;
import cn.com.calvelor.www.http.request.GetPaidShuttleTicketsRequest;
import cn.com.calvelor.www.http.request.GetPayInfoRequest;
import cn.com.calvelor.www.http.request.GetPreOrderMultiRequest;
import cn.com.calvelor.www.http.request.GetRecommendLineRequest;
import cn.com.calvelor.www.http.request.GetShuttleTicketDetailRequest;
import cn.com.calvelor.www.http.request.GetShuttleTicketsRequest;
import cn.com.calvelor.www.http.request.GetTabListRequest;
import cn.com.calvelor.www.http.request.GetTicketDetailRequest;
import cn.com.calvelor.www.http.request.GetTicketMapRequest;
import cn.com.calvelor.www.http.request.GetTicketMultiRequest;
import cn.com.calvelor.www.http.request.GetTicketRecordsRequest;
import cn.com.calvelor.www.http.request.GetVerifyCodeRequest;
import cn.com.calvelor.www.http.request.PayContractRequest;
import cn.com.calvelor.www.http.request.PostShareInviteNotificationRequest;
import cn.com.calvelor.www.http.request.QuickShowTicketsRequest;
import cn.com.calvelor.www.http.request.RealtimePositionRequest;
import cn.com.calvelor.www.http.request.RefundContractTicketRequest;
import cn.com.calvelor.www.http.request.RefundShuttleTicketRequest;
import cn.com.calvelor.www.http.request.ReportRepairRequest;
import cn.com.calvelor.www.http.request.ReviewContractRequest;
import cn.com.calvelor.www.http.request.SearchLineRequest;
import cn.com.calvelor.www.http.request.SearchPayStatusRequest;
import cn.com.calvelor.www.http.request.SeatForDayRequest;
import cn.com.calvelor.www.http.request.SeatForMonthRequest;
import cn.com.calvelor.www.http.request.SeatStatusForDayRequest;
import cn.com.calvelor.www.http.request.SetProfileInfoRequest;
import cn.com.calvelor.www.http.request.SetPushTokenRequest;
import cn.com.calvelor.www.http.request.SetQuietRequest;
import cn.com.calvelor.www.http.request.ShuttleLinePageRequest;
import cn.com.calvelor.www.http.request.VerifyCompanyRequest;
import cn.com.calvelor.www.http.request.WxPayFinishRequest;
import cn.com.calvelor.www.http.response.AccountResponse;
import cn.com.calvelor.www.http.response.BalanceResponse;
import cn.com.calvelor.www.http.response.BicycleGetBicycleIdResponse;
import cn.com.calvelor.www.http.response.BicycleGetBicycleMapResponse;
import cn.com.calvelor.www.http.response.BicycleGetCurrentContractResponse;
import cn.com.calvelor.www.http.response.BicycleHistoryResponse;
import cn.com.calvelor.www.http.response.BicycleQueryUnpayContractResponse;
import cn.com.calvelor.www.http.response.BicycleReportRepairResponse;
import cn.com.calvelor.www.http.response.BicycleTrackResponse;
import cn.com.calvelor.www.http.response.BicycleUnlockResultResponse;
import cn.com.calvelor.www.http.response.BicycleUploadLocationResponse;
import cn.com.calvelor.www.http.response.BillHistoryResponse;
import cn.com.calvelor.www.http.response.BriefLineListResponse;
import cn.com.calvelor.www.http.response.BusCancelContractResponse;
import cn.com.calvelor.www.http.response.CheckUpdateResponse;
import cn.com.calvelor.www.http.response.CommonLocationResponse;
import cn.com.calvelor.www.http.response.ConfigResponse;
import cn.com.calvelor.www.http.response.ContractDetailResponse;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.http.response.CouponListResponse;
import cn.com.calvelor.www.http.response.GetBannerResponse;
import cn.com.calvelor.www.http.response.GetBonusListResponse;
import cn.com.calvelor.www.http.response.GetBonusPackageResponse;
import cn.com.calvelor.www.http.response.GetCommonLocationListResponse;
import cn.com.calvelor.www.http.response.GetPaidBusTicketResponse;
import cn.com.calvelor.www.http.response.GetPaidShuttleTicketResponse;
import cn.com.calvelor.www.http.response.GetPayInfoResponse;
import cn.com.calvelor.www.http.response.GetShuttleLineResponse;
import cn.com.calvelor.www.http.response.GetShuttleTicketsResponse;
import cn.com.calvelor.www.http.response.GetTabResponse;
import cn.com.calvelor.www.http.response.GetTicketListResponse;
import cn.com.calvelor.www.http.response.HeartResponse;
import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineListResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.NotificationResponse;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.http.response.ProfileResponse;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;
import cn.com.calvelor.www.http.response.RefundBalanceResponse;
import cn.com.calvelor.www.http.response.SeatLockResponse;
import cn.com.calvelor.www.http.response.SeatsStatusForDayAndMonthResponse;
import cn.com.calvelor.www.http.response.ShareInviteResponse;
import cn.com.calvelor.www.http.response.ShuttleRealTimePositionResponse;
import cn.com.calvelor.www.http.response.TicketMapResponse;
import cn.com.calvelor.www.http.response.TicketResponse;
import cn.com.calvelor.www.http.response.VerifyCodeResponse;
import cn.com.calvelor.www.http.response.VerifyResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;

import rx.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation; because the methods return rx.Observable, the
 * Retrofit instance needs an RxJava 1 call adapter and a converter for the request and response
 * classes. Every path starts with "/", which Retrofit resolves against the host of the base URL
 * and which replaces any path segment the base URL carries.
 */
public interface Apis {
    /**
     * The bill query is a POST whose filter object is serialized into the body by the configured
     * converter.
     */
    @POST("/v3/account/cash/bills")
    Observable<HttpResponse<BillHistoryResponse>> getBillHistory(@Body GetBillHistoryRequest re);

    /**
     * A GET with no parameters, so the request has no body and nothing varies between calls except
     * what the client adds outside this interface.
     */
    @GET("/v3/account/heart")
    Observable<HttpResponse<HeartResponse>> getHeart();

    /**
     * Sends the company verification object and parses the reply as VerifyResponse;
     * resetVerification further down undoes this state with a body-less GET.
     */
    @POST("/v3/account/verify_company")
    Observable<HttpResponse<VerifyResponse>> verifyCompany(@Body VerifyCompanyRequest re);

    @POST("/v3/account/complaint")
    Observable<HttpResponse<MsgResponse>> postUserComplaint(@Body ComplainRequestBody body);

    /**
     * Being a GET, this reset takes no input and reports only a MsgResponse.
     */
    @GET("/v3/account/reset_company_verification")
    Observable<HttpResponse<MsgResponse>> resetVerification();

    @GET("/v3/account/check_update")
    Observable<HttpResponse<CheckUpdateResponse>> checkUpdate();

    /**
     * Adding a common location returns a CommonLocationResponse, while deleting one returns only a
     * MsgResponse, so any result data after a deletion must be taken from a fresh
     * getCommonLocation call.
     */
    @POST("/v3/account/add_common_loc")
    Observable<HttpResponse<CommonLocationResponse>> addCommonLocation(@Body CommonLocationRequest re);

    @POST("/v3/account/del_common_loc")
    Observable<HttpResponse<MsgResponse>> delCommonLocation(@Body DelCommonLocationRequest re);

    /**
     * The listing is a POST with a request body rather than a GET, so paging or filter values go
     * in GetCommonLocationRequest, not in the query string.
     */
    @POST("/v3/account/common_loc")
    Observable<HttpResponse<GetCommonLocationListResponse>> getCommonLocation(@Body GetCommonLocationRequest re);

    /**
     * login, register and forgetPwd all parse their replies into AccountResponse, so one handler
     * can process the result of any of the three.
     */
    @POST("/v3/auth/login")
    Observable<HttpResponse<AccountResponse>> login(@Body AccountLoginRequest re);

    @POST("/v3/auth/register")
    Observable<HttpResponse<AccountResponse>> register(@Body AccountRegisterRequest re);

    /**
     * Requests a verification code; its VerifyCodeResponse is separate from the AccountResponse
     * flows that presumably consume the code.
     */
    @POST("/v3/auth/verify_code")
    Observable<HttpResponse<VerifyCodeResponse>> verifyCode(@Body GetVerifyCodeRequest re);

    @POST("/v3/auth/forget_password")
    Observable<HttpResponse<AccountResponse>> forgetPwd(@Body AccountForgetPasswordRequest re);

    /**
     * Password change lives under /v3/users rather than /v3/auth and returns only a MsgResponse,
     * unlike forgetPwd, which returns an AccountResponse.
     */
    @POST("/v3/users/modifypassword")
    Observable<HttpResponse<MsgResponse>> modifyPassword(@Body AccountModifyPasswordRequest re);

    /**
     * Logout is a body-less GET.
     */
    @GET("/v3/logout")
    Observable<HttpResponse<MsgResponse>> logout();

    //payments
    @FormUrlEncoded
    @POST("/v3/pay/pay_contract")
    Observable<HttpResponse<PayContractResponse>> payContract(
            @Field("contract_id") String id,
            @Field("use_coupon") int use_coupon,
            @Field("coupon_id") String coupon_id,
            @Field("use_balance") int use_balance,
            @Field("use_3rd_trade") int use_3rd_trade,
            @Field("trade_channel") int trade_channel);

    /**
     * Together with the form-encoded version above and the Map version below, this is one of three
     * payContract overloads posting to the same path. The form version sends contract_id,
     * use_coupon, coupon_id, use_balance, use_3rd_trade and trade_channel as fields; Retrofit
     * omits a field whose value is null, so a null coupon_id is simply not sent, while the int
     * flags are always sent, for example "0". This overload instead lets the converter serialize
     * PayContractRequest as the body.
     */
    @POST("/v3/pay/pay_contract")
    Observable<HttpResponse<PayContractResponse>> payContract(@Body PayContractRequest request);

    /**
     * The Map overload sends whatever keys the caller puts in the map, so the field names listed
     * in the form version have to be spelled out by the caller.
     */
    @POST("/v3/pay/pay_contract")
    Observable<HttpResponse<PayContractResponse>> payContract(@Body Map<String, String> body);


    @POST("/v3/pay/create_contract_shuttle")
    Observable<HttpResponse<ShuttlePaymentContractBean>> createContractShuttle();

    @POST("/v3/pay/create_contract_shuttle")
    Observable<HttpResponse<ShuttlePaymentContractBean>> createContractShuttle(@Body CreateContractShuttleRequest request); // 班车购票 创建合约


    /**
     * Takes the PaymentFormInfo model directly as its body instead of a dedicated request class,
     * and returns the same ContractResponse type as createBusShortcut.
     */
    @POST("/v3/pay/create_contract_multi")
    Observable<HttpResponse<ContractResponse>> createContractMulti(@Body PaymentFormInfo busOrder);


    /**
     * The paid shuttle ticket and paid bus ticket queries are parallel endpoints under /v3/pay,
     * each with its own request and response classes.
     */
    @POST("/v3/pay/get_paid_shuttle_ticket")
    Observable<HttpResponse<GetPaidShuttleTicketResponse>> getPaidShuttleTickets(@Body GetPaidShuttleTicketsRequest paidShuttleTicketsRequest);


    @POST("/v3/pay/get_paid_bus_ticket")
    Observable<HttpResponse<GetPaidBusTicketResponse>> getPaidBusTickets(@Body GetPaidBusTicketsRequest paidBusTicketsRequest);

    /**
     * Posts an empty body to get_paid_balance and parses a BalanceResponse, whatever the method
     * name suggests.
     */
    @POST("/v3/pay/get_paid_balance")
    Observable<HttpResponse<BalanceResponse>> getPaidResponse();

    /**
     * Ticket detail is served from /v3/pay, not /v3/contracts, and returns ContractDetailResponse.
     */
    @POST("/v3/pay/get_ticket_detail")
    Observable<HttpResponse<ContractDetailResponse>> getTicketDetail(@Body GetTicketDetailRequest re);


    /**
     * Shuttle payment is form-encoded with the same six fields as the form payContract plus
     * buy_count, the number of tickets. A null coupon_id is left out, and each int field is always
     * sent, so for example buy_count 2 goes out as "2".
     */
    @FormUrlEncoded
    @POST("/v3/pay/pay_shuttle")
    Observable<HttpResponse<PayContractResponse>> payShuttle(
            @Field("contract_id") String id,
            @Field("use_coupon") int use_coupon,
            @Field("coupon_id") String coupon_id,
            @Field("use_balance") int use_balance,
            @Field("use_3rd_trade") int use_3rd_trade,
            @Field("trade_channel") int trade_channel,
            @Field("buy_count") int buy_count);

    /**
     * alipayFinish, wxpayFinish and searchPayStatus all return DataResponse, so the same parsing
     * applies whichever payment channel finished or was polled.
     */
    @POST("/v3/pay/alipay_finish")
    Observable<HttpResponse<DataResponse>> alipayFinish(@Body AlipayFinishRequest re);

    @POST("/v3/pay/wxpay_finish")
    Observable<HttpResponse<DataResponse>> wxpayFinish(@Body WxPayFinishRequest re);

    @POST("/v3/pay/search_pay_status")
    Observable<HttpResponse<DataResponse>> searchPayStatus(@Body SearchPayStatusRequest re);

    /**
     * The pay-info lookup sits under /v3/scan rather than /v3/pay, so it follows a different
     * server route from the other payment calls.
     */
    @POST("/v3/scan/get_pay_info")
    Observable<HttpResponse<GetPayInfoResponse>> getPayInfo(@Body GetPayInfoRequest re);

    //coupons
    @POST("/v3/pay/get_coupons")
    Observable<HttpResponse<CouponListResponse>> getCoupons(@Body GetCouponsRequest re);

    /**
     * Coupon redemption returns only a MsgResponse; an updated list has to be fetched again with
     * getCoupons.
     */
    @POST("/v3/pay/coupon_code")
    Observable<HttpResponse<MsgResponse>> exchangeCoupon(@Body ExchangeCouponRequest request);


    //recharges
    @POST("/v3/recharge/items")
    Observable<HttpResponse<RechargeItemsResponse>> getRechargeItems();

    /**
     * Balance refund and the recharge item list above are POSTs with empty bodies, so the server
     * takes no input from the client for them.
     */
    @POST("/v3/recharge/refund")
    Observable<HttpResponse<RefundBalanceResponse>> refundBalance();

    /**
     * Recharge is form-encoded with only item_id and trade_channel and returns
     * PayContractResponse, the same type as contract payment, so one payment-result handler can
     * serve both.
     */
    @FormUrlEncoded
    @POST("/v3/recharge/recharge")
    Observable<HttpResponse<PayContractResponse>> recharge(@Field("item_id") String itemId, @Field("trade_channel") int tradeChannel);

    /**
     * The bicycle deposit is paid through a single form field, trade_channel, and returns only a
     * MsgResponse, unlike recharge and payContract.
     */
    @FormUrlEncoded
    @POST("/v3/bicycle/pay_deposit")
    Observable<HttpResponse<MsgResponse>> payDeposit(@Field("trade_channel") int trade_channel);

    /**
     * Deposit refund posts an empty body to the bicycle route, separate from the balance refund
     * under /v3/recharge.
     */
    @POST("/v3/bicycle/refund_deposit")
    Observable<HttpResponse<MsgResponse>> refundBicycleDeposit();




    //////////////////////contracts/////////////
    @POST("/v3/contracts/get_tickets_map")
    Observable<HttpResponse<TicketMapResponse>> getTickerMap(@Body GetTicketMapRequest re);

    /**
     * Available tickets and quickShowTickets share TicketResponse; the first posts an empty body,
     * the second sends QuickShowTicketsRequest.
     */
    @POST("/v3/contracts/get_available_tickets")
    Observable<HttpResponse<TicketResponse>> getAvailableTickets();

    @POST("/v3/contracts/quick_show_ticket")
    Observable<HttpResponse<TicketResponse>> quickShowTickets(@Body QuickShowTicketsRequest re);

    /**
     * getTicketsMulti and getTicketRecords parse into the same GetTicketListResponse, so one list
     * adapter can render either result.
     */
    @POST("/v3/contracts/get_tickets_multi")
    Observable<HttpResponse<GetTicketListResponse>> getTicketsMulti(@Body GetTicketMultiRequest re);

    @POST("/v3/contracts/ticket_records")
    Observable<HttpResponse<GetTicketListResponse>> getTicketRecords(@Body GetTicketRecordsRequest re);

    /**
     * Refunding a contract ticket returns only a MsgResponse, so ticket lists must be reloaded to
     * reflect the refund.
     */
    @POST("/v3/contracts/refund_contract_ticket")
    Observable<HttpResponse<MsgResponse>> refundContractTicket(@Body RefundContractTicketRequest re);


    /**
     * Cancellation returns its own BusCancelContractResponse, whereas the review call below
     * returns only a MsgResponse.
     */
    @POST("/v3/contracts/cancel_contract")
    Observable<HttpResponse<BusCancelContractResponse>> busCancelContract(@Body BusCancelContractRequest re);

    @POST("/v3/contracts/review_contract")
    Observable<HttpResponse<MsgResponse>> reviewContract(@Body ReviewContractRequest re);


    //////////////////buses////////////////////
    @POST("/v3/buses/get_all_line")
    Observable<HttpResponse<BriefLineListResponse>> getAllLines();

    /**
     * searchLine, getRecommendLines and the bus_lines_page methods all parse into
     * LineListResponse; getAllLines above returns the lighter BriefLineListResponse.
     */
    @POST("/v3/buses/search_line")
    Observable<HttpResponse<LineListResponse>> searchLine(@Body SearchLineRequest re);

    @POST("/v3/buses/get_recommend_lines")
    Observable<HttpResponse<LineListResponse>> getRecommendLines(@Body GetRecommendLineRequest re);

    /**
     * getLinesPage, getLinesPageForHome and getLinesPageForWork are identical in path, request and
     * response and differ only in name, so any change to this endpoint has to be made in all
     * three.
     */
    @POST("/v3/buses/bus_lines_page")
    Observable<HttpResponse<LineListResponse>> getLinesPage(@Body GetLinePageRequest re);

    @POST("/v3/buses/bus_lines_page")
    Observable<HttpResponse<LineListResponse>> getLinesPageForHome(@Body GetLinePageRequest re);

    @POST("/v3/buses/bus_lines_page")
    Observable<HttpResponse<LineListResponse>> getLinesPageForWork(@Body GetLinePageRequest re);


    /**
     * Line detail and line_real_loc take separate request classes; the real-location call returns
     * LineRealLocResponse for the line's live position data.
     */
    @POST("/v3/buses/bus_line_detail")
    Observable<HttpResponse<LineDetailResponse>> getLineDetail(@Body GetLineDetailRequest re);

    @POST("/v3/buses/line_real_loc")
    Observable<HttpResponse<LineRealLocResponse>> getLineRealLoc(@Body GetLineRealLocRequest re);

    /**
     * Locking and unlocking a day's seats take the same SeatForDayRequest, so the object used to
     * lock can be reused to release; the month pair likewise shares SeatForMonthRequest.
     */
    @POST("/v3/buses/lock_seats_for_day")
    Observable<HttpResponse<SeatLockResponse>> lockSeatForDay(@Body SeatForDayRequest re);

    @POST("/v3/buses/lock_seats_for_month")
    Observable<HttpResponse<SeatLockResponse>> lockSeatForMonth(@Body SeatForMonthRequest re);

    /**
     * Unlock calls return only a MsgResponse, while the lock calls return SeatLockResponse.
     */
    @POST("/v3/buses/unlock_seats_for_day")
    Observable<HttpResponse<MsgResponse>> unLockSeatsForDay(@Body SeatForDayRequest re);

    @POST("/v3/buses/unlock_seats_for_month")
    Observable<HttpResponse<MsgResponse>> unLockSeatsForMonth(@Body SeatForMonthRequest re);

    /**
     * Seat status for a day uses its own SeatStatusForDayRequest, but the month status call below
     * reuses SeatForMonthRequest; both parse into SeatsStatusForDayAndMonthResponse.
     */
    @POST("/v3/buses/seats_status_for_day")
    Observable<HttpResponse<SeatsStatusForDayAndMonthResponse>> getSeatsStatusForDay(@Body SeatStatusForDayRequest re);

    @POST("/v3/buses/seats_status_for_month")
    Observable<HttpResponse<SeatsStatusForDayAndMonthResponse>> getSeatsStatusForMonth(@Body SeatForMonthRequest re);


    /**
     * The pre-order result is parsed straight into the PreOrderMulti model rather than a response
     * class.
     */
    @POST("/v3/buses/pre_order_multi")
    Observable<HttpResponse<PreOrderMulti>> getPreOrderMulti(@Body GetPreOrderMultiRequest re);


    /**
     * Creating a shortcut yields a ContractResponse, the same type createContractMulti returns, so
     * it can enter the same payment flow.
     */
    @POST("/v3/buses/create_shortcut")
    Observable<HttpResponse<ContractResponse>> createBusShortcut(@Body CreateBusShortCutRequest re);


    //shuttles
    @POST("/v3/shuttle/check_shuttle_ticket")
    Observable<HttpResponse<MsgResponse>> checkShuttleTicket(@Body CheckShuttleTicketRequest checkShuttleTicketRequest);

    /**
     * Ticket checking has a shuttle route and a bus route with separate request classes, and both
     * return only a MsgResponse.
     */
    @POST("/v3/bus/check_bus_ticket")
    Observable<HttpResponse<MsgResponse>> checkBusTicket(@Body CheckBusTicketRequest checkBusTicketRequest);

    /**
     * Shuttle line paging uses GetShuttleLineResponse, not the bus LineListResponse.
     */
    @POST("/v3/shuttle/shuttle_lines_page")
    Observable<HttpResponse<GetShuttleLineResponse>>  shuttleLinesPage(@Body ShuttleLinePageRequest re);

    /**
     * Shuttle ticket detail is parsed into the ShuttleTicketDetailBean model, in contrast to
     * ContractDetailResponse for bus tickets.
     */
    @POST("/v3/shuttle/get_shuttle_ticket_detail")
    Observable<HttpResponse<ShuttleTicketDetailBean>> getShuttleTicketDetail(@Body GetShuttleTicketDetailRequest re);

    @POST("/v3/shuttle/get_shuttle_tickets")
    Observable<HttpResponse<GetShuttleTicketsResponse>> getShuttleTickets(@Body GetShuttleTicketsRequest re);

    /**
     * Posts a RealtimePositionRequest and parses the shuttle's live position into
     * ShuttleRealTimePositionResponse.
     */
    @POST("/v3/shuttle/real_time_position")
    Observable<HttpResponse<ShuttleRealTimePositionResponse>> realTimePosition(@Body RealtimePositionRequest re);

    /**
     * Shuttle refunds go through the shuttle route, not refundContractTicket, and return only a
     * MsgResponse.
     */
    @POST("/v3/shuttle/refund_shuttle_ticket")
    Observable<HttpResponse<MsgResponse>> refundShuttleTicket(@Body RefundShuttleTicketRequest re);


    //other
    @POST("/v3/other/get_tab_list")
    Observable<HttpResponse<GetTabResponse>> getTabList(@Body GetTabListRequest re);


    //message
    @POST("/v3/notification/set_push_token")
    Observable<HttpResponse<MsgResponse>> sentPushToken(@Body SetPushTokenRequest re);

    /**
     * Notifications are fetched by POST with a request body; the push token call above only
     * registers the token and returns a MsgResponse.
     */
    @POST("/v3/notification/get_notifications")
    Observable<HttpResponse<NotificationResponse>> getNotifications(@Body GetNotificationRequest re);

    @Headers("Content-Type: application/json")
    @POST
    Observable<ResponseBody> makeCommonRequest(@Url String url, @Body Map<String, Object> body);





    //config

    @POST("/v3/other/config")
    Observable<HttpResponse<ConfigResponse>> getConfig(@Body GetConfigRequest re);


    //profile

    @GET("/v3/profile/get_profile")
    Observable<HttpResponse<ProfileResponse>> getProfile();

    /**
     * Profile writes return only a MsgResponse; the profile itself is read back with the body-less
     * GET getProfile above.
     */
    @POST("/v3/profile/set_profile")
    Observable<HttpResponse<MsgResponse>> setProfile(@Body SetProfileInfoRequest re);

    /**
     * Quiet mode has its own endpoint and request object instead of being part of
     * SetProfileInfoRequest.
     */
    @POST("/v3/profile/set_quiet")
    Observable<HttpResponse<MsgResponse>> setQuietMode(@Body SetQuietRequest re);

    /**
     * Despite the "other" route, the advert lookup posts an empty body and parses the reply
     * straight into the AdvertInfo model.
     */
    @POST("/v3/other/get_tab_ads")
    Observable<HttpResponse<AdvertInfo>> getAdvertisement();

    /**
     * The bonus package and bonus list calls sit under /v3/account, and each has its own request
     * and response classes.
     */
    @POST("/v3/account/bonus_package")
    Observable<HttpResponse<GetBonusPackageResponse>> getBonusPackage(@Body GetBonusPackageRequest getBonusPackageRequest);

    @POST("/v3/account/bonus_list")
    Observable<HttpResponse<GetBonusListResponse>> getBonusList(@Body GetBonusListRequest getBonusPackageRequest);


    //share
    @GET("/v3/share/invite")
    Observable<HttpResponse<ShareInviteResponse>> getShareInvite();

    /**
     * The invite notification is posted separately from the body-less GET that reads the invite
     * data, and returns only a MsgResponse.
     */
    @POST("/v3/share/invite/notification")
    Observable<HttpResponse<MsgResponse>> postShareInviteNotification(@Body PostShareInviteNotificationRequest re);



    //bicycle

    @POST("/v3/bicycle/report_repair")
    Observable<HttpResponse<BicycleReportRepairResponse>> bicycleReportRepair(@Body ReportRepairRequest reportRepairRequest);


    /**
     * Lock result posts an empty body and returns DataResponse, the same envelope used by the
     * payment completion calls.
     */
    @POST("/v3/bicycle/lock_result")
    Observable<HttpResponse<DataResponse>> bicycleLockResult();

    /**
     * Unlock parses straight into BicycleUnlockInfo, a class from the BLE lock UI package, while
     * unlock_result uses a dedicated response class.
     */
    @POST("/v3/bicycle/unlock")
    Observable<HttpResponse<BicycleUnlockInfo>> bicycleUnlock(@Body BicycleUnlockRequest request);

    @POST("/v3/bicycle/unlock_result")
    Observable<HttpResponse<BicycleUnlockResultResponse>> bicycleUnlockResult(@Body BicycleUnlockResultRequest request);



    /**
     * Lock parses into the BicycleLockInfo model and sends a BicycleLockRequest.
     */
    @POST("/v3/bicycle/lock")
    Observable<HttpResponse<BicycleLockInfo>> bicycleLock(@Body BicycleLockRequest request);

    /**
     * Ride history, bicycle id lookup and track each pair a dedicated request class with a
     * matching response class.
     */
    @POST("/v3/bicycle/history_list")
    Observable<HttpResponse<BicycleHistoryResponse>> bicycleRidingHistory(@Body BicycleRidingHistoryRequest request);

    @POST("/v3/bicycle/get_bicycle_id")
    Observable<HttpResponse<BicycleGetBicycleIdResponse>> bicycleGetBicycleId(@Body BicycleGetBicycleIdRequest request);

    @POST("/v3/bicycle/track")
    Observable<HttpResponse<BicycleTrackResponse>> getBicycleTrack(@Body BicycleTrackRequest request);

    /**
     * The current contract and unpaid contract queries post empty bodies, so their results depend
     * only on server-side state.
     */
    @POST("/v3/bicycle/get_current_contract")
    Observable<HttpResponse<BicycleGetCurrentContractResponse>> bicycleGetCurrentContract();


    @POST("/v3/bicycle/query_unpay_contract")
    Observable<HttpResponse<BicycleQueryUnpayContractResponse>> bicycleQueryUnpayContract();

    /**
     * The single-location and multi-location uploads parse into the same
     * BicycleUploadLocationResponse, so the same handler can process either reply.
     */
    @POST("/v3/bicycle/upload_location")
    Observable<HttpResponse<BicycleUploadLocationResponse>> bicycleUploadLocation(@Body BicycleUploadLocationRequest reportRepairRequest);

    /**
     * Map lookup sends a GetBicycleMapRequest and returns BicycleGetBicycleMapResponse.
     */
    @POST("/v3/bicycle/get_bicycle_map")
    Observable<HttpResponse<BicycleGetBicycleMapResponse>> bicycleGetBicycleMap(@Body GetBicycleMapRequest bicycleGetBicycleMapRequest);

    @POST("/v3/bicycle/upload_locations")
    Observable<HttpResponse<BicycleUploadLocationResponse>> bicycleUploadLocations(@Body BicycleUploadLocationsRequest request);

    /**
     * Lock history upload returns only a MsgResponse, unlike the location uploads above, which
     * return a typed response.
     */
    @POST("/v3/bicycle/lock_history")
    Observable<HttpResponse<MsgResponse>> bicycleUploadLockHistory(@Body BicycleUploadLockHistoryRequest bicycleUploadLockHistoryRequest);




    //banner
    @GET("/v3/banner/get_banners")
    Observable<HttpResponse<GetBannerResponse>> getBanners();
}
