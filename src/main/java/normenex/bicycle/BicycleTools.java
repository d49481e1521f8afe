/*
 * Adds a density suffix to an image name: up to 240 dpi gives "xh.png", up to 400 gives "xxh.png",
 * and above that "3x.png". For example, "bike" at 320 dpi becomes "bikexxh.png".
 */
package normenex.bicycle;

import android.app.Activity;

public class BicycleTools {
	public static String assembleImgName(Activity ctx, String str) {
		String result;
		int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
		if (densityDpi <= 240) {
			result = str + "xh.png";
		} else if (densityDpi <= 400) {
			result = str + "xxh.png";
		} else {
			result = str + "3x.png";
		}
		return result;
	}
}
