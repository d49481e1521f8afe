package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.ContractBean;

import java.util.List;

/**
 * The ticket list of one chosen day and its presenter. Months are 0-based, as in Calendar.
 */
public interface TicketListContract {

    interface TicketListView {

        /**
         * The tickets of the selected day; never null, empty when the day has none.
         */
        void showContracts(List<ContractBean> contracts);

        /**
         * A load of tickets has ended, with or without success.
         */
        void onLoadComplete();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<TicketListView> {

        /**
         * The day now selected in the calendar; answers for other days are dropped.
         */
        void setDate(int year, int month, int day);

        void loadTickets(int year, int month, int day);
    }
}
