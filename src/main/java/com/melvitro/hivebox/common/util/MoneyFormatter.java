package com.melvitro.hivebox.common.util;

import android.text.TextUtils;

public class MoneyFormatter {

    /** Yuan with two decimals, e.g. 12.5 -> "12.50". */
    public static String format(double yuan) {
        return String.format("%.2f", yuan);
    }

    /** A server amount in yuan with two decimals; a missing or unreadable amount gives "0.00". */
    public static String format(String yuan) {
        try {
            return format(Double.parseDouble(yuan.trim()));
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /** A waybill number: 7 to 30 ASCII letters, digits or '-', and not twelve zeros. */
    public static boolean isValidWaybillNo(String waybillNo) {
        return waybillNo != null && waybillNo.matches("[0-9A-Za-z-]{7,30}") && !waybillNo.equals("000000000000");
    }

    /** True when each of the three counts is empty or "0". */
    public static boolean isAllZero(String pre, String re, String taked) {
        return isZero(pre) && isZero(re) && isZero(taked);
    }

    private static boolean isZero(String count) {
        return TextUtils.isEmpty(count) || "0".equals(count);
    }
}
