// Stand-in for React Native's bridge.NativeModule: a Java module exposed to JavaScript under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
