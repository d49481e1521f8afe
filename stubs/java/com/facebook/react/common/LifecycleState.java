// Stand-in for React Native's common.LifecycleState: where the host activity of a React instance is in its lifecycle.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
