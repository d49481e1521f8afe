/*
 * Shows account settings: the phone number, a quiet-time switch with its time range, and actions
 * for password reset, cache clearing and logout. showAccountInfo loads the quiet setting into the
 * local setting field and draws it. Later changes from the switch or the range picker are built as
 * new Quiet objects and sent with updateQuiet, and the local field changes only when the presenter
 * calls showQuietTime. Logout asks for confirmation before calling the presenter's logout, and
 * onLogoutSuccess closes the screen.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.SettingContract;
import cn.com.calvelor.www.presenter.profile.SettingPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.SettingBean;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;
import cn.com.calvelor.www.ui.common.fragments.TimeRangePickerFragment;
import cn.com.calvelor.www.util.ToastUtil;

public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingContract.SettingView,
        TimeRangePickerFragment.OnTimeRangeSelectedListener {
    @BindView(R.id.tv_account_phone_number)
    TextView mTvAccountPhoneNumber;
    @BindView(R.id.switch_quiet_time)
    SwitchCompat mSwitchQuietTime;
    @BindView(R.id.tv_quiet_time)
    TextView mTvQuietTime;
    @BindView(R.id.layout_quiet_time)
    LinearLayout mLayoutQuietTime;
    /**
     * The current range picker, or null when none is open; dismissTimePicker is the only place
     * that clears it.
     */
    TimeRangePickerFragment timeRangePicker;

    /**
     * Local copy of the displayed settings; its Quiet is replaced in showAccountInfo and
     * showQuietTime.
     */
    private SettingBean setting = new SettingBean();

    /**
     * Fires when showQuietSetting calls setChecked as well as on user taps.
     */
    private CompoundButton.OnCheckedChangeListener quietTimeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Built from the current Quiet; only its mode is set here before it is sent.
            SettingBean.Quiet quietSwitched = setting.new Quiet(setting.getQuiet());
            int quietMode;
            if (isChecked) {
                quietMode = 1;
            } else {
                quietMode = 0;
            }
            if (isChecked) {
                mLayoutQuietTime.setVisibility(View.VISIBLE);
            } else {
                mLayoutQuietTime.setVisibility(View.GONE);
                // Turning the switch off also closes any open range picker.
                dismissTimePicker();
            }
            // An update is sent only when the mode actually changes, so setChecked from
            // showQuietSetting with the stored mode sends nothing. For example, with a stored mode
            // of 1, switching on gives quietMode 1, which matches, so no request is made.
            if (quietMode != quietSwitched.getQuietMode()) {
                quietSwitched.setQuietMode(quietMode);
                mPresenter.updateQuiet(quietSwitched);
                // Disables the time text until showQuietTime enables it again, so the picker
                // cannot be opened while an update is pending.
                mTvQuietTime.setClickable(false);
            }
        }
    };

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.setting);
        mSwitchQuietTime.setOnCheckedChangeListener(quietTimeListener);
    }

    @Override
    public void showQuietTime(SettingBean.Quiet quiet) {
        mTvQuietTime.setClickable(true);
        setting.setQuiet(quiet);
        // Equal start and end minutes, for example 0 and 0, mean the whole day; otherwise the text
        // reads start-end.
        if (quiet.getEndTimeMinute() == quiet.getStartTimeMinute()) {
            mTvQuietTime.setText(getString(R.string.whole_day));
        } else {
            mTvQuietTime.setText(quiet.getStartTime() + "-" + quiet.getEndTime());
        }
    }

    private void dismissTimePicker() {
        if (timeRangePicker != null) {
            timeRangePicker.dismiss();
            timeRangePicker = null;
        }
    }

    @Override
    public void onLogoutSuccess() {
        getActivity().finish();
    }

    @OnClick({R.id.tv_reset_pwd, R.id.tv_clear_cache, R.id.tv_quiet_time, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_pwd:
                AccountActivity.startResetPassword(getActivity());
                break;

            case R.id.tv_clear_cache:
                NormalDialog dialog = new NormalDialog(getActivity(), NormalDialog.DialogType.SELECT);
                dialog.setTitleText("提示");
                dialog.setMessage("确认清除缓存？");
                dialog.setConfirmText(R.string.confirm);
                dialog.setNegativeText(R.string.cancel);
                dialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_CENTER);
                dialog.setOnActionListener(new NormalDialog.ActionListener() {
                    @Override
                    public void onAction(Dialog dialog, NormalDialog.ButtonType buttonType) {
                        if (buttonType.equals(NormalDialog.ButtonType.POSITIVE)) {
                            ToastUtil.show("清除缓存成功");
                        }
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;

            case R.id.tv_quiet_time:
                showTimePicker();
                break;

            case R.id.btn_logout:
                confirmLogout();
                break;
        }
    }

    @Override
    public void showAccountInfo(AccountBean accountBean) {
        mTvAccountPhoneNumber.setText(accountBean.getUser().getMobile());
        // Falls back to initQuite when the account has no setting or no quiet entry, so
        // showQuietSetting has a Quiet to read.
        if (accountBean.getSetting() != null && accountBean.getSetting().getQuiet() != null) {
            setting.setQuiet(accountBean.getSetting().getQuiet());
        } else {
            setting.initQuite();
        }
        showQuietSetting(setting);
    }

    private void showQuietSetting(@NonNull SettingBean setting) {
        // Mode 1 turns the switch on; the time layout is hidden for mode 0 and shown for any other
        // mode.
        mSwitchQuietTime.setChecked(setting.getQuiet().getQuietMode() == 1);
        if (setting.getQuiet().getQuietMode() == 0) {
            mLayoutQuietTime.setVisibility(View.GONE);
        } else {
            mLayoutQuietTime.setVisibility(View.VISIBLE);
            if (setting.getQuiet().getEndTimeMinute() == setting.getQuiet().getStartTimeMinute()) {
                mTvQuietTime.setText(getString(R.string.whole_day));
            } else {
                mTvQuietTime.setText(setting.getQuiet().getStartTime() + "-" + setting.getQuiet().getEndTime());
            }
        }
    }

    private void showTimePicker() {
        // A new picker is made only when none exists or the last one is not visible, so repeated
        // taps do not stack pickers.
        if (null == timeRangePicker || !timeRangePicker.isVisible()) {
            // The initial range comes from the presenter's account setting, not from the local
            // setting field.
            timeRangePicker = TimeRangePickerFragment.newInstance(mPresenter.getAccount().getSetting().getQuiet().getStartTimeMinute(), mPresenter.getAccount().getSetting().getQuiet().getEndTimeMinute());
            timeRangePicker.setListener(this);
            timeRangePicker.show(getFragmentManager(), this.getClass().getName());
        }
    }

    @Override
    public void onRangeSelected(int startTimeMinute, int endTimeMinute) {
        // A picked range turns quiet mode on, and the picker is dismissed before the update is
        // sent.
        SettingBean.Quiet quietPicked = setting.new Quiet(setting.getQuiet());
        quietPicked.setStartTimeMinute(startTimeMinute);
        quietPicked.setEndTimeMinute(endTimeMinute);
        quietPicked.setQuietMode(1);
        dismissTimePicker();
        mPresenter.updateQuiet(quietPicked);
    }

    @Override
    public void onCancel() {
        dismissTimePicker();
    }

    private void confirmLogout() {
        NormalDialog dialog = new NormalDialog(getActivity(), NormalDialog.DialogType.SELECT);
        dialog.setTitle(R.string.hollobicycle_prompt);
        dialog.setMessage(R.string.my_profile_quit_app_notice);
        dialog.setNegativeText(R.string.cancel);
        dialog.setConfirmText(R.string.confirm);
        dialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_CENTER);
        dialog.setOnActionListener(new NormalDialog.ActionListener() {
            @Override
            public void onAction(Dialog dialog, NormalDialog.ButtonType buttonType) {
                // The dialog closes for either button; only the positive button starts logout.
                dialog.dismiss();
                if (buttonType == NormalDialog.ButtonType.POSITIVE) {
                    mPresenter.logout();
                }
            }
        });
        dialog.show();
    }
}
