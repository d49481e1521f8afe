/*
 * Validates profile form input with regular expressions and simple checks. Most validators treat
 * an empty value as valid, which suits optional fields, while isRightPhoneNumber and the
 * one-argument isRightEmail reject it. isRightMobile also rejects anything that isn't exactly 11
 * characters long. Each call compiles its pattern afresh, and no state is shared between calls.
 */
package cn.com.calvelor.www.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormenexProfileCheckUtils {

    /* 网址验证 */
    private static final String WebSitePattern = "(?=[\\x00-\\x7f])(((([hH][tT][tT][pP]|[fF][tT][pP]|[hH][tT][tT][pP][sS]):\\/\\/){0}[a-zA-Z-_]+)|((([hH][tT][tT][pP]|[fF][tT][pP]|[hH][tT][tT][pP][sS]):\\/\\/){1}[\\da-zA-Z-_]+))(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?(?<=[\\x00-\\x7f])";

    /*-----是否有内容为空(去除首尾空格后)---------*/
    public static boolean hasEmptyContent(Context context, String... values) {
        // Returns true if any value is null or only whitespace; with no values passed the loop
        // doesn't run and the result is false.
        boolean flag = false;
        for (String valueTemp : values) {
            if (valueTemp == null || TextUtils.isEmpty(valueTemp.trim())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /* 手机 */
    private static final String MobilePattern = "(1[0-9]{1,2}[-| ]{0,1}[0-9]{1,4}[-| ]{0,1}[0-9]{1,4})";
    /* 固话 */
    private static final String TelPattern = "([+]{0,1}[0-9]{0,5}[-| |,|.]{0,1}[1-9]{1,4}[-| |,|. ]{0,1}[0-9]{1,4}[-| |,|.]{0,1}[0-9]{1,4})";

    /**
     * 判断是否正确的手机号
     * 首位数字是1，总共11位数
     *
     * @return 是否是正确的手机号
     */
    public static boolean isRightMobile(Context context, String rightMobileOrig) {
        boolean flag = false;
        // The length check runs before the pattern, and separators count toward the 11. So
        // 13812345678 passes, and so does 13-12345678, whose groups are 1, 3, -, 1234 and 5678.
        if (rightMobileOrig != null && rightMobileOrig.length() == 11 && !TextUtils.isEmpty(rightMobileOrig)) {
            Pattern p = Pattern.compile(MobilePattern);
            Matcher m = p.matcher(rightMobileOrig);
            flag = m.matches();
        }
        return flag;
    }

    /**
     * 判断是否正确的手机号或固话
     *
     * @return 是否正确
     */
    public static boolean isRightPhoneNumber(String phoneNumber) {
        boolean flag = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            flag = false;
        } else {
            Pattern pMobile = Pattern.compile(MobilePattern);
            Pattern pTel = Pattern.compile(TelPattern);
            // Tries the mobile pattern first and falls back to the landline one; unlike
            // isRightMobile, there is no length limit here.
            flag = pMobile.matcher(phoneNumber).matches() ? true : pTel.matcher(phoneNumber).matches();
        }
        return flag;
    }

    /**
     * 判断是否正确的固话
     *
     * @return 是否正确
     */
    public static boolean isRightTel(Context context, String telString) {
        boolean flag = false;
        if (TextUtils.isEmpty(telString)) {
            // An empty number is accepted here, unlike in isRightPhoneNumber.
            return true;
        } else {
            Pattern p = Pattern.compile(TelPattern);
            Matcher m = p.matcher(telString);
            flag = m.matches();
        }
        return flag;
    }

    /**
     * 判断年月是否不晚于指定年月(isCurrentTime为true时与当前年月比较)
     */
    public static boolean isRightTime(Context context, int cardYear, int cardMonth, boolean isCurrentTime, int customYear, int customMonth) {
        boolean flag = true;
        if (isCurrentTime) {
            Calendar calendar = Calendar.getInstance();
            customYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. The customYear and customMonth passed in
            // are ignored in this case.
            customMonth = calendar.get(Calendar.MONTH) + 1;
        }
        // Only a later year, or the same year with a later month, fails. Card month 6 against
        // reference month 5 of the same year gives false, while any month of an earlier year gives
        // true.
        if (cardYear > customYear) {
            flag = false;
        } else if (cardYear == customYear && cardMonth > customMonth) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /* E-mail */
    private static final String EmailPattern = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";

    /**
     * 判断是否正确的email
     */
    public static boolean isRightEmail(Context context, String email) {
        if (TextUtils.isEmpty(email)) {
            return true;
        } else {
            Pattern p = Pattern.compile(EmailPattern);
            Matcher m = p.matcher(email);
            return m.matches();
        }
    }

    public static boolean isRightEmail(String s) {
        if (!TextUtils.isEmpty(s)) {
            Pattern p = Pattern.compile(EmailPattern);
            Matcher m = p.matcher(s);
            return m.matches();
        } else {
            // Unlike the Context overload, an empty or null address counts as invalid here.
            return false;
        }
    }

    /* 微信号 */
    private static final String WechatPattern = "[a-zA-Z0-9\\_]{1,20}";

    /**
     * 判断是否正确的微信号
     */
    public static boolean isRightWechat(Context context, String wechat) {
        if (TextUtils.isEmpty(wechat)) {
            return true;
        } else {
            Pattern p = Pattern.compile(WechatPattern);
            Matcher m = p.matcher(wechat);
            return m.matches();
        }
    }

    /* 公交号 */
    private static final String BusNumberPattern = "[a-zA-Z0-9\\_]{1,20}";

    /**
     * 判断是否正确的公交号号
     */
    public static boolean isRightBusNumber(Context context, String busNumber) {
        if (TextUtils.isEmpty(busNumber)) {
            return true;
        } else {
            Pattern p = Pattern.compile(BusNumberPattern);
            Matcher m = p.matcher(busNumber);
            return m.matches();
        }
    }

    /**
     * 判断是否正确的网址
     */
    public static boolean isRightWebsite(Context context, String webSite) {
        if (TextUtils.isEmpty(webSite)) {
            return true;
        } else {
            // The pattern needs at least one dot-separated part after the host. Without a scheme,
            // the host's first part may not contain digits; with http, https or ftp in any case,
            // it may. The lookarounds require the first and last characters to be ASCII.
            Pattern p = Pattern.compile(WebSitePattern);
            Matcher m = p.matcher(webSite);
            return m.matches();
        }
    }

}
