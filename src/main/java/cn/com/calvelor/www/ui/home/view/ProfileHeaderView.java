/*
 * Shows the profile tab header in one of two states, chosen by bindAccount. With no account it
 * shows a sign-in prompt. With an account it shows the user's name, avatar, monthly count and
 * company badge. A tap on the avatar or the edit area opens the profile editor, the settings icon
 * opens settings, and the sign-in button starts login. The class injects nothing and uses BaseView
 * without a presenter type, so taps open screens directly.
 */
package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.fragment.ProfileEditFragment;
import cn.com.calvelor.www.ui.profile.fragment.SettingFragment;
import cn.com.calvelor.www.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileHeaderView extends BaseView {

    @BindView(R.id.user_avatar)
    RoundedImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView         mTvUserName;
    @BindView(R.id.month_vehicle_times)
    TextView         mMonthVehicleTimes;
    @BindView(R.id.img_company_verify)
    ImageView        mImgCompanyVerify;
    @BindView(R.id.profile_to_sign)
    Button           mProfileToSign;
    @BindView(R.id.layout_avatar)
    LinearLayout     mLayoutAvatar;
    @BindView(R.id.profile_setting)
    ImageView        mProfileSetting;

    @BindView(R.id.layout_login)
    FrameLayout mLayoutLogged;
    @BindView(R.id.layout_logout)
    LinearLayout mLayoutNotLogged;

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.view_profile_header;
    }

    public ProfileHeaderView(Context context){
        super(context);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.user_avatar, R.id.layout_edit_user_info, R.id.profile_setting, R.id.profile_to_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
            case R.id.layout_edit_user_info:
                // The avatar and the edit area share this case; both open ProfileUniversalActivity
                // with the edit fragment's class name as the screen to show.
                ProfileUniversalActivity.start(getActivity(),
                    ProfileEditFragment.class.getName());
                break;
            case R.id.profile_setting:
                ProfileUniversalActivity.start(getActivity(),
                    SettingFragment.class.getName());
                break;
            case R.id.profile_to_sign:
                AccountActivity.startLogin(getActivity(), false);
                break;
        }
    }

    public void bindAccount(AccountBean accountBean) {
        // A null account means signed out: only the sign-in layout is shown, and the hidden fields
        // keep whatever they last held.
        if(accountBean == null) {
            mLayoutNotLogged.setVisibility(View.VISIBLE);
            mLayoutLogged.setVisibility(View.GONE);
        } else {
            mLayoutNotLogged.setVisibility(View.GONE);
            mLayoutLogged.setVisibility(View.VISIBLE);

            // getUser() is used without a check, so a non-null account must carry a user.
            mTvUserName.setText(accountBean.getUser().getName());

            // month_vehicle_times is used as a format pattern, with the contract count as its only
            // argument.
            mMonthVehicleTimes.setText(String.format(mContext.getString(R.string.month_vehicle_times), accountBean.getContractCount()));
            // The badge shows only when company info exists and its verified value equals 2; any
            // other value, or missing company info, hides it.
            if(accountBean.getCompanyInfo() != null
                && accountBean.getCompanyInfo().getVerified() == 2) {
                mImgCompanyVerify.setVisibility(View.VISIBLE);
            } else {
                mImgCompanyVerify.setVisibility(View.GONE);
            }
            // A null or empty avatar path shows the bundled default image. Otherwise the path is
            // appended to a fixed host prefix and loaded.
            if(TextUtils.isEmpty(accountBean.getUser().getAvatar())){
                mUserAvatar.setImageResource(R.mipmap.img_profile_avatar);
            } else {
                // Loads the image as a bitmap through GlideRoundTransform and shows the default
                // avatar as a placeholder until the load finishes.
                Glide.with(mContext)
                        .load("http://images.example" + accountBean.getUser().getAvatar())
                        .asBitmap()
                        .transform(new GlideRoundTransform(mContext))
                        .placeholder(R.mipmap.img_profile_avatar)
                        .into(mUserAvatar);
            }
        }
    }
}
