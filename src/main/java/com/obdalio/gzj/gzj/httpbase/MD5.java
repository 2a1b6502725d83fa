/*
 * Returns the first cutting hex digits of the MD5 digest of message, or null if MD5 is
 * unavailable.
 */
package com.obdalio.gzj.gzj.httpbase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String getMD5(String message, int cutting) {
        String md5str = null;
        try {
            // 创建具有指定算法名称的信息摘要
            MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            byte[] input = md.digest(message.getBytes());
            // 将得到的字节数组变成字符串返回
            int i;
            StringBuilder buf = new StringBuilder("");
            for (int offset = 0; offset < input.length; offset++) {
                i = input[offset];
                // Java bytes are signed, so -1 is shifted to 255 and printed as "ff".
                if (i < 0)
                    i += 256;
                // Values below 16 get a leading zero, so 10 gives "0a" and the full string is 32
                // characters.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 32位加密
            md5str = buf.toString();
            // cutting must lie between 0 and 32; outside that range substring throws, and the
            // exception is not caught here.
            md5str = md5str.substring(0, cutting);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5str;
    }
}
