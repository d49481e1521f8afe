// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (not on Maven Central). The real
// view is a native tile renderer; this is a plain ViewGroup that keeps a BaiduMap and draws its
// overlays as simple shapes on a blank background: polylines as lines, markers as their icon (or a
// circle when the icon cannot be loaded), "my location" as a dot with its accuracy circle. The
// projection is linear around the map centre (256 * 2^zoom pixels per 360 degrees). Dragging pans
// the map, pinching zooms it, a tap on a drawn marker goes to the marker-click listeners and any
// other tap to the map-click listener. Info windows and children added with MapViewLayoutParams
// are laid out over their map points.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain ViewGroup that keeps one BaiduMap, turns its status into screen positions, and redraws
 * whenever the map reports a change. Each draw paints polylines first, then markers, then the
 * location dot, with each group sorted by zIndex. Drags and pinches become status changes on the
 * map, and taps become click calls on it. No map tiles are drawn. Of the lifecycle calls, only
 * onDestroy does anything: it destroys the map.
 */
public class MapView extends ViewGroup {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256.0;
    private static final double METRES_PER_DEGREE = 111320.0;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Where each marker was drawn last, for tap hit-testing; later entries are on top. */
    private final Map<Marker, RectF> drawnMarkers = new LinkedHashMap<>();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean gestureActive;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        map = new BaiduMap(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tapped(fromScreen(e.getX(), e.getY()), markerAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!map.getUiSettings().scrollGesturesEnabled) {
                    return false;
                }
                startGesture();
                PointF centre = targetScreen();
                LatLng target = fromScreen(centre.x + distanceX, centre.y + distanceY);
                map.gestureMoved(new MapStatus(target, map.status.zoom, map.status.targetScreen));
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.getUiSettings().zoomGesturesEnabled) {
                    return false;
                }
                startGesture();
                float zoom = clampZoom((float) (map.status.zoom + Math.log(detector.getScaleFactor()) / Math.log(2)));
                map.gestureMoved(new MapStatus(map.status.target, zoom, map.status.targetScreen));
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    // ---- lifecycle forwarded by the host; the stand-in holds no native resources ----

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    /** The stand-in draws no zoom buttons; the setting is kept. */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** The stand-in draws no scale bar; the setting is kept. */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    // ---- projection ----

