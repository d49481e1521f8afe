/*
 * Serves the home screen's data by combining remote calls through the inherited mRetrofitHelper
 * with local storage through mDatabaseHelper. Each remote method uses the same pipeline: the
 * Retrofit call, then RxUtil's scheduler transformer, then RxUtil's handleResult, then sometimes a
 * map that converts or caches the result. Tab lists and tab adverts are written to the database
 * inside that map, so getHomeTabs later reads the last saved copy. Tab writes are subscribed to on
 * the spot and only log their outcome.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.HomeTabInfo;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.request.GetTabListRequest;
import cn.com.calvelor.www.http.response.GetBannerResponse;
import cn.com.calvelor.www.http.response.GetPayInfoResponse;
import cn.com.calvelor.www.http.response.GetTabResponse;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.RxUtil;
import cn.com.calvelor.www.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HomeDataManager extends BaseDataManager {
    @Inject
    public HomeDataManager(RetrofitHelper mRetrofitHelper, DatabaseHelper mDatabaseHelper) {
        super(mRetrofitHelper, mDatabaseHelper);
    }

    /**
     * The pay-info response is mapped by its type code: 1 emits the bus contract, 2 emits the
     * shuttle contract, and any other value shows a toast and emits null.
     */
    public Observable<DataResponse> buyTicket(String qrInfo) {
        return mRetrofitHelper.getPayInfo(qrInfo)

                .compose(RxUtil.rxSchedulerHelper())

                .compose(RxUtil.<GetPayInfoResponse>handleResult())

                .map(new Func1<GetPayInfoResponse, DataResponse>() {
                    @Override
                    public DataResponse call(GetPayInfoResponse response) {
                        DataResponse dataResponse = null;
                        if (response.getType() == 1) {
                            dataResponse = response.getBusContractResponse();
                        } else if (response.getType() == 2) {
                            dataResponse = response.getShuttleContract();
                        } else {
                            ToastUtil.shortShow("不可用的二维码!");
                        }
                        return dataResponse;
                    }
                });
    }

    /**
     * Unlike the tab and advert calls, the banner response is passed through without caching.
     */
    public Observable<GetBannerResponse> getBanner() {
        return mRetrofitHelper.getBanners()

                .compose(RxUtil.rxSchedulerHelper())

                .compose(RxUtil.<GetBannerResponse>handleResult());
    }

    /**
     * The caller's timestamp goes into the request, but the timestamp stored with the tabs comes
     * from the server's reply.
     */
    public Observable<HomeTabInfo> getTabList(long timestamp) {
        GetTabListRequest request = new GetTabListRequest(timestamp);
        return mRetrofitHelper.getTabList(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GetTabResponse>handleResult())
                .map(new Func1<GetTabResponse, HomeTabInfo>() {
                    @Override
                    public HomeTabInfo call(GetTabResponse response) {
                        HomeTabInfo homeTabInfo = null;
                        // A null response, or a missing or empty tab list, emits null, so nothing
                        // is saved and subscribers must accept a null item.
                        if (response != null) {
                            if (response.getTabBeanList() == null || response.getTabBeanList().size() == 0) {
                                return null;
                            }
                            homeTabInfo = new HomeTabInfo();
                            homeTabInfo.setTabs(response.getTabBeanList());
                            homeTabInfo.setTimestamp(response.getTimestamp());
                            // Every successful non-empty fetch overwrites the stored tabs; the
                            // save's outcome is only logged and never reaches this stream.
                            saveHomeTabs(homeTabInfo);
                        }
                        return homeTabInfo;
                    }
                });
    }

    /**
     * Emits the server's advert list after carrying over the locally saved displayed flags, or
     * emits the saved list when the server sends no adverts.
     */
    public Observable<AdvertInfo> getTabAdvertisement() {
        return mRetrofitHelper.getAdvertisement()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<AdvertInfo>handleResult())
                .map(new Func1<AdvertInfo, AdvertInfo>() {
                    @Override
                    public AdvertInfo call(AdvertInfo advertInfo) {
                        // The local copy is read first because it serves as both the merge source
                        // and the fallback result.
                        AdvertInfo advertInfoLocal = mDatabaseHelper.getTabAdvertInfo();

                        if (advertInfo != null && advertInfo.getAdverts() != null && advertInfo.getAdverts().size() != 0) {
                            if (advertInfoLocal != null && advertInfoLocal.getAdverts() != null && advertInfoLocal.getAdverts().size() != 0) {
                                List<AdvertInfo.Advert> advertsLocal = advertInfoLocal.getAdverts();
                                // Local adverts are indexed by tab title, and a later duplicate
                                // title replaces an earlier one. Example: local {A: img1,
                                // displayed} and remote {A: img1}, {B: img2} give A the local
                                // displayed flag, while B keeps the flag the server sent.
                                Map<String, AdvertInfo.Advert> maps = new HashMap<>();
                                for (AdvertInfo.Advert albumLocal : advertsLocal) {
                                    maps.put(albumLocal.getTabTitle(), albumLocal);
                                }
                                List<AdvertInfo.Advert> adverts = advertInfo.getAdverts();
                                for (AdvertInfo.Advert advert : adverts) {
                                    AdvertInfo.Advert advertLocal = maps.get(advert.getTabTitle());
                                    // The flag is carried over only when the image URL is
                                    // unchanged, so a new image under the same tab keeps the
                                    // server's flag.
                                    if (advertLocal != null && advertLocal.getImgUrl().equals(advert.getImgUrl())) {
                                        advert.setDisplayed(advertLocal.isDisplayed());
                                    }
                                }
                            }
                            // The merged remote list replaces the stored one before it is emitted.
                            mDatabaseHelper.setTabAdvertInfo(advertInfo);
                            return advertInfo;
                        }

                        // This may be null when nothing is stored locally either.
                        return advertInfoLocal;
                    }
                });

    }

    /**
     * Runs the database update on the io scheduler, then delivers its integer result on the
     * Android main thread and completes.
     */
    public Observable<Integer> updateAdvertInfo(final AdvertInfo advertInfo) {
        return Observable.create(
                new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mDatabaseHelper.updateTabAdvertInfo(advertInfo));
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 保存tab数据
     *
     * @param infos 要保存的数据
     */
    public void saveHomeTabs(HomeTabInfo infos) {
        // Only a null info or a null tab list is skipped; an empty list is still saved.
        if (infos == null || infos.getTabs() == null) {
            return;
        }
        // The subscription is not kept, so callers can neither cancel nor await the write, and an
        // error only prints a stack trace.
        mDatabaseHelper.setHomeTabInfoData(infos)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        logSaveResult(isSuccess);
                    }

                    private void logSaveResult(Boolean isSuccess) {
                        LogUtil.i(isSuccess ? "保存tab数据成功" : "保存tab数据失败");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        printError(throwable);
                    }

                    private void printError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新tab数据
     *
     * @param infos 要更新的数据
     */
    public void updateHomeTabs(HomeTabInfo infos) {
        // This uses the same guard and logging as saveHomeTabs but goes through the database
        // update path.
        if (infos == null || infos.getTabs() == null) {
            return;
        }
        mDatabaseHelper.updateHomeTabInfoData(infos)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        logUpdateResult(isSuccess);
                    }

                    private void logUpdateResult(Boolean isSuccess) {
                        LogUtil.i(isSuccess ? "更新tab数据成功" : "更新tab数据失败");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        printError(throwable);
                    }

                    private void printError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads only the tabs saved locally by getTabList or updateHomeTabs, with no network call.
     */
    public Observable<HomeTabInfo> getHomeTabs() {
        return mDatabaseHelper.getHomeTabInfoData();
    }
}
