/*
 * Shows a dialog that slides up from the bottom with one wheel of station strings, and reports the
 * confirmed string and its position to an OnStationSelectedListener. It can be opened through
 * showDialog, or built with the public constructor and set up through the public setters before
 * show. Confirm converts the wheel index to a list position, keeps it within the list, reports it,
 * then slides the body out; cancel only slides out. The dialog is dismissed when the slide-out
 * ends.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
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
import java.util.List;

/**
 * Bottom dialog for picking a station from a wheel.
 */
public class WheelStationChoiceDialog extends Dialog implements DialogInterface.OnCancelListener {

    public interface OnStationSelectedListener {
        void onStationSelected(String value, int position);
    }

    @BindView(R.id.dialog_body)
    View mDialogBody;
    /**
     * Found with findViewById, not bound, so unbind leaves it set.
     */
    private MWheelView wheelView;

    @BindView(R.id.dialog_cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.dialog_confirm_btn)
    TextView mConfirmBtn;

    private Unbinder unbinder;
    private int selectedIndex;
    /**
     * Filled by setItems; confirm reads from this list, not from the wheel labels.
     */
    private List<String> items = new ArrayList<>();
    private OnStationSelectedListener listener;

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        wheelView.setSeletion(selectedIndex);
    }

    public void setItems(List<String> items) {
        // A null list leaves the items unchanged; otherwise the list is replaced by a copy of the
        // caller's contents.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            wheelView.setItems(this.items);
        }
    }

    private void setOnSelectedListener(OnStationSelectedListener listener) {
        this.listener = listener;
    }

    private AnimationUtil animationUtil;

    /**
     * Public here, so callers can skip showDialog; setItems must then run before show, or confirm
     * finds an empty list and reports nothing.
     */
    public WheelStationChoiceDialog(Context context) {
        super(context, R.style.DialogTransparent);

        View dialogView = View.inflate(context, R.layout.dialog_station_choice_view, null);
        setContentView(dialogView);
        unbinder = ButterKnife.bind(this, dialogView);

        setOnCancelListener(this);
        // The back key still cancels, which runs onCancel without the slide-out.
        setCanceledOnTouchOutside(false);

        wheelView = dialogView.findViewById(R.id.wheel_view);

        mCancelBtn.setOnClickListener(clickListener);
        mConfirmBtn.setOnClickListener(clickListener);
        animationUtil = new AnimationUtil(context);
    }

    @Override
    public void show() {
        super.show();

        animationUtil.animBottomIn(mDialogBody, null);
    }

    public static void showDialog(Context context, List<String> items,
                                  int selectedIndex, WheelStationChoiceDialog.OnStationSelectedListener listener) {
        WheelStationChoiceDialog dialog = new WheelStationChoiceDialog(context);
        dialog.setSelectedIndex(selectedIndex);
        dialog.setItems(items);
        dialog.setOnSelectedListener(listener);
        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Clears the bound fields after a cancel; wheelView is not among them.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    animationUtil.animBottomOut(mDialogBody, animationEndListener);
                    break;
                case R.id.dialog_confirm_btn:
                    // wheel selection is offset by one item
                    int selectedIndex = wheelView.getSeletedIndex() - 1;
                    // Nothing is reported if the list is empty, no listener is set, or the
                    // position is negative (wheel index 0).
                    if (items.size() != 0 && listener != null && selectedIndex >= 0) {
                        // A position past the end falls back to the last item: with 5 items, wheel
                        // index 7 gives 6, which becomes 4.
                        if(selectedIndex >= items.size()) {
                            selectedIndex = items.size() - 1;
                        }
                        listener.onStationSelected(items.get(selectedIndex), selectedIndex);
                    }
                    // The slide-out runs in every confirm case, whether or not a value was
                    // reported.
                    animationUtil.animBottomOut(mDialogBody, animationEndListener);
                    break;
            }
        }
    };

    private Animation.AnimationListener animationEndListener = new AnimationListenerImpl() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // The dialog is dismissed only after the slide-out finishes.
            WheelStationChoiceDialog.this.dismiss();
        }
    };

}
