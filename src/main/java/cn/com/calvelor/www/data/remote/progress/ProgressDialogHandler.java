package cn.com.calvelor.www.data.remote.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows and hides the request spinner on the main thread. Message 1 shows it, message 2 dismisses
 * it; the messages may be sent from any thread. The spinner is shown only over a running
 * activity, so nothing appears until setContext has been given one.
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ServiceProgressDialog mDialog;
    private Context mContext;
    private final ProgressCancelListener mCancelListener;
    private final boolean mCancelable;

    public ProgressDialogHandler(Context context, ProgressCancelListener cancelListener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.mContext = context;
        this.mCancelListener = cancelListener;
        this.mCancelable = cancelable;
    }

    /**
     * A different context drops the dialog built for the previous one.
     */
    public void setContext(Context context) {
        if (context != mContext) {
            dismissProgressDialog();
            mContext = context;
        }
    }

    private void showProgressDialog() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ServiceProgressDialog(mContext);
            mDialog.setCancelable(mCancelable);
            if (mCancelable) {
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mCancelListener != null) {
                            mCancelListener.onCancelProgress();
                        }
                    }
                });
            }
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the activity's window is already gone
                    e.printStackTrace();
                }
            }
            mDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                showProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
