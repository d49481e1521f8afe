/*
 * Shows a swipeable strip of Monday-to-Sunday weeks with one highlighted day, using a pager of
 * PAGE_COUNT pages backed by only three reusable WeekView objects: page p shows weekViews[p % 3].
 * On each page selection the other two views are rebound to the previous and next week, and all
 * three reload their days from the presenter, which is asked for data a month at a time. Selection
 * and month changes go out through DateSelectListener, which must be set before the pager starts.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.CalendarContract;
import cn.com.calvelor.www.presenter.profile.CalendarPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.profile.view.CalendarDay;
import cn.com.calvelor.www.util.RxTimer;

import com.halo.uiview.viewpager.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketListCalendarFragment extends BaseFragment<CalendarPresenter> implements ViewPager.OnPageChangeListener, CalendarContract.View {

    /**
     * Pages are finite, so the pager starts in the middle (page 50), and onPageSelected jumps back
     * towards it before either end is reached.
     */
    private static final int PAGE_COUNT = 100;
    @BindView(R.id.week_view_paper)
    WrapContentHeightViewPager mWeekViewPaper;

    /**
     * Exactly three views, created once in onStart; indexes 0, 1 and 2 take turns as the previous,
     * current and next week.
     */
    private ArrayList<WeekView> weekViews = new ArrayList<>();

    /**
     * Requested day in epoch seconds, with 0 meaning none; loadDays resets it to 0 once that day
     * is highlighted, so the request applies only once.
     */
    private long selectedTime = 0;

    WeekPagerAdapter adapter;

    /**
     * year and month (month zero-based, as in Calendar.MONTH) hold the month being shown;
     * loadMonth calls use them, isOutsideMonth compares against them, and selecting a day in
     * another month moves them.
     */
    private int year;

    private int month;

    private DateSelectListener dateListener;

    int currentPosition;

    /**
     * When true, loadDays highlights the first day with status 1 instead of today or the requested
     * day; once such a day is chosen, a timer switches this back off.
     */
    private boolean suppressSelection = false;

    public void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    public void setSuppressSelection(boolean suppressSelection) {
        this.suppressSelection = suppressSelection;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scroll_calendar;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onStart() {
        super.onStart();


        // onStart can run more than once; building the views and adapter only on the first run
        // keeps the week the user has scrolled to.
        if (weekViews.size() == 0) {
            for (int i = 0; i < 3; i++) {
                WeekView weekView = new WeekView();
                weekViews.add(weekView);
            }

            Calendar calendar = Calendar.getInstance();
            if (selectedTime > 0) {
                // selectedTime is in seconds
                calendar.setTimeInMillis(selectedTime * 1000);
            }


            // Weeks are dated before the adapter is set, so each page already shows day numbers
            // when first added.
            updateWeeks(calendar);

            adapter = new WeekPagerAdapter();
            mWeekViewPaper.setAdapter(adapter);
            mWeekViewPaper.addOnPageChangeListener(this);
            // Page 50 maps to weekViews[50 % 3] = weekViews[2], which is why updateWeeks puts the
            // starting week at index 2.
            mWeekViewPaper.setCurrentItem(PAGE_COUNT / 2);
        }
    }

    /**
     * Moves the given calendar to its Monday and hands it to weekViews[2], which keeps and mutates
     * it, so callers must not reuse it.
     */
    public void updateWeeks(Calendar calendar) {

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // The month is taken before the move to Monday, so a Sunday the 2nd loads its own month,
        // not that of its Monday.
        mPresenter.loadMonth(year, month);

        // Move back to the Monday of the current week
        int curDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7: a Wednesday (4) moves by 2 - 4 = -2
        // days, and a Sunday moves back 6.
        if (curDayOfWeek == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 2 - curDayOfWeek);
        }

        Calendar preWeek = Calendar.getInstance();
        preWeek.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        preWeek.add(Calendar.DAY_OF_MONTH, -7);
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);


        // Page 50 shows index 2, page 51 shows index 0 and page 49 shows index 1, so the next week
        // goes to index 0 and the previous week to index 1.
        weekViews.get(2).bindDate(calendar);

        weekViews.get(0).bindDate(nextWeek);

        weekViews.get(1).bindDate(preWeek);


    }

    public void jumpToDate(Calendar calendar) {
        Calendar newCal = Calendar.getInstance();
        // Copied so the caller's Calendar is neither moved to Monday nor kept by a WeekView.
        newCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        updateWeeks(newCal);
        mWeekViewPaper.setCurrentItem(PAGE_COUNT / 2);
        // Called directly because setCurrentItem reports no page change when the pager is already
        // on page 50; this rebinds the neighbours and reloads the days either way.
        onPageSelected(currentPosition);
        // getItemPosition returns POSITION_NONE, so this makes the pager re-add every page with
        // the rebound views.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshViews() {
        // Restyles the days each week already fetched, without refetching; a week whose last
        // loadDays stopped early restyles only the days it got.
        for (WeekView weekView : weekViews) {
            weekView.bindDays();
        }
    }

    @Override
    public void reloadData() {
        mPresenter.loadMonth(year, month);

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        int pageIndex = position % weekViews.size();
        // Jump back to the middle before reaching either end of the pages
        if (position <= 2 || position >= adapter.getCount() - 3) {
            // (PAGE_COUNT / 2) % 3 is 2, so this lands on 48 + pageIndex: page 97 (index 1) jumps
            // to 49, which shows the same WeekView, so the content does not change.
            mWeekViewPaper.setCurrentItem(PAGE_COUNT / 2 - (PAGE_COUNT / 2) % weekViews.size() + pageIndex);
        }

        // Built from the current Monday with day - 7; a Calendar from getInstance is lenient, so
        // for a Monday the 3rd, day -4 rolls back into the previous month.
        Calendar preCalender = Calendar.getInstance();
        preCalender.set(weekViews.get(pageIndex).date.get(Calendar.YEAR),
                weekViews.get(pageIndex).date.get(Calendar.MONTH),
                weekViews.get(pageIndex).date.get(Calendar.DAY_OF_MONTH) - 7);

        Calendar afterCalender = Calendar.getInstance();
        afterCalender.set(weekViews.get(pageIndex).date.get(Calendar.YEAR),
                weekViews.get(pageIndex).date.get(Calendar.MONTH),
                weekViews.get(pageIndex).date.get(Calendar.DAY_OF_MONTH) + 7);

        // Only the current week is marked selected, so only its loadDays and bindDays report to
        // the listener.
        weekViews.get(pageIndex).setSelected(true);
        // For current index k, the previous week goes to (k + 2) % 3 and the next week to (k + 1)
        // % 3; for k = 0 that is 2 and 1.
        switch (pageIndex) {
            case 0:
                weekViews.get(2).bindDate(preCalender);
                weekViews.get(2).setSelected(false);
                weekViews.get(1).bindDate(afterCalender);
                weekViews.get(1).setSelected(false);
                break;
            case 1:
                weekViews.get(0).bindDate(preCalender);
                weekViews.get(0).setSelected(false);
                weekViews.get(2).bindDate(afterCalender);
                weekViews.get(2).setSelected(false);
                break;
            case 2:
                weekViews.get(1).bindDate(preCalender);
                weekViews.get(1).setSelected(false);
                weekViews.get(0).bindDate(afterCalender);
                weekViews.get(0).setSelected(false);
                break;
            default:
                break;
        }

        for (WeekView weekView : weekViews) {
            weekView.loadDays();
        }

        // Runs only when neither the Monday nor the Sunday of the visible week is in the tracked
        // month, so a week spanning two months keeps the current one.
        if (weekViews.get(pageIndex).isOutsideMonth()) {
            Calendar cal = weekViews.get(pageIndex).date;
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            mPresenter.loadMonth(year, month);
            dateListener.onYearMonthChanged(year, month);
        }
    }

    public interface DateSelectListener {

        void onYearMonthChanged(int year, int month);

        void onDaySelected(CalendarDay day);
    }


    class WeekView {
        private List<Integer> dayNumbers = new ArrayList<>();
        /**
         * Days for Monday to Sunday at indexes 0 to 6, or fewer when loadDays stopped at a day the
         * presenter did not return.
         */
        private List<CalendarDay> days = new ArrayList<>();
        private View rootView;
        @BindView(R.id.sun)
        TextView mSun;
        @BindView(R.id.mon)
        TextView mMon;
        @BindView(R.id.tue)
        TextView mTue;
        @BindView(R.id.wen)
        TextView mWen;
        @BindView(R.id.thu)
        TextView mThu;
        @BindView(R.id.fri)
        TextView mFri;
        @BindView(R.id.sat)
        TextView mSat;
        /**
         * Monday of this week between calls; bindDate and loadDays walk it forward and move it
         * back before returning.
         */
        private Calendar date;
        private boolean selected = false;

        WeekView() {
            rootView = View.inflate(getActivity(), R.layout.view_calendar_week, null);
            ButterKnife.bind(this, rootView);
        }

        /**
         * Keeps the given Calendar rather than a copy; for a Monday the 29th in a 30-day month,
         * the cells read 29, 30, 1, 2, 3, 4, 5.
         */
        private void bindDate(Calendar date) {
            this.date = date;
            dayNumbers.clear();

            for (int index = 0; index < 7; index++) {
                dayNumbers.add(this.date.get(Calendar.DAY_OF_MONTH));
                this.date.add(Calendar.DAY_OF_MONTH, 1);
            }

            mMon.setText(String.valueOf(dayNumbers.get(0)));
            mTue.setText(String.valueOf(dayNumbers.get(1)));
            mWen.setText(String.valueOf(dayNumbers.get(2)));
            mThu.setText(String.valueOf(dayNumbers.get(3)));
            mFri.setText(String.valueOf(dayNumbers.get(4)));
            mSat.setText(String.valueOf(dayNumbers.get(5)));
            mSun.setText(String.valueOf(dayNumbers.get(6)));

            this.date.add(Calendar.DAY_OF_MONTH, -7);
        }

        /**
         * Unlike loadDays, this keeps each day's selected flag and only reapplies styles,
         * reporting the selected day if this week is on the current page.
         */
        private void bindDays() {
            TextView dayView = null;
            for (int index = 0; index < days.size(); index++) {
                CalendarDay day = days.get(index);
                switch (index) {
                    case 0:
                        dayView = mMon;
                        break;
                    case 1:
                        dayView = mTue;
                        break;
                    case 2:
                        dayView = mWen;
                        break;
                    case 3:
                        dayView = mThu;
                        break;
                    case 4:
                        dayView = mFri;
                        break;
                    case 5:
                        dayView = mSat;
                        break;
                    case 6:
                        dayView = mSun;
                        break;
                    default:
                        break;

                }

                applyDayStyle(dayView, day);
                if (selected && day.isSelected()) {
                    dateListener.onDaySelected(day);
                    if (day.getYear() != year || day.getMonth() != month) {
                        year = day.getYear();
                        month = day.getMonth();
                    }
                }

            }
        }

        /**
         * Fetches the week's seven days from the presenter and chooses one to highlight. If any
         * day is missing it stops without selecting, and date is moved back to Monday.
         */
        private void loadDays() {

            days.clear();

            Calendar now = Calendar.getInstance();
            Calendar goal = Calendar.getInstance();
            if (selectedTime > 0) {
                goal.setTimeInMillis(selectedTime * 1000);
            }
            TextView finalView = null;
            CalendarDay finalDay = null;
            // Higher level wins: first day, first day with status 1, today, requested date
            int level = 0;

            // Each pass compares the walking date with today and the requested day and raises
            // level when a higher rule matches; with no suppression or request, Monday gets level
            // 1 and a Wednesday that is today replaces it with level 3.
            for (int i = 0; i < 7; i++) {

                CalendarDay day = mPresenter.getDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                if (day == null) {
                    // date has moved forward i days, so this returns it to Monday; no day is
                    // highlighted, and days keeps only the i days found.
                    date.add(Calendar.DAY_OF_MONTH, -i);
                    return;
                }
                days.add(i, day);

                TextView dayView = null;

                switch (i) {
                    case 0:
                        dayView = mMon;
                        break;
                    case 1:
                        dayView = mTue;
                        break;
                    case 2:
                        dayView = mWen;
                        break;
                    case 3:
                        dayView = mThu;
                        break;
                    case 4:
                        dayView = mFri;
                        break;
                    case 5:
                        dayView = mSat;
                        break;
                    case 6:
                        dayView = mSun;
                        break;
                    default:
                        break;
                }

                if (dayView != null) {
                    // Flags from an earlier load are cleared so that only one day ends up
                    // selected.
                    day.setSelected(false);

                    if (i == 0 && level < 1) {
                        level = 1;
                        finalView = mMon;
                        finalDay = days.get(0);
                    }

                    if (suppressSelection && day.getStatus() == 1 && level < 2) {
                        finalDay = days.get(i);
                        finalView = dayView;
                        level = 2;
                    }

                    if (!suppressSelection && level < 3) {
                        if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                                now.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                                now.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                            finalDay = days.get(i);
                            finalView = dayView;
                            level = 3;
                        }
                    }

                    // This check has no level test, so a requested day beats every other rule;
                    // zeroing selectedTime stops later days and later loads from matching it.
                    if (!suppressSelection && selectedTime > 0) {
                        if (goal.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                                goal.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                                goal.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                            level = 4;
                            selectedTime = 0;
                            finalDay = days.get(i);
                            finalView = dayView;
                        }
                    }

                    // In suppressed mode, once a status-1 day is chosen, a timer is started whose
                    // tick clears the fragment-wide suppressSelection, so later loads fall back to
                    // today and the requested day.
                    if (level == 2 && suppressSelection) {
                        RxTimer rxTimer = new RxTimer(1000);
                        rxTimer.start(new RxTimer.OnRxTimerTickListener() {
                            @Override
                            public void onRxTimerTick() {
                                suppressSelection = false;
                            }
                        });
                    }

                    applyDayStyle(dayView, day);
                }
                date.add(Calendar.DAY_OF_MONTH, 1);
            }

            // After all seven passes finalDay is non-null, because the first pass always sets
            // level 1.
            finalDay.setSelected(true);
            applyDayStyle(finalView, finalDay);
            // Only the week on the current page reports its day and syncs year and month to it.
            if (selected) {
                dateListener.onDaySelected(finalDay);

                if (finalDay.getYear() != year || finalDay.getMonth() != month) {
                    year = finalDay.getYear();
                    month = finalDay.getMonth();
                }

            }

            date.add(Calendar.DAY_OF_MONTH, -7);
        }

        /**
         * Selected days get the selected icon under the number, the blue arc background and white
         * text; other days get today's icon or none, no background, and color21 text if available
         * or text4 if not.
         */
        private void applyDayStyle(TextView dayView, CalendarDay day) {
            if (day.isSelected()) {
                dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_calendar_selected);
                dayView.setBackgroundResource(R.drawable.bg_day_choose_blue_arc);
                dayView.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            } else {
                if (day.isToday()) {
                    dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_hollobus_reserve_ticket_date_today);
                    dayView.setBackgroundResource(0);
                } else {
                    dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    dayView.setBackgroundResource(0);
                }
                if (day.isAvailable()) {
                    dayView.setTextColor(ContextCompat.getColor(mContext, R.color.color21));
                } else {
                    dayView.setTextColor(ContextCompat.getColor(mContext, R.color.text4));
                }
            }
        }

        /**
         * Maps the tapped cell to its index in days (Monday 0 to Sunday 6, matching bindDate) and
         * moves the highlight there from the currently selected day.
         */
        @OnClick({R.id.sun, R.id.mon, R.id.tue, R.id.wen, R.id.thu, R.id.fri, R.id.sat})
        public void onClick(View view) {
            TextView dayView = null;
            int now = 0;
            switch (view.getId()) {
                case R.id.sun:
                    dayView = mSun;
                    now = 6;
                    break;
                case R.id.mon:
                    dayView = mMon;
                    now = 0;
                    break;
                case R.id.tue:
                    dayView = mTue;
                    now = 1;
                    break;
                case R.id.wen:
                    dayView = mWen;
                    now = 2;
                    break;
                case R.id.thu:
                    dayView = mThu;
                    now = 3;
                    break;
                case R.id.fri:
                    dayView = mFri;
                    now = 4;
                    break;
                case R.id.sat:
                    dayView = mSat;
                    now = 5;
                    break;
                default:
                    break;
            }

            int preIndex = -1;
            TextView preTextView = null;
            for (CalendarDay day : days) {
                if (day.isSelected()) {
                    preIndex = days.indexOf(day);
                    break;
                }
            }

            // Tapping the day that is already selected changes nothing and reports nothing.
            if (preIndex != now) {
                switch (preIndex) {
                    case 0:
                        preTextView = mMon;
                        break;
                    case 1:
                        preTextView = mTue;
                        break;
                    case 2:
                        preTextView = mWen;
                        break;
                    case 3:
                        preTextView = mThu;
                        break;
                    case 4:
                        preTextView = mFri;
                        break;
                    case 5:
                        preTextView = mSat;
                        break;
                    case 6:
                        preTextView = mSun;
                        break;
                    default:
                        break;
                }

                // With no selected day, preIndex is -1 and preTextView stays null, so the tap is
                // ignored.
                if (preTextView == null || dayView == null) {
                    return;
                }


                days.get(preIndex).setSelected(false);
                days.get(now).setSelected(true);

                applyDayStyle(preTextView, days.get(preIndex));
                applyDayStyle(dayView, days.get(now));

                dateListener.onDaySelected(days.get(now));
                if (days.get(now).getYear() != year || days.get(now).getMonth() != month) {
                    year = days.get(now).getYear();
                    month = days.get(now).getMonth();
                }

            }

        }

        /**
         * True when the tracked month contains neither this week's Monday nor its Sunday; a week
         * from the 28th of the tracked month to the 4th of the next is inside, and the week after
         * it is outside.
         */
        private boolean isOutsideMonth() {
            int currYear = date.get(Calendar.YEAR);
            int currMonth = date.get(Calendar.MONTH);
            int currDay = date.get(Calendar.DAY_OF_MONTH);
            Calendar nextWeek = Calendar.getInstance();
            nextWeek.set(currYear, currMonth, currDay);
            nextWeek.add(Calendar.DAY_OF_MONTH, 6);
            return !(currMonth == month || nextWeek.get(Calendar.MONTH) == month);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


    }


    // Three week views are recycled across all pages
    private class WeekPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged re-instantiate every page, which jumpToDate
         * relies on.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            position = position % weekViews.size();
            if (position < 0) {
                position += weekViews.size();
            }
            WeekView weekView = weekViews.get(position);
            // Each view serves every third page, so it may still be attached from an earlier
            // position; addView throws if a child already has a parent.
            ViewParent vp = weekView.rootView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(weekView.rootView);
            }
            container.addView(weekView.rootView);
            return weekView.rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }


}
