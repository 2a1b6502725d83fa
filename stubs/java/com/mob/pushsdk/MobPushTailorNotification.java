// Stand-in for MobPush's MobPushTailorNotification (com.mob.pushsdk), which no registry serves:
// the app's own builder of the notification for a pushed message.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public abstract class MobPushTailorNotification {
    public abstract Notification getNotification(Context context, NotificationManager manager,
                                                 MobPushNotifyMessage message);
}
