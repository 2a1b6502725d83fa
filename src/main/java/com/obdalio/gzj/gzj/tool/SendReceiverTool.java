/*
 * Sends in-app broadcasts through LocalBroadcastManager, so only receivers registered with the
 * same manager in this process get them. Each overload builds an Intent with the given action.
 * Every overload except the first also adds one extra stored under SEND_RECEIVER, and a receiver
 * must read that key with the getter matching the type that was sent.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;

public class SendReceiverTool {
    //语言切换
    public static String ACTION_LANGUAGE = "languange";
    public static String ACTION_LOGLIN = "loglin_action";
    public static String ACTION_MUSIC = "misic";
    //足球直播
    public static String ACTION_FOOTBALL_ZHIBO = "football_zhibo_action";
    //篮球直播
    public static String ACTION_BASKETBALL_ZHIBO = "basketball_zhibo_action";
    public static String ACTION_YELLOW = "yellow";
    //聊天主播
    public static String ACTION_ANCHOR_CHAT = "anchor_chat";
    public static String ACTION_ANCHOR_NET = "anchor_net";

    /**
     * Shared extra key; receivers look the payload up under this name.
     */
    public static String SEND_RECEIVER = "SENDRECEIVERTOOL";

    public static void sendReceiver(Context context,String actionString){
        Intent intent = new Intent();
        intent.setAction(actionString);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A String argument picks this overload over the Serializable one, so receivers read it with
     * getStringExtra.
     */
    public static void sendReceiver(Context context, String actionString, String content){
        Intent intent = new Intent();
        intent.putExtra(SEND_RECEIVER,content);
        intent.setAction(actionString);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendReceiver(Context context, String actionString, Bundle bundle){
        Intent intent = new Intent();
        intent.putExtra(SEND_RECEIVER,bundle);
        intent.setAction(actionString);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendReceiver(Context context, String actionString, Serializable obj){
        Intent intent = new Intent();
        intent.putExtra(SEND_RECEIVER,obj);
        intent.setAction(actionString);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
