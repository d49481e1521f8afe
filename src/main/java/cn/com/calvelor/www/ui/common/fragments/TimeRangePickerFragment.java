/*
 * A dialog with two 24-hour TimePickers that picks a start and end time, each expressed as minutes
 * since midnight. newInstance stores both values in the arguments. onCreate reads them back, and
 * onCreateView seeds the pickers. Confirm reports the current picker values to the listener, and
 * cancel reports a cancel.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calvelor.www.R;

public class TimeRangePickerFragment extends DialogFragment {
    @BindView(R.id.not_faze_begin)
    TimePicker mNotFazeBegin;
    @BindView(R.id.not_faze_end)
    TimePicker mNotFazeEnd;

    public static final String START_TIME_KEY = "start_time";
    public static final String END_TIME_KEY = "end_time";
    /**
     * -1 means no initial value was given, and the picker keeps its own default time.
     */
    int startMinutes = -1;
    int endMinutes = -1;
    private OnTimeRangeSelectedListener listener;

    public static TimeRangePickerFragment newInstance(int startTime, int endTime) {
        TimeRangePickerFragment fragment = new TimeRangePickerFragment();
        Bundle args = new Bundle();
        args.putInt(START_TIME_KEY, startTime);
        args.putInt(END_TIME_KEY, endTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // A missing key also falls back to -1.
            startMinutes = args.getInt(START_TIME_KEY, -1);
            endMinutes = args.getInt(END_TIME_KEY, -1);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_range_picker_time, container, false);
        ButterKnife.bind(this, rootView);

        mNotFazeBegin.setIs24HourView(true);
        mNotFazeEnd.setIs24HourView(true);

        if (startMinutes > -1) {
            // Minutes are split into hour and minute; 570 becomes 9 hours and 30 minutes.
            mNotFazeBegin.setCurrentHour(startMinutes / 60);
            mNotFazeBegin.setCurrentMinute(startMinutes % 60);
        }
        if (endMinutes > -1) {
            mNotFazeEnd.setCurrentHour(endMinutes / 60);
            mNotFazeEnd.setCurrentMinute(endMinutes % 60);
        }

        return rootView;
    }

    public void setListener(OnTimeRangeSelectedListener listener) {
        this.listener = listener;
    }

    //	重写这个方法可以设置dialog的样式
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touching outside does not close the dialog. The window gets a translucent background,
        // and the title feature is requested before any content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.translucent_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick(value = {R.id.cancel_dialog, R.id.confirm_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_dialog:
                // The listener must be set with setListener before either button is tapped.
                listener.onCancel();
                break;
            default:
                // Any id other than cancel, in practice confirm, reports both pickers. For
                // example, 22:15 becomes 22 × 60 + 15 = 1335.
                listener.onRangeSelected(mNotFazeBegin.getCurrentHour() * 60 + mNotFazeBegin.getCurrentMinute(), mNotFazeEnd.getCurrentHour() * 60 + mNotFazeEnd.getCurrentMinute());
                break;
        }
    }

    public interface OnTimeRangeSelectedListener {
        // times are given in minutes since midnight
        void onRangeSelected(int from, int to);

        void onCancel();
    }
}
