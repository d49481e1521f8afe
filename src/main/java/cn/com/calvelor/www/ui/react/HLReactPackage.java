package cn.com.calvelor.www.ui.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules for its React screens: account, navigation, network, share and UI
 * helpers, each known to JavaScript by its getName. The package adds no JS modules and no views.
 */
public class HLReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new HLRCTAccountManager(reactContext));
        modules.add(new HLRCTNavigationManager(reactContext));
        modules.add(new HLRCTNetworkManager(reactContext));
        modules.add(new HLRCTShareManager(reactContext));
        modules.add(new HLRCTUIUtils(reactContext));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
