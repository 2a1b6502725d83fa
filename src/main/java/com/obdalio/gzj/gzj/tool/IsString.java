/*
 * Null-tolerant conversions between values and display text.
 */
package com.obdalio.gzj.gzj.tool;

/**
 * 空值安全的文本转换
 */
public class IsString {

    /**
     * null 返回 ""，其它返回 String.valueOf
     */
    public static String isString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String isInt(int value) {
        return String.valueOf(value);
    }

    /**
     * 解析数字，null 或不能解析时返回 0
     */
    public static double isDouble(String value) {
        try {
            // parseDouble trims surrounding whitespace, so " 3.5 " gives 3.5, while "abc" and null
            // both land in the catch and give 0.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
