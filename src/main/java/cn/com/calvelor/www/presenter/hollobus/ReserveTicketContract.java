package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;
import android.text.Spanned;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BusSchedulesMap;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.LineFrequencyBean;
import cn.com.calvelor.www.data.model.PaymentFormInfo;
import cn.com.calvelor.www.data.model.PreOrderMulti;
import cn.com.calvelor.www.data.model.ScheduleBean;
import cn.com.calvelor.www.data.model.ScheduleMonthlyBean;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.ui.hollobus.SeatSelectionData;
import cn.com.calvelor.www.ui.hollobus.TicketType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The ticket reservation screen. ReserveTicketPresenter loads the line's pre-order into a
 * ReserveOrder and posts it as an OrderEvent; the presenters of the screen's parts (line info,
 * departure times, map, date panel, day calendar, monthly ticket, stations and seat) show it,
 * change it on the user's choices and post an OrderEvent again so that every part shows the new
 * state.
 */
public interface ReserveTicketContract {

    interface ReserveTicketView {

        Context getContext();

        void setTicketCount(int count);

        void setTotalPrice(Spanned totalPrice);

        void setLoadingState(boolean show);

        void setBuyButton(boolean enable, int resId);

        void setBuyEnabled(boolean enable);

        void setRideDateVisible(boolean visible);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<ReserveTicketView> {

        void loadLine(String lineId);

        void loadPreOrder(PreOrderMulti preOrder);

        void buyTicket();

        void onExit();

        String getLineId();

        String getLineName();
    }

    /**
     * Posted on the event bus when the order of the reserve screen in host was loaded or changed.
     */
    class OrderEvent {

        private Context host;

        private ReserveOrder order;

        public OrderEvent(Context host, ReserveOrder order) {
            this.host = host;
            this.order = order;
        }

        public Context getHost() {
            return host;
        }

        public ReserveOrder getOrder() {
            return order;
        }
    }

    /**
     * The choices of one reservation. Day tickets are chosen by date: a chosen date counts when the
     * chosen departure time (frequency) runs on it, i.e. the line has a schedule that day whose
     * dept_time is the frequency's time. A seat held by a lock is given up whenever the choice of
     * days, departure time or ticket type changes; the lock requests given up wait in
     * takeReleasedLocks() to be unlocked.
     */
    class ReserveOrder {

        private LineBean line;

        private List<StationBean> departure;

        private List<StationBean> destination;

        private ScheduleMonthlyBean monthly;

        private TicketType ticketType = TicketType.TICKET_TYPE_DAY;

        private LineFrequencyBean frequency;

        private StationBean depart;

        private StationBean dest;

        /**
         * Start of each chosen day, in seconds.
         */
        private Set<Long> selectedDates = new LinkedHashSet<>();

        private int seat = -1;

        private String seatText;

        private ApiRequest seatLock;

        private List<BusSchedulesMap> seatSchedules;

        private List<ApiRequest> releasedLocks = new ArrayList<>();

        public ReserveOrder(PreOrderMulti preOrder) {
            line = preOrder.getLineBean() != null ? preOrder.getLineBean() : new LineBean();
            departure = preOrder.getDeparture() != null ? preOrder.getDeparture() : new ArrayList<StationBean>();
            destination = preOrder.getDestination() != null ? preOrder.getDestination() : new ArrayList<StationBean>();
            monthly = preOrder.getMonthlySchedule();
            List<LineFrequencyBean> frequencies = getFrequencies();
            if (frequencies.size() != 0) {
                frequency = frequencies.get(0);
            }
            depart = departure.size() != 0 ? departure.get(0) : null;
            dest = destination.size() != 0 ? destination.get(destination.size() - 1) : null;
            chooseStationsOf(frequency);
            if (getDaySchedules().size() == 0 && monthly != null) {
                ticketType = TicketType.TICKET_TYPE_MONTH;
            }
        }

        public LineBean getLine() {
            return line;
        }

        public List<StationBean> getDeparture() {
            return departure;
        }

        public List<StationBean> getDestination() {
            return destination;
        }

        public ScheduleMonthlyBean getMonthly() {
            return monthly;
        }

        public TicketType getTicketType() {
            return ticketType;
        }

        public LineFrequencyBean getFrequency() {
            return frequency;
        }

        public StationBean getDepart() {
            return depart;
        }

        public StationBean getDest() {
            return dest;
        }

        public int getSeat() {
            return seat;
        }

        public String getSeatText() {
            return seatText;
        }

        public ApiRequest getSeatLock() {
            return seatLock;
        }

        public List<LineFrequencyBean> getFrequencies() {
            return line.getLineFrequencyBeanList() != null
                    ? line.getLineFrequencyBeanList() : new ArrayList<LineFrequencyBean>();
        }

