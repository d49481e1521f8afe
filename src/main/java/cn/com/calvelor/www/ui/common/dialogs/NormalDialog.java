/*
 * Simple message dialog with a title, a message and either one button (NOMAIL) or a negative and a
 * positive button (SELECT); the type is fixed in the constructor. The text setters fill the title,
 * the message and the buttons, and confirm text goes to whichever confirm button the type shows.
 * Each of the three buttons reports to the ActionListener as NEGATIVE or POSITIVE. The dialog is
 * its own cancel listener and releases its bindings when cancelled.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;

public class NormalDialog extends Dialog implements DialogInterface.OnCancelListener {
    /**
     * Null until setOnActionListener is called; until then, button clicks do nothing and do not
     * close the dialog.
     */
    private ActionListener actionListener;
    private Unbinder unbinder;

    @BindView(R.id.common_dialog_title)
    TextView diaTitle;
    @BindView(R.id.common_dialog_msg)
    TextView diaMsg;
    @BindView(R.id.common_dialog_negative_btn)
    TextView diaNegativeBtn;
    @BindView(R.id.common_dialog_positive_btn)
    TextView diaPositiveBtn;
    @BindView(R.id.common_dialog_normal_btn)
    TextView diaNormalBtn;

    /**
     * Fixed at construction; the confirm-text setters choose their button based on it.
     */
    private DialogType dialogType;

    public enum DialogType {
        NOMAIL, SELECT
    }

    public NormalDialog(Context context) {
        this(context, DialogType.NOMAIL);
    }

    public NormalDialog(Context context, DialogType type) {
        super(context, R.style.CustomDialog);
        dialogType = type;
        View rootView = getLayoutInflater().inflate(R.layout.dialog_common_layout, null);
        // Binds the fields and click handlers before the visibility switch below uses them.
        unbinder = ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        // NOMAIL shows a single button, SELECT shows negative and positive buttons
        if (type == DialogType.NOMAIL) {
            diaNegativeBtn.setVisibility(View.GONE);
            diaPositiveBtn.setVisibility(View.GONE);
            diaNormalBtn.setVisibility(View.VISIBLE);
        } else {
            diaNegativeBtn.setVisibility(View.VISIBLE);
            diaPositiveBtn.setVisibility(View.VISIBLE);
            diaNormalBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.common_dialog_negative_btn, R.id.common_dialog_positive_btn, R.id.common_dialog_normal_btn})
    void onClick(View view) {
        if (actionListener != null) {
            // The NEGATIVE default matters only for an id missing from the switch, and clicks are
            // bound to these three ids only.
            ButtonType b = ButtonType.NEGATIVE;
            switch (view.getId()) {
                case R.id.common_dialog_negative_btn:
                    b = ButtonType.NEGATIVE;
                    break;
                case R.id.common_dialog_positive_btn:
                // The single NOMAIL button counts as POSITIVE, the same as the SELECT confirm
                // button.
                case R.id.common_dialog_normal_btn:
                    b = ButtonType.POSITIVE;
                    break;
            }
            // The dialog is not dismissed here; the listener receives the dialog and decides what
            // to do.
            actionListener.onAction(this, b);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setTitleText(String text) {
        // Null is ignored and the current title stays; setMessage(String) has no such check and
        // passes null to the TextView.
        if (text == null) return;
        diaTitle.setText(text);
    }

    @Override
    public void setTitle(int resId) {
        // Overrides Dialog.setTitle so the text goes into the layout's own title view instead of
        // the window title.
        diaTitle.setText(resId);
    }

    public void setMessage(String text) {
        diaMsg.setText(text);
    }

    public void setMessage(int resId) {
        diaMsg.setText(resId);
    }

    public void setConfirmText(String text) {
        if (text == null) return;
        // In NOMAIL mode the positive button is hidden, so the text goes to the single visible
        // button.
        if (dialogType == DialogType.NOMAIL) {
            diaNormalBtn.setText(text);
        } else {
            diaPositiveBtn.setText(text);
        }
    }

    public void setConfirmText(int resId) {
        if (dialogType == DialogType.NOMAIL) {
            diaNormalBtn.setText(resId);
        } else {
            diaPositiveBtn.setText(resId);
        }
    }

    public void setNegativeText(String text) {
        if (text == null) return;
        diaNegativeBtn.setText(text);
    }

    public void setNegativeText(int resId) {
        diaNegativeBtn.setText(resId);
    }

    public enum TextGravity {
        GRAVITY_LEFT, GRAVITY_CENTER, GRAVITY_RIGHT
    }

    public void setTitleGravity(TextGravity textGravity) {
        switch (textGravity) {
            case GRAVITY_LEFT:
                diaTitle.setGravity(Gravity.LEFT);
                break;
            case GRAVITY_CENTER:
                diaTitle.setGravity(Gravity.CENTER);
                break;
            case GRAVITY_RIGHT:
                // GRAVITY_RIGHT falls into default, which only breaks, so the result is the same
                // as with a break.
                diaTitle.setGravity(Gravity.RIGHT);
            default:
                break;
        }
    }

    public void setMessageGravity(TextGravity textGravity) {
        switch (textGravity) {
            case GRAVITY_LEFT:
                diaMsg.setGravity(Gravity.LEFT);
                break;
            case GRAVITY_CENTER:
                diaMsg.setGravity(Gravity.CENTER);
                break;
            case GRAVITY_RIGHT:
                diaMsg.setGravity(Gravity.RIGHT);
            default:
                break;
        }
    }

    public enum ButtonType {
        POSITIVE, NEGATIVE
    }

    public interface ActionListener {
        /**
         * dialog is the NormalDialog whose button was clicked, so the listener can dismiss it
         * itself.
         */
        void onAction(Dialog dialog, ButtonType buttonType);
    }

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
