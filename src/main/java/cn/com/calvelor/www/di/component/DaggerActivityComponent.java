/*
 * Builds the activity-level dependency graph. A Builder collects an ActivityModule and an
 * AppComponent, the constructor wires providers and members injectors once, and each inject method
 * then fills the presenter field a screen inherits from BaseActivity. Shared services such as the
 * data managers, preferences, the database and the Retrofit helper are fetched from the
 * AppComponent on each request, and each presenter is assembled from those providers by its own
 * factory. Wiring runs in two passes, initialize then initializeRest, and the second pass reads
 * providers the first assigned, so that order must hold. Only the Activity provider is memoized
 * per component.
 */
package cn.com.calvelor.www.di.component;

import android.app.Activity;

import cn.com.calvelor.www.presenter.common.ImgSelectPresenter;
import cn.com.calvelor.www.presenter.common.ImgSelectPresenter_Factory;
import cn.com.calvelor.www.presenter.common.MapPoiSearchPresenter;
import cn.com.calvelor.www.presenter.common.MapPoiSearchPresenter_Factory;
import cn.com.calvelor.www.presenter.common.RealTimePositionPresenter;
import cn.com.calvelor.www.presenter.common.RealTimePositionPresenter_Factory;
import cn.com.calvelor.www.presenter.common.VectoringPagePresenter;
import cn.com.calvelor.www.presenter.common.VectoringPagePresenter_Factory;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleChargingPresenter;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleChargingPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleLockedPresenter;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleLockedPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleRepairPresenter;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleRepairPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleUnlockHandlePresenter;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleUnlockHandlePresenter_Factory;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeHandlePresenter;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeHandlePresenter_Factory;
import cn.com.calvelor.www.presenter.hollobus.BusLineMapPresenter;
import cn.com.calvelor.www.presenter.hollobus.BusLineMapPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobus.BusPaymentMethodPresenter;
import cn.com.calvelor.www.presenter.hollobus.BusPaymentMethodPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobus.BusQuickBuyTicketPresenter;
import cn.com.calvelor.www.presenter.hollobus.BusQuickBuyTicketPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobus.DisplaySearchLinePresenter;
import cn.com.calvelor.www.presenter.hollobus.DisplaySearchLinePresenter_Factory;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketPresenter_Factory;
import cn.com.calvelor.www.presenter.hollobus.SeatChoosePresenter;
import cn.com.calvelor.www.presenter.hollobus.SeatChoosePresenter_Factory;
import cn.com.calvelor.www.presenter.home.HomePresenter;
import cn.com.calvelor.www.presenter.home.HomePresenter_Factory;
import cn.com.calvelor.www.presenter.message.MessagePresenter;
import cn.com.calvelor.www.presenter.message.MessagePresenter_Factory;
import cn.com.calvelor.www.presenter.profile.CouponListPresenter;
import cn.com.calvelor.www.presenter.profile.NormenexChargePresenter;
import cn.com.calvelor.www.presenter.profile.NormenexChargePresenter_Factory;
import cn.com.calvelor.www.presenter.profile.CouponListPresenter_Factory;
import cn.com.calvelor.www.presenter.profile.ShareInvitePresenter;
import cn.com.calvelor.www.presenter.profile.ShareInvitePresenter_Factory;
import cn.com.calvelor.www.presenter.profile.TicketListPresenter;
import cn.com.calvelor.www.presenter.profile.TicketListPresenter_Factory;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleBuyPresenter;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleBuyPresenter_Factory;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleLineListPresenter;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleLineListPresenter_Factory;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.base.BaseActivity_MembersInjector;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager_Factory;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.di.module.ActivityModule;
import cn.com.calvelor.www.di.module.ActivityModule_ProvideActivityFactory;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements ActivityComponent by holding one Provider per dependency and one MembersInjector per
 * injectable type. Each field is assigned once during construction and never reassigned, so an
 * instance is fully usable as soon as Builder.build returns it.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in a ScopedProvider during initialize, so the first result from the module factory is
   * cached and getActivity hands back that same Activity for the lifetime of this component.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Like the other AppComponent-backed providers below, this one does no caching of its own: each
   * get() calls back into the AppComponent, so whether instances are shared is decided there, not
   * here.
   */
  private Provider<AccountDataManager> accountDataManagerProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<HomePresenter> homePresenterProvider;

  /**
   * Fills the presenter field that BaseActivity declares, for the HomePresenter variant. The
   * activity-specific injector on the next field only forwards to it, so injecting HomeTabActivity
   * sets just the inherited BaseActivity members.
   */
  private MembersInjector<BaseActivity<HomePresenter>> baseActivityMembersInjector;

  private MembersInjector<HomeTabActivity> homeTabActivityMembersInjector;

  private Provider<MapPoiSearchPresenter> mapPoiSearchPresenterProvider;

  private MembersInjector<BaseActivity<MapPoiSearchPresenter>> baseActivityMapPoiSearchInjector;

  private MembersInjector<PoiSearchActivity> poiSearchActivityMembersInjector;

  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<ImgSelectPresenter> imgSelectPresenterProvider;

  private MembersInjector<BaseActivity<ImgSelectPresenter>> baseActivityImgSelectInjector;

  private MembersInjector<ImgSelecterActivity> imgSelecterActivityMembersInjector;

  private Provider<VectoringPagePresenter> vectoringPagePresenterProvider;

  private MembersInjector<BaseActivity<VectoringPagePresenter>> baseActivityVectoringPageInjector;

  private MembersInjector<VectoringPageActivity> vectoringPageActivityMembersInjector;

  private Provider<BicycleDataManager> bicycleDataManagerProvider;

  private Provider<HomeDataManager> homeDataManagerProvider;

  private Provider<ConfigDataManager> configDataManagerProvider;

  private Provider<BadgeManager> badgeManagerProvider;

  private Provider<ScanCodeHandlePresenter> scanCodeHandlePresenterProvider;

  private MembersInjector<BaseActivity<ScanCodeHandlePresenter>> baseActivityScanCodeInjector;

  private MembersInjector<UnlockByBicycleIdActivity> unlockByBicycleIdActivityMembersInjector;

  private Provider<BicycleRepairPresenter> bicycleRepairPresenterProvider;

  private MembersInjector<BaseActivity<BicycleRepairPresenter>> baseActivityBicycleRepairInjector;

  private MembersInjector<BicycleRepairActivity> bicycleRepairActivityMembersInjector;

  private Provider<BicycleUnlockHandlePresenter> bicycleUnlockHandlePresenterProvider;

  private MembersInjector<BaseActivity<BicycleUnlockHandlePresenter>> baseActivityBicycleUnlockInjector;

  private MembersInjector<BicycleUnlockHandleActivity> bicycleUnlockHandleActivityMembersInjector;

  private Provider<BicycleChargingPresenter> bicycleChargingPresenterProvider;

  private MembersInjector<BaseActivity<BicycleChargingPresenter>> baseActivityBicycleChargingInjector;

  private MembersInjector<BicycleChargingActivity> bicycleChargingActivityMembersInjector;

  private Provider<BicycleLockedPresenter> bicycleLockedPresenterProvider;

  private MembersInjector<BaseActivity<BicycleLockedPresenter>> baseActivityBicycleLockedInjector;

  private MembersInjector<BicycleLockedActivity> bicycleLockedActivityMembersInjector;

  private Provider<ShuttleDataManager> shuttleDataManagerProvider;

  private Provider<ShuttleBuyPresenter> shuttleBuyPresenterProvider;

  private MembersInjector<BaseActivity<ShuttleBuyPresenter>> baseActivityShuttleBuyInjector;

  private MembersInjector<ShuttleBuyActivity> shuttleBuyActivityMembersInjector;

  /**
   * Points at the same BaseActivity<ShuttleBuyPresenter> injector as ShuttleBuyActivity, so
   * injecting the dialog fills it with a ShuttleBuyPresenter from shuttleBuyPresenterProvider.
   */
  private MembersInjector<ShuttleScanCodePayDialog> shuttleScanCodePayDialogMembersInjector;

  private Provider<ShuttleLineListPresenter> shuttleLineListPresenterProvider;

  private MembersInjector<BaseActivity<ShuttleLineListPresenter>> baseActivityShuttleLineListInjector;

  private MembersInjector<ShuttleLineListActivity> shuttleLineListActivityMembersInjector;

  private Provider<BusDataManager> busDataManagerProvider;

  private Provider<ReserveTicketPresenter> reserveTicketPresenterProvider;

  private MembersInjector<BaseActivity<ReserveTicketPresenter>> baseActivityReserveTicketInjector;

  private MembersInjector<ReserveTicketActivity> reserveTicketActivityMembersInjector;

  private Provider<SeatChoosePresenter> seatChoosePresenterProvider;

  private MembersInjector<BaseActivity<SeatChoosePresenter>> baseActivitySeatChooseInjector;

  private MembersInjector<SeatChooseActivity> seatChooseActivityMembersInjector;

  private Provider<BusLineMapPresenter> busLineMapPresenterProvider;

  private MembersInjector<BaseActivity<BusLineMapPresenter>> baseActivityBusLineMapInjector;

  private MembersInjector<BusLineMapActivity> busLineMapActivityMembersInjector;

  private Provider<DisplaySearchLinePresenter> displaySearchLinePresenterProvider;

  private MembersInjector<BaseActivity<DisplaySearchLinePresenter>> baseActivityDisplaySearchLineInjector;

  private MembersInjector<DisplaySearchLineActivity> displaySearchLineActivityMembersInjector;

  private Provider<BusPaymentMethodPresenter> busPaymentMethodPresenterProvider;

  private MembersInjector<BaseActivity<BusPaymentMethodPresenter>> baseActivityBusPaymentMethodInjector;

  private MembersInjector<BusPaymentMethodActivity> busPaymentMethodActivityMembersInjector;

  private Provider<RealTimePositionPresenter> realTimePositionPresenterProvider;

  private MembersInjector<BaseActivity<RealTimePositionPresenter>> baseActivityRealTimePositionInjector;

  private MembersInjector<RealTimePositionActivity> realTimePositionActivityMembersInjector;

  private Provider<BusQuickBuyTicketPresenter> busQuickBuyTicketPresenterProvider;

  private MembersInjector<BaseActivity<BusQuickBuyTicketPresenter>> baseActivityBusQuickBuyTicketInjector;

  private MembersInjector<BusQuickBuyTicketActivity> busQuickBuyTicketActivityMembersInjector;

  /**
   * Unlike the other data managers, this one is assembled inside this component from
   * retrofitHelperProvider and databaseHelperProvider instead of being fetched from the
   * AppComponent. It is declared before databaseHelperProvider but must be assigned after it.
   */
  private Provider<ProfileDataManager> profileDataManagerProvider;

  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<NormenexChargePresenter> normenexChargePresenterProvider;

  private MembersInjector<BaseActivity<NormenexChargePresenter>> baseActivityNormenexChargeInjector;

  private MembersInjector<NormenexRechargeActivity> normenexRechargeActivityMembersInjector;

  private Provider<TicketListPresenter> ticketListPresenterProvider;

  private MembersInjector<BaseActivity<TicketListPresenter>> baseActivityTicketListInjector;

  private MembersInjector<TicketListActivity> ticketListActivityMembersInjector;

  private Provider<CouponListPresenter> couponListPresenterProvider;

  private MembersInjector<BaseActivity<CouponListPresenter>> baseActivityNormenexCouponInjector;

  private MembersInjector<NormenexCouponListActivity> normenexCouponListActivityMembersInjector;

  private Provider<ShareInvitePresenter> shareInvitePresenterProvider;

  private MembersInjector<BaseActivity<ShareInvitePresenter>> baseActivityShareInviteInjector;

  private MembersInjector<ShareInviteActivity> shareInviteActivityMembersInjector;

  private Provider<MessagePresenter> messagePresenterProvider;

  private MembersInjector<BaseActivity<MessagePresenter>> baseActivityMessageInjector;

  private MembersInjector<MessageActivity> messageActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked both inputs; the
   * assert only fires when assertions are enabled. initialize must run before initializeRest
   * because the second pass hands fields set by the first, such as busDataManagerProvider and
   * baseActivityBusPaymentMethodInjector, to the factories and injectors it creates.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    initializeRest(builder);
  }

  /**
   * Returns a Builder with both inputs unset; callers must supply activityModule and appComponent
   * before build, or build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order. Each factory or injector receives provider objects as
   * arguments at creation time, so a provider must be assigned before anything that takes it, or
   * that consumer captures null and fails on first use. For example,
   * scanCodeHandlePresenterProvider needs the bicycle, home, config and badge providers, and all
   * four are created on the statements just before it.
   */
  private void initialize(final Builder builder) {
    // The module factory is created with the builder's ActivityModule and wrapped so the Activity
    // is produced once and then reused for each get() on this component.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Reads builder.appComponent once into a field when this factory is created, so a later change
    // to the Builder does not reach this component.
    this.accountDataManagerProvider = new Factory<AccountDataManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AccountDataManager get() {
        AccountDataManager manager = appComponent.accountDataManager();
        // A null from the AppComponent is rejected here with a NullPointerException when a
        // dependent is being built, rather than letting a presenter receive null; every
        // AppComponent-backed Factory in this class applies the same check.
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    this.preferencesHelperProvider = new Factory<PreferencesHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public PreferencesHelper get() {
        PreferencesHelper helper = appComponent.preferencesHelper();
        if (helper == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return helper;
      }
    };
    // The noOp injector means HomePresenter has nothing to fill after construction. The two
    // providers are passed in the order the factory's create method takes them. Nothing wraps this
    // factory, so this component does no presenter caching.
    this.homePresenterProvider = HomePresenter_Factory.create(
        MembersInjectors.<HomePresenter>noOp(), accountDataManagerProvider, preferencesHelperProvider);
    // The raw MembersInjector cast lets one no-op injector stand in for BaseActivity's supertype,
    // which has nothing to inject; the presenter provider is the only dependency this injector
    // supplies.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            homePresenterProvider);
    // Forwards injectMembers to the BaseActivity injector, so inject(HomeTabActivity) ends with
    // the inherited presenter field set from homePresenterProvider.
    this.homeTabActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);
    // Takes no other providers, so building this presenter touches neither the AppComponent nor
    // any data manager.
    this.mapPoiSearchPresenterProvider =
        MapPoiSearchPresenter_Factory.create(
            MembersInjectors.<MapPoiSearchPresenter>noOp());
    this.baseActivityMapPoiSearchInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            mapPoiSearchPresenterProvider);
    this.poiSearchActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMapPoiSearchInjector);
    // Shared by imgSelectPresenterProvider just below and by profileDataManagerProvider in
    // initializeRest, so it must stay in this first pass, ahead of both.
    this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RetrofitHelper get() {
        RetrofitHelper helper = appComponent.retrofitHelper();
        if (helper == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return helper;
      }
    };
    this.imgSelectPresenterProvider =
        ImgSelectPresenter_Factory.create(
            MembersInjectors.<ImgSelectPresenter>noOp(), retrofitHelperProvider);
    this.baseActivityImgSelectInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            imgSelectPresenterProvider);
    this.imgSelecterActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityImgSelectInjector);
    // Reuses preferencesHelperProvider, the same provider that HomePresenter and
    // ReserveTicketPresenter draw on.
    this.vectoringPagePresenterProvider =
        VectoringPagePresenter_Factory.create(
            MembersInjectors.<VectoringPagePresenter>noOp(), preferencesHelperProvider);
    this.baseActivityVectoringPageInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            vectoringPagePresenterProvider);
    this.vectoringPageActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityVectoringPageInjector);
    // The bicycle, home, config and badge providers are created before the bicycle presenters
    // because each of those presenter factories captures some of them; badgeManagerProvider is
    // also reused later by messagePresenterProvider in initializeRest.
    this.bicycleDataManagerProvider = new Factory<BicycleDataManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public BicycleDataManager get() {
        BicycleDataManager manager = appComponent.bicycleDataManager();
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    this.homeDataManagerProvider = new Factory<HomeDataManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HomeDataManager get() {
        HomeDataManager manager = appComponent.homeDataManager();
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    this.configDataManagerProvider = new Factory<ConfigDataManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ConfigDataManager get() {
        ConfigDataManager manager = appComponent.configDataManager();
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    this.badgeManagerProvider = new Factory<BadgeManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public BadgeManager get() {
        BadgeManager manager = appComponent.badgeManager();
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    // Draws on four AppComponent services, so building this presenter can cost four AppComponent
    // calls. Any one of them returning null aborts the injection with the NullPointerException
    // thrown by its Factory.
    this.scanCodeHandlePresenterProvider =
        ScanCodeHandlePresenter_Factory.create(
            MembersInjectors.<ScanCodeHandlePresenter>noOp(),
            bicycleDataManagerProvider,
            homeDataManagerProvider,
            configDataManagerProvider,
            badgeManagerProvider);
    this.baseActivityScanCodeInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            scanCodeHandlePresenterProvider);
    // UnlockByBicycleIdActivity receives its presenter from scanCodeHandlePresenterProvider
    // through this delegation.
    this.unlockByBicycleIdActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityScanCodeInjector);
    this.bicycleRepairPresenterProvider =
        BicycleRepairPresenter_Factory.create(
            MembersInjectors.<BicycleRepairPresenter>noOp(), bicycleDataManagerProvider);
    this.baseActivityBicycleRepairInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            bicycleRepairPresenterProvider);
    this.bicycleRepairActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBicycleRepairInjector);
    // Takes the bicycle and config providers, the same pair the charging presenter below uses.
    this.bicycleUnlockHandlePresenterProvider =
        BicycleUnlockHandlePresenter_Factory.create(
            MembersInjectors.<BicycleUnlockHandlePresenter>noOp(),
            bicycleDataManagerProvider,
            configDataManagerProvider);
    this.baseActivityBicycleUnlockInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            bicycleUnlockHandlePresenterProvider);
    this.bicycleUnlockHandleActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBicycleUnlockInjector);
    this.bicycleChargingPresenterProvider =
        BicycleChargingPresenter_Factory.create(
            MembersInjectors.<BicycleChargingPresenter>noOp(),
            bicycleDataManagerProvider,
            configDataManagerProvider);
    this.baseActivityBicycleChargingInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            bicycleChargingPresenterProvider);
    this.bicycleChargingActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBicycleChargingInjector);
    this.bicycleLockedPresenterProvider =
        BicycleLockedPresenter_Factory.create(
            MembersInjectors.<BicycleLockedPresenter>noOp(), bicycleDataManagerProvider);
    this.baseActivityBicycleLockedInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            bicycleLockedPresenterProvider);
    this.bicycleLockedActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBicycleLockedInjector);
    // Created before both shuttle presenters, and captured again by ticketListPresenterProvider in
    // initializeRest.
    this.shuttleDataManagerProvider = new Factory<ShuttleDataManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ShuttleDataManager get() {
        ShuttleDataManager manager = appComponent.shuttleDataManager();
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    this.shuttleBuyPresenterProvider =
        ShuttleBuyPresenter_Factory.create(
            MembersInjectors.<ShuttleBuyPresenter>noOp(), shuttleDataManagerProvider);
    this.baseActivityShuttleBuyInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            shuttleBuyPresenterProvider);
    this.shuttleBuyActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityShuttleBuyInjector);
    // Delegates to the ShuttleBuyActivity base injector instead of a dedicated one, so the dialog
    // and ShuttleBuyActivity both take their presenter from the same provider.
    this.shuttleScanCodePayDialogMembersInjector =
        MembersInjectors.delegatingTo(baseActivityShuttleBuyInjector);
    this.shuttleLineListPresenterProvider =
        ShuttleLineListPresenter_Factory.create(
            MembersInjectors.<ShuttleLineListPresenter>noOp(), shuttleDataManagerProvider);
    this.baseActivityShuttleLineListInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            shuttleLineListPresenterProvider);
    this.shuttleLineListActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityShuttleLineListInjector);
    // Feeds the reservation, seat, line-search and payment presenters in this pass and the
    // real-time position, quick-buy and ticket-list presenters in initializeRest, so it must be
    // assigned here in the first pass.
    this.busDataManagerProvider = new Factory<BusDataManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public BusDataManager get() {
        BusDataManager manager = appComponent.busDataManager();
        if (manager == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return manager;
      }
    };
    this.reserveTicketPresenterProvider =
        ReserveTicketPresenter_Factory.create(
            MembersInjectors.<ReserveTicketPresenter>noOp(),
            busDataManagerProvider,
            preferencesHelperProvider);
    this.baseActivityReserveTicketInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            reserveTicketPresenterProvider);
    this.reserveTicketActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityReserveTicketInjector);
    this.seatChoosePresenterProvider =
        SeatChoosePresenter_Factory.create(
            MembersInjectors.<SeatChoosePresenter>noOp(), busDataManagerProvider);
    this.baseActivitySeatChooseInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            seatChoosePresenterProvider);
    this.seatChooseActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivitySeatChooseInjector);
    // Like the POI search presenter, this one needs no provider beyond its no-op members injector.
    this.busLineMapPresenterProvider =
        BusLineMapPresenter_Factory.create(
            MembersInjectors.<BusLineMapPresenter>noOp());
    this.baseActivityBusLineMapInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            busLineMapPresenterProvider);
    this.busLineMapActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBusLineMapInjector);
    this.displaySearchLinePresenterProvider =
        DisplaySearchLinePresenter_Factory.create(
            MembersInjectors.<DisplaySearchLinePresenter>noOp(), busDataManagerProvider);
    this.baseActivityDisplaySearchLineInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            displaySearchLinePresenterProvider);
    this.displaySearchLineActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityDisplaySearchLineInjector);
    // The first pass ends after the payment base injector; the activity injector that forwards to
    // it is built first thing in initializeRest.
    this.busPaymentMethodPresenterProvider =
        BusPaymentMethodPresenter_Factory.create(
            MembersInjectors.<BusPaymentMethodPresenter>noOp(), busDataManagerProvider);
    this.baseActivityBusPaymentMethodInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            busPaymentMethodPresenterProvider);
  }

  /**
   * Continues the wiring begun in initialize and depends on its fields. Reading
   * baseActivityBusPaymentMethodInjector, busDataManagerProvider, retrofitHelperProvider,
   * shuttleDataManagerProvider or badgeManagerProvider before initialize assigned them would hand
   * null to the factories built here.
   */
  private void initializeRest(final Builder builder) {
    this.busPaymentMethodActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBusPaymentMethodInjector);
    this.realTimePositionPresenterProvider =
        RealTimePositionPresenter_Factory.create(
            MembersInjectors.<RealTimePositionPresenter>noOp(), busDataManagerProvider);
    this.baseActivityRealTimePositionInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            realTimePositionPresenterProvider);
    this.realTimePositionActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityRealTimePositionInjector);
    this.busQuickBuyTicketPresenterProvider =
        BusQuickBuyTicketPresenter_Factory.create(
            MembersInjectors.<BusQuickBuyTicketPresenter>noOp(), busDataManagerProvider);
    this.baseActivityBusQuickBuyTicketInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            busQuickBuyTicketPresenterProvider);
    this.busQuickBuyTicketActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityBusQuickBuyTicketInjector);
    // Must exist before profileDataManagerProvider is created on the next statement, even though
    // the field declarations list the two the other way round.
    this.databaseHelperProvider = new Factory<DatabaseHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DatabaseHelper get() {
        DatabaseHelper helper = appComponent.databaseHelper();
        if (helper == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return helper;
      }
    };
    // ProfileDataManager is built by its own factory from two AppComponent-backed providers.
    // Nothing in this component caches it, so whether presenters share one instance depends on
    // that factory.
    this.profileDataManagerProvider =
        ProfileDataManager_Factory.create(
            MembersInjectors.<ProfileDataManager>noOp(), retrofitHelperProvider, databaseHelperProvider);
    this.normenexChargePresenterProvider =
        NormenexChargePresenter_Factory.create(
            MembersInjectors.<NormenexChargePresenter>noOp(), profileDataManagerProvider);
    this.baseActivityNormenexChargeInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            normenexChargePresenterProvider);
    this.normenexRechargeActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityNormenexChargeInjector);
    // Combines three managers. Tracing inject(TicketListActivity): the activity injector forwards
    // to baseActivityTicketListInjector, which supplies the presenter from this provider. That
    // provider reads profileDataManagerProvider, which pulls retrofitHelper and databaseHelper
    // from the AppComponent, plus busDataManager and shuttleDataManager, so up to four
    // AppComponent calls feed one injection.
    this.ticketListPresenterProvider =
        TicketListPresenter_Factory.create(
            MembersInjectors.<TicketListPresenter>noOp(),
            profileDataManagerProvider,
            busDataManagerProvider,
            shuttleDataManagerProvider);
    this.baseActivityTicketListInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            ticketListPresenterProvider);
    this.ticketListActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityTicketListInjector);
    // This field's type parameter and the noOp injector's type must stay CouponListPresenter for
    // the BaseActivity injector to match NormenexCouponListActivity.
    this.couponListPresenterProvider =
        CouponListPresenter_Factory.create(
            MembersInjectors.<CouponListPresenter>noOp(), profileDataManagerProvider);
    this.baseActivityNormenexCouponInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            couponListPresenterProvider);
    this.normenexCouponListActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityNormenexCouponInjector);
    // Shares profileDataManagerProvider with the recharge, ticket-list and coupon-list presenters.
    this.shareInvitePresenterProvider =
        ShareInvitePresenter_Factory.create(
            MembersInjectors.<ShareInvitePresenter>noOp(), profileDataManagerProvider);
    this.baseActivityShareInviteInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            shareInvitePresenterProvider);
    this.shareInviteActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityShareInviteInjector);
    // Needs only badgeManagerProvider, which was set up in initialize for the scan-code presenter.
    this.messagePresenterProvider =
        MessagePresenter_Factory.create(
            MembersInjectors.<MessagePresenter>noOp(), badgeManagerProvider);
    this.baseActivityMessageInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            messagePresenterProvider);
    this.messageActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMessageInjector);
  }

  /**
   * Because of the ScopedProvider, repeated calls return the Activity produced on the first call
   * instead of asking the module again.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject overload forwards to the injector built for that exact type. Java picks the
   * overload by the argument's static type, so an object passed through a variable of another
   * listed type is injected as that type.
   */
  @Override
  public void inject(HomeTabActivity activity) {
    homeTabActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PoiSearchActivity activity) {
    poiSearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ImgSelecterActivity activity) {
    imgSelecterActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VectoringPageActivity activity) {
    vectoringPageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UnlockByBicycleIdActivity activity) {
    unlockByBicycleIdActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BicycleRepairActivity activity) {
    bicycleRepairActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BicycleUnlockHandleActivity activity) {
    bicycleUnlockHandleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BicycleChargingActivity activity) {
    bicycleChargingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BicycleLockedActivity activity) {
    bicycleLockedActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShuttleBuyActivity activity) {
    shuttleBuyActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Runs the same injector chain as ShuttleBuyActivity, so the dialog receives a
   * ShuttleBuyPresenter.
   */
  @Override
  public void inject(ShuttleScanCodePayDialog dialog) {
    shuttleScanCodePayDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(ShuttleLineListActivity activity) {
    shuttleLineListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReserveTicketActivity activity) {
    reserveTicketActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SeatChooseActivity activity) {
    seatChooseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BusLineMapActivity activity) {
    busLineMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DisplaySearchLineActivity activity) {
    displaySearchLineActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BusPaymentMethodActivity activity) {
    busPaymentMethodActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RealTimePositionActivity activity) {
    realTimePositionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BusQuickBuyTicketActivity activity) {
    busQuickBuyTicketActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NormenexRechargeActivity activity) {
    normenexRechargeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TicketListActivity activity) {
    ticketListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Resolves through couponListPresenterProvider, so NormenexCouponListActivity receives a
   * CouponListPresenter.
   */
  @Override
  public void inject(NormenexCouponListActivity activity) {
    normenexCouponListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShareInviteActivity activity) {
    shareInviteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MessageActivity activity) {
    messageActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs. Each setter can be called more than once, the last non-null
   * value wins, and each returns this for chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks activityModule first, then appComponent, and throws IllegalStateException naming the
     * first one missing. The same Builder can build more than once, and each call wires a new
     * component with its own Activity cache.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException carrying the argument name, so build's
     * IllegalStateException only reports a setter that was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Applies the same null rule as activityModule; this AppComponent is the source for every
     * service that the Factory providers fetch.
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
