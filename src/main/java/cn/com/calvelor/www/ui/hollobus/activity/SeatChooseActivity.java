/*
 * Seat selection screen: a ListView shows one row per bus seat row, and each row holds up to five
 * seat cells. Seat data arrives as SeatSelectionData under the "data" extra and is handed to the
 * presenter, which returns rows through showSeatRows and asks for a redraw through refreshSeats.
 * SeatAdapter builds one RowViewHolder per row in advance, and each RowViewHolder builds one
 * SeatViewHolder per seat. Binding reads each SeatInfo's state to set the label, icon and click
 * handling, and a click on an unselected seat goes back to mPresenter.selectSeat.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.halo.uiview.ClickListener;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.SeatChooseContract;
import cn.com.calvelor.www.presenter.hollobus.SeatChoosePresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.BusSeatBean;
import cn.com.calvelor.www.data.model.SeatBean;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.hollobus.SeatSelectionData;
import cn.com.calvelor.www.ui.hollobus.SeatInfo;
import cn.com.calvelor.www.ui.hollobus.SeatRowInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选座页面
 */
public class SeatChooseActivity extends BaseActivity<SeatChoosePresenter> implements SeatChooseContract.SeatChooseView {

    @BindView(R.id.seat_list_view)
    ListView seatListView;

    @BindView(R.id.seat_confirm_button)
    TextView confirmBtn;

