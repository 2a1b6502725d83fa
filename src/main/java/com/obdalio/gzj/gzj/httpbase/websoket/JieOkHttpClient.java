/*
 * Keeps one OkHttp WebSocket open to a fixed URL and reconnects it whenever it closes or fails,
 * unless stopScoket was called. The Builder collects the URL, a MySoketClient and an int type.
 * startScoket calls initSocket; onOpen sends the client's first message and then asks it to
 * refresh; each text frame goes to JsonParsing with the same type. Failures post
 * runnableReconnection with a delay that grows with reconnectionSun, and automaticReconnection
 * drops the client, socket and request through disconnect before opening new ones. isSendSocket
 * sends a keep-alive and forces a reconnect when that send fails.
 */
package com.obdalio.gzj.gzj.httpbase.websoket;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.httpbase.HostSetting;
import com.obdalio.gzj.gzj.httpbase.SSL;
import com.obdalio.gzj.gzj.tool.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class JieOkHttpClient extends WebSocketListener {

    private static final String TAG = "JieOkHttpClient";

    private OkHttpClient client;
    private WebSocket mWebSocket;
    private Request mRequest;

    private Handler mHandler;

    private Context mContext;
    private String wsUrl;
    private int mType;
    private MySoketClient mSoketClient;

    private JieOkHttpClient(Builder builder) {
        // new Handler() binds to the Looper of the thread running build(), so build must run on a
        // thread with a Looper, and delayed reconnects run on that thread.
        this.mHandler = new Handler();
        this.mContext = builder.mContext;
        this.wsUrl = builder.wsUrl;
        this.mSoketClient = builder.mSoketClient;
        this.mType = builder.mType;
    }

    //主动关闭标识
    private boolean isManualClose = false;

    /**
     * websocket 建立连接
     */
    private void initSocket() {
        // disconnect sets client and mRequest to null, so each reconnect builds a fresh client and
        // request here.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .writeTimeout(5, TimeUnit.SECONDS) //设置写入超时时间
                    .readTimeout(5, TimeUnit.SECONDS)  //设置读取超时时间
                    .connectTimeout(10, TimeUnit.SECONDS) // 设置连接超时时间
                    .sslSocketFactory(SSL.sslSocketFactory(), SSL.trustManager())
                    .addInterceptor(new HostSetting())
                    .build();
        }

        if (mRequest == null) {
            mRequest = new Request.Builder()
                    .url(wsUrl)
                    .build();
        }

        try {
            if (client != null && mRequest != null) {
                /*
                 * 第一个参数  构建出来的 Request
                 * 第二个参数  WebSocketListener 实例
                 */
                mWebSocket = client.newWebSocket(mRequest, this);
                client.dispatcher().executorService().shutdown();
                // This counts attempts, not failures; only isSendSocket resets it, and onFailure
                // uses it to size the next delay.
                reconnectionSun++;
            }
        } catch (Exception e) {
            // 无网络

        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        LogUtils.d(TAG, text);
        // Exceptions from JsonParsing are caught and logged, so a bad message does not escape the
        // listener callback.
        try {
            // 消息处理
            if (mSoketClient != null)
                mSoketClient.JsonParsing(text, mType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onOpen(WebSocket webSocket, Response response) {
        // The first frame on a new connection is whatever sendText(mType) returns. refreshData
        // runs only if that send was queued, and sendText returns false for a null socket or empty
        // text.
        super.onOpen(webSocket, response);
        //连接成功
        if (mSoketClient != null)
            if (sendText(mSoketClient.sendText(mType))) {
                Log.d(TAG, "发送成功！~");
                mSoketClient.refreshData(mType);
            } else {
                Log.d(TAG, "发送失败！~");
            }
    }

    @Override
    public synchronized void onClosed(WebSocket webSocket, int code, String reason) {
        // A normal close reconnects at once with no delay; automaticReconnection stops there if
        // the close was manual.
        super.onClosed(webSocket, code, reason);
        //关闭
        automaticReconnection();
    }

    // 重试次数
    private int reconnectionSun;
    // 重试最大次数
    private int maxReconnection = 30;

    @Override
    public synchronized void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // disconnect cancels the old socket and replaces or clears mWebSocket. A failure reported
        // for an old socket is ignored here, so it cannot schedule a second reconnect.
        if (webSocket != mWebSocket) {
            return;
        }
        // Delay grows by one second per attempt: after 3 attempts it is 3*1000+1000 = 4000 ms.
        // From 30 attempts on, the delay stays at the delay for 30 attempts.
        if (maxReconnection > reconnectionSun) {
            Log.d(TAG, "重连多久1000" + reconnectionSun * 1000);
            mHandler.postDelayed(runnableReconnection, reconnectionSun * 1000 + 1000);
        } else {
            mHandler.postDelayed(runnableReconnection, maxReconnection * 1000 + 1000);
            Log.d(TAG, "重连次数超过上限！" + reconnectionSun);
        }
    }

    Runnable runnableReconnection = new Runnable() {
        @Override
        public void run() {
            automaticReconnection();
        }
    };

    /**
     * 自动重连
     */
    public synchronized void automaticReconnection() {
        Log.d(TAG, "重连..............");
        // Removing pending posts first means an early reconnect, from onClosed or isSendSocket,
        // also drops any delayed one still queued.
        mHandler.removeCallbacks(runnableReconnection);
        disconnect();
        // Only stopScoket sets this and startScoket clears it, so after stopScoket no callback
        // reopens the socket.
        if (!isManualClose) {
            Log.d(TAG, "不是手动关闭！");
            initSocket();
        } else {
            Log.d(TAG, "手动关闭！");
        }
    }

    /**
     * @param text 数据
     */
    private boolean sendText(String text) {
        // OkHttp's send returns false when the socket is closed or closing, so a false result here
        // covers both a missing socket and a dead one.
        if ((mWebSocket != null) && !TextUtils.isEmpty(text)) {
            return mWebSocket.send(text);
        }
        Log.e(TAG, "发送失败！");
        return false;
    }

    /**
     * 开启
     */
    public synchronized void startScoket() {
        isManualClose = false;
        initSocket();
    }

    /**
     * 关闭
     */
    public synchronized void stopScoket() {
        isManualClose = true;
        // Pending reconnects are removed before disconnect so none can fire after the manual stop.
        mHandler.removeCallbacks(runnableReconnection);

        disconnect();
    }

    /**
     * 断开连接清空数据
     */
    private void disconnect() {
        if (client != null) {
            // cancelAll stops calls on this client's dispatcher. The socket is cancelled
            // separately below, which drops it without a close handshake.
            client.dispatcher().cancelAll();
            client = null;
        }

        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }

        if (mRequest != null) {
            mRequest = null;
        }

    }

    public static final class Builder {

        private Context mContext;
        private String wsUrl;
        private MySoketClient mSoketClient;
        private int mType;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder() {

        }

        /**
         * 要连接的 Socket 地址
         *
         * @param wsUrl
         * @return
         */
        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        /**
         * The type is stored with the client and passed back unchanged to sendText, JsonParsing
         * and refreshData. One MySoketClient can serve several connections told apart by type.
         */
        public Builder soketClient(MySoketClient mSoketClient, int type) {
            this.mSoketClient = mSoketClient;
            this.mType = type;
            return this;
        }

        /**
         * build 实例化 JieOkHttpClient
         *
         * @return JieOkHttpClient
         */
        public JieOkHttpClient build() {
            return new JieOkHttpClient(this);
        }

    }

    //保持与服务器连接
    public synchronized boolean isSendSocket() {
        // The keep-alive frame is the JSON text {"init":"pong"}.
        JSONObject response = new JSONObject();
        response.put("init", "pong");
        if (sendText(response.toString())) {
            Log.d(TAG, "发送成功！~");
            return true;
        } else {
            // Resetting the counter restarts the backoff. initSocket raises it to 1, so if that
            // attempt fails, onFailure waits 1*1000+1000 = 2000 ms.
            reconnectionSun = 0;
            Log.d(TAG, "发送失败！~");
            //发送失败的话重连
            automaticReconnection();
            return false;
        }
    }

}
