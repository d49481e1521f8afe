/*
 * Sends a POST to the unlock_notify path with a bicycle id and an integer state, and hands back
 * the server's reply. The constructor keeps the three values. getParams sends id and state, and
 * the callback from getListener parses the reply into a BluetoothNoticeState, which is forwarded
 * together with the raw info and error.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.BluetoothNoticeState;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.parsers.JSONParser;

import org.json.JSONObject;

/**
 * 向后台通知蓝牙开锁结果
 */
public class BicycleBluetoothUnlockNotifyRequest extends BaseJsonRequest
{
    
    /**
     * Only the path is stored here; getUrl prefixes it with getHost().
     */
    private static final String URL = "/bicycle/bluetooth/unlock_notify";
    
    private OnRequestFinishListener<BluetoothNoticeState> listener;
    
    private String id;
    
    private int state;
    
    public BicycleBluetoothUnlockNotifyRequest(String id, int state,
        OnRequestFinishListener<BluetoothNoticeState> listener)
    {
        this.id = id;
        this.state = state;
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
        // The two keys are sent every time, since state cannot be null. The id is not checked
        // before it is put into the map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("state", state);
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
                // A null result means either no info, a non-zero code, or a parser that returned
                // null. The caller tells these apart through info and err.
                BluetoothNoticeState result = null;
                if (info != null && info.getCode() == 0)
                {
                    result = JSONParser.getInstance().parserJSONObject(jsonObj, BluetoothNoticeState.class);
                }
                // Any exception the caller's listener throws is caught and ignored here.
                try
                {
                    if (BicycleBluetoothUnlockNotifyRequest.this.listener != null)
                    {
                        BicycleBluetoothUnlockNotifyRequest.this.listener.onRequestFinished(result, info, err);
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
