package com.obdalio.gzj.gzj.tool.Cast_screen.Utils;

/**
 * 投屏用的判空工具
 */
public class Utils {

    /**
     * True for null and for an empty String or other CharSequence.
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        return obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }
}
