// Stand-in for Tinker's lib.tinker.Tinker (the hot-patch library). Patches would be kept in the app's
// private "tinker" directory; cleanPatch deletes that directory so the app starts from its own code.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;

public class Tinker {
    private static final String PATCH_DIRECTORY = "tinker";

    private static Tinker instance;

    private final File patchDirectory;

    private Tinker(Context context) {
        this.patchDirectory = new File(context.getFilesDir(), PATCH_DIRECTORY);
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void cleanPatch() {
        delete(patchDirectory);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
