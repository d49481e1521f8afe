/*
 * Wires presenters into custom views for one Activity. The Builder collects a ViewModule and an
 * AppComponent, and the private constructor runs initialize once, which links every provider and
 * member injector in dependency order. Data managers and helpers come from AppComponent through
 * small Factory adapters that reject null, and presenter factories are built from those adapters.
 * Each view's injector chain ends in a BaseView_MembersInjector fed by one presenter provider, so
 * the inject overloads only hand a view to a chain that is already built. No provider in this
 * class is wrapped in a cache, so any reuse of instances depends on the factories and on
 * AppComponent.
 */
package cn.com.calvelor.www.di.component;

import android.app.Activity;

import cn.com.calvelor.www.presenter.common.CommonPaymentPresenter;
import cn.com.calvelor.www.presenter.common.CommonPaymentPresenterFactory;
import cn.com.calvelor.www.presenter.common.HomeBottomBarPresenter;
import cn.com.calvelor.www.presenter.common.HomeBottomBarPresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateDayPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateDayPresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateMonthlyPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateMonthlyPresenterFactory;
import cn.com.calvelor.www.presenter.home.BannerPresenter;
import cn.com.calvelor.www.presenter.home.BannerPresenterFactory;
import cn.com.calvelor.www.presenter.home.BicyclePresenter;
import cn.com.calvelor.www.presenter.home.LinePresenter;
import cn.com.calvelor.www.presenter.home.LineSearchPresenter;
import cn.com.calvelor.www.presenter.home.LineSearchPresenterFactory;
import cn.com.calvelor.www.presenter.home.LinePresenterFactory;
import cn.com.calvelor.www.presenter.home.BicyclePresenterFactory;
import cn.com.calvelor.www.presenter.home.TabShuttlePresenter;
import cn.com.calvelor.www.presenter.home.TabShuttlePresenterFactory;
import cn.com.calvelor.www.presenter.account.VerifyCodePresenter;
import cn.com.calvelor.www.presenter.account.VerifyCodePresenterFactory;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.base.BaseView_MembersInjector;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.di.module.ViewModule;
import cn.com.calvelor.www.di.module.ViewModule_ProvideActivityFactory;
import cn.com.calvelor.www.ui.account.views.VerifyCodeView;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.ui.hollobus.views.ReserveTicketDateDayView;
import cn.com.calvelor.www.ui.hollobus.views.ReserveTicketDateMonthlyView;
import cn.com.calvelor.www.ui.home.view.BannerView;
import cn.com.calvelor.www.ui.home.view.BaseTabView;
import cn.com.calvelor.www.ui.home.view.BottomBarView;
import cn.com.calvelor.www.ui.home.view.LineSearchView;
import cn.com.calvelor.www.ui.home.view.RecommendLineView;
import cn.com.calvelor.www.ui.home.view.TabBicycleView;
import cn.com.calvelor.www.ui.home.view.TabShuttleView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements every ViewComponent method. Instances exist only through Builder.build, and
 * initialize sets every field once without reassigning it later.
 */
public final class DaggerViewComponent implements ViewComponent {
  /**
   * Built on builder.viewModule. It backs getActivity only and is passed to no presenter factory
   * here.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Read only by the banner presenter factory. Each get() asks AppComponent again rather than
   * keeping a result.
   */
  private Provider<HomeDataManager> homeDataManagerProvider;

  private Provider<BannerPresenter> bannerPresenterProvider;

  /**
   * This field and its numbered siblings up to 9 each pair BaseView with a different presenter
   * type, ten BaseView injectors in all. The suffix only keeps the names distinct.
   */
  private MembersInjector<BaseView<BannerPresenter>> baseViewMembersInjector;

  private MembersInjector<BannerView> bannerViewMembersInjector;

  /**
   * Used by three presenter factories (line, line search and home bottom bar), so a change in what
   * AppComponent returns for it reaches all three views.
   */
  private Provider<BusDataManager> busDataManagerProvider;

  private Provider<LinePresenter> linePresenterProvider;

  private MembersInjector<BaseView<LinePresenter>> baseViewMembersInjector1;

  private MembersInjector<RecommendLineView> recommendLineViewMembersInjector;

  /**
   * Shared by the tab-shuttle presenter and the home bottom bar presenter.
   */
  private Provider<ShuttleDataManager> shuttleDataManagerProvider;

  private Provider<TabShuttlePresenter> tabShuttlePresenterProvider;

  private MembersInjector<BaseView<TabShuttlePresenter>> baseViewMembersInjector2;

  /**
   * Middle link between TabShuttleView and baseViewMembersInjector2. It only forwards and injects
   * nothing itself.
   */
  private MembersInjector<BaseTabView<TabShuttlePresenter>> homeTabViewMembersInjector;

