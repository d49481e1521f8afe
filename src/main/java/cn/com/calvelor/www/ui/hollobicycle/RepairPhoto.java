package cn.com.calvelor.www.ui.hollobicycle;

import android.graphics.Bitmap;

/**
 * A photo of a broken bike added to a repair report: the picture the user took or picked, scaled
 * down once for the thumbnail and the upload.
 */
public class RepairPhoto {

    private final Bitmap bitmap;

    public RepairPhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
