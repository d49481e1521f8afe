/*
 * Entry screen with no layout of its own. It reads a first-use flag, opens either
 * VectoringPageActivity or HomeTabActivity, then finishes at once. A non-empty "from" extra makes
 * it forward the whole incoming intent instead of doing a plain start.
 */
package cn.com.calvelor.www.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.calvelor.www.ui.common.activitys.VectoringPageActivity;
import cn.com.calvelor.www.ui.home.activity.HomeTabActivity;

public class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences mSharedPreferences = getSharedPreferences("android_normenex_pref_file", MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install takes the
        // first-use branch.
        boolean appFirstUse = mSharedPreferences.getBoolean("app_first_use", true);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        if (appFirstUse) {
            if (TextUtils.isEmpty(from))
                VectoringPageActivity.start(this);
            else
                VectoringPageActivity.startWithIntent(this, intent);
        } else {
            if (TextUtils.isEmpty(from))
                HomeTabActivity.startHomeTab(this);
            else
                HomeTabActivity.startWithIntent(this,intent);
        }

        // Finishing removes the launcher from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