        /**
         * Every schedule of the line, of all departure times.
         */
        public List<ScheduleBean> getAllSchedules() {
            return line.getLineScheduleBeanList() != null
                    ? line.getLineScheduleBeanList() : new ArrayList<ScheduleBean>();
        }

        /**
         * The schedules of the chosen departure time, by date.
         */
        public List<ScheduleBean> getDaySchedules() {
            List<ScheduleBean> schedules = new ArrayList<>();
            for (ScheduleBean schedule : getAllSchedules()) {
                if (frequency == null || sameTime(schedule.getDeptTime(), frequency.getLineFrequencyDate())) {
                    schedules.add(schedule);
                }
            }
            Collections.sort(schedules, new Comparator<ScheduleBean>() {
                @Override
                public int compare(ScheduleBean a, ScheduleBean b) {
                    return a.getLineScheduleDate() < b.getLineScheduleDate() ? -1
                            : (a.getLineScheduleDate() == b.getLineScheduleDate() ? 0 : 1);
                }
            });
            return schedules;
        }

        public boolean isDateSelected(long dayStart) {
            return selectedDates.contains(dayStart);
        }

        /**
         * Chooses the day or, if it is chosen, drops it.
         */
        public void toggleDate(long dayStart) {
            if (!selectedDates.remove(dayStart)) {
                selectedDates.add(dayStart);
            }
            releaseSeat();
        }

        /**
         * The chosen days the chosen departure time runs on and that can still be bought, by date.
         */
        public List<ScheduleBean> getSelectedSchedules() {
            List<ScheduleBean> selected = new ArrayList<>();
            for (ScheduleBean schedule : getDaySchedules()) {
                if (schedule.getLineScheduleStatus() == 0 && selectedDates.contains(dayStart(schedule.getLineScheduleDate()))) {
                    selected.add(schedule);
                }
            }
            return selected;
        }

        public void setTicketType(TicketType type) {
            if (type != null && type != ticketType) {
                ticketType = type;
                releaseSeat();
            }
        }

        /**
         * A departure time may start or end at other stations than the line; its stations become
         * the chosen ones.
         */
        public void setFrequency(LineFrequencyBean newFrequency) {
            if (newFrequency != null && newFrequency != frequency) {
                frequency = newFrequency;
                chooseStationsOf(newFrequency);
                releaseSeat();
            }
        }

        public void setDepart(StationBean station) {
            if (station != null) {
                depart = station;
            }
        }

        public void setDest(StationBean station) {
            if (station != null) {
                dest = station;
            }
        }

        /**
         * Takes a newly locked seat; a seat locked before is given up.
         */
        public void setSeat(int index, String text, ApiRequest lock, List<BusSchedulesMap> schedules) {
            releaseSeat();
            seat = index;
            seatText = text;
            seatLock = lock;
            seatSchedules = schedules;
        }

        public void releaseSeat() {
            if (seatLock != null) {
                releasedLocks.add(seatLock);
            }
            seat = -1;
            seatText = null;
            seatLock = null;
            seatSchedules = null;
        }

        /**
         * The seat locks given up since the last call, to be unlocked on the server.
         */
        public List<ApiRequest> takeReleasedLocks() {
            List<ApiRequest> locks = new ArrayList<>(releasedLocks);
            releasedLocks.clear();
            return locks;
        }

        /**
         * The state of the monthly ticket for the chosen departure time, or null when the month
         * lists none for it.
         */
        public ScheduleMonthlyBean.FrequencyStatus getMonthlyFrequencyStatus() {
            if (monthly == null || monthly.getFrequencyStatuses() == null || frequency == null) {
                return null;
            }
            for (ScheduleMonthlyBean.FrequencyStatus status : monthly.getFrequencyStatuses()) {
                if (sameTime(status.getFrequency(), frequency.getLineFrequencyDate())) {
                    return status;
                }
            }
            return null;
        }

        /**
         * 0 can be bought, 1 already bought, 2 sold out.
         */
        public int getMonthlyStatus() {
            ScheduleMonthlyBean.FrequencyStatus status = getMonthlyFrequencyStatus();
            return status != null ? status.getStatus() : 0;
        }

        public boolean isMonthlyAvailable() {
            return monthly != null && getMonthlyStatus() == 0;
        }

        public float getMonthlyPrice() {
            ScheduleMonthlyBean.FrequencyStatus status = getMonthlyFrequencyStatus();
            if (status != null) {
                return status.getPrice();
            }
            return monthly != null ? monthly.getMonthlyPrice() : 0;
        }

