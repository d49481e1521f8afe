package cn.com.calvelor.www.ui.react;

import android.os.Environment;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves data between the React bridge and the app: what JavaScript passes in (ReadableMap,
 * ReadableArray) becomes plain Java lists and maps or a JSONObject, and a JSON answer from the
 * server becomes a WritableMap for JavaScript.
 * JavaScript numbers arrive as doubles. Array items stay doubles (coordinates are read so); in
 * maps a whole number is handed on as an int, so an id of 3 reaches the server and a Bundle as 3,
 * not 3.0. JSON has no NaN or infinity, so such a number is refused with a JSONException.
 */
public class ReactDataConverter {

    /**
     * Name of the packaged bundle, which a downloaded bundle replaces.
     */
    private static final String BUNDLE_FILE_NAME = "index.android.bundle";

    /**
     * Where a downloaded bundle is kept: RetrofitHelper.downAsynFile saves a download in the
     * external storage directory under the last part of its URL. The React hosts use the file
     * only when it exists; null when there is no external storage.
     */
    public static String getBundleFilePath() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            return null;
        }
        return new File(dir, BUNDLE_FILE_NAME).getAbsolutePath();
    }

    /**
     * Numbers are Doubles and nested arrays ArrayLists; a nested object becomes a map as toMap
     * makes it.
     */
    public static ArrayList<Object> toArrayList(ReadableArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Number:
                    list.add(checkFinite(array.getDouble(i)));
                    break;
                case Array:
                    list.add(toArrayList(array.getArray(i)));
                    break;
                default:
                    list.add(toJava(value(array, i)));
                    break;
            }
        }
        return list;
    }

    /**
     * Nested objects become HashMaps and nested arrays Lists, with whole numbers as ints at every
     * level.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(ReadableMap map) throws JSONException {
        return (Map<String, Object>) toJava(toJsonObject(map));
    }

    /**
     * A null value is kept as JSONObject.NULL, so has(key) still finds it.
     */
    public static JSONObject toJsonObject(ReadableMap map) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            object.put(key, value(map, key));
        }
        return object;
    }

    /**
     * Ints stay ints; longs and decimals become doubles, the only other number JavaScript has.
     */
    public static WritableMap toWritableMap(JSONObject object) throws JSONException {
        WritableMap map = new WritableNativeMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                map.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toWritableArray((JSONArray) value));
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private static WritableArray toWritableArray(JSONArray array) throws JSONException {
        WritableArray result = new WritableNativeArray();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value == JSONObject.NULL) {
                result.pushNull();
            } else if (value instanceof Boolean) {
                result.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                result.pushInt((Integer) value);
            } else if (value instanceof Number) {
                result.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                result.pushMap(toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                result.pushArray(toWritableArray((JSONArray) value));
            } else {
                result.pushString(value.toString());
            }
        }
        return result;
    }

    private static JSONArray toJsonArray(ReadableArray array) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            result.put(value(array, i));
        }
        return result;
    }

    /**
     * One value of a JavaScript object as JSON holds it.
     */
    private static Object value(ReadableMap map, String key) throws JSONException {
        switch (map.getType(key)) {
            case Boolean:
                return map.getBoolean(key);
            case Number:
                return toNumber(map.getDouble(key));
            case String:
                return map.getString(key);
            case Map:
                return toJsonObject(map.getMap(key));
            case Array:
                return toJsonArray(map.getArray(key));
            default:
                return JSONObject.NULL;
        }
    }

    /**
     * One item of a JavaScript array as JSON holds it.
     */
    private static Object value(ReadableArray array, int index) throws JSONException {
        switch (array.getType(index)) {
            case Boolean:
                return array.getBoolean(index);
            case Number:
                return toNumber(array.getDouble(index));
            case String:
                return array.getString(index);
            case Map:
                return toJsonObject(array.getMap(index));
            case Array:
                return toJsonArray(array.getArray(index));
            default:
                return JSONObject.NULL;
        }
    }

    /**
     * JSON as plain Java: objects become HashMaps, arrays ArrayLists and JSONObject.NULL null.
     */
    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * For example 3.0 gives the int 3, and 3.5 and 1e12 stay doubles.
     */
    private static Object toNumber(double value) throws JSONException {
        checkFinite(value);
        if (value == Math.rint(value) && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return value;
    }

    private static double checkFinite(double value) throws JSONException {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new JSONException("Forbidden numeric value: " + value);
        }
        return value;
    }
}
