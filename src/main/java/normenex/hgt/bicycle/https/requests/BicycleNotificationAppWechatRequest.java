/*
 * Sends the out_trade_no of a WeChat payment to the server by POST and hands the answer back as a
 * Success model. The trade number is the only parameter. The adapter from getListener reads
 * is_success from a code-0 reply and calls the caller's listener with that model, the attach info
 * and any Volley error.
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

public class BicycleNotificationAppWechatRequest extends BaseJsonRequest {

    private static final String URL = "/bicycle/notification/app/wechat";
    private String outTradeNo;
    private OnRequestFinishListener<Success> listener;

    public BicycleNotificationAppWechatRequest(String outTradeNo, OnRequestFinishListener<Success> listener) {
        this.outTradeNo = outTradeNo;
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
        // The trade number is passed through unchanged under its snake_case key.
        params.put("out_trade_no", outTradeNo);
        return params;
    }

    @Override
    protected OnRequestFinishListener<JSONObject> getListener() {
        return new OnRequestFinishListener<JSONObject>() {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err) {
                Success model = null;
                // A missing info or non-zero code skips parsing, so the caller gets a null model
                // and must use info and err to tell why.
                if (info != null && info.getCode() == 0) {
                    try{
                        // A success reply without is_success also gives null, not Success(false);
                        // a non-boolean value makes getBoolean throw, which likewise leaves null.
                        if (jsonObj.has("is_success")) {
                            model = new Success(jsonObj.getBoolean("is_success"));
                        }
                    }catch (JSONException e) {
                    }
                }
                // Errors thrown inside the caller's listener are silently absorbed.
                try {
                    if (listener != null) {
                        listener.onRequestFinished(model, info, err);
                    }
                } catch (Exception e) {}
            }
        };
    }
}
