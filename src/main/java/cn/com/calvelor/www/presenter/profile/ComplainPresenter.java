/*
 * Backs the complaint form along three separate paths. getComplainItems reads the reasons straight
 * from ConfigDataManager. loadData fetches the line list into mLines, and searchLines filters
 * mLines in memory, starting loadData while mLines is still null. submitComplain posts the form
 * through ProfileDataManager. The flags mLoading and mSubmitting allow at most one line fetch and
 * one submission at a time.
 */
package cn.com.calvelor.www.presenter.profile;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.data.model.ComplainItemBean;
import cn.com.calvelor.www.data.remote.ApiException;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The complaint form: the reasons come from the configuration, the line search runs over all
 * lines fetched once from the server, and the form goes to the complaint endpoint.
 */
public class ComplainPresenter extends RxPresenter<ComplainContract.ComplainView> implements ComplainContract.Presenter {

    private ProfileDataManager mProfileDataManager;
    private ConfigDataManager mConfigDataManager;

    /** All lines; null until loaded. */
    private List<BriefLineInfoBean> mLines;
    /**
     * True from the start of a line request until either callback runs.
     */
    private boolean mLoading = false;
    /**
     * True while a submission is in flight; cleared in both callbacks.
     */
    private boolean mSubmitting = false;

    public ComplainPresenter(ProfileDataManager profileDataManager, ConfigDataManager configDataManager) {
        this.mProfileDataManager = profileDataManager;
        this.mConfigDataManager = configDataManager;
    }

    @Override
    public List<ComplainItemBean> getComplainItems() {
        // Not cached here; each call asks ConfigDataManager again.
        return mConfigDataManager.getComplainItem();
    }

    /**
     * 获取所有线路，供线路搜索使用
     */
    @Override
    public void loadData() {
        // A call while loading is ignored, so repeated searches before the lines arrive start only
        // one request.
        if (mLoading) {
            return;
        }
        mLoading = true;
        Subscription subscription = mProfileDataManager.getBriefLines()
                .subscribe(new Action1<List<BriefLineInfoBean>>() {
                    @Override
                    public void call(List<BriefLineInfoBean> lines) {
                        mLoading = false;
                        // A null result is stored as an empty list, so mLines becomes non-null and
                        // searchLines stops triggering reloads.
                        mLines = lines == null ? new ArrayList<BriefLineInfoBean>() : lines;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // mLines keeps its old value, so if nothing had loaded yet, the next
                        // searchLines call starts a new fetch.
                        mLoading = false;
                        if (mView != null) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "线路获取失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 按线路编号或名称搜索（不区分大小写）；线路尚未加载时重新加载，本次返回空
     */
    @Override
    public List<BriefLineInfoBean> searchLines(String keyword) {
        List<BriefLineInfoBean> result = new ArrayList<>();
        if (mLines == null) {
            loadData();
            return result;
        }
        // A null or empty keyword gives an empty result, not every line.
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // Trimmed and upper-cased with the same default locale as the fields, so matching ignores
        // case. For example, a keyword of " k1 " becomes "K1" and matches the line code "k12".
        String key = keyword.trim().toUpperCase(Locale.getDefault());
        for (BriefLineInfoBean line : mLines) {
            // A null code or name counts as an empty string. If the keyword was only spaces, the
            // key is empty, and an empty key is contained in every string, so every line matches.
            String code = line.getLineCode() == null ? "" : line.getLineCode().toUpperCase(Locale.getDefault());
            String name = line.getLineName() == null ? "" : line.getLineName().toUpperCase(Locale.getDefault());
            if (code.contains(key) || name.contains(key)) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * 提交投诉
     */
    @Override
    public void submitComplain(BriefLineInfoBean line, String date, List<String> itemIds, String description,
                               String phone) {
        // While a submission is in flight, further calls do nothing until a callback clears the
        // flag.
        if (mSubmitting) {
            return;
        }
        mSubmitting = true;
        Subscription subscription = mProfileDataManager.postComplain(line, date, itemIds, description, phone)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        mSubmitting = false;
                        if (mView != null) {
                            mView.onSubmitSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag on failure lets the user submit again after the error
                        // is shown.
                        mSubmitting = false;
                        if (mView != null) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "投诉提交失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
