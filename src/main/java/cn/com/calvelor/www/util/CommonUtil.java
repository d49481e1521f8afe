/*
 * Static helpers with no shared state: parsing colour strings, rewriting https URLs to http,
 * checking whether the app's process is in the background, and an Observable that loads a user
 * avatar with Glide and renders it into a Baidu map BitmapDescriptor.
 */
package cn.com.calvelor.www.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CommonUtil {

    /**
     * Integer.decode accepts "#" or "0x" hex and plain decimal, and the OR forces the alpha byte
     * to 0xff. For example, "#FF8800" gives 0xFFFF8800 and "12" gives 0xFF00000C. An empty string
     * gives 0. An unparseable string, or one above Integer.MAX_VALUE such as "#80FF8800", gives
     * null.
     */
    public static Integer formatColorFromHexString(@NonNull String colorString){
        Integer color = TextUtils.isEmpty(colorString) ? 0 : null;
        if (!TextUtils.isEmpty(colorString)) {
            try {
                color = 0xff000000 | Integer.decode(colorString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    public static String urlConvertHttpsToHttp(String url){
        if (!TextUtils.isEmpty(url) && url.startsWith("https")){
            StringBuilder sb = new StringBuilder(url);
            sb.deleteCharAt(4);
            url = sb.toString();
        }
        return url;
    }

    /**
     * Uses the first running process whose name equals the package name. The result is true only
     * for importance exactly IMPORTANCE_BACKGROUND, so any other importance level, or no matching
     * process, gives false.
     */
    public static boolean isBackground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                result = (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
                if (result) {
                    Log.i("后台", appProcess.processName);
                } else {
                    Log.i("前台", appProcess.processName);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Nothing loads until subscription, and each subscriber starts its own Glide request.
     * headerPath is appended directly to the host prefix, so it needs its own leading slash.
     */
    public static Observable<BitmapDescriptor> getLocalUserHeaderImg(final Context context, final String headerPath){
        return Observable.create(new Observable.OnSubscribe<BitmapDescriptor>() {
            @Override
            public void call(final Subscriber<? super BitmapDescriptor> subscriber) {
                final Context applicationContext = context.getApplicationContext();
                final String url = "http://photos.example" + headerPath;

                Glide.with(applicationContext)
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The stream emits at most one descriptor and then completes. A
                                // null bitmap or a failed load completes without an item and never
                                // calls onError, so subscribers see an empty stream instead of an
                                // error.
                                if (resource != null){
                                    View headerView = View.inflate(applicationContext, R.layout.view_header_round, null);
                                    RoundedImageView roundedImg = headerView.findViewById(R.id.local_user_header);
                                    roundedImg.setImageBitmap(resource);
                                    // Renders the inflated round-avatar layout into a bitmap
                                    // usable as a map marker icon.
                                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(headerView);
                                    subscriber.onNext(descriptor);
                                }
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                subscriber.onCompleted();
                            }
                        });
            }
        });

    }

}
