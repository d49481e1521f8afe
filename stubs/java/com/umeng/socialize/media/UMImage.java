// Stand-in for Umeng Share's media.UMImage: an image to share, given by URL, drawable resource or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    final String imageUrl;
    final int imageResId;
    final Bitmap bitmap;

    public UMImage(Context context, String imageUrl) {
        this(imageUrl, 0, null);
    }

    public UMImage(Context context, int imageResId) {
        this(null, imageResId, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, 0, bitmap);
    }

    private UMImage(String imageUrl, int imageResId, Bitmap bitmap) {
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.bitmap = bitmap;
    }
}
