/*
 * Shows a place-search screen whose search UI comes from POISearchModule, seeded with places saved
 * earlier through AppPoiInfoDao. On each start the saved list is read and a fresh module is
 * created in search_poi_container, with this activity as its listener. Both callbacks save the
 * chosen or typed place and open LineSearchedListActivity with it under the key AppPoiInfo.
 */
package normenex.hgt.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.PaymentSuccessEvent;
import normenex.hgt.android.models.AppPoiInfo;
import normenex.hgt.android.modules.POISearchModule;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.AppPoiInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索界面
 */

public class PoiSearchActivity extends HgtAppActivity implements POISearchModule.OnPOISelectListener {

    private POISearchModule mPOISearchModule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_station_poi);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.search_title);
        actionBar.setDisplayHomeAsUpEnabled(true);


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs in onStart, so the history is reread and the module recreated on every return to
        // this screen, including places added by the callbacks below.
        List<AppPoiInfo> appPoiInfos = new AppPoiInfoDao().findAll(null);
        Bundle bundle = null;
        // With no saved places the bundle stays null, so the module gets no data key at all rather
        // than an empty list.
        if (appPoiInfos != null && appPoiInfos.size() != 0) {
            bundle = new Bundle();
            bundle.putSerializable("data", (ArrayList<AppPoiInfo>) appPoiInfos);
        }

        mPOISearchModule = POISearchModule.createInstance(this, R.id.search_poi_container, bundle);
        mPOISearchModule.setOnPOISelectListener(this);
    }

    /**
     * Guava EventBus delivers PaymentSuccessEvent here when this instance is registered on a bus,
     * and the search screen is then closed.
     */
    @Subscribe
    public void onPaymentSuccessEvent(PaymentSuccessEvent event) {
        finish();
    }

    @Override
    public void onPoiSelected(AppPoiInfo poiInfo) {
        // The selected place is stored before navigating, so it shows up in the history the next
        // time onStart runs.
        new AppPoiInfoDao().add(null, poiInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AppPoiInfo", poiInfo);
        Intent intent = new Intent(this, LineSearchedListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActionSearch(String keyword) {
        // A typed keyword becomes a place with only name and keyword set, then is saved and passed
        // on just like a selected place.
        AppPoiInfo poiInfo = new AppPoiInfo();
        poiInfo.setName(keyword);
        poiInfo.setKeyword(keyword);
        new AppPoiInfoDao().add(null, poiInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AppPoiInfo", poiInfo);
        Intent intent = new Intent(this, LineSearchedListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
