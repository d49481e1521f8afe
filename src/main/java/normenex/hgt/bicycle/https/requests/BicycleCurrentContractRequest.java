/*
 * Asks the server, over POST with no parameters, for the current contract and delivers its bicycle
 * as a BicycleInfo. The callback from getListener reads the nested "bicycle_info" object and
 * parses it through BicycleCurrentContractResponse. It builds the model from id, state, pick-up
 * time and locker id, and adds the password only when the state is 1.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.https.responses.BicycleCurrentContractResponse;
import normenex.hgt.bicycle.models.BicycleInfo;

import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

public class BicycleCurrentContractRequest extends BaseJsonRequest
{
    
    private static final String URL = "/bicycle/get_current_contract";
    
    private OnRequestFinishListener<BicycleInfo> listener;
    
    public BicycleCurrentContractRequest(OnRequestFinishListener<BicycleInfo> listener)
    {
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
        // null is returned, so no body parameters are supplied.
        return null;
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
                // All three checks must pass before parsing. When the bicycle_info key is absent,
                // bicycleInfo stays null and the caller gets null with info and err.
                if (info != null && info.getCode() == 0 && jsonObj.has("bicycle_info"))
                {
                    try
                    {
                        JSONObject jBicycleInfo = jsonObj.getJSONObject("bicycle_info");
                        BicycleCurrentContractResponse response =
                            JSONParser.getInstance().parserJSONObject(jBicycleInfo,
                                BicycleCurrentContractResponse.class);
                        if (response != null)
                        {
                            bicycleInfo =
                                new BicycleInfo(response.getId(),
                                    response.getState(),
                                    response.getPickUpAt(),
                                    response.getLockerId());
                            // Only state 1 copies the password. For any other state, such as 0 or
                            // 2, the model is returned without one, whatever the response held.
                            if (bicycleInfo.getState() == 1)
                            {
                                bicycleInfo.setPassword(response.getPassword());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Parsing failures are logged here, and the listener below still runs with
                        // a null model.
                        e.printStackTrace();
                    }
                }
                // Exceptions from the caller's listener are caught and ignored.
                try
                {
                    if (BicycleCurrentContractRequest.this.listener != null)
                    {
                        BicycleCurrentContractRequest.this.listener.onRequestFinished(bicycleInfo, info, err);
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
