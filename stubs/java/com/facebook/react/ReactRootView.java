// Stand-in for React Native's ReactRootView: the view a React application renders into. No renderer
// runs here, so this FrameLayout shows the name of the module it was started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle launchOptions;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        this.launchOptions = launchOptions;
        reactInstanceManager.attachRootView(this);

        removeAllViews();
        TextView moduleView = new TextView(getContext());
        moduleView.setGravity(Gravity.CENTER);
        moduleView.setText(moduleName);
        addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Detaches this view from its instance manager and drops what it rendered. */
    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
            reactInstanceManager = null;
        }
        removeAllViews();
    }
}
