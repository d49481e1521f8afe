/*
 * Shows a static page from the ac_feature_integral layout under a fixed title, with an up arrow in
 * the action bar. Selecting the up (home) item closes the activity, and every other menu item is
 * passed to the parent class. openActivity starts this screen from any Context.
 */
package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import normenex.hgt.android.R;

public class FeatureIntegralActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feature_integral);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("积分说明");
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

    public static void openActivity(Context context) {
        // Only the target class is set, and no extras are passed.
        Intent intent = new Intent(context, FeatureIntegralActivity.class);
        context.startActivity(intent);
    }
}
