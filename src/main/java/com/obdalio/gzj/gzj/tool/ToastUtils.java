/*
 * Shows short toasts from static methods using a Context saved once by init.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 封装的Toast工具类
 */
public class ToastUtils {

    /** 上下文对象 */
    private static Context context;

    /**
     * 防止被实例化
     */
    private ToastUtils() {
        // Throwing also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化传入context
     * @param con 上下文对象
     */
    public static void init (Context con) {
        // Keeps the application context so no Activity is held; init must run before any show
        // call.
        context = con.getApplicationContext();
    }



    /**
     * 根据message显示吐司
     *
     * @param strId 提示消息的id
     */
    public static void show(int strId) {

        // The resource id is resolved to text through the saved context.
        showToast(context, context.getString(strId), Toast.LENGTH_SHORT);
    }

    /**
     * 根据message显示吐司
     *
     * @param message 提示消息
     */
    public static void show(String message) {
        // Null or empty messages are skipped without showing anything.
        if (!TextUtils.isEmpty(message)) {
            showToast(context, message, Toast.LENGTH_SHORT);
        }
    }


    /**
     * 显示Toast
     *
     * @param text     提示消息字符串
     * @param duration toast显示的时间长短
     */
    private static void showToast(Context context, String text,
                                  int duration) {

        Toast.makeText(context, text, duration).show();

    }

}
