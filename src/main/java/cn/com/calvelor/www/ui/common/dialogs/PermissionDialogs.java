package cn.com.calvelor.www.ui.common.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown when a permission the user refused is needed for what they just tapped. Android no longer
 * asks again once the user has refused for good, so the dialog says what the permission is for
 * and offers to open the app's settings page, where it can be granted.
 */
public class PermissionDialogs {

    public static void showPermissionDialog(final Context context, String permission) {
        NormalDialog dialog = new NormalDialog(context, NormalDialog.DialogType.SELECT);
        dialog.setTitleText("权限申请");
        dialog.setMessage(getMessage(permission));
        dialog.setNegativeText("取消");
        dialog.setConfirmText("去设置");
        dialog.setOnActionListener(new NormalDialog.ActionListener() {
            @Override
            public void onAction(Dialog dlg, NormalDialog.ButtonType which) {
                dlg.dismiss();
                if (which == NormalDialog.ButtonType.POSITIVE) {
                    openAppSettings(context);
                }
            }
        });
        dialog.show();
    }

    private static String getMessage(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "拍照需要使用相机权限，请在设置中允许应用使用相机";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "读取相册需要使用存储权限，请在设置中允许应用读写存储";
        }
        return "该功能需要相应的权限，请在设置中允许";
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context that is no activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
