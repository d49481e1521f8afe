/*
 * QR code scan screen built on CaptureActivity. onCreate inflates an extra layout, binds its text
 * views and adds it below the scanner with addViewToBottom, then puts a TitleBarFragment in the
 * title container. onLightOnOff updates the flashlight label from the result of toggleTorch, and
 * onDestroy unbinds before the base class tears down.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;

import com.znq.zbarcode.CaptureActivity;

public class CaptureQRCodeActivity extends CaptureActivity {


    @BindView(R.id.capture_dest_text_1)
    TextView destText1;
    @BindView(R.id.capture_dest_text_2)
    TextView destText2;
    @BindView(R.id.capture_flashlight_btn)
    TextView flaslightBtn;

    private Unbinder unbinder;

    private TitleBarFragment titleBarFragment;

    /**
     * Started for a result, so the caller's onActivityResult receives requestCode.
     */
    public static void start(Activity activity, int requestCode){
        Intent intent = new Intent(activity, CaptureQRCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.activity_common_capture_qrcode_layout, null);
        // The inflated root is bound before it is added, so ButterKnife searches only that layout.
        unbinder = ButterKnife.bind(this, rootView);
        this.addViewToBottom(rootView);

        titleBarFragment = new TitleBarFragment();
        titleBarFragment.setTitleRes(R.string.common_capture_text_5);
        // getTitleContainerId() is the title container id supplied by CaptureActivity
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(getTitleContainerId(), titleBarFragment);
        // commit() schedules the transaction, so the fragment is attached after onCreate returns,
        // not at this call.
        transaction.commit();

    }

    public void onLightOnOff(View view) {
        // toggleTorch() reports the flashlight state from CaptureActivity
        if (!this.toggleTorch()) {
            flaslightBtn.setText(R.string.common_capture_text_3);
        } else {
            flaslightBtn.setText(R.string.common_capture_text_4);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }


}
