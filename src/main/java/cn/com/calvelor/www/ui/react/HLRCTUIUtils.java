/*
 * Shows or hides one progress dialog over the most recently tracked activity. The dialog and the
 * activity it was built for live in two fields. These fields are read and written only inside
 * runOnUiThread, so all access happens on the main thread.
 */
package cn.com.calvelor.www.ui.react;

import android.app.Activity;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.remote.progress.ServiceProgressDialog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class HLRCTUIUtils extends ReactContextBaseJavaModule {

    private ServiceProgressDialog dialog;

    private Activity dialogActivity;

    public HLRCTUIUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HLRCTUIUtils";
    }

    @ReactMethod
    public void showWaitDialog(final Boolean show) {
        final Activity activity = BaseApplication.getInstance().lastActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    // The dialog is reused while the top activity stays the same; it is created
                    // again for a new top activity.
                    if (dialog == null || dialogActivity != activity) {
                        // The old dialog is dismissed only if its activity is not finishing.
                        if (dialog != null && !dialogActivity.isFinishing()) dialog.dismiss();
                        dialog = new ServiceProgressDialog(activity);
                        dialogActivity = activity;
                    }
                    dialog.show();
                } else {
                    // Hiding keeps the dialog object, so the next show on the same activity reuses
                    // it.
                    if (dialog != null) dialog.dismiss();
                }
            }
        });
    }
}
