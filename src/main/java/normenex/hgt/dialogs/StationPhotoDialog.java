/*
 * Shows a full-screen pager of station photos for every station on one line that has photos,
 * opening on the first photo of the requested station. onCreate reads the line and station from
 * the intent, flattens them through buildStationPhotos into one StationPhoto per photo URL, and
 * hands that list to PhotoPagerAdapter, whose LoadPhoto objects fill each page from two
 * soft-reference caches or a network load. Page changes update the arrow buttons and, when the
 * page belongs to another station, the name and description. While the screen is started it
 * collects location fixes, which showStationMap uses as the starting point for navigation to the
 * shown station.
 */
package normenex.hgt.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

import normenex.baidu.map.BaiduLocationManager;
import normenex.baidu.map.BaiduTools;
import normenex.hgt.android.R;
import normenex.hgt.android.models.LineInfo;
import normenex.hgt.android.models.StationInfo;
import normenex.hgt.application.HgtAppActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.upyun.UpYunManager;
import lib.framework.hollo.widgets.photoview.HackyViewPager;
import lib.framework.hollo.widgets.photoview.PhotoView;
import lib.framework.hollo.widgets.photoview.ViewPagerChangeListener;

/**
 * 站点相册对话框。<br/>
 * 只可以查看当前线路的站点信息。
 *
 */
public class StationPhotoDialog extends HgtAppActivity implements BDLocationListener {