  private MembersInjector<TabShuttleView> tabShuttleViewMembersInjector;

  private Provider<BicycleDataManager> bicycleDataManagerProvider;

  /**
   * Both this and configDataManagerProvider are consumed only by the bicycle presenter factory.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<ConfigDataManager> configDataManagerProvider;

  private Provider<BicyclePresenter> bicyclePresenterProvider;

  private MembersInjector<BaseView<BicyclePresenter>> baseViewMembersInjector3;

  private MembersInjector<BaseTabView<BicyclePresenter>> homeTabViewMembersInjector1;

  private MembersInjector<TabBicycleView> tabBicycleViewMembersInjector;

  private Provider<LineSearchPresenter> lineSearchPresenterProvider;

  private MembersInjector<BaseView<LineSearchPresenter>> baseViewMembersInjector4;

  private MembersInjector<LineSearchView> lineSearchViewMembersInjector;

  private Provider<BadgeManager> badgeManagerProvider;

  private Provider<HomeBottomBarPresenter> homeBottomBarPresenterProvider;

  private MembersInjector<BaseView<HomeBottomBarPresenter>> baseViewMembersInjector5;

  private MembersInjector<BottomBarView> bottomBarViewMembersInjector;

  /**
   * The day and monthly reservation presenters take no provider from this component, only a no-op
   * members injector.
   */
  private Provider<ReserveTicketDateDayPresenter> reserveTicketDateDayPresenterProvider;

  private MembersInjector<BaseView<ReserveTicketDateDayPresenter>> baseViewMembersInjector6;

  private MembersInjector<ReserveTicketDateDayView> reserveTicketDateDayViewMembersInjector;

  private Provider<ReserveTicketDateMonthlyPresenter> reserveTicketDateMonthlyPresenterProvider;

  private MembersInjector<BaseView<ReserveTicketDateMonthlyPresenter>> baseViewMembersInjector7;

  private MembersInjector<ReserveTicketDateMonthlyView>
      reserveTicketDateMonthlyViewMembersInjector;

  /**
   * Consumed only by the common payment presenter factory.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<CommonPaymentPresenter> commonPaymentPresenterProvider;

  private MembersInjector<BaseView<CommonPaymentPresenter>> baseViewMembersInjector8;

  /**
   * Like the two tab views, CommonPaymentView gets a three-step chain: the view, then this
   * injector, then baseViewMembersInjector8.
   */
  private MembersInjector<PaymentMethodSelectView<CommonPaymentPresenter>>
      paymentMethodSelectViewMembersInjector;

  private MembersInjector<CommonPaymentView> commonPaymentViewMembersInjector;

  private Provider<AccountDataManager> accountDataManagerProvider;

  private Provider<VerifyCodePresenter> verifyCodePresenterProvider;

  private MembersInjector<BaseView<VerifyCodePresenter>> baseViewMembersInjector9;

  private MembersInjector<VerifyCodeView> verifyCodeViewMembersInjector;

