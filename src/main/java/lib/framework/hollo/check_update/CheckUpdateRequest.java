/*
 * Sends a GET request with no parameters to the check-update path on the base host. Its JSON
 * listener turns a successful reply into a VersionInfo. It then hands that model, with the attach
 * info and error, to the listener passed in.
 */
package lib.framework.hollo.check_update;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

class CheckUpdateRequest extends BaseJsonRequest {
    /** 版本更新查询 */
    private static final String CHECK_URL = "/other/check_update";

    /** 监听 */
    private OnRequestFinishListener<VersionInfo> listener;

    CheckUpdateRequest(OnRequestFinishListener<VersionInfo> listener) {
        this.listener = listener;
    }

    @Override protected String getUrl() {
        // getHost comes from BaseJsonRequest; the path is appended to it as is.
        return getHost() + CHECK_URL;
    }

    @Override protected int getMethod() {
        return Request.Method.GET;
    }

    @Override protected Map<String, Object> getParams() {
        return null;
    }

    @Override protected OnRequestFinishListener<JSONObject> getListener() {
        return new OnRequestFinishListener<JSONObject>() {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err) {
                VersionInfo model = null;
                // Only a reply whose attach info has code 0 is parsed; otherwise the listener is
                // still called, with a null model.
                if(info != null && info.getCode() == 0){
                    model = JSONParser.getInstance().parserJSONObject(jsonObj, VersionInfo.class);
                }
                if(listener != null){
                    listener.onRequestFinished(model, info, err);
                }
            }
        };
    }
}
