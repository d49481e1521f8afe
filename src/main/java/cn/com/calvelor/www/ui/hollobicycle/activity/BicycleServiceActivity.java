/*
 * Shows a bottom panel of service choices over a tappable backdrop: unlock help, repair report,
 * usage guide and cancel. The panel slides in shortly after start. Picking a page opens it and
 * closes this screen, tapping the backdrop closes at once, and cancel slides the panel out and
 * closes when that animation ends. All clicks go through one listener that switches on the view
 * id.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.halo.uiview.ClickListener;

public class BicycleServiceActivity extends BaseActivity {

    private AnimationUtil animationUtil;

    @BindView(R.id.bicycle_service_container)
    View serviceContainer;
    @BindView(R.id.service_content_container)
    View contentContainer;
    @BindView(R.id.service_cancel_button)
    View cancelBtn;
    @BindView(R.id.service_unlock_button)
    View unlockBtn;
    @BindView(R.id.service_repail_button)
    View repairBtn;
    @BindView(R.id.service_guide_button)
    View guideBtn;

    /**
     * Nothing is injected here.
     */
    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bicycle_service;
    }

    @Override
    protected void initEventAndData() {
        serviceContainer.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        unlockBtn.setOnClickListener(clickListener);
        repairBtn.setOnClickListener(clickListener);
        guideBtn.setOnClickListener(clickListener);

        animationUtil = new AnimationUtil(this);

        // The panel is shown 200 ms after setup and must be made visible before its slide-in
        // starts.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears this runnable from the handler's queue; it has already been taken off to
                // run.
                handler.removeCallbacks(this);
                contentContainer.setVisibility(View.VISIBLE);
                animationUtil.animBottomIn(contentContainer, null);
            }
        }, 200);

    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void doClick(View v) {
            switch (v.getId()) {
                // The backdrop closes without animation. Each page button opens its target and
                // then finishes this screen, so going back from that page skips this one.
                case R.id.bicycle_service_container:
                    finish();
                    break;
                case R.id.service_cancel_button:
                    // finish waits until the slide-out ends, through animListener.
                    animationUtil.animBottomOut(contentContainer, animListener);
                    break;
                case R.id.service_unlock_button:
                    WebViewActivity.start(BicycleServiceActivity.this, UrlConstants.BICYCLE_LOCK_NOT_OPEN);
                    finish();
                    break;
                case R.id.service_repail_button:
                    BicycleRepairActivity.start(BicycleServiceActivity.this);
                    finish();
                    break;
                case R.id.service_guide_button:
                    WebViewActivity.start(BicycleServiceActivity.this, UrlConstants.BICYCLE_USAGE_HELP);
                    finish();
                    break;
            }
        }
    };

    /**
     * Hides the panel once it has slid out, then finishes the activity.
     */
    private Animation.AnimationListener animListener = new AnimationListenerImpl() {
        @Override
        public void onAnimationEnd(Animation animation) {
            contentContainer.setVisibility(View.GONE);
            finish();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, BicycleServiceActivity.class);
        context.startActivity(intent);
    }
}
