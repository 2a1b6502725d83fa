// Stand-in for MobTech's MobPush (com.mob.pushsdk), which no registry serves: keeps the tailor
// notification class and a per-install registration id; deliver() plays the push channel: it
// posts the tailor notification.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.UUID;

public class MobPush {
    private static Class<? extends MobPushTailorNotification> tailor;
    private static int nextId = 1;

    public static void setTailorNotification(Class<? extends MobPushTailorNotification> cls) {
        tailor = cls;
    }

    /** No tags are kept here, and no receiver is registered to hear them. */
    public static void getTags() {
    }

    public static void cleanTags() {
    }

    /** Answers at once with an id made once per install and kept in preferences. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        SharedPreferences prefs = MobSDK.getContext().getSharedPreferences("mobpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        callback.onCallback(id);
    }

    /** Stand-in entry: a push arrives. Returns the posted notification, or null. */
    public static Notification deliver(Context context, MobPushNotifyMessage message) {
        Notification notification = null;
        if (tailor != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                notification = tailor.newInstance().getNotification(context, manager, message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (notification != null) manager.notify(nextId++, notification);
        }
        return notification;
    }
}
