package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BusSchedulesMap;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.ui.hollobus.SeatRowInfo;
import cn.com.calvelor.www.ui.hollobus.SeatInfo;
import cn.com.calvelor.www.ui.hollobus.SeatSelectionData;

import java.util.List;

/**
 * The seat chooser: shows the bus's seats row by row, lets the user pick a free one and locks it.
 */
public interface SeatChooseContract {

    interface SeatChooseView {

        void showSeatRows(List<SeatRowInfo> rows);

        void refreshSeats();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<SeatChooseView> {

        void loadSeats(SeatSelectionData data);

        void selectSeat(SeatInfo seat);

        void confirmSeat();
    }

    /**
     * Posted on the event bus once a seat has been locked: its index, the seat text the server
     * answered, the request that locked it (to unlock it again) and the bus schedules it was locked
     * on.
     */
    class SeatLockedEvent {

        private int seat;

        private String seatText;

        private ApiRequest lockRequest;

        private List<BusSchedulesMap> schedules;

        public SeatLockedEvent(int seat, String seatText, ApiRequest lockRequest, List<BusSchedulesMap> schedules) {
            this.seat = seat;
            this.seatText = seatText;
            this.lockRequest = lockRequest;
            this.schedules = schedules;
        }

        public int getSeat() {
            return seat;
        }

        public String getSeatText() {
            return seatText;
        }

        public ApiRequest getLockRequest() {
            return lockRequest;
        }

        public List<BusSchedulesMap> getSchedules() {
            return schedules;
        }
    }
}
