package com.valroren.huitao.util;

import java.text.DecimalFormat;

/**
 * 价格显示格式化
 */
public class MoneyFormat {


    public static String formatNumber(double price) {
        // Allows up to 11 fraction digits and drops trailing zeros, so 12.50 becomes 12.5 and 3.0
        // becomes 3. The output uses the default locale's separators.
        DecimalFormat formatter = new DecimalFormat("###################.###########");
        return formatter.format(price);
    }

    public static String formatPrice(double price, boolean addDollar) {
        String formattedPrice = formatNumber(price);
        if (addDollar) {
            formattedPrice = "\u00a5" + formattedPrice;
        }

        return formattedPrice;
    }

    public static String formatPrice(String strPrice, boolean addDollar) {
        double priceValue;
        try {
            priceValue = Double.parseDouble(strPrice);
        } catch (Exception e) {
            // Text that is not a number comes back unchanged and without the sign, and null comes
            // back as null.
            return strPrice;
        }

        return formatPrice(priceValue, addDollar);
    }

    public static String formatDecimal(double decimal) {
        // Keeps at most one fraction digit, so 4.86 gives 4.9.
        DecimalFormat formatter = new DecimalFormat("###################.#");
        return formatter.format(decimal);
    }
}
