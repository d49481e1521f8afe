// Stand-in for the app maker's com.halo.baidu.overlay.CarOverlay (their Baidu helper library, not
// on Maven Central): one car on a BaiduMap as a Marker centred on its position. The marker's extra
// Bundle holds the caller's data under "extra_info". updatePosition moves the marker, either at
// once or (when animated, the default) gliding there over one second; every position the marker
// takes is reported to the OnCarPositionListener.
package com.halo.baidu.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class CarOverlay {

    public interface OnCarPositionListener {
        void onCarPositionChanged(String carId, LatLng position);
    }

    private static final String EXTRA_KEY = "extra_info";
    private static final long MOVE_DURATION_MS = 1000;

    private final BaiduMap map;
    private final String carId;
    private final Bundle extraInfo = new Bundle();
    private BitmapDescriptor icon;
    private Marker marker;
    private boolean animated = true;
    private OnCarPositionListener listener;
    private ValueAnimator animator;

    public CarOverlay(Context context, BaiduMap map, String carId, int iconRes, Serializable extra) {
        this.map = map;
        this.carId = carId;
        this.icon = BitmapDescriptorFactory.fromResource(iconRes);
        extraInfo.putSerializable(EXTRA_KEY, extra);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setOnCarPositionListener(OnCarPositionListener listener) {
        this.listener = listener;
    }

    public void updatePosition(CarPosition carPosition) {
        if (carPosition == null || carPosition.position == null || map == null) {
            return;
        }
        stopAnimation();
        final LatLng target = carPosition.position;
        float rotate = 360.0f - carPosition.direction;
        if (marker == null) {
            marker = (Marker) map.addOverlay(new MarkerOptions()
                    .position(target)
                    .icon(icon)
                    .anchor(0.5f, 0.5f)
                    .extraInfo(extraInfo));
            marker.setRotate(rotate);
            moved(target);
            return;
        }
        marker.setRotate(rotate);
        final LatLng start = marker.getPosition();
        if (!animated || start == null) {
            marker.setPosition(target);
            moved(target);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MOVE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (marker == null) {
                    return;
                }
                float f = animation.getAnimatedFraction();
                LatLng point = new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                        start.longitude + (target.longitude - start.longitude) * f);
                marker.setPosition(point);
                moved(point);
            }
        });
        animator.start();
    }

    /** Swaps the marker icon and the data kept under "extra_info". */
    public void updateIcon(int iconRes, Serializable extra) {
        icon = BitmapDescriptorFactory.fromResource(iconRes);
        updateExtraInfo(extra);
        if (marker != null) {
            marker.setIcon(icon);
        }
    }

    public void updateExtraInfo(Serializable extra) {
        extraInfo.putSerializable(EXTRA_KEY, extra);
    }

    /** Takes the marker off the map; a later updatePosition adds it again. */
    public void remove() {
        stopAnimation();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void moved(LatLng point) {
        if (listener != null) {
            listener.onCarPositionChanged(carId, point);
        }
    }
}
