/*
 * loadSeats must run first: it stores the SeatSelectionData and schedules, asks for the seat
 * status, and buildRows fills the seats list that selectSeat and confirmSeat work on. The
 * selection lives only in the SeatInfo flags of that list. confirmSeat finds the selected seat and
 * compares it with the seat the order already holds; otherwise it sends a lock request guarded by
 * the locking flag. The schedules stay those from the selection data unless the status answer
 * carries a non-empty list, and the day lock request and the event use that final list. Request
 * failures go through mErrorAction.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.BusSchedulesMap;
import cn.com.calvelor.www.data.model.SeatBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.http.request.SeatForDayRequest;
import cn.com.calvelor.www.http.request.SeatForMonthRequest;
import cn.com.calvelor.www.http.request.SeatStatusForDayRequest;
import cn.com.calvelor.www.http.response.SeatsStatusForDayAndMonthResponse;
import cn.com.calvelor.www.ui.hollobus.SeatInfo;
import cn.com.calvelor.www.ui.hollobus.SeatRowInfo;
import cn.com.calvelor.www.ui.hollobus.SeatSelectionData;
import cn.com.calvelor.www.ui.hollobus.TicketType;
import cn.com.calvelor.www.util.EventBusUtil;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for the seats of the chosen day schedules or of the monthly ticket, lays them out
 * four to a row (a bus whose seat count leaves one over gets a back row of five), and locks the
 * seat the user confirms. The locked seat is posted as SeatChooseContract.SeatLockedEvent and the
 * screen closes.
 */
public class SeatChoosePresenter extends RxPresenter<SeatChooseContract.SeatChooseView> implements SeatChooseContract.Presenter {

    private static final int SEATS_PER_ROW = 4;

    private BusDataManager mBusDataManager;

    /**
     * Null until loadSeats runs; confirmSeat does nothing while it is null.
     */
    private SeatSelectionData data;

    /**
     * The bus schedules the seats belong to, as the seat status answered them.
     */
    private List<BusSchedulesMap> busSchedules;

    /**
     * Holds only real seats, in index order; the empty slots of a short last row are left out.
     */
    private List<SeatInfo> seats = new ArrayList<>();

    /**
     * True while a lock request is pending, so confirmSeat ignores further taps.
     */
    private boolean locking;

