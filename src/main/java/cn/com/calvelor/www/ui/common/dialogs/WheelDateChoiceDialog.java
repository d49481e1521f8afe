/*
 * Shows a dialog that slides up from the bottom with year, month and day wheels, and reports the
 * chosen date to a DateChoiceListener. showDialog builds it through the private constructor, which
 * binds the views, wires the wheel listeners and fills the wheels; it then presets the selection,
 * listener and limit flag before showing. Each wheel change re-reads all three wheels, turns their
 * indexes into a year, a 0-based month and a day, and may move wheels back. Confirm converts the
 * wheels the same way and calls the listener, and the dialog is dismissed once the body's
 * slide-out animation ends.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.halo.uiview.ClickListener;
import com.halo.uiview.wheelview.MWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog for picking a date from year, month and optional day wheels.
 */
public class WheelDateChoiceDialog extends Dialog implements DialogInterface.OnCancelListener {

    public interface DateChoiceListener {
        /**
         * call when a month/year/day is selected
         *
         * @param month 0-based month
         * @param day   1-31
         */
        void onDateSelected(int year, int month, int day);
    }

    /**
     * First year on the year wheel; year positions are counted from it.
     */
    private static final int BASE_YEAR = 2015;
    private static final int MONTHS_IN_YEAR = 12;
    /**
     * The day wheel always holds 31 entries; shorter months are handled by moving the selection,
     * not by trimming the list.
     */
    private static final int MAX_DAYS = 31;

    @BindView(R.id.layout_day)
    LinearLayout mLayoutDay;
    @BindView(R.id.dialog_cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.dialog_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.year_view)
    MWheelView mYearView;
    @BindView(R.id.month_view)
    MWheelView mMonthView;
    @BindView(R.id.day_view)
    MWheelView mDayView;
    @BindView(R.id.dialog_body)
    LinearLayout mDialogBody;

    /**
     * Filled only by setSelectedDate; the confirm path reads the wheels, not these fields.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private Context context;
    private Unbinder unbinder;

    private List<String> yearItems = new ArrayList<>();
    private List<String> monthItems = new ArrayList<>();
    private List<String> dayItems = new ArrayList<>();
    /**
     * Set once by the constructor; when false the day row is hidden, but the day wheel is still
     * read on confirm.
     */
    private boolean showDay = true;
    /**
     * Read by clampToToday, which clamps only while this is false.
     */
    private boolean limitToToday = true;

    private AnimationUtil animationUtil;

    private void setLimitToToday(boolean limit) {
        limitToToday = limit;
    }

    // wheel selections for year and month are offset from the item lists; day is zero-based
    private void setSelectedDate(Calendar calendar) {
        // Calendar.MONTH is 0-based, so January is 0 and is passed to the month wheel unchanged.
        this.selectedYear = calendar.get(Calendar.YEAR);
        this.selectedMonth = calendar.get(Calendar.MONTH);
        this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Positions are relative to BASE_YEAR: a year two after BASE_YEAR selects position 2, and
        // day 1 selects position 0.
        this.mYearView.setSeletion(selectedYear - BASE_YEAR);
        this.mMonthView.setSeletion(selectedMonth);
        this.mDayView.setSeletion(selectedDay - 1);
    }

    private DateChoiceListener listener;

    private void setOnSelectedListener(DateChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * The only way to create the dialog, since the constructor is private; selectedDate must be
     * non-null because setSelectedDate reads it directly.
     */
    public static void showDialog(Context context, Calendar selectedDate,
                                  DateChoiceListener listener, boolean showDayView, boolean limitToToday) {
        WheelDateChoiceDialog dialog = new WheelDateChoiceDialog(context, showDayView);
        dialog.setSelectedDate(selectedDate);
        dialog.setOnSelectedListener(listener);
        dialog.setLimitToToday(limitToToday);
        dialog.show();
    }

    private WheelDateChoiceDialog(Context context, boolean showDayView) {
        super(context, R.style.DialogTransparent);
        this.context = context;
        View dialogView = View.inflate(context, R.layout.dialog_date_choice_view, null);
        setContentView(dialogView);
        // Binding fills the @BindView fields, so the listener wiring below must come after it.
        unbinder = ButterKnife.bind(this, dialogView);
        setOnCancelListener(this);
        // With cancelable set to false the back key does not close the dialog either, so it closes
        // only through the two buttons, which dismiss rather than cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.showDay = showDayView;

        // clickListener is a field initializer, and those run before the constructor body, so it
        // is already set here.
        mCancelBtn.setOnClickListener(clickListener);
        mConfirmBtn.setOnClickListener(clickListener);

        if(!this.showDay) {
            mLayoutDay.setVisibility(View.GONE);
        }
        mYearView.setOnWheelViewListener( new MWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                clampToToday();
            }
        });

