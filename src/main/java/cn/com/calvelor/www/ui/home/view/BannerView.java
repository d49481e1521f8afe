/*
 * Shows a rotating image banner on the home screen and passes page taps to the presenter. The
 * presenter calls showBanners with a list of image URL strings. That hides the empty placeholder
 * image, gives the list to the Banner widget with a Glide-backed loader and a click listener, and
 * starts it. A one-shot layout listener lets a host learn where the banner sits once it has been
 * laid out, and onDestroy releases the banner before the base teardown.
 */
package cn.com.calvelor.www.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.BannerContract;
import cn.com.calvelor.www.presenter.home.BannerPresenter;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.SystemUtil;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerView extends BaseView<BannerPresenter> implements BannerContract.View2{

    @BindView(R.id.main_banner_view)
    Banner              mBanner;
    @BindView(R.id.main_banner_empty_imgview)
    ImageView           mEmptyImgView;

    private BannerLayoutListener bannerLayoutListener;

    public BannerView(Context context) {
        super(context);
        // Reports the first layout once to the listener, then unregisters itself
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // While no listener is set, this callback stays registered and does nothing, so
                // the layout reported is the first one that happens after
                // setOnBannerLayoutListener.
                if(bannerLayoutListener != null) {
                    LogUtil.d("bannerView LayoutChange");
                    bannerLayoutListener.onBannerLayoutChanged(left, top, right, bottom);
                    mView.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // Lifts the page indicator 70 dp above the banner's bottom edge, converted to pixels for
        // the current screen density.
        mBanner.setIndicatorPaddingBottom(SystemUtil.dp2px(mContext, 70.0F));
    }

    @Override
    protected int getLayout() {
        return R.layout.view_main_banner;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override
    public Activity getActivity() {
        // Assumes the view was built with an Activity context; any other Context makes this cast
        // throw ClassCastException.
        return (Activity) mContext;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // mBanner can be null here if the bindings were cleared or never made, so the release is
        // guarded.
        if (mBanner != null) {
            mBanner.releaseBanner();
        }
        super.onDestroy();
    }

    public void setOnBannerLayoutListener(BannerLayoutListener listener) {
        this.bannerLayoutListener = listener;
    }

    @Override
    public void showBanners(List<String> urlList) {
        // Hides the placeholder before the first page loads; nothing in this class shows it again,
        // even when urlList is empty.
        mEmptyImgView.setVisibility(View.GONE);
        mBanner.setImages(urlList)
                .setImageLoader(imageLoader)
                .setOnBannerListener(pageListener)
                .start();
    }

    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each path is cast to String, so the list given to showBanners must hold only
            // strings.
            Glide.with(context).load((String) path).into(imageView);
        }
    };

    private com.youth.banner.listener.OnBannerListener pageListener = new com.youth.banner.listener.OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // Forwards the tapped page's position to the presenter unchanged.
            mPresenter.onBannerClick(position);
        }
    };

    @Override
    public Context getContext() {
        return mContext;
    }


    /**
     * Implemented by the host to receive the banner's left, top, right and bottom edges from its
     * first reported layout.
     */
    public interface BannerLayoutListener {
        void onBannerLayoutChanged(int left, int top, int right, int bottom);
    }
}
