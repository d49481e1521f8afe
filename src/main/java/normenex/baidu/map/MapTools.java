/*
 * Static helpers that build map overlay options and start driving-route searches. The marker
 * factories differ only in where the icon comes from (a drawable resource, a prebuilt descriptor
 * or a View), in the anchor and in the extra Bundle. Each returns options that are not yet on a
 * map; the caller adds them to a BaiduMap. loadDriveringRoute starts an asynchronous search whose
 * result reaches the given listener, and a DrivingRouteLine from that result can be passed to
 * createDrivingRouteLine to draw it. zoomToSpan fits the camera to a list of points, and
 * buildShortAddr formats a location as text.
 */
package normenex.baidu.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.List;

public class MapTools {

	/**
	 * Anchor (0.5, 1.0) puts the bottom-centre of the icon on latlng, so a pin-shaped image points
	 * at the coordinate. An empty Bundle is attached so every marker built here carries extra info
	 * that the caller can fill in later.
	 */
	public static MarkerOptions createMarkerOptions(LatLng latlng, int res, int zIndex) {
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(res);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(0.5f, 1.0f);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(new Bundle());
		markerOptions.visible(true);
		return markerOptions;
	}

	/**
	 * Works like the resource-based factory but attaches the caller's Bundle as extra info, so
	 * per-marker data stays with the marker.
	 */
	public static MarkerOptions createMarkerOptions(LatLng latlng, int bdpScr, int zIndex, Bundle ext) {
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(bdpScr);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(0.5f, 1.0f);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(ext);
		markerOptions.visible(true);
		return markerOptions;
	}

	/**
	 * The anchor is given as fractions of icon width and height. For example, (0.5, 0.5) centres
	 * the icon on latlng and (0, 1) puts its bottom-left corner there.
	 */
	public static MarkerOptions createMarkerOptions(LatLng latlng, int bdpScr, int zIndex, Bundle ext, float x, float y) {
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(bdpScr);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(x, y);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(ext);
		markerOptions.visible(true);
		return markerOptions;
	}