    public SeatChoosePresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    @Override
    public void loadSeats(SeatSelectionData selectionData) {
        if (selectionData == null) {
            return;
        }
        this.data = selectionData;
        this.busSchedules = selectionData.getSchedules();
        ApiRequest request;
        if (selectionData.getTicketType() == TicketType.TICKET_TYPE_MONTH) {
            // The month status query reuses the lock builder with seat -1, where confirmSeat
            // passes the chosen index.
            request = buildMonthRequest(-1);
        } else {
            SeatStatusForDayRequest dayRequest = new SeatStatusForDayRequest();
            dayRequest.setScheduleIds(selectionData.getSchedules());
            request = dayRequest;
        }
        Subscription subscription = mBusDataManager.getSeatsStatus(request)
                .subscribe(new Action1<SeatsStatusForDayAndMonthResponse>() {
                    @Override
                    public void call(SeatsStatusForDayAndMonthResponse response) {
                        // The schedules in the status answer replace the ones from the selection
                        // data only when the answer has some.
                        if (response.getSchedules() != null && response.getSchedules().size() != 0) {
                            busSchedules = response.getSchedules();
                        }
                        List<SeatRowInfo> rows = buildRows(response.getSeats());
                        if (mView != null) {
                            // The empty row list is still passed on, so the view clears any
                            // earlier rows.
                            if (rows.size() == 0) {
                                mView.showError("暂无可选座位");
                            }
                            mView.showSeatRows(rows);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * Only a free seat (status 1 or 2) can be picked; picking one drops the earlier pick.
     */
    @Override
    public void selectSeat(SeatInfo seat) {
        if (seat == null || seat.getSeat() == null) {
            return;
        }
        int status = seat.getSeat().getStatus();
        // An already selected seat may be tapped again whatever its status, so the seat the order
        // holds stays pickable. An unselected seat with status 3, for example, is refused.
        if (!seat.isSelected() && status != 1 && status != 2) {
            showError("该座位已被预订");
            return;
        }
        // Compares by identity, leaving exactly the tapped seat selected.
        for (SeatInfo info : seats) {
            info.setSelected(info == seat);
        }
        if (mView != null) {
            mView.refreshSeats();
        }
    }

    @Override
    public void confirmSeat() {
        if (data == null || locking) {
            return;
        }
        // The last selected seat wins; selectSeat keeps at most one seat selected.
        SeatInfo selected = null;
        for (SeatInfo info : seats) {
            if (info.isSelected()) {
                selected = info;
            }
        }
        if (selected == null) {
            showError("请选择座位");
            return;
        }
        // data.getSeat is the index the order already holds, and buildRows preselects it.
        // Confirming it without a change closes the screen with no lock request and no event.
        if (selected.getIndex() == data.getSeat()) {
            // the seat the user already holds: nothing to lock
            finish();
            return;
        }

        final int index = selected.getIndex();
        final ApiRequest request;
        if (data.getTicketType() == TicketType.TICKET_TYPE_MONTH) {
            request = buildMonthRequest(index);
        } else {
            // A null schedule list gives an empty id list rather than failing.
            List<String> busScheduleIds = new ArrayList<>();
            if (busSchedules != null) {
                for (BusSchedulesMap map : busSchedules) {
                    busScheduleIds.add(map.getBusScheduleId());
                }
            }
            SeatForDayRequest dayRequest = new SeatForDayRequest();
            dayRequest.setBusScheduleIds(busScheduleIds);
            dayRequest.setSeat(index);
            request = dayRequest;
        }

        // Set just before the request and cleared on both success and failure below.
        locking = true;
        Subscription subscription = mBusDataManager.lockSeat(request)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String seatText) {
                        locking = false;
                        // The request object travels with the event, so the form can later unlock
                        // exactly this lock.
                        EventBusUtil.post(new SeatChooseContract.SeatLockedEvent(index, seatText, request, busSchedules));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the screen stays open, so another seat can be tried.
                        locking = false;
                        mErrorAction.call(throwable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Reads the line, year, month and frequency from data, so it needs loadSeats to have run.
     */
    private SeatForMonthRequest buildMonthRequest(int seat) {
        SeatForMonthRequest request = new SeatForMonthRequest();
        request.setLineId(data.getLineId());
        request.setYear(data.getYear());
        request.setMonth(data.getMonth());
        request.setFrequency(data.getFrequency());
        request.setSeat(seat);
        return request;
    }

    /**
     * Seat i of the answer gets index i. For example 45 seats give ten rows of four and a back row
     * of five; 44 seats give eleven rows of four.
     */
    private List<SeatRowInfo> buildRows(List<SeatBean> seatBeans) {
        // Cleared first, so a reload never keeps seats from an earlier answer, even when the new
        // answer is empty.
        seats.clear();
        List<SeatRowInfo> rows = new ArrayList<>();
        if (seatBeans == null || seatBeans.size() == 0) {
            return rows;
        }
        int count = seatBeans.size();
        int rowCount = count / SEATS_PER_ROW;
        // A remainder of 1 joins the last full row, but only if a full row exists. A single seat
        // gives rowCount 0 here, so it becomes one row of four with three empty slots.
        boolean backRowOfFive = count % SEATS_PER_ROW == 1 && rowCount > 0;
        // Any other remainder adds a short row. For example, 46 seats give 11 full rows plus a
        // twelfth row holding indices 44 and 45 and two empty slots.
        if (!backRowOfFive && count % SEATS_PER_ROW != 0) {
            rowCount++;
        }
        int index = 0;
        for (int r = 0; r < rowCount; r++) {
            SeatRowInfo row = new SeatRowInfo(r);
            // Only the last row can hold five seats.
            int size = (backRowOfFive && r == rowCount - 1) ? SEATS_PER_ROW + 1 : SEATS_PER_ROW;
            for (int c = 0; c < size; c++) {
                // the rest of a short last row stays empty
                SeatInfo info = new SeatInfo(index < count ? seatBeans.get(index) : null, index);
                if (info.getSeat() != null) {
                    // Preselects the seat the order already holds.
                    info.setSelected(index == data.getSeat());
                    seats.add(info);
                }
                row.addSeat(info);
                index++;
            }
            rows.add(row);
        }
        return rows;
    }

    private void finish() {
        // Closes the screen only when the context is an Activity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void showError(String msg) {
        if (mView != null && !TextUtils.isEmpty(msg)) {
            mView.showError(msg);
        }
    }

    /**
     * Shared by the status load and the lock failure path; it shows an ApiException's own message
     * and a fixed one for any other failure.
     */
    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
        }
    };
}
