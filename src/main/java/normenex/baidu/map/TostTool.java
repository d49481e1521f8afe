/*
 * Shows toasts through one shared Toast, created on first use from the first caller's context.
 * Each call replaces the text and duration, so a new message replaces the one on screen instead of
 * waiting behind it.
 */
package normenex.baidu.map;

import android.content.Context;
import android.widget.Toast;

public class TostTool {
    private static Toast mToast;


    public static void shwoLong(Context context, String value){
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }

        mToast.setText(value);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void shwoShort(Context context, String value){
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }

        mToast.setText(value);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
}
