/*
 * Asks the server over POST to lock a bicycle, sending its id and, when known, a location, and
 * reports the server's answer as a BluetoothState. getParams builds the body from the values the
 * constructor stored. The callback from getListener parses the reply through UnlockResponse and
 * copies its state and message into the model before passing it on.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.android.models.Location;
import normenex.hgt.bicycle.https.responses.UnlockResponse;
import normenex.hgt.bicycle.models.BluetoothState;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户请求蓝牙关锁
 */
public class BicycleBluetoothLockRequest extends BaseJsonRequest
{
    
    private static final String URL = "/bicycle/bluetooth/request_lock";
    
    private OnRequestFinishListener<BluetoothState> listener;
    
    private String id;
    
    private Location loc;
    
    public BicycleBluetoothLockRequest(
        String id, Location loc, OnRequestFinishListener<BluetoothState> listener)
    {
        this.id = id;
        this.loc = loc;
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
        params.put("id", id);
        // A null loc leaves the "loc" key out, so only id is sent. A non-null loc must also return
        // a non-null getLnglat(), because only JSONException is caught below.
        if (loc != null)
        {
            // Builds a nested object. For a place named "Gate A" at 116.40, 39.90 it becomes
            // {"name":"Gate A","lnglat":{"lng":116.40,"lat":39.90}}.
            JSONObject jLoc = new JSONObject();
            try
            {
                jLoc.put("name", loc.getName());
                JSONObject jLngLat = new JSONObject();
                jLngLat.put("lng", loc.getLnglat().getLng());
                jLngLat.put("lat", loc.getLnglat().getLat());
                jLoc.put("lnglat", jLngLat);
                // The object is added to params only after every field has been put, so a
                // JSONException part way through sends the request with no loc rather than a
                // partial one.
                params.put("loc", jLoc);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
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
                // The lock reply is read with the same UnlockResponse type as unlocking. The model
                // stays null when info is missing, when the code is non-zero, or when parsing
                // yields null.
                BluetoothState model = null;
                if (info != null && info.getCode() == 0)
                {
                    UnlockResponse response = JSONParser.getInstance().parserJSONObject(jsonObj, UnlockResponse.class);
                    if (response != null)
                    {
                        model = new BluetoothState(response.getState(), response.getMsg());
                    }
                }
                // Exceptions from the caller's listener are swallowed here, so a failing handler
                // cannot break response delivery.
                try
                {
                    if (BicycleBluetoothLockRequest.this.listener != null)
                    {
                        BicycleBluetoothLockRequest.this.listener.onRequestFinished(model, info, err);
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
