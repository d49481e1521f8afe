/*
 * Shows a list of bus schedules as a five-column grid that slides up from the bottom of the
 * screen. The schedules and a preselected index come in through the Intent extras that openDialog
 * sets. Only schedules with status 0 can be picked, and the picked cell turns orange. Finish posts
 * a BusTimeChooseEvent with the chosen schedule and its index on the event bus and then closes.
 * Cancel and Back only close. Closing plays the slide-out animation, and the activity finishes
 * when that animation ends.
 */
package normenex.hgt.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import normenex.hgt.android.R;
import normenex.hgt.android.models.ScheduleInfo;
import normenex.hgt.android.utils.FormatDateTool;
import normenex.hgt.application.HgtAppActivity;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.AnimationListenerImp;
import lib.framework.hollo.widgets.MyBaseAdapter;
import lib.framework.hollo.widgets.tables.MyGridView;

public class BusTimeChooseDialog extends HgtAppActivity
{
    @Bind(R.id.dialog_cancel)
    TextView diaCancel;
    @Bind(R.id.dialog_finish)
    TextView diaFinish;
    @Bind(R.id.bus_time_grid)
    MyGridView tableGrid;
    @Bind(R.id.table_container)
    View tableContainer;

    /**
     * Set when the slide-out starts, so repeated taps or Back presses do not restart the
     * animation.
     */
    private boolean isExiting;
    private Animation animIn;
    private Animation animOut;
    /**
     * Index of the chosen schedule in scheduleInfos, or -1 when none is chosen.
     */
    private int selected;
    private List<ScheduleInfo> scheduleInfos;
    private MyAdapter myAdapter;
    /**
     * Stays null until a status 0 cell is chosen; while null, onFinish posts no event.
     */
    private ScheduleInfo selectedScheduleInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bus_time_choose);
        ButterKnife.bind(this);

        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // Only the exit animation has a listener, because finishing the activity waits for it to
        // end.
        animOut.setAnimationListener(animListener);

        // The colors must be set here, before the adapter builds any cell, because the ViewHolders
        // read them.
        colorDarkGray = resources.getColor(R.color.color5);
        colorLightGray = resources.getColor(R.color.color10);
        colorBlue = resources.getColor(R.color.color1);
        colorWhite = resources.getColor(R.color.white);
        colorOrange = resources.getColor(R.color.color6);

        tableGrid.setColumn(5);

        //获取序列化过来的数据
        Bundle bundle = getIntent().getExtras();
        // Expects the extras that openDialog supplies; without a "data" key the grid stays empty
        // but the dialog still opens.
        if (bundle.containsKey("data"))
        {
            selected = bundle.getInt("Selected", -1);
            scheduleInfos = (ArrayList) bundle.getSerializable("data");
            myAdapter = new MyAdapter();
            tableGrid.setAdapter(myAdapter);
            myAdapter.setDatas(scheduleInfos);
            // The preselected index is kept only when the adapter has a holder at that position
            // and its schedule has status 0; otherwise it falls back to -1.
            if (selected != -1)
                if (!myAdapter.onSelected(selected))
                    selected = -1;
        }
        tableContainer.startAnimation(animIn);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed so the dialog leaves through the slide-out animation instead of closing
        // at once.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_finish})
    void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_cancel:
                onExit();
                break;
            case R.id.dialog_finish:
                onFinish();
                break;
        }
    }

    private void onExit()
    {
        //逐渐消失
        if (!isExiting)
        {
            isExiting = true;
            tableContainer.startAnimation(animOut);
        }
    }

    /**
     * With no schedule chosen, Finish acts like Cancel and posts nothing.
     */
    private void onFinish()
    {
        if (selectedScheduleInfo != null)
        {
            BusTimeChooseEvent event = new BusTimeChooseEvent(selectedScheduleInfo);
            // The event carries the index as well as the schedule, using the same positions as the
            // list passed to openDialog.
            event.setSelected(selected);
            getEventBus().post(event);
        }
        //消失
        onExit();
    }

    /**
     * The keys "data" and "Selected" must match those read in onCreate; pass -1 as selected for no
     * preselection.
     */
    public static void openDialog(Activity activity, ArrayList<ScheduleInfo> scheduleInfos, int selected)
    {
        Intent intent = new Intent(activity, BusTimeChooseDialog.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", scheduleInfos);
        bundle.putInt("Selected", selected);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Hides the grid and finishes the activity once the slide-out ends. This is the only place the
     * dialog calls finish.
     */
    private AnimationListenerImp animListener = new AnimationListenerImp()
    {
        @Override
        public void onAnimationEnd(Animation animation)
        {
            tableContainer.setVisibility(View.GONE);
            finish();
        }
    };

    //定义列表的adapter
    private class MyAdapter extends MyBaseAdapter<ScheduleInfo>
    {
        /**
         * Filled by getView for every in-range cell. getViewHolder treats a list index as a
         * position, so it only matches while holders are added in position order.
         */
        private List<ViewHolder> holders = new ArrayList<>();
        private ViewHolder selectViewHolder;

        private ViewHolder getViewHolder(int position)
        {
            // Returns null for a position that has no holder yet.
            if (position >= holders.size())
                return null;
            return holders.get(position);
        }

        private boolean onSelected(int position)
        {
            ViewHolder holder = getViewHolder(position);
            return holder != null && holder.onSelected();
        }
        //填充数据和设置布局，并添加onclick的事件
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new view is inflated on every call and convertView is not reused, so each call
            // also makes a new ViewHolder.
            convertView = View.inflate(BusTimeChooseDialog.this, R.layout.dia_item_bus_time_choose, null);
            //数据范围外的格子只显示背景色
            if (position < getCount())
            {
                ViewHolder holder = new ViewHolder(convertView, position);
                holder.setData((ScheduleInfo) getItem(position));
                holders.add(holder);
            }
            else
                convertView.setBackgroundColor(colorLightGray);
            return convertView;
        }

        private class ViewHolder implements View.OnClickListener
        {
            private LinearLayout viewContainer;
            private TextView timeText;
            private TextView stateText;
            private ScheduleInfo mInfo;
            private int index;

            private ViewHolder(View convertView, int index)
            {
                this.index = index;
                viewContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
                timeText = (TextView) convertView.findViewById(R.id.time_text);
                stateText = (TextView) convertView.findViewById(R.id.state_text);
            }

            private void setData(ScheduleInfo info)
            {
                mInfo = info;
                timeText.setText(FormatDateTool.formatHourMinute(mInfo.getDeptAt()));
                stateText.setText(mInfo.getStatusString());
                stateChange();
            }

            /**
             * Returns false for any status other than 0. It highlights the cell like a tap but
             * does not reset a previously chosen holder or change selected.
             */
            private boolean onSelected()
            {
                if (mInfo.getStatus() != 0)
                    return false;
                else
                {
                    selectViewHolder = this;
                    selectedScheduleInfo = mInfo;

                    timeText.setTextColor(colorWhite);
                    stateText.setTextColor(colorWhite);
                    viewContainer.setBackgroundColor(colorOrange);
                    return true;
                }
            }

            private void stateChange()
            {
                //只有状态为0的班次可以点击选择
                if (mInfo.getStatus() == 0)
                    viewContainer.setOnClickListener(this);

                if (mInfo.getStatus() == 0)
                {
                    timeText.setTextColor(colorDarkGray);
                    stateText.setTextColor(colorBlue);
                    viewContainer.setBackgroundColor(colorWhite);
                }
                else if (mInfo.getStatus() == 1)
                {
                    timeText.setTextColor(colorDarkGray);
                    stateText.setTextColor(colorDarkGray);
                    viewContainer.setBackgroundColor(colorLightGray);
                }
                else if (mInfo.getStatus() == 2)
                {
                    timeText.setTextColor(colorWhite);
                    stateText.setTextColor(colorWhite);
                    viewContainer.setBackgroundColor(colorBlue);
                }
                else if (mInfo.getStatus() == 3)
                    stateText.setVisibility(View.GONE);
            }

            /**
             * Reapplies the colors for the schedule's status, which undoes the orange highlight
             * when another cell is chosen.
             */
            private void reset()
            {
                stateChange();
            }
            //点击选中时恢复上一个选中项，并高亮当前项
            @Override
            public void onClick(View v)
            {
                // The earlier choice is cleared first, so at most one cell is orange at a time.
                if (selectViewHolder != null)
                    selectViewHolder.reset();
                selected = index;
                selectViewHolder = this;
                selectedScheduleInfo = mInfo;

                timeText.setTextColor(colorWhite);
                stateText.setTextColor(colorWhite);
                viewContainer.setBackgroundColor(colorOrange);
            }
        }
    }

    /**
     * Set in onCreate from resources and read by every ViewHolder.
     */
    private int colorDarkGray;
    private int colorLightGray;
    private int colorBlue;
    private int colorWhite;
    private int colorOrange;
}
