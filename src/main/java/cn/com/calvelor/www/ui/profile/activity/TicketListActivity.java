/*
 * Lists contracts for a chosen day, driven by three controls: a title-bar month picker, a calendar
 * fragment and a wheel date dialog. A shared Calendar holds the year and month shown in the title,
 * and its day is set to 1 whenever the user changes month. An optional launch timestamp in seconds
 * preselects a date. Picking a day in the calendar sends the date to the presenter. For days
 * marked loaded it also asks for tickets, which come back through showContracts into the adapter
 * and the empty view. Picking a date in the dialog only moves the title and the calendar to that
 * month.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.TicketListContract;
import cn.com.calvelor.www.presenter.profile.TicketListPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.ContractBean;
import cn.com.calvelor.www.ui.common.dialogs.WheelDateChoiceDialog;
import cn.com.calvelor.www.ui.common.fragments.DatePickerTitleBarFragment;
import cn.com.calvelor.www.ui.common.views.EmptyRecycleView;
import cn.com.calvelor.www.ui.profile.adapter.TicketListAdapter;
import cn.com.calvelor.www.ui.profile.fragment.TicketListCalendarFragment;
import cn.com.calvelor.www.ui.profile.view.CalendarDay;
import cn.com.calvelor.www.util.SystemUtil;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.util.Calendar;
import java.util.List;

public class TicketListActivity extends BaseActivity<TicketListPresenter>
        implements TicketListContract.TicketListView, WheelDateChoiceDialog.DateChoiceListener,
        DatePickerTitleBarFragment.OnTitleBarDateClickListener, TicketListCalendarFragment.DateSelectListener,
        LoadMoreListener {

    @BindView(R.id.recycle_ticket_list)
    AutoLoadRecyclerView mRecycleTicketList;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;

    @Override
    protected void onDestroy() {
        // Takes the adapter off its event bus before the activity is torn down.
        adapter.unregisterEventBus();
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ticket_list;
    }

    private DatePickerTitleBarFragment datePickerFragment;
    private TicketListCalendarFragment calendarFragment;

    /**
     * Extra key shared by startWithTimestamp, which writes it, and initEventAndData, which reads
     * it.
     */
    private static final String TIMESTAMP_KEY = "timestamp";

    /**
     * Holds the year and month shown in the title bar; the wheel dialog opens on this value.
     * Months here are Calendar's zero-based months.
     */
    private Calendar calendar;

    @Override
    protected void initEventAndData() {
        calendar = Calendar.getInstance();
        datePickerFragment = (DatePickerTitleBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.title_bar_fragment);
        // Shows the current month until a launch timestamp replaces it.
        datePickerFragment.showTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), true);
        datePickerFragment.setTitleClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is absent, and 0 is the value meaning no preselected
            // date.
            timestamp = bundle.getLong(TIMESTAMP_KEY);

            // The timestamp extra is in seconds
            if (timestamp != 0) {
                // Converts seconds to milliseconds, e.g. 1500000000 becomes 1500000000000 ms,
                // before the title is redrawn for that year and month.
                calendar.setTimeInMillis(timestamp * 1000);
                datePickerFragment.showTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), false);
            }
        }

        calendarFragment = (TicketListCalendarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.calendar_fragment);
        if (timestamp != 0) {
            // The calendar receives the raw seconds value, not milliseconds.
            calendarFragment.setSelectedTime(timestamp);
        }
        calendarFragment.setDateListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleTicketList.setLayoutManager(linearLayoutManager);
        adapter = new TicketListAdapter(this);
        mRecycleTicketList.setAdapter(adapter);
        mRecycleTicketList.setLoadMoreListener(this);

        // The empty view sits in mEmptyContainer beside the list, and both showContracts and
        // onDaySelected switch it on and off.
        emptyView = new EmptyRecycleView(this);
        emptyView.setEmptyMessageRes(R.string.no_ticket);
        emptyView.setEmptyImageRes(R.mipmap.ic_empty_ticket);
        mEmptyContainer.addView(emptyView.getView());
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadMore() {
        // A day's tickets come in one answer (TicketListPresenter.loadTickets), so there is no next page.
    }

    @Override
    public void onTitleClick() {
        WheelDateChoiceDialog.showDialog(this, calendar, this, false, true);
    }

    @Override
    public void onYearMonthChanged(int year, int month) {
        // The day is set to 1, so moving from a 31st into a 30-day month cannot roll over into the
        // month after.
        calendar.set(year, month, 1);
        datePickerFragment.showTitle(year, month, false);
    }

    TicketListAdapter adapter;

    @Override
    public void showContracts(List<ContractBean> contracts) {
        // Calling size() means contracts must not be null. The list goes to the adapter whether it
        // is empty or not.
        if (contracts.size() == 0) {
            emptyView.showEmptyContainer();
        } else {
            emptyView.hideEmptyContainer();
        }
        adapter.setContracts(contracts);
    }

    private EmptyRecycleView emptyView;

    @Override
    public void onDaySelected(CalendarDay calendarDay) {
        // The shown month is read before the change, so picking a day outside it moves the title
        // and the Calendar to that day's month.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        mPresenter.setDate(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        if (calendarDay.getYear() != year || calendarDay.getMonth() != month) {
            datePickerFragment.showTitle(calendarDay.getYear(), calendarDay.getMonth(), false);
            calendar.set(calendarDay.getYear(), calendarDay.getMonth(), 1);
        }
        // Only days flagged loaded trigger a request. For other days, with the network up the list
        // is cleared and the empty view shown. Offline, the list and empty view are left as they
        // were.
        if (calendarDay.isLoaded()) {
            mPresenter.loadTickets(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
            emptyView.hideEmptyContainer();
        } else {
            if (SystemUtil.isNetworkConnected()) {
                adapter.clearContracts();
                emptyView.showEmptyContainer();
            }
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Only the year and month are used: the Calendar is set to day 1 of that month and the day
        // argument is dropped.
        calendar.set(year, month, 1);
        datePickerFragment.showTitle(year, month, false);
        calendarFragment.setSuppressSelection(true);
        calendarFragment.jumpToDate(calendar);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TicketListActivity.class));
    }

    /**
     * timestamp is in seconds, as initEventAndData reads it back. Passing 0 behaves like start,
     * with no preselected date.
     */
    public static void startWithTimestamp(Context context, long timestamp) {
        Intent intent = new Intent(context, TicketListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(TIMESTAMP_KEY, timestamp);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stays 0 unless a non-zero extra was given, and both checks in initEventAndData rely on that
     * default.
     */
    private long timestamp = 0;

}
