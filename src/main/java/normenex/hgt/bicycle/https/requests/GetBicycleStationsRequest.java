/*
 * Posts a single timestamp to the stations endpoint and wraps the reply in a GetBicycleListModel.
 * The adapter returned by getListener parses the JSON into a GetBicycleListResponse. It pairs the
 * returned timestamp with the response's location list, then calls the caller's listener with that
 * model, the attach info and any Volley error.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.https.responses.GetBicycleListResponse;
import normenex.hgt.bicycle.models.GetBicycleListModel;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

/**
 * 获取自行车桩点位置列表
 */
public class GetBicycleStationsRequest extends BaseJsonRequest{

    private static final String URL = "/bicycle/get_bicycle_stations";

    private String name;
    private double lat;
    private double lng;
    private int post;
    private long cursorId;
    /**
     * The only constructor value that is sent to the server; the constructor does not set the
     * fields above it.
     */
    private long timestamp;
    private OnRequestFinishListener<GetBicycleListModel> listener;

    public GetBicycleStationsRequest(long timestamp, OnRequestFinishListener<GetBicycleListModel> listener) {
        this.timestamp = timestamp;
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
        // The long is autoboxed to a Long when stored in the map.
        params.put("timestamp", timestamp);
        return params;
    }

    @Override
    public OnRequestFinishListener getListener() {
        return new OnRequestFinishListener<JSONObject>() {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err) {
                GetBicycleListModel model = null;
                // Besides attach info and code 0, the JSON body must be non-null; otherwise
                // parsing is skipped and the model stays null.
                if (jsonObj != null && info != null && info.getCode() == 0) {
                    GetBicycleListResponse response = JSONParser.getInstance().parserJSONObject(jsonObj, GetBicycleListResponse.class);
                    if (response != null) {
                        // The model carries the timestamp from the server reply, not the one that
                        // was sent.
                        model = new GetBicycleListModel(response.getTimestamp(), response.getLocationInfos());
                    }
                }
                // Listener exceptions are swallowed so they cannot escape the callback.
                try {
                    if (listener != null) {
                        listener.onRequestFinished(model, info, err);
                    }
                } catch (Exception e) {
                }
            }
        };
    }
}
