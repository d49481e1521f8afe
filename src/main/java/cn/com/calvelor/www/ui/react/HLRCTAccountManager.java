/*
 * Exposes account data and Baidu location and navigation to React Native JavaScript. The phone,
 * sid and position methods answer through the JS callback passed in. openBaiduMap answers nothing
 * and only launches navigation from the most recently tracked activity.
 */
package cn.com.calvelor.www.ui.react;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.BaiduMapNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HLRCTAccountManager extends ReactContextBaseJavaModule {


    public HLRCTAccountManager(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact name, so renaming it breaks every JS
        // caller.
        return "HLRCTAccountManager";
    }

    @ReactMethod
    public void getAccountPhone(Callback callback){
        callback.invoke(BaseApplication.getAppComponent().accountDataManager().getPhone());
    }

    @ReactMethod
    public void getAccountSid(Callback callback){
        // The sid is read from preferences under the key account_sid, through a helper built on
        // each call.
        PreferencesHelper preferencesHelper = new PreferencesHelper(BaseApplication.getInstance());
        callback.invoke(preferencesHelper.getStringValue("account_sid"));
    }

    @ReactMethod
    public void openBaiduMap(ReadableArray params, Integer callbackID) {
        try {
            // A JSONException from this conversion is caught at the end, and then no navigation
            // opens.
            ArrayList<Object> datalist = ReactDataConverter.toArrayList(params);
            LatLng starts = null;
            LatLng ends = null;
            try {
                // Expects [[lat, lng], [lat, lng]]; for [[39.9, 116.4], [31.2, 121.5]] the start
                // becomes LatLng(39.9, 116.4). A short list or a non-number element throws into
                // the inner catch, and that point stays null.
                if (datalist.get(0) instanceof List) {
                    List<Double> start = (List<Double>) datalist.get(0);
                    starts = new LatLng(start.get(0), start.get(1));
                }
                if (datalist.get(1) instanceof List) {
                    List<Double> end = (List<Double>) datalist.get(1);
                    ends = new LatLng(end.get(0), end.get(1));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Navigation opens only when both points were parsed; otherwise the call ends
            // silently.
            if (starts != null && ends != null) {
                BaiduMapNavigator.openNavigation(BaseApplication.getInstance().lastActivity(), starts, "起点", ends, "终点", "北京");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @ReactMethod
    public void getCurrentPosition(Callback callback ){
       BDLocation bdLocation = BaiduLocationHelper.getInstance().getLocation();
       // JS receives latitude and longitude as two separate callback arguments, taken from
       // whatever location the helper singleton currently holds.
       callback.invoke(bdLocation.getLatitude(),bdLocation.getLongitude());
    }
}
