/*
 * Declares the Activity-scoped injection points for custom views, built from ViewModule and
 * AppComponent. DaggerViewComponent implements this interface, so every overload here needs a
 * matching injector chain there.
 */
package cn.com.calvelor.www.di.component;

import android.app.Activity;

import cn.com.calvelor.www.di.ActivityScope;
import cn.com.calvelor.www.di.module.ViewModule;
import cn.com.calvelor.www.ui.account.views.VerifyCodeView;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;
import cn.com.calvelor.www.ui.hollobus.views.ReserveTicketDateDayView;
import cn.com.calvelor.www.ui.hollobus.views.ReserveTicketDateMonthlyView;
import cn.com.calvelor.www.ui.home.view.BannerView;
import cn.com.calvelor.www.ui.home.view.BottomBarView;
import cn.com.calvelor.www.ui.home.view.LineSearchView;
import cn.com.calvelor.www.ui.home.view.RecommendLineView;
import cn.com.calvelor.www.ui.home.view.TabBicycleView;
import cn.com.calvelor.www.ui.home.view.TabShuttleView;

import dagger.Component;

/**
 * Each overload below takes one view class. Its DaggerViewComponent method routes the view to a
 * BaseView injector tied to a single presenter type.
 */
@ActivityScope
@Component(modules = ViewModule.class, dependencies = AppComponent.class)
public interface ViewComponent {
    Activity getActivity();

    void inject(BannerView bannerView);

    void inject(RecommendLineView recommendLineView);

    void inject(TabShuttleView tabShuttleView);

    void inject(TabBicycleView tabBicycleView);

    void inject(LineSearchView lineSearchView);

    void inject(BottomBarView bottomBarView);

    void inject(ReserveTicketDateDayView reserveTicketDateDayView);

    void inject(ReserveTicketDateMonthlyView reserveTicketDateMonthlyView);

    void inject(CommonPaymentView commonPaymentView);

    void inject(VerifyCodeView verifyCodeView);
}
