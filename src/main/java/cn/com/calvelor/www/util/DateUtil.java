package cn.com.calvelor.www.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the server's times. The server sends times in seconds since the epoch;
 * each method says which unit it takes.
 */
public class DateUtil {

    /**
     * Formats a server time in seconds with the given pattern, for example "MM月dd日".
     */
    public static String getTimeString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * Formats a picked date as "yyyy-MM-dd". The month is 0-based, as in Calendar.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Formats a time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateYYYYMMDDHHmm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Formats a duration in seconds as "HH:mm:ss", for example 3725 as "01:02:05".
     */
    public static String formatDurationTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Whether a time in milliseconds falls on today's date.
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether a server time in seconds falls in the current month.
     */
    public static boolean isThisMonth(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000L);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == time.get(Calendar.MONTH);
    }

    /**
     * Turns a time of day such as "18:30" or "18:30:00" into that time today, in milliseconds.
     * A missing or unreadable time gives 0.
     */
    public static long timeStringToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return 0;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
            calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
