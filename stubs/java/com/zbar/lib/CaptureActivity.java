// Stand-in for the ZBar scanner library's CaptureActivity (com.zbar.lib): a scan screen started for a
// result. A decoded code that starts with the required sign is returned with result code 1 and the
// code in the "data" extra; any other code is ignored and scanning goes on.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;

public class CaptureActivity extends CaptureBaseActivity {
    private static final String EXTRA_SIGN = "sign";
    private static final int RESULT_DECODED = 1;

    public static void openScanner(Activity activity, int requestCode, String sign) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(EXTRA_SIGN, sign);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleDecode(String result) {
        String sign = getIntent().getStringExtra(EXTRA_SIGN);
        if (sign != null && !result.startsWith(sign)) {
            restartPreview();
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", result);
        setResult(RESULT_DECODED, data);
        finish();
    }
}
