package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.ui.profile.view.CalendarDay;

/**
 * The week-strip calendar of the ticket list and its presenter, which knows for each day whether
 * the user has tickets on it. Months are 0-based, as in Calendar.
 */
public interface CalendarContract {

    interface View {

        /**
         * The ticket map of a month arrived; the days already shown are restyled.
         */
        void refreshViews();

        /**
         * Asks the screen to load its current month again (e.g. after the network came back).
         */
        void reloadData();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Fetches the ticket map of the month and of its neighbours, unless already loaded.
         */
        void loadMonth(int year, int month);

        /**
         * The day object of the calendar; the same object is returned for the same date, and its
         * state is filled in when its month's map arrives.
         */
        CalendarDay getDay(int year, int month, int day);
    }
}
