/*
 * Shows a year/month title in a ViewFlipper, with a home button that closes the activity.
 * showTitle builds a new label view, adds it, slides to it and removes the old label. The slide
 * direction depends on whether the new month is earlier or later. year and month remember the
 * displayed date, so repeated calls with the same values do nothing. Clicks on the title area or
 * on a label go to the host's listener.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;

import com.halo.uiview.ClickListener;

import java.util.Calendar;

public class DatePickerTitleBarFragment extends Fragment {
    @BindView(R.id.title)
    ViewFlipper mTitleViewFlipper;

    @BindView(R.id.action_home)
    TextView mActionHome;
    private OnTitleBarDateClickListener titleListener;
    /**
     * Cached so that a recreated view reuses the same hierarchy and the flipper's current label.
     */
    private View rootView;
    private Unbinder unbinder;

    public DatePickerTitleBarFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and binds and keeps that Unbinder. The bind on the next line
        // runs on every call, and its Unbinder is not kept.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_date_picker_title_bar, null);
            unbinder = ButterKnife.bind(this, rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinding is done in onDestroy because the view is cached and outlives individual
        // onDestroyView calls.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    // the interact with host,tell the host select a date from title
    public interface OnTitleBarDateClickListener {
        void onTitleClick();
    }

    /**
     * The listener is used both by the title layout click and by each label created in showTitle.
     */
    public void setTitleClickListener(OnTitleBarDateClickListener listener) {
        titleListener = listener;
    }

    @OnClick(value = {R.id.action_home_layout, R.id.layout_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_home_layout:
                getActivity().finish();
                break;
            // click title,action should be handled and tell hosts.
            case R.id.layout_title:
                //two way commuicaton,let host handles action.
                titleListener.onTitleClick();
                break;
        }
    }

    /**
     * Both start at 0, so a first showTitle(0, 0, ...) is treated as no change. month is
     * zero-based, Calendar style.
     */
    private int year;
    private int month;

    /**
     * update new date to title, and slide to show the new month
     *
     * @param year  new year
     * @param month new month
     */
    public void showTitle(int year, int month, boolean isPickerPanel) {
        // Only acts when the year or month differs from what is displayed.
        if (year != this.year || month != this.month) {
            // The zero-based month is shown plus one, so month 0 is displayed as 1.
            String dateString = String.format(getString(R.string.year_month_format), year, month + 1);

            //create new title view
            View title = View.inflate(getActivity(), R.layout.view_date_title_text, null);
            TextView tvTitle = title.findViewById(R.id.tv_text);
            tvTitle.setText(dateString);
            tvTitle.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    titleListener.onTitleClick();
                }
            });
            // The old label is captured before the new one is added, so it can be removed after
            // the switch.
            View previous = mTitleViewFlipper.getCurrentView();
            mTitleViewFlipper.addView(title);

            // slide to show new title
            if (isPickerPanel) {
                // The picker-panel path keeps whatever in/out animations the flipper already has.
                mTitleViewFlipper.showNext();
            } else {
                Calendar preCal = Calendar.getInstance();
                // Both calendars are set to day 1 of their month. Only differing months reach
                // here, so the time-of-day left from getInstance cannot change the comparison.
                preCal.set(this.year, this.month, 01);
                Calendar nextCal = Calendar.getInstance();
                nextCal.set(year, month, 01);

                // check direction of animation
                if (preCal.after(nextCal)) {
                    mTitleViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in));
                    mTitleViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out));
                } else {
                    mTitleViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
                    mTitleViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));
                }
                mTitleViewFlipper.showNext();
            }
            // Drops the previously shown label once the new one is displayed.
            if (previous != null) {
                mTitleViewFlipper.removeView(previous);
            }
            // The new date is stored only after the view switch, so the direction test above
            // compares against the previous month.
            this.year = year;
            this.month = month;
        }
    }
}
