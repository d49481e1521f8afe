/*
 * Computes the running fee of a rental from a ChargeInfo tariff and a start time in epoch seconds.
 * The elapsed minutes are split at the start day's midnight. The rest of the start day and the
 * leftover minutes after whole days are priced separately, each with its own free minutes,
 * rounding up to hours and daily cap. Each whole day is charged the daily maximum.
 */
package normenex.hgt.bicycle.utils;

import normenex.hgt.bicycle.models.ChargeInfo;

import java.util.Calendar;

public class Utils {

    private static final int MINUTE_OF_DAY = 24 * 60;

    public static float realTotalPrice(ChargeInfo chargeInfo, long startTime) {
        float realTotalPrice = 0.0f;
        if (chargeInfo == null) {
            return realTotalPrice;
        }
        long curTime = System.currentTimeMillis() / 1000;
        // Adding 1 counts a started minute as whole: 30 seconds gives 1 minute and 90 seconds
        // gives 2.
        long totalMinute = (curTime - startTime) / 60 + 1;//使用时长(分钟数),向上取整
        // Non-positive only when startTime lies at least a minute ahead; for example 120 s ahead
        // gives -2 + 1 = -1, which is free.
        if (totalMinute <= 0) {
            return realTotalPrice;
        }
        Calendar rentalTime = Calendar.getInstance();
        // Hour and minute come from the device's default time zone, so the midnight split follows
        // local time.
        rentalTime.setTimeInMillis(startTime * 1000);
        int nowHour = rentalTime.get(Calendar.HOUR_OF_DAY);//小时
        int nowMinute = rentalTime.get(Calendar.MINUTE);//分钟
        // For example, a start at 23:00 gives 1440 - 1380 = 60; a 90-minute ride is then priced as
        // 60 minutes plus a separate 30.
        int usedRemainMinute = 24 * 60 - (nowHour * 60 + nowMinute); // 运算出当前租用剩余分钟
        if (totalMinute <= usedRemainMinute) {
            realTotalPrice = computationalCosts(totalMinute, chargeInfo);
        } else {
            long computationalMinute = totalMinute - usedRemainMinute; //总分钟与当日剩余分钟的差值
            realTotalPrice = computationalCosts(usedRemainMinute, chargeInfo);//拿当日剩余时间进行计价
            long allDay = computationalMinute / MINUTE_OF_DAY;//差值分钟计算出的整天数
            realTotalPrice += chargeInfo.getMaxChargeOnDay() * allDay;//一天最高价
            long remainMinute = computationalMinute % MINUTE_OF_DAY;//除了整天数,剩余的不足一天的分钟数
            realTotalPrice += computationalCosts(remainMinute, chargeInfo);
        }
        return realTotalPrice;
    }

    //计算代价
    private static float computationalCosts(long totalMinute, ChargeInfo chargeInfo) {
        float totalPrice;
        if (totalMinute <= chargeInfo.getFreeMinutes()) {
            totalPrice = 0.0f; //免费时间内费用为0
        } else {
            long computationalMinute = totalMinute - chargeInfo.getFreeMinutes(); // 超出免费时间的分钟数
            long hour = computationalMinute / 60;
            // For example, 100 minutes with 30 free leaves 70, which is 1 hour plus 10 minutes, so
            // it bills 2 hours before the daily cap.
            hour += (computationalMinute % 60 != 0) ? 1 : 0; // 大于一小时,最后一个不足一小时按一小时计价
            totalPrice = hour * chargeInfo.getChargePerHour();
            if (totalPrice >= chargeInfo.getMaxChargeOnDay()) {  // 不超过一天最高消费
                totalPrice = chargeInfo.getMaxChargeOnDay();
            }
        }
        return totalPrice;
    }

}
