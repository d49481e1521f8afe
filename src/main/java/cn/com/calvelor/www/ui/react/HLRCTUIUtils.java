package cn.com.calvelor.www.ui.react;

import android.app.Activity;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.remote.progress.ServiceProgressDialog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native module showing a single shared progress dialog on the current top activity.
 */
public class HLRCTUIUtils extends ReactContextBaseJavaModule {

    private ServiceProgressDialog dialog;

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
                    // The dialog is created once and kept bound to the first activity; later calls
                    // reuse it even if the top activity changed.
                    if (dialog == null) dialog = new ServiceProgressDialog(activity);
                    dialog.show();
                } else {
                    if (dialog != null) dialog.dismiss();
                }
            }
        });
    }
}
