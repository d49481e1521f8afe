/*
 * Drives the form part of the reserve screen through the order field of its base class. The
 * station pickers and the seat button write their choice into that order, then post a
 * ReserveTicketContract.OrderEvent on the app-wide event bus so that ReserveTicketPresenter can
 * redraw the count, price and buy button. The seat chooser answers on the same bus with a
 * SeatLockedEvent, which is taken only while selectSeat has set choosingSeat. Each showOrder pass
 * first sends unlock requests for the locks the order hands back, then redraws every row from the
 * order. The public handlers return early while no order is loaded.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.text.TextUtils;

import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.ui.common.dialogs.WheelStationChoiceDialog;
import cn.com.calvelor.www.ui.hollobus.TicketType;
import cn.com.calvelor.www.ui.hollobus.activity.SeatChooseActivity;
import cn.com.calvelor.www.ui.hollobus.event.PanelToggleEvent;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of the reserve screen: picks the boarding and alighting stations from wheels, opens the
 * seat chooser for the chosen tickets and takes the seat it locked, opens the date panel, and
 * shows the order's current choices. Seat locks the order gave up are unlocked on the server.
 */
public class ReserveTicketOtherPresenter extends ReserveOrderPanelPresenter<ReserveTicketOtherContract.ReserveTicketOtherView> implements ReserveTicketOtherContract.Presenter {

    private BusDataManager mBusDataManager;

    /**
     * True while the seat chooser opened from this form is showing, so only its lock is taken.
     */
    private boolean choosingSeat;

    public ReserveTicketOtherPresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    @Override
    protected void showOrder(boolean newOrder) {
        unlockReleasedSeats();
        showOrder();
    }

    @Subscribe
    public void onSeatLocked(SeatChooseContract.SeatLockedEvent event) {
        // The lock event arrives over an app-wide bus, so it is dropped unless this form opened
        // the chooser. Clearing the flag before storing means a second event for the same visit is
        // ignored too.
        if (!choosingSeat || order == null) {
            return;
        }
        choosingSeat = false;
        // Stores the seat index, the seat text the server returned, the locking request and the
        // schedules the seat was locked on. The request is kept so the seat can be unlocked later.
        order.setSeat(event.getSeat(), event.getSeatText(), event.getLockRequest(), event.getSchedules());
        // The event carries this form's context and the same order object.
        // ReserveTicketPresenter.onOrderEvent matches both before it redraws the count and price.
        EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
    }

    /**
     * 选择上车站点
     */
    @Override
    public void selectDeparture() {
        if (order == null) {
            return;
        }
        final List<StationBean> stations = order.getDeparture();
        // indexOf gives -1 when no departure is set yet or the departure is not in the list.
        // Math.max turns that into 0, so the wheel starts on the first station.
        WheelStationChoiceDialog.showDialog(mView.getHostContext(), stationNames(stations),
                Math.max(0, stations.indexOf(order.getDepart())),
                new WheelStationChoiceDialog.OnStationSelectedListener() {
                    @Override
                    public void onStationSelected(String value, int position) {
                        // The dialog answers later, so the order is checked again. The position
                        // must also lie inside the list the names were built from; for example,
                        // with 3 stations a position of 3 is ignored.
                        if (order != null && position >= 0 && position < stations.size()) {
                            order.setDepart(stations.get(position));
                            EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
                        }
                    }
                });
    }

    /**
     * 选择下车站点
     */
    @Override
    public void selectDestination() {
        if (order == null) {
            return;
        }
        // Same flow as selectDeparture, but over the destination list and the current destination.
        final List<StationBean> stations = order.getDestination();
        WheelStationChoiceDialog.showDialog(mView.getHostContext(), stationNames(stations),
                Math.max(0, stations.indexOf(order.getDest())),
                new WheelStationChoiceDialog.OnStationSelectedListener() {
                    @Override
                    public void onStationSelected(String value, int position) {
                        if (order != null && position >= 0 && position < stations.size()) {
                            order.setDest(stations.get(position));
                            EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
                        }
                    }
                });
    }

    /**
     * 选座：先选好日期（或月票）才能选座
     */
    @Override
    public void selectSeat() {
        if (order == null) {
            return;
        }
        // Seat picking needs the line's getCanChooseSeat to be exactly 1, the same test showOrder
        // uses to enable the seat row.
        if (order.getLine().getCanChooseSeat() != 1) {
            showError("该线路不支持选座");
            return;
        }
        // A monthly ticket only needs the month to be on sale. Any other ticket type needs at
        // least one selected ride date, because the seat chooser works from those schedules.
        if (order.getTicketType() == TicketType.TICKET_TYPE_MONTH) {
            if (!order.isMonthlyAvailable()) {
                showError("该月票暂不可购买");
                return;
            }
        } else if (order.getSelectedSchedules().size() == 0) {
            showError("请先选择乘车日期");
            return;
        }
        // Set before the chooser starts, so that the SeatLockedEvent it posts is accepted by
        // onSeatLocked.
        choosingSeat = true;
        SeatChooseActivity.startWithData(mView.getHostContext(), order.buildSeatSelection());
    }

    /**
     * 打开日期面板
     */
    @Override
    public void selectDate() {
        if (order != null) {
            // ReserveTicketPresenter.onPanelToggle turns this event into showing the ride date
            // panel.
            EventBusUtil.post(new PanelToggleEvent(true));
        }
    }

    private void showOrder() {
        // A station row is editable only when there is more than one station to choose from. With
        // a single departure station the row is shown but disabled.
        int departCount = order.getDeparture().size();
        int destCount = order.getDestination().size();
        mView.setDepartStation(order.getDepart(), departCount > 1);
        mView.setDestStation(order.getDest(), destCount > 1);
        mView.setDepartEnabled(departCount > 1);
        mView.setDestEnabled(destCount > 1);
        // The seat row needs both a line that allows seat choice and tickets of the current type.
        mView.setSeatEnabled(order.getLine().getCanChooseSeat() == 1 && order.hasTicketsOfType());
        mView.setSeatIndex(order.getSeat());
        mView.setSeatText(order.getSeatText());
        mView.setDateText(order.hasTicketsOfType(), order.getDateText());
    }

    private void unlockReleasedSeats() {
        // not tied to this screen, so an unlock still goes out while the screen closes
        for (ApiRequest lock : order.takeReleasedLocks()) {
            // The answer string is discarded and a failure is only printed, so an unlock that
            // fails is not retried.
            mBusDataManager.unLockSeats(lock)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String msg) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Keeps the station order, so a wheel position indexes the same StationBean. A station with
     * short name A and arrival 08:10 shows as "A (08:10)"; one without an arrival time shows only
     * its short name.
     */
    private static List<String> stationNames(List<StationBean> stations) {
        List<String> names = new ArrayList<>();
        for (StationBean station : stations) {
            names.add(station.getArrivedAt() == null
                    ? station.getShortName() : station.getShortName() + " (" + station.getArrivedAt() + ")");
        }
        return names;
    }

    /**
     * Skips the message when the view is gone or the text is empty.
     */
    private void showError(String msg) {
        if (mView != null && !TextUtils.isEmpty(msg)) {
            mView.showError(msg);
        }
    }
}
