/*
 * Confirms payment for a contract over POST, sending contract_id and trade_channel, and turns the
 * reply into one of three IModel types. If the reply has "is_success", the caller gets a Success.
 * Otherwise the reply's own trade_channel picks the model: 0 builds an AliSignConfirm from a
 * string "sign", and 1 builds a WXSignConfirm from the fields of a "sign" object. The caller must
 * check the runtime type of the IModel it receives.
 */
package normenex.hgt.bicycle.https.requests;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.AliSignConfirm;
import normenex.hgt.bicycle.models.IModel;
import normenex.hgt.bicycle.models.Success;
import normenex.hgt.bicycle.models.WXSignConfirm;

import java.util.HashMap;
import java.util.Map;

import lib.framework.hollo.network.BaseJsonRequest;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BicycleConfirmPayRequest extends BaseJsonRequest
{
    
    private static final String URL = "/bicycle/confirm_pay";
    
    private OnRequestFinishListener<IModel> listener;
    
    private int tradeChannel;
    
    private String contractId;
    
    public BicycleConfirmPayRequest(
        String contractId, int tradeChannel, OnRequestFinishListener<IModel> listener)
    {
        this.contractId = contractId;
        this.tradeChannel = tradeChannel;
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
        params.put("contract_id", contractId);
        // The request's tradeChannel is only sent. The callback branches on the trade_channel
        // found in the reply, not on this field.
        params.put("trade_channel", tradeChannel);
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
                IModel model = null;
                if (info != null && info.getCode() == 0)
                {
                    try
                    {
                        // is_success takes priority: when that key is present, trade_channel and
                        // sign are not read at all.
                        if (jsonObj.has("is_success"))
                        {
                            model = new Success(jsonObj.getBoolean("is_success"));
                        }
                        else
                        {
                            // Both keys are required on this path. If trade_channel or
                            // out_trade_no is missing, JSONException is thrown and model stays
                            // null.
                            int tradeChannel = jsonObj.getInt("trade_channel");
                            String outTradeNo = jsonObj.getString("out_trade_no");
                            // A trade_channel other than 0 or 1 leaves model null even though the
                            // code was 0. For example, a reply with trade_channel 2 reaches the
                            // caller as null.
                            if (tradeChannel == 0)
                            {
                                model = new AliSignConfirm(outTradeNo, jsonObj.getString("sign"));
                            }
                            else if (tradeChannel == 1)
                            {
                                // Here sign is a JSON object rather than a string. All seven
                                // fields it supplies must exist, because one missing key throws
                                // before the constructor runs, leaving model null.
                                JSONObject jWXObj = jsonObj.getJSONObject("sign");
                                model = new WXSignConfirm(outTradeNo, jWXObj.getString("appid"), jWXObj
                                    .getString("partnerid"), jWXObj.getString("prepayid"), jWXObj.getString("package"),
                                    jWXObj.getString("noncestr"), jWXObj.getString("timestamp"), jWXObj
                                        .getString("sign"));
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // ignore exception.
                    }
                }
                // Any exception thrown by the caller's listener is caught and discarded.
                try
                {
                    if (BicycleConfirmPayRequest.this.listener != null)
                    {
                        BicycleConfirmPayRequest.this.listener.onRequestFinished(model, info, err);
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
