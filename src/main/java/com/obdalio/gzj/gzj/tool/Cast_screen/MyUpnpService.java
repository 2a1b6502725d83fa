package com.obdalio.gzj.gzj.tool.Cast_screen;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

/**
 * 投屏的UPnP服务，TvCastScreen以BIND_AUTO_CREATE绑定它，并把返回的binder转成AndroidUpnpService
 */
public class MyUpnpService extends AndroidUpnpServiceImpl {
}
