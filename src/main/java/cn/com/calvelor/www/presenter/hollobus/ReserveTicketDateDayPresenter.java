/*
 * Turns the shared reserve order into a day calendar and reacts to taps on it. Each showOrder call
 * rebuilds the grid from the order's day schedules and its selected dates, and hands the grid to
 * the view; a new order also gets the weekday header and the count-and-price summary. selectDay
 * finds the tapped cell in the grid shown last, toggles that date in the order and posts the
 * changed order as an OrderEvent. The grid is not restyled here; it changes only on the next
 * showOrder.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.support.v4.content.ContextCompat;
import android.text.Html;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.ScheduleBean;
import cn.com.calvelor.www.ui.hollobus.event.PanelToggleEvent;
import cn.com.calvelor.www.ui.hollobus.views.DayModel;
import cn.com.calvelor.www.ui.hollobus.views.DayStyleHelper;
import cn.com.calvelor.www.ui.hollobus.views.WeekdayModel;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.PriceFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the day calendar of the order: whole weeks, Sunday first, from the week of today (or of
 * the first schedule if earlier) to the week of the last schedule of the chosen departure time.
 * A tapped day that can be bought is chosen or dropped; a chosen day that cannot be bought any
 * more (e.g. after another departure time was chosen) can still be dropped.
 */
public class ReserveTicketDateDayPresenter extends ReserveOrderPanelPresenter<ReserveTicketDayContract.ReserveTicketDayView> implements ReserveTicketDayContract.Presenter {

    /**
     * Sunday-first labels: index 0 and the last index are the weekend columns in buildWeekdays,
     * and the order matches the Sunday-to-Saturday grid.
     */
    private static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * The grid last given to the view. selectDay reads positions from this list, so it must be
     * replaced in the same step as updateDayItems; it starts empty, so a tap before the first
     * showOrder does nothing.
     */
    private List<DayModel> dayModels = new ArrayList<>();

    public ReserveTicketDateDayPresenter() {
    }

    @Override
    protected void showOrder(boolean newOrder) {
        // Only a new order sets the header and summary. The price is the selected day count times
        // the unit price, e.g. 3 days at 5.0 gives 15.0 after "¥".
        if (newOrder) {
            mView.showWeekHeader(buildWeekdays());
            mView.setTicketSummary(order.getSelectedSchedules().size(), Html.fromHtml("¥"
                    + PriceFormatUtils.formatPrice(order.getSelectedSchedules().size() * order.getUnitPrice())));
        }
        // Rebuilt on every call, so the cell styles follow the order's current selection.
        dayModels = buildDayModels();
        mView.updateDayItems(dayModels);
    }

    @Override
    public void selectDay(int position) {
        if (order == null || position < 0 || position >= dayModels.size()) {
            return;
        }
        DayModel day = dayModels.get(position);
        // Only a day with a schedule whose status is 0 can be bought.
        boolean canBuy = day.hasSchedule() && day.getSchedule().getLineScheduleStatus() == 0;
        // A day already styled as selected may be toggled even when it can't be bought, so it can
        // be dropped; an unselected day that can't be bought is ignored.
        if (canBuy || day.getStyle() != DayStyleHelper.STYLE_NONE) {
            order.toggleDate(day.getDate());
            EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
        }
    }

    /**
     * 确认所选日期，收起日期面板
     */
    @Override
    public void confirmDays() {
        EventBusUtil.post(new PanelToggleEvent(false));
    }

    /**
     * Sunday and Saturday use the text4 colour; the other five days use text1.
     */
    private List<WeekdayModel> buildWeekdays() {
        List<WeekdayModel> weekdays = new ArrayList<>();
        for (int i = 0; i < WEEKDAY_NAMES.length; i++) {
            boolean weekend = i == 0 || i == WEEKDAY_NAMES.length - 1;
            int color = ContextCompat.getColor(mContext, weekend ? R.color.text4 : R.color.text1);
            weekdays.add(new WeekdayModel(WEEKDAY_NAMES[i], color));
        }
        return weekdays;
    }

    /**
     * Schedules are keyed by day start, so two schedules on the same day leave only the later one
     * in the map.
     */
    private List<DayModel> buildDayModels() {
        List<DayModel> models = new ArrayList<>();
        Map<Long, ScheduleBean> schedules = new HashMap<>();
        // Times here are in seconds, so the millisecond clock is divided by 1000 and later
        // multiplied back for Calendar.
        long today = ReserveTicketContract.ReserveOrder.dayStart(System.currentTimeMillis() / 1000);
        long first = today;
        // Both bounds start at today, so an empty schedule list still gives today's week of 7
        // cells, and past schedules pull the start earlier.
        long last = today;
        for (ScheduleBean schedule : order.getDaySchedules()) {
            long day = ReserveTicketContract.ReserveOrder.dayStart(schedule.getLineScheduleDate());
            schedules.put(day, schedule);
            first = Math.min(first, day);
            last = Math.max(last, day);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(first * 1000);
        // Moves back to Sunday: a Wednesday has DAY_OF_WEEK 4 and SUNDAY is 1, so it goes back 3
        // days.
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(last * 1000);
        // Moves forward to Saturday: a Wednesday (4) moves 7 - 4 = 3 days ahead, so the grid
        // always holds whole weeks.
        end.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - end.get(Calendar.DAY_OF_WEEK));

        // Includes the end Saturday and steps one day at a time.
        while (!calendar.after(end)) {
            long day = ReserveTicketContract.ReserveOrder.dayStart(calendar.getTimeInMillis() / 1000);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // the first day of a month shows the month instead
            String text = dayOfMonth == 1 ? (calendar.get(Calendar.MONTH) + 1) + "月" : String.valueOf(dayOfMonth);
            // Days without a schedule get null.
            DayModel model = new DayModel(day, text, day == today, schedules.get(day));
            model.setStyle(order.isDateSelected(day) ? DayStyleHelper.STYLE_SELECTED : DayStyleHelper.STYLE_NONE);
            models.add(model);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return models;
    }
}
