/*
 * Shows one station's name, description and a swipeable pager of its photos, and can hand off to
 * Baidu navigation toward the station. The static open method packs StationInfo and LineInfo into
 * a nested Bundle, which onCreate unpacks before filling the views and the adapter. For each page,
 * the adapter creates a LoadPhoto. It first checks a soft-reference cache of loaded bitmaps, then
 * a cache of failure placeholders, and only then asks UpYunManager for the URL; its callbacks fill
 * those caches. The forward and next arrows are recomputed from the pager index, both on swipes
 * and on arrow clicks. Between onStart and onStop the activity listens for Baidu location fixes
 * and keeps the latest one as the navigation origin.
 */
package normenex.hgt.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.upyun.UpYunManager;
import lib.framework.hollo.widgets.photoview.HackyViewPager;
import lib.framework.hollo.widgets.photoview.PhotoView;
import lib.framework.hollo.widgets.photoview.ViewPagerChangeListener;

public class StationPhotoViewDialog extends HgtAppActivity implements BDLocationListener {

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

    private LineInfo lineInfo;
    private StationInfo stationInfo;
    private HackyViewPager mViewPager;
    /**
     * Bitmaps that loaded successfully, keyed by photo URL. SoftReference lets the VM reclaim them
     * under memory pressure, after which get() returns null and the page requests the photo again.
     */
    private Map<String, SoftReference<Bitmap>> imageCache;
    /**
     * Failure placeholders, keyed by the URL that failed. While such a reference survives, a page
     * for that URL shows the placeholder and sends no new request.
     */
    private Map<String, SoftReference<Bitmap>> normalCache;
    /**
     * Latest fix from onReceiveLocation. It is null until the first callback, and while it is null
     * showStationMap only shows a toast.
     */
    private BDLocation bdLocation;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.dia_station_photo_view_pager);
        ButterKnife.bind(this);

        imageCache = new HashMap<>();
        normalCache = new HashMap<>();

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(pagerChangeListener);
        // open stores the extras as a nested Bundle under the key "Bundle". A launch without that
        // key finishes at once.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            finish();
            return;
        }
        if (bundle.containsKey("LineInfo")) {
            lineInfo = (LineInfo) bundle.getSerializable("LineInfo");
        }
        if (bundle.containsKey("StationInfo")) {
            stationInfo = (StationInfo) bundle.getSerializable("StationInfo");
        }
        // Without a StationInfo the activity stays open with no adapter and the layout's own
        // texts.
        if (stationInfo != null) {
            List<String> photos = stationInfo.getPhotos();
            // A null or empty photo list leaves the pager without an adapter, but the texts are
            // still filled in.
            if (photos != null && photos.size() != 0) {
                PhotoPagerAdapter adapter = new PhotoPagerAdapter(photos);
                mViewPager.setAdapter(adapter);
            }
            initViewWithData();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so fixes arrive only while the activity is started. bdLocation keeps
        // its last value across a stop and start.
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
        // Re-enables the map button that showStationMap leaves disabled after a successful
        // hand-off, so it works again when the user comes back.
        openLineMapBtn.setEnabled(true);
    }

    private void initViewWithData() {
        stationNameText.setText(stationInfo.getName());
        stationDescriptionText.setText(stationInfo.getDescription());
        // Arrow state for page 0. With one photo, or no list, both arrows are hidden. Otherwise
        // only forward is hidden, since nothing comes before the first page.
        if (stationInfo.getPhotos() == null || stationInfo.getPhotos().size() <= 1) {
            actionForward.setVisibility(View.GONE);
            actionNext.setVisibility(View.GONE);
        } else {
            actionForward.setVisibility(View.GONE);
        }
    }


    /**
     * Swipes reach changedArrowStatus through this listener.
     */
    private ViewPagerChangeListener pagerChangeListener = new ViewPagerChangeListener() {
        @Override
        public void onPageSelected(int position) {
            changedArrowStatus(position);
        }
    };

    /**
     * Example with 3 photos: position 0 shows only next, position 2 (size - 1) shows only forward,
     * and position 1 shows both.
     */
    private void changedArrowStatus(int position) {
        if (position == 0) {
            actionForward.setVisibility(View.GONE);
            actionNext.setVisibility(View.VISIBLE);
        } else if (position == stationInfo.getPhotos().size() - 1) {
            actionNext.setVisibility(View.GONE);
            actionForward.setVisibility(View.VISIBLE);
        } else {
            actionForward.setVisibility(View.VISIBLE);
            actionNext.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.open_line_map_btn, R.id.action_forward, R.id.action_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_line_map_btn:
                showStationMap();
                break;
            case R.id.action_forward:
                // After the move, the arrows are recomputed from the pager's actual index. This
                // does not rely only on the page-change listener.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                changedArrowStatus(mViewPager.getCurrentItem());
                break;
            case R.id.action_next:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                changedArrowStatus(mViewPager.getCurrentItem());
                break;
        }
    }

    /**
     * 展示站点地图
     */
    private void showStationMap() {
        // Disabled first so repeated taps cannot start navigation twice. It stays disabled only
        // when openBaiduNavigation reports success; onStart enables it again later.
        openLineMapBtn.setEnabled(false);
        boolean success = false;
        if (bdLocation != null) {
            LatLng from = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            String fromTitle = "从这里出发";
            // Routes from the last fix to the station's coordinates, using the station name as the
            // destination title. The boolean result decides whether the button is re-enabled.
            success = BaiduTools.openBaiduNavigation(StationPhotoViewDialog.this, stationInfo.getLatlng(), stationInfo.getName(),from, fromTitle);
        } else {
            ShowToast(resources.getString(R.string.toast_msg_22), Toast.LENGTH_SHORT);
        }
        if (!success) openLineMapBtn.setEnabled(true);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix overwrites the previous one; only the latest is kept for showStationMap.
        this.bdLocation = bdLocation;
    }

    /**
     * One page per photo URL. Every page view is inflated new, and a removed page is simply
     * detached.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private List<String> photoUrls;

        private PhotoPagerAdapter(List<String> urls) {
            photoUrls = urls;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // No view recycling takes place. LoadPhoto binds to this page's children and starts
            // the lookup before the view is attached.
            View view = View.inflate(container.getContext(), R.layout.frmk_dia_itme_photo_view, null);
            new LoadPhoto(photoUrls.get(position), view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, which is why it can
            // be removed directly and isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Loader for a single page. On a cache miss it registers itself as the request's
     * ImageListener, so the callbacks update the same page's views.
     */
    private class LoadPhoto implements ImageLoader.ImageListener {

        private PhotoView photoView;
        private ProgressBar progressBar;
        private ImageView failedImageView;
        private String url;

        private LoadPhoto(String url, View rootView) {
            this.url = url;
            photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
            progressBar = (ProgressBar) rootView.findViewById(R.id.photo_loading_view);
            failedImageView = (ImageView) rootView.findViewById(R.id.failed_img);
            // Both overlays start hidden; only the network branch shows the spinner.
            progressBar.setVisibility(View.INVISIBLE);
            failedImageView.setVisibility(View.INVISIBLE);
            Bitmap bitmap = null;
            // Lookup order: a URL whose bitmap is still reachable shows at once. One whose bitmap
            // was reclaimed falls through to the placeholder cache, and after that to a request.
            SoftReference<Bitmap> temp = imageCache.get(url);
            if (temp != null) {
                bitmap = temp.get();
            }
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
                return;
            }
            SoftReference<Bitmap> normalTemp = normalCache.get(url);
            if (normalTemp != null && normalTemp.get() != null) {
                Bitmap normal = normalTemp.get();
                failedImageView.setVisibility(View.VISIBLE);
                failedImageView.setImageBitmap(normal);
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            // The result comes back in onResponse or onErrorResponse on this object.
            UpYunManager.getInstance().loadImage(url, this);
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // Volley's ImageLoader first calls back with isImmediate true and a null bitmap when
            // the image isn't cached yet. That call is ignored, so the spinner stays until the
            // real response arrives.
            if (isImmediate && response.getBitmap() == null) {
                return;
            }
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.INVISIBLE);
                failedImageView.setVisibility(View.INVISIBLE);
                SoftReference<Bitmap> temp = new SoftReference<>(bitmap);
                imageCache.put(url, temp);
            } else {
                // A later response with no bitmap is handled like a failed load.
                progressBar.setVisibility(View.INVISIBLE);
                handleLoadImgFailed();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.INVISIBLE);
            handleLoadImgFailed();
        }

        private void handleLoadImgFailed() {
            // Each failure decodes the placeholder and caches it under the failed URL. A page
            // built later for that URL then takes the normalCache branch and skips the request.
            Bitmap bm = BitmapFactory.decodeResource(resources, R.mipmap.ic_load_photo_fail);
            SoftReference<Bitmap> temp = new SoftReference<>(bm);
            normalCache.put(url, temp);
            failedImageView.setVisibility(View.VISIBLE);
            failedImageView.setImageBitmap(bm);
        }
    }

    /**
     * 开启图片查看
     */
    public static void open(Context context, LineInfo lineInfo, StationInfo stationInfo) {
        // Returns without doing anything if context or stationInfo is null. lineInfo may be null,
        // and onCreate then reads null for it.
        if (context == null || stationInfo == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("StationInfo", stationInfo);
        bundle.putSerializable("LineInfo", lineInfo);
        Intent intent = new Intent(context, StationPhotoViewDialog.class);
        // The nested Bundle goes under "Bundle", the key onCreate reads with getBundleExtra.
        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }


}
