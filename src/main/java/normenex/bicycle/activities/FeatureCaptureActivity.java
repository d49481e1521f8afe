package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zbar.lib.CaptureBaseActivity;

import normenex.bicycle.events.QRCodeEvent;
import normenex.hgt.android.R;
import normenex.hgt.application.HgtApplication;

import lib.framework.hollo.utils.DeviceUtils;

public class FeatureCaptureActivity extends CaptureBaseActivity {

    private Flashlight mFlashlight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the Flashlight is created, because its constructor looks up the
        // button inside this layout.
        addViewToBelowContainer(R.layout.ac_feature_capture);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("确认信息");
        actionBar.setDisplayHomeAsUpEnabled(true);

        mFlashlight = new Flashlight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void handleDecode(String rawResult) {
        if (!rawResult.startsWith("ss://bicycle?")) {
            restartPreview();
        } else {
            String qrcode = rawResult.substring(rawResult.indexOf("=") + 1);
            ((HgtApplication) getApplicationContext()).getEventBus().post(new QRCodeEvent(qrcode));
            finish();
        }
    }

    private class Flashlight implements View.OnClickListener {

        /**
         * Tracks which label the button shows. It is toggled only when the device reports
         * flashlight support.
         */
        private boolean isLightOpen = false;
        private boolean isSupportFlashlight;
        private TextView flashlightBtn;

        private Flashlight() {
            flashlightBtn = (TextView) findViewById(R.id.open_flashlight_btn);
            flashlightBtn.setOnClickListener(this);
            isSupportFlashlight = DeviceUtils.isSupportFlashlight(getApplicationContext());
        }

        @Override
        public void onClick(View v) {
            if (isSupportFlashlight) {
                if (isLightOpen) {
                    isLightOpen = false;
                    flashlightBtn.setText("打开手电筒");
                } else {
                    isLightOpen = true;
                    flashlightBtn.setText("关闭手电筒");
                }
            }
            light();
        }
    }

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, FeatureCaptureActivity.class);
        context.startActivity(intent);
    }
}
