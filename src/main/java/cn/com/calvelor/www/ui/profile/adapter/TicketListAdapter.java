/*
 * Feeds a RecyclerView a list of contracts, each shown as a bus ticket (type 0) or a shuttle
 * ticket (type 1) in one shared row layout. The constructor registers the adapter on the event
 * bus. The five listener methods each find the row whose ticket id matches an event, change it in
 * place and redraw the whole list, and unregisterEventBus ends that registration. TicketHolder
 * fills a row for its contract type and sets an action button. The button's text, background and
 * click effect depend on the ticket status and on how many seconds have passed since check-in.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ContractBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.ui.event.BusTicketUpdateListener;
import cn.com.calvelor.www.ui.event.BusTicketRefundEvent;
import cn.com.calvelor.www.ui.event.BusTicketRefundListener;
import cn.com.calvelor.www.ui.event.BusTicketUpdateEvent;
import cn.com.calvelor.www.ui.event.BusTicketUseStatusEvent;
import cn.com.calvelor.www.ui.event.BusTicketUseStatusListener;
import cn.com.calvelor.www.ui.event.CardEvent;
import cn.com.calvelor.www.ui.event.ShuttleTicketRefundEvent;
import cn.com.calvelor.www.ui.event.ShuttleTicketStatusListener;
import cn.com.calvelor.www.ui.event.ShuttleTicketUpdateListener;
import cn.com.calvelor.www.ui.common.activitys.RealTimePositionActivity;
import cn.com.calvelor.www.ui.common.activitys.TicketDisplayActivity;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.fragment.ReviewContractFragment;
import cn.com.calvelor.www.ui.profile.fragment.TicketDetailFragment;
import cn.com.calvelor.www.util.EventBusUtil;

import com.halo.uiview.ClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListAdapter extends RecyclerView.Adapter implements
        ShuttleTicketUpdateListener,
        ShuttleTicketStatusListener,
        BusTicketUpdateListener,
        BusTicketRefundListener,
        BusTicketUseStatusListener {
    /**
     * This is the window in seconds after a check time during which a checked or finished ticket
     * can still be shown. Check times are compared with System.currentTimeMillis() / 1000, so they
     * are epoch seconds. For a check at 1000, a time of 1500 gives 500 (inside the window) and
     * 1700 gives 700 (outside).
     */
    private final static int CHECK_WINDOW_SECONDS = 600;
    /**
     * The adapter keeps its own list. setContracts copies the elements into it, so later adding to
     * or removing from the caller's list does not change the rows.
     */
    private List<ContractBean> contracts = new ArrayList<>();
    /**
     * Used for string lookups and for starting activities from clicks; the inner TicketHolder
     * reads it directly.
     */
    private Context context;

    /**
     * Registration starts here, so each instance needs a matching unregisterEventBus call to stop
     * receiving ticket events.
     */
    public TicketListAdapter(Context cx) {
        this.context = cx;
        EventBusUtil.register(this);
    }

    /**
     * Replaces every row with the given elements and redraws the whole list; an empty list leaves
     * no rows.
     */
    public void setContracts(List<ContractBean> contracts) {
        this.contracts.clear();
        this.contracts.addAll(contracts);
        notifyDataSetChanged();
    }

    public void unregisterEventBus() {
        EventBusUtil.unregister(this);
    }

    /**
     * After this, getItemCount returns 0 until setContracts supplies new rows.
     */
    public void clearContracts() {
        this.contracts.clear();
        notifyDataSetChanged();
    }

    /**
     * Shuttle rows are matched by shuttle ticket id, and the first match gets the event's ticket
     * object. The loop then stops, so if two rows share an id only the first is updated. Because
     * the type check comes first, the shuttle ticket of a non-shuttle row is never read.
     */
    @Override
    public void onShuttleTicketChanged(CardEvent event) {
        for (ContractBean contract : contracts) {
            if (contract.getType() == 1 &&
                    contract.getShuttleTicket().getTicketId().equals(event.getShuttleTicket().getTicketId())) {
                contract.setShuttleTicket(event.getShuttleTicket());
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Bus rows are matched on the ticket id of their first date seat. Both seat lists are checked
     * as non-empty before get(0), and a row that fails the check is skipped. The matching row's
     * whole bus ticket is replaced by the event's ticket.
     */
    @Override
    public void onBusTicketChanged(BusTicketUpdateEvent event) {
        for (ContractBean bean : contracts) {
            if (bean.getType() == 0 &&
                    bean.getBusTicket().getDateSeat().size() > 0 &&
                    event.getBusTicket().getDateSeat().size() > 0 &&
                    bean.getBusTicket().getDateSeat().get(0).getTicketId().equals(
                            event.getBusTicket().getDateSeat().get(0).getTicketId())) {
                bean.setBusTicket(event.getBusTicket());
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Uses the same match as onBusTicketChanged. Instead of replacing the ticket, it changes only
     * the first seat's use status, which bindDateSeat then shows with the refunded label and no
     * click action.
     */
    @Override
    public void onBusTicketRefunded(BusTicketRefundEvent event) {
        for (ContractBean bean : contracts) {
            if (bean.getType() == 0 &&
                    bean.getBusTicket().getDateSeat().size() > 0 &&
                    event.getBusTicket().getDateSeat().size() > 0 &&
                    bean.getBusTicket().getDateSeat().get(0).getTicketId().equals(
                            event.getBusTicket().getDateSeat().get(0).getTicketId())) {
                // 5: refunded
                bean.getBusTicket().getDateSeat().get(0).setUseStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Matches a shuttle row by ticket id, like onShuttleTicketChanged. The row keeps its ticket
     * object and only the status changes, so updateShuttleAction shows the refunded label on the
     * next bind.
     */
    @Override
    public void onShuttleTicketStatusChanged(ShuttleTicketRefundEvent event) {
        for (ContractBean bean : contracts) {
            if (bean.getType() == 1 && bean.getShuttleTicket().getTicketId().equals(
                    event.getShuttleTicket().getTicketId())) {
                // 3: refunded
                bean.getShuttleTicket().setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The event carries only a ticket id, which is compared with the first seat's id. A match
     * moves that seat to use status 4, and bindDateSeat shows the finished label once the check-in
     * window has passed.
     */
    @Override
    public void onBusTicketUseStatusChanged(BusTicketUseStatusEvent event) {
        for (ContractBean bean : contracts) {
            // Like the other bus handlers, a type 0 row with an empty seat list never matches.
            if (bean.getType() == 0 && bean.getBusTicket().getDateSeat().size() > 0 &&
                    bean.getBusTicket().getDateSeat().get(0).getTicketId().equals(
                    event.getTicketId())) {
                // 4: finished
                bean.getBusTicket().getDateSeat().get(0).setUseStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Every row uses the same layout and holder because createTicketHolder ignores viewType; bind
     * decides which parts are visible.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTicketHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TicketHolder instances.
        bindTicketHolder((TicketHolder) holder, position);
    }

    public TicketHolder createTicketHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item root's layout params while
        // leaving attachment to the RecyclerView.
        View item = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_ticket_list, parent, false);
        return new TicketHolder(item);
    }

    public void bindTicketHolder(TicketHolder holder, int position) {
        // Position must lie in 0..getItemCount()-1; the contract is read from the adapter's
        // current list on every bind.
        holder.bind(contracts.get(position));
    }

    @Override
    public int getItemCount() {
        return contracts.size();
    }

    /**
     * This is an inner class, not a static one, because it reads the adapter's context and the
     * CHECK_WINDOW_SECONDS window.
     */
    class TicketHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ticket_tittle)
        TextView mTvTicketTittle;
        @BindView(R.id.tv_ticket_map)
        ImageView mTvTicketMap;
        @BindView(R.id.layout_shuttle)
        LinearLayout mLayoutShuttle;
        @BindView(R.id.tv_ticket_name)
        TextView mTvTicketName;
        @BindView(R.id.tv_ride_date)
        TextView mTvRideDate;
        @BindView(R.id.tv_dept_station)
        TextView mTvDeptStation;
        @BindView(R.id.tv_dest_station)
        TextView mTvDestStation;
        @BindView(R.id.layout_bus)
        LinearLayout mLayoutBus;
        @BindView(R.id.btn_ticket_action)
        TextView mBtnTicketAction;
        @BindView(R.id.tv_shuttle_exp)
        TextView mTvShuttleExp;
        /**
         * Holds the contract from the latest bind. The row and button click handlers read it at
         * click time, so a recycled holder acts on whatever contract it shows now.
         */
        private ContractBean contract;
        /**
         * Created once per holder. It opens the detail screen with the current contract passed as
         * a Serializable argument under the key "contract".
         */
        private ClickListener itemClickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Map<String, Serializable> args = new HashMap<>();
                args.put("contract", contract);
                ProfileUniversalActivity.startWithArguments(context, TicketDetailFragment.class.getName(), args);
            }
        };

        /**
         * ButterKnife.bind must run before any view field is used. The row listener is set only
         * once, and it stays correct across rebinds because it reads the contract field instead of
         * capturing a value.
         */
        TicketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(itemClickListener);
        }

        /**
         * If the type is neither 0 nor 1, or the ticket for the type is null, the contract is
         * stored but the row views are left as they were.
         */
        void bind(ContractBean contract) {
            this.contract = contract;
            switch (contract.getType()) {
                case 0: // bus ticket
                    if (null != contract.getBusTicket()) {
                        bindBusTicket(contract.getBusTicket());
                    }
                    break;
                case 1: // shuttle ticket
                    if (null != contract.getShuttleTicket()) {
                        bindShuttleTicket(contract.getShuttleTicket());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows the shuttle block and hides the bus block and the map icon. The title is the line
         * code inserted into a format string. The business hours appear in parentheses, so a value
         * of 7:00-9:00 displays as "(7:00-9:00)".
         */
        void bindShuttleTicket(ShuttleTicket ticket) {
            mLayoutBus.setVisibility(View.GONE);
            mLayoutShuttle.setVisibility(View.VISIBLE);
            mTvTicketMap.setVisibility(View.GONE);
            mTvShuttleExp.setText("(" + ticket.getShuttleLine().getBusinessHour() + ")");
            mTvTicketTittle.setText(String.format(context.getString(R.string.shuttle_ticket_title),
                    ticket.getShuttleLine().getLineCode()));
            updateShuttleAction(ticket);
        }

        void bindBusTicket(final BusTicket busTicket) {
            // The visibility of both blocks is set on every bind, because a recycled row may last
            // have shown the other ticket type.
            mLayoutBus.setVisibility(View.VISIBLE);
            mLayoutShuttle.setVisibility(View.GONE);
            // Clears the shuttle hours that a shuttle bind may have left in this recycled view.
            mTvShuttleExp.setText("");
            // Title, name and date come from DescInfo. Without it only the stations fall back to
            // departure and destination.
            BusTicket.DescInfo descInfo = busTicket.getDescInfo();
            if (null != descInfo) {
                mTvTicketTittle.setText(String.format(context.getString(R.string.bus_code_name_format),
                        descInfo.getLineCode()));
                mTvTicketName.setText(descInfo.getLineName());
                mTvRideDate.setText(descInfo.getDeptTimeStr());
                mTvDeptStation.setText(descInfo.getDeptStationName());
                mTvDestStation.setText(descInfo.getDestStationName());
            } else {
                // Without DescInfo, departure and destination are read directly, so both must be
                // non-null for such a ticket.
                mTvDeptStation.setText(busTicket.getDeparture().getShortName());
                mTvDestStation.setText(busTicket.getDestination().getShortName());
            }
            // With no seats there is no use status to show, so the map icon is hidden and the
            // button's click listener is removed. The button text is not changed here.
            if (busTicket.getDateSeat().isEmpty()) {
                mTvTicketMap.setVisibility(View.GONE);
                mBtnTicketAction.setOnClickListener(null);
                return;
            }
            bindDateSeat(busTicket.getDateSeat().get(0));
            // The live-position icon appears only when the first seat is for today. Its listener
            // opens the real-time position screen for the ticket's line.
            if (busTicket.getDateSeat().get(0).isToday()) {
                mTvTicketMap.setVisibility(View.VISIBLE);
                mTvTicketMap.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        RealTimePositionActivity.start2(context, busTicket.getLineId());
                    }
                });
            } else {
                mTvTicketMap.setVisibility(View.GONE);
            }
        }

        /**
         * Sets the button from the status when the row is bound. The listener reads the status
         * again when clicked, so a status changed on this same ticket object by an event takes
         * effect before any redraw.
         */
        void updateShuttleAction(final ShuttleTicket ticket) {
            switch (ticket.getStatus()) {
                case 0: // expired
                    mBtnTicketAction.setText(context.getString(R.string.out_of_date));
                    mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                    break;
                case 1: // available
                    mBtnTicketAction.setText(context.getString(R.string.show_ticket));
                    mBtnTicketAction.setBackgroundResource(R.drawable.button_selector_4dp);
                    break;
                case 2: // checked
                    // For example, a ticket checked 300 seconds ago gives 300 < 600 and can still
                    // be shown, while one checked 900 seconds ago is labeled as already checked.
                    long secsAfterCheck = System.currentTimeMillis() / 1000 - ticket.getCheckTime();
                    if (secsAfterCheck < CHECK_WINDOW_SECONDS) {
                        mBtnTicketAction.setText(context.getString(R.string.show_ticket));
                        mBtnTicketAction.setBackgroundResource(R.drawable.button_selector_4dp);
                    } else {
                        mBtnTicketAction.setText(context.getString(R.string.already_check));
                        mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                    }
                    break;
                case 3: // refunded
                    mBtnTicketAction.setText(context.getString(R.string.refunded));
                    mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                    break;
                default:
                    break;
            }
            mBtnTicketAction.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    switch (ticket.getStatus()) {
                        // Shows the contract's current shuttle ticket, not the captured ticket, so
                        // a ticket replaced by onShuttleTicketChanged is the one shown.
                        case 1:
                            // show ticket
                            TicketDisplayActivity.showShuttleTicket(context, contract.getShuttleTicket());
                            break;
                        case 2:
                            // The window is measured again at click time, so a row bound inside
                            // the window and clicked after it has passed does nothing, even though
                            // it still reads show ticket.
                            long secAfterCheck = System.currentTimeMillis() / 1000 - ticket.getCheckTime();
                            if (secAfterCheck < CHECK_WINDOW_SECONDS) {
                                // check in window
                                TicketDisplayActivity.showShuttleTicket(context, contract.getShuttleTicket());
                            } else {
                                // check out of window
                                // do nothing
                            }
                            break;
                        case 3:
                        case 0:
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Labels the button from the seat's use status, where statuses 3 and 4 depend on the
         * 600-second window, then sets a listener that acts on the status at click time.
         */
        void bindDateSeat(final BusTicket.DateSeat dateSeat) {
            // now is captured at bind time for the button state. The click handler below reads
            // the clock again, so the window is judged at click time.
            final long now = System.currentTimeMillis() / 1000;
            switch (dateSeat.getUseStatus()) {
                case 5: // refunded
                    mBtnTicketAction.setText(context.getString(R.string.refunded));
                    mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                    break;
                case 4: // finished
                    // A finished seat can still be shown within the window. For a check at 1000, a
                    // bind at 1200 gives 200 and the show-ticket button, while a bind at 2000
                    // gives 1000 and the finished label.
                    if (now - dateSeat.getCheckTime() < CHECK_WINDOW_SECONDS) {
                        mBtnTicketAction.setText(context.getString(R.string.show_ticket));
                        mBtnTicketAction.setBackgroundResource(R.drawable.button_selector_4dp);
                    } else {
                        mBtnTicketAction.setText(context.getString(R.string.finished));
                        mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                    }
                    break;
                case 2: // paid, not used yet
                    mBtnTicketAction.setText(context.getString(R.string.show_ticket));
                    mBtnTicketAction.setBackgroundResource(R.drawable.button_selector_4dp);
                    break;
                case 3: // checked in, can be reviewed
                    // Outside the window, a checked-in seat becomes a green review button instead
                    // of a show-ticket button.
                    if (now - dateSeat.getCheckTime() < CHECK_WINDOW_SECONDS) {
                        mBtnTicketAction.setText(context.getString(R.string.show_ticket));
                        mBtnTicketAction.setBackgroundResource(R.drawable.button_selector_4dp);
                    } else {
                        mBtnTicketAction.setText(context.getString(R.string.goto_review));
                        mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_green_corner_selector);
                    }
                    break;
                case 1: // not paid
                    // Unpaid seats get the pay label on a gray background, and the click handler
                    // below takes no action for status 1.
                    mBtnTicketAction.setText(context.getString(R.string.pay));
                    mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                    break;
            }
            mBtnTicketAction.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    long now = System.currentTimeMillis() / 1000;
                    switch (dateSeat.getUseStatus()) {
                        case 2:
                            TicketDisplayActivity.showBusTicket(context, contract.getBusTicket());
                            break;
                        case 3:
                            // Inside the window the ticket is shown. After it, the click opens the
                            // review screen.
                            if (now - dateSeat.getCheckTime() < CHECK_WINDOW_SECONDS) {
                                TicketDisplayActivity.showBusTicket(context, contract.getBusTicket());
                            } else {
                                Map<String, Serializable> args = new HashMap<>();
                                // The review screen gets the first seat's ticket id and departure
                                // time. They are read from the contract's bus ticket at click
                                // time, not from the captured dateSeat.
                                args.put("bus_ticket_id", contract.getBusTicket().getDateSeat().get(0).getTicketId());
                                args.put("depart_at", contract.getBusTicket().getDateSeat().get(0).getDeptAt());
                                ProfileUniversalActivity.startWithArguments(context, ReviewContractFragment.class.getName(), args);
                            }
                            break;
                        case 4:
                            // After the window, a click on a finished seat does nothing, which
                            // matches its finished label.
                            if (now - dateSeat.getCheckTime() < CHECK_WINDOW_SECONDS) {
                                TicketDisplayActivity.showBusTicket(context, contract.getBusTicket());
                            }
                            break;
                        case 1:
                        case 5:
                            break;
                    }
                }
            });
        }
    }
}