    private TitleBarFragment titleBar;
    private SeatAdapter seatAdapter;
    /**
     * Stays null if the account lookup fails; selected seats then show the seat's own gender icon.
     */
    private UserBean currentUser;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_seat_choose_layout;
    }

    @Override
    protected void initEventAndData() {
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.seat_choose_title_bar);
        titleBar.setTitleRes(R.string.hollobus_reserve_ticket_text_9);

        // The header is added before setAdapter, which older ListView versions require.
        View headView = View.inflate(this, R.layout.activity_seat_choose_head, null);
        seatListView.addHeaderView(headView);

        seatAdapter = new SeatAdapter();
        seatListView.setAdapter(seatAdapter);

        Bundle bundle = getIntent().getExtras();
        // Without a SeatSelectionData under "data", nothing is loaded and the list stays empty.
        if (null != bundle && bundle.containsKey("data")) {
            Serializable data = bundle.getSerializable("data");
            if (data instanceof SeatSelectionData) {
                SeatSelectionData seatSelectionData = (SeatSelectionData) data;
                mPresenter.loadSeats(seatSelectionData);
            }
        }

        // Any failure while reading the account is swallowed on purpose, leaving currentUser null.
        try {
            currentUser = BaseApplication.getAppComponent().accountDataManager().getAccount().getUser();
        } catch (Exception ex) {

        }
    }

    /**
     * Overridden to do nothing, so a new intent sent to a running instance neither replaces
     * getIntent nor reloads seats.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @OnClick(R.id.seat_confirm_button)
    void onClick(View v) {
        mPresenter.confirmSeat();
    }

    @Override
    public void refreshSeats() {
        // Guards against a refresh request arriving before initEventAndData has created the
        // adapter.
        if (seatAdapter != null) {
            seatAdapter.refresh();
        }
    }

    @Override
    public void showSeatRows(List<SeatRowInfo> rows) {
        seatAdapter.addRows(rows);
    }

    //不指定座位
    public static void start(Context context) {
        // No seat is given, so no extras are attached.
        startWithSeat(context, null);
    }

    public static void startWithSeat(Context context, BusSeatBean busSeat) {
        Intent intent = new Intent(context, SeatChooseActivity.class);
        if (null != busSeat) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bus_seat", busSeat);
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }

    public static void startWithData(Context context, SeatSelectionData data) {
        if (null == context || null == data) {
            return;
        }

        Intent intent = new Intent(context, SeatChooseActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Row views are built eagerly and held in rowViews, so getView returns the same view object
     * for a position each time instead of recycling convertView. rows and rowViews are indexed
     * together by position.
     */
    private class SeatAdapter extends BaseAdapter {

        private List<SeatRowInfo> rows;

        private List<RowViewHolder> rowViews;

        private SeatAdapter() {
            rows = new LinkedList<>();
            rowViews = new ArrayList<>();
        }

        /**
         * After appending, a holder is created for each newly added row, and
         * notifyDataSetChanged makes the ListView ask for views again.
         */
        private void addRows(List<SeatRowInfo> _rows) {
            if (_rows != null) {
                rows.addAll(_rows);
                for (SeatRowInfo row : _rows) {
                    RowViewHolder rowViewHolder = new RowViewHolder(row);
                    rowViews.add(rowViewHolder);
                }
                notifyDataSetChanged();
            }
        }

        private void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored; rebinding the prebuilt holder refreshes the state of every
            // seat in the row.
            RowViewHolder rowViewHolder = rowViews.get(position);
            rowViewHolder.bind();
            return rowViewHolder.getView();
        }
    }

    //每一排的座位容器

    private class RowViewHolder {

        /**
         * A row has at most five seat containers; a row with more than five seats would index past
         * this array.
         */
        private int[] containerIds = new int[]{R.id.seat_choose_container_a, R.id.seat_choose_container_b, R.id.seat_choose_container_c,
                R.id.seat_choose_container_d, R.id.seat_choose_container_e};

        private SeatRowInfo row;
        private View rowView;
        private TextView rowNumberText;
        private List<SeatViewHolder> seatViews;

        private RowViewHolder(SeatRowInfo rowInfo) {
            this.seatViews = new LinkedList<>();
            this.row = rowInfo;
            // Four-seat rows use a layout with a row number label, shown one-based, so rowIndex 0
            // displays "1". Rows of any other size use the second layout, which has no number.
            if (row.getSeats().size() == 4) {
                rowView = View.inflate(mContext, R.layout.item_seat_choose_1, null);
                rowNumberText = rowView.findViewById(R.id.seat_row_num);
                rowNumberText.setText("" + (row.getRowIndex() + 1));
            } else {
                rowView = View.inflate(mContext, R.layout.item_seat_choose_2, null);
            }

            // Seat i goes into container i, so the seat order in SeatRowInfo sets the column
            // order.
            for(int i = 0; i < rowInfo.getSeats().size(); i++){
                LinearLayout viewContainer = null;
                viewContainer = rowView.findViewById(containerIds[i]);
                SeatViewHolder viewHolder = new SeatViewHolder(row.getSeat(i));
                viewContainer.addView(viewHolder.getView());
                seatViews.add(viewHolder);
            }
        }

        private View getView() {
            return rowView;
        }

        private void bind() {
            for (SeatViewHolder viewHolder : this.seatViews) {
                viewHolder.bind();
            }
        }
    }

    private class SeatViewHolder extends ClickListener {

        private TextView iconView;
        private TextView textView;

        private View seatView;

        private SeatInfo seat;

        private SeatViewHolder(SeatInfo seatInfo) {
            this.seat = seatInfo;
            seatView = View.inflate(mContext, R.layout.item_seat_choose, null);
            iconView = seatView.findViewById(R.id.seat_choose_col_icon);
            textView = seatView.findViewById(R.id.seat_choose_col_text);
        }

        private View getView() {
            return seatView;
        }

        private void bind() {
            // A null seat is made INVISIBLE rather than GONE, so it keeps its space and the
            // columns stay aligned.
            if (seat.getSeat() == null) {
                seatView.setVisibility(View.INVISIBLE);
            } else {
                seatView.setVisibility(View.VISIBLE);
                SeatBean busSeatBean = seat.getSeat();
                // The seat this user has selected stays clickable and shows the current user's
                // gender if known.
                if (seat.isSelected()) {
                    textView.setText(R.string.seatchoose_seat_state_text_4);
                    textView.setSelected(true);
                    iconView.setEnabled(true);
                    seatView.setOnClickListener(this);

                    if (currentUser != null) {
                        setGenderIcon(currentUser.getGender());
                    } else {
                        setGenderIcon(busSeatBean.getGender());
                    }
                } else if (busSeatBean.getStatus() == 0) {//已经被购买或锁定
                    textView.setText(R.string.seatchoose_seat_state_text_3);
                    textView.setSelected(false);
                    iconView.setEnabled(false);
                    seatView.setOnClickListener(null);
                    setGenderIcon(busSeatBean.getGender());
                } else if (busSeatBean.getStatus() == 1 || busSeatBean.getStatus() == 2) {
                    textView.setText(R.string.seatchoose_seat_state_text_1);
                    textView.setSelected(false);
                    iconView.setEnabled(true);
                    seatView.setOnClickListener(this);
                    setGenderIcon(-1);
                }
            }
        }

        /**
         * -1 means the neutral seat icon, 2 means female, and every other value, including 0,
         * gives the male icon.
         */
        private void setGenderIcon(int gender) {
            if (gender == -1) {
                iconView.setBackgroundResource(R.mipmap.ic_seat_normal);
            } else if (gender == 2) {
                iconView.setBackgroundResource(R.mipmap.ic_female);
            } else {
                iconView.setBackgroundResource(R.mipmap.ic_male);
            }
        }

        @Override
        public void onViewClick(View v) {
            // Tapping the seat already selected does nothing; any other tapped seat is passed to
            // the presenter.
            if (seat == null || !seat.isSelected()) {
                mPresenter.selectSeat(seat);
            }
        }
    }

}
