/*
 * Lets JavaScript call backend methods by name. Params go through
 * RetrofitHelper.makeCommonRequest, and the encrypted body is decrypted with RetrofitHelper.SEED
 * and parsed as JSON. The result is answered in error-first form, callback(error) or
 * callback(null, data). A response code of -10001 instead opens login, logs the account out and
 * passes a message as the error. React Native callbacks may be invoked only once, and each path
 * here calls it at most once.
 */
package cn.com.calvelor.www.ui.react;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.util.EncryptAndDecryptHelper;
import cn.com.calvelor.www.util.LogUtil;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import rx.functions.Action1;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRCTNetworkManager extends ReactContextBaseJavaModule {

    public HLRCTNetworkManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HLRCTNetworkManager";
    }

    @ReactMethod
    public void makeRequest(String methodName, ReadableMap params, final Callback callback) {
        try {
            // If the params cannot be converted, the JSONException is caught at the end, no
            // request is sent and the callback is never invoked.
            Map<String, Object> paramsMap = ReactDataConverter.toMap(params);
            // The first Action1 handles each emitted response body, the second any error from the
            // request.
            BaseApplication.getAppComponent().retrofitHelper().makeCommonRequest(methodName, paramsMap).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onResponse((ResponseBody) o);
                }
                public void onResponse(ResponseBody body) {
                    String decryptResponse = null;
                    try {
                        // The body is decrypted with the shared seed. On failure the error is
                        // passed to callback and parsing is skipped.
                        byte[] decryptByte = EncryptAndDecryptHelper.decrypt(body.bytes(), RetrofitHelper.SEED);
                        // new String(bytes) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        decryptResponse = new String(decryptByte);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke(e.toString());
                        return;
                    }
                    LogUtil.i(decryptResponse);
                    try {
                        final JSONObject object = new JSONObject(decryptResponse);
                        // A body that is not JSON or lacks an integer code lands in the catch
                        // below, and the callback is not invoked.
                        int statusCode = object.getInt("code");
                        // not logged in: open the login screen and clear the session
                        if (statusCode == -10001) {
                            // Login start, logout and the callback run on the UI thread of the
                            // most recently tracked activity, in that order.
                            BaseApplication.getInstance().lastActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AccountActivity.startLogin(BaseApplication.getInstance(), true);
                                    BaseApplication.getAppComponent().accountDataManager().onLogout();
                                    try {
                                        // If this response has no "data" object, getJSONObject
                                        // throws and JS gets the message without data.
                                        JSONObject data = object.getJSONObject("data");
                                        WritableMap dataMap = ReactDataConverter.toWritableMap(data);
                                        // The message goes in the error position, with the
                                        // response's data object as a second argument.
                                        callback.invoke("请您登录后再试", dataMap);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.invoke("请您登录后再试");
                                    }

                                }
                            });
                        } else {

                            // Every code other than -10001 is answered as success: {"code":0}
                            // gives callback(null, "success"), while {"code":0,"data":{"a":1}}
                            // gives callback(null, {a:1}). A data value that is not an object
                            // makes getJSONObject throw, and no callback follows.
                            if (!object.has("data")) {
                                callback.invoke(null, "success");
                            } else {
                                JSONObject data = object.getJSONObject("data");
                                WritableMap dataMap = ReactDataConverter.toWritableMap(data);
                                callback.invoke(null, dataMap);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onError((Throwable) o);
                }

                // Transport errors are logged and passed to JS callers as the error argument.
                public void onError(Throwable th) {
                    LogUtil.i(th.getLocalizedMessage());
                    // th.toString() yields the exception class name followed by its message.
                    callback.invoke(th.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
