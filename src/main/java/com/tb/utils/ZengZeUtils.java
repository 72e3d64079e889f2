package com.tb.utils;

import java.math.BigDecimal;

public class ZengZeUtils {
    /**
     * 功　　能: 判断字符串是否为合法的数字格式
     */
    public static boolean isNumberic(String str) {
        // str must not be null. This accepts at most one '-', only in first place and not alone.
        // It rejects '+', '*', '/' and '#', and allows at most one '.', which may not come first
        // or last. Every other character must be a digit.
        if (str.matches("[-.0-9]+") && (str.indexOf("-") == -1
                || ((str.indexOf("-") == 0) && (str.lastIndexOf("-") == str.indexOf("-")) && (str.length() != 1)))
                && str.indexOf("+") == -1 && str.indexOf("*") == -1 && str.indexOf("/") == -1
                && str.indexOf("#") == -1
                && (str.indexOf(".") == -1 || (str.indexOf(".") != 0
                && (str.lastIndexOf(".") == str.indexOf(".") && str.lastIndexOf(".") != str.length() - 1)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功　　能: 去掉小数尾部的0
     */
    public static String subZeroAndDot(String s) {
        // Throws NumberFormatException for text BigDecimal cannot parse. The plain form has no
        // exponent, whose zeros the stripping below would take.
        String s1 = new BigDecimal(s).toPlainString();
        // Zeros are stripped only after a decimal point, so "100" stays "100" while "2.50" becomes
        // "2.5".
        if (s1.indexOf(".") > 0) {
            s1 = s1.replaceAll("0+?$", "");//去掉多余的0
            s1 = s1.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s1;
    }
}