        mMonthView.setOnWheelViewListener(new MWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                // Clamping runs first, so the month-length check below reads the already clamped
                // wheels.
                clampToToday();
                if (showDay) {
                    // keep the day within the length of the selected month
                    int selectedYear = mYearView.getSeletedIndex() + BASE_YEAR - 1;
                    int selectedMonth = mMonthView.getSeletedIndex() - 1;
                    int selectedDay = mDayView.getSeletedIndex();

                    Calendar calendar = Calendar.getInstance();
                    // Day 1 keeps the month from rolling over while its length is computed.
                    // Example: year index 2 and month index 2 give BASE_YEAR + 1, a leap year, and
                    // month 1 (February); getActualMaximum returns 29, so a day index of 30 or 31
                    // moves the day wheel to position 28.
                    calendar.set(selectedYear, selectedMonth, 1);
                    int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (selectedDay > maxDay) {
                        mDayView.setSeletion(maxDay-1);
                    }
                }
            }
        });

        mDayView.setOnWheelViewListener(new MWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                // Same month-length check as the month wheel, repeated because turning the day
                // wheel can also land past the end of the month.
                clampToToday();
                // keep the day within the length of the selected month
                int selectedYear = mYearView.getSeletedIndex() + BASE_YEAR - 1;;
                int selectedMonth = mMonthView.getSeletedIndex() - 1;
                int selectedDay = mDayView.getSeletedIndex();

                Calendar calendar = Calendar.getInstance();
                calendar.set(selectedYear, selectedMonth, 1);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (selectedDay > maxDay) {
                    mDayView.setSeletion(maxDay-1);
                }
            }
        });

        animationUtil = new AnimationUtil(context);
        // Fills the wheels after the listeners are attached.
        populateWheels();
    }

    //避免超出当前时间限制
    private void clampToToday() {
        // Acts only when limitToToday is false; otherwise the wheels are left as they are. Checks
        // go year, then month, then day, and each updates the local value it clamps, so the next
        // check compares against the corrected date.
        if(!limitToToday) {
            int selectedYear = mYearView.getSeletedIndex() + BASE_YEAR - 1;
            int selectedMonth = mMonthView.getSeletedIndex() - 1;
            int selectedDay = mDayView.getSeletedIndex();

            Calendar now = Calendar.getInstance();
            int nowYear = now.get(Calendar.YEAR);
            int nowMonth = now.get(Calendar.MONTH);
            int nowDay = now.get(Calendar.DAY_OF_MONTH);

            // Example: picking the last entry, one year past the current one, moves the year wheel
            // to position nowYear - BASE_YEAR and sets selectedYear to nowYear, so the month check
            // below then applies.
            if (selectedYear > nowYear) {
                mYearView.setSeletion(nowYear-BASE_YEAR);
                selectedYear = nowYear;
            }

            if (selectedYear == nowYear) {
                if (selectedMonth > nowMonth) {
                    mMonthView.setSeletion(nowMonth);
                    selectedMonth = nowMonth;
                }
            }

            // Day positions are the day minus one, so on the 15th any later day moves the wheel to
            // position 14.
            if (selectedYear == nowYear && selectedMonth == nowMonth) {
                if (selectedDay > nowDay) {
                    mDayView.setSeletion(nowDay-1);
                }
            }

        }

    }

    //生成wheel中可放入选择的item项
    private void populateWheels() {
        // Years run from BASE_YEAR through one past the current year: with the current year ten
        // after BASE_YEAR, that is eleven entries.
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = BASE_YEAR; year < nowYear + 2; year++) {
            // Each label comes from a format resource; only the number is supplied here.
            yearItems.add(String.format(context.getString(R.string.year_format), year));
        }
        mYearView.setItems(yearItems);

        // Months are labelled 1 to 12, while the listener receives 0 to 11.
        for (int month = 1; month <= MONTHS_IN_YEAR; month++) {
            monthItems.add(String.format(context.getString(R.string.month_format), month));
        }
        mMonthView.setItems(monthItems);

        for (int day = 1; day <= MAX_DAYS; day++) {
            dayItems.add(String.format(context.getString(R.string.day_format), day));
        }
        mDayView.setItems(dayItems);
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show() so the body is attached when the slide-in starts.
        animationUtil.animBottomIn(mDialogBody, null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Clears the bound view fields; the buttons do not reach this because they dismiss rather
        // than cancel.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            // Both buttons start the slide-out, and animationEndListener dismisses the dialog when
            // it finishes.
            animationUtil.animBottomOut(mDialogBody, animationEndListener);
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    break;
                case R.id.dialog_confirm_btn:
                    animationUtil.animBottomOut(mDialogBody, animationEndListener);
                    // wheel selections are offset by one item
                    int selectedYear = mYearView.getSeletedIndex() + BASE_YEAR - 1;
                    // Example: wheel indexes 3, 5 and 12 give year BASE_YEAR + 2, month 4 (May)
                    // and day 12.
                    int selectedMonth = mMonthView.getSeletedIndex() - 1;
                    int selectedDay = mDayView.getSeletedIndex();
                    // With no listener the dialog just closes without reporting.
                    if (listener != null) {
                        listener.onDateSelected(selectedYear, selectedMonth, selectedDay);
                    }
                    break;
            }

        }
    };

    private Animation.AnimationListener animationEndListener = new AnimationListenerImpl() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // Dismissal waits for the slide-out, so the body is seen leaving before the window
            // goes.
            WheelDateChoiceDialog.this.dismiss();
        }
    };


}
