/*
 * Bottom panel with a scroll wheel for picking one string from a list. openDialog passes the list,
 * a start index, a flag string and a type int as extras, and onCreate fills the wheel and slides
 * the panel in. The wheel listener keeps the current index in selected. Confirm posts a
 * WheelChooseEvent with flag, selected and type on the event bus, which lets the caller tell its
 * pickers apart. Confirm, cancel and the back key all start the slide-out, whose end finishes the
 * activity, and isAnimRunning keeps the slide-out from starting twice.
 */
package normenex.hgt.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import normenex.hgt.android.R;
import normenex.hgt.application.HgtAppActivity;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.AnimationListenerImp;
import lib.framework.hollo.widgets.WheelView;

/**
 * 滚轮选择器
 */
public class WheelChooseDialog extends HgtAppActivity {

    @Bind(R.id.dia_container_view)
    View diaContainerView;
    @Bind(R.id.dia_cancel)
    TextView diaCancel;
    @Bind(R.id.dia_confirm)
    TextView diaConfirm;
    @Bind(R.id.dialdo_choose_wheel)
    WheelView wheelView;

    private Animation animIn;
    private Animation animOut;

    private List<String> items;
    /**
     * Chosen index. It starts from the "selected" extra, then follows the wheel, and is set to -1
     * if the listener fires while wheelView is null.
     */
    private int selected = 0;
    private String flag;
    private int type;
    private boolean isAnimRunning;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_choose);
        ButterKnife.bind(this);
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        animOut.setAnimationListener(animListener);
        wheelView.setOnWheelViewListener(onWheelListener);
        wheelView.setOffset(1);
        Bundle bundle = getIntent().getExtras();
        // Requires extras containing a "data" list, which openDialog always supplies.
        items = bundle.getStringArrayList("data");
        selected = bundle.getInt("selected", 0);
        flag = bundle.getString("flag");
        type = bundle.getInt("type");
        wheelView.setItems(items);
        // An out-of-range start index puts the wheel on the first item instead.
        if (selected < items.size()) {
            wheelView.setSeletion(selected);
        } else {
            wheelView.setSeletion(0);
        }
        diaContainerView.startAnimation(animIn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyEvent = true;
        // While no slide-out is running, back is consumed and turned into the closing animation.
        // During the animation, and for other keys, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isAnimRunning) {
            isAnimRunning = true;
            diaContainerView.startAnimation(animOut);
        } else {
            isKeyEvent = super.onKeyDown(keyCode, event);
        }
        return isKeyEvent;
    }

    @OnClick({R.id.dia_cancel, R.id.dia_confirm})
    void onClick(View view) {
        if (isAnimRunning) {
            return;
        }
        switch (view.getId()) {
            case R.id.dia_confirm:
                // -1 means the listener fired while wheelView was null. The index then falls back
                // to the launch extra, with 0 as the default.
                if (selected == -1) {
                    selected = getIntent().getExtras().getInt("selected", 0);
                }
                WheelChooseEvent event = new WheelChooseEvent();
                event.setFlag(flag);
                event.setSelected(selected);
                event.setType(type);
                // The event is posted before the panel closes. Cancel reaches the default branch
                // and only closes.
                getEventBus().post(event);
                break;
            default:
                break;
        }
        // Keeps a second click during the slide-out from restarting it.
        if (!isAnimRunning) {
            isAnimRunning = true;
            diaContainerView.startAnimation(animOut);
        }
    }


    private AnimationListenerImp animListener = new AnimationListenerImp() {
        @Override
        public void onAnimationEnd(Animation animation) {
            diaContainerView.setVisibility(View.GONE);
            finish();
            // finish() only schedules the close, so the flag is still cleared afterwards.
            isAnimRunning = false;
        }
    };

    private WheelView.OnWheelViewListener onWheelListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            if (wheelView != null) {
                // The index is read back from the wheel rather than from the selectedIndex
                // argument.
                selected = wheelView.getSeletedIndex();
            } else {
                selected = -1;
            }
        }
    };


    /**
     * The activity is started normally, not for a result, so the choice comes back only through
     * the event bus.
     */
    public static void openDialog(HgtAppActivity activity, ArrayList<String> items, int selected, String flag, int type) {
        Intent intent = new Intent(activity, WheelChooseDialog.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", items);
        bundle.putInt("selected", selected);
        bundle.putString("flag", flag);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


}
