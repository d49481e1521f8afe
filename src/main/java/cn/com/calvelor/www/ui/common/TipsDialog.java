/*
 * Tips dialog with a message and buttons. The layout is inflated and bound to four text views, and
 * setters change the message, the button texts and the message alignment. Every button click is
 * reduced to a ButtonType and handed to the registered listener together with the dialog.
 */
package cn.com.calvelor.www.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;

public class TipsDialog extends Dialog implements DialogInterface.OnCancelListener {

    public static enum ButtonType {
        POSITIVE, NEGATIVE
    }

    public static enum Gravity {
        GRAVITY_LEFT, GRAVITY_CENTER, GRAVITY_RIGHT
    }

    @BindView(R.id.common_dialog_msg)
    TextView diaMsg;
    @BindView(R.id.common_dialog_negative_btn)
    TextView diaNegativeBtn;
    @BindView(R.id.common_dialog_positive_btn)
    TextView diaPositiveBtn;

    @BindView(R.id.common_dialog_normal_btn)
    TextView diaNormalBtn;

    private Unbinder unbinder;

    private OnActionListener actionListener;

    public TipsDialog(Context context) {
        super(context, R.style.CustomDialog);
        View rootView = this.getLayoutInflater().inflate(R.layout.dialog_common_tips_layout, null);

        // Binding works on the inflated rootView directly, so it succeeds before setContentView
        // attaches that view.
        unbinder = ButterKnife.bind(this, rootView);
        this.setContentView(rootView);

        // Only the back key cancels it; onCancel then unbinds and binds again, so the view fields
        // stay usable after a cancel.
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
    }

    @OnClick({R.id.common_dialog_negative_btn, R.id.common_dialog_positive_btn, R.id.common_dialog_normal_btn})
    void onClick(View v) {
        // Without a listener a click does nothing, and onClick never dismisses the dialog, so the
        // listener must do that if needed.
        if (actionListener != null) {
            // NEGATIVE is also the result for any id not listed below. The normal button counts as
            // POSITIVE: a tap on common_dialog_normal_btn calls onAction(this, POSITIVE).
            ButtonType buttonType = ButtonType.NEGATIVE;
            switch (v.getId()) {
                case R.id.common_dialog_negative_btn:
                    buttonType = ButtonType.NEGATIVE;
                    break;
                case R.id.common_dialog_positive_btn:
                case R.id.common_dialog_normal_btn:
                    buttonType = ButtonType.POSITIVE;
                    break;
            }
            actionListener.onAction(this, buttonType);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The bindings are renewed after unbinding, so the same dialog can be shown again and its
        // setters still work.
        if (unbinder != null) {
            unbinder.unbind();
            // bind(this) on a Dialog looks views up in its window, which holds rootView once
            // setContentView has run.
            unbinder = ButterKnife.bind(this);
        }
    }

    public void setMessage(String msg) {
        diaMsg.setText(msg);
    }

    public void setMessage(int resId) {
        diaMsg.setText(resId);
    }

    public void setPositiveText(String text) {
        diaPositiveBtn.setText(text);
    }

    public void setPositiveText(int resId) {
        diaPositiveBtn.setText(resId);
    }

    public void setNegativeText(String text) {
        // A null string leaves the current negative text unchanged; the other text setters have no
        // such check.
        if (text != null) {
            diaNegativeBtn.setText(text);
        }
    }

    public void setNegativeText(int resId) {
        diaNegativeBtn.setText(resId);
    }

    public void setMessageGravity(Gravity gravity) {
        // A null gravity throws NullPointerException at the switch.
        switch (gravity) {
            case GRAVITY_LEFT:
                diaMsg.setGravity(android.view.Gravity.LEFT);
                break;
            case GRAVITY_CENTER:
                diaMsg.setGravity(android.view.Gravity.CENTER);
                break;
            case GRAVITY_RIGHT:
                diaMsg.setGravity(android.view.Gravity.RIGHT);
                break;
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Receives the dialog itself and which kind of button was tapped.
     */
    public interface OnActionListener {
        void onAction(Dialog dialog, ButtonType buttonType);
    }
}
