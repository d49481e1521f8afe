/*
 * Activity that shows a confirm dialog for the VersionInfo passed in the "data" extra; type 1
 * offers cancel or update, type 2 offers exit or update. Confirming queues the APK download with
 * the system DownloadManager and stores its id. Cancelling a type 1 saves the ignore record that
 * AppCheckVersionUpdate reads. Either answer on a type 2 posts AppExitEvent on the application's
 * event bus. For both types every answer finishes the activity.
 */
package lib.framework.hollo.check_update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;

import normenex.hgt.android.R;
import normenex.hgt.application.HgtApplication;

import java.io.File;

import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

/**
 * 版本升级提示
 */
public class VersionWarnDialog extends ActionBarActivity {
    private VersionInfo mVersionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without the extra there is nothing to show, so the activity closes at once.
        if(!bundle.containsKey("data")){
            finish();
        }else {
            mVersionInfo = (VersionInfo) bundle.getSerializable("data");
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
            // update_title is a format string that receives the version name.
            builder.title(String.format(getString(R.string.update_title),mVersionInfo.getVersion()));
            builder.msg(mVersionInfo.getDesc());
            // Only types 1 and 2 set buttons; the type decides whether the negative button means
            // later or leaving the app.
            if(mVersionInfo.getType() == 1){
                builder.negative(R.string.cancel);
                builder.positive(R.string.update);
            }else if(mVersionInfo.getType() == 2){
                builder.negative(R.string.exit);
                builder.positive(R.string.update);
            }
            builder.show(confirmDialogCallback);
        }
    }

    /**
     * Used for both the delete check and the DownloadManager destination, so the two refer to the
     * same file.
     */
    private static final String APK_NAME = "hgt_android_dev.apk";
    /**
     * 下载安装APK
     */
    private void downloadApk(String apkUrl) {
        // 获取下载服务
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // APK保存的文件夹
        String dir = isFolderExist("normenex");
        // dir is the same public folder that setDestinationInExternalPublicDir targets below, so
        // this is where the download lands.
        File apkFile = new File(dir + "/" + APK_NAME);
        if (apkFile.exists()) {
            // An older copy is removed before a new download is queued under the same name.
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setDestinationInExternalPublicDir("normenex", APK_NAME);
        request.allowScanningByMediaScanner();
        request.setTitle("程序更新");
        request.setDescription("程序更新正在下载中:" + dir);
        // 通知栏显示，在下载过程中和下载完成后可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once; the download itself runs in the system service.
        long downloadId = downloadManager.enqueue(request);
        saveDownloadId(downloadId);
    }

    /**
     * Keeps the download id in its own preferences file, under key ApkDownloadId, after this
     * activity has finished.
     */
    private void saveDownloadId(long id) {
        SharedPreferences prefs = getSharedPreferences(
                "download_id",
                Context.MODE_PRIVATE);
        prefs.edit().putLong("ApkDownloadId", id).commit();
    }

    /**
     * Returns the absolute path of the named public external directory, creating it when it is
     * missing or is not a directory.
     */
    private String isFolderExist(String dir) {
        File f = Environment.getExternalStoragePublicDirectory(dir);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    private ConfirmDialogCallback confirmDialogCallback = new ConfirmDialogCallback() {
        @Override
        public boolean onConfirmDialogCallback(boolean ok) {
            if(ok){
                // 确定下载升级
                downloadApk(mVersionInfo.getAndroidUrl());

                // 提示更新,直接退出对话框即可
                if(mVersionInfo.getType() == 1){
                    finish();
                }else if(mVersionInfo.getType() == 2){
                    // 强制更新,发送消息,统一事件管理,APP退出
                    HgtApplication application = (HgtApplication) getApplication();
                    application.getEventBus().post(new AppExitEvent());
                    finish();
                }
            }else{
                // 提示更新
                if(mVersionInfo.getType() == 1){
                    // The declined version code and the current time are saved so the same prompt
                    // stays hidden for three days.
                    VersionStatusInfo versionStatusInfo = new VersionStatusInfo();
                    versionStatusInfo.setIgnoreVersionName(mVersionInfo.getVersion());
                    versionStatusInfo.setIgnoreVersionCode(mVersionInfo.getVersionCode());
                    versionStatusInfo.setIgnoreTimeStamp(System.currentTimeMillis());
                    VersionStatusManager.putVersionStatusInfo(VersionWarnDialog.this, versionStatusInfo);
                    finish();
                }else if(mVersionInfo.getType() == 2){
                    HgtApplication application = (HgtApplication) getApplication();
                    application.getEventBus().post(new AppExitEvent());
                    finish();
                }
            }
            return true;
        }
    };
}
