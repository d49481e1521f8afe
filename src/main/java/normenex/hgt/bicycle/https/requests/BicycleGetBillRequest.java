/*
 * Requests the bill for one bicycle with a POST carrying bicycle_id and delivers its start and end
 * times as a BicycleBillModel. The constructor stores the id for getParams. The callback from
 * getListener maps the whole reply object into BicycleGetBillResponse instead of reading a nested
 * key, then passes the model to the caller with info and err.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.https.responses.BicycleGetBillResponse;
import normenex.hgt.bicycle.models.BicycleBillModel;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

public class BicycleGetBillRequest extends BaseJsonRequest
{
    
    private static final String URL = "/bicycle/get_bill";
    
    private OnRequestFinishListener<BicycleBillModel> listener;
    
    private String bicycleId;
    
    public BicycleGetBillRequest(String bicycleId, OnRequestFinishListener<BicycleBillModel> listener)
    {
        this.bicycleId = bicycleId;
        this.listener = listener;
    }
    
    @Override
    protected String getUrl()
    {
        return getHost() + URL;
    }
    
    @Override
    protected int getMethod()
    {
        return Method.POST;
    }
    
    @Override
    protected Map<String, Object> getParams()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key here is bicycle_id, not the plain id used by the bicycle-info request.
        params.put("bicycle_id", bicycleId);
        return params;
    }
    
    @Override
    protected OnRequestFinishListener<JSONObject> getListener()
    {
        final OnRequestFinishListener<JSONObject> listener = new OnRequestFinishListener<JSONObject>()
        {
            @Override
            public void onRequestFinished(JSONObject jsonObj, ResponsAttachInfo info, VolleyError err)
            {
                BicycleBillModel model = null;
                // The model stays null unless info is present with code 0 and the parser returns a
                // response.
                if (info != null && info.getCode() == 0)
                {
                    // The whole reply is mapped, so start and end times are read from the top
                    // level of the JSON rather than from a nested object.
                    BicycleGetBillResponse response =
                        JSONParser.getInstance().parserJSONObject(jsonObj, BicycleGetBillResponse.class);
                    if (response != null)
                    {
                        model = new BicycleBillModel(response.getStartTime(), response.getEndTime());
                    }
                }
                // Any exception from the caller's listener is caught and ignored.
                try
                {
                    if (BicycleGetBillRequest.this.listener != null)
                    {
                        BicycleGetBillRequest.this.listener.onRequestFinished(model, info, err);
                    }
                }
                catch (Exception e)
                {
                    // ignore exception.
                }
            }
        };
        return listener;
    }
    
}
