/*
 * Hosts either the lock or the unlock bicycle fragment in one container. It picks the fragment
 * from the "Type" string extra and passes the "Data" bundle to it as arguments. Callers are
 * expected to use openActivity, which writes exactly the two extras that onCreate reads.
 */
package normenex.hgt.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import normenex.hgt.android.R;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.bicycle.fragments.BicycleLockFragment;
import normenex.hgt.bicycle.fragments.BicycleUnlockFragment;

public class BicycleActivity extends HgtAppActivity {

    public final static String TYPE_LOCK = "fragment_lock";
    public final static String TYPE_UNLOCK = "fragment_unlock";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bike_activity_layout);
        Fragment fragment = null;
        Intent intent = getIntent();
        // Any other type, including a missing extra, leaves fragment null, so the container stays
        // empty and no transaction is started.
        String type = intent.getStringExtra("Type");
        if (TYPE_UNLOCK.equals(type)) {
            fragment = new BicycleUnlockFragment();
        } else if (TYPE_LOCK.equals(type)) {
            fragment = new BicycleLockFragment();
        }
        if (fragment != null) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            // Arguments have to be set before the fragment is attached, so this comes before
            // commit. A null bundle just means the fragment gets no arguments.
            fragment.setArguments(intent.getBundleExtra("Data"));
            ft.replace(R.id.container_view, fragment);
            ft.commit();
        }
    }

    public static void openActivity(Context activity, String type, Bundle bundle) {
        Intent intent = new Intent(activity, BicycleActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("Data", bundle);
        activity.startActivity(intent);
    }


}
