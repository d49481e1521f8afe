/*
 * Lets the signed-in user edit their avatar, nickname and gender, then save them. onCreate reads
 * the current account and builds the helpers. onCreateView binds the views and fills them through
 * showInfo. The avatar is taken from a local "photos" file cache or, if it is not there,
 * downloaded and then cached. A new photo comes from the camera or the album through cameraProxy,
 * and its uploaded URL arrives in cameraResult and is stored in imageUri. The finish menu item
 * runs postBasicInfo, which sends the profile to the server. On success it updates the in-memory
 * user, the local store and event bus listeners, then closes the activity.
 */
package normenex.hgt.android.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import normenex.hgt.android.R;
import normenex.hgt.android.events.UserEditInfoEvent;
import normenex.hgt.android.events.UserEditNicknameEvent;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.User;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtAppFragment;
import normenex.hgt.dao.orms.SignInfoDao;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.SuccessResponse;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.upyun.ServiceUtils;
import lib.framework.hollo.upyun.UpYunManager;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.utils.SelectPicPopupWindow;
import lib.framework.hollo.utils.camera.CameraProxy;
import lib.framework.hollo.utils.camera.CameraResult;
import lib.framework.hollo.utils.camera.UpYunFormManager;
import lib.framework.hollo.widgets.FrmkProgressDialog;

