/*
 * Loads one ride's track for the BicycleTrackContract view. A contract id goes to
 * ProfileDataManager.getBicycleTrack. The returned points go to showTrack, or an error text goes
 * to showError when the list is null or empty or the call fails. Each call starts its own request;
 * earlier ones are not cancelled.
 */
package cn.com.calvelor.www.presenter.profile;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.BicycleTrackResponse;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Fetches the recorded points of one bicycle ride (bicycle/track) for the track map.
 */
public class NormenexBicycleTrackPresenter extends RxPresenter<BicycleTrackContract.BicycleTrackView> implements BicycleTrackContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    public NormenexBicycleTrackPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    /**
     * 获取骑行轨迹
     */
    @Override
    public void loadTrack(String contractId) {
        // A null or empty id sends no request and tells the view nothing.
        if (TextUtils.isEmpty(contractId)) {
            return;
        }
        Subscription subscription = mProfileDataManager.getBicycleTrack(contractId)
                .subscribe(new Action1<BicycleTrackResponse>() {
                    @Override
                    public void call(BicycleTrackResponse response) {
                        // Checked before the response is read, so a detached view gets neither the
                        // track nor the empty-track message.
                        if (mView == null) {
                            return;
                        }
                        List<LocationBean> locations = response.getList();
                        // An empty or missing point list is reported through showError, so
                        // showTrack is only ever called with at least one point.
                        if (locations == null || locations.size() == 0) {
                            mView.showError("暂无该行程的轨迹");
                        } else {
                            mView.showTrack(locations);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // ApiException messages come from the server and are shown as is; any
                            // other throwable gets a fixed fallback text.
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "轨迹获取失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
