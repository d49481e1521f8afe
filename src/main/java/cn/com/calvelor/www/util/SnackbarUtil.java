package cn.com.calvelor.www.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    /**
     * 短时间显示Snackbar
     *
     * @param view    需要显示Snackbar的容器view
     * @param message 需要显示的信息
     */
    public static void showShort(View view, String message) {
        // The view only anchors the Snackbar; Snackbar walks up from it to find a suitable parent.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Snackbar
     *
     * @param view    需要显示Snackbar的容器view
     * @param message 需要显示的信息
     */
    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

}
