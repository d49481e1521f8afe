package cn.com.calvelor.www.presenter.common;

import android.graphics.Bitmap;

/**
 * The home bottom bar's centre action button.
 */
public interface BottomBarContract {

    /**
     * The bar's view. The presenter calls the setMit... names; the older bottom bar fragment
     * implements the setAction... names instead, which those forward to unless a view overrides
     * them.
     */
    interface View2 {

        default void setMitActionText(boolean visible, String text, int color) {
            setActionText(visible, text, color);
        }

        default void setMitActionIcon(boolean visible, Bitmap bitmap) {
            setActionIcon(visible, bitmap);
        }

        default void setMitActionIconResource(boolean visible, int resId) {
            setActionIconResource(visible, resId);
        }

        default void setActionButtonBackground(int resId) {
            setActionBackground(resId);
        }

        /**
         * Plays the hint for the given kind of ride; the older fragment has none.
         */
        default void startShuttleAnimation(String shape) {
        }

        default void setActionText(boolean visible, String text, int color) {
        }

        default void setActionIcon(boolean visible, Bitmap bitmap) {
        }

        default void setActionIconResource(boolean visible, int resource) {
        }

        default void setActionBackground(int background) {
        }
    }
}
