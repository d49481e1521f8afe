/*
 * Declares the calendar view, which takes the weekday header, the day cells and a count-and-price
 * summary, and the presenter that takes taps by cell position and the confirm action.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.text.Spanned;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.ui.hollobus.views.DayModel;
import cn.com.calvelor.www.ui.hollobus.views.WeekdayModel;

import java.util.List;

/**
 * The day-ticket calendar of the date panel.
 */
public interface ReserveTicketDayContract {

    interface ReserveTicketDayView {

        void showWeekHeader(List<WeekdayModel> weekdayModels);

        void updateDayItems(List<DayModel> dayModels);

        /**
         * The price is passed as Spanned so the view can show formatted text.
         */
        void setTicketSummary(int totalCount, Spanned totalPrice);
    }

    interface Presenter extends BasePresenter<ReserveTicketDayView> {

        /**
         * The position is an index into the list last passed to updateDayItems.
         */
        void selectDay(int position);

        void confirmDays();
    }
}
