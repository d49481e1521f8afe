package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BusSchedulesMap;
import cn.com.calvelor.www.data.model.SeatBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * The seat states of a bus, seat i at index i, and the bus schedules they were read for.
 */
public class SeatsStatusForDayAndMonthResponse extends DataResponse {

    private List<SeatBean> seats;

    private List<BusSchedulesMap> schedules;

    public List<SeatBean> getSeats() {
        return seats;
    }

    public List<BusSchedulesMap> getSchedules() {
        return schedules;
    }
}
