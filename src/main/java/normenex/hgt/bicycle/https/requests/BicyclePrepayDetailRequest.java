/*
 * Posts to the prepay-detail endpoint with no parameters and converts the reply into a
 * PrepayDetail. getListener parses the JSON through the shared JSONParser into a
 * BicyclePrepayDetailResponse. It then copies the contract id, pick-up time, duration and total
 * fee into the model and forwards it, with info and error, to the caller.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.https.responses.BicyclePrepayDetailResponse;
import normenex.hgt.bicycle.models.PrepayDetail;

import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

/**
 * 获取自行车的预支付详情
 */
public class BicyclePrepayDetailRequest extends BaseJsonRequest{

    private static final String URL = "/bicycle/pre_pay_detail";

    /**
     * Caller's callback; when null, results are parsed and then discarded.
     */
    private OnRequestFinishListener<PrepayDetail> listener;

    public BicyclePrepayDetailRequest(OnRequestFinishListener<PrepayDetail> listener) {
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
        // No parameters are supplied; null is returned instead of an empty map.
        return null;
    }

    @Override
    protected OnRequestFinishListener<JSONObject> getListener() {
        return new OnRequestFinishListener<JSONObject>() {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err) {
                PrepayDetail model = null;
                // Only a reply with attach info and code 0 is parsed; otherwise the model stays
                // null.
                if (info != null && info.getCode() == 0) {
                    BicyclePrepayDetailResponse response = JSONParser.getInstance().parserJSONObject(jsonObj, BicyclePrepayDetailResponse.class);
                    // When JSONParser cannot map the object it returns null here, and the caller
                    // receives a null model.
                    if(response != null) {
                        model = new PrepayDetail(response.getContractId(), response.getPickUpTime(), response.getDurationTime(), response.getTotalFee());
                    }
                }
                // Exceptions from the listener are swallowed so they do not leave this callback.
                try {
                    if (listener != null) {
                        listener.onRequestFinished(model, info, err);
                    }
                } catch (Exception e) {}
            }
        };
    }
}