        public double getUnitPrice() {
            return line.getConcessionalRatePrice();
        }

        /**
         * Whether there is anything to buy on this line at all.
         */
        public boolean hasTickets() {
            return getDaySchedules().size() != 0 || monthly != null;
        }

        /**
         * Whether the chosen ticket type has anything to choose.
         */
        public boolean hasTicketsOfType() {
            return ticketType == TicketType.TICKET_TYPE_MONTH ? monthly != null : getDaySchedules().size() != 0;
        }

        public int getTicketCount() {
            if (ticketType == TicketType.TICKET_TYPE_MONTH) {
                return isMonthlyAvailable() ? 1 : 0;
            }
            return getSelectedSchedules().size();
        }

        public double getTotalPrice() {
            if (ticketType == TicketType.TICKET_TYPE_MONTH) {
                return isMonthlyAvailable() ? getMonthlyPrice() : 0;
            }
            return getSelectedSchedules().size() * getUnitPrice();
        }

        /**
         * The chosen days as the form shows them, e.g. "3月5日" or "3月5日等3天"; the monthly ticket
         * as "2017年3月月票". Empty when nothing is chosen.
         */
        public String getDateText() {
            if (ticketType == TicketType.TICKET_TYPE_MONTH) {
                return monthly == null ? "" : monthly.getYear() + "年" + monthly.getMonth() + "月月票";
            }
            List<ScheduleBean> selected = getSelectedSchedules();
            if (selected.size() == 0) {
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selected.get(0).getLineScheduleDate() * 1000);
            String first = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
            return selected.size() == 1 ? first : first + "等" + selected.size() + "天";
        }

        /**
         * The schedules to buy: as the seat lock answered them when a seat is held, otherwise the
         * chosen line schedules for the server to place.
         */
        public List<BusSchedulesMap> getScheduleMaps() {
            if (seatSchedules != null && seatSchedules.size() != 0) {
                return seatSchedules;
            }
            List<BusSchedulesMap> maps = new ArrayList<>();
            for (ScheduleBean schedule : getSelectedSchedules()) {
                BusSchedulesMap map = new BusSchedulesMap();
                map.setLineScheduleId(schedule.getLineScheduleId());
                maps.add(map);
            }
            return maps;
        }

        public SeatSelectionData buildSeatSelection() {
            SeatSelectionData data = new SeatSelectionData();
            data.setTicketType(ticketType);
            data.setLineId(line.getLineId());
            data.setFrequency(frequency != null ? frequency.getLineFrequencyDate() : null);
            if (ticketType == TicketType.TICKET_TYPE_MONTH) {
                if (monthly != null) {
                    data.setYear(monthly.getYear());
                    data.setMonth(monthly.getMonth());
                }
            } else {
                List<BusSchedulesMap> maps = new ArrayList<>();
                for (ScheduleBean schedule : getSelectedSchedules()) {
                    BusSchedulesMap map = new BusSchedulesMap();
                    map.setLineScheduleId(schedule.getLineScheduleId());
                    maps.add(map);
                }
                data.setSchedules(maps);
            }
            data.setSeat(seat);
            return data;
        }

        public PaymentFormInfo buildPaymentForm() {
            PaymentFormInfo form = new PaymentFormInfo();
            form.setLineId(line.getLineId());
            form.setDepartId(depart != null ? depart.getStationId() : null);
            form.setDestId(dest != null ? dest.getStationId() : null);
            form.setFrequency(frequency != null ? frequency.getLineFrequencyDate() : null);
            form.setSeat(seat);
            if (ticketType == TicketType.TICKET_TYPE_MONTH) {
                if (monthly != null) {
                    form.setYear(monthly.getYear());
                    form.setMonth(monthly.getMonth());
                }
            } else {
                form.setSchedulesMaps(getScheduleMaps());
            }
            return form;
        }

        private void chooseStationsOf(LineFrequencyBean frequency) {
            if (frequency == null) {
                return;
            }
            StationBean begin = findStation(departure, frequency.getBeginStationId());
            if (begin != null) {
                depart = begin;
            }
            StationBean end = findStation(destination, frequency.getEndStationId());
            if (end != null) {
                dest = end;
            }
        }

        private static StationBean findStation(List<StationBean> stations, String stationId) {
            if (stationId == null) {
                return null;
            }
            for (StationBean station : stations) {
                if (stationId.equals(station.getStationId())) {
                    return station;
                }
            }
            return null;
        }

        private static boolean sameTime(String a, String b) {
            return a != null && b != null && a.trim().equals(b.trim());
        }

        /**
         * Start of the day holding the time, both in seconds.
         */
        public static long dayStart(long seconds) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(seconds * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis() / 1000;
        }
    }
}
