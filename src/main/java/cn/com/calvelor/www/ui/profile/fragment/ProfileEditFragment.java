/*
 * Edits the signed-in user's profile. showUserInfo fills the name, gender and avatar views. Row
 * clicks open a name editor, an image picker or a gender wheel, and each choice is passed to the
 * presenter through setUserName, uploadAvatar or setGender. Nothing is sent until the title-bar
 * submit item calls submitProfile, which shows a blocking progress dialog and asks the presenter
 * to submit. onModifySuccess or showError then dismisses that dialog, and success also closes the
 * screen. The host activity must be a ProfileUniversalActivity, because the menu setup casts to
 * it.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.ProfileEditContract;
import cn.com.calvelor.www.presenter.profile.ProfileEditPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.data.remote.progress.ServiceProgressDialog;
import cn.com.calvelor.www.ui.common.activitys.ImgSelecterActivity;
import cn.com.calvelor.www.ui.common.dialogs.WheelSinglePickerDialog;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.activity.UserNameEditActivity;
import cn.com.calvelor.www.util.GlideRoundTransform;
import cn.com.calvelor.www.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

public class ProfileEditFragment extends BaseFragment<ProfileEditPresenter> implements ProfileEditContract.ProfileEditView,
        WheelSinglePickerDialog.OnWheelPickedListener {

    /**
     * Intent extra key used both to pass the current name to UserNameEditActivity and to read the
     * edited name back in onActivityResult.
     */
    public static final String EXTRA_NAME = "Name";
    @BindView(R.id.user_avatar)
    RoundedImageView mImgUserAvatar;
    @BindView(R.id.layout_avatar)
    LinearLayout mLayoutAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.layout_gender)
    LinearLayout mLayoutGender;
    /**
     * Request codes that let onActivityResult tell the avatar picker's result apart from the name
     * editor's.
     */
    private static final int REQUEST_AVATAR = 101;
    public static final int REQUEST_EDIT_NAME = 100;
    /**
     * Created in initEventAndData, so that method must have run before any show or dismiss call.
     */
    private ServiceProgressDialog progressDialog;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.edit_user_info);
        ((ProfileUniversalActivity) getActivity()).setMenuText(R.string.submit);
        ((ProfileUniversalActivity) getActivity()).setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                // The home item closes the screen without submitting; any other menu item id
                // submits the edits.
                if (itemId == R.id.action_home) {
                    getActivity().finish();
                } else {
                    submitProfile();
                }
            }
        });

        progressDialog = new ServiceProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it while a submit is running; only
        // onModifySuccess or showError closes it.
        progressDialog.setCancelable(false);

        mImgUserAvatar.setEnabled(false);// 不允许点击头像修改
    }

    @Override
    public void onModifySuccess() {
        // Guarded by isShowing so the dismiss is skipped when the dialog was never shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtil.shortShow("修改成功！");
        getActivity().finish();
    }

    private void submitProfile() {
        progressDialog.show();
        mPresenter.submit();
    }


    @Override
    public void showError(String e) {
        super.showError(e);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUserInfo(UserBean user) {
        // A null user closes the screen instead of leaving the fields empty.
        if (user == null) {
            getActivity().finish();
        } else {
            mTvName.setText(user.getName());
            // Gender codes: 1 shows the man label, 2 the woman label, and any other value, for
            // example 0, the unknown label.
            switch (user.getGender()) {
                case 1:
                    mTvGender.setText(R.string.gender_man);
                    break;
                case 2:
                    mTvGender.setText(R.string.gender_woman);
                    break;
                default:
                    mTvGender.setText(R.string.gender_unknown);
                    break;
            }
            //头像
            Glide.with(mContext).load("http://avatar.photos.example" + user.getAvatar()).asBitmap()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)}).placeholder(R.mipmap.img_profile_avatar).into(mImgUserAvatar);
        }
    }


    @OnClick({R.id.layout_avatar, R.id.layout_name, R.id.layout_gender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                // The avatar row still opens the image picker even though the avatar image itself
                // is disabled.
                ImgSelecterActivity.startForResult(this, REQUEST_AVATAR);
                break;
            case R.id.layout_name:
                Intent intent = new Intent(getActivity(), UserNameEditActivity.class);
                intent.putExtra(EXTRA_NAME, mPresenter.getUserName());
                startActivityForResult(intent, REQUEST_EDIT_NAME);
                break;
            case R.id.layout_gender:
                String[] arrayGender = getResources().getStringArray(R.array.gender_names);
                ArrayList<String> genders = new ArrayList<>();
                Collections.addAll(genders, arrayGender);
                // The wheel opens at index 1 for gender 2 and at index 0 for anything else, so
                // gender 0 opens on index 0; onItemSelected applies the reverse mapping.
                WheelSinglePickerDialog.showDialog(getActivity(), genders, mPresenter.getUser().getGender() == 2 ? 1 : 0, this);
                break;

        }
    }

    /**
     * Results other than RESULT_OK are ignored. For the avatar, data is read without a null check.
     * The type defaults to 1 when no "img_type" extra is present, and an empty path uploads
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EDIT_NAME) {
                if (data != null) {
                    String name = data.getStringExtra(EXTRA_NAME);
                    mTvName.setText(name);
                    mPresenter.setUserName(name);
                }
            } else if (requestCode == REQUEST_AVATAR) {
                String path = data.getStringExtra("img_path");
                int imgType = data.getIntExtra("img_type", ImgSelecterActivity.REQUEST_ALBUM);
                if (!TextUtils.isEmpty(path)) {
                    mPresenter.uploadAvatar(path, imgType);
                }
            }
        }
    }

    @Override
    public void showAvatar(Bitmap bm) {
        // Shows a bitmap the presenter hands back, replacing the image Glide loaded in
        // showUserInfo.
        mImgUserAvatar.setImageBitmap(bm);
    }

    @Override
    public void onItemSelected(String item, int position) {
        // Index 0 stores gender 1 and every other index stores 2, so the unknown value 0 can never
        // be picked here; the label is then taken from the item text.
        if (position == 0) {
            mPresenter.setGender(1);
        } else {
            mPresenter.setGender(2);
        }
        mTvGender.setText(item);
    }
}
