/*
 * Shared ServiceConnection that keeps the bound DataService and four DataRequest callbacks for
 * football, basketball and their live views. Each setter stores its callback and passes it on at
 * once if the service is already connected. onServiceConnected passes on every stored non-null
 * callback, so setting a callback before or after binding both reach the service. On disconnect
 * only the service reference is dropped, and the kept callbacks are sent again on the next
 * connect.
 */
package com.obdalio.gzj.gzj.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceConn implements ServiceConnection {
    private static ServiceConn instance;
    /**
     * Null before connection and after disconnection; callers of getService must check for null.
     */
    private DataService mService;
    private DataRequest mFootDataRequest;
    private DataRequest mBasketDataRequest;
    private DataRequest mFootDataLiveRequest;
    private DataRequest mBasketDataLiveRequest;

    private ServiceConn() {

    }

    public static synchronized ServiceConn getInstance() {
        if (null == instance) {
            instance = new ServiceConn();
        }
        return instance;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The foot, basket and live callbacks set before binding are handed over on connect.
        mService = ((DataService.LocalBinder) iBinder).getService();
        if (null != mFootDataRequest) {
            mService.setFootRequest(mFootDataRequest);
        }
        if (null != mBasketDataRequest) {
            mService.setBasketRequest(mBasketDataRequest);
        }
        if (null != mFootDataLiveRequest) {
            mService.setFootLiveRequest(mFootDataLiveRequest);
        }
        if (null != mBasketDataLiveRequest) {
            mService.setBasketLiveRequest(mBasketDataLiveRequest);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Callbacks are kept so a later reconnect can hand them over again.
        mService = null;
    }

    public DataService getService() {
        return mService;
    }

    public void setmService(DataService mService) {
        // Sets the service directly without passing on any stored callbacks, unlike
        // onServiceConnected.
        this.mService = mService;
    }

    public DataRequest getFootDataRequest() {
        return mFootDataRequest;
    }

    public DataRequest getBasketDataRequest() {
        return mBasketDataRequest;
    }

    public void setFootDataRequest(DataRequest mFootDataRequest) {
        // Stored even when no service is bound, so it still reaches the service on the next
        // connect.
        this.mFootDataRequest = mFootDataRequest;
        if (mService != null) {
            mService.setFootRequest(this.mFootDataRequest);
        }
    }

    public void setBasketDataRequest(DataRequest mBasketDataRequest) {
        this.mBasketDataRequest = mBasketDataRequest;
        if (mService != null) {
            mService.setBasketRequest(this.mBasketDataRequest);
        }
    }

    public DataRequest getFootDataLiveRequest() {
        return mFootDataLiveRequest;
    }

    public DataRequest getBasketDataLiveRequest() {
        return mBasketDataLiveRequest;
    }

    public void setFootDataLiveRequest(DataRequest mFootDataLiveRequest) {
        this.mFootDataLiveRequest = mFootDataLiveRequest;
        if (mService != null) {
            mService.setFootLiveRequest(this.mFootDataLiveRequest);
        }
    }

    public void setBasketDataLiveRequest(DataRequest mBasketDataLiveRequest) {
        this.mBasketDataLiveRequest = mBasketDataLiveRequest;
        if (mService != null) {
            mService.setBasketLiveRequest(this.mBasketDataLiveRequest);
        }
    }
}
