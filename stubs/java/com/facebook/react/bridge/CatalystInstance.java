// Stand-in for React Native's bridge.CatalystInstance: the running instance that holds the native
// module registry. With no JavaScript engine, callNativeMethod stands in for the bridge message a
// script sends ("call method M of module N with these arguments"): it finds the module by its
// getName and the @ReactMethod by name and runs it on the instance's one native-modules thread, as
// React Native does; the module answers through the Callback or Promise it is handed.
package com.facebook.react.bridge;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class CatalystInstance {
    private static final String TAG = "CatalystInstance";

    private final Map<String, NativeModule> modules = new LinkedHashMap<String, NativeModule>();
    private final ExecutorService nativeModulesThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mqt_native_modules");
            thread.setDaemon(true);
            return thread;
        }
    });

    public CatalystInstance(List<NativeModule> nativeModules) {
        for (NativeModule module : nativeModules) {
            modules.put(module.getName(), module);
        }
    }

    /** The registered module of that name, or null. */
    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    /** Runs module.method(args) on the native-modules thread; false when no such method is exported. */
    public boolean callNativeMethod(String moduleName, String methodName, final Object... args) {
        final NativeModule module = modules.get(moduleName);
        if (module == null) {
            return false;
        }
        for (final Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                nativeModulesThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(module, args);
                        } catch (InvocationTargetException e) {
                            Log.e(TAG, "native module call failed", e.getCause());
                        } catch (IllegalAccessException e) {
                            Log.e(TAG, "native module call failed", e);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }
}
