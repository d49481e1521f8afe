/*
 * Shows two pages of bus lines, to work and to home, in a ViewPager with a tab indicator, and
 * picks the starting page from the hour of day. Both pages are BusLineFragment instances that
 * differ only in their "line_type" argument, and the adapter hands out these prebuilt instances.
 * The activity stays registered on the event bus for its lifetime and closes on a finish event or
 * the back button.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.BusLineType;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.event.FinishableView;
import cn.com.calvelor.www.ui.event.FinishEvent;
import cn.com.calvelor.www.ui.common.adapters.TabNavigatorAdapter;
import cn.com.calvelor.www.ui.hollobus.fragment.BusLineFragment;
import cn.com.calvelor.www.util.EventBusUtil;

import com.halo.viewpagerindicator.MagicIndicator;
import com.halo.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import com.halo.viewpagerindicator.IndicatorHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BusLineActivity extends BaseActivity implements FinishableView {

    @BindView(R.id.bus_line_tab_magic_indicator)
    MagicIndicator tabMagicIndicator;
    @BindView(R.id.hollobus_line_back)
    ImageView backBtn; // 返回按钮
    @BindView(R.id.bus_line_view_pager)
    ViewPager busLineViewPage; // 线路滑动界面
    private LinePagerAdapter pagerAdapter; // 适配器

    /**
     * Filled in initEventAndData before the adapter is set; the adapter's page count is the length
     * of this array, 2.
     */
    private Fragment[] fragments = new Fragment[]{
            null,
            null
    };

    @Override
    protected void initInject() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_line;
    }

    @Override
    protected void initEventAndData() {
        fragments[0] = new BusLineFragment();
        fragments[1] = new BusLineFragment();
        // Arguments are attached before the pager adds the fragments, which happens only after
        // setAdapter below.
        fragments[0].setArguments(new Bundle());
        fragments[1].setArguments(new Bundle());
        fragments[0].getArguments().putSerializable("line_type", BusLineType.TO_WORK); // 到公司
        fragments[1].getArguments().putSerializable("line_type", BusLineType.TO_HOME); // 回家

        // 设置Viewpage 的适配器
        pagerAdapter = new LinePagerAdapter(getSupportFragmentManager());

        busLineViewPage.setAdapter(pagerAdapter); // 多线路滑动界面 —— 设置适配器

        // Tab titles come from the bus_line_tab_names resource array; the navigator adapter gets
        // the pager so the tabs and pages refer to the same positions.
        List<String> tabs = Arrays.asList(getResources().getStringArray(R.array.bus_line_tab_names)); // 提供标题

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(busLineViewPage, tabs, null);

        commonNavigator.setAdapter(navigatorAdapter);
        tabMagicIndicator.setNavigator(commonNavigator); // 魔术指示器 —— 设置导航
        IndicatorHelper.bind(tabMagicIndicator, busLineViewPage); // 设置魔术指示器和滑动界面相连
        EventBusUtil.register(this); // 注册

        selectTabByTime(); // select correct tab by current time
        // 根据时间选择
    }

    private void selectTabByTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis()); // 当前时间
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 小时
        // 9点到21点之间默认显示回家线路，其余时间显示上班线路
        if (hour >= 9 && hour < 21) {
            busLineViewPage.setCurrentItem(1); // 在第9-20之间的时候，选择第二个
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the register call in initEventAndData.
        EventBusUtil.unregister(this); // 注销当前界面
        super.onDestroy(); // 销毁
    }

    @OnClick(R.id.hollobus_line_back)
    void onBackClick(View v) {
        finish();
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * On some event that requires this view to be finished.
     */
    @Override
    public void onFinishEvent(FinishEvent event) {
        finish();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, BusLineActivity.class);
        context.startActivity(intent);
    }

    private class LinePagerAdapter extends FragmentPagerAdapter {

        public LinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt instance each time; FragmentPagerAdapter asks only when it
            // holds no fragment for that position.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }


}
