/*
 * Fills the riding screen from the bike configuration and sends return-problem reports for the
 * ride in progress. init needs the view attached: it stores the ride first and only then fills the
 * screen from ConfigDataManager. That screen content is the title bar mode, fee text, notes,
 * free-ride line and advert. onFreeTextClick and reportReturnProblem later read the stored ride,
 * so calling them before init behaves as if no ride were shown. A report goes through
 * BicycleDataManager with the last known Baidu location, and its subscription joins the
 * presenter's composite.
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.model.BicycleConfigBean;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.request.ReportRepairRequest;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleRepairActivity;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the riding screen from the bike configuration: the hourly fee, the notes, the free ride
 * for a bike reported broken right after unlocking, and the advert. During a ride it also sends
 * the problems met when returning the bike.
 */
public class BicycleChargingPresenter extends RxPresenter<BicycleChargingContract.View> implements BicycleChargingContract.Presenter {

    /**
     * The clickable word is used twice: inside the free-ride sentence and as the part
     * highlightFreeText marks. Sharing one constant keeps the highlight matching the sentence.
     */
    private static final String FREE_LINK_TEXT = "报修";

    private final BicycleDataManager bicycleDataManager;
    private final ConfigDataManager configDataManager;

    /**
     * The ride shown; null when the screen only shows the fee rules.
     */
    private BicycleInfoBean bicycleInfo;

    public BicycleChargingPresenter(BicycleDataManager bicycleDataManager, ConfigDataManager configDataManager) {
        this.bicycleDataManager = bicycleDataManager;
        this.configDataManager = configDataManager;
    }

    @Override
    public void init(BicycleInfoBean bicycleInfo) {
        // Stored before the view check, so a later click or report still knows the ride even when
        // no view was attached at init.
        this.bicycleInfo = bicycleInfo;
        if (mView == null) {
            return;
        }
        // Any non-null ride switches the title bar to the mode offering return problems.
        mView.setTitleBarMode(bicycleInfo != null);

        BicycleConfigBean config = configDataManager.getBicycleConfig();
        // Without a configuration, only the title bar mode is set and the free-ride row is hidden.
        // Fee text, notes and advert are left untouched.
        if (config == null) {
            mView.hideFreeContainer();
            return;
        }
        mView.setChargingType("按时计费");
        // The hourly price is formatted by PriceFormatUtils before it fills the %s slot of the fee
        // sentence.
        mView.setChargingContent(String.format("每小时%s元，不足1小时按1小时计算",
                PriceFormatUtils.formatPrice(config.getChargePerHour())));
        // Tips are joined one per line. An empty or missing list leaves the description unset.
        if (config.getTips() != null && config.getTips().size() != 0) {
            mView.setChargingDesc(TextUtils.join("\n", config.getTips()));
        }
        // report_duration is the time after unlocking in which a broken bike may be reported
        // and the ride is free.
        if (config.getReportDuration() > 0) {
            // For example, a report duration of 5 puts 5 into the sentence, and only the
            // FREE_LINK_TEXT part of it becomes clickable.
            mView.highlightFreeText("开锁后" + config.getReportDuration() + "分钟内发现车辆故障，请点击"
                    + FREE_LINK_TEXT + "，本次骑行免费", FREE_LINK_TEXT);
        } else {
            // A zero or negative duration offers no free ride, so the row is hidden.
            mView.hideFreeContainer();
        }
        // An empty or null advert URL leaves the advert unshown.
        if (!TextUtils.isEmpty(config.getAdUrl())) {
            mView.showAdvertisement(config.getAdUrl());
        }
    }

    /**
     * Opens the repair report, with the ridden bike already filled in.
     */
    @Override
    public void onFreeTextClick() {
        // Without a context no screen can be started, so the click is ignored.
        if (mContext == null) {
            return;
        }
        // A ride with an empty bike id opens the blank repair form, as the fee-rules-only screen
        // does.
        if (bicycleInfo != null && !TextUtils.isEmpty(bicycleInfo.getBicycleId())) {
            BicycleRepairActivity.startWithCode(mContext, bicycleInfo.getBicycleId());
        } else {
            BicycleRepairActivity.start(mContext);
        }
    }

    @Override
    public void reportReturnProblem(int reportType) {
        // Without a ride there is no bike id to report, so the user sees an error and no request
        // is sent.
        if (bicycleInfo == null) {
            if (mView != null) {
                mView.showError("当前没有进行中的骑行");
            }
            return;
        }
        // The request takes a list of types, and a single report sends a list with one element.
        List<Integer> types = new ArrayList<>();
        types.add(reportType);
        ReportRepairRequest request = new ReportRepairRequest();
        request.setBicycleId(bicycleInfo.getBicycleId());
        request.setReportType(types);
        // The location may be null when the helper has no fix yet. The request is sent anyway.
        request.setLocation(currentLocation());
        Subscription subscription = bicycleDataManager.reportRepair(request)
                .subscribe(new Action1<Integer>() {
                    // A null result, or any value other than 1, shows the submitted message
                    // instead of the ride-ended one.
                    @Override
                    public void call(Integer cancelMine) {
                        // cancel_mine 1: the server has ended this ride.
                        ToastUtil.shortShow(cancelMine != null && cancelMine == 1
                                ? "已为您结束本次骑行" : "已提交，我们会尽快处理");
                        // Only success hides the panel. A failure leaves it open.
                        if (mView != null) {
                            mView.hideReturnPanel();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // ApiException messages come from the server and are shown as they
                            // are. Any other failure gets a fixed message.
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "提交失败，请稍后再试");
                        }
                    }
                });
        // Kept in the composite, so unsubscribing the composite cancels a report still in flight.
        mCompositeSubscription.add(subscription);
    }

    private LocationBean currentLocation() {
        // Takes whatever location the shared helper last received, without waiting for a new fix.
        BDLocation location = BaiduLocationHelper.getInstance().getLastLocation();
        if (location == null) {
            return null;
        }
        LocationBean here = new LocationBean();
        here.setName(location.getAddrStr());
        here.setLat(location.getLatitude());
        here.setLng(location.getLongitude());
        return here;
    }
}
