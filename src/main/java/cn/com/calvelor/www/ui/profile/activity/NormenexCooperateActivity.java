/*
 * Shows two web pages in a swipeable pager under a tab bar. initEventAndData builds one
 * WebViewFragment per URL, hands the list and the bound ViewPager to the tab bar fragment found in
 * the layout, then sets the tab titles.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.fragments.TabTitleBarFragment;
import cn.com.calvelor.www.ui.common.fragments.WebViewFragment;

import java.util.ArrayList;

public class NormenexCooperateActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    TabTitleBarFragment tabBarFragment;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to pages by position, so this order must stay in step with the order of
     * the two adds below.
     */
    String[] tabTitles = new String[]{"商务合作", "企业合作"};

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_normenex_cooperate;
    }

    @Override
    protected void initEventAndData() {
        tabBarFragment = (TabTitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment);
        //商务合作
        WebViewFragment businessFragment = new WebViewFragment();
        businessFragment.loadUrl(UrlConstants.BUSINESS_URL);

        //企业合作
        WebViewFragment cooperateFragment = new WebViewFragment();
        cooperateFragment.loadUrl(UrlConstants.COOPERATE_URL);

        // The business page is added first and the cooperation page second, matching tabTitles
        // index 0 and 1.
        fragments.add(businessFragment);
        fragments.add(cooperateFragment);

        tabBarFragment.setupPager(fragments, mViewPager, getSupportFragmentManager());
        tabBarFragment.setTabTitles(tabTitles);
    }

    /**
     * Opens the page with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NormenexCooperateActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showError(String msg) {

    }
}
