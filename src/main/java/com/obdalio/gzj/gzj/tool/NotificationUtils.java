/*
 * Posts a local notification built from a Bundle and creates its channel on API 26 and up. Tapping
 * the notification opens BallInfoActivity with that same Bundle. Each instance keeps the context
 * and NotificationManager it got at construction.
 */
package com.obdalio.gzj.gzj.tool;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;

/**
 * 本地通知，the same channel and tap target as tool/mobtech/CustomNotification.
 */
public class NotificationUtils {

    private static final String CHANNELID = "notify";
    private static final String CHANNELNAME = "比分推送通道";

    private Context context;
    private NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 发送通知。Bundle: "title"、"content" are shown; the whole bundle goes to BallInfoActivity under
     * "open_activity" when the notification is tapped.
     */
    public void sendNotification(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists with the same values does not change it, so
            // this can run on every send.
            manager.createNotificationChannel(new NotificationChannel(CHANNELID, CHANNELNAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, BallInfoActivity.class);
        intent.putExtra("open_activity", bundle);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The current time, truncated to int, serves as both request code and notification id.
        // Each send therefore gets its own PendingIntent extras and its own notification instead
        // of replacing the previous one.
        int code = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNELID)
                .setSmallIcon(R.drawable.notify_logo)
                .setContentTitle(bundle.getString("title"))
                .setContentText(bundle.getString("content"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(code, builder.build());
    }
}
