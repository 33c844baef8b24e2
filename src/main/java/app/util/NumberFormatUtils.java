/*
 * Static helpers that turn doubles into display strings or into rounded-up whole numbers.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {

    /**
     * 金额格式化，千位分隔符，保留小数点后两位
     */
    public static String formatMoney(double money) {
        // Example: 1234567.891 becomes "1,234,567.89", and 0.5 becomes "0.50" because the 0
        // placeholders force a leading digit and two decimals.
        DecimalFormat format = new DecimalFormat("#,##0.00");
        return format.format(money);
    }

    /**
     * 格式化保留一位小数
     */
    public static String formatOneDecimal(double number) {
        String string;
        //创建实例对象
        NumberFormat format = NumberFormat.getInstance();
        //设置保留的小数位数
        format.setMaximumFractionDigits(1);
        //设置不足指定格式,自动补零
        format.setMinimumFractionDigits(1);
        //开始格式化并接收返回值
        string = format.format(number);
        return string;
    }

    /**
     * 将小数向上取整为长整数
     */
    public static long ceilToLong(double number) {
        // Math.ceil rounds toward positive infinity, so 2.1 gives 3 and -2.1 gives -2.
        return BigDecimal.valueOf(Math.ceil(number)).longValue();
    }
}
