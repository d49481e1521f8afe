/*
 * Starts an app update check as soon as it is constructed and prompts when the server offers a
 * newer build with a description. Forced updates (type 2) always prompt. Normal ones prompt only
 * once more than three days have passed since the user last declined. Confirming queues a
 * DownloadManager download into the public Downloads folder and registers a receiver. On the first
 * download-complete broadcast, the receiver unregisters itself and checks that the APK's package
 * name and signing certificates match the installed app. Only on a match does it open the system
 * installer.
 */
package cn.com.calvelor.www.util;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.http.response.CheckUpdateResponse;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;

import rx.functions.Action1;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class CheckUpdateUtil {

    /**
     * Three days in seconds (259200), compared against epoch seconds stored and computed the same
     * way.
     */
    private static final int CHECK_UPDATE_TIME = 3 * 24 * 60 * 60;

    private Context mContext;
    private BaseActivity mActivity;
    DownloadCompleteReceiver mCompleteReceiver = new DownloadCompleteReceiver();

    private PreferencesHelper mPreferencesHelper;

    private CheckUpdateResponse mUpdateResponse;

    public CheckUpdateUtil(Context context, final BaseActivity activity, AccountDataManager accountDataManager) {
        mContext = context.getApplicationContext();
        mActivity = activity;
        mPreferencesHelper = BaseApplication.getAppComponent().preferencesHelper();
        // Both timestamps are captured at construction in epoch seconds, so the three-day test
        // uses construction time rather than the time the response arrives.
        final long lastCheckUpdateTime = mPreferencesHelper.getLongValue("last_check_update_time");
        final long currentTime = System.currentTimeMillis()/1000;
        accountDataManager.checkUpdate().subscribe(new Action1<CheckUpdateResponse>() {
            @Override
            public void call(CheckUpdateResponse response) {
                mUpdateResponse = response;

                // 类型：0 不更新，1 普通更新，2 强制更新
                if (mUpdateResponse.getType() == 0) {
                    return;
                }

                // Stops when there is nothing to show or the build is not newer. For example,
                // installed versionCode 42 and server versionCode 42 give no prompt.
                if (TextUtils.isEmpty(mUpdateResponse.getDesc())
                        || mUpdateResponse.getVersionCode() <= SystemUtil.getAppVersionCode(mContext)) {
                    return;
                }

                // For a normal update last declined at 1,000,000 s and checked at 1,200,000 s,
                // 1,259,200 is not below 1,200,000, so no dialog appears. A forced update skips
                // this window.
                if (mUpdateResponse.getType() == 2
                        || lastCheckUpdateTime + CHECK_UPDATE_TIME < currentTime) {
                    NormalDialog dialog = new NormalDialog(activity, NormalDialog.DialogType.SELECT);
                    dialog.setTitleText(String.format(mContext.getString(R.string.update_title), mUpdateResponse.getVersion()));
                    dialog.setMessage(mUpdateResponse.getDesc());
                    // The dialog cannot be dismissed without a button, so every outcome goes
                    // through mActionListener.
                    dialog.setCancelable(false);
                    // Only the negative label differs: for a forced update it reads as exiting,
                    // matching the listener's exit path.
                    if (mUpdateResponse.getType() == 1) {
                        dialog.setNegativeText("取消");
                        dialog.setConfirmText("更新");
                    } else if (mUpdateResponse.getType() == 2) {
                        dialog.setNegativeText("退出");
                        dialog.setConfirmText("更新");
                    }
                    dialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_LEFT);
                    dialog.setOnActionListener(mActionListener);
                    dialog.show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The receiver is registered before the download is queued, so the completion broadcast cannot
     * arrive unheard. apkPath and the request destination both resolve to Downloads plus app name
     * plus ".apk", so the receiver inspects the file that was downloaded.
     */
    private void downloadApk(String url) {

        mContext.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // 获取系统服务
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        String folder = isFolderExist(Environment.DIRECTORY_DOWNLOADS);
        mCompleteReceiver.apkPath = folder + "/" + ManifestUtil.getInstance().getAppName() + ".apk";

        File apkFile = new File(folder + "/" + ManifestUtil.getInstance().getAppName() + ".apk");
        // A leftover copy from an earlier download is removed so the file found at apkPath
        // afterwards is the new one.
        if (apkFile.exists()) {
            apkFile.delete();
        }

        // 第一步、创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ManifestUtil.getInstance().getAppName() + ".apk");
        request.allowScanningByMediaScanner();
        request.setTitle("程序更新");
        request.setDescription("程序更新正在下载中:" + folder);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // 第二步、加入到下载队列中
        downloadManager.enqueue(request);
    }

    /**
     * Returns the absolute path of the public directory, creating it first when it is missing or
     * not a directory.
     */
    private String isFolderExist(String folder) {
        File file = Environment.getExternalStoragePublicDirectory(folder);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    /**
     * Confirming downloads when a URL is present; a forced update also finishes the activity,
     * while the download and receiver stay bound to the application context. Declining records the
     * time, which starts the three-day quiet window; a forced update then exits the app.
     * Confirming does not record the time.
     */
    private NormalDialog.ActionListener mActionListener = new NormalDialog.ActionListener() {
        @Override
        public void onAction(Dialog dialog, NormalDialog.ButtonType buttonType) {
            dialog.cancel();
            if (buttonType == NormalDialog.ButtonType.POSITIVE) {
                if (!TextUtils.isEmpty(mUpdateResponse.getAndroidUrl())) {
                    downloadApk(mUpdateResponse.getAndroidUrl());
                }
                if (mUpdateResponse.getType() == 2) {
                    mActivity.finish();
                }
            } else {
                mPreferencesHelper.setLongValue("last_check_update_time", System.currentTimeMillis()/1000);
                if (mUpdateResponse.getType() == 2) {
                    BaseApplication.getInstance().exitApp();
                }
            }

        }
    };



    private class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * Set by downloadApk before each download; it stays empty until then.
         */
        public String apkPath = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            installApk(apkPath);
        }

        private void installApk(String apkName) {
            // Unregistering first means each registration handles exactly one completion
            // broadcast, even when the signature check rejects the file.
            mContext.unregisterReceiver(mCompleteReceiver);
            File apkfile = new File(apkName);
            if (!hasSameSignatures(apkfile)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            mContext.getApplicationContext().startActivity(intent);
        }

        /**
         * Rejects the APK when it cannot be parsed, carries no signatures or has another package
         * name. Otherwise the installed and archived signatures are compared as sets, so their
         * order does not matter. Any lookup failure also yields false.
         */
        private boolean hasSameSignatures(File apkFile) {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !mContext.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            try {
                PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                    return false;
                }
                return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                        .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

}
