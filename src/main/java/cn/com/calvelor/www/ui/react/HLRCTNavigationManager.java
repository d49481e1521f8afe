/*
 * Lets JavaScript open native screens and configure the title bar of a React screen.
 * pushWithNativeModule and pushWithJsModule both flatten the JS params into a Bundle through
 * getBundleParamFromJsonObj and start an activity from the application context. pushWithJsModule
 * starts NormenexReactActivity, which reads the module name, title and nested params back from the
 * extras. addNaviRightBtn works on the topmost tracked activity and reports menu taps back to JS
 * as NaviBtnTaped device events carrying the caller's key.
 */
package cn.com.calvelor.www.ui.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRCTNavigationManager extends ReactContextBaseJavaModule {

    public HLRCTNavigationManager(ReactApplicationContext reactContext){
        super(reactContext);
    }


    @ReactMethod
    public void pushWithNativeModule(String nativeModuleName, String moduleName, ReadableMap params) {
        Class destClass;
        // Only the name HlWebViewController is recognized; any other name returns without starting
        // anything.
        if (nativeModuleName.equals("HlWebViewController")) {
            destClass = WebViewActivity.class;
        } else {
            return;
        }

        Intent destActivity = new Intent(BaseApplication.getInstance(), destClass);
        Bundle bundle = new Bundle();

        try {
            JSONObject paramsObject = ReactDataConverter.toJsonObject(params);
            Bundle bundleParam = getBundleParamFromJsonObj(paramsObject);

            // Here the params become top-level extras of the intent, unlike pushWithJsModule,
            // which nests them under params.
            destActivity.putExtras(bundleParam);
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK;
            // without it Android throws at startActivity.
            destActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            BaseApplication.getInstance().startActivity(destActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void pushWithJsModule(String moduleName, String title, final ReadableMap params) {
        Intent intent = new Intent(BaseApplication.getInstance(), NormenexReactActivity.class);
        Bundle bundle = new Bundle();
        // The key spelling "moduleNanme" must match what NormenexReactActivity reads; correcting it
        // on only one side breaks module selection.
        bundle.putString("moduleNanme", moduleName);
        bundle.putString("title", title);
        try {
            JSONObject paramsObject = ReactDataConverter.toJsonObject(params);
            Bundle bundleParam = getBundleParamFromJsonObj(paramsObject);

            // NormenexReactActivity reads this nested Bundle with getBundle("params") and passes
            // it to the module as its initial props.
            bundle.putBundle("params", bundleParam);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            BaseApplication.getInstance().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only top-level keys, keeping Boolean, Integer and Double values typed and storing
     * everything else through getString. For {"id":5,"ok":true,"tags":[1,2]} it puts int id=5,
     * boolean ok=true and string tags="[1,2]"; a Long value or a nested object likewise arrives as
     * text.
     */
    private Bundle getBundleParamFromJsonObj(JSONObject paramsObject) throws JSONException {
        Iterator iterator = paramsObject.keys();
        Bundle bundleParam = new Bundle();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            // Null or empty keys are skipped rather than stored.
            if (name == null || "".equals(name)) continue;
            Object value = paramsObject.get(name);
            if (value instanceof Boolean) {
                bundleParam.putBoolean(name, paramsObject.getBoolean(name));
            } else if (value instanceof Integer) {
                bundleParam.putInt(name, paramsObject.getInt(name));
            } else if (value instanceof Double) {
                bundleParam.putDouble(name, paramsObject.getDouble(name));
            } else {
                bundleParam.putString(name, paramsObject.getString(name));
            }
        }
        return bundleParam;
    }

    @Override
    public String getName() {
        return "HLRCTNavigationManager";
    }

    @ReactMethod
    public void addNaviRightBtn(final ReadableMap params,final String key) {
        List<Activity> allActivities = BaseApplication.getInstance().getAllActivities();
        // Works on the last entry of the tracked activity list; with an empty list get(-1) throws,
        // and any other top activity type makes the call do nothing.
        final Object topActivity = allActivities.get(allActivities.size() - 1);
        if (topActivity instanceof NormenexReactActivity) {
            ((NormenexReactActivity) topActivity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final NormenexReactActivity activity = (NormenexReactActivity) topActivity;
                    try {
                        JSONObject paramsObject = ReactDataConverter.toJsonObject(params);
                        TitleBarFragment barFragment = activity.getTitleBarFragment();
                        // title wins over icon when both are given; with neither, the menu look is
                        // unchanged but the click listener below is still replaced.
                        if (paramsObject.has("title")) {
                            barFragment.setMenuText(paramsObject.getString("title"));
                        } else if (paramsObject.has("icon")) {
                            String icon = paramsObject.getString("icon");
                            // The icon name is a drawable's name; an unknown name gives 0.
                            int rid = BaseApplication.getInstance().getResources().getIdentifier(icon, "drawable", BaseApplication.getInstance().getPackageName());
                            // The id is passed on even when it is 0.
                            barFragment.setMenuIconRes(rid);
                        }
                        // Each call replaces the previous listener, so taps report only the key
                        // from the latest call.
                        barFragment.setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int resid) {
                                // The home action closes this React screen; the menu action is
                                // forwarded to JS.
                                if (resid == R.id.action_home) {
                                    ((NormenexReactActivity) topActivity).finish();
                                } else if (resid == R.id.action_menu) {
                                    ReactContext mReactContext = activity.getReactInstanceManager().getCurrentReactContext();
                                    WritableMap data = new WritableNativeMap();
                                    data.putString("key", key);
                                    // JS subscribes with DeviceEventEmitter to NaviBtnTaped and
                                    // receives an object whose key field is the key given to
                                    // addNaviRightBtn.
                                    mReactContext
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("NaviBtnTaped", data);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
