/*
 * Builds the system notification shown for an incoming MobPush message, replacing the push SDK's
 * default layout. getNotification returns null for a null message. Otherwise it first asks
 * openPage to turn the message extras into the tap target. It then fills a Notification.Builder,
 * registering a channel on Android 8.0+, and adds title, text, time, sound, vibration and light
 * defaults, an optional expanded style and a group key. openPage reads the extras "tournament_id",
 * "title" and "tournament_type" to pick between BallInfoActivity and OtherLiveInfoActivity.
 */
package com.obdalio.gzj.gzj.tool.mobtech;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushTailorNotification;

import java.util.Map;

/**
 * 自定义通知样式
 */
public class CustomNotification extends MobPushTailorNotification {

    private static final String TAG = "CustomNotification";


    /**
     * Every notification built here is posted on this single channel ID, so users see one channel
     * for all of them.
     */
    private static final String CHANNELID = "notify";
    private static final String CHANNELNAME = "比分推送通道";

    @Override
    public Notification getNotification(Context context, NotificationManager notificationService,
                                        MobPushNotifyMessage message) {
        if (message == null) {
            return null;
        }

        Log.e(TAG, "Content=" + message.getContent());


        Intent intent = openPage(context, message.getExtrasMap());
        // The request code comes from the current time cast to int, so each notification usually
        // gets its own PendingIntent. With a fixed code, FLAG_UPDATE_CURRENT would overwrite the
        // extras of earlier notifications that are still showing.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        /*--------------------以下是对Android 8.0的适配-------------------*/
        //普通notification适配
        if (Build.VERSION.SDK_INT >= 26) {
            //Android O以上需要加属性
            NotificationChannel channel = new NotificationChannel(CHANNELID,
                    CHANNELNAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(true);
            // This call runs on every notification, not only the first; passing the same channel
            // ID each time keeps it to one channel.
            notificationService.createNotificationChannel(channel);

            builder = new Notification.Builder(MobSDK.getContext(), CHANNELID);
        } else {
            builder = new Notification.Builder(MobSDK.getContext());
        }
        //设置小图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // TODO 可传入自己的资源ID, 状态栏上的小图标，必须使用alpha图层的图片进行设置，否则在5.0以上will显示为白色块，未定义则显示应用logo
            builder.setSmallIcon(R.drawable.notify_logo);
        } else {
            builder.setSmallIcon(R.drawable.notify_logo);
        }

        //设置标题
        String title = message.getTitle();
        //设置内容
        String content = message.getContent();
        // An empty or null title falls back to the app name, but the ticker below still receives
        // the raw title.
        if (TextUtils.isEmpty(title)) {
            // TODO 可传入自己的资源
            builder.setContentTitle(context.getString(R.string.app_name));
        } else {
            builder.setContentTitle(title);
        }
        builder.setContentText(content);
        // TODO 通知到达设备时状态栏的提示文字，可更改为自己想要提示的内容
        builder.setTicker(title);

        //设置通知到达时间
        builder.setWhen(message.getTimestamp());

        // 以下可忽略
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.BLACK);
        }

        // 设置跳转Intent
        builder.setContentIntent(contentIntent);

        // 点击后自动清除通知
        builder.setAutoCancel(true);

        // 设置自定义声音、震动、LED灯
        boolean isVoice = message.isVoice();
        // The branches below are checked in order, so the first matching pair of flags wins. For
        // example, voice=false, shake=false and light=true skips every branch down to the last
        // else, which clears sound and vibration and keeps only the default lights.
        boolean isShake = message.isShake();
        boolean isLight = message.isLight();

        //以下为系统定义的声音、震动
        //全部为系统默认
        if (isVoice && isShake && isLight) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        //只有声音和震动为系统默认
        else if (isVoice && isShake) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        }
        //只有声音和led为系统默认
        else if (isVoice && isLight) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }
        //只有震动和led为系统默认
        else if (isShake && isLight) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        }
        //只有声音为系统默认
        else if (isVoice) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        //只有震动为系统默认
        else if (isShake) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        //以下为自己定义提醒方式
        else {
            builder.setSound(null);
            builder.setVibrate(null);

            //默认Led灯、用户自定义led灯闪烁逻辑暂时忽略
            if (!isLight) {
                // When all three flags are false, the light is turned off with zero colour and
                // zero on/off times.
                builder.setLights(0, 0, 0);
            }
            //只有Led灯为系统默认
            else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
        }

        //通知样式
        int style = message.getStyle();
        //大文本内容
        String styleContent = message.getStyleContent();
        //多行文本内容
        String[] styleItemContent = message.getInboxStyleContent();
        // Style codes: 1 is big text, 3 is inbox lines and 2 is a big picture; any other value
        // keeps the plain collapsed layout.
        if (Build.VERSION.SDK_INT >= 16) {
            //大文本样式
            if (style == 1) {
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.setBigContentTitle(title).bigText(styleContent);
                builder.setStyle(bigTextStyle);
            }
            //多行文本样式
            else if (style == 3) {
                Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
                inboxStyle.setBigContentTitle(title);
                if (styleItemContent != null && styleItemContent.length > 0) {
                    for (String text : styleItemContent) {
                        // Null entries in the inbox array become empty lines, so the line count
                        // matches the array length.
                        if (text == null) {
                            text = "";
                        }
                        inboxStyle.addLine(text);
                    }
                }
                builder.setStyle(inboxStyle);
            }
            //大图样式
            else if (style == 2) {
                Notification.BigPictureStyle imageStyle = new Notification.BigPictureStyle();
                //图片路径,应为客户端本地图片路径
                Bitmap bitmap = BitmapFactory.decodeFile(styleContent);
                //设置大图
                if (bitmap != null) {
                    imageStyle.setBigContentTitle(title).bigPicture(bitmap);
                }
                builder.setStyle(imageStyle);
            }
        }

        //内容组信息
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+, every notification here shares the group key "group", and none is marked
            // as the group summary.
            builder.setGroupSummary(false).setGroup("group");
        }


        Notification notification;
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        return notification;
    }

    private synchronized Intent openPage(Context context, Map<String, String> map) {
        Bundle bundle = new Bundle();
        Intent launchIntent = new Intent();
        launchIntent.putExtra("open_activity", bundle);
        // tournament_id must be present and numeric. Long.valueOf throws NumberFormatException on
        // a missing (null) or non-numeric value, and that exception reaches getNotification.
        long id = Long.valueOf(map.get("tournament_id"));


        // The mere presence of "title" takes priority: it always opens BallInfoActivity with type
        // 0, whatever tournament_type says.
        if (map.get("title") != null) {
            bundle.putLong("id", id);
            bundle.putInt("type", 0);
            bundle.putLong("analyst", 0);
            bundle.putInt("state", 1);
            launchIntent.setClass(context, BallInfoActivity.class);
        } else if (map.get("tournament_type") != null) {
            int tournament_type = Integer.valueOf(map.get("tournament_type"));
            // Example: tournament_type "2" opens OtherLiveInfoActivity with the id under
            // "tournament", while "0" or "1" opens BallInfoActivity with that value as "type".
            if (tournament_type > 1) {
                bundle.putLong("tournament", id);
                launchIntent.setClass(context, OtherLiveInfoActivity.class);

            } else {
                bundle.putLong("id", id);
                bundle.putInt("type", tournament_type);
                bundle.putLong("analyst", 0);
                bundle.putInt("state", 1);
                launchIntent.setClass(context, BallInfoActivity.class);

            }
        }
        // If neither "title" nor "tournament_type" is in the extras, the returned intent has no
        // target class set.
        return launchIntent;
    }
}
