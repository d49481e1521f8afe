/*
 * Holds a pre-order response on top of DataResponse: the current time, the LineBean, a recommended
 * seat, departure and destination station lists, the monthly price rule flag and rules, paid
 * ticket counts and the monthly schedule. Most members are plain accessors. getAllValidStations
 * merges the two station lists into one new list containing only the stations that have an id.
 */
package cn.com.calvelor.www.data.model;

import android.text.TextUtils;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreOrderMulti extends DataResponse implements Serializable {
    @SerializedName(value = "current_time")
    private int currentTime;
    @SerializedName(value = "line")
    private LineBean lineBean;
    @SerializedName(value = "recommend_seat")
    private int recommendSeat;
    @SerializedName(value = "departure")
    private List<StationBean> departure;
    @SerializedName(value = "destination")
    private List<StationBean> destination;
    /**
     * An int flag kept next to monthPriceRule. This class never checks one against the other.
     */
    @SerializedName(value = "apply_monthly_price_rule")
    private int applyMonthlyPriceRule;
    @SerializedName(value = "monthly_price_rule")
    private MonthPriceRuleBean monthPriceRule;
    @SerializedName(value = "paid_ticket_count")
    private LinePaiedTicketCountBean paiedTicketCountBean;
    @SerializedName(value = "monthly_schedule")
    private ScheduleMonthlyBean monthlySchedule;


    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public LineBean getLineBean() {
        return lineBean;
    }

    public void setLineBean(LineBean lineBean) {
        this.lineBean = lineBean;
    }

    public int getRecommendSeat() {
        return recommendSeat;
    }

    public void setRecommendSeat(int recommendSeat) {
        this.recommendSeat = recommendSeat;
    }

    public List<StationBean> getDeparture() {
        return departure;
    }

    /**
     * Builds a new list on each call: departure stations first, then destination stations, each in
     * its own order. It keeps only stations whose getStationId is neither null nor empty, as
     * judged by TextUtils.isEmpty. A null or empty list adds nothing, so when both lists are
     * missing the result is empty, never null. Duplicates are kept: departure [A id "1", B id ""]
     * with destination [C id "3", A id "1"] gives [A, C, A].
     */
    public List<StationBean> getAllValidStations() {
        List<StationBean> stationBeans = new ArrayList<>();
        if (getDeparture() == null || getDeparture().size() == 0) {

        } else {
            for (StationBean station : getDeparture()) {
                if (!TextUtils.isEmpty(station.getStationId())) {
                    stationBeans.add(station);
                }
            }
        }

        if (getDestination() == null || getDestination().size() == 0) {

        } else {
            for (StationBean station : getDestination()) {
                if (!TextUtils.isEmpty(station.getStationId())) {
                    stationBeans.add(station);
                }
            }
        }

        return stationBeans;
    }

    public void setDeparture(List<StationBean> departure) {
        this.departure = departure;
    }

    public List<StationBean> getDestination() {
        return destination;
    }

    public void setDestination(List<StationBean> destination) {
        this.destination = destination;
    }

    public LinePaiedTicketCountBean getPaiedTicketCountBean() {
        return paiedTicketCountBean;
    }

    public void setPaiedTicketCountBean(LinePaiedTicketCountBean paiedTicketCountBean) {
        this.paiedTicketCountBean = paiedTicketCountBean;
    }

    public int getApplyMonthlyPriceRule() {
        return applyMonthlyPriceRule;
    }

    public void setApplyMonthlyPriceRule(int applyMonthlyPriceRule) {
        this.applyMonthlyPriceRule = applyMonthlyPriceRule;
    }

    public MonthPriceRuleBean getMonthPriceRule() {
        return monthPriceRule;
    }

    public void setMonthPriceRule(MonthPriceRuleBean monthPriceRule) {
        this.monthPriceRule = monthPriceRule;
    }


    public ScheduleMonthlyBean getMonthlySchedule() {
        return monthlySchedule;
    }

    public void setMonthlySchedule(ScheduleMonthlyBean monthlySchedule) {
        this.monthlySchedule = monthlySchedule;
    }
}
