// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not on Maven Central):
// an icon image for markers. A descriptor made from a View holds its rendered Bitmap at once; one
// made from a resource id or an asset name loads its Bitmap the first time a map view draws it
// (the factory is called without a Context, e.g. from field initialisers).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resourceId;
    private final String assetName;
    private boolean loaded;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String assetName) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.assetName = assetName;
        this.loaded = bitmap != null;
    }

    /** The icon, loaded with the given context if needed; null if it cannot be loaded. */
    Bitmap getBitmap(Context context) {
        if (!loaded && context != null) {
            loaded = true;
            if (resourceId != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            } else if (assetName != null) {
                try (InputStream in = context.getAssets().open(assetName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }
}
