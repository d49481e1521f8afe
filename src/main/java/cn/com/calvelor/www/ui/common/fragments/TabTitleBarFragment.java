/*
 * A title bar whose TabLayout drives a ViewPager supplied by the host. setupPager attaches an
 * adapter over the host's fragment list. setTabTitles then adds one tab per title and links the
 * tabs and pages in both directions. setTabTitles uses viewPager, so setupPager must run first.
 * The home button finishes the activity.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;

import java.util.ArrayList;

public class TabTitleBarFragment extends Fragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private View rootView;
    private Unbinder unbinder;

    /**
     * Replaced by setupPager. The adapter reads this field on every call, so it always sees the
     * list passed last.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public TabTitleBarFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached across onCreateView calls, as in the date title bar. Only the
        // first Unbinder is kept.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tab_tittle_bar, null);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Butter Knife
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy because the cached view outlives onDestroyView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }


    @OnClick(R.id.action_home_layout)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_home_layout:
                // The home button closes the hosting activity.
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    /**
     * The list is stored as given and not copied, so later changes by the caller show up through
     * the adapter.
     */
    public void setupPager(ArrayList<Fragment> fragments, ViewPager viewPager, FragmentManager fm) {
        this.fragments = fragments;
        this.viewPager = viewPager;
        pagerAdapter = new TabPagerAdapter(fm);
        this.viewPager.setAdapter(pagerAdapter);
    }

    public void setTabTitles(String[] titles) {
        // Each call appends its tabs and adds new listeners. Calling it twice duplicates the tabs.
        for (String title : titles) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title);
            mTabLayout.addTab(tab);
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);


        //set tab and viewpager
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // Tab taps move the pager; with the listener above, this keeps both sides in step.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int current = tab.getPosition();
                viewPager.setCurrentItem(current);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
         * so all pages are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