	/**
	 * Takes a descriptor that is already built, so one descriptor can be shared by many markers
	 * instead of loading the resource on each call.
	 */
	public static MarkerOptions createMarkerOptions(LatLng latlng, BitmapDescriptor bd, int zIndex, Bundle ext) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(0.5f, 1.0f);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(ext);
		markerOptions.visible(true);
		return markerOptions;
	}

	public static MarkerOptions createMarkerOptions(LatLng latlng, int res, int zIndex, float x, float y) {
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(res);
		MarkerOptions markerOptions = new MarkerOptions();
		// The position is set only when latlng is non-null, so a caller can build the options
		// before the coordinate is known.
		if (latlng != null) markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(x, y);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(new Bundle());
		markerOptions.visible(true);
		return markerOptions;
	}

	public static MarkerOptions createMarkerOptions(LatLng latlng, View container, int zIndex, float x, float y) {
		// The View is turned into the icon here, so it must already hold its final content when it
		// is passed in.
		BitmapDescriptor bd = BitmapDescriptorFactory.fromView(container);
		MarkerOptions markerOptions = new MarkerOptions();
		if (latlng != null) markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(x, y);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(new Bundle());
		markerOptions.visible(true);
		return markerOptions;
	}

	/**
	 * Same as the next overload except for the parameter order (the Bundle comes before zIndex),
	 * so callers can use either order.
	 */
	public static MarkerOptions createMarkerOptions(LatLng latlng, View container, Bundle ext, int zIndex, float x, float y) {
		BitmapDescriptor bd = BitmapDescriptorFactory.fromView(container);
		MarkerOptions markerOptions = new MarkerOptions();
		if (latlng != null) markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(x, y);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(ext);
		markerOptions.visible(true);
		return markerOptions;
	}

	public static MarkerOptions createMarkerOptions(LatLng latlng, View container, int zIndex, Bundle ext, float x, float y) {
		BitmapDescriptor bd = BitmapDescriptorFactory.fromView(container);
		MarkerOptions markerOptions = new MarkerOptions();
		if (latlng != null) markerOptions.position(latlng);
		markerOptions.icon(bd);
		markerOptions.zIndex(zIndex);
		markerOptions.anchor(x, y);
		markerOptions.title("哈哈");
		markerOptions.extraInfo(ext);
		markerOptions.visible(true);
		return markerOptions;
	}

	/**
	 * Joins the way points of all steps of the route into one polyline of the given color and
	 * width, then adds that one overlay to the map. If either the map or the route data is null,
	 * nothing is added and null is returned.
	 */
	public static Overlay createDrivingRouteLine(BaiduMap mapRuntime, DrivingRouteLine data, int lineColor, int lineWidth) {
		Overlay route = null;
		if (mapRuntime != null && data != null) {
			List<LatLng> points = new ArrayList<LatLng>();
			for (DrivingRouteLine.DrivingStep step : data.getAllStep()) {
				if (step.getWayPoints() != null) points.addAll(step.getWayPoints());
			}
			OverlayOptions options = new PolylineOptions().points(points).color(lineColor).width(lineWidth);

			// The returned Overlay is the handle the caller uses to remove or replace the drawn
			// route.
			route = mapRuntime.addOverlay(options);
		}
		return route;
	}

	/**
	 * Starts an asynchronous driving search from startPoint to endPoint, optionally through
	 * waypoints, asking for the shortest travel time with traffic data. Results are delivered to
	 * listener. The RoutePlanSearch is returned so the caller keeps hold of the search handle.
	 */
	public static RoutePlanSearch loadDriveringRoute(LatLng startPoint, LatLng endPoint, List<LatLng> passLanLngs,
	                                                 OnGetRoutePlanResultListener listener) {
		PlanNode stNode = PlanNode.withLocation(startPoint);
		PlanNode endNode = PlanNode.withLocation(endPoint);
		List<PlanNode> passNodes = null;
		// A null or empty waypoint list leaves passNodes null, so passBy is never called. For
		// example, two waypoints give two PlanNodes in the same order.
		if (passLanLngs != null && (passLanLngs.size() != 0)) {
			passNodes = new ArrayList<PlanNode>();
			for (LatLng latLng : passLanLngs) {
				passNodes.add(PlanNode.withLocation(latLng));
			}
		}

		DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
		drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST); // 时间最短
		drivingRoutePlanOption.from(stNode);
		drivingRoutePlanOption.to(endNode);
		if (passNodes != null) {
			drivingRoutePlanOption.passBy(passNodes);
		}

		// 创建路线查询句柄
		RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
		// The listener is registered before drivingSearch runs, so no result can arrive with no
		// one to receive it.
		mSearch.setOnGetRoutePlanResultListener(listener);

		drivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);

		mSearch.drivingSearch(drivingRoutePlanOption);
		return mSearch;
	}

	/**
	 * Returns dotted-line options only; nothing is drawn until the caller adds them to a map.
	 */
	public static OverlayOptions drawDotLine(List<LatLng> points, int color, int width) {
		PolylineOptions polylineOption = new PolylineOptions();
		polylineOption.color(color);
		polylineOption.width(width);
		polylineOption.dottedLine(true);
		polylineOption.points(points);
		return polylineOption;
	}

	/**
	 * Joins district, street and street number with no separator between them. A null location
	 * gives an empty string.
	 */
	public static String buildShortAddr(BDLocation bdLocation) {
		String addr = "";
		if (bdLocation != null) {
			String strAddr = bdLocation.getDistrict() + bdLocation.getStreet() + bdLocation.getStreetNumber();
			addr = strAddr;
		}
		return addr;
	}

	/**
	 * Moves the camera so that the bounding box of all points fits on screen. It does nothing for
	 * a null map or a null or empty list, and a single point gives bounds that shrink to that
	 * point.
	 */
	public static void zoomToSpan(BaiduMap bdMap, List<LatLng> points) {
		if (bdMap == null || points == null || points.size() == 0) {
			return;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		bdMap.setMapStatus(update);
	}
}
