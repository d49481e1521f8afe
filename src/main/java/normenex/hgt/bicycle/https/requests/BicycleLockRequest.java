/*
 * Sends a lock command for one bicycle as a POST and turns the JSON reply into a LockState for the
 * caller. The constructor stores the bicycle id, an optional location, a mode number and the
 * caller's listener. getUrl, getMethod and getParams describe the call, and getListener returns an
 * adapter that receives the raw JSON and forwards a parsed model. The caller always gets the same
 * info and error objects the adapter received, with a null model whenever the reply is not a
 * code-0 success or cannot be parsed.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import normenex.hgt.android.models.Location;
import normenex.hgt.bicycle.https.responses.LockStateResponse;
import normenex.hgt.bicycle.models.LockState;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BicycleLockRequest extends BaseJsonRequest{

    private static final String URL = "/bicycle/lock";
    private String id;
    private Location loc;
    private int type;
    /**
     * Receives the parsed LockState; if null, the reply is parsed and then dropped.
     */
    private OnRequestFinishListener<LockState> listener;

    public BicycleLockRequest(String id, Location loc, int type, OnRequestFinishListener<LockState> listener) {
        this.id = id;
        this.loc = loc;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return getHost() + URL;
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The int type is sent unchanged under the key bicycle_mode.
        params.put("bicycle_mode", type);
        // Without a location the loc key is left out entirely, while id and bicycle_mode are still
        // sent.
        if(loc != null) {
            JSONObject jLoc = new JSONObject();
            try {
                jLoc.put("name", loc.getName());
                JSONObject jLngLat = new JSONObject();
                jLngLat.put("lng", loc.getLnglat().getLng());
                jLngLat.put("lat", loc.getLnglat().getLat());
                // Nests the coordinates, so lng 116.4 and lat 39.9 become
                // {"name":…,"lnglat":{"lng":116.4,"lat":39.9}}.
                jLoc.put("lnglat", jLngLat);
                params.put("loc", jLoc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    @Override
    protected OnRequestFinishListener<JSONObject> getListener() {
        return new OnRequestFinishListener<JSONObject>() {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err) {
                LockState model = null;
                // Parsing is attempted only when attach info exists and reports code 0; any other
                // case leaves model null.
                if (info != null && info.getCode() == 0) {
                    LockStateResponse response = JSONParser.getInstance().parserJSONObject(jsonObj, LockStateResponse.class);
                    if(response != null) {
                        model = new LockState(response.getState(), response.getMsg(), response.getPayType());
                    }
                }
                // Exceptions thrown by the caller's listener are swallowed here, so they never
                // propagate out of this callback.
                try {
                    if (listener != null) {
                        listener.onRequestFinished(model, info, err);
                    }
                } catch (Exception e) {}
            }
        };
    }
}
