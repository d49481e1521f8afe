// Stand-in for React Native's ReactInstanceManager. The real one loads the JS bundle into a native
// engine; this plain stand-in keeps what it was built with, creates the ReactContext and the native
// modules of its packages (registered in the context's CatalystInstance) when a root view starts,
// follows the host lifecycle, and, as no JavaScript runs to take a back press, hands back presses
// straight to the host's default handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final Application application;
    private final String bundleAssetName;
    private final String jsMainModuleName;
    private final String jsBundleFile;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;
    private LifecycleState lifecycleState;

    private ReactApplicationContext currentReactContext;
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<String, NativeModule>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<ReactRootView>();
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        this.application = builder.application;
        this.bundleAssetName = builder.bundleAssetName;
        this.jsMainModuleName = builder.jsMainModuleName;
        this.jsBundleFile = builder.jsBundleFile;
        this.packages = new ArrayList<ReactPackage>(builder.packages);
        this.useDeveloperSupport = builder.useDeveloperSupport;
        this.lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** The context of the running instance, or null before a root view has started it. */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        defaultBackButtonHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            lifecycleState = LifecycleState.BEFORE_RESUME;
        }
    }

    public void onHostDestroy() {
        currentActivity = null;
        defaultBackButtonHandler = null;
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onBackPressed() {
        if (defaultBackButtonHandler != null) {
            defaultBackButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    void attachRootView(ReactRootView rootView) {
        if (currentReactContext == null) {
            createReactContext(rootView);
        }
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
    }

    private void createReactContext(ReactRootView rootView) {
        currentReactContext = new ReactApplicationContext(application != null ? application : rootView.getContext());
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(currentReactContext)) {
                nativeModules.put(module.getName(), module);
            }
        }
        currentReactContext.initializeWithInstance(new CatalystInstance(new ArrayList<NativeModule>(nativeModules.values())));
    }

    void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    /** Releases the instance: its context, native modules and root views; a new root view starts a new context. */
    public void destroy() {
        onHostDestroy();
        attachedRootViews.clear();
        nativeModules.clear();
        currentReactContext = null;
    }
}