public class UserEditInfoFragment extends HgtAppFragment implements
        View.OnClickListener {

    @Bind(R.id.user_avatar_img)
    ImageView avatarImage;
    @Bind(R.id.user_nickname_text)
    EditText nicknameText;
    @Bind(R.id.user_gender_text)
    TextView genderText;
    @Bind(R.id.item_user_nickname)
    View nicknameView;

    private Account account;
    /**
     * The avatar URL that postBasicInfo sends. It starts as the account's current avatar and is
     * replaced only when cameraResult reports a new photo.
     */
    private String imageUri;

    private FrmkProgressDialog progressDialog;
    private CameraProxy cameraProxy;

    private SelectPicPopupWindow selectPicPopupWindow;

    private UpYunFormManager upYunFormManager;

    private ImageLoader imageLoader;
    /**
     * Keyed by the clipped short name of the downloaded avatar's request URL, the same name used
     * for the "photos" file cache.
     */
    private Map<String, SoftReference<Bitmap>> softReferenceMap;

    /**
     * Receives the outcome of the photo flow that onClick starts. Both paths dismiss the progress
     * dialog that onClick showed.
     */
    private CameraResult cameraResult = new CameraResult() {

        @Override
        public void onSuccess(Bitmap bitmap, String url) {
            // Only applied while the views are bound. After unbind, avatarImage is null and a late
            // result is dropped, leaving the dialog as it is.
            if (avatarImage != null) {

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                imageUri = url;
                avatarImage.setImageBitmap(bitmap);

            }
        }

        @Override
        public void onFail(String msg) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            ShowToast(msg, Toast.LENGTH_LONG);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be an HgtAppActivity that has a support action bar. Otherwise the cast or
        // the setTitle call fails.
        ActionBar actionBar = ((HgtAppActivity) getActivity())
                .getSupportActionBar();
        actionBar.setTitle(R.string.user_edit_info_title);
        actionBar.setDisplayHomeAsUpEnabled(true);

        account = getAccount();
        // getAccount() must return an account with a user, since imageUri and showInfo both read
        // from it.
        imageUri = account.getUser().getAvatar();
        imageLoader = UpYunManager.getInstance().getImageLoader();
        softReferenceMap = new HashMap<String, SoftReference<Bitmap>>();
        getEventBus().register(this);
        progressDialog = new FrmkProgressDialog(getActivity());
        // upYunFormManager has to exist before cameraProxy is built, because the proxy is given it
        // here along with cameraResult.
        upYunFormManager = new UpYunFormManager(getActivity());
        cameraProxy = new CameraProxy(cameraResult,
                                      UserEditInfoFragment.this, upYunFormManager);
        // The popup gets this fragment as its click listener. The btn_take_photo and
        // btn_pick_photo cases in onClick handle those clicks, since the binder does not attach
        // them.
        selectPicPopupWindow = new SelectPicPopupWindow(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_user_edit_info_layout,
                                     container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because it writes to the bound views.
        showInfo();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        PhoneUtils.hideSoftInputFromWindow(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEventBus().unregister(this);
    }

    private void showInfo() {
        nicknameText.setText(account.getUser().getName());
        // A stored gender of 1 shows as "女", and any other value, such as 0 or 2, shows as "男".
        genderText.setText(account.getUser().getGender() == 1 ? "女" : "男");
        nicknameText.setSingleLine();

        String avatarUrl = account.getUser().getAvatar();
        // Null and empty URLs skip loading the avatar, so the layout's default image stays.
        if (null != avatarUrl && !"".equals(avatarUrl)) {
            String shortName = ServiceUtils.clipShortName(avatarUrl);
            // Checks the local file cache first. Only a miss goes to the network.
            Bitmap bitmap=ServiceUtils.readFromFile(getContext(),"photos", shortName);
            if(null!=bitmap){
                avatarImage.setImageBitmap(bitmap);
            }else{
                UpYunManager.getInstance().loadImage(avatarUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                        // Volley's ImageLoader can call onResponse right away with no bitmap
                        // before the download ends. This check skips that call, and handles the
                        // later call once the bitmap exists.
                        if (response != null && response.getBitmap() != null) {
                            Bitmap bm = response.getBitmap();
                            String imgShortName = ServiceUtils.clipShortName(response
                                    .getRequestUrl());
                            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(
                                    bm);
                            softReferenceMap.put(imgShortName, softReference);
                            // Writes the image under the same short name that the cache lookup
                            // above uses, so the next showInfo finds it on disk.
                            ServiceUtils.writeToFile(getActivity(),"photos",imgShortName,bm);
                            if (avatarImage != null)
                                avatarImage.setImageBitmap(bm);
                        }
                    }
                });
            }

        }
    }

    @Override
    @OnClick({R.id.item_user_avatar,R.id.item_user_nickname,R.id.item_user_gender})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                PhoneUtils.hideSoftInputFromWindow(getActivity());
                progressDialog.show();
                // The progress dialog is shown first and stays up until cameraResult or
                // onActivityResult dismisses it.
                cameraProxy.getPhoto2Camera("avatar.png");
                break;
            case R.id.btn_pick_photo:
                PhoneUtils.hideSoftInputFromWindow(getActivity());

                progressDialog.show();
                cameraProxy.getPhoto2Album("");
                break;
            case R.id.item_user_avatar:
                PhoneUtils.hideSoftInputFromWindow(getActivity());
                selectPicPopupWindow
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                selectPicPopupWindow.showAsDropDown(getView());
                break;
            case R.id.item_user_nickname:
                nicknameText.setFocusable(true);
                nicknameText.setFocusableInTouchMode(true);
                nicknameText.requestFocus();
                // Puts the cursor at the length of the field's current text. For a text of "abc",
                // that is position 3, just after the last character.
                nicknameText.setSelection(nicknameText.getText().length());
                break;
            case R.id.item_user_gender:
                PhoneUtils.hideSoftInputFromWindow(getActivity());
                openPickGender();
                break;
            default:
                break;
        }
    }

    /**
     * Called through the event bus registration made in onCreate. It replaces the edit field's
     * text with the nickname carried by the event.
     */
    public void onEvent(UserEditNicknameEvent event) {
        nicknameText.setText(event.getNickname());
    }

    private void openPickGender() {
        String dialogTitle = resources.getString(R.string.user_edit_gender);
        final String[] genderNames = resources
                .getStringArray(R.array.gender_names);
        // Preselects row 0 when the current text is "男", and row 1 otherwise. postBasicInfo turns
        // the text back into a number by comparing it with "男", so a pick saves as gender 0 only
        // if entry 0 of gender_names is that exact string.
        SinglePickDialogFragment pickDialogFragment = SinglePickDialogFragment
                .newInstance(dialogTitle, genderNames, (genderText.getText()
                        .equals("男") ? 0 : 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        genderText.setText(genderNames[which]);
                    }
                });
        pickDialogFragment.show(getFragmentManager(), "pick gender");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The popup is closed whatever the result. A cancelled pick only dismisses the dialog.
        selectPicPopupWindow.dismiss();
        if (resultCode == Activity.RESULT_CANCELED) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } else if (DeviceUtils.isNetworkAvailable(getActivity())) {
            // Hands the result to cameraProxy, which was built with cameraResult. Without a
            // network connection, the picture is dropped and a toast is shown.
            cameraProxy.onResult(requestCode, resultCode, data);
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            ShowToast(getResources().getString(R.string.dialog_msg_text_1),
                    Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                PhoneUtils.hideSoftInputFromWindow(getActivity());
                break;
            case R.id.finish:
                postBasicInfo();
                break;
            default:
                break;
        }
        // Both items still fall through to the superclass, which decides the return value.
        return super.onOptionsItemSelected(item);
    }

    private void postBasicInfo() {

        // check value.
        if (nicknameText.getText().toString().trim().equals("")) {
            ShowToast(resources.getString(R.string.user_edit_nick_name_null),
                    Toast.LENGTH_SHORT);
            return;
        }

        final String nickName = nicknameText.getText().toString();
        // Any text other than "男" saves as 1. A stored gender of 2, which showInfo displays as
        // "男", is therefore saved back as 0.
        final int gender = genderText.getText().equals("男") ? 0 : 1;
        // The values are captured before the async call, so the callback writes locally exactly
        // what was sent to the server.
        final String avatar = imageUri;

        VolleyRequestHelper.getInstance().updateProfile(nickName, gender,
                avatar, new OnRequestFinishListener<SuccessResponse>() {
                    @Override
                    public void onRequestFinished(SuccessResponse jsonObj,
                                                  ResponsAttachInfo info, VolleyError err) {
                        if (jsonObj != null) {
                            Activity activity = getActivity();
                            if (activity != null)
                                PhoneUtils.hideSoftInputFromWindow(activity);
                            // Reads the account again, so the update applies to the current shared
                            // account object.
                            Account account = getAccount();
                            User user = account == null ? null : account.getUser();
                            if (null != user) {
                                user.setAvatar(avatar);
                                user.setGender(gender);
                                user.setName(nickName);

                                SignInfoDao dao = new SignInfoDao();
                                // Stores the same three values in the local sign-in data, so they
                                // match the server.
                                dao.updateUser(nickName, gender, avatar);

                                UserEditInfoEvent editInfoEvent = new UserEditInfoEvent(
                                        account);
                                // Tells other screens on the event bus that the account has
                                // changed.
                                getEventBus().post(editInfoEvent);
                            }
                            if (activity != null) {
                                ShowToastTool.showMsgShort(activity, getString
                                        (R.string.profile_edit_success));
                                // The success toast and finish happen even when the account has no
                                // user object.
                                activity.finish();
                            }

                        } else {
                            ShowToast(resources
                                            .getString(R.string.dialog_msg_text_1),
                                    Toast.LENGTH_SHORT);
                        }
                    }

                });
    }

}
