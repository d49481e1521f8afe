// Stand-in for the app maker's com.halo.baidu.DistanceFormatter (their Baidu helper library, not
// on Maven Central): formats a distance in metres for display, e.g. 350 -> "350米",
// 1530 -> "1.5公里".
package com.halo.baidu;

import java.util.Locale;

public class DistanceFormatter {

    public static String format(double metres) {
        long rounded = Math.round(metres);
        if (rounded < 1000) {
            return rounded + "米";
        }
        return String.format(Locale.US, "%.1f公里", metres / 1000);
    }
}
