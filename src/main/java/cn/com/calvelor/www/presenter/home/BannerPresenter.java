/*
 * Every attachView starts a banner request. A non-empty answer is stored, and its image URLs go to
 * the view in the same order, so a carousel position passed to onBannerClick indexes the stored
 * list. Failures are only printed, leaving whatever the carousel already showed.
 */
package cn.com.calvelor.www.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.model.BannerBean;
import cn.com.calvelor.www.http.response.GetBannerResponse;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the banners from the server when the carousel is built and opens a banner's page when it
 * is tapped.
 */
public class BannerPresenter extends RxPresenter<BannerContract.View2> {

    private final HomeDataManager homeDataManager;

    private List<BannerBean> banners = new ArrayList<>();

    @Inject
    public BannerPresenter(HomeDataManager homeDataManager) {
        this.homeDataManager = homeDataManager;
    }

    @Override
    public void attachView(Context context, BannerContract.View2 view) {
        super.attachView(context, view);
        // Runs after the base attach, so mView and mContext are set when the answer arrives; each
        // attach sends a fresh request.
        loadBanners();
    }

    private void loadBanners() {
        Subscription subscription = homeDataManager.getBanner()
                .subscribe(new Action1<GetBannerResponse>() {
                    @Override
                    public void call(GetBannerResponse response) {
                        showBanners(response.getBanners());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Nothing is shown on failure; the stack trace is only printed.
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * An empty list leaves the placeholder image in place.
     */
    private void showBanners(List<BannerBean> list) {
        if (mView == null || list == null || list.isEmpty()) {
            return;
        }
        // Replaced only by a non-empty list, so a later empty answer keeps the earlier banners
        // clickable.
        banners = list;
        List<String> urls = new ArrayList<>();
        for (BannerBean banner : list) {
            urls.add(banner.getImgUrl());
        }
        mView.showBanners(urls);
    }

    /**
     * Opens the tapped banner's page; a banner without a link only shows its image.
     */
    public void onBannerClick(int position) {
        // Out-of-range positions are ignored, including any position before the first load, when
        // the list is still empty.
        if (mContext == null || position < 0 || position >= banners.size()) {
            return;
        }
        BannerBean banner = banners.get(position);
        if (!TextUtils.isEmpty(banner.getUrl())) {
            WebViewActivity.openBanner(mContext, banner);
        }
    }
}
