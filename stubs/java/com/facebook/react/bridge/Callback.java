// Stand-in for React Native's bridge.Callback: a JavaScript callback handed to a native-module method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
