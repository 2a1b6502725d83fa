/*
 * Input checks for phone numbers, plus a pass-through to IsString.
 */
package com.obdalio.gzj.gzj.tool;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class IsTool {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneCode(String phone) {
        // matches needs the whole string to fit, so "13800138000" passes while "+8613800138000"
        // fails. The isEmpty check keeps null away from matches.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /**
     * Same as IsString.isString.
     */
    public static String isString(Object value) {
        return IsString.isString(value);
    }
}
