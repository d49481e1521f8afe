/*
 * Reports a client-side Alipay payment outcome to the server as a POST and passes back whether the
 * server accepted it. The two strings are sent as given under resultStatus and result. The reply's
 * is_success flag becomes a Success model, which goes to the caller's listener together with the
 * original info and error.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.Success;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BicycleNotificationAppAlipayRequest extends BaseJsonRequest {

    private static final String URL = "/bicycle/notification/app/alipay";
    private String resultStatus;
    private String result;
    private OnRequestFinishListener<Success> listener;

    public BicycleNotificationAppAlipayRequest(String resultStatus, String result, OnRequestFinishListener<Success> listener) {
        this.resultStatus = resultStatus;
        this.result = result;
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
        // Both values are forwarded unchanged; how a null entry in the map is serialized depends
        // on the base request.
        params.put("resultStatus", resultStatus);
        params.put("result", result);
        return params;
    }

    @Override
    protected OnRequestFinishListener<JSONObject> getListener() {
        return new OnRequestFinishListener<JSONObject>() {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err) {
                Success model = null;
                if (info != null && info.getCode() == 0) {
                    try{
                        // A code-0 reply that lacks is_success still yields a null model rather
                        // than Success(false).
                        if (jsonObj.has("is_success")) {
                            // getBoolean accepts a JSON boolean or the strings "true"/"false"; any
                            // other value throws JSONException, which is ignored and leaves model
                            // null.
                            model = new Success(jsonObj.getBoolean("is_success"));
                        }
                    }catch (JSONException e) {
                    }
                }
                // Exceptions from the caller's listener are caught and discarded.
                try {
                    if (listener != null) {
                        listener.onRequestFinished(model, info, err);
                    }
                } catch (Exception e) {}
            }
        };
    }
}
