/*
 * Shows the detail screen for one purchased ticket, which is either a bus ticket or a shuttle
 * ticket, and decides which layouts, labels and refund or review button state to show. The
 * fragment arguments pick the path: a non-empty bus ticket id loads bus details directly, and
 * otherwise the type of a serialized contract selects bus (0) or shuttle (1) loading through the
 * presenter. The presenter answers through showContractDetail or showShuttleTicketDetail. A refund
 * needs the notice checkbox to be ticked before presenter.refundTicket runs, and its reply arrives
 * in onRefundResult, which broadcasts a refund event and locks the button in the refunded state.
 * The fragment stays registered on the event bus from onCreate to onDestroy, and contractDetail,
 * once set, is shared with the review button and with onCommentLoaded.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.TicketDetailContract;
import cn.com.calvelor.www.presenter.profile.TicketDetailPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.CommentItem;
import cn.com.calvelor.www.data.model.ContractBean;
import cn.com.calvelor.www.data.model.ShuttleTicketDetailBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.http.response.ContractDetailResponse;
import cn.com.calvelor.www.ui.event.BusTicketRefundEvent;
import cn.com.calvelor.www.ui.event.BusTicketUseStatusEvent;
import cn.com.calvelor.www.ui.event.BusTicketUseStatusListener;
import cn.com.calvelor.www.ui.event.ShuttleTicketRefundEvent;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.view.CommentScoreView;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.ClickListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: the presenter drives loading and refunding and calls back into the
 * show and result methods. As a BusTicketUseStatusListener it also reacts when a bus ticket's
 * review is loaded.
 */
