/*
 * Dagger component for activity-scoped injection. It depends on AppComponent, so the app-wide
 * objects AppComponent exposes can be injected here, and it adds ActivityModule's bindings under
 * ActivityScope. Each inject method fills the injectable members of one screen type, and
 * getActivity exposes the Activity binding. A new screen needs its own inject overload with its
 * exact type before it can be injected.
 */
package cn.com.calvelor.www.di.component;

import android.app.Activity;

import cn.com.calvelor.www.di.ActivityScope;
import cn.com.calvelor.www.di.module.ActivityModule;
import cn.com.calvelor.www.ui.common.activitys.ImgSelecterActivity;
import cn.com.calvelor.www.ui.common.activitys.PoiSearchActivity;
import cn.com.calvelor.www.ui.common.activitys.RealTimePositionActivity;
import cn.com.calvelor.www.ui.common.activitys.VectoringPageActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleChargingActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleRepairActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleUnlockHandleActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.UnlockByBicycleIdActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusLineMapActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusPaymentMethodActivity;
import cn.com.calvelor.www.ui.hollobus.activity.BusQuickBuyTicketActivity;
import cn.com.calvelor.www.ui.hollobus.activity.DisplaySearchLineActivity;
import cn.com.calvelor.www.ui.hollobus.activity.ReserveTicketActivity;
import cn.com.calvelor.www.ui.hollobus.activity.SeatChooseActivity;
import cn.com.calvelor.www.ui.home.activity.HomeTabActivity;
import cn.com.calvelor.www.ui.message.activity.MessageActivity;
import cn.com.calvelor.www.ui.profile.activity.NormenexCouponListActivity;
import cn.com.calvelor.www.ui.profile.activity.NormenexRechargeActivity;
import cn.com.calvelor.www.ui.profile.activity.ShareInviteActivity;
import cn.com.calvelor.www.ui.profile.activity.TicketListActivity;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleBuyActivity;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleLineListActivity;
import cn.com.calvelor.www.ui.shuttlebus.dialog.ShuttleScanCodePayDialog;

import dagger.Component;

/**
 * The component sees only AppComponent's provision methods, so any binding inside AppComponent's
 * module that is not exposed there is invisible here.
 */
@ActivityScope
@Component(dependencies = AppComponent.class,modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Exposes the Activity bound by ActivityModule, so code and components built on this one can
     * reach it.
     */
    Activity getActivity();

    /**
     * Overloads are chosen by the static type of the argument, so callers must pass the concrete
     * screen class, because no overload accepts a plain Activity.
     */
    void inject(ImgSelecterActivity targe);
    void inject(PoiSearchActivity target);
    void inject(RealTimePositionActivity target);
    void inject(VectoringPageActivity target);

    //bicycle
    void inject(BicycleChargingActivity targe);
    void inject(BicycleLockedActivity target);
    void inject(BicycleRepairActivity target);
    void inject(BicycleUnlockHandleActivity target);
    void inject(UnlockByBicycleIdActivity target);

    //bus
    void inject(BusLineMapActivity target);
    void inject(BusPaymentMethodActivity target);
    void inject(BusQuickBuyTicketActivity target);
    void inject(DisplaySearchLineActivity targe);
    void inject(ReserveTicketActivity targe);
    void inject(SeatChooseActivity target);

    //home
    void inject(HomeTabActivity target);
    void inject(MessageActivity target);

    //profile
    void inject(NormenexCouponListActivity target);
    void inject(NormenexRechargeActivity target);
    void inject(ShareInviteActivity target);
    void inject(TicketListActivity target);

    //shuttle
    void inject(ShuttleBuyActivity targe);
    void inject(ShuttleLineListActivity targe);
    /**
     * A dialog is injected through this same activity-level component, not a fragment-level one.
     */
    void inject(ShuttleScanCodePayDialog targe);

}
