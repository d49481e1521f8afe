/*
 * Shows an about screen: on setup it sets the activity title and fills the version label with the
 * installed app version, and four entries each open a fixed web page in WebViewActivity. The click
 * handler maps the clicked view's id to one of the UrlConstants addresses and opens nothing for
 * any other id.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.util.SystemUtil;

public class AboutNormenexFragment extends BaseFragment{

    @BindView(R.id.my_profile_version)
    TextView mMyProfileVersion;


    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_normenex;
    }

    @Override
    protected void initEventAndData() {
        BaseApplication.getAppComponent().busDataManager();
        CharSequence appVersion = SystemUtil.getAppVersion(getActivity());
        getActivity().setTitle(R.string.skin_text_7);
        // The version text comes from the normenex_version_code_format string resource, with the
        // app version from SystemUtil as its format argument.
        mMyProfileVersion.setText(getString(R.string.normenex_version_code_format, appVersion));
    }

    @OnClick({R.id.account_policy, R.id.charge_explain, R.id.normenex_copyright, R.id.user_guide})
    public void onClick(View view) {
        // url stays null when the id matches no case, and the null check below then skips opening
        // a page.
        String url = null;
        switch (view.getId()) {
            case R.id.account_policy:
                url = UrlConstants.ACCOUNT_POLICY_URL;
                break;
            case R.id.charge_explain:
                url = UrlConstants.RECHARGE_URL;
                break;
            case R.id.normenex_copyright:
                url = UrlConstants.COPYRIGHT_URL;
                break;
            case R.id.user_guide:
                url = UrlConstants.USAGE_URL;
                break;
        }
        if (url != null) {
            WebViewActivity.openUrl(getActivity(), url);
        }
    }
}