public class TicketDetailFragment extends BaseFragment<TicketDetailPresenter>
        implements TicketDetailContract.TicketDetailView, BusTicketUseStatusListener {

    /**
     * Argument key for a Serializable ContractBean. It is read only when BUS_TICKET_ID_EXTRA is
     * empty or absent.
     */
    public static final String CONTRACT_EXTRA = "contract";
    /**
     * Argument key for a bus ticket id. When non-empty it takes precedence over the contract and
     * forces the bus layout.
     */
    public static final String BUS_TICKET_ID_EXTRA = "bus_ticket_id";

    @BindView(R.id.actual_pay)
    TextView mActualPay;
    /**
     * Holds one CommentScoreView per comment item. addCommentItems only appends to it and never
     * removes earlier rows.
     */
    @BindView(R.id.comment_score_container)
    LinearLayout commentScoreContainer;
    /**
     * The refund notice checkbox. Its checked state both recolours the refund button and gates the
     * refund click handlers.
     */
    @BindView(R.id.chb_refund_ticket_notice)
    CheckBox mChbRefundTicketNotice;
    /**
     * Displays the saved review text and is hidden when that text is empty.
     */
    @BindView(R.id.et_comments)
    EditText mEtComments;
    @BindView(R.id.pay_time)
    TextView mPayTime;
    @BindView(R.id.pay_type)
    TextView mPayType;
    @BindView(R.id.ticket_price)
    TextView mTicketPrice;
    @BindView(R.id.ticket_time)
    TextView mTicketTime;
    @BindView(R.id.layout_bus)
    LinearLayout mLayoutBus;
    @BindView(R.id.layout_shuttle)
    LinearLayout mLayoutShuttle;
    @BindView(R.id.tv_ticket_tittle)
    TextView mTvTicketTittle;
    @BindView(R.id.tv_dept_station)
    TextView mTvDeptStation;
    @BindView(R.id.tv_dest_station)
    TextView mTvDestStation;
    @BindView(R.id.tv_bus_ride_date)
    TextView mTvBusRideDate;
    @BindView(R.id.tv_bus_ride_time)
    TextView mTvBusRideTime;
    @BindView(R.id.tv_plate)
    TextView mTvPlate;
    @BindView(R.id.tv_seat_num)
    TextView mTvSeatNum;
    @BindView(R.id.tv_shuttle_ride_date)
    TextView mTvShuttleRideDate;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    /**
     * Although bound to the month ticket view, it shows both the month ticket explanation and the
     * shuttle ticket explanation.
     */
    @BindView(R.id.tv_month_ticket_explain)
    TextView mTvTicketRefundExplain;
    @BindView(R.id.layout_refund_ticket_notice)
    LinearLayout mLayoutRefundTicketNotice;
    /**
     * Shows a shuttle ticket's status as plain text, used only when the ticket is not refundable.
     */
    @BindView(R.id.tv_check_status_view)
    TextView mCheckStatusView;
    /**
     * Toggled as a pair with mLayoutReviewed, so exactly one of the not-yet-reviewed and reviewed
     * sections is visible after each status branch.
     */
    @BindView(R.id.layout_un_review)
    LinearLayout mLayoutUnReview;
    @BindView(R.id.layout_reviewed)
    LinearLayout mLayoutReviewed;
    @BindView(R.id.layout_refund_ticket)
    LinearLayout mLayoutRefundTicket;
    /**
     * One button serves every state (awaiting payment, apply for refund, go to review, already
     * reviewed, refunded, out of date, checked). Each branch resets its text, colour, background
     * and click behaviour.
     */
    @BindView(R.id.refund_ticket)
    Button mBtnRefundTicket;

    /**
     * Latest bus ticket detail from the presenter. It stays null until showContractDetail runs,
     * and until then onCommentLoaded ignores events.
     */
    private ContractDetailResponse contractDetail;
    /**
     * May be null when the screen was opened with only a bus ticket id. In that case loadTicket
     * does nothing and onRefundResult posts no refund event.
     */
    private ContractBean contract;

    String busTicketId;

    /**
     * Registration here is paired with unregistration in onDestroy, so events are delivered for
     * the whole fragment lifetime, not just while the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no event is delivered to a fragment that
        // is being destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        // Supplies mPresenter and the other injected dependencies through the fragment's
        // dependency component.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_detail;
    }

    @Override
    protected void initEventAndData() {
        // Reads the arguments and starts the matching load. Every later callback depends on which
        // path is chosen here.
        getActivity().setTitle(R.string.ticket_detail);
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the host activity is closed. The early
        // return avoids reading fields from a null bundle.
        if (bundle == null) {
            getActivity().finish();
            return;
        }

        contract = (ContractBean) bundle.getSerializable(CONTRACT_EXTRA);
        busTicketId = bundle.getString(BUS_TICKET_ID_EXTRA);
        // A direct bus ticket id skips the contract entirely and shows the bus layout before the
        // detail arrives.
        if(!TextUtils.isEmpty(busTicketId)) {
            mLayoutShuttle.setVisibility(View.GONE);
            mLayoutBus.setVisibility(View.VISIBLE);
            mPresenter.loadContractDetail(busTicketId);
        } else {
            loadTicket();
        }
    }

    @Override
    public void loadTicket() {
        if (contract != null) {
            switch (contract.getType()) {
                case 0:
                    mLayoutShuttle.setVisibility(View.GONE);
                    mLayoutBus.setVisibility(View.VISIBLE);
                    // Only the ticket id of the first date seat entry is used, so the bus ticket
                    // must carry at least one date seat.
                    mPresenter.loadContractDetail(contract.getBusTicket().getDateSeat().get(0).getTicketId());
                    break;
                case 1:
                    mLayoutShuttle.setVisibility(View.VISIBLE);
                    mLayoutBus.setVisibility(View.GONE);
                    mPresenter.loadShuttleTicketDetail(contract.getShuttleTicket());
                    break;
            }
        }
    }

    @Override
    public void onCommentLoaded(BusTicketUseStatusEvent event) {
        // The equals call is made on contractDetail.getId(), so that id must be non-null once a
        // detail has been stored.
        if (contractDetail != null && contractDetail.getId().equals(event.getTicketId())) {
            mLayoutUnReview.setVisibility(View.GONE);
            mLayoutReviewed.setVisibility(View.VISIBLE);

            mTicketTime.setText(contractDetail.getDeptDate());

            addCommentItems(event.getCommentItems());

            // A review with scores but no text hides the comment field instead of showing an empty
            // box.
            if (TextUtils.isEmpty(event.getComment())) {
                mEtComments.setVisibility(View.GONE);
            } else {
                mEtComments.setText(event.getComment());
            }
        }
    }

    /**
     * Builds one score row per comment item. A null or empty list adds nothing, and every call
     * appends, so calling it twice for the same ticket shows the rows twice.
     */
    private void addCommentItems(List<CommentItem> commentItems) {
        if (commentItems == null || commentItems.size() == 0) {
            return;
        }
        for (CommentItem commentItem : commentItems) {
            CommentScoreView view = new CommentScoreView(mContext);
            view.setCommentItem(commentItem);
            commentScoreContainer.addView(view.getView());
        }
    }

    @Override
    public void showContractDetail(ContractDetailResponse detailResponse) {
        contractDetail = detailResponse;

        mTvTicketTittle.setText(detailResponse.getLineCode() + " " + getString(R.string.bus_ticket_tittle));
        mTvDeptStation.setText(detailResponse.getDepartureName());
        mTvDestStation.setText(detailResponse.getDestinationName());
        mTvBusRideDate.setText(detailResponse.getDeptDate());
        mTvBusRideTime.setText(detailResponse.getDeptTime());
        mTvPlate.setText(detailResponse.getPlate());
        mTvSeatNum.setText(detailResponse.getSeat());
        mTvSeatNum.setTextColor(ContextCompat.getColor(mContext, R.color.text6));

        // Status codes handled here are: 1 awaiting payment, 2 paid, 3 ready to review, 4
        // reviewed, 5 refunded. Any other value leaves the layouts and button as they were.
        switch (detailResponse.getStatus()) {
            case 1:
                mLayoutUnReview.setVisibility(View.VISIBLE);
                mLayoutReviewed.setVisibility(View.GONE);
                mLayoutRefundTicketNotice.setVisibility(View.GONE);
                mBtnRefundTicket.setVisibility(View.VISIBLE);
                mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                mBtnRefundTicket.setText(R.string.wait_pay);
                break;
            case 2:
                mLayoutUnReview.setVisibility(View.VISIBLE);
                mLayoutReviewed.setVisibility(View.GONE);
                // Type 2 tickets only show the month ticket explanation and never offer a refund,
                // whatever the time.
                if (detailResponse.getType() == 2) {
                    mTvTicketRefundExplain.setVisibility(View.VISIBLE);
                    mTvTicketRefundExplain.setText(getString(R.string.month_ticket_explain));
                    mLayoutRefundTicket.setVisibility(View.GONE);
                } else {
                    mTvTicketRefundExplain.setVisibility(View.GONE);
                    // Worked example: deptAt 10000 and a current time of 8000 leave 2000 seconds.
                    // With refundAheadInSeconds 3600 the refund area is hidden, and with 1800 it
                    // is shown. Both values are in seconds, which is why the millisecond clock is
                    // divided by 1000.
                    long currentTime = System.currentTimeMillis() / 1000;
                    // Refunds close refundAheadInSeconds before departure
                    if ((detailResponse.getDeptAt() - currentTime) < detailResponse.getRefundAheadInSeconds()) {
                        mLayoutRefundTicket.setVisibility(View.GONE);
                    } else {
                        mLayoutRefundTicket.setVisibility(View.VISIBLE);
                        mLayoutRefundTicketNotice.setVisibility(View.VISIBLE);
                        mBtnRefundTicket.setVisibility(View.VISIBLE);
                        // The checkbox listener only recolours the button; whether a refund is
                        // actually allowed is checked again inside the click handler.
                        mChbRefundTicketNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text6));
                                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_text_6);
                                } else {
                                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                                }
                            }
                        });
                        // The button starts grey and only turns active in colour once the notice
                        // checkbox is ticked.
                        mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                        mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                        mBtnRefundTicket.setText(R.string.apply_for_refund_ticket);
                        mBtnRefundTicket.setOnClickListener(new ClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Clicking while the notice is unticked does nothing and shows no
                                // message, unlike the shuttle refund path.
                                if (mChbRefundTicketNotice.isChecked()) {
                                    mPresenter.refundTicket();
                                }
                            }
                        });
                    }
                }
                break;
            case 3:
                mLayoutUnReview.setVisibility(View.VISIBLE);
                mLayoutReviewed.setVisibility(View.GONE);
                mLayoutRefundTicketNotice.setVisibility(View.GONE);
                mBtnRefundTicket.setVisibility(View.VISIBLE);
                mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text6));
                mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_text_6);
                mBtnRefundTicket.setText(R.string.goto_review);
                mBtnRefundTicket.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Passes the ticket id and departure time to ReviewContractFragment
                        // through ProfileUniversalActivity. It reads contractDetail at click time,
                        // not when the listener was created.
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("bus_ticket_id", contractDetail.getId());
                        map.put("depart_at", contractDetail.getDeptAt());
                        ProfileUniversalActivity.startWithArguments(mContext,
                                ReviewContractFragment.class.getName(), map);
                    }
                });
                break;
            case 4:
                mLayoutUnReview.setVisibility(View.GONE);
                mLayoutReviewed.setVisibility(View.VISIBLE);
                mLayoutRefundTicketNotice.setVisibility(View.GONE);
                mBtnRefundTicket.setVisibility(View.VISIBLE);
                mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                mBtnRefundTicket.setText(R.string.already_review);

                // The reviewed section shows the departure date taken from the stored detail, the
                // same value that onCommentLoaded uses.
                mTicketTime.setText(contractDetail.getDeptDate());
                if (contractDetail != null && contractDetail.getComment() != null) {
                    addCommentItems(contractDetail.getComment().getCommentItems());
                }
                // A missing comment object and empty comment text both hide the comment field.
                if (contractDetail.getComment() == null
                        || TextUtils.isEmpty(contractDetail.getComment().getComment())) {
                    mEtComments.setVisibility(View.GONE);
                } else {
                    mEtComments.setText(contractDetail.getComment().getComment());
                }
                break;
            case 5:
                mLayoutUnReview.setVisibility(View.VISIBLE);
                mLayoutReviewed.setVisibility(View.GONE);
                mLayoutRefundTicketNotice.setVisibility(View.GONE);
                mBtnRefundTicket.setVisibility(View.VISIBLE);
                mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                mBtnRefundTicket.setText(R.string.refunded);
                break;
        }

        // The same purchase timestamp feeds both the creation date line and the payment time shown
        // as hours and minutes.
        mTvCreateTime.setText(String.format(getString(R.string.ticket_create_time_format),
                DateUtil.getTimeString(detailResponse.getDate(), "yyyy-MM-dd E")));
        mTicketPrice.setText(String.format(getString(R.string.format_yuan),
                PriceFormatUtils.formatPrice(detailResponse.getAmount())));
        mPayType.setText(detailResponse.getTradeType());
        mActualPay.setText(String.format(getString(R.string.format_yuan),
                PriceFormatUtils.formatPrice(detailResponse.getRealPay())));
        mPayTime.setText(DateUtil.getTimeString(detailResponse.getDate(), "HH:mm"));
    }

    @Override
    public void showShuttleTicketDetail(ShuttleTicketDetailBean detailBean) {
        mTvTicketTittle.setText(getString(R.string.shuttle_bus_ticket));
        mTvShuttleRideDate.setText(detailBean.getDeptDate());
        mTicketPrice.setText(String.format(getString(R.string.format_yuan),
                PriceFormatUtils.formatPrice(detailBean.getAmount())));
        mPayType.setText(detailBean.getTradeType());
        mActualPay.setText(String.format(getString(R.string.format_yuan),
                PriceFormatUtils.formatPrice(detailBean.getRealPay())));
        mPayTime.setText(DateUtil.getTimeString(detailBean.getCreateTime(), "HH:mm"));
        mTvCreateTime.setText(String.format(getString(R.string.ticket_create_time_format),
                DateUtil.getTimeString(detailBean.getCreateTime(), "yyyy-MM-dd E")));

        mLayoutUnReview.setVisibility(View.VISIBLE);
        mLayoutReviewed.setVisibility(View.GONE);

        // Non-refundable branch: status 0 shows out of date, 2 shows checked and 3 shows refunded
        // in the status text view. Status 1 hides the status text and shows the shuttle
        // explanation instead.
        if (detailBean.getRefundable() == 0) {
            mLayoutRefundTicketNotice.setVisibility(View.GONE);
            mBtnRefundTicket.setVisibility(View.GONE);
            mCheckStatusView.setVisibility(View.VISIBLE);
            switch (detailBean.getStatus()) {
                case 0:
                    mCheckStatusView.setText(R.string.out_of_date);
                    break;
                case 1:
                    mTvTicketRefundExplain.setVisibility(View.VISIBLE);
                    mTvTicketRefundExplain.setText(getString(R.string.shuttle_ticket_explain));
                    mLayoutRefundTicket.setVisibility(View.GONE);
                    mCheckStatusView.setVisibility(View.GONE);
                    mLayoutRefundTicketNotice.setVisibility(View.GONE);
                    break;
                case 2:
                    mCheckStatusView.setText(R.string.already_check);
                    break;
                case 3:
                    mCheckStatusView.setText(R.string.refunded);
                    break;
            }
        } else {
            // Refundable branch: status 0 (out of date), 2 (checked) and 3 (refunded) disable the
            // button, while status 1 offers a refund behind the notice checkbox.
            mBtnRefundTicket.setVisibility(View.VISIBLE);
            mCheckStatusView.setVisibility(View.GONE);
            mLayoutRefundTicketNotice.setVisibility(View.GONE);
            switch (detailBean.getStatus()) {
                case 0:
                    mBtnRefundTicket.setText(R.string.out_of_date);
                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                    mBtnRefundTicket.setEnabled(false);
                    break;
                case 1:
                    mLayoutRefundTicketNotice.setVisibility(View.VISIBLE);
                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text6));
                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_text_6);
                    mBtnRefundTicket.setText(R.string.apply_for_refund_ticket);
                    // The button is re-enabled explicitly because an earlier state may have
                    // disabled it.
                    mBtnRefundTicket.setEnabled(true);
                    mChbRefundTicketNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text6));
                                mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_text_6);
                            } else {
                                mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                                mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                            }
                        }
                    });
                    // These later calls leave the button grey until the checkbox listener switches
                    // it to the active colours.
                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                    mBtnRefundTicket.setOnClickListener(new ClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Unlike the bus path, an unticked notice here produces an explanatory
                            // toast before returning.
                            if (!mChbRefundTicketNotice.isChecked()) {
                                ToastUtil.show(R.string.ticket_refund_notice_agreement_error);
                                return;
                            }
                            mPresenter.refundTicket();
                        }
                    });
                    break;
                case 2:
                    mBtnRefundTicket.setText(R.string.already_check);
                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                    mBtnRefundTicket.setEnabled(false);
                    break;
                case 3:
                    mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
                    mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
                    mBtnRefundTicket.setText(R.string.refunded);
                    mBtnRefundTicket.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    public void onRefundResult(String msg) {
        ToastUtil.show(msg);

        // Only a bus contract also asks the presenter to update the stored bus ticket. When the
        // screen was opened by bus ticket id alone, contract is null and no event is posted,
        // though the button is still locked.
        if (contract != null && contract.getType() == 0) {
            EventBusUtil.post(new BusTicketRefundEvent(contract.getBusTicket()));
            mPresenter.updateBusTicket(contract.getBusTicket());
        } else if (contract != null && contract.getType() == 1) {
            EventBusUtil.post(new ShuttleTicketRefundEvent(contract.getShuttleTicket()));
        }

        mLayoutRefundTicketNotice.setVisibility(View.GONE);
        mBtnRefundTicket.setTextColor(ContextCompat.getColor(mContext, R.color.text8));
        mBtnRefundTicket.setBackgroundResource(R.drawable.bg_button_gray);
        mBtnRefundTicket.setText(R.string.refunded);
        // Disabling the button keeps a second refund request from being sent after a successful
        // refund.
        mBtnRefundTicket.setEnabled(false);
    }

    @OnClick(R.id.tv_agreement)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                // Opens the ticket refund agreement page in the in-app web view.
                WebViewActivity.openUrl(getActivity(), UrlConstants.TICKET_REFUND_URL);
                break;
        }
    }
}
