/*
 * Lets the user view, edit and submit a custom line made of a start location, an end location and
 * a departure time. Each time the screen comes to the foreground, the saved line is fetched and
 * copied into the single mCustomLine instance. Location picks come back from MapPoiFindActivity as
 * ChooseLocationEvent posts on the event bus, and the time comes from a TimePickerDialog. Every
 * edit changes that one object, which onCommit validates and sends in an update request, closing
 * the screen on success.
 */
package normenex.hgt.android.activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.ChooseLocationEvent;
import normenex.hgt.android.models.CustomLine;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.SuccessResponse;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;

public class CustomPathActivity extends HgtAppActivity {

    @Bind(R.id.dept_station_text)
    TextView deptStationText;

    @Bind(R.id.dest_station_text)
    TextView destStationText;

    @Bind(R.id.dept_time_text)
    TextView deptTimeText;

    /**
     * One blocking progress dialog shared by the load and commit requests; onCreate makes it
     * non-cancellable, so a touch outside or the back key cannot dismiss it while a request is
     * running.
     */
    private FrmkProgressDialog progressDialog;

    /**
     * The line being edited. It is created in the constructor, so it is never null. Its fields
     * start empty and are filled by the server load, the location events and the time picker.
     */
    private CustomLine mCustomLine;

    /** Set once the saved line has been requested, so later resumes keep the user's edits. */
    private boolean mLineRequested;


    public CustomPathActivity() {
        mCustomLine = new CustomLine();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_custom_path);
        ButterKnife.bind(this);

        // Registration is what lets onChooseLocationEvent receive the locations picked on the map
        // screen.
        this.getEventBus().register(this);

        progressDialog = new FrmkProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.custom_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches the saved line only on the first resume, so coming back from the location
        // picker keeps the location the user just chose.
        if (!mLineRequested) {
            mLineRequested = true;
            loadCustomeLine();
        }
    }

    /**
     * Fills and recolours all three fields from mCustomLine; it is called only after a successful
     * load, once the start and end points have been copied in.
     */
    private void show() {
        deptStationText.setTextColor(0xff666666);
        destStationText.setTextColor(0xff666666);
        deptTimeText.setTextColor(0xff666666);

        deptStationText.setText(mCustomLine.getStartPoint().getName());
        destStationText.setText(mCustomLine.getEndPoint().getName());
        deptTimeText.setText(mCustomLine.getStartTime());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The commit item starts validation and upload; any other item, such as the home-as-up
        // arrow, goes to the base class.
        if (item.getItemId() == R.id.menu_commit) {
            onCommit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onChooseLocationEvent(ChooseLocationEvent event) {
        // Type 1 is the departure station and type 2 the destination, matching the "type" extra
        // put in onClick; any other type is ignored.
        if (event.getType() == 1) {
            mCustomLine.setStartPoint(event.getLocation());
            deptStationText.setText(event.getLocation().getName());
            deptStationText.setTextColor(0xff666666);
        }
        else if (event.getType() == 2) {
            mCustomLine.setEndPoint(event.getLocation());
            destStationText.setText(event.getLocation().getName());
            destStationText.setTextColor(0xff666666);
        }
    }

    @OnClick({R.id.choose_dept_station, R.id.choose_dest_station, R.id.choose_dept_time})
    void onClick(View v) {
        // One handler serves the three chooser rows, and they are told apart by view id.
        int viewId = v.getId();
        if (viewId == R.id.choose_dept_station) {
            Intent intent = new Intent(this,MapPoiFindActivity.class);
            Bundle bun = new Bundle();
            // The picker is told which end it is choosing and the current point, which may still
            // be null if nothing has been chosen or loaded.
            bun.putInt("type",1);
            bun.putSerializable("location",mCustomLine.getStartPoint());
            intent.putExtras(bun);
            startActivity(intent);
        }
        else if (viewId == R.id.choose_dest_station) {
            Intent intent = new Intent(this,MapPoiFindActivity.class);
            Bundle bun = new Bundle();
            bun.putInt("type",2);
            bun.putSerializable("location",mCustomLine.getEndPoint());
            intent.putExtras(bun);
            startActivity(intent);
        }
        else if (viewId == R.id.choose_dept_time) {
            // Formats the picked time as zero-padded 24-hour HH:mm; for example, hour 7 and minute
            // 5 give "07:05", while 18 and 30 give "18:30". The same string is shown and stored as
            // the start time.
            TimePickerDialog.OnTimeSetListener timeLis = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    String minStr = "";
                    if (minute < 10) {
                        minStr = "0"+String.valueOf(minute);
                    }
                    else {
                        minStr = String.valueOf(minute);
                    }

                    String hourStr = "";
                    if (hourOfDay < 10) {
                        hourStr = "0"+String.valueOf(hourOfDay);
                    }
                    else {
                        hourStr = String.valueOf(hourOfDay);
                    }

                    String savestr = hourStr+":"+minStr;
                    deptTimeText.setTextColor(0xff666666);
                    deptTimeText.setText(savestr);
                    mCustomLine.setStartTime(savestr);
                }
            };

            // Always opens at 06:00 in 24-hour mode, whatever time is already stored.
            TimePickerDialog tpd = new TimePickerDialog(this,
                    timeLis, 6, 0, true);
            tpd.show();
        }
    }

    private void loadCustomeLine() {
        progressDialog.show();
        // On success the callback gets the line; on failure customLine is null, only the dialog is
        // dismissed, and the screen keeps what it had.
        VolleyRequestHelper.getInstance().obtainCustomLine(new OnRequestFinishListener<CustomLine>() {
            @Override
            public void onRequestFinished(CustomLine customLine, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {

                progressDialog.dismiss();
                if (customLine != null) {
                    // Copies the four fields, including the line id, into the existing object,
                    // which is the one onCommit later sends.
                    mCustomLine.setStartPoint(customLine.getStartPoint());
                    mCustomLine.setStartTime(customLine.getStartTime());
                    mCustomLine.setEndPoint(customLine.getEndPoint());
                    mCustomLine.setLineId(customLine.getLineId());

                    show();
                }
            }
        });
    }

    private void onCommit() {
        // Checks run in the order start, end, time, and only the first missing item is reported;
        // an empty or null time string counts as missing.
        if (mCustomLine.getStartPoint() == null) {
            ShowToast(R.string.toast_msg_36, 0);
        }
        else if (mCustomLine.getEndPoint() == null) {
            ShowToast(R.string.toast_msg_37, 0);
        }
        else if (TextUtils.isEmpty(mCustomLine.getStartTime())) {
            ShowToast(R.string.toast_msg_38, 0);
        }
        else {
            progressDialog.show();
            VolleyRequestHelper.getInstance().updateCustomLine(mCustomLine, new OnRequestFinishListener<SuccessResponse>() {
                @Override
                public void onRequestFinished(SuccessResponse successResponse, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {

                    progressDialog.dismiss();
                    // A non-null response means success, so the user sees a confirmation and the
                    // screen closes. Otherwise, a non-zero code in the attached info shows the
                    // server's own message. Anything else, such as a network error with no info,
                    // shows a generic failure text.
                    if (successResponse != null) {
                        ShowToast(R.string.toast_msg_39, 1);
                        finish();
                    }
                    else {
                        if (responsAttachInfo != null && responsAttachInfo.getCode() != 0) {
                            ShowToast(responsAttachInfo.getMsg(), 1);
                        }
                        else {
                            ShowToast(R.string.toast_msg_40, 1);
                        }
                    }
                }
            });
        }
    }
}
