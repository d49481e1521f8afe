/*
 * Shows a list of travel lines fetched from the server, with a rotating spinner for the first load
 * and pull-to-refresh for later loads. onActivityCreated sets up the RecyclerView and adapter and
 * then starts the first request through loading(). The isLoading flag is shared between the
 * refresh listener and the request callback, so a swipe made while a request is running does not
 * start a second one. A successful response replaces the adapter's data. A null response shows an
 * error toast.
 */
package normenex.hgt.android.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.victor.loading.rotate.RotateLoading;

import normenex.hgt.android.R;
import normenex.hgt.android.adapter.TravelLineAdapter;
import normenex.hgt.android.view.AutoLoadRecyclerView;
import normenex.hgt.application.HgtAppFragment;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.GetTravelLinesResponse;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;

public class TravelLineListFragment extends HgtAppFragment {
    @Bind(R.id.recycler_view)
    AutoLoadRecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.loading)
    RotateLoading loading;

    TravelLineAdapter adapter;
    /**
     * Set when a request starts and cleared in its callback. The refresh listener reads it to
     * decide whether to start a new request.
     */
    private boolean isLoading = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_travel_list, container, false);
        ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView, so registration follows the life of the
        // view.
        getEventBus().register(this);
        /** 获取actionbar context menu */
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(false);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is running, a swipe starts nothing new and only hides the
                // refresh indicator the swipe turned on.
                if (!isLoading) {
                    loading();
                } else {
                    if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnPauseListenerParams(false, true);
        adapter = new TravelLineAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        //开启动画
        loading.start();
        loading();
    }


    private void loading() {
        isLoading = true;
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            ShowToast(resources.getString(R.string.network_isnot_available), Toast.LENGTH_SHORT);
            //停止动画
            loading.stop();
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            return;
        }
        // The callback can run after onDestroyView, when ButterKnife.unbind has set the bound
        // fields to null.
        VolleyRequestHelper.getInstance().getTravelLine(0, 0, 0, new OnRequestFinishListener<GetTravelLinesResponse>() {
            @Override
            public void onRequestFinished(GetTravelLinesResponse response, ResponsAttachInfo info, VolleyError err) {

                // The null check guards against that case, because unbind sets loading to null.
                if (null != loading) loading.stop();

                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                if (null != response) {
                    // The new list replaces the adapter's data rather than being appended to it.
                    adapter.setData(response.getLines());
                } else {
                    ShowToast(resources.getString(R.string.path_station_text_6), Toast
                            .LENGTH_SHORT);
                }
                // Cleared in both branches, so a failed request does not block the next
                // pull-to-refresh.
                isLoading = false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        getEventBus().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
