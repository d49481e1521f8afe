// Stand-in for the app maker's com.halo.baidu.DrivingRouteResultListener (their Baidu helper
// library, not on Maven Central): receives the result of BaiduInitializer.searchDrivingRoute.
package com.halo.baidu;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

public interface DrivingRouteResultListener extends OnGetRoutePlanResultListener {
}
