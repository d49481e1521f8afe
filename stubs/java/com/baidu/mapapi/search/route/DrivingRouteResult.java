// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.DrivingRouteResult (not on Maven
// Central): the routes a driving-route search found.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteResult {

    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
