/*
 * Lock notice screen guarded by a process-wide flag: each start call clears launchAllowed, and
 * only onDestroy sets it again, so while an instance is live further start calls do nothing. The
 * lock info, taken from the "bicycle_lock" extra or null, goes to the presenter. New intents are
 * ignored and the back key is swallowed.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleLockedContract;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleLockedPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.BicycleLockInfo;

/**
 * 车锁上锁提示
 */
public class BicycleLockedActivity extends BaseActivity<BicycleLockedPresenter> implements BicycleLockedContract.View {
    /**
     * The flag is static and so shared by all callers in the process. It is false from a
     * successful start check until the screen is destroyed.
     */
    private static boolean launchAllowed = true;

    /**
     * The empty override drops any intent delivered to an existing instance, so the info already
     * shown is not replaced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        launchAllowed = true;//页面销毁，那么就允许再启动
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bicycle_lock;
    }

    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        BicycleLockInfo lockInfo = null;
        if (bundle != null && bundle.containsKey("bicycle_lock")) {
            // When the key is absent, lockInfo stays null and the presenter is given null.
            lockInfo = (BicycleLockInfo) bundle.getSerializable("bicycle_lock");
        }
        mPresenter.loadLockInfo(lockInfo);
    }

    public static void start(Context context, BicycleLockInfo bicycleLockInfo) {
        if (context != null && bicycleLockInfo != null && launchAllowed) {
            launchAllowed = false;
            Intent intent = new Intent(context, BicycleLockedActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an activity, such as the application.
            if (!(context instanceof BaseActivity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bicycle_lock", bicycleLockInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * This variant sends no extras, so initEventAndData passes null lock info to the presenter.
     */
    public static void start(Context context) {
        if (context != null && launchAllowed) {
            launchAllowed = false;
            Intent intent = new Intent(context, BicycleLockedActivity.class);
            if (!(context instanceof BaseActivity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot dismiss this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
