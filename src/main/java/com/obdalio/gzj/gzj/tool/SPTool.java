/*
 * Reads and writes values in the private "gzj" SharedPreferences file, fetched anew through
 * BaseApplication.context on every call. Objects pass through ObjectOutputStream and Base64 so
 * they fit in a string entry, and getObject reverses the same steps; primitives use the typed put
 * and get methods directly. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.obdalio.gzj.gzj.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存储，BaseApplication.context must be set before the first call.
 * Objects are stored by Java serialization as Base64 text, so they must be Serializable.
 */
public class SPTool {

    private static final String TAG = "SPTool";
    private static final String NAME = "gzj";

    private static SharedPreferences sp() {
        return BaseApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象；不能序列化的对象只记日志，不保存
     */
    public static void saveObject(String key, Object value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            // Base64.DEFAULT inserts line breaks, which Base64.decode in getObject accepts.
            sp().edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Log.e(TAG, "saveObject " + key + ": " + e);
        }
    }

    /**
     * 读取对象，没有或读不出时返回 null
     */
    public static Object getObject(String key) {
        String text = sp().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // A class whose serialized form no longer matches, or text that is not valid Base64,
            // ends in the catch and returns null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            Log.e(TAG, "getObject " + key + ": " + e);
            return null;
        }
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * Also returns the Base64 text of any key written by saveObject.
     */
    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * 删除一项
     */
    public static void clear(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * 清空全部
     */
    public static void clear() {
        // Removes every key in the file, objects and flags alike.
        sp().edit().clear().apply();
    }
}
