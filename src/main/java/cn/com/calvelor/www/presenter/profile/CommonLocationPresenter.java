/*
 * Keeps the common-address screen in step with the server through ProfileDataManager. Attaching
 * the view starts the list fetch. addLocation and chooseLocation each send one request and hand
 * the view only the bean the server returns. All three requests share one error handler, and each
 * success callback skips the view if it has detached.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.ApiException;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's common addresses: the list is fetched when the screen attaches, a place picked in the
 * POI search is added on the server, and a place chosen for deletion is deleted there; the screen
 * changes only after the server agreed.
 */
public class CommonLocationPresenter extends RxPresenter<CommonLocationContract.LocationView> implements CommonLocationContract.Presenter {

    /** The list type of the common-location sync (see ProfileDataManager.getCommonLocationList). */
    private static final int LOCATION_LIST_TYPE = 0;

    private ProfileDataManager mProfileDataManager;

    public CommonLocationPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, CommonLocationContract.LocationView view) {
        super.attachView(context, view);
        // The fetch starts after super.attachView, so the view is attached before the request goes
        // out; each attach fetches the list again.
        loadLocations();
    }

    /**
     * 获取常用地址列表
     */
    private void loadLocations() {
        Subscription subscription = mProfileDataManager.getCommonLocationList(LOCATION_LIST_TYPE)
                .subscribe(new Action1<List<CommonLocationBean>>() {
                    @Override
                    public void call(List<CommonLocationBean> locations) {
                        if (mView != null) {
                            // A null list becomes an empty one, so the screen always receives a
                            // list, possibly empty.
                            mView.showLocations(locations == null ? new ArrayList<CommonLocationBean>() : locations);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 添加常用地址
     */
    @Override
    public void addLocation(LocationBean location) {
        // A null location sends no request and leaves the screen unchanged.
        if (location == null) {
            return;
        }
        Subscription subscription = mProfileDataManager.addCommonLocation(location)
                .subscribe(new Action1<CommonLocationBean>() {
                    @Override
                    public void call(CommonLocationBean bean) {
                        if (mView != null) {
                            // The screen gets the bean the server returned, not the LocationBean
                            // passed in, so the new row carries the server's data.
                            mView.addLocation(bean);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 删除常用地址
     */
    @Override
    public void chooseLocation(CommonLocationBean bean) {
        // The row is not removed here; removal waits for the server's reply below.
        Subscription subscription = mProfileDataManager.deleteCommonLocation(bean)
                .subscribe(new Action1<CommonLocationBean>() {
                    @Override
                    public void call(CommonLocationBean deleted) {
                        if (mView != null) {
                            // The view removes the bean the server reports as deleted, so a failed
                            // delete leaves the list as it was and shows an error instead.
                            mView.removeLocation(deleted);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * An instance field initializer, so it is set during construction, before any of the methods
     * above can use it. ApiException messages are shown as given; anything else shows a generic
     * retry text.
     */
    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
