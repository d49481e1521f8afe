/*
 * Sends an unlock command for one bicycle by POST and returns an UnlockModel built from the reply.
 * The body has the same shape as the lock request: the id, the mode number as bicycle_mode and,
 * when a location is given, a nested loc object with name and lnglat. On a code-0 reply
 * getListener parses an UnlockResponse and copies its state, timestamp and message into the model.
 * Otherwise the caller still gets a callback, with a null model plus the attach info and Volley
 * error.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import normenex.hgt.android.models.Location;
import normenex.hgt.bicycle.https.responses.UnlockResponse;
import normenex.hgt.bicycle.models.UnlockModel;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自行车开锁请求
 */
public class BicycleUnlockRequest extends BaseJsonRequest{

    private static final String URL = "/bicycle/unlock";

    private String id;
    private int type;
    /**
     * Optional; when null, no loc key is sent.
     */
    private Location location;
    private OnRequestFinishListener<UnlockModel> listener;

    public BicycleUnlockRequest(String id, Location location, int type, OnRequestFinishListener<UnlockModel> listener) {
        this.id = id;
        this.type = type;
        this.location = location;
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
        params.put("bicycle_mode", type);
        // For example, name "Gate A" at lng 121.5 and lat 31.2 gives loc = {"name":"Gate
        // A","lnglat":{"lng":121.5,"lat":31.2}}.
        if(location != null) {
            JSONObject jLoc = new JSONObject();
            try {
                // In org.json, putting a null value removes the key, so a location without a name
                // sends loc with only lnglat.
                jLoc.put("name", location.getName());
                JSONObject jLngLat = new JSONObject();
                jLngLat.put("lng", location.getLnglat().getLng());
                jLngLat.put("lat", location.getLnglat().getLat());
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
                UnlockModel model = null;
                // Parsing requires both attach info and code 0.
                if (info != null && info.getCode() == 0) {
                    UnlockResponse response = JSONParser.getInstance().parserJSONObject(jsonObj, UnlockResponse.class);
                    if(response != null) {
                        model = new UnlockModel(response.getState(), response.getTimestamp(), response.getMsg());
                    }
                }
                // Any exception from the caller's listener is caught and dropped.
                try {
                    if (listener != null) {
                        listener.onRequestFinished(model, info, err);
                    }
                } catch (Exception e) {}
            }
        };
    }
}
