/*
 * Full-screen image viewer. start wraps a list of URLs in a PhotoDisplayData inside the intent
 * bundle, and initEventAndData unwraps it, checks it and passes the URLs to a pager adapter. The
 * adapter builds one PhotoPageHolder per URL up front. Each holder starts its Glide load when it
 * is constructed, hides its spinner when the load ends, and shows either the bitmap, scaled down
 * to the screen width by scaleToScreen, or an error image. A page change listener keeps the
 * indicator in step with the pager.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.halo.uiview.IndicatorView;
import com.halo.uiview.photoview.HackyViewPager;
import com.halo.uiview.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  图片查看器
 */
public class PhotoDisplayActivity extends BaseActivity {

    @BindView(R.id.photo_viewPager) HackyViewPager photoViewPager;
    @BindView(R.id.indicator_view) IndicatorView mIndicatorView;

    private PhotoDisplayData photoData; // 图片浏览数据
    /**
     * Read once in initEventAndData; scaleToScreen skips scaling while it is null.
     */
    private Point screenSize;
    private PhotoPagerAdapter photoAdapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_common_photo_display_layout;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void initEventAndData() {

        Bundle bundle = getIntent().getExtras();
        // Each of the three checks shows the same toast and closes the activity: first a missing
        // bundle or key, then a value of the wrong type, then a missing or empty URL list.
        if (bundle == null || !bundle.containsKey("data")){
            ToastUtil.show(R.string.common_toast_text_1);
            finish();
            return;
        }

        Serializable serializable = bundle.getSerializable("data");
        if (serializable == null || !(serializable instanceof PhotoDisplayData)){
            ToastUtil.show(R.string.common_toast_text_1);
            finish();
            return;
        }

        photoData = (PhotoDisplayData) serializable;

        if (photoData.getImgUrls() == null || photoData.getImgUrls().size() == 0){
            ToastUtil.show(R.string.common_toast_text_1);
            finish();
            return;
        }

        screenSize = DeviceUtils.getScreenSize(this);

        // Every URL gets its holder, and so its Glide request, as soon as the adapter is built,
        // not when its page is first shown.
        photoAdapter = new PhotoPagerAdapter(photoData.getImgUrls());
        photoViewPager.setAdapter(photoAdapter);
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With a single image the indicator is left unconfigured. With more than one, it gets one
        // slot per URL, starts at position 0, and takes an item size of 8 dp converted to pixels.
        if (photoData.getImgUrls().size() > 1){
            // 多张图片时显示指示器
            int size = SystemUtil.dp2px(this, 8.0f);
            mIndicatorView.setCount(photoData.getImgUrls().size());
            mIndicatorView.setCurrentPosition(0);
            mIndicatorView.setSize(size);
        }


    }

    @Override
    public void showError(String msg) {}

    /**
     * Static and Serializable so it can be put in the Bundle; it carries the URL list from start
     * to initEventAndData.
     */
    private static class PhotoDisplayData implements Serializable{

        private List<String> imgUrls; // URL

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }


    private class PhotoPagerAdapter extends PagerAdapter {

        private List<String> imgUrls;
        /**
         * Holds one holder per URL, in the same order as imgUrls. The holders are kept for the
         * adapter's lifetime, so destroyed pages are added back without a new load.
         */
        private List<PhotoPageHolder> holders = new ArrayList<>();

        private PhotoPagerAdapter(List<String> imgUrls) {
            this.imgUrls = imgUrls;
            for (int i = 0; i < this.imgUrls.size(); i++) {
                holders.add(new PhotoPageHolder(this.imgUrls.get(i))) ;
            }
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so views and keys are
            // matched by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(holders.get(position).getView());
            return holders.get(position).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the holder and its loaded image stay in holders for later
            // reuse.
            container.removeView(holders.get(position).getView());
        }

    }

    private class PhotoPageHolder{

        private String url;
        private View view;
        private PhotoView photoView;
        private ProgressBar loadingView;

        private PhotoPageHolder(String url) {
            this.url = url;
            view = View.inflate(mContext, R.layout.view_common_photo_display_img, null);
            photoView = view.findViewById(R.id.photo_img_view);
            loadingView = view.findViewById(R.id.photo_img_loading_view);

            // Passing the Activity ties the request to the activity's lifecycle in Glide, and the
            // cast requires mContext to be an Activity.
            Glide.with((Activity)mContext)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object bitmap, GlideAnimation transition) {
                            // The target is raw, so the resource arrives as an Object; asBitmap
                            // makes it a Bitmap.
                            showImage((Bitmap) bitmap,transition);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Passing null sends a failed load to the error image in showImage.
                            showImage(null, null);
                        }

                        public void showImage(Bitmap bitmap,GlideAnimation<? super Bitmap> transition) {
                            // The spinner is hidden after both success and failure.
                            loadingView.setVisibility(View.GONE);
                            if (bitmap == null) {
                                photoView.setImageResource(R.mipmap.ic_load_error);
                            } else {
                                photoView.setImageBitmap(scaleToScreen(bitmap));
                            }
                        }
                    });

        }

        private View getView() {
            return view;
        }
    }

    /**
     * Only the width is compared, so a picture narrower than the screen is returned unchanged
     * whatever its height.
     */
    private Bitmap scaleToScreen(Bitmap bitmap) {
        if (screenSize == null) return bitmap;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        //当图片大于屏幕的时候，缩小图片
        if (!(screenSize.x >= width)) {
            // Example: a screen 1080 wide and a 2160 by 1000 bitmap give a scale of 0.5, and
            // createBitmap returns a new bitmap of about 1080 by 500. A bitmap 720 wide skips this
            // branch.
            float scale = (float) screenSize.x / width;
            Matrix m = new Matrix();
            m.setScale(scale, scale, width / 2.0f, height / 2.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, m, false);
            return bitmap;
        }
        return bitmap;
    }


    public static void start(Context context, List<String> imgUrls){
        // A null context or a null or empty list returns without starting anything;
        // initEventAndData checks for an empty list again when the activity opens.
        if (context == null || imgUrls == null || imgUrls.size() == 0) return;
        Intent intent = new Intent(context, PhotoDisplayActivity.class);
        Bundle bundle = new Bundle();
        PhotoDisplayData data = new PhotoDisplayData();
        data.setImgUrls(imgUrls);
        // The key "data" must match the one initEventAndData looks up.
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
