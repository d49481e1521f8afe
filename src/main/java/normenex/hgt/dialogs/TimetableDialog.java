/*
 * Shows a list of time strings in a five-column grid, inside a panel that slides up when the
 * activity opens. The strings come from the launching intent's extras under "Datas". The finish
 * button only starts the slide-down animation; when that animation ends, its listener hides the
 * panel and finishes the activity, so closing always waits for it.
 */
package normenex.hgt.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import normenex.hgt.android.R;
import normenex.hgt.application.HgtAppActivity;

import java.util.List;

import lib.framework.hollo.ABListAdapter;
import lib.framework.hollo.AnimationListenerImp;
import lib.framework.hollo.widgets.tables.MyGridView;

public class TimetableDialog extends HgtAppActivity {

    @Bind(R.id.table_container)
    View tableContainer;
    @Bind(R.id.panel_title)
    TextView panelTitle;
    @Bind(R.id.dialog_cancel)
    TextView diaCancel;
    @Bind(R.id.dialog_finish)
    TextView diaFinish;
    @Bind(R.id.bus_time_grid)
    MyGridView tableGrid;

    private Animation animIn;
    private Animation animOut;
    private int colorLightGray;
    private ABListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bus_time_choose);
        ButterKnife.bind(this);
        panelTitle.setText(R.string.md_text_7);
        diaFinish.setText(R.string.md_text_8);
        // INVISIBLE hides the cancel view but keeps its space in the layout, which leaves finish
        // as the panel's only button.
        diaCancel.setVisibility(View.INVISIBLE);
        colorLightGray = resources.getColor(R.color.color10);
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // Only the closing animation has a listener, so only its end finishes the activity.
        animOut.setAnimationListener(animListener);
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes before any data or animation is set up.
        if (bundle == null) {
            finish();
            return;
        }
        List<String> timeDatas = bundle.getStringArrayList("Datas");
        // Five times per row.
        tableGrid.setColumn(5);
        mAdapter = new TimeTableAdapter();
        tableGrid.setAdapter(mAdapter);
        mAdapter.setListDatas(timeDatas);
        tableContainer.startAnimation(animIn);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.dialog_finish})
    void onClick(View view) {
        // Closing is deferred to animListener, which finishes the activity once the slide-down
        // ends.
        tableContainer.startAnimation(animOut);
    }

    private AnimationListenerImp animListener = new AnimationListenerImp() {
        @Override
        public void onAnimationEnd(Animation animation) {
            tableContainer.setVisibility(View.GONE);
            finish();
        }
    };


    private class TimeTableAdapter extends ABListAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView. The position check leaves a
            // row blank for any position past the data.
            View rootView = View.inflate(TimetableDialog.this, R.layout.item_dialog_time_table, null);
            if (position < getCount()) {
                AdapterHolder holder = new AdapterHolder(rootView);
                holder.uodate((String) getItem(position));
            }
            return rootView;
        }

    }

    private class AdapterHolder {
        private TextView timeText;

        AdapterHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.time_item_text);
        }

        private void uodate(String text) {
            timeText.setText(text);
        }
    }


}