    /**
     * Returns silently without a context or line; a null station is allowed, and onCreate then
     * falls back to the first station that has photos. Both objects travel inside a nested bundle
     * under the "Bundle" key, which onCreate reads back with the same keys.
     */
    public static void open(Context context, LineInfo lineInfo, StationInfo stationInfo) {
        if (context == null || lineInfo == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("StationInfo", stationInfo);
        bundle.putSerializable("LineInfo", lineInfo);
        Intent intent = new Intent(context, StationPhotoDialog.class);
        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    @Bind(R.id.station_name_text)
    TextView stationNameText;
    @Bind(R.id.station_description_text)
    TextView stationDescriptionText;
    @Bind(R.id.open_line_map_btn)
    View openLineMapBtn;
    @Bind(R.id.action_forward)
    ImageView actionForward;
    @Bind(R.id.action_next)
    ImageView actionNext;

    private HackyViewPager mViewPager;
    private List<StationPhoto> mStationPhotos;
    private int curPageIndex = 0;

    //站点
    private StationInfo stationInfo;
    //线路
    private LineInfo lineInfo;
    //百度地图"我"的位置信息
    private BDLocation bdLocation;
    //已加载图片缓存
    private Map<String, SoftReference<Bitmap>> imageCache;
    //加载失败图片容器
    private Map<String, SoftReference<Bitmap>> normalCache;

    /**
     * Shared by swipes and arrow taps, since setCurrentItem also ends up here.
     */
    private ViewPagerChangeListener pagerChangeListener = new ViewPagerChangeListener() {
        @Override
        public void onPageSelected(int i) {
            changedArrowStatus(i);
            // Several consecutive pages can share one station, so the text is redrawn only when
            // the selected page crosses into a different station.
            StationPhoto stationPhoto = mStationPhotos.get(i);
            //current viewPager station different than the last station
            if (!stationPhoto.stationInfo.getId().equals(stationInfo.getId())) {
                stationInfo = stationPhoto.stationInfo;
                showStationInfo();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_station_photo_view_pager);
        ButterKnife.bind(this);

        // Both caches are keyed by photo URL and live as long as this screen; soft references let
        // the bitmaps be reclaimed under memory pressure.
        imageCache = new HashMap<>();
        normalCache = new HashMap<>();

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(pagerChangeListener);

        // Without the nested bundle there is nothing to show, so the screen closes at once.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            finish();
            return;
        }
        if (bundle.containsKey("LineInfo")) {
            lineInfo = (LineInfo) bundle.getSerializable("LineInfo");
        }
        stationInfo = (StationInfo) bundle.getSerializable("StationInfo");

        mStationPhotos = buildStationPhotos();
        // With no station photos the pager gets no adapter and the arrows and texts stay as laid
        // out.
        if(mStationPhotos == null || mStationPhotos.size() == 0){
            return;
        }
        mViewPager.setAdapter(new PhotoPagerAdapter(mStationPhotos));
        // 初始化视图信息 显示数据
        initViewWithData();

        // Page 0 is already current after setAdapter, so only a later start page needs moving to.
        if(curPageIndex != 0){
            mViewPager.setCurrentItem(curPageIndex);
        }
    }

    /**
     * Flattens the line into one entry per photo, in station order, skipping stations with an
     * empty id or no photos, and counts in curPageIndex how many photos come before the selected
     * station. Example: stations A with 2 photos and B with 3, B selected: A's two photos raise
     * the counter to 2, B matches before its own loop, so the pager opens on index 2.
     */
    private List<StationPhoto> buildStationPhotos(){
        List<StationPhoto> result = new ArrayList<>();
        List<StationInfo> stations = lineInfo.getStations();
        boolean isFindIndex = false;
        for(StationInfo station : stations){
            if(TextUtils.isEmpty(station.getId()) || station.getPhotos() == null || station.getPhotos().size() == 0){
                continue;
            }
            List<String> urls = station.getPhotos();
            // No station was requested, so the first station with photos becomes the selected one,
            // and its page is 0.
            if(stationInfo == null){
                isFindIndex = true;
                stationInfo = station;
            }
            else if(station.getId().equals(stationInfo.getId())){
                // The flag is set before this station's photos are added, so its own photos never
                // raise the counter.
                isFindIndex = true;
            }
            for(String url : urls){
                StationPhoto sp = new StationPhoto();
                sp.photoUrl = url;
                sp.stationInfo = station;
                result.add(sp);
                if(!isFindIndex){
                    curPageIndex ++;
                }
            }
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //移除百度定位监听
        BaiduLocationManager.getInstance().removeLocationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaiduLocationManager.getInstance().addLocationListener(this);
        // showStationMap leaves the button disabled after navigation opens; coming back to this
        // screen enables it again.
        openLineMapBtn.setEnabled(true);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        private List<StationPhoto> stationPhotos;

        private PhotoPagerAdapter(List<StationPhoto> stationPhotos) {
            this.stationPhotos = stationPhotos;
        }

        @Override
        public int getCount() {
            return stationPhotos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Each page gets a freshly inflated view; LoadPhoto only keeps references to its child
            // views, so the view is the page's key object for isViewFromObject.
            View view = View.inflate(container.getContext(), R.layout.frmk_dia_itme_photo_view, null);
            //异步加载
            new LoadPhoto(stationPhotos.get(position), view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Fills one page: a cached photo is shown at once, a cached failure placeholder is shown
     * without retrying, and otherwise a spinner shows while the URL loads over the network.
     */
    private class LoadPhoto implements ImageLoader.ImageListener {

        private StationPhoto stationPhoto;
        private PhotoView photoView;
        private ProgressBar progressBar;
        private ImageView failedImageView;

        private LoadPhoto (StationPhoto stationPhoto, View view){
            this.stationPhoto = stationPhoto;

            photoView = (PhotoView)view.findViewById(R.id.photo_view);
            progressBar = (ProgressBar)view.findViewById(R.id.photo_loading_view);
            failedImageView = (ImageView)view.findViewById(R.id.failed_img);

            progressBar.setVisibility(View.INVISIBLE);
            failedImageView.setVisibility(View.INVISIBLE);

            Bitmap bitmap = null;
            SoftReference<Bitmap> soft = imageCache.get(stationPhoto.photoUrl);
            if(soft != null){
                bitmap = soft.get();
            }
            if(bitmap != null){
                //use cache img
                photoView.setImageBitmap(bitmap);
            }
            else{
                // A URL whose load failed keeps its placeholder here and is not requested again
                // while that soft reference survives.
                soft = normalCache.get(stationPhoto.photoUrl);
                if(soft != null && soft.get() != null){
                    bitmap = soft.get();
                    failedImageView.setVisibility(View.VISIBLE);
                    failedImageView.setImageBitmap(bitmap);
                }
                else{
                    progressBar.setVisibility(View.VISIBLE);
                    UpYunManager.getInstance().loadImage(stationPhoto.photoUrl, this);
                }
            }
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
            // Volley's ImageLoader calls once at once with isImmediate set; a null bitmap then
            // means the request is still pending, not that it failed.
            if(isImmediate && imageContainer.getBitmap() == null){
                return;
            }
            Bitmap bitmap = imageContainer.getBitmap();
            if(bitmap != null){
                photoView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.INVISIBLE);
                failedImageView.setVisibility(View.INVISIBLE);
                // Later pages for the same URL, or this page after being destroyed and recreated,
                // take the first branch of the constructor.
                SoftReference<Bitmap> soft = new SoftReference<>(bitmap);
                imageCache.put(stationPhoto.photoUrl, soft);
            }
            else{
                handleLoadImgFailed();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            progressBar.setVisibility(View.INVISIBLE);
            handleLoadImgFailed();
        }

        private void handleLoadImgFailed(){
            // Decodes the placeholder again on each failure and stores it under the failed URL, so
            // the constructor can show it without another request.
            Bitmap bm = BitmapFactory.decodeResource(resources, R.mipmap.ic_load_photo_fail);
            SoftReference<Bitmap> soft = new SoftReference<>(bm);
            normalCache.put(stationPhoto.photoUrl, soft);
            failedImageView.setVisibility(View.VISIBLE);
            failedImageView.setImageBitmap(bm);
        }
    }

    private void initViewWithData() {
        showStationInfo();
        // One photo needs no arrows; with more, the pager starts on the first page, which has
        // nothing before it.
        if (mStationPhotos.size() == 1) {
            //只有一张图片无需显示箭头
            this.actionForward.setVisibility(View.GONE);
            this.actionNext.setVisibility(View.GONE);
        } else {
            //默认没有上一张图片
            this.actionForward.setVisibility(View.GONE);
        }
    }

    private void showStationInfo() {
        this.stationNameText.setText(stationInfo.getName());
        this.stationDescriptionText.setText(stationInfo.getDescription());
    }

    /**
     * Hides the back arrow on the first page and the next arrow on the last; every middle page
     * shows both.
     */
    private void changedArrowStatus(int position) {
        if (position == 0) {
            //current photo is first page
            this.actionForward.setVisibility(View.GONE);
            this.actionNext.setVisibility(View.VISIBLE);
        } else if(position == (mStationPhotos.size() - 1)){
            //current photo is last page
            this.actionNext.setVisibility(View.GONE);
            this.actionForward.setVisibility(View.VISIBLE);
        } else {
            this.actionForward.setVisibility(View.VISIBLE);
            this.actionNext.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.open_line_map_btn, R.id.action_forward, R.id.action_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_line_map_btn://百度地图
                showStationMap();
                break;
            case R.id.action_forward://上一张图片
                // Moves one page from the pager's current index and then redraws the arrows for
                // the index that results.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                changedArrowStatus(mViewPager.getCurrentItem());
                break;
            case R.id.action_next://下一张图片
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                changedArrowStatus(mViewPager.getCurrentItem());
                break;
        }
    }

    /**
     * 显示站点位置信息,从当前位置使用百度地图导航到站点
     */
    private void showStationMap() {
        // Disabled first so repeated taps cannot open navigation twice; it is enabled again here
        // only if nothing was opened, and otherwise in onStart.
        openLineMapBtn.setEnabled(false);
        boolean success = false;
        // bdLocation stays null until the first location callback, in which case only a toast is
        // shown.
        if (bdLocation != null) {
            LatLng startPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            String startName = "从这里出发";
            //尝试使用百度地图导航
            success = BaiduTools.openBaiduNavigation(this, this.stationInfo.getLatlng(), this.stationInfo.getName(), startPoint, startName);
        } else {
            ShowToast(resources.getString(R.string.toast_msg_22), Toast.LENGTH_SHORT);
        }
        if (!success) {
            openLineMapBtn.setEnabled(true);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Keeps only the latest fix; showStationMap reads it when the map button is tapped.
        this.bdLocation = bdLocation;
    }

    /**
     * One pager page: a photo URL with the station it belongs to, so a page can update the station
     * text.
     */
    private class StationPhoto {
        private String photoUrl; //站点图片url
        private StationInfo stationInfo; //站点详情
    }
}
