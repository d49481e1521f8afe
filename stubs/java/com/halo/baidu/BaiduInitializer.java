// Stand-in for the app maker's com.halo.baidu.BaiduInitializer (their Baidu helper library, not on
// Maven Central): static helpers on top of the Baidu map SDK to move and zoom a BaiduMap, build
// marker and route-polyline options, start a driving-route search and set how "my location" is
// shown.
package com.halo.baidu;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaiduInitializer {

    // ---- camera ----

    /** Animates the centre to the point, keeping the zoom. */
    public static void moveTo(BaiduMap map, LatLng point) {
        if (map != null && point != null) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    public static void moveToLocation(BaiduMap map, BDLocation location) {
        if (location != null) {
            moveTo(map, new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /** Centres on the point at the given zoom at once. */
    public static void moveToPoint(BaiduMap map, LatLng point, float zoom) {
        if (map != null && point != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, zoom));
        }
    }

    /** Animates to the point at the given zoom. */
    public static void animateMapTo(BaiduMap map, LatLng point, float zoom) {
        if (map != null && point != null) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, zoom));
        }
    }

    /** Fits all points into the map view. */
    public static void zoomToSpan(BaiduMap map, List<LatLng> points) {
        LatLngBounds bounds = boundsOf(points);
        if (map != null && bounds != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /** Fits all points into a width x height pixel box in the middle of the map view. */
    public static void zoomToSpan(BaiduMap map, List<LatLng> points, int width, int height) {
        LatLngBounds bounds = boundsOf(points);
        if (map != null && bounds != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, width, height));
        }
    }

    /** Fits the markers' positions and the polylines' points into a width x height pixel box. */
    public static void zoomToSpan(BaiduMap map, Collection<? extends Overlay> overlays, int width, int height) {
        List<LatLng> points = new ArrayList<>();
        if (overlays != null) {
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    points.add(((Marker) overlay).getPosition());
                } else if (overlay instanceof Polyline && ((Polyline) overlay).getPoints() != null) {
                    points.addAll(((Polyline) overlay).getPoints());
                }
            }
        }
        zoomToSpan(map, points, width, height);
    }

    public static void zoomToPoints(BaiduMap map, List<LatLng> points, int width, int height) {
        zoomToSpan(map, points, width, height);
    }

    private static LatLngBounds boundsOf(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    // ---- markers and lines ----

    /** A marker with the drawable as icon, its bottom centre on the point and an empty extra Bundle. */
    public static MarkerOptions createMarkerOptions(LatLng point, int iconRes) {
        return new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .anchor(0.5f, 1.0f)
                .extraInfo(new Bundle());
    }

    public static MarkerOptions createMarkerOptions(LatLng point, int iconRes, int zIndex) {
        return createMarkerOptions(point, iconRes).zIndex(zIndex);
    }

    /** A marker with the icon and the extra Bundle, anchored as the SDK does by default. */
    public static MarkerOptions buildMarkerOptions(LatLng point, BitmapDescriptor icon, Bundle extraInfo) {
        return new MarkerOptions()
                .position(point)
                .icon(icon)
                .extraInfo(extraInfo);
    }

    /** A marker whose icon centre sits on the point. */
    public static MarkerOptions buildCenteredMarker(LatLng point, BitmapDescriptor icon, Bundle extraInfo) {
        return buildMarkerOptions(point, icon, extraInfo).anchor(0.5f, 0.5f);
    }

    /** A marker whose icon bottom centre sits on the point. */
    public static MarkerOptions buildBottomMarker(LatLng point, BitmapDescriptor icon, Bundle extraInfo) {
        return buildMarkerOptions(point, icon, extraInfo).anchor(0.5f, 1.0f);
    }

    /** A polyline through all way points of the route, drawn with the texture; null if it has fewer than two points. */
    public static PolylineOptions buildRoutePolyline(DrivingRouteLine route, BitmapDescriptor texture) {
        if (route == null || route.getAllStep() == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : route.getAllStep()) {
            if (step.getWayPoints() == null) {
                continue;
            }
            for (LatLng point : step.getWayPoints()) {
                // consecutive steps share their joining point
                LatLng last = points.isEmpty() ? null : points.get(points.size() - 1);
                if (last == null || last.latitude != point.latitude || last.longitude != point.longitude) {
                    points.add(point);
                }
            }
        }
        if (points.size() < 2) {
            return null;
        }
        return new PolylineOptions().points(points).customTexture(texture);
    }

    // ---- route search ----

    /**
     * Searches a driving route from one point to another through the middle points in order; with
     * timeFirst the search asks for the quickest route. The result goes to the listener.
     */
    public static RoutePlanSearch searchDrivingRoute(LatLng from, LatLng to, List<LatLng> middles, boolean timeFirst,
            DrivingRouteResultListener listener) {
        DrivingRoutePlanOption option = new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(from))
                .to(PlanNode.withLocation(to));
        if (middles != null && !middles.isEmpty()) {
            List<PlanNode> passBy = new ArrayList<>();
            for (LatLng point : middles) {
                passBy.add(PlanNode.withLocation(point));
            }
            option.passBy(passBy);
        }
        if (timeFirst) {
            option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        }
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(listener);
        search.drivingSearch(option);
        return search;
    }

    // ---- my location ----

    public static void setLocationConfig(BaiduMap map, MyLocationConfiguration.LocationMode mode, BitmapDescriptor icon,
            boolean enableDirection) {
        if (map != null) {
            map.setMyLocationConfiguration(new MyLocationConfiguration(mode, enableDirection, icon));
        }
    }

    /** Shows "my location" with the icon, in normal mode with the heading. */
    public static void setLocationIcon(BaiduMap map, BitmapDescriptor icon) {
        setLocationConfig(map, MyLocationConfiguration.LocationMode.NORMAL, icon, true);
    }

    public static void setLocationIcon(BaiduMap map, int iconRes) {
        setLocationIcon(map, BitmapDescriptorFactory.fromResource(iconRes));
    }

    public static void setLocationIconResource(BaiduMap map, int iconRes) {
        setLocationIcon(map, iconRes);
    }

    /** Shows the user's avatar as the "my location" icon. */
    public static void setAvatar(BaiduMap map, BitmapDescriptor avatar) {
        setLocationIcon(map, avatar);
    }

    public static MyLocationData toMyLocationData(BDLocation location) {
        return new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius())
                .direction(location.getDirection())
                .build();
    }

    public static MyLocationData toLocationData(BDLocation location) {
        return toMyLocationData(location);
    }
}
