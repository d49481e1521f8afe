package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.calvelor.www.ui.common.activitys.CaptureQRCodeActivity;

/**
 * Scans a bike's QR code for the repair report and returns the text read under "data".
 */
public class ScanBicycleCodeActivity extends CaptureQRCodeActivity {

    @Override
    protected void onCodeScanned(String code) {
        Intent data = new Intent();
        data.putExtra("data", code);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Only an activity can receive the result, so any other context starts nothing.
     */
    public static void startForResult(Context context, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, ScanBicycleCodeActivity.class), requestCode);
        }
    }
}
