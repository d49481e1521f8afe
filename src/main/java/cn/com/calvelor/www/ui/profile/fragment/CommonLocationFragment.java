/*
 * Manages a list of saved locations. The presenter pushes data through showLocations, addLocation
 * and removeLocation, and the fragment switches between an empty layout and a list layout and
 * passes user actions back to the presenter. Adding starts from the title-bar menu, which opens
 * PoiSearchActivity. The picked LocationBean comes back as an event bus message to
 * onLocationSelected, which asks the presenter to add it. The adapter that all three data
 * callbacks write through is created in initEventAndData.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.CommonLocationContract;
import cn.com.calvelor.www.presenter.profile.CommonLocationPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.ui.common.activitys.PoiSearchActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.adapter.CommonLocationAdapter;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;
import com.halo.uiview.recycleview.AutoLoadRecyclerView;

import java.util.List;

/**
 * 常用地址
 */
public class CommonLocationFragment extends BaseFragment<CommonLocationPresenter> implements CommonLocationContract.LocationView, CommonLocationAdapter.LocationClickListener {

    @BindView(R.id.recyclerView) AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.layout_empty) LinearLayout mEmptyLayout;
    @BindView(R.id.layout_has_data) LinearLayout mHasDataLayout;

    /**
     * Created in initEventAndData; showLocations, addLocation and removeLocation all read and
     * write through it.
     */
    private CommonLocationAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated and unregistered in onDestroyView, so each rebuilt view
        // receives events.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_location;
    }

    @Override
    protected void initEventAndData() {
        // The casts below require the host activity to be a ProfileUniversalActivity, or they
        // throw ClassCastException.
        getActivity().setTitle(R.string.profile_normenex_usual_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommonLocationAdapter(mContext, this);
        mRecyclerView.setAdapter(adapter);

        ((ProfileUniversalActivity) getActivity()).setMenuText(R.string.add);
        ((ProfileUniversalActivity) getActivity()).setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                // action_menu is the title-bar item labeled with R.string.add above, and
                // action_home closes the hosting activity.
                if (itemId == R.id.action_menu) {
                    PoiSearchActivity.start(getActivity());
                } else if (itemId == R.id.action_home) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void showLocations(List<CommonLocationBean> items) {
        // An empty list shows the empty layout and leaves the adapter untouched, while a non-empty
        // list switches to the list layout and is handed to adapter.addLocations.
        if (items.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mHasDataLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mHasDataLayout.setVisibility(View.VISIBLE);
            adapter.addLocations(items);
        }
    }

    @Override
    public void chooseLocation(CommonLocationBean bean) {
        // A row chosen in the adapter is passed straight to the presenter.
        mPresenter.chooseLocation(bean);
    }

    @Override
    public void addLocation(CommonLocationBean bean) {
        // The first location added while the empty layout is showing swaps it for the list layout
        // before the item is inserted.
        if (mEmptyLayout.getVisibility() == View.VISIBLE) {
            mEmptyLayout.setVisibility(View.GONE);
            mHasDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.addLocation(bean);
    }

    // 选择地址之后，会显示在这里
    @Subscribe public void onLocationSelected(LocationBean data) { mPresenter.addLocation(data); }

    //  移除地址之后，刷新列表
    @Override
    public void removeLocation(CommonLocationBean bean) {
        adapter.removeLocation(bean);
        // Once the last item is removed, the empty layout is shown again.
        if (adapter.getItemCount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mHasDataLayout.setVisibility(View.GONE);
        }
    }
}
