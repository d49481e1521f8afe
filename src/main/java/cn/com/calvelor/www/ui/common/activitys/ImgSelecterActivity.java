/*
 * Bottom-sheet screen for picking an image from the camera or the album. After a short delay it
 * slides the sheet in and asks for storage and camera permission. Each button checks its own
 * permission before launching the system picker or the camera. onActivityResult turns the outcome
 * into an img_path and img_type result. Cancel and each accepted result slide the sheet out, and
 * the shared hideAnimListener then finishes the activity; the presenter is started in
 * initEventAndData and stopped in onDestroy.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.ImgSelecterContract;
import cn.com.calvelor.www.presenter.common.ImgSelectPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.common.dialogs.PermissionDialogs;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import java.io.File;

public class ImgSelecterActivity extends BaseActivity<ImgSelectPresenter> implements ImgSelecterContract.ImgSelecterContractView {

    /**
     * These codes serve as request codes for the picker and the camera, REQUEST_CAMERA also for
     * the permission request, and they are the img_type values returned to the caller.
     */
    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CAMERA = 2;

    @BindView(R.id.common_img_select_container)
    View container;

    private AnimationUtil animationUtil;
    /**
     * Set before launching the camera, since the camera branch of onActivityResult reads nothing
     * from data, and replaced when an album query returns a row.
     */
    private String imagePath;

    public static void start(Context context) {
        Intent intent = new Intent(context, ImgSelecterActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImgSelecterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImgSelecterActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        mPresenter.stop();
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_common_img_selecter_layout;
    }

    @Override
    protected void initEventAndData() {
        animationUtil = new AnimationUtil(this);
        mPresenter.start();

        // The sheet stays hidden for 200 ms, then becomes visible and slides up; only after that
        // is the permission prompt shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.VISIBLE);
                animationUtil.animBottomIn(container, null);
                requestRequiredPermissions();
            }
        }, 200);
    }

    private void requestRequiredPermissions() {
        boolean hasStoragePer = SystemUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCameraPer = SystemUtil.checkPermission(this, Manifest.permission.CAMERA);

        // Both permissions are asked for together if either is missing. The buttons check again on
        // tap, so a denial leads to the explanation dialog at that point.
        if (!hasStoragePer || !hasCameraPer) {
            SystemUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @OnClick({R.id.common_img_select_phtograph_btn, R.id.common_img_select_album_btn, R.id.common_img_select_cancel_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_img_select_phtograph_btn:
                if (!SystemUtil.checkPermission(this, Manifest.permission.CAMERA)){
                    PermissionDialogs.showPermissionDialog(mContext, Manifest.permission.CAMERA);
                    return;
                }
                // 打开相机, 拍照
                File temp = SystemUtil.buildFileOfDCIM("normenex_temporary");
                imagePath = temp.getAbsolutePath();
                SystemUtil.capturePicture(this, temp, REQUEST_CAMERA);
                break;
            case R.id.common_img_select_album_btn:
                if (!SystemUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    PermissionDialogs.showPermissionDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }
                SystemUtil.selectPicture(this, REQUEST_ALBUM);
                break;
            case R.id.common_img_select_cancel_btn:
                animationUtil.animBottomOut(container, hideAnimListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the sheet open and sets no result.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            if (REQUEST_ALBUM == requestCode && data != null) {  // 相册
                Uri uri = data.getData();
                // Asks the content resolver for the file-system path column of the picked image.
                String[] pathCol = {MediaStore.Images.Media.DATA};

                // A null query result skips extraction, and no album path is found then.
                Cursor cursor = this.getContentResolver().query(uri, pathCol, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(pathCol[0]);
                    imagePath = cursor.getString(index);
                    intent.putExtra("img_type", REQUEST_ALBUM);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else if (REQUEST_CAMERA == requestCode) {
                intent.putExtra("img_type", REQUEST_CAMERA);
            }

            // With no path, setResult is skipped and the caller sees the default RESULT_CANCELED.
            // For example, an album pick whose query yields a row returns img_type 1 with that
            // row's path, and a camera shot returns img_type 2 with the DCIM file path.
            if (!TextUtils.isEmpty(imagePath)) {
                intent.putExtra("img_path", imagePath);
                this.setResult(RESULT_OK, intent);
            }
            // The sheet slides out whether or not a result was set.
            animationUtil.animBottomOut(container, hideAnimListener);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Runs after every slide-out, from cancel or from a returned result, and hides the container
     * before finishing the activity.
     */
    private AnimationListenerImpl hideAnimListener = new AnimationListenerImpl(){
        @Override
        public void onAnimationEnd(Animation animation) {
            container.setVisibility(View.GONE);
            finish();
        }
    };

}
