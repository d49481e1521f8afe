/*
 * Drives the profile screen: a header that shows the account, a set of entries that open wallet,
 * tickets, addresses and other pages, and a bicycle section that is shown or hidden. The presenter
 * is injected in initInject, asked to load the account and refresh on every resume, and answers
 * through showAccount or showLoggedOut, which fill the header. Entry clicks reach onClick through
 * the generated binding, and entries that need an account send the user to login while the
 * presenter holds none. The fragment registers on the event bus when its views are set up and
 * unregisters in onDestroy, where the header and presenter are also released.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.ProfileContract;
import cn.com.calvelor.www.presenter.home.ProfilePresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.di.component.FragmentComponent;
import cn.com.calvelor.www.ui.event.BicycleLineStatusEvent;
import cn.com.calvelor.www.ui.event.BicycleLineStatusListener;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.home.view.ProfileHeaderView;
import cn.com.calvelor.www.ui.profile.activity.NormenexCooperateActivity;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.activity.ShareInviteActivity;
import cn.com.calvelor.www.ui.profile.activity.TicketListActivity;
import cn.com.calvelor.www.ui.profile.fragment.AboutNormenexFragment;
import cn.com.calvelor.www.ui.profile.fragment.CommonLocationFragment;
import cn.com.calvelor.www.ui.profile.fragment.ComplainFragment;
import cn.com.calvelor.www.ui.profile.fragment.DebugFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBicycleHistoryFragment;
import cn.com.calvelor.www.ui.profile.fragment.NormenexWalletFragment;
import cn.com.calvelor.www.ui.profile.fragment.VerifyCompanyFragment;
import cn.com.calvelor.www.util.EventBusUtil;

public class ProfileFragment extends BaseFragment<ProfilePresenter> implements ProfileContract.View, BicycleLineStatusListener {

    @BindView(R.id.profile_header)
    LinearLayout mProfileHeader;
    @BindView(R.id.layout_debug)
    LinearLayout mDebugLayout;
    @BindView(R.id.profile_bicycle_history)
    TextView bicycleHistory;//单车历史
    @BindView(R.id.bicycle_line_view)
    View bicycleLineView;


    /**
     * The latest bicycle-line flag received by onBicycleLineStatus.
     */
    private boolean hasBicycleLine;
    private ProfileHeaderView headerView;


    @Override
    protected FragmentComponent getFragmentComponent() {
        return super.getFragmentComponent();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initEventAndData() {
        // The header is built in code from the activity and added to the profile_header container,
        // so the layout supplies only its slot.
        headerView = new ProfileHeaderView(getActivity());
        mProfileHeader.addView(headerView.getView());
        // Registration here, paired with unregistration in onDestroy, keeps the fragment
        // registered through pause and resume.
        EventBusUtil.register(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Both calls run on every resume, so after returning from login or from any opened page
        // the account is requested again and the header reflects it.
        mPresenter.loadAccount();
        mPresenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header, the presenter and the bus registration are released in that order, after the
        // base class teardown.
        headerView.onDestroy();
        mPresenter.release();
        EventBusUtil.unregister(this);
    }

    public void onVisibilityChanged(boolean visible) {

    }


    @Override
    public void showAccount(AccountBean bean) {
        headerView.bindAccount(bean);
    }

    @Override
    public void showLoggedOut() {
        // Passing null tells the header to show the logged-out state.
        headerView.bindAccount(null);
    }

    /**
     * Wallet, tickets, usual address, company identification, bicycle history, report and the gift
     * entry need an account; contract service, cooperate, about and debug open without one.
     */
    private boolean requiresLogin(int id) {
        switch (id) {
            case R.id.profile_wallet:
            case R.id.profile_ticket:
            case R.id.profile_usual_address:
            case R.id.profile_company_identification:
            case R.id.profile_bicycle_history:
            case R.id.profile_report:
            case R.id.profile_normenex_gift:
                return true;

        }
        return false;
    }

    @OnClick({R.id.profile_wallet, R.id.profile_ticket, R.id.profile_usual_address, R.id.profile_company_identification,
            R.id.profile_bicycle_history, R.id.profile_report, R.id.profile_contract_service, R.id.profile_normenex_gift,
            R.id.profile_cooperate, R.id.profile_about, R.id.profile_debug})
    public void onClick(View view) {
        // The login check comes before the dispatch, so a guarded entry never opens its page
        // without an account; after login starts, this call does not open the tapped page.
        if (requiresLogin(view.getId()) && mPresenter.getAccount() == null) {
            AccountActivity.startLogin(getActivity(), false);
            return;
        }
        switch (view.getId()) {
            case R.id.profile_wallet:
                // Several entries share ProfileUniversalActivity and choose the page to show by
                // passing the fragment's class name.
                ProfileUniversalActivity.start(getActivity(), NormenexWalletFragment.class.getName());
                break;
            case R.id.profile_ticket:
                TicketListActivity.start(getActivity());

                break;
            case R.id.profile_usual_address:
                ProfileUniversalActivity.start(getActivity(), CommonLocationFragment.class.getName());
                break;
            case R.id.profile_company_identification:
                ProfileUniversalActivity.start(getActivity(), VerifyCompanyFragment.class.getName());
                break;
            case R.id.profile_bicycle_history:
                ProfileUniversalActivity.start(getActivity(), NormenexBicycleHistoryFragment.class.getName());
                break;
            case R.id.profile_report:
                ProfileUniversalActivity.start(getActivity(), ComplainFragment.class.getName());
                break;
            case R.id.profile_contract_service:
                // Opens a fixed URL constant in the in-app web view rather than a native page.
                WebViewActivity.openUrl(getContext(), UrlConstants.BICYCLE_SERVICE);
                break;
            case R.id.profile_normenex_gift:
                ShareInviteActivity.start(getActivity());
                break;
            case R.id.profile_cooperate:
                NormenexCooperateActivity.start(getActivity());
                break;
            case R.id.profile_about:
                ProfileUniversalActivity.start(getActivity(), AboutNormenexFragment.class.getName());
                break;
            // The debug entry sits in the same click list; the layout shows mDebugLayout.
            case R.id.profile_debug:
                ProfileUniversalActivity.start(getActivity(), DebugFragment.class.getName());

                break;
        }
    }


    @Override
    public void onBicycleLineStatus(BicycleLineStatusEvent event) {
        // The two bicycle views share the flag: both are VISIBLE when a line is reported and GONE
        // otherwise, so the history entry cannot be tapped while no line is reported.
        hasBicycleLine = event.hasBicycleLine();
        if (hasBicycleLine) {
            bicycleLineView.setVisibility(View.VISIBLE);
            bicycleHistory.setVisibility(View.VISIBLE);
        } else {
            bicycleLineView.setVisibility(View.GONE);
            bicycleHistory.setVisibility(View.GONE);
        }
    }


}
