package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.ScheduleBean;
import cn.com.calvelor.www.data.model.ScheduleMonthlyBean;
import cn.com.calvelor.www.ui.hollobus.TicketType;

import java.util.List;

/**
 * The date panel of the reserve screen: a day-ticket calendar and a monthly ticket, with a switch
 * between them when the line sells both.
 */
public interface ReserveTicketDateContract {

    interface View {

        void onScheduleLoaded(List<ScheduleBean> days, ScheduleMonthlyBean monthly);
    }

    interface Presenter extends BasePresenter<View> {

        void selectTicketType(TicketType type);
    }
}
