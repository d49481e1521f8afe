/*
 * Shows a calendar of bookable days as rows of seven cells under a weekday header, together with
 * the ticket count and total price of the current choice. The presenter drives it: showWeekHeader
 * builds the header and wires the confirm button, updateDayItems builds or refreshes the day
 * cells, and setTicketSummary or updateSummary refreshes the totals. A tap on a day cell reports
 * its position to the presenter's selectDay, and the confirm button calls confirmDays. The view
 * registers on the event bus in initEventAndData and unregisters in onDestroy.
 */
package cn.com.calvelor.www.ui.hollobus.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateDayPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDayContract;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.data.model.ScheduleBean;
import cn.com.calvelor.www.ui.hollobus.observer.SummaryObserver;
import cn.com.calvelor.www.ui.hollobus.observer.TicketSummary;
import cn.com.calvelor.www.util.EventBusUtil;
import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReserveTicketDateDayView extends BaseView<ReserveTicketDateDayPresenter> implements ReserveTicketDayContract.ReserveTicketDayView, SummaryObserver {
    @BindView(R.id.date_day_container)
    LinearLayout containerView;

    @BindView(R.id.dayofweek_container)
    LinearLayout dayofweekContainer;

    @BindView(R.id.dayitem_container)
    LinearLayout dayitemContainer;

    @BindView(R.id.ticket_count_text)
    TextView     ticketCountText;
    @BindView(R.id.total_ticket_price_text)
    TextView     totalTicketPriceText;
    @BindView(R.id.select_day_confirm_btn)
    TextView     dayConfirmBtn;

    /**
     * One entry per rendered cell, in the same order as the day models; a cell's position is its
     * index both here and in the model list.
     */
    private List<DayItem>          dayItems = new ArrayList<>();

    private Resources resources;

    public ReserveTicketDateDayView(Context context) {
        super(context);
        resources = mContext.getResources();
    }

    @Override protected int getLayout() {
        return R.layout.view_bus_reserve_ticket_date_day;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override public View getView() {
        return mView;
    }

    @Override protected void initEventAndData() {
        EventBusUtil.register(this);
    }

    @Override public void onUpdate(Object o) {

    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Each call adds one more header row and replaces the confirm listener; nothing is removed
     * first, so repeated calls stack headers.
     */
    @Override public void showWeekHeader(List<WeekdayModel> weekdayModels) {
        LinearLayout dayofweekContainerLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (WeekdayModel weekday : weekdayModels) {
            View v = View.inflate(getActivity(), R.layout.item_bus_reserve_ticket_date_day_panel, null);
            TextView nameText = v.findViewById(R.id.name_text);
            nameText.setText(weekday.getName());
            nameText.setTextColor(weekday.getTextColor());
            dayofweekContainerLayout.addView(v, lp);
        }
        dayofweekContainer.addView(dayofweekContainerLayout);
        dayConfirmBtn.setOnClickListener(new ClickListener() {
            @Override public void onViewClick(View v) {
                mPresenter.confirmDays();
            }
        });
    }

    /**
     * Throws away all existing cells and rebuilds the grid from scratch, inflating the same panel
     * layout for each cell that the header uses.
     */
    public void buildDayItems(List<DayModel> dayModels) {
        dayItems.clear();
        dayitemContainer.removeAllViews();
        LinearLayout item = null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Every cell gets the same top margin, which spaces the week rows apart, and zero width
        // with weight 1 gives the seven cells in a row equal widths.
        lp.setMargins(0, resources.getDimensionPixelSize(R.dimen.hollobus_reserve_ticket_date_gap_height), 0, 0);
        // one row per week, seven days each
        int rows = dayModels.size() / 7;
        // Rows come from integer division, so 30 models give 4 rows and 28 cells, and models 28
        // and 29 get no cell. count walks the model list across rows, so each cell's position
        // equals its model index.
        int count = 0;
        for (int r = 0; r < rows; r++) {
            item = new LinearLayout(getActivity());
            for (int i = 0; i < 7; i++) {
                DayItem dayItem2 = new DayItem(count);
                dayItem2.bind(dayModels.get(count));
                dayItems.add(dayItem2);
                item.addView(dayItem2.getItemView(), lp);
                count++;
            }
            dayitemContainer.addView(item);
        }
    }

    @Override
    public void updateDayItems(List<DayModel> dayModels) {
        // Null or empty input leaves the current grid as it is.
        if (dayModels == null || dayModels.size() == 0) {
            return;
        }
        // A size change rebuilds the whole grid; an equal size rebinds the existing cells in
        // place, keeping their views and positions.
        if (dayItems.size() != dayModels.size()) {
            buildDayItems(dayModels);
        } else {

            int count = dayModels.size() >= dayItems.size() ? dayItems.size() : dayModels.size();
            for (int i = 0; i < count; i++) {
                dayItems.get(i).bind(dayModels.get(i));
            }
        }
    }

    @Override
    public void setTicketSummary(int totalCount, Spanned totalPrice) {
        // The count is shown with a measure-word suffix; the price is a Spanned, so any styling
        // the caller applied is kept.
        ticketCountText.setText(totalCount + "张");
        totalTicketPriceText.setText(totalPrice);
    }

    /**
     * The bound fields are null once the views are unbound, so a summary that arrives afterwards
     * is dropped instead of throwing.
     */
    @Override public void updateSummary(TicketSummary summary) {
        if (ticketCountText != null) {
            ticketCountText.setText(summary.getCount() + "张");
        }
        if (totalTicketPriceText != null) {
            totalTicketPriceText.setText(summary.getPriceText());
        }
    }

    /**
     * A single calendar cell that holds its inflated panel and fixed position, and acts as its own
     * click listener.
     */
    private class DayItem extends ClickListener {
        private TextView nameText;
        private TextView stateText;
        private View itemView;
        private int position;

        private DayItem(int position) {
            this.position = position;
            itemView = View.inflate(getActivity(), R.layout.item_bus_reserve_ticket_date_day_panel, null);
            nameText = itemView.findViewById(R.id.name_text);
            stateText = itemView.findViewById(R.id.state_text);
        }

        private View getItemView() {
            return itemView;
        }

        /**
         * Applies one day model to the cell. A cell may be rebound with a different model, so
         * shared state (state background, name colour, drawable) is reset first, and each branch
         * then sets what it needs.
         */
        private void bind(DayModel model) {
            nameText.setText(model.getDayText());
            stateText.setBackgroundResource(0);
            if (model.isToday()) {
                stateText.setText("");
                stateText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_hollobus_reserve_ticket_date_today, 0, 0, 0);
            }

            // Default text colour and no compound drawable are applied before the branches below
            // set their own.
            nameText.setTextColor(resources.getColor(R.color.text4));
            stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Days without a schedule get the gray background for their style and are tappable
            // only when the style is not STYLE_NONE.
            if (!model.hasSchedule()) {
                stateText.setText("");
                itemView.setBackgroundResource(DayStyleHelper.getGrayStyleDrawableId(model.getStyle()));
                if(model.getStyle() != DayStyleHelper.STYLE_NONE) {
                    itemView.setOnClickListener(this);
                } else {
                    itemView.setOnClickListener(null);
                }
            } else {
                ScheduleBean schedule = model.getSchedule();
                // Status 0 is bookable and always tappable. A style other than STYLE_NONE marks
                // the day as chosen, with the chosen label and text3 colours, while STYLE_NONE
                // shows plain text1 with an empty label.
                if (schedule.getLineScheduleStatus() == 0) {
                    itemView.setOnClickListener(this);
                    if (model.getStyle() != DayStyleHelper.STYLE_NONE) {
                        nameText.setTextColor(resources.getColor(R.color.text3));
                        stateText.setText(resources.getString(R.string.hollobus_reserve_ticket_choosed_text));
                        stateText.setTextColor(resources.getColor(R.color.text3));
                        itemView.setBackgroundResource(DayStyleHelper.getStyleDrawableId(model.getStyle()));
                    } else {
                        if (model.isToday()) {
                            stateText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_hollobus_reserve_ticket_date_today, 0, 0, 0);
                        }
                        nameText.setTextColor(resources.getColor(R.color.text1));
                        itemView.setBackgroundResource(DayStyleHelper.getStyleDrawableId(model.getStyle()));
                        stateText.setText("");
                    }
                } else if (schedule.getLineScheduleStatus() == 1) {
                    nameText.setTextColor(resources.getColor(R.color.text1));
                    stateText.setTextColor(resources.getColor(R.color.text7));
                    stateText.setText(R.string.hollobus_reserve_ticket_bought_text);
                    itemView.setBackgroundResource(DayStyleHelper.getGrayStyleDrawableId(model.getStyle()));
                } else if (schedule.getLineScheduleStatus() == 2) {
                    nameText.setTextColor(resources.getColor(R.color.text1));
                    stateText.setTextColor(resources.getColor(R.color.text6));
                    stateText.setText(R.string.hollobus_reserve_ticket_full_text);
                    itemView.setBackgroundResource(DayStyleHelper.getGrayStyleDrawableId(model.getStyle()));
                }
            }
        }

        /**
         * position is fixed at construction and matches the model index, so the presenter receives
         * an index into its own day list.
         */
        @Override public void onViewClick(View v) {
            mPresenter.selectDay(position);
        }
    }
}
