/*
 * Debug screen that shows the current host, sid and uid and offers developer tools. A switch
 * changes the API host through DebugUtil. When that succeeds, the switch handler re-inits the
 * retrofit helper, blanks the id labels and logs the account out. Tapping a row clears stored
 * first-use, help or tab-tip preference keys, or toggles a list of the keys in EventBusUtil's
 * register map. Long-pressing the uid or sid row copies that value to the clipboard. Host, sid and
 * uid are read from the presenter on each use rather than cached here.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.DebugContract;
import cn.com.calvelor.www.presenter.profile.DebugPresenter;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.util.DebugUtil;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.ToastUtil;

import java.util.Iterator;
import java.util.Map;

public class DebugFragment extends BaseFragment<DebugPresenter> implements View.OnLongClickListener, DebugContract.View {

    @BindView(R.id.tv_host)
    TextView                            mTvHost;
    @BindView(R.id.swt_host)
    SwitchCompat                        mSwtHost;
    @BindView(R.id.tv_sid)
    TextView                            mTvSid;
    @BindView(R.id.layout_uid)
    LinearLayout                        mLayoutUid;
    @BindView(R.id.tv_uid)
    TextView                            mTvUid;
    @BindView(R.id.tv_package_time)
    TextView                            mPackageTime;
    @BindView(R.id.layout_sid)
    LinearLayout                        mLayoutSid;
    @BindView(R.id.display_text_view)
    TextView                            mDisplayTextView;

    /**
     * Tracks whether the event-bus list is on screen, so the same row alternately fills and clears
     * it; starts false to match the empty text view.
     */
    private boolean eventBusShown = false;

    /**
     * The switch is checked when the host is not DEBUG_HOST, so setHost receives true when the
     * user turns it off. On success the host label is refreshed, the retrofit helper
     * re-initialised, the sid and uid labels emptied and the account logged out; on failure the
     * switch is put back.
     */
    private CompoundButton.OnCheckedChangeListener hostSwitchListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (DebugUtil.getInstance().setHost(!isChecked)) {
                mTvHost.setText(mPresenter.getHost());
                BaseApplication.getAppComponent().retrofitHelper().init();
                mTvSid.setText(null);
                mTvUid.setText(null);
                BaseApplication.getAppComponent().accountDataManager().onLogout();

            } else {
                // Because this listener is attached to the switch, calling setChecked here runs it
                // again with the reverted value.
                mSwtHost.setChecked(!isChecked);
            }
        }
    };

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @OnClick({R.id.layout_event_bus, R.id.layout_vectoring_page, R.id.layout_bicycle_help, R.id.layout_tips})
    public void onClick(View view) {

        // The three clearing branches remove preference keys so the matching one-time screens or
        // tips can appear again; each builds a fresh PreferencesHelper on the activity.
        switch (view.getId()) {
            case R.id.layout_vectoring_page:
                new PreferencesHelper(getActivity()).clearValue("app_first_use");
                ToastUtil.shortShow("清除成功");
                break;
            case R.id.layout_bicycle_help:
                new PreferencesHelper(getActivity()).clearValue("show_bicycle_help");
                ToastUtil.shortShow("清除成功");
                break;
            case R.id.layout_tips:
                new PreferencesHelper(getActivity()).clearValue("tab_bus_tip");
                new PreferencesHelper(getActivity()).clearValue("tab_shuttle_tip");
                new PreferencesHelper(getActivity()).clearValue("tab_bicycle_tip");
                ToastUtil.shortShow("清除成功");
                break;
            case R.id.layout_event_bus:
                // If the register map is empty, the first tap only toasts and returns, leaving
                // eventBusShown false. Otherwise each key is appended with a newline, so keys A
                // and B give "A\nB\n". Keys are cast to String, so a key of any other type would
                // throw ClassCastException.
                if (!eventBusShown) {
                    if (EventBusUtil.getInstance().getEventRegisterMap().size() == 0) {
                        ToastUtil.show("当前没有未注销的 EventBus ");
                        return;
                    }
                    Iterator iterator = EventBusUtil.getInstance().getEventRegisterMap().entrySet().iterator();
                    String disPlayText = "";
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();

                        String classFullName = (String) entry.getKey();
                        disPlayText += classFullName;
                        disPlayText += '\n';
                    }
                    mDisplayTextView.setText(disPlayText);
                    eventBusShown = true;
                } else {
                    mDisplayTextView.setText(null);
                    eventBusShown = false;
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {

        // A null uid or sid is skipped, so nothing is copied; returning true consumes the long
        // press for both rows and for any other view.
        switch (v.getId()) {
            case R.id.layout_uid:
                if (mPresenter.getUid() != null) {
                    SystemUtil.copyToClipBoard(getActivity(), mPresenter.getUid());
                }
                break;
            case R.id.layout_sid:
                if (mPresenter.getSid() != null) {
                    SystemUtil.copyToClipBoard(getActivity(), mPresenter.getSid());
                }
                break;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_debug;
    }

    @Override
    protected void initEventAndData() {
        // Labels are filled from the presenter once per init and afterwards change only through
        // the host switch.
        getActivity().setTitle(R.string.profile_normenex_debug);
        mTvHost.setText(mPresenter.getHost());
        mTvSid.setText(mPresenter.getSid());
        mTvUid.setText(mPresenter.getUid());
        mLayoutUid.setOnLongClickListener(this);
        mLayoutSid.setOnLongClickListener(this);
        // A literal string, not read from the build.
        mPackageTime.setText("2017/10/13 14:31:56");
        // The checked state is set before the listener is attached on the next line, so the
        // initial value does not call setHost. getHost() must not be null here, or equals throws.
        mSwtHost.setChecked(!mPresenter.getHost().equals(UrlConstants.DEBUG_HOST));
        mSwtHost.setOnCheckedChangeListener(hostSwitchListener);
    }

}
