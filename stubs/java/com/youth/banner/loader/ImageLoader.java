// Stand-in for the image loader hook of the youth5201314 Banner library (com.youth.banner 1.4.x),
// which is not served by the Maven registry. The app subclasses it to put one image into a view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image described by path (whatever the app passed to setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
