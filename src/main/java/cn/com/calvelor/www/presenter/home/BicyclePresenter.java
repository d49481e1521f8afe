package cn.com.calvelor.www.presenter.home;

import android.content.Context;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.model.BicycleConfigBean;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.http.response.BicycleGetBicycleMapResponse;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.home.BicycleInfo;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBicycleDepositFragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Drives the bike tab: follows the user's position, loads the bikes around the map centre whenever
 * the map comes to rest, shows a picked bike with the walking line to it, and opens the deposit
 * page.
 */
public class BicyclePresenter extends RxPresenter<BicycleContract.BicycleView> implements BDLocationListener {

    private static final int WALK_LINE_COLOR = 0xFF3CB371;
    private static final int WALK_LINE_WIDTH = 8;

    private final BicycleDataManager bicycleDataManager;
    private final PreferencesHelper preferencesHelper;
    private final ConfigDataManager configDataManager;

    private boolean listening;
    private BDLocation location;
    private Subscription mapSubscription;
    /**
     * The bikes whose markers are on the map, matched to a tapped marker by position.
     */
    private List<BicycleInfoBean> bicycles = new ArrayList<>();

    @Inject
    public BicyclePresenter(BicycleDataManager bicycleDataManager, PreferencesHelper preferencesHelper,
                            ConfigDataManager configDataManager) {
        this.bicycleDataManager = bicycleDataManager;
        this.preferencesHelper = preferencesHelper;
        this.configDataManager = configDataManager;
    }

    /**
     * The tab attaches itself once more after its map is set up; the location listener is added
     * only once.
     */
    @Override
    public void attachView(Context context, BicycleContract.BicycleView view) {
        super.attachView(context, view);
        if (!listening) {
            listening = true;
            BaiduLocationHelper.getInstance().addListener(this);
        }
        BDLocation last = BaiduLocationHelper.getInstance().getLastLocation();
        if (last != null) {
            onReceiveLocation(last);
        }
    }

    @Override
    public void detachView() {
        if (listening) {
            listening = false;
            BaiduLocationHelper.getInstance().removeListener(this);
        }
        super.detachView();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        this.location = location;
        if (mView != null) {
            mView.onLocationChanged(location);
        }
    }

    public BicycleConfigBean getBicycleConfig() {
        return configDataManager.getBicycleConfig();
    }

    /**
     * 1 asks for the full help pages on the first visit, anything else for the short ones.
     */
    public int getHelpType() {
        BicycleConfigBean config = getBicycleConfig();
        return config != null ? config.getShowSpecialGuide() : 0;
    }

    /**
     * The deposit belongs to an account, so login opens first when nobody is signed in.
     */
    public void onDepositClick() {
        if (mContext == null) {
            return;
        }
        if (preferencesHelper.getStringValue(PreferencesHelper.ACCOUNT_SID) == null) {
            AccountActivity.startLogin(mContext, false);
        } else {
            ProfileUniversalActivity.start(mContext, NormenexBicycleDepositFragment.class.getName());
        }
    }

    /**
     * Loads the bikes around the new map centre; a request still running for an older centre is
     * dropped.
     */
    public void onMapCenterChanged(LatLng center) {
        if (center == null) {
            return;
        }
        if (mapSubscription != null) {
            mCompositeSubscription.remove(mapSubscription);
        }
        mapSubscription = bicycleDataManager.bicycleGetBicycleMap(center.longitude, center.latitude)
                .subscribe(new Action1<BicycleGetBicycleMapResponse>() {
                    @Override
                    public void call(BicycleGetBicycleMapResponse response) {
                        showBicycles(response.getBicycleInfos());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(mapSubscription);
    }

    private void showBicycles(List<BicycleInfoBean> list) {
        bicycles = new ArrayList<>();
        List<OverlayOptions> options = new ArrayList<>();
        if (list != null) {
            for (BicycleInfoBean bicycle : list) {
                if (bicycle.getLocation() == null) {
                    continue;
                }
                bicycles.add(bicycle);
                options.add(BaiduInitializer.createMarkerOptions(bicycle.getLocation().getLatLng(), R.mipmap.ic_bicycle));
            }
        }
        if (mView != null) {
            mView.setOverlayOptions(options);
        }
    }

    /**
     * A tapped bike is shown with its distance and the walking line from the user; the centre
     * marker stops following meanwhile. A tap on any other marker is ignored.
     */
    public void onMarkerClick(Marker marker) {
        if (mView == null || marker == null || marker.getPosition() == null) {
            return;
        }
        LatLng position = marker.getPosition();
        for (BicycleInfoBean bicycle : bicycles) {
            LatLng bikePosition = bicycle.getLocation().getLatLng();
            if (bikePosition.latitude == position.latitude && bikePosition.longitude == position.longitude) {
                LatLng from = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
                mView.setFollowLocation(false);
                mView.setBicycleInfo(new BicycleInfo(bicycle, from));
                if (from != null) {
                    List<LatLng> points = new ArrayList<>();
                    points.add(from);
                    points.add(bikePosition);
                    List<OverlayOptions> line = new ArrayList<>();
                    line.add(new PolylineOptions().points(points).color(WALK_LINE_COLOR).width(WALK_LINE_WIDTH));
                    mView.setLineOptions(line);
                }
                return;
            }
        }
    }
}
