// Stand-in for React Native's bridge.ReactContext. React Native runs JavaScript in a native engine;
// this plain stand-in runs none, so a JS module obtained here is a proxy whose calls reach no script.
// Once initialised it holds the CatalystInstance with the native module registry.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private static final String TAG = "ReactContext";

    private final Map<Class<? extends JavaScriptModule>, JavaScriptModule> jsModules =
            new HashMap<Class<? extends JavaScriptModule>, JavaScriptModule>();

    private CatalystInstance catalystInstance;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        this.catalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    /**
     * This stub hands back one cached proxy per interface even before initializeWithInstance,
     * whereas React Native throws when a JS module is requested before a CatalystInstance is set.
     * Here each call only logs at debug level and returns null.
     */
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> moduleInterface) {
        JavaScriptModule module = jsModules.get(moduleInterface);
        if (module == null) {
            module = (JavaScriptModule) Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                    new Class<?>[]{moduleInterface}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return handleObjectMethod(proxy, method, args);
                            }
                            Log.d(TAG, "no JavaScript runs; dropped " + moduleInterface.getSimpleName() + "."
                                    + method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                            return null;
                        }
                    });
            jsModules.put(moduleInterface, module);
        }
        return moduleInterface.cast(module);
    }

    private static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
        if ("equals".equals(method.getName())) {
            return proxy == args[0];
        } else if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        return "JavaScriptModule proxy";
    }
}
