/*
 * Gathers static Android helpers that share no state: network checks, clipboard copy, bitmap
 * saving, dp and px conversion, keyboard hiding, package version lookups, gallery and camera
 * launches, storage paths, permissions, URL query parsing and raw byte input and output. The
 * network checks use the application context from BaseApplication, while the other helpers use the
 * Context or Activity that is passed in. Results of the picker, camera and permission requests
 * come back to the calling Activity under the requestCode given.
 */
package cn.com.calvelor.www.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.base.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SystemUtil {
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // This checks that a Wi-Fi network entry exists and that it is connected.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMobileNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // This checks that a mobile network entry exists and that it is connected.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the two checks above, this one looks at whichever network is active, so any connected
     * type counts.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network counts only when it is connected.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public static void copyToClipBoard(Context context, String url){
        // The clip label is always "url", whatever text is copied.
        ClipData clip = ClipData.newPlainText("url", url);
        ClipboardManager manager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(clip);
        ToastUtil.shortShow("已复制到剪贴板");
    }

    /**
     * The file name is the part of imgPath between its last "/" and its last "." with .png added,
     * so "/a/b/photo.jpg" gives "/photo.png" inside Constants.PATH_DATA. imgPath must contain a
     * "/" before a ".", or substring throws. When isNotFirstLookShare is true and the file exists,
     * nothing is written. The file's Uri is returned in every case, including after a failed save.
     */
    public static Uri saveBitmapToFile(Context context, String imgPath, Bitmap bitmap, View view, boolean isNotFirstLookShare) {
        String fileName = imgPath.substring(imgPath.lastIndexOf("/"), imgPath.lastIndexOf(".")) + ".png";
        File path = new File(Constants.PATH_DATA);
        if (!path.exists()) {
            // mkdir creates only the last folder level, so the parent of PATH_DATA must already
            // exist.
            path.mkdir();
        }
        File file = new File(path, fileName);
        Uri uri = Uri.fromFile(file);
        if (!isNotFirstLookShare || !file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so compress ignores the quality value 90.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    SnackbarUtil.showShort(view, "保存成功");
                } else {
                    SnackbarUtil.showShort(view, "保存失败");
                }
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                SnackbarUtil.showShort(view, "保存失败");
            }

            try {
                // Adds an entry to the system image store; a missing file is only logged.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the file at this Uri.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        return uri;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100 px at density 3.0 gives 33.33 + 0.5, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token; flag 0 hides the keyboard without any extra
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 当前应用versionCode
     */
    public static int getVersionCode(Context context) {
        // getPackageInfo below returns null if the lookup throws.
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取app 版本名
     */
    public static CharSequence getAppVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the result is "Unknown"; the empty initial value is
            // replaced on both paths.
            versionName = "Unknown";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用包名
     */
    public static CharSequence getApplicationId(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    /**
     * 获取App版本号
     */
    public static int getAppVersionCode(Context context) {
        // This stays 0 when the package cannot be found.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前应用的版本和版本号对象
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Requests configuration info along with the base package info; any exception is
            // logged and null is returned.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static void selectPicture(Activity activity, int requestCode) {
        // Opens a picker over the external image store; the chosen image comes back in
        // onActivityResult under requestCode.
        Intent intentPick = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intentPick, requestCode);
    }

    public static void capturePicture(Activity activity, String path, int requestCode) {
        File filePath = new File(path);
        // A path that names a directory is rejected here and checked again by the overload it
        // passes to.
        if (filePath.isDirectory()) {
            throw new RuntimeException("拍照保存文件名是Directory文件！");
        }
        if (!filePath.exists()) {
            filePath.exists();
        }
        SystemUtil.capturePicture(activity, filePath, requestCode);
    }

    /**
     * A null or directory target throws. Otherwise, the camera app is told through EXTRA_OUTPUT to
     * write the full image to filePath. If no camera activity exists, the error is only logged and
     * nothing starts.
     */
    public static void capturePicture(Activity activity, File filePath, int requestCode) {
        if (filePath == null) {
            throw new RuntimeException("拍照存储路径不存在!");
        }
        if (filePath.isDirectory()) {
            throw new RuntimeException("拍照保存文件名是Directory文件！");
        }
        if (!filePath.exists()) {
            filePath.exists();
        }
        Uri imageUri = Uri.fromFile(filePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean hasSDcard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when external storage is not mounted. Otherwise, a leading "/" is added to dir
     * if it is missing, so "decode" becomes "<storage root>/decode", and the folder and its
     * parents are created when absent.
     */
    public static String buildFullPath(final String dir) {
        if (!hasSDcard()) {
            return null;
        }
        String new_dir = dir;
        if (!dir.startsWith("/")) {
            new_dir = "/" + dir;
        }
        final File sdDir = new File(Environment.getExternalStorageDirectory()
                + new_dir);
        if (!sdDir.exists())
            sdDir.mkdirs();
        return sdDir.getAbsolutePath();
    }


    /**
     * Creates the DCIM subfolder publicName when it is absent, and returns a File named with the
     * pattern yyyyMMddHHmmss plus ".jpg". Only the File object is built; no file is created. Two
     * calls within the same second return the same name.
     */
    public static File buildFileOfDCIM(String publicName) {
        File file = null;
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(path, publicName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = dateFormat.format(new Date());
        file = new File(dir.getPath() + File.separator + fileName + ".jpg");
        return file;
    }

    public static Uri buildUirFromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    public static boolean checkPermission(Context context, String permission) {

        // True only when the permission is granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void hideSoftInputFromWindow(Activity context) {

        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the resulting exception is
            // caught and logged, and nothing is hidden.
            manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer arrives in the Activity's onRequestPermissionsResult under
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * @function 获取网页地址中单个参数的name 所对应的值
     */
    public static String getUrlValueByName(String url, String key) {
        String result = "";
        String p = "?";
        // The key must start a pair and be followed by "=", so key "id" does not match "uid=5". A URL
        // without "?" gives indexOf -1, and the whole URL is then searched. No match returns "".
        int position = url.indexOf(p);
        String temp = url.substring(position + 1);
        String[] pairs = temp.split("&");
        for (String pair : pairs) {
            if (pair.startsWith(key + "=")) {
                // Only the first matching pair is used, and the value runs to the end of that
                // pair. For example, "a?x=1&key=v=2" with key "key" gives "v=2".
                result = pair.substring(key.length() + 1);
                break;
            }
        }
        return result;
    }


    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> mapRequest = new HashMap<>(0);

        if (TextUtils.isEmpty(url))
            return mapRequest;

        // Only a URL with exactly one "?" is parsed. Pairs without a value are skipped; an "="
        // inside the value is kept.
        String[] params = url.split("[?]");
        if (params.length == 2) {
            String[] arrValues = params[1].split("&");
            for (int i = 0; i < arrValues.length; i++) {
                // Splitting with a limit of 2 breaks only at the first "=". For example, "t=a=b"
                // gives t mapped to "a=b", while "flag" and "k=" are dropped. A repeated key keeps
                // its last value.
                String[] kv = arrValues[i].split("=", 2);
                if (kv.length == 2 && !kv[1].isEmpty()) {
                    mapRequest.put(kv[0], kv[1]);
                }
            }
        }
        return mapRequest;
    }

    /**
     * 数据保存到SD卡的decode目录下的文件
     */
    public static void saveFileToSdcard(String fileName, byte[] decodeData) {
        // Writes decodeData to fileName inside buildFullPath("decode"), replacing any earlier
        // contents of that file; IO errors are only logged.
        String folderPath = buildFullPath("decode");

        File file = new File(folderPath + "/" + fileName);
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(decodeData);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream when the write throws; after a successful write,
            // the stream was already closed, and closing it again has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 不断的读取InputStream中的数据,直到读到的值等于-1,从而将InputStream中的数据取出来
     */
    public synchronized static byte[] readDataFromInputStream(InputStream is) {
        // Reads in 1024-byte chunks until read returns -1 and returns all the bytes, closing is on
        // success. It returns null for a null stream or a failed read. Because the method is
        // synchronized on SystemUtil, calls run one at a time.
        byte[] data = null;
        if (is != null) {
            ByteArrayOutputStream aos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            try {
                while ((len = is.read(buffer)) != -1) {
                    aos.write(buffer, 0, len);
                }
                data = aos.toByteArray();
                aos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Matches this process's pid among the running app processes and returns that entry's name, or
     * "未知" when no entry matches.
     */
    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "未知";
    }
}
