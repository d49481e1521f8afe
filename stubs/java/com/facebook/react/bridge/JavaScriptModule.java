// Stand-in for React Native's bridge.JavaScriptModule: marker for interfaces implemented on the JavaScript side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
