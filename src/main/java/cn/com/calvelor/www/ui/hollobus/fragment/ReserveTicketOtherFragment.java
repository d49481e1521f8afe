/*
 * Shows a bus-ticket reservation form with departure, destination, seat and date fields, each a
 * TextView paired with a tappable row. The presenter pushes values in through the view-contract
 * setters, and the fragment hands the formatting to small inner helpers. The helpers' click
 * listeners send taps back to the presenter's select methods, so the fragment keeps no selection
 * state beyond the last seat index. The helpers are created in initEventAndData and attach their
 * listeners in their constructors, so the bound views must exist by then, and the station and seat
 * setters must not run before it because those helper fields are still null.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketOtherContract;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketOtherPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.hollobus.views.FrequencyView;
import com.halo.uiview.ClickListener;

public class ReserveTicketOtherFragment extends BaseFragment<ReserveTicketOtherPresenter> implements ReserveTicketOtherContract.ReserveTicketOtherView {
    @BindView(R.id.reserve_ticket_shift_horlist)
    LinearLayout            shiftHorlist;
    @BindView(R.id.reserve_ticket_shift_more)
    TextView                shiftMore;

    @BindView(R.id.reserve_ticket_seate_text)
    TextView                seatText;
    @BindView(R.id.reserve_ticket_choose_seat)
    View                    chooseSeatBtn;

    @BindView(R.id.reserve_ticket_depart_text)
    TextView                departText;
    @BindView(R.id.reserve_ticket_departure)
    View                    chooseDepartBtn;

    @BindView(R.id.reserve_ticket_dest_text)
    TextView                destText;
    @BindView(R.id.reserve_ticket_destination)
    View                    chooseDestBtn;

    @BindView(R.id.reserve_ticket_date_text)
    TextView                dateText;
    @BindView(R.id.reserve_ticket_date_view)
    View                    chooseDateBtn;

    @BindView(R.id.reserve_other_container)
    View                    reserveOtherContainer;

    /**
     * Each helper attaches its own click listeners when it is constructed; all four fields stay
     * null until initEventAndData runs.
     */
    private DateClickListener      datePicker;
    private ShiftHolder            shiftHolder;
    private StationPicker          stationPicker;
    private SeatPicker             seatPicker;

    @Override protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_bus_reserve_ticket_other_layout;
    }

    /**
     * Each helper only reads its own bound views and the presenter, so the helpers can be built in
     * any order.
     */
    @Override protected void initEventAndData() {
        shiftHolder = new ShiftHolder();
        stationPicker = new StationPicker();
        seatPicker = new SeatPicker();
        datePicker = new DateClickListener();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public Context getHostContext() {
        return getContext();
    }

    @Override
    public void setDepartStation(StationBean station, boolean enable) {
        stationPicker.showDepart(station, enable);
    }

    @Override public void setDestStation(StationBean station, boolean enable) {
        stationPicker.showDest(station, enable);
    }

    @Override public void setSeatIndex(int index) {
        seatPicker.showSeat(index);
    }

    @Override public void setSeatText(String text) {
        seatPicker.showSeatText(text);
    }

    @Override public void setSeatEnabled(boolean enabled) {
        chooseSeatBtn.setEnabled(enabled);
    }

    @Override public void setDepartEnabled(boolean enabled) {
        chooseDepartBtn.setEnabled(enabled);
    }

    @Override public void setDestEnabled(boolean enabled) {
        chooseDestBtn.setEnabled(enabled);
    }

    /**
     * There are three outcomes. When disabled, the text is cleared and a no-dates hint shows. When
     * enabled with a null or empty date, the text is cleared and a choose-date hint shows.
     * Otherwise the date string is shown as it is. The hints are literals, not string resources.
     */
    @Override public void setDateText(boolean enabled, String date) {
        if (enabled) {
            if (TextUtils.isEmpty(date)) {
                dateText.setText("");
                dateText.setHint("请选择乘坐日期");
            } else {
                dateText.setText(date);
            }
        } else {
            dateText.setText("");
            dateText.setHint("暂无可购买日期");
        }
    }

    /**
     * Builds a row of FrequencyView items inside shiftHorlist; each call replaces the array but
     * appends to the layout without removing earlier views.
     */
    private class ShiftHolder {
        private FrequencyView[]        shiftViews;

        private void initShiftViews(int len) {
            shiftViews = new FrequencyView[len];
            // Zero width with weight 1 splits the row evenly, so with len 4 each view takes a
            // quarter of shiftHorlist's width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            for (int index = 0; index < len; index++) {
                shiftViews[index] = new FrequencyView(mContext);
                shiftHorlist.addView(shiftViews[index].getView(), layoutParams);
            }
        }

    }

    private class SeatPicker extends ClickListener {
        /**
         * Column letters for a four-seat row; formatSeat indexes this array with seat % 4, so its
         * length must stay four.
         */
        private final char[] seatLabels = {'A', 'B', 'C', 'D'};

        private int        seatIndex;

        private SeatPicker() {
            chooseSeatBtn.setOnClickListener(this);
        }

        /**
         * Any negative index means no seat is chosen, so the text is cleared and the hint string
         * shows instead; the index is stored either way.
         */
        private void showSeat(int seatIndex) {
            this.seatIndex = seatIndex;
            if (seatIndex > -1) {
                seatText.setText(formatSeat(this.seatIndex));
            } else {
                seatText.setHint(getResources().getString(R.string.hollobus_reserve_ticket_text_8));
                seatText.setText("");
            }
        }

        /**
         * A null or empty string keeps whatever seat text is already shown.
         */
        private void showSeatText(String s) {
            if (!TextUtils.isEmpty(s)) {
                seatText.setText(s);
            }
        }

        /**
         * Turns a flat seat index into a one-based row and a column letter, four seats per row,
         * and passes both to the format string. For example, index 9 gives row 9 / 4 + 1 = 3 and
         * column 9 % 4 = 1, which is letter B. Negative input returns the same hint text that
         * showSeat uses.
         */
        private String formatSeat(int seat) {
            String seatDesc;
            if (seat > -1) {
                int r = seat / 4 + 1;
                int l = seat % 4;
                seatDesc = getResources().getString(R.string.hollobus_reserve_ticket_foramt_8, r, seatLabels[l]);
            } else {
                seatDesc = getResources().getString(R.string.hollobus_reserve_ticket_text_8);
            }
            return seatDesc;
        }

        @Override public void onViewClick(View v) {
            mPresenter.selectSeat();
        }
    }

    private class DateClickListener extends ClickListener {
        private DateClickListener() {
            chooseDateBtn.setOnClickListener(this);
        }

        @Override
        public void onViewClick(View v) {
            mPresenter.selectDate();
        }
    }

    private class StationPicker extends ClickListener {
        private StationPicker() {
            chooseDepartBtn.setOnClickListener(this);
            chooseDestBtn.setOnClickListener(this);
        }

        /**
         * A null station only clears the text and leaves the button's enabled state untouched.
         * Otherwise the button is enabled or disabled and the short name is shown, followed by a
         * tab and the arrival time in parentheses when getArrivedAt is not null.
         */
        void showDepart(StationBean station, boolean enable) {
            if (station == null) {
                departText.setText("");
            } else {
                chooseDepartBtn.setEnabled(enable);
                String arrivedAt = station.getArrivedAt() == null ? "" : "\t" + "(" + station.getArrivedAt() + ")";
                departText.setText(station.getShortName() + arrivedAt);
            }
        }

        /**
         * Same rules as showDepart, applied to the destination text and button.
         */
        void showDest(StationBean station, boolean enable) {
            if (station == null) {
                destText.setText("");
            } else {
                chooseDestBtn.setEnabled(enable);
                String arrivedAt = station.getArrivedAt() == null ? "" : "\t" + "(" + station.getArrivedAt() + ")";
                destText.setText(station.getShortName() + arrivedAt);
            }
        }

        /**
         * One listener serves both station rows, so the view id decides which presenter call runs;
         * any other id does nothing.
         */
        @Override public void onViewClick(View v) {
            int resId = v.getId();
            if (resId == R.id.reserve_ticket_departure) {
                mPresenter.selectDeparture();
            } else if (resId == R.id.reserve_ticket_destination) {
                mPresenter.selectDestination();
            }
        }
    }
}
