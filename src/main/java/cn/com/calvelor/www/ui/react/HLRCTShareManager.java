package cn.com.calvelor.www.ui.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * React Native module for sharing; shareWithParams currently does nothing and never calls back.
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

    }
}
