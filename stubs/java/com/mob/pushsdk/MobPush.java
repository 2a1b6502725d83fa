// Stand-in for MobTech's MobPush (com.mob.pushsdk), which no registry serves: keeps the receivers,
// the tailor notification class and a per-install registration id; deliver() plays the push
// channel: it posts the tailor notification and tells the receivers.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static Class<? extends MobPushTailorNotification> tailor;
    private static int nextId = 1;

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void setTailorNotification(Class<? extends MobPushTailorNotification> cls) {
        tailor = cls;
    }

    /** Reports the tags (none are kept) to the receivers, operation 0. */
    public static void getTags() {
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onTagsCallback(MobSDK.getContext(), new String[0], 0, 0);
    }

    /** Reports the cleared tags to the receivers, operation 3. */
    public static void cleanTags() {
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onTagsCallback(MobSDK.getContext(), new String[0], 3, 0);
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
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onNotifyMessageReceive(context, message);
        return notification;
    }
}
