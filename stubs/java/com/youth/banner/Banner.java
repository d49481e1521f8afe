// Stand-in for com.youth.banner.Banner (youth5201314 Banner 1.4.x), which is not served by the
// Maven registry. A plain FrameLayout that shows one page at a time: start() puts the first image
// into an ImageView through the ImageLoader, auto-play moves to the next page with a Handler, and a
// click reports the current page to the OnBannerListener (or, with no listener and paging allowed,
// turns to the next page as a swipe would). Indicators are not drawn; their settings are kept.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int DELAY_MILLIS = 3000;

    private final List<Object> images = new ArrayList<>();
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private boolean scrollable = true;
    private int indicatorGravity;
    private int indicatorPaddingBottom;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                showPage((current + 1) % images.size());
                handler.postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.isEmpty()) {
                    return;
                }
                if (listener != null) {
                    listener.OnBannerClick(current);
                } else if (scrollable && images.size() > 1) {
                    showPage((current + 1) % images.size());
                }
            }
        });
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setViewPagerIsScroll(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public void setIndicatorPaddingBottom(int paddingBottom) {
        this.indicatorPaddingBottom = paddingBottom;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the first page and, with auto-play on, starts turning pages. */
    public Banner start() {
        handler.removeCallbacks(advance);
        if (!images.isEmpty()) {
            showPage(0);
            if (autoPlay && images.size() > 1) {
                handler.postDelayed(advance, DELAY_MILLIS);
            }
        }
        return this;
    }

    /** Stops turning pages and drops pending callbacks, so the banner holds no reference alive. */
    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
    }

    private void showPage(int position) {
        current = position;
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(position), imageView);
        }
    }
}
