/*
 * Shows a single bus-station popup on a Baidu map and handles its two buttons. showStation reads a
 * station and its type from a Bundle, fills in the name and the arrival text, shows or hides the
 * photo button, and pins the view above the station's marker while recentring the map. The
 * instance also listens for location fixes and keeps the last one, which navigation uses as its
 * start point, while photos open in PhotoDisplayActivity. The same inflated view and bound fields
 * are reused for every station, so release must come last: it stops location updates and clears
 * the bound views.
 */
package cn.com.calvelor.www.ui.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.common.activitys.PhotoDisplayActivity;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.BaiduMapNavigator;
import com.halo.uiview.ClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationInfoWindow extends ClickListener implements BDLocationListener {

    /**
     * Gap in pixels between the top of the marker and the popup, added to the marker height used
     * in showStation.
     */
    private static final int INFO_WINDOW_OFFSET = 10;

    private Unbinder unbinder;
    private View infoView;
    /**
     * Measured once from the marker bitmaps in the constructor; they set how far above the point
     * the popup sits.
     */
    private int startMarkerHeight, middleMarkerHalfHeight;
    private StationBean station;
    private StationType stationType;
    /**
     * Latest fix from onReceiveLocation; it stays null until the first fix arrives, and until then
     * openNavigation shows a toast instead of navigating.
     */
    private BDLocation location;
    /**
     * Set true only when showStation actually shows a window, and set false by hide; a call for a
     * station without a location leaves it unchanged.
     */
    private boolean infoShown;

    @BindView(R.id.bus_line_st_name)
    TextView lineStname;
    @BindView(R.id.bus_line_arrivedat_text)
    TextView arrivedatText;
    @BindView(R.id.open_real_photo_button)
    TextView realPhotoBtn;
    @BindView(R.id.open_nv_button)
    TextView nvBtn;

    private Context context;

    public StationInfoWindow(Context context) {
        this.context = context;
        this.infoView = View.inflate(context, R.layout.window_map_infowindow, null);
        // Binding must come before the listener calls below, because realPhotoBtn and nvBtn stay
        // null until ButterKnife assigns them. The whole view, the photo button and the navigation
        // button all route taps to onViewClick.
        this.unbinder = ButterKnife.bind(this, infoView);
        infoView.setOnClickListener(this);
        realPhotoBtn.setOnClickListener(this);
        nvBtn.setOnClickListener(this);

        // The bitmaps are decoded only to read their heights: the full height of the start marker
        // and half the height of the middle marker.
        Bitmap start = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_bus_start_marker);
        Bitmap middle = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_bus_middle_marker);
        this.startMarkerHeight = start.getHeight();
        this.middleMarkerHalfHeight = middle.getHeight() / 2;

        // Registration happens in the constructor, so each instance needs a matching release to
        // stop receiving fixes.
        BaiduLocationHelper.getInstance().addListener(this);
    }

    public void release() {
        BaiduLocationHelper.getInstance().removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public boolean isShown() {
        return infoShown;
    }

    public void hide(BaiduMap baiduMap) {
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
            infoShown = false;
        }
    }

    /**
     * Returns silently on a null map or bundle. With a null station nothing changes, and with a
     * station that has no location the texts update but no window is shown.
     */
    public void showStation(BaiduMap baiduMap, Bundle bundle) {
        if (baiduMap == null || bundle == null) {
            return;
        }
        station = (StationBean) bundle.getSerializable("station");
        stationType = (StationType) bundle.getSerializable("type");
        if (station != null) {
            lineStname.setText(station.getShortName());
            arrivedatText.setVisibility(View.VISIBLE);
            // Destination stations use the second format string for the arrival text; all other
            // types use the first.
            if(stationType == StationType.DEST){
                arrivedatText.setText(context.getResources().getString(R.string.hollobus_line_map_format_2, station.getArrivedAt()));
            }else{
                arrivedatText.setText(context.getResources().getString(R.string.hollobus_line_map_format_1, station.getArrivedAt()));
            }
            // With no photos the button is greyed and removed from the layout; showPhotos checks
            // the same condition again before opening anything.
            if (station.getPhotos() == null || station.getPhotos().size() == 0) {
                realPhotoBtn.setTextColor(ContextCompat.getColor(context, R.color.text4));
                realPhotoBtn.setVisibility(View.GONE);
            } else {
                realPhotoBtn.setTextColor(ContextCompat.getColor(context, R.color.text2));
                realPhotoBtn.setVisibility(View.VISIBLE);
            }
            if (station.getLocation() != null) {
                LatLng latLng = station.getLocation().getLatLng();
                // The offset lifts the popup above the marker. For example, a 40px middle marker
                // gives -(20+10) = -30, while for DEPART or DEST with a 60px start marker it
                // becomes -(60+10) = -70.
                int offset = -(middleMarkerHalfHeight + INFO_WINDOW_OFFSET);
                if (stationType == StationType.DEPART || stationType == StationType.DEST) {
                    offset = -(startMarkerHeight + INFO_WINDOW_OFFSET);
                }
                InfoWindow infoWindow = new InfoWindow(infoView, latLng, offset);
                baiduMap.showInfoWindow(infoWindow);
                BaiduInitializer.moveTo(baiduMap, latLng);
                infoShown = true;
            }
        }
    }

    /**
     * Changes only the stored station's arrival time and its text, leaving the window position and
     * other fields as they were. It relies on the station and stationType set by the last
     * showStation.
     */
    public void updateArrivedAt(BaiduMap baiduMap, StationBean dataStation) {
        station.setArrivedAt(dataStation.getArrivedAt());
        if(stationType == StationType.DEST){
            arrivedatText.setText(context.getResources().getString(R.string.hollobus_line_map_format_2, station.getArrivedAt()));
        }else{
            arrivedatText.setText(context.getResources().getString(R.string.hollobus_line_map_format_1, station.getArrivedAt()));
        }
    }

    @Override
    public void onViewClick(View view) {
        // Taps before any station is shown are ignored, and a tap on the popup body matches
        // neither id and does nothing.
        if (station == null) {
            return;
        }
        if (view.getId() == R.id.open_nv_button) {
            openNavigation(station);
        } else if (view.getId() == R.id.open_real_photo_button) {
            showPhotos(station);
        }
    }

    private void openNavigation(StationBean station) {
        if (station == null || station.getLocation() == null) {
            return;
        }
        if (station.getLocation() == null || station.getLocation().getLng() <= 0 || station.getLocation().getLng() <= 0) {
            return;
        }
        // Without a location fix there is no start point, so a toast is shown instead. Otherwise
        // the current address and city are taken from the same fix.
        if (location == null) {
            ToastUtil.show(R.string.hollobus_toast_text_2);
        } else {
            com.baidu.mapapi.model.LatLng start = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
            String startName = location.getAddrStr();
            LatLng endLatLng = new LatLng(station.getLocation().getLat(), station.getLocation().getLng());
            String endName = station.getShortName();
            BaiduMapNavigator.navigate(context, start, startName, endLatLng, endName, location.getCity());
        }
    }

    private void showPhotos(StationBean station) {
        if (station == null) return;
        List<String> photos = station.getPhotos();
        if (photos == null || photos.size() == 0) return;

        // Each stored path becomes a full URL by prefixing a fixed base address, keeping the order
        // of the station's list.
        List<String> images = new ArrayList<String>();
        for (String img : photos) {
            images.add("http://station-photos.example" + img);
        }

        PhotoDisplayActivity.start(context, images);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        this.location = bdLocation;
    }

    /**
     * Serializable so it can travel in the Bundle that showStation reads under the key "type".
     */
    public enum StationType implements Serializable {DEPART, DEST, NORMAL, LOCAL}
}
