/*
 * Declares the view that shows one prepared MonthlyTicket and the presenter whose confirm action
 * ends the monthly choice.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * The monthly ticket of the date panel.
 */
public interface ReserveTicketMonthlyContract {

    interface ReserveTicketMonthlyView {

        void showMonthly(ReserveTicketDateMonthlyPresenter.MonthlyTicket monthly);
    }

    interface Presenter extends BasePresenter<ReserveTicketMonthlyView> {

        void confirmMonthly();
    }
}
