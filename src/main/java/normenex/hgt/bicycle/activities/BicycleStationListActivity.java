/*
 * Shows a list of bicycle stations and lets the user start a bicycle unlock, either by typing an
 * id or by scanning a QR code. Stations come from the server through VolleyRequestHelper and are
 * cached in BicycleStationDao. Each station's distance from the current location is worked out,
 * and the list is sorted by it before the adapter shows it. onCreate sets timestamp to 0 before
 * the first onRefresh, so the first load replaces the cache; later pulls send the last server
 * timestamp and merge in only the changes. An unlock goes from the id dialog or scan result,
 * through the confirm dialog in unlockBicycle, to unLockListener. That listener re-polls through
 * pullingRunnable until the server reports success.
 */
package normenex.hgt.bicycle.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.common.eventbus.Subscribe;
import com.zbar.lib.CaptureActivity;

import normenex.hgt.android.R;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.android.models.Location;
import normenex.hgt.android.view.AutoLoadRecyclerView;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.events.BicycleUnlockEvent;
import normenex.hgt.bicycle.models.BicycleStationInfo;
import normenex.hgt.bicycle.models.GetBicycleListModel;
import normenex.hgt.bicycle.models.UnlockModel;
import normenex.hgt.dao.orms.BicycleStationDao;
import normenex.hgt.dialogs.GetBicyclePasswordDialog;
import normenex.hgt.https.VolleyRequestHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import lib.framework.hollo.baidumap.BaiduTools;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleStationListActivity extends HgtAppActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * The adapter keeps its own list; setInitialInfos copies stationInfos into it, so later
     * changes to stationInfos show up only after another setInitialInfos.
     */
    private BicycleLocationListAdapter adapter;
    @Bind(R.id.bicycle_recycler_view)
    AutoLoadRecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.taking_bike_btn)
    View takeBikeBtn;

    @Bind(R.id.empty_container)
    View emptyView;

    /**
     * Read from the "borrowed" extra; when true, the take-bike button is hidden and the alternate
     * title is used.
     */
    private boolean isBorrowed;

    /**
     * Server timestamp of the last fetch that returned data. A value of 0 makes onRefresh do a
     * full reload that replaces the cache; a positive value makes it ask only for changes.
     */
    private long timestamp;
    /**
     * Shared by onRefresh and calculateStationDistance; it is created on a timestamp-0 load and
     * reused afterwards through clear and addAll.
     */
    private ArrayList<BicycleStationInfo> stationInfos;
    private FrmkProgressDialog progressDialog;

    /**
     * Set from the typed id or from the "id" query parameter of a scanned code; reused by every
     * poll in pullingRunnable.
     */
    private String bicycleUnlockId;
    private static String QRcodeSign="ss://bicycle?";
    /**
     * Unlock mode taken from AppConfig when unlockBicycle runs; it is sent with each unlock
     * request and passed on to BicycleActivity as "bicycle_mode".
     */
    private int bicycleUnlocktype;
    /**
     * 获取车辆密码Dialog
     */
    private GetBicyclePasswordDialog  getBicyclePasswordDialog;

    /**
     * Holds the confirm dialog shown most recently; its callbacks dismiss through this field.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bike_location_list_layout);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog=new FrmkProgressDialog(this);

        // The extras must exist; openBicycleLocationList always supplies "borrowed".
        isBorrowed = getIntent().getExtras().getBoolean("borrowed");
        if (isBorrowed){
            takeBikeBtn.setVisibility(View.GONE);
            actionBar.setTitle(resources.getString(R.string.check_bicycle_location_title));
        }else
            actionBar.setTitle(resources.getString(R.string.bicycle_location_title));
        mRecyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new BicycleLocationListAdapter();
        mRecyclerView.setAdapter(adapter);

        // Dismissed in the first refresh callback, whatever the result.
        progressDialog.show();

        // Zero makes the first onRefresh take the full-reload branch.
        timestamp = 0;
        onRefresh();
    }

    @Override
    protected void onResume()
    {
        adapter.notifyDataSetChanged();

        super.onResume();
    }

    @Override
    public void onRefresh()
    {
        VolleyRequestHelper helper = VolleyRequestHelper.getInstance();
        helper.getBicycleStations(timestamp, new OnRequestFinishListener<GetBicycleListModel>()
        {
            @Override
            public void onRequestFinished(GetBicycleListModel getBicycleListModel, ResponsAttachInfo responsAttachInfo, VolleyError error)
            {
                if (mSwipeRefreshLayout == null)
                {
                    return;
                }
                if (progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                mSwipeRefreshLayout.setRefreshing(false);

                // A response with at least one station updates the cache; an empty or failed
                // response falls to the else branch.
                if (getBicycleListModel != null && getBicycleListModel.getStationInfos().size() > 0)
                {
                    BicycleStationDao dao=new BicycleStationDao();
                    // Full load: the server list becomes stationInfos and replaces the whole
                    // cache, deleteAll first and then add.
                    if (timestamp == 0)
                    {
                        stationInfos=(ArrayList<BicycleStationInfo>) getBicycleListModel.getStationInfos();
                        dao.deleteAll();
                        dao.addStationInfos(stationInfos);
                    }
                    else if (timestamp > 0)
                    {
                        // Incremental load: only changed stations arrive. The DAO merges them, and
                        // findAll rereads the complete cache, so stationInfos holds every station
                        // and not just the changes.
                        ArrayList<BicycleStationInfo> updateStationInfos
                                =(ArrayList<BicycleStationInfo>)getBicycleListModel.getStationInfos();
                        dao.updateStationInfos(updateStationInfos);

                        List<BicycleStationInfo> findInfos=dao.findAll();
                        stationInfos.clear();
                        stationInfos.addAll(findInfos);
                    }

                    // The next pull-to-refresh asks only for changes since this timestamp.
                    timestamp = getBicycleListModel.getTimestamp();
                }else
                {
                    // With nothing received on a full load, cached stations are shown with a
                    // toast; timestamp stays 0, so the next refresh tries a full load again.
                    if (timestamp == 0)
                    {//说明恰好目前数据是空的
                        BicycleStationDao dao=new BicycleStationDao();
                        List<BicycleStationInfo> infos=dao.findAll();

                        stationInfos=new ArrayList<>();
                        stationInfos.addAll(infos);

                        Toast.makeText(BicycleStationListActivity.this, resources.getString(R.string.dialog_msg_text_2), Toast.LENGTH_LONG).show();

                    }else if (getBicycleListModel != null){
                        // No changes since the last fetch: the timestamp still advances and
                        // stationInfos keeps its previous contents.
                        timestamp = getBicycleListModel.getTimestamp();
                    }
                }
                // Distances are computed and sorted before the adapter copies the list; with no
                // stations, the empty view is shown and taking a bike is hidden.
                if (stationInfos.size()!=0){
                    calculateStationDistance();
                    adapter.setInitialInfos(stationInfos);
                    emptyView.setVisibility(View.GONE);
                    if (!isBorrowed)
                    {
                        takeBikeBtn.setVisibility(View.VISIBLE);
                    }
                }else
                {
                    showEmptyView(R.string.bicycle_station_empty_text);
                    takeBikeBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.taking_bike_btn)
    void onClick(View v)
    {
        switch (v.getId()){
            case R.id.taking_bike_btn:
                openGetBicycleDialog();
                break;
        }
    }

    private void openGetBicycleDialog()
    {
        // A new dialog is built on every click; the field lets its callbacks dismiss it.
        getBicyclePasswordDialog=new GetBicyclePasswordDialog(this);
        getBicyclePasswordDialog.setClicklistener(new GetBicyclePasswordDialog.ClickListenerInterface()
        {
            @Override
            public void openScannerQRcode()
            {
                // Request code 1; the scanned text comes back in onActivityResult.
                CaptureActivity.openScanner(BicycleStationListActivity.this,
                        1, QRcodeSign);
                getBicyclePasswordDialog.dismiss();
            }

            @Override
            public void getBicyclePwd(String id)
            {
                // A null id is ignored. An empty id shows a toast and leaves the dialog open; any
                // other id closes it and starts the unlock.
                if(id!=null){
                    if (id.length()==0)
                    {
                        Toast.makeText(BicycleStationListActivity.this, resources.getString(R.string.toast_msg_input_error), Toast.LENGTH_LONG).show();
                    }else
                    {
                        bicycleUnlockId=id;

                        getBicyclePasswordDialog.dismiss();
                        unlockBicycle();
                    }
                }
            }
        });
        getBicyclePasswordDialog.show();
    }

    private void unlockBicycle()
    {
        AppConfig config = AppConfig.getConfig(this);
        bicycleUnlocktype=config.getBicycleMode();

        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.title(R.string.general_text_8);
        builder.msg(R.string.confirm_use_bicycle_msg);
        builder.positive(R.string.general_text_2);
        builder.negative(R.string.general_text_3);

        // The callback dismisses the dialog itself and returns false, on both positive and
        // negative answers.
        dialog = builder.show(new ConfirmDialogCallback()
        {
            @Override
            public boolean onConfirmDialogCallback(boolean isPositive)
            {
                if (isPositive)
                {
                    progressDialog.show();

                    // Without a known location no request is sent; the progress dialog is closed
                    // and a toast is shown.
                    Location location = ((HgtApplication) getApplicationContext()).getLocation();
                    if (location != null)
                    {
                        VolleyRequestHelper helper = VolleyRequestHelper.getInstance();
                        helper.bicycleUnlock(bicycleUnlockId, location, bicycleUnlocktype, unLockListener);
                    } else
                    {
                        if (progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ShowToast(resources.getString(R.string.toast_msg_location_null),Toast.LENGTH_LONG);
                    }
                }
                dialog.dismiss();
                return false;
            }
        });
    }

    /**
     * UnlockBicycle
     */

    private OnRequestFinishListener unLockListener = new OnRequestFinishListener<UnlockModel>()
    {
        // Handles both the first unlock request and each poll. Success requires a model and info
        // code 0. State 0 schedules another request after interval ms; state 1 opens
        // BicycleActivity on "fragment_lock" and finishes. Any other state does nothing.
        @Override
        public void onRequestFinished(UnlockModel model, ResponsAttachInfo info, VolleyError error)
        {
            if (progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (model != null&&info.getCode()==0)
            {
                if (model.getState() == 0)
                {
                    // 0 for processing
                    handler.postDelayed(pullingRunnable, interval);
                }
                else if (model.getState() == 1)
                {// 1 for unlock successful
                    Bundle bundle=new Bundle();
                    bundle.putInt("bicycle_mode",bicycleUnlocktype);
                    BicycleActivity.openActivity(BicycleStationListActivity.this,"fragment_lock",bundle);
                    finish();
                }
            }else
            {
                // A server message is shown in a one-button dialog and no further poll is
                // scheduled. With no info and no network response, any pending poll is cancelled
                // and a toast is shown.
                if (info!=null){
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(BicycleStationListActivity.this);
                    builder.title(R.string.general_text_8);
                    builder.msg(info.getMsg());
                    builder.positive(R.string.general_text_2);
                    builder.btnMode(1);

                    dialog=builder.show(new ConfirmDialogCallback()
                    {
                        @Override
                        public boolean onConfirmDialogCallback(boolean isPositive)
                        {
                            dialog.dismiss();
                            return isPositive;
                        }
                    });
                }else if (error.networkResponse==null)
                {
                    handler.removeCallbacks(pullingRunnable);
                    Toast.makeText(BicycleStationListActivity.this, R.string.toast_msg_20, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private Handler handler=new Handler();
    /**
     * Poll delay in milliseconds: 5000 means the unlock state is rechecked every 5 seconds while
     * it stays 0.
     */
    private int interval=5000;
    /**
     * Sends the unlock request again with the current location. The chain continues only while
     * unLockListener keeps rescheduling it; onDestroy removes any pending run.
     */
    private Runnable pullingRunnable=new Runnable()
    {
        @Override
        public void run()
        {
            Location location = ((HgtApplication) getApplicationContext()).getLocation();
            VolleyRequestHelper.getInstance().bicycleUnlock(bicycleUnlockId, location, bicycleUnlocktype, unLockListener);
        }
    };

    /**
     * Checks the adapter's list, not stationInfos, so rows already shown stay visible and the
     * empty view appears only when the adapter holds nothing.
     */
    private void showEmptyView(int destResid)
    {
        if (adapter.getBicycleStationInfos().size() == 0)
        {
            ImageView imgview = (ImageView) emptyView.findViewById(R.id.empty_img_view);
            TextView titleText = (TextView) emptyView.findViewById(R.id.empty_title_text);
            TextView msgText = (TextView) emptyView.findViewById(R.id.empty_msg_text);
            imgview.setImageResource(R.mipmap.ic_empty_0);
            titleText.setText(resources.getString(R.string.path_station_empty_text_1));
            msgText.setText(destResid);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing the pending poll stops an unlock request, or an activity start, from running
        // after this activity is gone.
        handler.removeCallbacks(pullingRunnable);

        dialog=null;
        getBicyclePasswordDialog=null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The "data" extra is parsed as a URI and its "id" parameter kept; the unlock starts only
        // when resultCode is 1.
        if (data!=null){
            String id=data.getStringExtra("data");
            Uri uri=Uri.parse(id);
            bicycleUnlockId=uri.getQueryParameter("id");
            if (resultCode==1){
                unlockBicycle();
            }
        }
    }

    /**
     * Closes the list when an event reports that the unlock succeeded.
     */
    @Subscribe
    public void onBicycleUnlockEvent(BicycleUnlockEvent event)
    {
        if (event.isSuccess()){
            finish();
        }
    }

    public static void openBicycleLocationList(Context context, boolean isBorrowed)
    {
        // A null context is ignored silently.
        if (context != null)
        {
            Intent intent = new Intent(context, BicycleStationListActivity.class);
            intent.putExtra("borrowed", isBorrowed);
            context.startActivity(intent);
        }
    }
    /**
     * Shows one row per station plus a single footer after the last one, as long as the list is
     * non-empty.
     */
    private class BicycleLocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private List<BicycleStationInfo> bicycleStationInfos = new LinkedList<BicycleStationInfo>();

        public List<BicycleStationInfo> getBicycleStationInfos()
        {
            return bicycleStationInfos;
        }

        /**
         * Replaces the contents; null is ignored, and an empty list clears the rows.
         */
        public void setInitialInfos(List<BicycleStationInfo> infos)
        {
            if (infos != null)
            {
                bicycleStationInfos.clear();
                bicycleStationInfos.addAll(infos);

                notifyDataSetChanged();
            }
        }

        private void addRefreshingDatas(List<BicycleStationInfo> infos)
        {
            if (infos != null && infos.size() != 0)
            {
                // Inserts the new stations ahead of the existing ones.
                bicycleStationInfos.addAll(0, infos);
                notifyDataSetChanged();
            }
        }

        public void addInfos(List<BicycleStationInfo> infos)
        {
            if (infos != null && infos.size() != 0)
            {
                bicycleStationInfos.addAll(infos);
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder holder = null;
            View v;
            // View types are enum ordinals; only normal rows and the footer get holders here.
            if (viewType == ItemViewType.IS_NORMAL.ordinal())
            {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bicycle_location, parent, false);
                holder = new ItemHolder(v, ItemViewType.values()[viewType]);
            }
            else if (viewType == ItemViewType.IS_FOOTER.ordinal())
            {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_bicycle_station_list, parent, false);
                holder = new ItemFooterHolder(v, ItemViewType.values()[viewType]);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The footer position equals the list size and has no data to bind.
            if (position < bicycleStationInfos.size())
            {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.setData(bicycleStationInfos.get(position));
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            return (position < bicycleStationInfos.size()) ? ItemViewType.IS_NORMAL.ordinal() : ItemViewType.IS_FOOTER.ordinal();
        }

        @Override
        public int getItemCount()
        {
            // With 3 stations this returns 4, and index 3 is the footer; with 0 stations it
            // returns 0, so no lone footer appears.
            return (bicycleStationInfos.size() == 0) ? 0 : bicycleStationInfos.size() + 1;
        }
    }

    /**
     * Binds one station row. A row click opens BicycleStationMapActivity with the station
     * serialized under "StationInfo"; the navigation button starts Baidu navigation from the
     * current position.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private BicycleStationInfo mBicycleStationInfo;
        private ItemViewType viewType;

        @Bind(R.id.bike_location_text)
        TextView locationAddrText;

        @Bind(R.id.bike_location_distance)
        TextView locationDistanceText;

        @Bind(R.id.bike_location_available_count)
        TextView availableCountText;

        @Bind(R.id.bike_station_navigation)
        TextView stationNavitionBtn;


        @Bind(R.id.item_bike_location)
        View itemContainerView;

        public ItemHolder(View itemView, ItemViewType viewType)
        {
            super(itemView);

            this.viewType = viewType;
            ButterKnife.bind(this, itemView);

            itemContainerView.setOnClickListener(this);
            stationNavitionBtn.setOnClickListener(this);

            stationNavitionBtn.setEnabled(true);

        }

        private void setData(BicycleStationInfo info)
        {
            mBicycleStationInfo = info;
            bindingData();
        }

        private void bindingData()
        {
            locationAddrText.setText(mBicycleStationInfo.getName());
            locationDistanceText.setText(mBicycleStationInfo.getDistanceStr());
            availableCountText.setText(String.valueOf(mBicycleStationInfo.getAvailableCount()));
        }

        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            // A row opens the map only when a station is bound and it has a location.
            if (viewId == R.id.item_bike_location && mBicycleStationInfo!=null && mBicycleStationInfo.getLocation() != null)
            {
                Bundle bundle=new Bundle();
                bundle.putSerializable("StationInfo",mBicycleStationInfo);
                Intent intent=new Intent(BicycleStationListActivity.this,BicycleStationMapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            // isNavigation is cleared here and restored by handleClickDelay, so taps within 2000
            // ms of a navigation tap are ignored.
            if (viewId == R.id.bike_station_navigation && isNavigation && mBicycleStationInfo != null && mBicycleStationInfo.getLocation() != null)
            {
                isNavigation = false;
                BDLocation bdLocation = ((HgtApplication) getApplicationContext()).getBDLocation();
                if (bdLocation != null)
                {
                    LatLng startPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    String startName = "从这里出发";
                    BaiduTools.openBaiduNavigation(BicycleStationListActivity.this, mBicycleStationInfo.getLocation().getLatlng(), mBicycleStationInfo.getName(), startPoint, startName);
                } else
                {
                    Toast.makeText(BicycleStationListActivity.this, R.string.toast_msg_22, Toast.LENGTH_LONG).show();
                }
                // Re-enabled after 2000 ms even when no location was available.
                mHandler.postDelayed(handleClickDelay, 2000);
            }
        }
    }

    private Handler mHandler = new Handler();
    /**
     * Shared by all row holders, so the 2-second lockout applies to the whole list, not to one
     * row.
     */
    boolean isNavigation = true;

    private Runnable handleClickDelay = new Runnable()
    {
        @Override
        public void run()
        {
            isNavigation = true;
            mHandler.removeCallbacks(this);
        }
    };

    /**
     * 计算站点距我们的距离
     */
    private void calculateStationDistance()
    {
        // When the location is null, distances keep their earlier values and the list is not
        // re-sorted.
        BDLocation location = getLocation();
        // Two decimals in kilometres: for example, 1234 m becomes "1.23km".
        DecimalFormat df1 = new DecimalFormat("##0.00");

        for (BicycleStationInfo info : stationInfos)
        {
            if (info.getLocation() != null && location != null)
            {
                // The distance comes from DistanceUtil in metres and is truncated to int before
                // formatting.
                info.setDistance((int) DistanceUtil.getDistance(info.getLocation().getLatlng(), new LatLng(location.getLatitude(), location.getLongitude())));
                info.setDistanceStr(df1.format(info.getDistance() / 1000.0) + "km");
            }
        }

        //按距离进行排序
        if (location != null)
        {
            // Sorts in place by ascending distance; stations without a location keep whatever
            // distance they already had.
            Collections.sort(stationInfos, new Comparator<BicycleStationInfo>()
            {
                @Override
                public int compare(BicycleStationInfo lhs, BicycleStationInfo rhs)
                {
                    return lhs.getDistance() - rhs.getDistance();
                }
            });
        }
    }

    /**
     * Ordinals double as RecyclerView view types: IS_NORMAL is 1 and IS_FOOTER is 2.
     */
    private enum ItemViewType
    {
        IS_HEADER, IS_NORMAL, IS_FOOTER
    }

    /**
     * The footer is at least as tall as the bicycle_list_unlock image, so the list ends with blank
     * space of that height.
     */
    class ItemFooterHolder extends RecyclerView.ViewHolder
    {
        private ItemViewType viewType;

        public ItemFooterHolder(View itemView, ItemViewType viewType)
        {
            super(itemView);

            this.viewType = viewType;
            int h = BitmapFactory.decodeResource(resources, R.mipmap.bicycle_list_unlock).getHeight();
            LinearLayout container = (LinearLayout) itemView;
            container.setMinimumHeight(h);
        }
    }

}
