/*
 * Holds a named map point as a LngLat plus a name. It can be built from an AppPoiInfo, turned into
 * a Baidu LatLng for the map, or written out as an org.json object.
 */
package normenex.hgt.android.models;

import com.baidu.mapapi.model.LatLng;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

// 地理位置
public class Location implements Serializable {
    /**
     * 经纬度
     */
    @JsonProperty("lnglat")
    private LngLat lnglat = new LngLat();

    /**
     * 名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LngLat getLnglat() {
        return lnglat;
    }

    public void setLnglat(LngLat lnglat) {
        this.lnglat = lnglat;
    }

    /**
     * Returns null when lnglat has been set to null. Note that LatLng takes latitude first, so the
     * stored lng/lat naming is read in reverse order here.
     */
    public LatLng getLatlng() {
        return lnglat == null ? null : new LatLng(lnglat.getLat(), lnglat.getLng());
    }

    /**
     * Copies lat, lng and name out of the POI into a fresh LngLat, so later changes to the
     * Location do not touch poiInfo.
     */
    public static Location createFromAppPoiInfo(AppPoiInfo poiInfo) {
        Location location = new Location();
        LngLat lngLat = new LngLat();
        lngLat.setLat(poiInfo.getLat());
        lngLat.setLng(poiInfo.getLng());
        location.setLnglat(lngLat);
        location.setName(poiInfo.getName());
        return location;
    }

    public JSONObject toJSONObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null lnglat leaves the key out entirely, but name is always put. With org.json,
        // putting a null value removes the key, so "name" can also be absent.
        if (lnglat != null) {
            jsonObject.put("lnglat", lnglat.toJSONObj());
        }
        jsonObject.put("name", name);
        return jsonObject;
    }
}
