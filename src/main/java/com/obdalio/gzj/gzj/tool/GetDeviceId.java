/*
 * Gets a device identifier, stores it in a file and reads it back, and also provides MD5 hex
 * hashing. getDeviceId asks the telephony service and falls back to ANDROID_ID when that value is
 * empty. saveDeviceID and readDeviceID write and read the value as UTF-8 in the file chosen by
 * getDevicesDir, so a saved id is found again only if both calls resolve the same directory.
 * getMD5 hashes a string and formats the digest with bytesToHex.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;

public class GetDeviceId {
    private static final String CACHE_IMAGE_DIR = "aray/cache/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";

    /**
     * 获取IMIE号，没有就获取Secure.ANDROID_ID
     * @param context
     * @return 设备号
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId(); // Requires READ_PHONE_STATE

        // isEmpty is true for both null and "", so either case switches to ANDROID_ID.
        if (TextUtils.isEmpty(deviceId)) {
          deviceId = Settings.System.getString(context.getContentResolver(),
                  Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    /**
     * 从文件中读取DeviceID
     * @param context 上下文
     * @return DeviceID
     */
    public static String readDeviceID(Context context) {
        // Reads the whole file one character at a time. Returns null, not "", when the file is
        // missing or cannot be read, so callers must check for null.
        File file = getDevicesDir(context);
        StringBuffer data = new StringBuffer();
        //读取文件中的数据
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            int ch=0;
            while ((ch=br.read()) > -1) {
                data.append((char)ch);
            }
            br.close();
            return data.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 先使用deviceID，
     * @param context
     * @return
     */
    private static String getIMIEStatus(Context context) {
         return  ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

    }

    /**
     * 获取本地mac
     * @param context
     * @return
     */
    private static String getLocalMac(Context context) {
        StringBuffer buffer = new StringBuffer();
        //wifi mac地址
        try {
            // Tries eth1 first, then wlan0, and returns "" if neither interface exists.
            NetworkInterface ni = NetworkInterface.getByName("eth1");
            if (ni == null) {
                ni = NetworkInterface.getByName("wlan0");
            }

            if (ni == null)
                return "";
            byte[] macBytes = ni.getHardwareAddress();
            if (macBytes != null) {
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon; for example, bytes
                    // 0x0A and 0xFF give "0A:FF:" before the trailing colon is removed below.
                    buffer.append(String.format("%02X:", b));
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }

            return buffer.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将deviceId保存到文件中
     * @param data 要保存的deviceId
     * @param context 上下文
     */
    public static void saveDeviceID(String data,Context context){
        File file = getDevicesDir(context);
        FileOutputStream fos = null;
        //写数据到文件中
        try {
            // Opening the stream truncates any existing file, so each save replaces the previous
            // id instead of appending to it.
            fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(data);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /***
     * MD5加码 生成32位md5码
     * isDaw true为大写， false为小写
     */
    public static String getMD5(String inStr,boolean isDaw) {
        MessageDigest md5 = null;
        String s = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(inStr.getBytes());

            return bytesToHex(md5Bytes,isDaw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" when hashing fails. For example, a null inStr throws a NullPointerException
        // that the catch above handles.
        return s;
    }

    /**
     * byte[] To String
     */
    public static String bytesToHex(byte[] bytes,boolean isDaw) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so -1 becomes 255 (ff). Values below 16 get a leading zero,
            // so 0x05 becomes 05 and a 16-byte MD5 digest always gives 32 characters.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        // Integer.toHexString already produces lowercase; isDaw true switches the result to
        // uppercase.
        if(isDaw)
            return md5str.toString().toUpperCase();
        return  md5str.toString().toLowerCase();
    }

    /**
     * 获取缓存位置，优先SD卡
     *
     * @param context
     * @return
     */
    private static File getDevicesDir(Context context) {
        File file;
        String storageState = Environment.getExternalStorageState();
        // Uses external storage when it is mounted and otherwise the app's private files
        // directory. The file's location, and so what readDeviceID finds, can therefore change
        // with the storage state.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            //文件目录
            File dirFile = new File(Environment.getExternalStorageDirectory(),
                    CACHE_IMAGE_DIR);

            // mkdirs also creates missing parent folders. A directory that cannot be created shows
            // up later as the IOException handled in readDeviceID or saveDeviceID.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            //文件
            file = new File(dirFile,DEVICES_FILE_NAME);

        } else {
            //文件目录
            File dirFile = new File(context.getFilesDir(), CACHE_IMAGE_DIR);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            //文件
            file = new File(dirFile,DEVICES_FILE_NAME);
        }
        return file;
    }

}
