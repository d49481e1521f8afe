/*
 * Connects screen fragments to their presenters, taking the activity from a FragmentModule and the
 * shared helpers and data managers from an AppComponent. A Builder collects both, build rejects a
 * missing one, and the private constructor runs initialize and then initialize1, which fill the
 * provider and injector fields in dependency order. Each data manager provider forwards to an
 * AppComponent accessor and throws on null. Presenter providers are built from those, and each
 * fragment's injector forwards to a BaseFragment injector that sets the presenter. The inject
 * methods just hand the fragment to its injector, and getActivity reads a scoped provider.
 */
package cn.com.calvelor.www.di.component;

import android.app.Activity;

import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.base.BaseFragment_MembersInjector;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.manager.MessageDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager_Factory;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.di.module.FragmentModule;
import cn.com.calvelor.www.di.module.FragmentModule_ProvideActivityFactory;
import cn.com.calvelor.www.presenter.account.AccountPresenter;
import cn.com.calvelor.www.presenter.account.AccountPresenterFactory;
import cn.com.calvelor.www.presenter.common.HomeBottomBarPresenter;
import cn.com.calvelor.www.presenter.common.HomeBottomBarPresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.BusLinePresenter;
import cn.com.calvelor.www.presenter.hollobus.BusLinePresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveFrequencyPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveFrequencyPresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveLineMapPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveLineMapPresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDatePresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDatePresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketLineInfoPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketLineInfoPresenterFactory;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketOtherPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketOtherPresenterFactory;
import cn.com.calvelor.www.presenter.home.ProfilePresenter;
import cn.com.calvelor.www.presenter.home.ProfilePresenterFactory;
import cn.com.calvelor.www.presenter.home.RidePresenter;
import cn.com.calvelor.www.presenter.home.RidePresenterFactory;
import cn.com.calvelor.www.presenter.message.NotificationPresenter;
import cn.com.calvelor.www.presenter.message.NotificationPresenterFactory;
import cn.com.calvelor.www.presenter.profile.CalendarPresenter;
import cn.com.calvelor.www.presenter.profile.CommonLocationPresenter;
import cn.com.calvelor.www.presenter.profile.CommonLocationPresenterFactory;
import cn.com.calvelor.www.presenter.profile.ComplainPresenter;
import cn.com.calvelor.www.presenter.profile.ComplainPresenterFactory;
import cn.com.calvelor.www.presenter.profile.DebugPresenter;
import cn.com.calvelor.www.presenter.profile.DebugPresenterFactory;
import cn.com.calvelor.www.presenter.profile.ExchangeCouponPresenter;
import cn.com.calvelor.www.presenter.profile.ExchangeCouponPresenterFactory;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleDepositPresenter;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleDepositPresenterFactory;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleHistoryPresenter;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleHistoryPresenterFactory;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleTrackPresenter;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleTrackPresenterFactory;
import cn.com.calvelor.www.presenter.profile.NormenexBillHistoryPresenter;
import cn.com.calvelor.www.presenter.profile.NormenexBillHistoryPresenterFactory;
import cn.com.calvelor.www.presenter.profile.NormenexBonusListPresenter;
import cn.com.calvelor.www.presenter.profile.NormenexBonusListPresenterFactory;
import cn.com.calvelor.www.presenter.profile.ProfileEditPresenter;
import cn.com.calvelor.www.presenter.profile.ProfileEditPresenterFactory;
import cn.com.calvelor.www.presenter.profile.ReviewContractPresenter;
import cn.com.calvelor.www.presenter.profile.ReviewContractPresenterFactory;
import cn.com.calvelor.www.presenter.profile.SettingPresenter;
import cn.com.calvelor.www.presenter.profile.SettingPresenterFactory;
import cn.com.calvelor.www.presenter.profile.CalendarPresenterFactory;
import cn.com.calvelor.www.presenter.profile.TicketDetailPresenter;
import cn.com.calvelor.www.presenter.profile.TicketDetailPresenterFactory;
import cn.com.calvelor.www.presenter.profile.VerifyCompanyPresenter;
import cn.com.calvelor.www.presenter.profile.VerifyCompanyPresenterFactory;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttlePayPresenter;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttlePayPresenterFactory;
import cn.com.calvelor.www.ui.account.fragment.ForgetPasswordFragment;
import cn.com.calvelor.www.ui.account.fragment.LoginFragment;
import cn.com.calvelor.www.ui.account.fragment.RegisterFragment;
import cn.com.calvelor.www.ui.account.fragment.ResetPasswordFragment;
import cn.com.calvelor.www.ui.common.fragments.BottomBarFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.BusLineFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveFrequencyFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveLineMapFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveTicketDateFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveTicketLineInfoFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveTicketOtherFragment;
import cn.com.calvelor.www.ui.home.fragment.ProfileFragment;
import cn.com.calvelor.www.ui.home.fragment.RidePageFragment;
import cn.com.calvelor.www.ui.message.fragment.NotificationFragment;
import cn.com.calvelor.www.ui.profile.fragment.CommonLocationFragment;
import cn.com.calvelor.www.ui.profile.fragment.ComplainFragment;
import cn.com.calvelor.www.ui.profile.fragment.DebugFragment;
import cn.com.calvelor.www.ui.profile.fragment.ExchangeCouponFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBicycleDepositFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBicycleHistoryFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBicycleTrackFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBillHistoryFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBonusListFragment;
import cn.com.calvelor.www.ui.profile.fragment.ProfileEditFragment;
import cn.com.calvelor.www.ui.profile.fragment.ReviewContractFragment;
import cn.com.calvelor.www.ui.profile.fragment.SettingFragment;
import cn.com.calvelor.www.ui.profile.fragment.TicketDetailFragment;
import cn.com.calvelor.www.ui.profile.fragment.TicketListCalendarFragment;
import cn.com.calvelor.www.ui.profile.fragment.VerifyCompanyFragment;
import cn.com.calvelor.www.ui.shuttlebus.fragment.ShuttlePayFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private. Every provider and
 * injector is an instance field, so two components built from the same builder share no wiring of
 * their own. Only the activity binding is cached per component.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * This is the only binding wrapped in a ScopedProvider, so getActivity returns the same Activity
   * object for the lifetime of this component instance.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Read by two presenter providers, the Ride one and the BusLine one. Each call to get asks the
   * AppComponent again.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Shared by four presenter providers: Ride, Profile, HomeBottomBar and VerifyCompany. It must be
   * assigned before any of them is created.
   */
  private Provider<BadgeManager> badgeManagerProvider;

  /**
   * Feeds only the Ride presenter provider.
   */
  private Provider<HomeDataManager> homeDataManagerProvider;

  private Provider<RidePresenter> ridePresenterProvider;

  /**
   * Each presenter type has a BaseFragment injector like this one, paired with a fragment injector
   * in the next field. This one does the real work, setting the presenter member that BaseFragment
   * declares.
   */
  private MembersInjector<BaseFragment<RidePresenter>> rideBaseFragmentMembersInjector;

  /**
   * This holds the same injector as the field above, retyped for RidePageFragment. Members
   * declared on RidePageFragment itself therefore get nothing from it.
   */
  private MembersInjector<RidePageFragment> ridePageFragmentMembersInjector;

  /**
   * The most widely shared AppComponent binding in this component, read by seven presenter
   * providers: Profile, VerifyCompany, Setting, Account, NormenexBicycleDeposit, Debug and
   * ProfileEdit.
   */
  private Provider<AccountDataManager> accountDataManagerProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<BaseFragment<ProfilePresenter>> profileBaseFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  /**
   * Shared by four presenter providers: HomeBottomBar, BusLine, ReserveTicketOther and
   * ReserveLineMap.
   */
  private Provider<BusDataManager> busDataManagerProvider;

  /**
   * Feeds only the HomeBottomBar presenter provider.
   */
  private Provider<ShuttleDataManager> shuttleDataManagerProvider;

  private Provider<HomeBottomBarPresenter> homeBottomBarPresenterProvider;

  private MembersInjector<BaseFragment<HomeBottomBarPresenter>>
      homeBottomBarBaseFragmentMembersInjector;

  private MembersInjector<BottomBarFragment> bottomBarFragmentMembersInjector;

  private Provider<BusLinePresenter> busLinePresenterProvider;

  private MembersInjector<BaseFragment<BusLinePresenter>> busLineBaseFragmentMembersInjector;

  private MembersInjector<BusLineFragment> busLineFragmentMembersInjector;

  private Provider<ReserveTicketOtherPresenter> reserveTicketOtherPresenterProvider;

  private MembersInjector<BaseFragment<ReserveTicketOtherPresenter>>
      reserveTicketOtherBaseFragmentMembersInjector;

  private MembersInjector<ReserveTicketOtherFragment> reserveTicketOtherFragmentMembersInjector;

  private Provider<ReserveTicketLineInfoPresenter> reserveTicketLineInfoPresenterProvider;

  private MembersInjector<BaseFragment<ReserveTicketLineInfoPresenter>>
      reserveTicketLineInfoBaseFragmentMembersInjector;

  private MembersInjector<ReserveTicketLineInfoFragment>
      reserveTicketLineInfoFragmentMembersInjector;

  private Provider<ReserveTicketDatePresenter> reserveTicketDatePresenterProvider;

  private MembersInjector<BaseFragment<ReserveTicketDatePresenter>>
      reserveTicketDateBaseFragmentMembersInjector;

  private MembersInjector<ReserveTicketDateFragment> reserveTicketDateFragmentMembersInjector;

  private Provider<ReserveFrequencyPresenter> reserveFrequencyPresenterProvider;

  private MembersInjector<BaseFragment<ReserveFrequencyPresenter>>
      reserveFrequencyBaseFragmentMembersInjector;

  private MembersInjector<ReserveFrequencyFragment> reserveFrequencyFragmentMembersInjector;

  private Provider<ReserveLineMapPresenter> reserveLineMapPresenterProvider;

  private MembersInjector<BaseFragment<ReserveLineMapPresenter>>
      reserveLineMapBaseFragmentMembersInjector;

  private MembersInjector<ReserveLineMapFragment> reserveLineMapFragmentMembersInjector;

  private Provider<ShuttlePayPresenter> shuttlePayPresenterProvider;

  private MembersInjector<BaseFragment<ShuttlePayPresenter>> shuttlePayBaseFragmentMembersInjector;

  private MembersInjector<ShuttlePayFragment> shuttlePayFragmentMembersInjector;

  private Provider<AccountPresenter> accountPresenterProvider;

  /**
   * One injector serves four fragments (login, register, forget password and reset password),
   * since all four share BaseFragment<AccountPresenter>.
   */
  private MembersInjector<BaseFragment<AccountPresenter>> accountBaseFragmentMembersInjector;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;

  private MembersInjector<ForgetPasswordFragment> forgetPasswordFragmentMembersInjector;

  private MembersInjector<ResetPasswordFragment> resetPasswordFragmentMembersInjector;

  /**
   * This and the database helper provider below are used only to build the ProfileDataManager
   * provider. No presenter receives them directly.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * Unlike the other data managers, this one is assembled here and not fetched from the
   * AppComponent. It feeds eleven presenter providers, more than any other provider here.
   */
  private Provider<ProfileDataManager> profileDataManagerProvider;

  private Provider<NormenexBillHistoryPresenter> normenexBillHistoryPresenterProvider;

  private MembersInjector<BaseFragment<NormenexBillHistoryPresenter>>
      normenexBillHistoryBaseFragmentMembersInjector;

  private MembersInjector<NormenexBillHistoryFragment> normenexBillHistoryFragmentMembersInjector;

  private Provider<NormenexBicycleHistoryPresenter> normenexBicycleHistoryPresenterProvider;

  private MembersInjector<BaseFragment<NormenexBicycleHistoryPresenter>>
      normenexBicycleHistoryBaseFragmentMembersInjector;

  private MembersInjector<NormenexBicycleHistoryFragment> normenexBicycleHistoryFragmentMembersInjector;

  private Provider<NormenexBicycleTrackPresenter> normenexBicycleTrackPresenterProvider;

  private MembersInjector<BaseFragment<NormenexBicycleTrackPresenter>>
      normenexBicycleTrackBaseFragmentMembersInjector;

  private MembersInjector<NormenexBicycleTrackFragment> normenexBicycleTrackFragmentMembersInjector;

  private Provider<NormenexBonusListPresenter> normenexBonusListPresenterProvider;

  private MembersInjector<BaseFragment<NormenexBonusListPresenter>>
      normenexBonusListBaseFragmentMembersInjector;

  private MembersInjector<NormenexBonusListFragment> normenexBonusListFragmentMembersInjector;

  private Provider<VerifyCompanyPresenter> verifyCompanyPresenterProvider;

  private MembersInjector<BaseFragment<VerifyCompanyPresenter>>
      verifyCompanyBaseFragmentMembersInjector;

  private MembersInjector<VerifyCompanyFragment> verifyCompanyFragmentMembersInjector;

  private Provider<SettingPresenter> settingPresenterProvider;

  private MembersInjector<BaseFragment<SettingPresenter>> settingBaseFragmentMembersInjector;

  private MembersInjector<SettingFragment> settingFragmentMembersInjector;

  /**
   * Assigned in initialize1 and read by three presenter providers: NormenexBicycleDeposit,
   * Complain and ReviewContract.
   */
  private Provider<ConfigDataManager> configDataManagerProvider;

  private Provider<NormenexBicycleDepositPresenter> normenexBicycleDepositPresenterProvider;

  private MembersInjector<BaseFragment<NormenexBicycleDepositPresenter>>
      normenexBicycleDepositBaseFragmentMembersInjector;

  private MembersInjector<NormenexBicycleDepositFragment> normenexBicycleDepositFragmentMembersInjector;

  private Provider<CommonLocationPresenter> commonLocationPresenterProvider;

  private MembersInjector<BaseFragment<CommonLocationPresenter>>
      commonLocationBaseFragmentMembersInjector;

  private MembersInjector<CommonLocationFragment> commonLocationFragmentMembersInjector;

  private Provider<TicketDetailPresenter> ticketDetailPresenterProvider;

  private MembersInjector<BaseFragment<TicketDetailPresenter>>
      ticketDetailBaseFragmentMembersInjector;

  private MembersInjector<TicketDetailFragment> ticketDetailFragmentMembersInjector;

  private Provider<CalendarPresenter> calendarPresenterProvider;

  /**
   * Its name does not follow the presenter's name. It pairs CalendarPresenter with
   * TicketListCalendarFragment.
   */
  private MembersInjector<BaseFragment<CalendarPresenter>> ticketCalendarBaseFragmentMembersInjector;

  private MembersInjector<TicketListCalendarFragment> ticketListCalendarFragmentMembersInjector;

  private Provider<ComplainPresenter> complainPresenterProvider;

  private MembersInjector<BaseFragment<ComplainPresenter>> complainBaseFragmentMembersInjector;

  private MembersInjector<ComplainFragment> complainFragmentMembersInjector;

  private Provider<ReviewContractPresenter> reviewContractPresenterProvider;

  private MembersInjector<BaseFragment<ReviewContractPresenter>>
      reviewContractBaseFragmentMembersInjector;

  private MembersInjector<ReviewContractFragment> reviewContractFragmentMembersInjector;

  private Provider<DebugPresenter> debugPresenterProvider;

  private MembersInjector<BaseFragment<DebugPresenter>> debugBaseFragmentMembersInjector;

  private MembersInjector<DebugFragment> debugFragmentMembersInjector;

  private Provider<ExchangeCouponPresenter> exchangeCouponPresenterProvider;

  private MembersInjector<BaseFragment<ExchangeCouponPresenter>>
      exchangeCouponBaseFragmentMembersInjector;

  private MembersInjector<ExchangeCouponFragment> exchangeCouponFragmentMembersInjector;

  private Provider<ProfileEditPresenter> profileEditPresenterProvider;

  private MembersInjector<BaseFragment<ProfileEditPresenter>>
      profileEditBaseFragmentMembersInjector;

  private MembersInjector<ProfileEditFragment> profileEditFragmentMembersInjector;

  /**
   * Feeds only the Notification presenter provider.
   */
  private Provider<MessageDataManager> messageDataManagerProvider;

  private Provider<NotificationPresenter> notificationPresenterProvider;

  private MembersInjector<BaseFragment<NotificationPresenter>>
      notificationBaseFragmentMembersInjector;

  private MembersInjector<NotificationFragment> notificationFragmentMembersInjector;

  /**
   * Construction does all the wiring at once, so a finished component has every field non-null.
   * Lookups through the AppComponent are deferred until some provider's get runs.
   */
  private DaggerFragmentComponent(Builder builder) {
    // This assert runs only when assertions are enabled. In practice build always passes its own
    // builder here.
    assert builder != null;
    // This call must come first. initialize1 passes along fields that only initialize assigns,
    // such as the setting presenter provider and the account and profile data manager providers.
    // Reversing the two calls would hand those factories null.
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Returns a new builder with neither input set. Callers must supply both fragmentModule and
   * appComponent before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * This is the first half of the wiring. Every create call reads the provider fields as they
   * stand at that moment, so a field must be assigned above the line that passes it. Moving an
   * assignment lower would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The first get goes through the module's activity factory using the builder's FragmentModule.
    // Later calls on this component return the cached result.
    this.provideActivityProvider =
        ScopedProvider.create(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Every AppComponent-backed provider in this class follows this shape: an anonymous Factory
    // whose get forwards to one AppComponent accessor on each call, with no caching here. Whether
    // repeated calls return the same object is decided by the AppComponent.
    this.preferencesHelperProvider =
        new Factory<PreferencesHelper>() {
          // The app component is copied into a final field when this provider is created. Later
          // changes to the builder do not affect a component that has already been built.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesHelper get() {
            PreferencesHelper helper = appComponent.preferencesHelper();
            // A null from the accessor becomes a NullPointerException at the time of injection,
            // not when build runs. For example, inject(ProfileFragment) would fail if the app
            // component had no badge manager.
            if (helper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return helper;
          }
        };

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

    this.homeDataManagerProvider =
        new Factory<HomeDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HomeDataManager get() {
            HomeDataManager manager = appComponent.homeDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };

    // The no-op injector means the presenter's own members receive nothing after construction. The
    // three providers must already be assigned and must appear in the order the factory expects,
    // here preferences, badge and home.
    this.ridePresenterProvider =
        RidePresenterFactory.create(
            MembersInjectors.<RidePresenter>noOp(),
            preferencesHelperProvider,
            badgeManagerProvider,
            homeDataManagerProvider);

    // The no-op argument stands for the supertypes of BaseFragment, so injection stops at
    // BaseFragment's presenter, taken from the Ride presenter provider.
    this.rideBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<RidePresenter>>noOp(), ridePresenterProvider);

    // delegatingTo reuses the BaseFragment injector under the RidePageFragment type. Every
    // inject(RidePageFragment) call therefore goes straight through
    // rideBaseFragmentMembersInjector.
    this.ridePageFragmentMembersInjector =
        MembersInjectors.delegatingTo(rideBaseFragmentMembersInjector);

    // This must be assigned before the Profile presenter provider just below, which is the first
    // to read it. Six more presenter providers read it later, including some in initialize1.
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

    // Both inputs are already set at this point, badge manager above and account data manager just
    // above. Swapping this block with the account data manager block would pass null into the
    // factory.
    this.profilePresenterProvider =
        ProfilePresenterFactory.create(
            MembersInjectors.<ProfilePresenter>noOp(),
            badgeManagerProvider,
            accountDataManagerProvider);

    this.profileBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ProfilePresenter>>noOp(),
            profilePresenterProvider);

    this.profileFragmentMembersInjector =
        MembersInjectors.delegatingTo(profileBaseFragmentMembersInjector);

    // This is assigned here because the HomeBottomBar presenter provider below needs it. The same
    // provider object is reused for BusLine, ReserveTicketOther and ReserveLineMap.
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

    // Read only by the HomeBottomBar presenter provider that follows.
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

    // Needs three providers: badge, bus and shuttle. Each is assigned above this point.
    this.homeBottomBarPresenterProvider =
        HomeBottomBarPresenterFactory.create(
            MembersInjectors.<HomeBottomBarPresenter>noOp(),
            badgeManagerProvider,
            busDataManagerProvider,
            shuttleDataManagerProvider);

    this.homeBottomBarBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<HomeBottomBarPresenter>>noOp(),
            homeBottomBarPresenterProvider);

    this.bottomBarFragmentMembersInjector =
        MembersInjectors.delegatingTo(homeBottomBarBaseFragmentMembersInjector);

    // Reuses the preferences provider first given to the Ride presenter, together with the bus
    // provider, in that argument order.
    this.busLinePresenterProvider =
        BusLinePresenterFactory.create(
            MembersInjectors.<BusLinePresenter>noOp(),
            busDataManagerProvider,
            preferencesHelperProvider);

    this.busLineBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<BusLinePresenter>>noOp(), busLinePresenterProvider);

    this.busLineFragmentMembersInjector =
        MembersInjectors.delegatingTo(busLineBaseFragmentMembersInjector);

    // Takes only the bus data manager provider, after the no-op injector.
    this.reserveTicketOtherPresenterProvider =
        ReserveTicketOtherPresenterFactory.create(
            MembersInjectors.<ReserveTicketOtherPresenter>noOp(), busDataManagerProvider);

    this.reserveTicketOtherBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ReserveTicketOtherPresenter>>noOp(),
            reserveTicketOtherPresenterProvider);

    this.reserveTicketOtherFragmentMembersInjector =
        MembersInjectors.delegatingTo(reserveTicketOtherBaseFragmentMembersInjector);

    // This factory receives no dependency providers, only the no-op injector. The same holds for
    // ReserveTicketDate, ReserveFrequency and ShuttlePay below.
    this.reserveTicketLineInfoPresenterProvider =
        ReserveTicketLineInfoPresenterFactory.create(
            MembersInjectors.<ReserveTicketLineInfoPresenter>noOp());

    this.reserveTicketLineInfoBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ReserveTicketLineInfoPresenter>>noOp(),
            reserveTicketLineInfoPresenterProvider);

    this.reserveTicketLineInfoFragmentMembersInjector =
        MembersInjectors.delegatingTo(reserveTicketLineInfoBaseFragmentMembersInjector);

    this.reserveTicketDatePresenterProvider =
        ReserveTicketDatePresenterFactory.create(
            MembersInjectors.<ReserveTicketDatePresenter>noOp());

    this.reserveTicketDateBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ReserveTicketDatePresenter>>noOp(),
            reserveTicketDatePresenterProvider);

    this.reserveTicketDateFragmentMembersInjector =
        MembersInjectors.delegatingTo(reserveTicketDateBaseFragmentMembersInjector);

    this.reserveFrequencyPresenterProvider =
        ReserveFrequencyPresenterFactory.create(
            MembersInjectors.<ReserveFrequencyPresenter>noOp());

    this.reserveFrequencyBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ReserveFrequencyPresenter>>noOp(),
            reserveFrequencyPresenterProvider);

    this.reserveFrequencyFragmentMembersInjector =
        MembersInjectors.delegatingTo(reserveFrequencyBaseFragmentMembersInjector);

    this.reserveLineMapPresenterProvider =
        ReserveLineMapPresenterFactory.create(
            MembersInjectors.<ReserveLineMapPresenter>noOp(), busDataManagerProvider);

    this.reserveLineMapBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ReserveLineMapPresenter>>noOp(),
            reserveLineMapPresenterProvider);

    this.reserveLineMapFragmentMembersInjector =
        MembersInjectors.delegatingTo(reserveLineMapBaseFragmentMembersInjector);

    // Like the three reserve presenters above, this takes no data manager provider.
    this.shuttlePayPresenterProvider =
        ShuttlePayPresenterFactory.create(MembersInjectors.<ShuttlePayPresenter>noOp());

    this.shuttlePayBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ShuttlePayPresenter>>noOp(), shuttlePayPresenterProvider);

    this.shuttlePayFragmentMembersInjector =
        MembersInjectors.delegatingTo(shuttlePayBaseFragmentMembersInjector);

    // Its single input, the account data manager provider, was assigned earlier in this method for
    // the Profile presenter.
    this.accountPresenterProvider =
        AccountPresenterFactory.create(
            MembersInjectors.<AccountPresenter>noOp(), accountDataManagerProvider);

    // Built once and shared by the four account fragment injectors that follow. Each inject call
    // therefore obtains its presenter through the same AccountPresenter provider.
    this.accountBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<AccountPresenter>>noOp(), accountPresenterProvider);

    // The login, register, forget password and reset password injectors below are all the same
    // object under different types. Changing how one of these fragments is injected means giving
    // it its own injector here.
    this.loginFragmentMembersInjector =
        MembersInjectors.delegatingTo(accountBaseFragmentMembersInjector);

    this.registerFragmentMembersInjector =
        MembersInjectors.delegatingTo(accountBaseFragmentMembersInjector);

    this.forgetPasswordFragmentMembersInjector =
        MembersInjectors.delegatingTo(accountBaseFragmentMembersInjector);

    this.resetPasswordFragmentMembersInjector =
        MembersInjectors.delegatingTo(accountBaseFragmentMembersInjector);

    // Assigned here and not earlier because its only reader is the ProfileDataManager factory a
    // few steps below.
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

    // Like the RetrofitHelper provider, this is read only by the ProfileDataManager factory.
    this.databaseHelperProvider =
        new Factory<DatabaseHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DatabaseHelper get() {
            DatabaseHelper helper = appComponent.databaseHelper();
            if (helper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return helper;
          }
        };

    // No ScopedProvider wraps this factory, so this component does not cache the
    // ProfileDataManager. Any reuse across presenters is up to the factory. Both helper providers
    // must already be assigned.
    this.profileDataManagerProvider =
        ProfileDataManager_Factory.create(
            MembersInjectors.<ProfileDataManager>noOp(),
            retrofitHelperProvider,
            databaseHelperProvider);

    // This is the first of several presenter providers in this class that depend only on the
    // ProfileDataManager provider.
    this.normenexBillHistoryPresenterProvider =
        NormenexBillHistoryPresenterFactory.create(
            MembersInjectors.<NormenexBillHistoryPresenter>noOp(), profileDataManagerProvider);

    this.normenexBillHistoryBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NormenexBillHistoryPresenter>>noOp(),
            normenexBillHistoryPresenterProvider);

    this.normenexBillHistoryFragmentMembersInjector =
        MembersInjectors.delegatingTo(normenexBillHistoryBaseFragmentMembersInjector);

    this.normenexBicycleHistoryPresenterProvider =
        NormenexBicycleHistoryPresenterFactory.create(
            MembersInjectors.<NormenexBicycleHistoryPresenter>noOp(), profileDataManagerProvider);

    this.normenexBicycleHistoryBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NormenexBicycleHistoryPresenter>>noOp(),
            normenexBicycleHistoryPresenterProvider);

    this.normenexBicycleHistoryFragmentMembersInjector =
        MembersInjectors.delegatingTo(normenexBicycleHistoryBaseFragmentMembersInjector);

    this.normenexBicycleTrackPresenterProvider =
        NormenexBicycleTrackPresenterFactory.create(
            MembersInjectors.<NormenexBicycleTrackPresenter>noOp(), profileDataManagerProvider);

    this.normenexBicycleTrackBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NormenexBicycleTrackPresenter>>noOp(),
            normenexBicycleTrackPresenterProvider);

    this.normenexBicycleTrackFragmentMembersInjector =
        MembersInjectors.delegatingTo(normenexBicycleTrackBaseFragmentMembersInjector);

    this.normenexBonusListPresenterProvider =
        NormenexBonusListPresenterFactory.create(
            MembersInjectors.<NormenexBonusListPresenter>noOp(), profileDataManagerProvider);

    this.normenexBonusListBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NormenexBonusListPresenter>>noOp(),
            normenexBonusListPresenterProvider);

    this.normenexBonusListFragmentMembersInjector =
        MembersInjectors.delegatingTo(normenexBonusListBaseFragmentMembersInjector);

    // Uses the same badge and account inputs as the Profile presenter, and in the same order.
    this.verifyCompanyPresenterProvider =
        VerifyCompanyPresenterFactory.create(
            MembersInjectors.<VerifyCompanyPresenter>noOp(),
            badgeManagerProvider,
            accountDataManagerProvider);

    this.verifyCompanyBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<VerifyCompanyPresenter>>noOp(),
            verifyCompanyPresenterProvider);

    this.verifyCompanyFragmentMembersInjector =
        MembersInjectors.delegatingTo(verifyCompanyBaseFragmentMembersInjector);

    // This is the last step of initialize. Its injector is created at the start of initialize1,
    // which is why initialize must run first.
    this.settingPresenterProvider =
        SettingPresenterFactory.create(
            MembersInjectors.<SettingPresenter>noOp(), accountDataManagerProvider);
  }

  /**
   * The second half of the wiring. It reads the setting presenter provider and the account and
   * profile data manager providers, all assigned in initialize. The same rule applies here: assign
   * a field before passing it.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    // settingPresenterProvider was set at the end of initialize, and this is where it is first
    // used.
    this.settingBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<SettingPresenter>>noOp(), settingPresenterProvider);

    this.settingFragmentMembersInjector =
        MembersInjectors.delegatingTo(settingBaseFragmentMembersInjector);

    // Follows the same forward-and-check-null pattern as the other AppComponent providers. It must
    // come before the three presenter providers that take it.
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

    // This presenter provider takes the most inputs here: profile, account and config data manager
    // providers. The first two come from initialize and the third was assigned just above.
    this.normenexBicycleDepositPresenterProvider =
        NormenexBicycleDepositPresenterFactory.create(
            MembersInjectors.<NormenexBicycleDepositPresenter>noOp(),
            profileDataManagerProvider,
            accountDataManagerProvider,
            configDataManagerProvider);

    this.normenexBicycleDepositBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NormenexBicycleDepositPresenter>>noOp(),
            normenexBicycleDepositPresenterProvider);

    this.normenexBicycleDepositFragmentMembersInjector =
        MembersInjectors.delegatingTo(normenexBicycleDepositBaseFragmentMembersInjector);

    // Needs only the profile data manager provider.
    this.commonLocationPresenterProvider =
        CommonLocationPresenterFactory.create(
            MembersInjectors.<CommonLocationPresenter>noOp(), profileDataManagerProvider);

    this.commonLocationBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<CommonLocationPresenter>>noOp(),
            commonLocationPresenterProvider);

    this.commonLocationFragmentMembersInjector =
        MembersInjectors.delegatingTo(commonLocationBaseFragmentMembersInjector);

    // Needs only the profile data manager provider.
    this.ticketDetailPresenterProvider =
        TicketDetailPresenterFactory.create(
            MembersInjectors.<TicketDetailPresenter>noOp(), profileDataManagerProvider);

    this.ticketDetailBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TicketDetailPresenter>>noOp(),
            ticketDetailPresenterProvider);

    this.ticketDetailFragmentMembersInjector =
        MembersInjectors.delegatingTo(ticketDetailBaseFragmentMembersInjector);

    // The TicketListCalendarFragment injector below uses it.
    this.calendarPresenterProvider =
        CalendarPresenterFactory.create(
            MembersInjectors.<CalendarPresenter>noOp(), profileDataManagerProvider);

    // This BaseFragment<CalendarPresenter> injector is the one that TicketListCalendarFragment
    // injection reaches.
    this.ticketCalendarBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<CalendarPresenter>>noOp(),
            calendarPresenterProvider);

    this.ticketListCalendarFragmentMembersInjector =
        MembersInjectors.delegatingTo(ticketCalendarBaseFragmentMembersInjector);

    // Takes profile and then config, an order shared with the ReviewContract presenter below.
    this.complainPresenterProvider =
        ComplainPresenterFactory.create(
            MembersInjectors.<ComplainPresenter>noOp(),
            profileDataManagerProvider,
            configDataManagerProvider);

    this.complainBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ComplainPresenter>>noOp(), complainPresenterProvider);

    this.complainFragmentMembersInjector =
        MembersInjectors.delegatingTo(complainBaseFragmentMembersInjector);

    // Same two inputs as the Complain presenter, in the same order.
    this.reviewContractPresenterProvider =
        ReviewContractPresenterFactory.create(
            MembersInjectors.<ReviewContractPresenter>noOp(),
            profileDataManagerProvider,
            configDataManagerProvider);

    this.reviewContractBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ReviewContractPresenter>>noOp(),
            reviewContractPresenterProvider);

    this.reviewContractFragmentMembersInjector =
        MembersInjectors.delegatingTo(reviewContractBaseFragmentMembersInjector);

    // Needs only the account data manager provider, from initialize.
    this.debugPresenterProvider =
        DebugPresenterFactory.create(
            MembersInjectors.<DebugPresenter>noOp(), accountDataManagerProvider);

    this.debugBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<DebugPresenter>>noOp(), debugPresenterProvider);

    this.debugFragmentMembersInjector =
        MembersInjectors.delegatingTo(debugBaseFragmentMembersInjector);

    // Needs only the profile data manager provider.
    this.exchangeCouponPresenterProvider =
        ExchangeCouponPresenterFactory.create(
            MembersInjectors.<ExchangeCouponPresenter>noOp(), profileDataManagerProvider);

    this.exchangeCouponBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ExchangeCouponPresenter>>noOp(),
            exchangeCouponPresenterProvider);

    this.exchangeCouponFragmentMembersInjector =
        MembersInjectors.delegatingTo(exchangeCouponBaseFragmentMembersInjector);

    // Needs only the account data manager provider, like Setting and Debug.
    this.profileEditPresenterProvider =
        ProfileEditPresenterFactory.create(
            MembersInjectors.<ProfileEditPresenter>noOp(), accountDataManagerProvider);

    this.profileEditBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ProfileEditPresenter>>noOp(),
            profileEditPresenterProvider);

    this.profileEditFragmentMembersInjector =
        MembersInjectors.delegatingTo(profileEditBaseFragmentMembersInjector);

    // Assigned immediately before its single reader, the Notification presenter provider.
    this.messageDataManagerProvider =
        new Factory<MessageDataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MessageDataManager get() {
            MessageDataManager manager = appComponent.messageDataManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };

    // This presenter provider is the only one fed by the message data manager provider.
    this.notificationPresenterProvider =
        NotificationPresenterFactory.create(
            MembersInjectors.<NotificationPresenter>noOp(), messageDataManagerProvider);

    this.notificationBaseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NotificationPresenter>>noOp(),
            notificationPresenterProvider);

    // The last assignment. After this, every field the inject methods read is set.
    this.notificationFragmentMembersInjector =
        MembersInjectors.delegatingTo(notificationBaseFragmentMembersInjector);
  }

  /**
   * Each call goes through the scoped provider. The first call asks the FragmentModule's activity
   * factory, and later calls return that same Activity.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Passes the fragment through rideBaseFragmentMembersInjector, which sets its presenter from the
   * Ride presenter provider. That provider was built with the preferences, badge and home data
   * manager providers, and any NullPointerException they raise comes out of this call.
   */
  @Override
  public void inject(RidePageFragment fragment) {
    ridePageFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Goes through the Profile BaseFragment injector. The presenter comes from a factory given the
   * badge and account data manager providers.
   */
  @Override
  public void inject(ProfileFragment fragment) {
    profileFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Goes through the HomeBottomBar injector, whose presenter provider was given the badge, bus and
   * shuttle providers.
   */
  @Override
  public void inject(BottomBarFragment fragment) {
    bottomBarFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Goes through the BusLine injector, whose presenter provider uses the bus and preferences
   * providers.
   */
  @Override
  public void inject(BusLineFragment fragment) {
    busLineFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReserveTicketOtherFragment fragment) {
    reserveTicketOtherFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReserveTicketLineInfoFragment fragment) {
    // The presenter factory here was given no data manager providers, so this path never reaches
    // the app component.
    reserveTicketLineInfoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReserveTicketDateFragment fragment) {
    reserveTicketDateFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReserveFrequencyFragment fragment) {
    reserveFrequencyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReserveLineMapFragment fragment) {
    reserveLineMapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShuttlePayFragment fragment) {
    shuttlePayFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * For example, inject(loginFragment) goes to loginFragmentMembersInjector, which is
   * accountBaseFragmentMembersInjector. That injector takes a presenter from
   * accountPresenterProvider, whose factory holds accountDataManagerProvider. If the AppComponent
   * returns a null account manager, the NullPointerException comes out of this call.
   */
  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Shares the login path through the same account BaseFragment injector.
   */
  @Override
  public void inject(RegisterFragment fragment) {
    registerFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Shares the login path through the same account BaseFragment injector.
   */
  @Override
  public void inject(ForgetPasswordFragment fragment) {
    forgetPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Shares the login path through the same account BaseFragment injector.
   */
  @Override
  public void inject(ResetPasswordFragment fragment) {
    resetPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The presenter comes from a factory given the ProfileDataManager provider, whose inputs are the
   * Retrofit and database helper providers.
   */
  @Override
  public void inject(NormenexBillHistoryFragment fragment) {
    normenexBillHistoryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NormenexBicycleHistoryFragment fragment) {
    normenexBicycleHistoryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NormenexBicycleTrackFragment fragment) {
    normenexBicycleTrackFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NormenexBonusListFragment fragment) {
    normenexBonusListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VerifyCompanyFragment fragment) {
    verifyCompanyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingFragment fragment) {
    settingFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * This is the only inject path whose presenter factory holds three data manager providers:
   * profile, account and config.
   */
  @Override
  public void inject(NormenexBicycleDepositFragment fragment) {
    normenexBicycleDepositFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CommonLocationFragment fragment) {
    commonLocationFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TicketDetailFragment fragment) {
    ticketDetailFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Uses the calendar BaseFragment injector, so the fragment receives a CalendarPresenter.
   */
  @Override
  public void inject(TicketListCalendarFragment fragment) {
    ticketListCalendarFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ComplainFragment fragment) {
    complainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReviewContractFragment fragment) {
    reviewContractFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DebugFragment fragment) {
    debugFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExchangeCouponFragment fragment) {
    exchangeCouponFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfileEditFragment fragment) {
    profileEditFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NotificationFragment fragment) {
    // The only path that uses the message data manager provider.
    notificationFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Holds the two inputs until build runs. A builder can be reused, and each build makes an
   * independent component with its own cached activity.
   */
  public static final class Builder {
    /**
     * Passed into the activity provider when the component is built. It is not read again after
     * that.
     */
    private FragmentModule fragmentModule;

    /**
     * Copied into each AppComponent-backed provider during construction. Later setter calls do not
     * affect components already built.
     */
    private AppComponent appComponent;

    /**
     * The private constructor makes builder() the only way to obtain a builder.
     */
    private Builder() {}

    /**
     * Both checks come before construction, so a component is never built with a missing input.
     */
    public FragmentComponent build() {
      // Reached when fragmentModule was never called. A call with null would already have thrown
      // in the setter.
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      // Reached when appComponent was never called. A call with null would already have thrown in
      // the setter.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // Each call constructs a fresh component, and all of its providers and injectors are wired
      // during that constructor.
      return new DaggerFragmentComponent(this);
    }

    /**
     * Rejects null at once, so build only checks whether the value was ever set. A second call
     * replaces the stored module.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      // Returning this lets the two setters be chained before build.
      return this;
    }

    /**
     * Rejects null at once, like the module setter. A second call replaces the stored component,
     * affecting only later builds.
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
