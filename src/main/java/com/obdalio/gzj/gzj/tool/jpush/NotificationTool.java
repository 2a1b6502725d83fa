/*
 * Asks the support library's NotificationManagerCompat whether notifications are enabled for this
 * app, giving false when the user has blocked them.
 */
package com.obdalio.gzj.gzj.tool.jpush;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationTool {

    /**
     * 系统是否允许本应用发通知
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
