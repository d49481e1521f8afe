/*
 * Declares the injection points for fragments: one inject overload per fragment class, plus
 * getActivity. Bindings come from FragmentModule and from what AppComponent exposes. Dagger
 * supplies the implementation, and each overload injects the fields of its exact parameter type
 * and that type's supertypes.
 */
package cn.com.calvelor.www.di.component;

import android.app.Activity;

import cn.com.calvelor.www.di.FragmentScope;
import cn.com.calvelor.www.di.module.FragmentModule;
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

import dagger.Component;

@FragmentScope
@Component(modules = FragmentModule.class, dependencies = AppComponent.class)
public interface FragmentComponent {
    /**
     * Returns the Activity binding. FragmentModule or AppComponent must provide it, or the
     * component does not compile.
     */
    Activity getActivity();

    /**
     * The overload is chosen by the argument's static type, so a fragment must be passed as its
     * own class for the fields declared on it to be filled.
     */
    void inject(ForgetPasswordFragment forgetPasswordFragment);

    void inject(LoginFragment loginFragment);

    void inject(RegisterFragment registerFragment);

    void inject(ResetPasswordFragment resetPasswordFragment);

    void inject(BottomBarFragment bottomBarFragment);

    void inject(BusLineFragment busLineFragment);

    void inject(ReserveFrequencyFragment reserveFrequencyFragment);

    void inject(ReserveLineMapFragment reserveLineMapFragment);

    void inject(ReserveTicketDateFragment reserveTicketDateFragment);

    void inject(ReserveTicketLineInfoFragment reserveTicketLineInfoFragment);

    void inject(ReserveTicketOtherFragment reserveTicketOtherFragment);

    /**
     * ProfileFragment and RidePageFragment share the home fragment package but use the same
     * component object type as every other fragment here.
     */
    void inject(ProfileFragment profileFragment);

    void inject(RidePageFragment ridePageFragment);

    void inject(NotificationFragment notificationFragment);

    void inject(CommonLocationFragment commonLocationFragment);

    void inject(ComplainFragment complainFragment);

    void inject(DebugFragment debugFragment);

    void inject(ExchangeCouponFragment exchangeCouponFragment);

    void inject(NormenexBicycleDepositFragment normenexBicycleDepositFragment);

    void inject(NormenexBicycleHistoryFragment normenexBicycleHistoryFragment);

    void inject(NormenexBicycleTrackFragment normenexBicycleTrackFragment);

    void inject(NormenexBillHistoryFragment normenexBillHistoryFragment);

    void inject(NormenexBonusListFragment normenexBonusListFragment);

    void inject(ProfileEditFragment profileEditFragment);

    void inject(ReviewContractFragment reviewContractFragment);

    void inject(SettingFragment settingFragment);

    void inject(TicketDetailFragment ticketDetailFragment);

    void inject(TicketListCalendarFragment ticketListCalendarFragment);

    void inject(VerifyCompanyFragment verifyCompanyFragment);

    /**
     * A new fragment needs its own overload like these. Without one, the call either fails to
     * compile or falls to a supertype's overload and leaves the subclass's fields empty.
     */
    void inject(ShuttlePayFragment shuttlePayFragment);
}
