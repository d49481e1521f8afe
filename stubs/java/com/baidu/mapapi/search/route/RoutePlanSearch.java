// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not on Maven
// Central). Route planning is a vendor service this build has no access to; the stand-in answers
// every driving search with one route of straight lines from the start through the pass-by
// points (in order) to the end, delivered to the listener on the main Looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** False when the option lacks a start or end point; otherwise the answer follows. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null
                || option.from.location == null || option.to.location == null) {
            return false;
        }
        List<LatLng> stops = new ArrayList<>();
        stops.add(option.from.location);
        if (option.passBy != null) {
            for (PlanNode node : option.passBy) {
                if (node != null && node.location != null) {
                    stops.add(node.location);
                }
            }
        }
        stops.add(option.to.location);
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            List<LatLng> wayPoints = new ArrayList<>();
            wayPoints.add(stops.get(i));
            wayPoints.add(stops.get(i + 1));
            steps.add(new DrivingRouteLine.DrivingStep(wayPoints));
        }
        final DrivingRouteResult result = new DrivingRouteResult(
                Collections.singletonList(new DrivingRouteLine(steps)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }
}
