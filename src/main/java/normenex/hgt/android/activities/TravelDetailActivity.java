/*
 * Hosts a TravelLineDetailFragment that shows one TravelLine. showTravelLineDetail puts the line
 * into a Bundle under "TravelLine" and nests that Bundle in the intent under "Bundle". onCreate
 * hands the nested Bundle unchanged to the fragment as its arguments, so both key names must match
 * what the fragment reads. The action bar's up arrow simply finishes the activity.
 */
package normenex.hgt.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import normenex.hgt.android.R;
import normenex.hgt.android.fragments.TravelLineDetailFragment;
import normenex.hgt.android.models.TravelLine;
import normenex.hgt.application.HgtAppActivity;

/**
 * 显示当前发车信息
 *
 */
public class TravelDetailActivity extends HgtAppActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);

        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        Fragment fragment = new TravelLineDetailFragment();
        // getBundleExtra returns null when the activity was started without this extra, and the
        // fragment then receives null arguments.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_simple_content, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()){
            // The up arrow is consumed here and returns true, so the superclass never sees it.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Does nothing when either argument is null, so no screen opens without a line to show.
     */
    public static void showTravelLineDetail(Context context,TravelLine travelLine){
        if(context != null){
            if(travelLine == null)  return;

            Bundle bundle = new Bundle();
            bundle.putSerializable("TravelLine",travelLine);

            Intent intent = new Intent(context,TravelDetailActivity.class);
            intent.putExtra("Bundle",bundle);
            context.startActivity(intent);
        }
    }
}
