// Stand-in for React Native's bridge.WritableNativeMap: here a WritableMap backed by a LinkedHashMap
// (numbers are held as Double, as JavaScript numbers are).
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public WritableNativeMap() {
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    /**
     * A missing key counts as null in this stub, whereas React Native throws NoSuchKeyException
     * for it.
     */
    @Override
    public boolean isNull(String name) {
        return values.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) require(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) require(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) require(name)).intValue();
    }

    /**
     * A missing key gives null in this stub, as it does in getArray and getMap, whereas React
     * Native throws NoSuchKeyException.
     */
    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) values.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        if (!values.containsKey(name)) {
            throw new IllegalArgumentException("no key " + name);
        }
        return ReadableType.of(values.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public void putNull(String key) {
        values.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        values.put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        values.put(key, value);
    }

    /**
     * A missing key throws IllegalArgumentException in this stub rather than React Native's
     * NoSuchKeyException. A key set with putNull throws the same.
     */
    private Object require(String name) {
        Object value = values.get(name);
        if (value == null) {
            throw new IllegalArgumentException("no value for key " + name);
        }
        return value;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
