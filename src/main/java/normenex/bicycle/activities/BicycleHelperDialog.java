/*
 * Shows a list of help topics as swipeable pages with a dot indicator. Callers start it through
 * openDialog, which packs an ArrayList of HelpType values into the intent extras under
 * "help_types". onCreate binds the views, then initHelpFragments reads that list back and builds
 * one HelperFragment per entry, each given its own type under "help_type". The inner adapter
 * serves pages straight from the helperFragments array, so the array must be filled before the
 * adapter is set on the pager. The close button just finishes the activity.
 */
package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import normenex.bicycle.fragments.HelperFragment;
import normenex.hgt.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class BicycleHelperDialog extends AppCompatActivity {

    @Bind(R.id.dia_pager_view)
    ViewPager diaPagerView;
    @Bind(R.id.dia_page_indicator)
    CirclePageIndicator diaPageIndicator;
    @Bind(R.id.cancel_btn)
    ImageView cancelBtn;

    private DiaHelperFragmentAdapter mAdapter;

    /**
     * One fragment per requested help type, in the caller's order; array indexes match pager
     * positions and the adapter reads this array directly.
     */
    private Fragment[] helperFragments;

    /**
     * Serializable so a list of these can travel in a Bundle; each value is handed to a
     * HelperFragment to choose which help it shows.
     */
    public enum HelpType implements Serializable {
        UNLOCK_HELP, RETURN_HELP, BLE_HELP
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_help_layout);
        // Binding must come before initHelpFragments, which uses the pager and indicator fields.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        initHelpFragments(bundle);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @SuppressWarnings("unchecked")
    private void initHelpFragments(Bundle bundle) {
        // Expects the list that openDialog stored under "help_types"; the cast is unchecked
        // because Bundle.get returns Object.
        ArrayList<HelpType> types = (ArrayList<HelpType>) bundle.get("help_types");
        helperFragments = new Fragment[types.size()];
        for (int i = 0; i < types.size(); i++) {
            Bundle bd = new Bundle();
            bd.putSerializable("help_type", types.get(i));
            helperFragments[i] = new HelperFragment();
            helperFragments[i].setArguments(bd);
        }
        // With a single page the dots carry no information, so the indicator is hidden; INVISIBLE
        // rather than GONE keeps its space in the layout.
        if (helperFragments.length == 1) {
            diaPageIndicator.setVisibility(View.INVISIBLE);
        }

        mAdapter = new DiaHelperFragmentAdapter(getSupportFragmentManager());
        diaPagerView.setAdapter(mAdapter);
        // The indicator is attached only after the adapter is set, because it reads the page count
        // from the pager's adapter.
        diaPageIndicator.setViewPager(diaPagerView);
    }

    /**
     * FragmentPagerAdapter calls getItem when it needs the fragment for a position, and here it
     * gets the prebuilt instance rather than a new one.
     */
    class DiaHelperFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        public DiaHelperFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return helperFragments[position];
        }

        @Override
        public int getCount() {
            return helperFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * IconPagerAdapter is implemented for the indicator library; no icons are used, so 0 is
         * returned for every index.
         */
        @Override
        public int getIconResId(int index) {
            return 0;
        }
    }


    /**
     * Entry point for callers: the list order becomes the page order. No FLAG_ACTIVITY_NEW_TASK is
     * added, so the context must be able to start an activity as it is.
     */
    public static void openDialog(Context context, ArrayList<HelpType> types) {
        Intent intent = new Intent(context, BicycleHelperDialog.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("help_types", types);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
