/*
 * Looks up one bicycle by id with a POST and returns it as a BicycleInfo. getParams sends the id
 * the constructor stored. The callback from getListener reads the nested "bicycle_info" object,
 * parses it through BicycleGetBicycleInfoResponse, and copies id, state, pick-up time and locker
 * id into the model. No password is copied on this path, unlike in the current-contract request.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.https.responses.BicycleGetBicycleInfoResponse;
import normenex.hgt.bicycle.models.BicycleInfo;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

public class BicycleGetBicycleInfoRequest extends BaseJsonRequest
{
    
    private static final String URL = "/bicycle/get_bicycle_info";
    
    private OnRequestFinishListener<BicycleInfo> listener;
    
    private String id;
    
    public BicycleGetBicycleInfoRequest(String id, OnRequestFinishListener<BicycleInfo> listener)
    {
        this.id = id;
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
        // The id is sent under the key "id", and a null id is passed through unchecked.
        params.put("id", this.id);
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
                BicycleInfo bicycleInfo = null;
                // Parsing is skipped unless info exists with code 0; the listener is still called,
                // with a null model.
                if (info != null && info.getCode() == 0)
                {
                    BicycleGetBicycleInfoResponse response = null;
                    // Any exception during parsing is swallowed, and the caller receives null.
                    try
                    {
                        // The key check sits inside the try, so a missing bicycle_info just leaves
                        // response null and bicycleInfo stays null.
                        if (jsonObj.has("bicycle_info"))
                        {
                            // Despite its name, this variable holds the bicycle_info object.
                            JSONObject jChargeInfo = jsonObj.getJSONObject("bicycle_info");
                            response =
                                JSONParser.getInstance().parserJSONObject(jChargeInfo,
                                    BicycleGetBicycleInfoResponse.class);
                        }
                        if (response != null)
                        {
                            bicycleInfo =
                                new BicycleInfo(response.getId(),
                                    response.getState(),
                                    response.getPickUpAt(),
                                    response.getLockerId());
                        }
                    }
                    catch (Exception e)
                    {
                        // ignore exception.
                    }
                }
                // Exceptions from the caller's listener are caught and dropped here.
                try
                {
                    if (BicycleGetBicycleInfoRequest.this.listener != null)
                    {
                        BicycleGetBicycleInfoRequest.this.listener.onRequestFinished(bicycleInfo, info, err);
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
