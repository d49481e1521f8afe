/*
 * Declares the reserve form: a view that shows stations, seat and date and can enable or disable
 * each one, and a presenter with one choose action for each field.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.StationBean;

/**
 * The form of the reserve screen: boarding and alighting station, seat and ride date.
 */
public interface ReserveTicketOtherContract {

    interface ReserveTicketOtherView {

        /**
         * The view supplies the Context, so a presenter need not hold one of its own.
         */
        Context getHostContext();

        /**
         * Station and enabled state are set together; setDepartEnabled changes only the state.
         */
        void setDepartStation(StationBean station, boolean enable);

        void setDestStation(StationBean station, boolean enable);

        void setSeatIndex(int index);

        void setSeatText(String text);

        void setSeatEnabled(boolean enabled);

        void setDepartEnabled(boolean enabled);

        void setDestEnabled(boolean enabled);

        /**
         * The date text and its enabled state are always set in one call.
         */
        void setDateText(boolean enabled, String date);

        /**
         * Shows the given message.
         */
        void showError(String msg);
    }

    interface Presenter extends BasePresenter<ReserveTicketOtherView> {

        void selectDeparture();

        void selectDestination();

        void selectSeat();

        void selectDate();
    }
}
