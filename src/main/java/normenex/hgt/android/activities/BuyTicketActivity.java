/*
 * Runs the ticket purchase for one bus line. onCreate reads a "LineId" extra, builds five
 * view-bound inner parts and requests the pre-pay detail, which fills those parts. The user picks
 * a date, boarding and alighting stations, a schedule and a seat in dialogs whose results come
 * back as event-bus events and are routed to OtherInfoPart; each change re-checks whether the
 * confirm button is enabled. Confirming sends a confirm-pay request whose reply either carries
 * tickets at once or launches Alipay or WeChat payment. That outcome returns as a PayFruitEntity,
 * and success stores the ticket, opens the ticket list and shows its QR code.
 */
package normenex.hgt.android.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.ChooseSeatEvent;
import normenex.hgt.android.events.PaymentSuccessEvent;
import normenex.hgt.android.events.UserSignedEvent;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.LineInfo;
import normenex.hgt.android.models.ScheduleInfo;
import normenex.hgt.android.models.StationInfo;
import normenex.hgt.android.models.SuggestedCouponInfo;
import normenex.hgt.android.models.TicketInfo;
import normenex.hgt.android.modules.PayModeModule;
import normenex.hgt.android.utils.FormatDateTool;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.android.utils.QueryOrderStateTool;
import normenex.hgt.android.utils.SelectStationTools;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.TicketInfoDao;
import normenex.hgt.dao.vo.StationVo;
import normenex.hgt.dialogs.BusTimeChooseDialog;
import normenex.hgt.dialogs.BusTimeChooseEvent;
import normenex.hgt.dialogs.QRTicketDisplayDialog;
import normenex.hgt.dialogs.WheelChooseDialog;
import normenex.hgt.dialogs.WheelChooseEvent;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.BuyTicketFinishResponse;
import normenex.hgt.https.response.ConfirmPayResponse;
import normenex.hgt.https.response.ObtainStationSchedulesResponse;
import normenex.hgt.https.response.PrePayDetailResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.alipay.AlipayHelper;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.dialogs.CustomDialogBuilder;
import lib.framework.hollo.widgets.dialogs.CustomDialogCallback;
import lib.framework.hollo.widgets.dialogs.CustomDialogListener;
import lib.framework.hollo.widgets.dialogs.DialogLine;
import lib.framework.hollo.wxpay.PayFruitEntity;
import lib.framework.hollo.wxpay.WXPaymentHelper;
import lib.framework.hollo.wxpay.WxPayinfo;

/**
 * 模块名称：购票模块
 */
public class BuyTicketActivity extends HgtAppActivity {

    /**
     * 路线信息
     */
    private LineInfoPart mLineInfoPart;
    /**
     * 其他信息
     */
    private OtherInfoPart mOtherInfoPart;
    /**
     * 优惠券
     */
    private CouponPart mCouponPart;
    /**
     * 支付
     **/
    private PaymentPart mPaymentPart;
    /**
     * 支付确认
     **/
    private PayConfirmPart mPayConfirmPart;
    /**
     * 请求加载框
     **/
    private FrmkProgressDialog progressDialog;
    /**
     * 是否支付中
     **/
    private boolean isPaying;
    /**
     * lineId
     **/
    private String lineId;
    /**
     * 是否有弹出框
     **/
    private boolean isDialogShowing;
    /**
     * 购票第一步回馈
     **/
    private ConfirmPayResponse confirmPay;

    /**
     * 获取支付详情的网络请求回调
     */
    private OnRequestFinishListener<PrePayDetailResponse> requestListener
            = new OnRequestFinishListener<PrePayDetailResponse>() {
        // Handles the pre-pay detail reply, which is requested both at creation and after a
        // sign-in event. One response fills every part, so all parts must exist before the request
        // is sent; onCreate builds them first.
        @Override
        public void onRequestFinished(PrePayDetailResponse response, ResponsAttachInfo info,
                                      VolleyError err) {

            // Dismissed first so the non-cancelable progress dialog never stays up, whichever
            // branch follows.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null response leads to the else branch, which reads err.networkResponse, so err is
            // expected to be non-null there. Only a failure with no HTTP response at all produces
            // a toast; other failures show nothing.
            if (response != null) {

                // Every line below reads response.getLineInfo(), so a response without line info
                // cannot be handled by this branch.
                mLineInfoPart.setLineInfo(response.getLineInfo());
                mOtherInfoPart.setDeptDates(response.getDeptDates());
                // The station list, line id and line type feed OtherInfoPart's station pickers,
                // and setLineId also restores any stations saved earlier for this line.
                mOtherInfoPart.setStationDatas(response.getLineInfo().getStations());
                mOtherInfoPart.setLineId(response.getLineInfo().getId());
                mOtherInfoPart.setLineType(response.getLineInfo().getType());
                mCouponPart.setCanUseCoupon(response.getCanUseCoupon());
                mCouponPart.setSuggestedCouponInfo(response.getSuggestedCoupon());
                // This is an exact float comparison: only a price of exactly 0 hides the payment
                // section, while a price such as 0.01 still shows it with the formatted amount.
                if (response.getLineInfo().getPrice() == 0) {
                    //若为不需付款则隐藏付款界面
                    mPaymentPart.hidePayModePart();
                } else {
                    mPaymentPart.setPayPrice(response.getLineInfo().getPrice());
                }

            } else {
                // 未返回正确结果
                if (err.networkResponse == null) {
                    // 无网络
                    ShowToast(R.string.dialog_msg_text_1, Toast.LENGTH_LONG);
                }
            }
        }
    };

