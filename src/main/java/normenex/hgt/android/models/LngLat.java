/*
 * A serializable map point holding longitude and latitude. It is built by the two-argument
 * constructor, or by setters after the empty one, and is written out as a JSON object.
 */
package normenex.hgt.android.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map point, longitude first; written to JSON under the keys "lng" and "lat".
 */
public class LngLat implements Serializable {

    private double lng;
    private double lat;

    public LngLat() {
    }

    public LngLat(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * org.json refuses NaN or infinite doubles, so such a coordinate makes this throw
     * JSONException.
     */
    public JSONObject toJSONObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lng", lng);
        jsonObject.put("lat", lat);
        return jsonObject;
    }
}
