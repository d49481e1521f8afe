/*
 * Fetches the charging standard with a POST that carries no parameters and delivers it as a
 * ChargeInfo. The callback from getListener looks for a nested "charge_info" object and parses it
 * into BicycleChargeStandardResponse. It then copies the description, free minutes, per-hour
 * charge and daily maximum into the model handed to the caller.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.https.responses.BicycleChargeStandardResponse;
import normenex.hgt.bicycle.models.ChargeInfo;

import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

public class BicycleChargeStandardRequest extends BaseJsonRequest
{
    
    private static final String URL = "/bicycle/get_charge_standard";
    
    private OnRequestFinishListener<ChargeInfo> listener;
    
    public BicycleChargeStandardRequest(OnRequestFinishListener<ChargeInfo> listener)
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
        // Returning null means this request supplies no body parameters.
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
                ChargeInfo chargeInfo = null;
                // Only a reply whose info is present with code 0 is parsed. Otherwise the listener
                // gets a null ChargeInfo together with info and err.
                if (info != null && info.getCode() == 0)
                {
                    BicycleChargeStandardResponse response = null;
                    // Any exception while reading or parsing, such as a non-object value under
                    // charge_info, is swallowed, and the caller receives null.
                    try
                    {
                        // A missing "charge_info" key leaves response null, so chargeInfo stays
                        // null instead of an exception being thrown.
                        if (jsonObj.has("charge_info"))
                        {
                            JSONObject jChargeInfo = jsonObj.getJSONObject("charge_info");
                            response =
                                JSONParser.getInstance().parserJSONObject(jChargeInfo,
                                    BicycleChargeStandardResponse.class);
                        }
                        if (response != null)
                        {
                            chargeInfo =
                                new ChargeInfo(response.getDesc(),
                                    response.getFreeMinutes(),
                                    response.getChargePerHour(),
                                    response.getMaxChargeOnDay());
                        }
                    }
                    catch (Exception e)
                    {
                        // ignore exception.
                    }
                }
                // Exceptions from the caller's listener are caught here and ignored.
                try
                {
                    if (BicycleChargeStandardRequest.this.listener != null)
                    {
                        BicycleChargeStandardRequest.this.listener.onRequestFinished(chargeInfo, info, err);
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
