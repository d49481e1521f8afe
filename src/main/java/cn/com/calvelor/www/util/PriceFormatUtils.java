package cn.com.calvelor.www.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 价格格式化工具
 */
public class PriceFormatUtils
{

    //价格修正值
    private static final float priceCorrect = 0.004f;

    /**
     * 价格格式化 保留两位小数,四舍五入
     *
     * @param price 初始价格
     */
    public static String formatPrice(double price)
    {

        //价格保留两位小数
        NumberFormat nf = NumberFormat.getNumberInstance();
        // HALF_UP with two decimals and no grouping, e.g. 1234.5 becomes "1234.5", not "1,234.50".
        nf.setRoundingMode(RoundingMode.HALF_UP);//设置四舍五入
        nf.setMaximumFractionDigits(2);  //设置保留的小数位
        nf.setGroupingUsed(false);

        //价格修正
        BigDecimal correctPrice = BigDecimal.valueOf(price);

        // The shortest decimal form of the double is rounded, so 1.005 stored as 1.00499… is read
        // as 1.005 and prints "1.01", while 1.001 prints "1". The locale decides the
        // decimal separator.
        return nf.format(correctPrice);
    }

}
