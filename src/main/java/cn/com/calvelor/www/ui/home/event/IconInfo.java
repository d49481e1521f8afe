package cn.com.calvelor.www.ui.home.event;

import android.graphics.Bitmap;

/**
 * A snapshot of the bottom bar's action button and its position in the window, posted so a tab
 * can draw the icon at the same spot.
 */
public class IconInfo {

    private Bitmap bitmap;
    private int x;
    private int y;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Bitmap getIcon() {
        return bitmap;
    }

    public int getAnchorX() {
        return x;
    }

    public int getAnchorY() {
        return y;
    }
}