    static float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) {
            return 12f;
        }
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The largest zoom at which the bounds fit in a width x height pixel box. */
    static float fitZoom(LatLngBounds bounds, int width, int height) {
        double zoom = MAX_ZOOM;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        if (width > 0 && spanLng > 0) {
            zoom = Math.min(zoom, log2(width * 360.0 / (TILE_SIZE * spanLng)));
        }
        if (height > 0 && spanLat > 0) {
            zoom = Math.min(zoom, log2(height * 360.0 / (TILE_SIZE * spanLat)));
        }
        return clampZoom((float) zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private double pixelsPerDegree() {
        return TILE_SIZE * Math.pow(2, map.status.zoom) / 360.0;
    }

    private PointF targetScreen() {
        if (map.status.targetScreen != null) {
            return new PointF(map.status.targetScreen.x, map.status.targetScreen.y);
        }
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Latitude and longitude use the same pixel scale here, so a shape far from the equator comes
     * out shorter north to south than on the SDK's Mercator-projected map.
     */
    PointF toScreen(LatLng point) {
        PointF centre = targetScreen();
        double scale = pixelsPerDegree();
        return new PointF((float) (centre.x + (point.longitude - map.status.target.longitude) * scale),
                (float) (centre.y - (point.latitude - map.status.target.latitude) * scale));
    }

    LatLng fromScreen(float x, float y) {
        PointF centre = targetScreen();
        double scale = pixelsPerDegree();
        return new LatLng(map.status.target.latitude - (y - centre.y) / scale,
                map.status.target.longitude + (x - centre.x) / scale);
    }

    // ---- children: info windows and map-pinned views ----

    void showInfoView(InfoWindow window) {
        ViewParent parent = window.view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(window.view);
        }
        addView(window.view, new MapViewLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                MapViewLayoutParams.ELayoutMode.mapMode, window.position, window.yOffset));
    }

    void mapChanged() {
        invalidate();
        // During a layout pass the children are placed with the new status anyway.
        if (getChildCount() > 0 && !isInLayout()) {
            requestLayout();
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p != null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MapViewLayoutParams) {
                child.measure(childSpec(lp.width, width), childSpec(lp.height, height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    private static int childSpec(int size, int parentSize) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lp instanceof MapViewLayoutParams && ((MapViewLayoutParams) lp).position != null) {
                MapViewLayoutParams mlp = (MapViewLayoutParams) lp;
                PointF p = toScreen(mlp.position);
                int left = Math.round(p.x - w / 2f);
                int top = Math.round(p.y) - h + mlp.yOffset;
                child.layout(left, top, left + w, top + h);
            } else {
                child.layout(0, 0, w, h);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onViewSized();
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF5F3EE);
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        for (Overlay overlay : overlays) {
            if (overlay.visible && overlay instanceof Polyline) {
                drawPolyline(canvas, (Polyline) overlay);
            }
        }
        drawnMarkers.clear();
        for (Overlay overlay : overlays) {
            if (overlay.visible && overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay);
            }
        }
        drawMyLocation(canvas);
    }

    private void drawPolyline(Canvas canvas, Polyline line) {
        Path path = new Path();
        for (int i = 0; i < line.points.size(); i++) {
            PointF p = toScreen(line.points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(line.color);
        paint.setStrokeWidth(line.width);
        if (line.dotted) {
            float dash = Math.max(2, line.width) * 2;
            paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        }
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        PointF p = toScreen(marker.position);
        Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
        RectF bounds;
        paint.reset();
        paint.setAntiAlias(true);
        if (icon != null) {
            float left = p.x - marker.anchorX * icon.getWidth();
            float top = p.y - marker.anchorY * icon.getHeight();
            canvas.save();
            canvas.rotate(-marker.rotate, p.x, p.y);
            canvas.drawBitmap(icon, left, top, paint);
            canvas.restore();
            bounds = new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
        } else {
            float radius = 8 * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE5484D);
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, radius, paint);
            bounds = new RectF(p.x - radius, p.y - radius, p.x + radius, p.y + radius);
        }
        drawnMarkers.put(marker, bounds);
    }

    private void drawMyLocation(Canvas canvas) {
        MyLocationData data = map.myLocationData;
        if (!map.myLocationEnabled || data == null) {
            return;
        }
        PointF p = toScreen(new LatLng(data.latitude, data.longitude));
        paint.reset();
        paint.setAntiAlias(true);
        float accuracy = (float) (data.accuracy / METRES_PER_DEGREE * pixelsPerDegree());
        if (accuracy > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x223385FF);
            canvas.drawCircle(p.x, p.y, accuracy, paint);
        }
        MyLocationConfiguration config = map.myLocationConfiguration;
        Bitmap icon = config != null && config.customMarker != null ? config.customMarker.getBitmap(getContext()) : null;
        if (icon != null) {
            canvas.save();
            if (config.enableDirection) {
                canvas.rotate(data.direction, p.x, p.y);
            }
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            canvas.restore();
        } else {
            float radius = 7 * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }

    // ---- touch ----

    private Marker markerAt(float x, float y) {
        Marker hit = null;
        float slop = 6 * density;
        for (Map.Entry<Marker, RectF> entry : drawnMarkers.entrySet()) {
            RectF r = entry.getValue();
            if (x >= r.left - slop && x <= r.right + slop && y >= r.top - slop && y <= r.bottom + slop
                    && entry.getKey().map == map) {
                hit = entry.getKey();
            }
        }
        return hit;
    }

    private void startGesture() {
        if (!gestureActive) {
            gestureActive = true;
            map.gestureStarted();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureActive) {
            gestureActive = false;
            map.gestureFinished();
        }
        return true;
    }
}