    /**
     * 购票完成后通知服务器的回调
     */
    private OnRequestFinishListener buyTicketFinishLisetener
            = new OnRequestFinishListener<BuyTicketFinishResponse>() {
        // Handles the server's reply to a WeChat or Alipay payment notification. A ticket in the
        // reply completes the purchase; anything else shows a message and leaves the activity
        // open.
        @Override
        public void onRequestFinished(BuyTicketFinishResponse response, ResponsAttachInfo info, VolleyError err) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The response and its ticket must both be present; a reply without a ticket is
            // treated like a failure.
            if (response != null && response.getTicket() != null) {
                buyTicketSuccessEvent(response.getTicket());
            } else {
                // info carries the server's own message when the request got an answer; without it
                // a fixed resource string is shown instead.
                if (info != null) {
                    showMsgDialog(info.getMsg());
                } else {
                    showMsgDialog(resources.getString(R.string.dialog_msg_text_2));
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into a local root lets every part bind its fields against the same view tree.
        View mView = View.inflate(this, R.layout.ac_buy_ticket_layout, null);
        setContentView(mView);
        //Actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(resources.getString(R.string.buy_ticket_title));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // One progress dialog is shared by every request of the activity and its parts. The user
        // cannot dismiss it, so each listener must dismiss it itself.
        progressDialog = new FrmkProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The parts are created before any request is issued, because requestListener writes into
        // all of them.
        mLineInfoPart = new LineInfoPart(mView);
        mOtherInfoPart = new OtherInfoPart(mView);
        mCouponPart = new CouponPart(mView);
        mPaymentPart = new PaymentPart(mView);
        // PayConfirmPart must exist before OtherInfoPart receives choice events, since those
        // events call its onStateChanged.
        mPayConfirmPart = new PayConfirmPart(mView);

        Bundle bundle = getIntent().getExtras();
        // Without a "LineId" extra there is nothing to buy, so the activity closes at once and no
        // request is sent.
        if (bundle != null && bundle.containsKey("LineId")) {

            // Kept in a field for the repeat request after sign-in and for saving the chosen
            // stations under this line.
            lineId = bundle.getString("LineId");

            VolleyRequestHelper.getInstance().obtainPrePayDetail(lineId, requestListener);
            // Shown after the request is issued; requestListener dismisses it on both success and
            // failure.
            progressDialog.show();
        } else {
            // 无效的路线ID
            finish();
        }
    }

    /**
     * Unbinds the view fields of the line, trip, coupon and payment parts after the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLineInfoPart.onDestory();
        mOtherInfoPart.onDestory();
        mCouponPart.onDestory();
        mPaymentPart.onDestory();
    }

    /**
     * Runs when the user comes back to this screen, for example from a payment app. If a payment
     * was launched (isPaying), the user is asked about the outcome and the order state is then
     * checked with the server.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // isDialogShowing stops a second prompt from stacking when onStart runs again while the
        // first prompt is still open.
        if (isPaying && !isDialogShowing) {
            isDialogShowing = true;
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.msg(R.string.dia_text_3);
            builder.positive(R.string.dia_text_4);
            builder.negative(R.string.dia_text_5);
            // The prompt cannot be dismissed without choosing a button, so onQueryOrderState
            // always runs once the user answers.
            builder.cancelable(false);
            builder.titleEnabled(false);
            builder.canceledOnTouchOutside(false);
            builder.show(new CustomDialogListener() {
                @Override
                public void onDialogAction(Dialog dialog, boolean isOk) {
                    dialog.dismiss();
                    onQueryOrderState(isOk);
                    // Cleared only after the answer is handled, so a later onStart can prompt
                    // again while isPaying is still true.
                    isDialogShowing = false;
                }
            });
        }
    }

    /**
     * Queries the state of the trade recorded in confirmPay. confirmPay must be set; it is
     * assigned from the confirm-pay response before isPaying can become true.
     */
    private void onQueryOrderState(boolean isOk) {
        QueryOrderStateTool tool = new QueryOrderStateTool(this);
        tool.queryState(confirmPay.getOutTradeNo(), 0, isOk,
                new QueryOrderStateTool.OnQueryResultListener() {
                    @Override
                    public void onQueryResult(Object data) {
                        // A non-null result is the purchased ticket and completes the purchase;
                        // null re-enables the confirm button so the user can try again.
                        if (data != null) {
                            TicketInfo info = (TicketInfo) data;
                            buyTicketSuccessEvent(info);
                        } else {
                            mPayConfirmPart.changedPatconfirmBtn(true);
                        }
                    }
                });
    }

    /**
     * Several wheel dialogs can post WheelChooseEvent; only events tagged "OtherInfoPart", the tag
     * OtherInfoPart passes when it opens its wheels, are handled here.
     */
    @Subscribe
    public void onWheelChooseEvent(WheelChooseEvent event) {
        if ("OtherInfoPart".equals(event.getFlag())) {
            mOtherInfoPart.onWheelChooseEvent(event);
        }
    }

    /**
     * Schedule picks come back as bus events and are handed straight to OtherInfoPart, which owns
     * the trip selection state.
     */
    @Subscribe
    public void onBusTimeChooseEvent(BusTimeChooseEvent event) {
        mOtherInfoPart.onBusTimeChooseEvent(event);
    }

    /**
     * Seat picks from ChooseSeatActivity are forwarded the same way.
     */
    @Subscribe
    public void onChooseSeatEvent(ChooseSeatEvent event) {
        mOtherInfoPart.onChooseSeatEvent(event);
    }

    /**
     * After a sign-in, the pre-pay detail is requested again and the parts are refilled; nothing
     * happens if no line id was read.
     */
    @Subscribe
    public void onUserSignedEvent(UserSignedEvent event) {

        if (!TextUtils.isEmpty(lineId)) {

            VolleyRequestHelper.getInstance().obtainPrePayDetail(lineId, requestListener);
            progressDialog.show();

        }

    }

    /**
     * Single entry point for payment outcomes. The payment helpers post it on the event bus, and
     * the confirm-pay handler also calls it directly for tickets that needed no payment.
     */
    @Subscribe
    public void onPayFruitEntity(PayFruitEntity entity) {
        // Any outcome ends the pending-payment state, so onStart stops prompting.
        isPaying = false;
        //true为免费线路
        if (entity.getTicketInfo() != null) {
            // A ticket in the entity means nothing had to be paid, and the success path finishes
            // the activity.
            final TicketInfo ticketInfo = entity.getTicketInfo();
            buyTicketSuccessEvent(ticketInfo);
        }
        if ("wx".equals(entity.getType())) {
            //微信支付
            ShowToast(entity.getMessage(), Toast.LENGTH_SHORT);
            // State code 0 counts as a WeChat success. The server is then notified with the trade
            // number from confirmPay, and buyTicketFinishLisetener completes the purchase.
            if (entity.getStateCode() == 0) {
                progressDialog.show();
                //成功 .通知服务器支付成功
                VolleyRequestHelper.getInstance().wxNotification(
                        confirmPay.getOutTradeNo(), buyTicketFinishLisetener);
            } else {
                // 支付失败
                mPayConfirmPart.changedPatconfirmBtn(true);
                // On failure the progress dialog is closed and the confirm button re-enabled, so
                // the user can pay again.
                progressDialog.dismiss();
            }
        } else if ("ali".equals(entity.getType())) {
            //支付宝支付
            if (entity.getStateCode() == 9000) {
                // Only state code 9000 is forwarded as an Alipay success, passing the raw Alipay
                // result to the server. Every other code is handled as a failure or cancellation.
                progressDialog.show();
                VolleyRequestHelper.getInstance().aliNotification("9000",
                        entity.getAliResult(), buyTicketFinishLisetener);
            } else {
                //支付失败/用户取消
                progressDialog.dismiss();
                mPayConfirmPart.changedPatconfirmBtn(true);
                ShowToast(resources.getString(R.string.toast_msg_16), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 付款成功，带票
     *
     * @param ticketInfo 票
     */
    private void buyTicketSuccessEvent(final TicketInfo ticketInfo) {
        // Completes a purchase by storing the ticket, notifying other screens, opening the ticket
        // list and then showing the ticket's QR code.
        Account account = getAccount();
        TicketInfoDao dao = new TicketInfoDao();
        // Removing before adding keeps a single stored copy per user and ticket id, even if the
        // same ticket reaches this method more than once.
        dao.removeTicket(account.getUser().getUid(), ticketInfo.getId());
        dao.add(account.getUser().getUid(), ticketInfo);

        PaymentSuccessEvent event = new PaymentSuccessEvent(ticketInfo);
        // Other screens receive the ticket through PaymentSuccessEvent on the shared event bus.
        getEventBus().post(event);
        //打开我的车票
        ViewRoute.goDestView(BuyTicketActivity.this,
                ViewRoute.RouteViewType.VIEW_TICKET_LIST, null);
        // The activity finishes right after launching the ticket list, so the back stack no longer
        // holds the purchase screen.
        BuyTicketActivity.this.finish();

        // The QR dialog is opened 500 ms later, after the ticket list has been launched.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //展示二维码
                QRTicketDisplayDialog.openDialog(BuyTicketActivity.this, ticketInfo);
            }
        }, 500);
    }


    /**
     * 显示弹出框
     *
     * @param msg 消息内容
     */
    private void showMsgDialog(String msg) {
        // Shows a single-message dialog, used for failed requests in this activity and its parts.
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.btnMode(1);
        builder.msg(msg);
        builder.title(R.string.dialog_title_1);
        builder.titleEnabled(false);
        builder.cancelable(true);
        // Exceptions thrown while showing the dialog are caught and ignored, so the calling
        // listener carries on.
        try {
            builder.show(new CustomDialogCallback() {
                @Override
                public boolean onCustomDialogCallback(List<DialogLine> lines, boolean ok) {
                    // Returning ok passes the pressed button back to the builder.
                    return ok;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Saves the chosen boarding and alighting stations under this line so setLineId can restore
     * them next time. Data type 0 marks the boarding station and 1 the alighting one, matching the
     * keys 0 and 1 that setLineId reads.
     */
    private void saveStationInfo() {
        StationVo voDept = new StationVo();
        // The saved indexes are positions in the wheel lists (deptStations and destStations), not
        // in the full station list.
        voDept.setIndex(mOtherInfoPart.deptIndex);
        voDept.setData(mOtherInfoPart.deptStation);
        voDept.setDataType(0);
        voDept.setLineId(lineId);

        // Runs on every confirm click, before the confirm-pay reply arrives, so the stations are
        // kept even if payment later fails.
        SelectStationTools.saveCommuterBusStation(BuyTicketActivity.this, voDept);

        StationVo voDest = new StationVo();
        voDest.setIndex(mOtherInfoPart.destIndex);
        voDest.setData(mOtherInfoPart.destStationInfo);
        voDest.setDataType(1);
        voDest.setLineId(lineId);

        SelectStationTools.saveCommuterBusStation(BuyTicketActivity.this, voDest);
    }


    /**
     * Holds the payment-mode chooser and the shown amount; PayConfirmPart reads the selected
     * channel when the user confirms.
     */
    class PaymentPart implements PayModeModule.OnSelectedListener {
        @Bind(R.id.pay_mode_part)
        View payModePart;

        @Bind(R.id.pay_price_text)
        TextView payPriceText;
        /**
         * 支付模式选择组件
         **/
        private PayModeModule mPayModeModule;

        /**
         * The last id reported by PayModeModule; it stays 0 until the module reports a selection.
         */
        private int payModeSelected;

        PaymentPart(View view) {
            ButterKnife.bind(this, view);
            // The chooser is placed into this activity's pay_mode_container, and this part becomes
            // its selection listener.
            mPayModeModule = PayModeModule.newInstance(BuyTicketActivity.this, R.id.pay_mode_container);
            mPayModeModule.setOnSelectedListener(this);
        }

        private int getTradeChannel() {
            return payModeSelected;
        }

        /**
         * Formats the amount with FormatPriceTool and inserts it into the count_yuan string.
         */
        private void setPayPrice(float price) {
            payPriceText.setText(resources.getString(R.string.count_yuan,
                    FormatPriceTool.formatPrice(price)));
        }

        @Override
        public void onSelected(int selectId) {
            // Called by PayModeModule on every selection change; only the latest id is kept.
            payModeSelected = selectId;
        }

        private void onDestory() {
            ButterKnife.unbind(this);
        }

        private void hidePayModePart() {
            // Used for free lines; payModeSelected keeps whatever value it had.
            payModePart.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the read-only line summary: code, name, operating time, interval and price.
     */
    class LineInfoPart {
        /**
         * 班车路线代号
         **/
        @Bind(R.id.path_code_text)
        TextView pathCodeText;
        /**
         * 班车路线名称
         **/
        @Bind(R.id.path_name_text)
        TextView pathNameText;
        /**
         * 班车营业时间
         **/
        @Bind(R.id.path_business_time_text)
        TextView businessTimeText;
        /**
         * 班车间隔时间
         **/
        @Bind(R.id.path_interval_time_text)
        TextView intervalTimeText;

        @Bind(R.id.ticket_price_text)
        TextView ticketPriceText;

        private LineInfo lineInfo;

        LineInfoPart(View view) {
            ButterKnife.bind(this, view);

        }

        /**
         * lineInfo and its operation time must be non-null; the caller passes the line info from
         * the pre-pay detail.
         */
        private void setLineInfo(LineInfo lineInfo) {
            this.lineInfo = lineInfo;

            pathCodeText.setText(lineInfo.getCode());
            pathNameText.setText(lineInfo.getName());
            businessTimeText.setText(lineInfo.getOperationTime().getFullBusinessTime());
            intervalTimeText.setText(lineInfo.getIntervalStr());
            // Uses the same price formatting as PaymentPart.setPayPrice.
            ticketPriceText.setText(resources.getString(R.string.count_yuan,
                    FormatPriceTool.formatPrice(lineInfo.getPrice())));
        }

        private void onDestory() {
            ButterKnife.unbind(this);
        }
    }

    /**
     * Shows whether coupons apply and the suggested coupon count from the pre-pay detail.
     */
    class CouponPart {

        @Bind(R.id.coupon_view)
        View couponView;

        @Bind(R.id.coupon_count_text)
        TextView couponCountText;

        /**
         * 记录后台返回是否可以使用优惠券
         */
        private int canUseCoupon;

        private SuggestedCouponInfo couponInfo;

        CouponPart(View view) {
            ButterKnife.bind(this, view);

        }

        /**
         * Always returns 0, which PayConfirmPart sends as use_coupon.
         */
        private int userCoupon() {
            // 是否使用优惠券，暂时未处理
            return 0;
        }

        /**
         * Always returns null, which PayConfirmPart sends as coupon_id.
         */
        private String getCouponId() {
            // 优惠券ID,暂时未处理
            return null;
        }

        private void setCanUseCoupon(int canUseCoupon) {
            this.canUseCoupon = canUseCoupon;
            // Only 0 hides the coupon row; any other value leaves its visibility as laid out.
            if (canUseCoupon == 0) {
                couponView.setVisibility(View.GONE);
            }
        }

        private void setSuggestedCouponInfo(SuggestedCouponInfo couponInfo) {
            this.couponInfo = couponInfo;
            // A null suggestion leaves the count text as laid out.
            if (couponInfo != null) {
                couponCountText.setText(resources.getString(R.string.buy_ticket_text_11,
                        couponInfo.getCount()));
            }
        }

        @OnClick({R.id.coupon_btn})
        void onClick(View v) {
            if (couponInfo != null && couponInfo.getCount() == 0) {
            }
        }

        private void onDestory() {
            ButterKnife.unbind(this);
        }
    }

    /**
     * Owns the trip choices: date, boarding station, alighting station, schedule and seat. The
     * choices are made in dialogs whose results come back through the activity's event handlers,
     * and each change clears some of the choices that depend on it before PayConfirmPart re-checks
     * the confirm button.
     */
    class OtherInfoPart {
        //  路线ID
        private String lineId;
        //  班车路线类型
        private int lineType;

        @Bind(R.id.choose_date_container)
        View chooseDateView;

        //  选择的座位号
        private int chooseSeatNumber = -1;
        @Bind(R.id.choose_date_text)
        TextView chooseDataText;
        @Bind(R.id.choose_dest_station_text)
        TextView destStationText;
        @Bind(R.id.choose_dept_station_text)
        TextView deptStationText;
        @Bind(R.id.choose_seat_text)
        TextView chooseSeatText;
        @Bind(R.id.choose_working_time_text)
        TextView workingTimeText;

        //  当前开车日期下标 默认为 0
        private int dateIndex;
        //  发车日期集合
        private List<Integer> deptDates;
        //  选择的行车日期
        private Integer selectedDate;
        //  行车索引记录
        private int scheduleIndex = -1;
        /**
         * The last schedule list returned by the server, handed to BusTimeChooseDialog.
         */
        private List<ScheduleInfo> schdules;
        /**
         * The chosen schedule; its id is one of the three values the confirm button needs.
         */
        private ScheduleInfo scheduleInfo;

        //  站点集合
        private List<StationInfo> stationInfos;
        //  起点站点下标
        private int deptIndex;
        //  起点站点信息
        private StationInfo deptStation;
        //  起点站点集合
        private List<StationInfo> deptStations = new ArrayList<>();
        //  终点站点集合
        private List<StationInfo> destStations = new ArrayList<>();
        //  终点站点下标
        private int destIndex;
        //  终点站点信息
        private StationInfo destStationInfo;


        OtherInfoPart(View view) {
            ButterKnife.bind(this, view);
            // The date picker stays disabled until setDeptDates receives at least one date.
            chooseDateView.setEnabled(false);
        }

        private String getScehduleId() {
            // Each getter returns null while nothing is chosen, and PayConfirmPart treats a null
            // or empty id as an incomplete choice.
            return scheduleInfo == null ? null : scheduleInfo.getLineScheduleId();
        }

        private int getSeatNumber() {
            // -1 means no seat chosen; a chosen seat is stored 1-based (see onChooseSeatEvent).
            return chooseSeatNumber;
        }

        private String getOnStationId() {
            return deptStation == null ? null : deptStation.getId();
        }

        private String getOffStationId() {
            return destStationInfo == null ? null : destStationInfo.getId();
        }

        /**
         * Besides storing the id, this restores the stations saved by saveStationInfo for the
         * line: key 0 is the boarding station and key 1 the alighting one.
         */
        private void setLineId(String lineId) {
            this.lineId = lineId;

            Map<Integer, StationVo> voMap = SelectStationTools.getCommuterBusStation(
                    BuyTicketActivity.this, lineId);
            if (voMap != null) {
                StationVo deptVo = voMap.get(0);
                if (deptVo != null) {
                    deptStation = deptVo.getData(StationInfo.class);
                    // The restored index is only the wheel's starting position; the wheel lists
                    // are rebuilt when a picker opens.
                    deptIndex = deptVo.getIndex();
                    deptStationText.setText(deptStation.getName());
                }

                StationVo destVo = voMap.get(1);
                if (destVo != null) {
                    destStationInfo = destVo.getData(StationInfo.class);
                    destIndex = destVo.getIndex();
                    // Restoring stations does not call onStateChanged, so the confirm button stays
                    // disabled until a schedule is chosen.
                    destStationText.setText(destStationInfo.getName());
                }
            }
        }

        /**
         * Selects the first date by default; dateIndex stays 0, which matches that first entry.
         */
        private void setDeptDates(List<Integer> deptDates) {
            this.deptDates = deptDates;
            // A null or empty list leaves the date picker disabled and selectedDate null, which
            // blocks the schedule request.
            if (deptDates != null && deptDates.size() != 0) {
                chooseDateView.setEnabled(true);

                selectedDate = deptDates.get(0);
                chooseDataText.setText(FormatDateTool.formatToMonthDay(selectedDate));
            }
        }

        private void setStationDatas(List<StationInfo> stationDatas) {
            stationInfos = stationDatas;
        }

        private void setLineType(int type) {
            lineType = type;
        }

        /**
         * Reply to the schedule request. A non-empty list opens BusTimeChooseDialog with the
         * previous pick preselected (scheduleIndex, -1 for none); an empty or failed reply shows a
         * message.
         */
        private OnRequestFinishListener listener = new OnRequestFinishListener<ObtainStationSchedulesResponse>() {
            @Override
            public void onRequestFinished(ObtainStationSchedulesResponse response,
                                          ResponsAttachInfo info, VolleyError err) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response != null && response.getStationSchedules() != null
                        && response.getStationSchedules().size() != 0) {

                    schdules = response.getStationSchedules();
                    // The pick made in this dialog returns as a BusTimeChooseEvent and is handled
                    // by onBusTimeChooseEvent.
                    BusTimeChooseDialog.openDialog(BuyTicketActivity.this, (ArrayList) schdules, scheduleIndex);

                } else {
                    if (info != null) {
                        showMsgDialog(info.getMsg());
                    } else {
                        showMsgDialog(resources.getString(R.string.dialog_msg_text_2));
                    }
                }
            }
        };

        @OnClick({R.id.choose_date_container, R.id.choose_dept_station_container,
                R.id.choose_dest_station_container, R.id.choose_working_time_container,
                R.id.choose_seat_container})
        void onClick(View v) {
            // Each case opens its chooser only when the choices it depends on exist; otherwise it
            // shows a toast and opens nothing.
            switch (v.getId()) {
                case R.id.choose_date_container:
                    if (deptDates != null && deptDates.size() > 0) {

                        List<String> formatDates = FormatDateTool.formatToMonthDays(deptDates);
                        if (selectedDate != null) {
                            selectedDate.intValue();
                        }
                        // Wheel type 0 stands for the date; dateIndex preselects the current pick.
                        WheelChooseDialog.openDialog(BuyTicketActivity.this,
                                (ArrayList) formatDates, dateIndex, "OtherInfoPart", 0);
                    }
                    break;
                case R.id.choose_dept_station_container:
                    // The boarding list is every station except the last: stations A, B, C, D give
                    // A, B, C. It is rebuilt on each click so that the selected index maps onto
                    // the same list that onWheelChooseEvent reads.
                    if (stationInfos != null && stationInfos.size() != 0) {
                        deptStations.clear();
                        if (lineType == 0) {
                            for (int i = 0; i < stationInfos.size() - 1; i++) {
                                deptStations.add(stationInfos.get(i));
                            }
                        } else {
                            for (int i = 0; i < stationInfos.size() - 1; i++) {
                                deptStations.add(stationInfos.get(i));
                            }
                        }


                        ArrayList<String> deptStationNames = new ArrayList<String>();
                        for (StationInfo stationInfo : deptStations) {
                            deptStationNames.add(stationInfo.getName());
                        }
                        // Type 1 marks the boarding wheel.
                        WheelChooseDialog.openDialog(BuyTicketActivity.this, (ArrayList) deptStationNames, deptIndex, "OtherInfoPart", 1);

                    }
                    break;
                case R.id.choose_dest_station_container:
                    // The alighting list depends on the boarding station, so the boarding station
                    // must be chosen first.
                    if (deptStation == null) {
                        ShowToast(resources.getString(R.string.toast_msg_11),
                                Toast.LENGTH_SHORT);
                    } else {

                        destStations.clear();
                        // Position of the boarding station in the full list; when it is not found
                        // (-1), no chooser opens.
                        int index = findStationIndex(deptStation, stationInfos);
                        if (index != -1) {
                            if (lineType == 0) {
                                // For line type 0 the list is the stations after the boarding one
                                // up to the end: A, B, C, D boarding at B gives C, D.
                                for (int i = index + 1; i < stationInfos.size(); i++) {
                                    destStations.add(stationInfos.get(i));
                                }
                            } else {
                                // For other line types it is the stations after the boarding one
                                // except the last, then wraps from the first up to and including
                                // the boarding station: A, B, C, D boarding at B gives C, A, B.
                                for (int i = index + 1; i < stationInfos.size() - 1; i++) {
                                    destStations.add(stationInfos.get(i));
                                }
                                for (int i = 0; i <= index; i++) {
                                    destStations.add(stationInfos.get(i));
                                }
                            }
                            ArrayList<String> destStationNames = new ArrayList<String>();
                            for (int i = 0; i < destStations.size(); i++) {
                                destStationNames.add(destStations.get(i).getName());
                            }
                            // Type 2 marks the alighting wheel, and destIndex preselects the
                            // position picked in an earlier list.
                            WheelChooseDialog.openDialog(BuyTicketActivity.this, (ArrayList) destStationNames, destIndex, "OtherInfoPart", 2);
                        }
                    }
                    break;
                case R.id.choose_working_time_container:
                    // A schedule request needs the date and both stations, checked in that order;
                    // the reply goes to listener.
                    if (selectedDate == null) {
                        ShowToast(resources.getString(R.string.toast_msg_12),
                                Toast.LENGTH_SHORT);
                    } else {
                        if (deptStation == null) {
                            ShowToast(resources.getString(R.string.toast_msg_13),
                                    Toast.LENGTH_SHORT);
                        } else {

                            if (destStationInfo == null) {
                                ShowToast(resources.getString(R.string.toast_msg_14),
                                        Toast.LENGTH_SHORT);
                            } else {
                                // Uses the line id stored by setLineId together with the chosen
                                // station ids and date.
                                VolleyRequestHelper.getInstance().obtainStationSchedules(
                                        lineId, deptStation.getId(), destStationInfo.getId(), selectedDate, listener);
                                progressDialog.show();
                            }
                        }
                    }
                    break;
                // Choosing a seat requires both stations and a schedule; the current seat number
                // is passed on to ChooseSeatActivity.
                case R.id.choose_seat_container:
                    if (deptStation == null) {
                        ShowToast(resources.getString(R.string.toast_msg_13),
                                Toast.LENGTH_SHORT);
                    } else {
                        if (destStationInfo == null) {
                            ShowToast(resources.getString(R.string.toast_msg_14),
                                    Toast.LENGTH_SHORT);
                        } else {

                            if (scheduleInfo == null) {
                                ShowToast(resources.getString(R.string.toast_msg_15),
                                        Toast.LENGTH_SHORT);
                            } else {
                                ChooseSeatActivity.open(BuyTicketActivity.this,
                                        scheduleInfo.getLineScheduleId(), scheduleInfo.getBusType(),
                                        deptStation.getId(), destStationInfo.getId(), scheduleInfo.getDeptAt(),
                                        chooseSeatNumber);
                            }

                        }
                    }
                    break;
            }
        }

        /**
         * Applies a wheel pick by type (0 date, 1 boarding, 2 alighting) and then re-checks the
         * confirm button.
         */
        private void onWheelChooseEvent(WheelChooseEvent event) {
            switch (event.getType()) {
                case 0:
                    //  日期
                    dateIndex = event.getSelected();
                    // event.getSelected() indexes the list that was shown: deptDates for dates,
                    // and for stations the deptStations or destStations lists built when the wheel
                    // opened.
                    selectedDate = deptDates.get(dateIndex);
                    chooseDataText.setText(FormatDateTool.formatToMonthDay(selectedDate));

                    // A new date clears the schedule and seat, and scheduleIndex goes back to -1
                    // so the next schedule dialog opens with nothing preselected.
                    scheduleInfo = null;
                    scheduleIndex = -1;
                    workingTimeText.setText("");
                    chooseSeatNumber = -1;
                    chooseSeatText.setText(R.string.buy_ticket_text_12);
                    break;
                case 1:
                    //  起点站点
                    deptIndex = event.getSelected();
                    deptStation = deptStations.get(deptIndex);
                    deptStationText.setText(deptStation.getName());

                    // A new boarding station clears the alighting station, schedule and seat,
                    // since the alighting list and the schedules depend on it; destIndex and
                    // scheduleIndex keep their values.
                    destStationInfo = null;
                    destStationText.setText("");
                    scheduleInfo = null;
                    workingTimeText.setText("");
                    chooseSeatNumber = -1;
                    chooseSeatText.setText(R.string.buy_ticket_text_12);
                    break;
                case 2:
                    //  终点站点
                    destIndex = event.getSelected();
                    destStationInfo = destStations.get(destIndex);
                    destStationText.setText(destStationInfo.getName());
                    // A new alighting station clears only the seat; the chosen schedule stays set.
                    chooseSeatNumber = -1;
                    chooseSeatText.setText(R.string.buy_ticket_text_12);
                    break;
            }

            // Runs for every type; if the schedule or a station was cleared, the confirm button
            // becomes disabled.
            mPayConfirmPart.onStateChanged();

        }


        private void onBusTimeChooseEvent(BusTimeChooseEvent event) {
            // Stores the chosen schedule and its position, which preselects it the next time the
            // schedule dialog opens.
            scheduleInfo = event.getScheduleInfo();
            scheduleIndex = event.getSelected();
            workingTimeText.setText(FormatDateTool.formatHourMinute(scheduleInfo.getDeptAt()));

            mPayConfirmPart.onStateChanged();
        }

        private void onChooseSeatEvent(ChooseSeatEvent event) {
            // The event's seat number is 0-based and is stored 1-based, so seat 0 becomes 1; -1
            // still means none.
            chooseSeatNumber = event.getSeatNumber() + 1;
            // onStateChanged is not called here, because the seat is not needed to enable the
            // confirm button.
            chooseSeatText.setText(event.getSeatLabel());
        }

        private void onDestory() {
            ButterKnife.unbind(this);
        }

        /**
         * A linear search comparing ids that returns the first match or -1; info.getId() must be
         * non-null.
         */
        private int findStationIndex(StationInfo info, List<StationInfo> infos) {
            int result = -1;
            for (int i = 0; i < infos.size(); i++) {
                if (info.getId().equals(infos.get(i).getId())) {
                    result = i;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * 支付
     **/
    class PayConfirmPart implements OnRequestFinishListener<ConfirmPayResponse> {
        /**
         * 是否使用第三方支付
         */
        private int use3rdTrade = 1;
        /**
         * 交易渠道
         */
        private int tradeChannel;

        private float payPrice;

        @Bind(R.id.payment_confirm)
        TextView paymentConfirm;

        PayConfirmPart(View view) {
            ButterKnife.bind(this, view);
            // The button starts disabled and is enabled only by onStateChanged, or after a failed
            // attempt.
            paymentConfirm.setEnabled(false);
        }

        private void setPayPrice(float price) {
            payPrice = price;
        }

        /**
         * Enables the button only when the schedule, boarding and alighting ids are all non-empty;
         * the seat and coupon are optional.
         */
        private void onStateChanged() {
            String schedule_id = mOtherInfoPart.getScehduleId();
            String on_station_id = mOtherInfoPart.getOnStationId();
            String off_station_id = mOtherInfoPart.getOffStationId();
            if (TextUtils.isEmpty(on_station_id) || TextUtils.isEmpty(schedule_id) ||
                    TextUtils.isEmpty(off_station_id)) {
                paymentConfirm.setEnabled(false);
            } else {
                paymentConfirm.setEnabled(true);
            }
        }

        /**
         * Sends the confirm-pay request with use3rdTrade 1 and the channel currently selected in
         * PaymentPart.
         */
        @OnClick(R.id.payment_confirm)
        void onClick(View v) {
            String schedule_id = mOtherInfoPart.getScehduleId();
            String on_station_id = mOtherInfoPart.getOnStationId();
            String off_station_id = mOtherInfoPart.getOffStationId();
            int seat_number = mOtherInfoPart.getSeatNumber();
            int use_coupon = mCouponPart.userCoupon();
            String coupon_id = mCouponPart.getCouponId();
            tradeChannel = mPaymentPart.getTradeChannel();

            // Cleared first so that no trade number from an earlier attempt is used while the new
            // request is pending.
            confirmPay = null;

            VolleyRequestHelper.getInstance().confirmPay(schedule_id, coupon_id, seat_number,
                    use_coupon, use3rdTrade, tradeChannel, on_station_id, off_station_id, this);

            // Disabled to block a second submission until a failure re-enables it.
            paymentConfirm.setEnabled(false);
            progressDialog.show();

            // 保存上下车站点
            saveStationInfo();
        }

        private void onDestory() {
            ButterKnife.unbind(this);
        }

        /**
         * 确认支付的后台请求回调
         *
         * @param response 回调内容
         * @param info     附加信息
         * @param err      错误
         */
        @Override
        public void onRequestFinished(ConfirmPayResponse response, ResponsAttachInfo info, VolleyError err) {

            // Tickets in the reply mean no payment was needed; otherwise the reply's trade channel
            // decides which payment app is launched.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (response != null) {

                confirmPay = response;
                // The first ticket is wrapped in a PayFruitEntity and sent through
                // onPayFruitEntity, the same path as a completed payment.
                if (confirmPay.getTicketInfos() != null && confirmPay.getTicketInfos().size() != 0) {
                    PayFruitEntity payFruitEntity = new PayFruitEntity();
                    payFruitEntity.setTicketInfo(confirmPay.getTicketInfos().get(0));
                    onPayFruitEntity(payFruitEntity);
                } else {
                    // The channel is taken from the response, not from the local selection.
                    if (response.getTradeChannel() == 0) {
                        //支付宝支付
                        AlipayHelper helper = new AlipayHelper(BuyTicketActivity.this, response.getSign());
                        helper.setEventBus(getEventBus());
                        helper.pay();
                        // isPaying makes onStart prompt the user on return, and the Alipay result
                        // also arrives as a PayFruitEntity on the event bus.
                        isPaying = true;
                        closeProgressDialog();
                    } else if (response.getTradeChannel() == 1) {
                        //微信支付
                        WXPaymentHelper wxPaymentHelper = new WXPaymentHelper(BuyTicketActivity.this);
                        WxPayinfo wxPayinfo = response.getWxPayinfo();
                        // false means the WeChat payment could not be started, so the button is
                        // restored; true marks the payment as pending.
                        boolean payStatus = wxPaymentHelper.payment(wxPayinfo);
                        if (!payStatus) {
                            onPayFinishEvent();
                        } else {
                            isPaying = true;
                        }
                    }
                }
            } else {
                if (info != null) {
                    showMsgDialog(info.getMsg());
                } else {
                    showMsgDialog(resources.getString(R.string.dialog_msg_text_2));
                }
                // A failed confirm-pay request re-enables the button so the user can try again.
                paymentConfirm.setEnabled(true);
            }
        }


        /**
         * 支付未能发起，恢复确认按钮
         */
        private void onPayFinishEvent() {
            closeProgressDialog();
            paymentConfirm.setEnabled(true);
        }

        private void closeProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        private void changedPatconfirmBtn(boolean b) {
            // Called by the activity to re-enable the button after a failed payment or an
            // unresolved order query.
            paymentConfirm.setEnabled(b);
        }

    }
}