  /**
   * The assert only runs when the JVM enables assertions. build always passes a non-null builder
   * after checking both of its inputs.
   */
  private DaggerViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh, empty Builder, and both viewModule and appComponent must be set on
   * it before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each field is read when the next create call runs. A provider must be
   * assigned before anything that consumes it, or the consumer would capture null. For example,
   * busDataManagerProvider is set before linePresenterProvider, lineSearchPresenterProvider and
   * homeBottomBarPresenterProvider all take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider = ViewModule_ProvideActivityFactory.create(builder.viewModule);
    this.homeDataManagerProvider =
        new Factory<HomeDataManager>() {
          // Copies appComponent out of the builder when the adapter is made. The adapter keeps
          // that AppComponent even if the builder is later given another.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HomeDataManager get() {
            HomeDataManager manager = appComponent.homeDataManager();
            // A null is reported only when get() runs, which build never triggers, so a missing
            // value from AppComponent first shows up when something asks this provider for it.
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    // The no-op members injector means this component injects no fields into the presenter.
    // homeDataManagerProvider is its only input from here.
    this.bannerPresenterProvider =
        BannerPresenterFactory.create(MembersInjectors.<BannerPresenter>noOp(), homeDataManagerProvider);
    // The no-op first argument means nothing is injected above BaseView. bannerPresenterProvider
    // is the one thing this injector draws on.
    this.baseViewMembersInjector =
        BaseView_MembersInjector.create(MembersInjectors.noOp(), bannerPresenterProvider);
    // delegatingTo only retypes the BaseView injector, so no field declared on BannerView itself
    // is injected. Anything a view needs from this component has to sit on BaseView.
    this.bannerViewMembersInjector = MembersInjectors.<BannerView>delegatingTo(baseViewMembersInjector);
    this.busDataManagerProvider =
        new Factory<BusDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BusDataManager get() {
            BusDataManager manager = appComponent.busDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    // The recommend-line view gets a LinePresenter.
    this.linePresenterProvider =
        LinePresenterFactory.create(MembersInjectors.<LinePresenter>noOp(), busDataManagerProvider);
    this.baseViewMembersInjector1 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), linePresenterProvider);
    this.recommendLineViewMembersInjector =
        MembersInjectors.<RecommendLineView>delegatingTo(baseViewMembersInjector1);
    this.shuttleDataManagerProvider =
        new Factory<ShuttleDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ShuttleDataManager get() {
            ShuttleDataManager manager = appComponent.shuttleDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    this.tabShuttlePresenterProvider =
        TabShuttlePresenterFactory.create(
            MembersInjectors.<TabShuttlePresenter>noOp(), shuttleDataManagerProvider);
    this.baseViewMembersInjector2 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), tabShuttlePresenterProvider);
    // Injecting a TabShuttleView passes through BaseTabView to baseViewMembersInjector2, which
    // draws on tabShuttlePresenterProvider.
    this.homeTabViewMembersInjector =
        MembersInjectors.<BaseTabView<TabShuttlePresenter>>delegatingTo(baseViewMembersInjector2);
    this.tabShuttleViewMembersInjector =
        MembersInjectors.<TabShuttleView>delegatingTo(homeTabViewMembersInjector);
    this.bicycleDataManagerProvider =
        new Factory<BicycleDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BicycleDataManager get() {
            BicycleDataManager manager = appComponent.bicycleDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    this.preferencesHelperProvider =
        new Factory<PreferencesHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesHelper get() {
            PreferencesHelper helper = appComponent.preferencesHelper();
            if (helper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return helper;
          }
        };
    this.configDataManagerProvider =
        new Factory<ConfigDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ConfigDataManager get() {
            ConfigDataManager manager = appComponent.configDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    // Takes three AppComponent-backed providers. Only the home bottom bar presenter also takes
    // more than one.
    this.bicyclePresenterProvider =
        BicyclePresenterFactory.create(
            MembersInjectors.<BicyclePresenter>noOp(),
            bicycleDataManagerProvider,
            preferencesHelperProvider,
            configDataManagerProvider);
    this.baseViewMembersInjector3 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), bicyclePresenterProvider);
    this.homeTabViewMembersInjector1 =
        MembersInjectors.<BaseTabView<BicyclePresenter>>delegatingTo(baseViewMembersInjector3);
    this.tabBicycleViewMembersInjector =
        MembersInjectors.<TabBicycleView>delegatingTo(homeTabViewMembersInjector1);
    // Reuses the same busDataManagerProvider adapter object as the line presenter, though every
    // get() still calls AppComponent anew.
    this.lineSearchPresenterProvider =
        LineSearchPresenterFactory.create(
            MembersInjectors.<LineSearchPresenter>noOp(), busDataManagerProvider);
    this.baseViewMembersInjector4 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), lineSearchPresenterProvider);
    this.lineSearchViewMembersInjector =
        MembersInjectors.<LineSearchView>delegatingTo(baseViewMembersInjector4);
    this.badgeManagerProvider =
        new Factory<BadgeManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BadgeManager get() {
            BadgeManager manager = appComponent.badgeManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    // Combines the bus and shuttle adapters made for earlier views, so both must already be
    // assigned at this point. badgeManagerProvider is the one new input.
    this.homeBottomBarPresenterProvider =
        HomeBottomBarPresenterFactory.create(
            MembersInjectors.<HomeBottomBarPresenter>noOp(),
            badgeManagerProvider,
            busDataManagerProvider,
            shuttleDataManagerProvider);
    this.baseViewMembersInjector5 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), homeBottomBarPresenterProvider);
    this.bottomBarViewMembersInjector =
        MembersInjectors.<BottomBarView>delegatingTo(baseViewMembersInjector5);
    // The factory receives no data provider, just a no-op injector.
    this.reserveTicketDateDayPresenterProvider =
        ReserveTicketDateDayPresenterFactory.create(
            MembersInjectors.<ReserveTicketDateDayPresenter>noOp());
    this.baseViewMembersInjector6 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(),
            reserveTicketDateDayPresenterProvider);
    this.reserveTicketDateDayViewMembersInjector =
        MembersInjectors.<ReserveTicketDateDayView>delegatingTo(baseViewMembersInjector6);
    this.reserveTicketDateMonthlyPresenterProvider =
        ReserveTicketDateMonthlyPresenterFactory.create(
            MembersInjectors.<ReserveTicketDateMonthlyPresenter>noOp());
    this.baseViewMembersInjector7 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(),
            reserveTicketDateMonthlyPresenterProvider);
    this.reserveTicketDateMonthlyViewMembersInjector =
        MembersInjectors.<ReserveTicketDateMonthlyView>delegatingTo(baseViewMembersInjector7);
    this.retrofitHelperProvider =
        new Factory<RetrofitHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RetrofitHelper get() {
            RetrofitHelper helper = appComponent.retrofitHelper();
            if (helper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return helper;
          }
        };
    this.commonPaymentPresenterProvider =
        CommonPaymentPresenterFactory.create(
            MembersInjectors.<CommonPaymentPresenter>noOp(), retrofitHelperProvider);
    this.baseViewMembersInjector8 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), commonPaymentPresenterProvider);
    // CommonPaymentView forwards to this PaymentMethodSelectView injector, which in turn forwards
    // to baseViewMembersInjector8.
    this.paymentMethodSelectViewMembersInjector =
        MembersInjectors.<PaymentMethodSelectView<CommonPaymentPresenter>>delegatingTo(
            baseViewMembersInjector8);
    this.commonPaymentViewMembersInjector =
        MembersInjectors.<CommonPaymentView>delegatingTo(paymentMethodSelectViewMembersInjector);
    this.accountDataManagerProvider =
        new Factory<AccountDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AccountDataManager get() {
            AccountDataManager manager = appComponent.accountDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };
    this.verifyCodePresenterProvider =
        VerifyCodePresenterFactory.create(
            MembersInjectors.<VerifyCodePresenter>noOp(), accountDataManagerProvider);
    this.baseViewMembersInjector9 =
        BaseView_MembersInjector.create(
            MembersInjectors.noOp(), verifyCodePresenterProvider);
    this.verifyCodeViewMembersInjector =
        MembersInjectors.<VerifyCodeView>delegatingTo(baseViewMembersInjector9);
  }

  /**
   * Calls get() on every request and passes the result through with no check here.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each overload is a single call into its prepared chain. Java picks the overload by the
   * argument's static type, so a view subclass passed as its parent type gets the parent's chain.
   */
  @Override
  public void inject(BannerView bannerView) {
    bannerViewMembersInjector.injectMembers(bannerView);
  }

  @Override
  public void inject(RecommendLineView recommendLineView) {
    recommendLineViewMembersInjector.injectMembers(recommendLineView);
  }

  @Override
  public void inject(TabShuttleView tabShuttleView) {
    tabShuttleViewMembersInjector.injectMembers(tabShuttleView);
  }

  @Override
  public void inject(TabBicycleView tabBicycleView) {
    tabBicycleViewMembersInjector.injectMembers(tabBicycleView);
  }

  @Override
  public void inject(LineSearchView lineSearchView) {
    lineSearchViewMembersInjector.injectMembers(lineSearchView);
  }

  @Override
  public void inject(BottomBarView bottomBarView) {
    bottomBarViewMembersInjector.injectMembers(bottomBarView);
  }

  @Override
  public void inject(ReserveTicketDateDayView reserveTicketDateDayView) {
    reserveTicketDateDayViewMembersInjector.injectMembers(reserveTicketDateDayView);
  }

  @Override
  public void inject(ReserveTicketDateMonthlyView reserveTicketDateMonthlyView) {
    reserveTicketDateMonthlyViewMembersInjector.injectMembers(reserveTicketDateMonthlyView);
  }

  @Override
  public void inject(CommonPaymentView commonPaymentView) {
    commonPaymentViewMembersInjector.injectMembers(commonPaymentView);
  }

  @Override
  public void inject(VerifyCodeView verifyCodeView) {
    verifyCodeViewMembersInjector.injectMembers(verifyCodeView);
  }

  /**
   * Setters can be called again to replace a value. build can run more than once, and each call
   * creates a new component from the current values.
   */
  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * viewModule is checked first, so when both are missing the error names viewModule. For
     * example, builder().viewModule(m).build() throws IllegalStateException with "appComponent
     * must be set".
     */
    public ViewComponent build() {
      if (viewModule == null) {
        throw new IllegalStateException("viewModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerViewComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException. An IllegalStateException from build
     * therefore means this setter was never called, not that it was called with null.
     */
    public Builder viewModule(ViewModule viewModule) {
      if (viewModule == null) {
        throw new NullPointerException("viewModule");
      }
      this.viewModule = viewModule;
      return this;
    }

    /**
     * Same null rule as viewModule. The value set here is what every AppComponent adapter in
     * initialize captures.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
