/*
 * Holds the UPnP service binding used for DLNA discovery. initConnection builds the
 * ServiceConnection that the caller binds with. Once the service connects, it stores the
 * AndroidUpnpService, registers the registry listener given at construction, keeps the control
 * point and starts a device search. getServiceConnection returns null until initConnection has
 * run, and getControlPoint returns null until the service has connected.
 */
package com.obdalio.gzj.gzj.tool.Cast_screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.RegistryListener;

/**
 * DLNA设备管理器
 */
public class ManagerDLNA {

    private Context mContext;
    private AndroidUpnpService mUpnpService = null;
    private RegistryListener registryListener = null;
    private ServiceConnection mServiceConnection = null;
    private ControlPoint mControlPoint = null;

    public ManagerDLNA(Context context, BrowseRegistryListener mBrowseRegistryListener) {

        this.mContext = context;
        this.registryListener = mBrowseRegistryListener;
    }


    public ServiceConnection getServiceConnection() {
        return mServiceConnection;
    }

    public ControlPoint getControlPoint() {
        return mControlPoint;
    }


    public void setUpnpService(AndroidUpnpService mUpnpService) {
        this.mUpnpService = mUpnpService;
    }

    public AndroidUpnpService getUpnpService() {
        return mUpnpService;
    }

    public void initConnection() {

        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to AndroidUpnpService, so the bound service must hand back
                // that binder type.
                setUpnpService((AndroidUpnpService) service);

                try {
                    // 增加managerServer的listener
                    mUpnpService.getRegistry().addListener(registryListener);
                    mControlPoint = mUpnpService.getControlPoint();

                    // The listener is registered before the search is sent, so devices that answer
                    // it reach the listener.
                    mUpnpService.getControlPoint().search();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the service reference is cleared; mControlPoint keeps its last value.
                mUpnpService = null;
            }
        };
    }

}
