/*
 * Builds a ShareEntity from the title, content, url and img fields of the JS params. It hands the
 * entity to ShareUtil.stencilShare with the most recently tracked activity. If the params cannot
 * be converted, the exception is only logged and the callback is never invoked.
 */
package cn.com.calvelor.www.ui.react;

import cn.com.calvelor.umengshare.ShareEntity;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.util.ShareUtil;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * React Native module for sharing: shareWithParams opens the share of title, content, url and img
 * and then calls back.
 */
public class HLRCTShareManager extends ReactContextBaseJavaModule {
    public HLRCTShareManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HLRCTShareManager";
    }

    @ReactMethod
    public void shareWithParams(ReadableMap params,Callback callback){
        try {
            JSONObject paramsObject = ReactDataConverter.toJsonObject(params);
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setSharType(0);
            // optString gives an empty string for a missing key, so absent fields are shared as
            // empty text.
            shareEntity.setTitle(paramsObject.optString("title"));
            shareEntity.setContent(paramsObject.optString("content"));
            shareEntity.setPageUrl(paramsObject.optString("url"));
            shareEntity.setImgUrl(paramsObject.optString("img"));
            ShareUtil.stencilShare(shareEntity, BaseApplication.getInstance().lastActivity());
            // The callback carries no arguments and fires right after stencilShare returns, so it
            // reports no share outcome.
            callback.invoke();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
