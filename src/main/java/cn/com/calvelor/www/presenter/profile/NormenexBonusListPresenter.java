/*
 * Presents the bonus-package list: attaching the view loads the first page, later calls fetch
 * further pages, and a chosen package is fetched so the view can share it. The paging state is
 * held in mTimestamp and mCursorId. Only onBonuses writes them, and loadBonuses reads them to
 * build each next-page request. Every subscription joins mCompositeSubscription, and each callback
 * checks mView so that a detached screen is not touched.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.BonusPackageBean;
import cn.com.calvelor.www.data.model.ShareBonusBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.GetBonusListResponse;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Loads the user's bonus packages page by page (the first page as soon as the screen attaches)
 * and fetches the package the user wants to share.
 * <p>
 * Paging: a fresh load sends timestamp 0, cursor 0 and is_next 0; the server answers with the
 * newest packages and a timestamp. The next page sends that timestamp, the cursor of the last
 * package received and is_next 1. An empty next page means there is no more.
 */
public class NormenexBonusListPresenter extends RxPresenter<BonusListContract.BonusListView> implements BonusListContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    /**
     * Timestamp from the last fresh load. Every next-page request reuses it until another fresh
     * load replaces it.
     */
    private long mTimestamp = 0;

    /**
     * Cursor of the last package received. It is still 0 when a fresh load returned nothing.
     */
    private long mCursorId = 0;

    public NormenexBonusListPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, BonusListContract.BonusListView view) {
        super.attachView(context, view);
        loadBonuses(0);
    }

    /**
     * 获取红包列表，0 为刷新第一页，1 为下一页
     */
    @Override
    public void loadBonuses(int type) {
        // Any type other than 1 counts as a fresh load, so a type of 2 behaves like 0.
        final boolean more = type == 1;
        long timestamp = more ? mTimestamp : 0;
        long cursorId = more ? mCursorId : 0;
        // The last argument is the is_next flag: 1 asks for the next page, 0 for a fresh load.
        Subscription subscription = mProfileDataManager.getBonusList(timestamp, cursorId, more ? 1 : 0)
                .subscribe(new Action1<GetBonusListResponse>() {
                    @Override
                    public void call(GetBonusListResponse response) {
                        onBonuses(response, more);
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    private void onBonuses(GetBonusListResponse response, boolean more) {
        List<ShareBonusBean> bonuses = response.getBonusList();
        if (!more) {
            // A fresh load resets the cursor, so if the first page is empty the next request goes
            // out with cursor 0.
            mTimestamp = response.getTimestamp();
            mCursorId = 0;
        }
        // Example: packages with cursors 31, 27 and 19 leave mCursorId at 19, the last one, and
        // the next page sends 19.
        if (bonuses != null && bonuses.size() > 0) {
            mCursorId = bonuses.get(bonuses.size() - 1).getCursorId();
        }
        // The paging state is updated before this check, so a response that arrives after detach
        // still advances the cursor.
        if (mView == null) {
            return;
        }
        if (!more) {
            // The adapter is refreshed first, so the first page replaces what was shown instead of
            // being appended to it.
            mView.refreshAdapter();
            mView.showBonuses(BonusListContract.BonusLoadType.EGetNewBonuses, bonuses);
        } else if (bonuses == null || bonuses.size() == 0) {
            mView.showBonuses(BonusListContract.BonusLoadType.EHasNoMoreBonuses, bonuses);
        } else {
            mView.showBonuses(BonusListContract.BonusLoadType.EGetMoreBonuses, bonuses);
        }
    }

    /**
     * 红包详情，拿到后交给页面分享
     */
    @Override
    public void loadBonusPackage(String packageId) {
        Subscription subscription = mProfileDataManager.getBonusPackage(packageId)
                .subscribe(new Action1<BonusPackageBean>() {
                    @Override
                    public void call(BonusPackageBean bonusPackage) {
                        if (mView == null) {
                            return;
                        }
                        // If the data manager returns no package, the user sees an error and
                        // nothing is shared.
                        if (bonusPackage == null) {
                            mView.showError("红包不存在或已失效");
                        } else {
                            mView.shareBonus(bonusPackage);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * Used by every request here. An ApiException shows its own message; any other failure shows a
     * fixed retry message.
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
