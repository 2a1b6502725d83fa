/*
 * Casts a media URL to a DLNA renderer chosen from a popup list. searchTV stores the URL, binds
 * MyUpnpService through ManagerDLNA's connection and shows the popup. Devices come in through the
 * DeviceRegistry callbacks addDevice and deleteDevice, which post list edits and view refreshes to
 * the main thread. Clicking an item sends SetAVTransportURI with DIDL-Lite metadata built from the
 * URL, and the outcome is reported on the main thread through the DeviceStatus set by the caller.
 * stopTV sends Stop to the chosen device and, on success, unbinds and clears the list through
 * noSearchTV.
 */
package com.obdalio.gzj.gzj.tool.Cast_screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.DeviceAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.httpbase.MainHandler;
import com.obdalio.gzj.gzj.tool.Cast_screen.Utils.Utils;
import com.obdalio.gzj.gzj.tool.Cast_screen.device.CastDevice;
import com.obdalio.gzj.gzj.ui.Dialog.RxPopupWindow;
import com.obdalio.gzj.gzj.ui.LoadView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.VideoItem;
import org.seamless.util.MimeType;

/**
 * 投屏工具类
 */
public class TvCastScreen implements DeviceRegistry, BaseAdapter.ItemClickListener {

    private static final String TAG = "TvCastScreen";
    /**
     * Owns the service connection and control point; it is built in the constructor with a
     * BrowseRegistryListener that receives this object.
     */
    private final ManagerDLNA managerDLNA;
    // DLNA协议的播放器服务
    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    private Activity mActivity;
    private RxPopupWindow rxPopupWindow;
    /**
     * Receives play results; while it is null, success and failure are not reported to anyone.
     */
    private DeviceStatus deviveStatus;
    /**
     * Created in showPopupWindow, so it is null before the first searchTV, yet noSearchTV and the
     * add and delete runnables call it directly.
     */
    private DeviceAdapter adapter;
    private LoadView mLoadView;
    /**
     * Visible while the device list is empty and hidden once it has entries.
     */
    private RelativeLayout mSearchLayout;
    /**
     * The device picked in the popup; stopTV does nothing while it is null.
     */
    private Device mDevice;
    /**
     * The last non-empty URL given to searchTV; a later empty call keeps the previous one.
     */
    private String url;
    /**
     * This is the same list instance the DeviceAdapter displays, so edits show in the popup after
     * notifyDataSetChanged.
     */
    private List<CastDevice> listCastDevice = new ArrayList<>();
    /**
     * Set only when bindService returned true, so noSearchTV unbinds only after a bind that
     * succeeded.
     */
    private boolean isBindService;

    private static TvCastScreen instance;

    /**
     * initConnection runs here so that getServiceConnection is non-null by the time searchTV binds
     * with it.
     */
    public TvCastScreen(Activity activity) {
        this.mActivity = activity;
        managerDLNA = new ManagerDLNA(mActivity, new BrowseRegistryListener(this));
        managerDLNA.initConnection();
    }


    public void setDeviveStatus(DeviceStatus deviveStatus) {
        this.deviveStatus = deviveStatus;
    }

    /**
     * 搜索投屏设备
     *
     * @param url
     */
    public void searchTV(String url) {

        // An empty or null URL returns before any binding or popup.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        } else {
            return;
        }
        Intent intent = new Intent(mActivity, MyUpnpService.class);

        // BIND_AUTO_CREATE starts the service if needed; the connection's onServiceConnected then
        // starts the device search asynchronously.
        boolean bindService = mActivity.bindService(intent, managerDLNA.getServiceConnection(), Context.BIND_AUTO_CREATE);
        Log.e("TextActivity", bindService + "---------");
        if (bindService) {
            isBindService = true;
        }
        // 显示search的loading
        showPopupWindow();
    }

    /**
     * 取消搜索
     */
    public void noSearchTV() {
        // Unbinds whenever bound; the device list is cleared either way.
        if (isBindService) {
            mActivity.unbindService(managerDLNA.getServiceConnection());
            isBindService = false;
        }
        listCastDevice.clear();
        // Needs the adapter created in showPopupWindow, so searchTV must have run at least once
        // before this.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addDevice(final CastDevice device) {
        // A device that is already listed (by equals) is replaced in place, so the list holds no
        // duplicates.
        // The list changes and the view updates are both posted to the main thread.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Example: with the list [A, B] and a device equal to B, contains returns 1 and
                // slot 1 is overwritten; a new device C gets -1 and is appended as the third
                // entry.
                final int index = contains(device);
                if (index == -1) {
                    listCastDevice.add(device);
                } else {
                    listCastDevice.set(index, device);
                }
                if (mSearchLayout != null) {
                    // Example: the first device added makes the size 1, so the search layout goes
                    // GONE.
                    mSearchLayout.setVisibility(listCastDevice.size() > 0 ? View.GONE : View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deleteDevice(final CastDevice device) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int index = contains(device);
                // A device not in the list yields -1 and is skipped, but the view still refreshes;
                // removing the last entry brings the size back to 0 and shows the search layout
                // again.
                if (index > -1 && index < listCastDevice.size()) {
                    listCastDevice.remove(index);
                }
                if (mSearchLayout != null) {
                    mSearchLayout.setVisibility(listCastDevice.size() > 0 ? View.GONE : View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 显示popupwindow
     */
    private void showPopupWindow() {

        // The popup, its views and the adapter are built once and reused by every later search.
        if (rxPopupWindow == null) {
            RxPopupWindow.Builder builder = new RxPopupWindow.Builder(mActivity);
            builder.setContentView(R.layout.dialog_search_dnla);
            builder.setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.MATCH_PARENT);
            rxPopupWindow = new RxPopupWindow(builder);
            mSearchLayout = (RelativeLayout) rxPopupWindow.getItemView(R.id.rl_search_layout);
            mLoadView = (LoadView) rxPopupWindow.getItemView(R.id.lv_load_img);
            MyRecyclerView controlRecyclerView = (MyRecyclerView) rxPopupWindow.getItemView(R.id.mrv_recyclerview);
            // The adapter gets the same list that addDevice and deleteDevice edit.
            adapter = new DeviceAdapter(mActivity, listCastDevice);
            controlRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        // Runs on every call, so each search restarts the loading animation and shows the popup
        // again at the bottom of the activity's decor view.
        mLoadView.startAnimation();
        rxPopupWindow.setAlpha(0.5f);
        rxPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Linear scan by equals; returns the index of the first equal entry, or -1 when none matches
     * or the list is empty.
     */
    private int contains(CastDevice device) {
        for (int i = 0; i < listCastDevice.size(); i++) {
            if (listCastDevice.get(i).equals(device)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * item 的点击回调
     *
     * @param position
     * @param data
     */
    @Override
    public void onItemClick(int position, Object data) {
        //开始播放的代码

        mDevice = (Device) data;
        // Uses the URL stored by the last searchTV; the popup is dismissed whether or not the
        // request is sent.
        setAVTransportURI(url, mDevice);
        if (rxPopupWindow != null) {
            rxPopupWindow.dismiss();
        }

    }

    private void setAVTransportURI(String url, Device mDevice) {

        // Each guard returns without any DeviceStatus callback, so a missing URL, metadata,
        // AVTransport service or control point gives the caller no result.
        if (Utils.isNull(url)) {
            return;
        }
        // The item id is always "id" and the title always "name", so every cast carries the same
        // identity and title.
        String metadataString = pushMediaToRender(url, "id", "name");
        if (Utils.isNull(metadataString)) {
            return;
        }

        // A renderer without an AVTransport service cannot take a URI, so the request stops here.
        Service avTransportService = mDevice.findService(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(avTransportService)) {
            return;
        }

        // Null until the UPnP service has connected.
        ControlPoint controlPoint = managerDLNA.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        try {
            // Runs asynchronously; success and failure arrive later, and both post the
            // DeviceStatus call to the main handler.
            controlPoint.execute(new SetAVTransportURI(avTransportService,
                    url, metadataString) {
                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    // curState is static, so the last outcome is shared by every instance.
                    curState = TvCastScreen.PLAY;
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviveStatus != null) {
                                deviveStatus.onSuccess();
                            }
                        }
                    });
                }

                @Override
                public void failure(ActionInvocation invocation,
                                    UpnpResponse operation, String defaultMsg) {
                    Log.e(TAG, "play error:" + defaultMsg);
                    curState = ERROR;//置异常状态
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviveStatus != null) {
                                deviveStatus.onFailure();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    private static int curState;

    // 远距离的播放 是异步的
    public final static int PLAY = 1;
    public final static int STOP = 3;
    public final static int ERROR = 5;

    private String pushMediaToRender(String url, String id, String title) {
        Res res = new Res(new MimeType("*", "*"), 0L, url);
        // Parent id "0" and creator "unknow" become the parentID attribute and the artist tag in
        // the metadata.
        VideoItem video = new VideoItem(id, "0", title, "unknow", res);
        String metadata = createItemMetadata(video);
        Log.e(TAG, "metadata: " + metadata);
        return metadata;
    }


    private static final String DIDL_LITE_FOOTER = "</DIDL-Lite>";
    /**
     * Declares the default DIDL-Lite namespace plus the dc, upnp and dlna prefixes that the item
     * tags use.
     */
    private static final String DIDL_LITE_HEADER = "<?xml version=\"1.0\"?>" + "<DIDL-Lite"
            + " xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
            + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
            + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";

    private String createItemMetadata(DIDLObject item) {
        StringBuilder metadata = new StringBuilder();
        metadata.append(DIDL_LITE_HEADER);

        // Item
        String itemAttributes = String.format("id=\"%s\" parentID=\"%s\" restricted=\"%s\"",
                item.getId(), item.getParentID(), item.isRestricted() ? "1" : "0");
        // For the item from pushMediaToRender this yields <item id="id" parentID="0"
        // restricted=...>, with restricted written as "1" or "0".
        metadata.append(String.format("<item %s>", itemAttributes));
        // Title
        metadata.append(String.format("<dc:title>%s</dc:title>", item.getTitle()));
        // Artist - what to do in case of multiple values?
        String creator = item.getCreator();
        // Angle brackets in the creator become underscores, so "<a>" turns into "_a_"; a null
        // creator is formatted as the text null.
        if (creator != null) {
            creator = creator.replaceAll("<", "_");
            creator = creator.replaceAll(">", "_");
        }

        metadata.append(String.format("<upnp:artist>%s</upnp:artist>", creator));
        // Class

        metadata.append(String.format("<upnp:class>%s</upnp:class>", item.getClazz().getValue()));

        //date
        String mData = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

        // The date is the current local time when the metadata is built, not a property of the
        // media.
        metadata.append(String.format("<dc:date>%s</dc:date>", mData));

        // Res
        Res itemRes = item.getFirstResource();
        // Without a resource, only the item header, title, artist, class and date are written.
        if (itemRes != null) {
            // Protocol info
            String protocolInfo = itemRes.getProtocolInfo() != null ? String
                    .format("protocolInfo=\"%s:%s:%s:%s\"", itemRes.getProtocolInfo().getProtocol(),
                            itemRes.getProtocolInfo().getNetwork(),
                            itemRes.getProtocolInfo().getContentFormatMimeType(),
                            itemRes.getProtocolInfo().getAdditionalInfo()) : "";

            Log.e(TAG, "protocolinfo: " + protocolInfo);
            // Resolution
            String resolution = "";
            // An empty resolution or duration leaves its attribute out, but the res format still
            // keeps the separating spaces, so both missing gives "<res protocolInfo=... >" with
            // two extra spaces.
            if (itemRes.getResolution() != null && itemRes.getResolution().length() > 0) {
                resolution = String.format("resolution=\"%s\"", itemRes.getResolution());
            }
            // Duration
            String duration = "";
            if (itemRes.getDuration() != null && itemRes.getDuration().length() > 0) {
                duration = String.format("duration=\"%s\"", itemRes.getDuration());
            }

            metadata.append(String.format("<res %s %s %s>", protocolInfo, resolution, duration));

            // Res value (URI), escaped so query strings keep the XML valid
            String resValue = itemRes.getValue();
            if (resValue != null) {
                // & is replaced first so the &lt; and &gt; entities added next are not escaped
                // again.
                resValue = resValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            }
            // A null value appends the text null inside the res element.
            metadata.append(resValue);
            metadata.append("</res>");
        }

        // End of item
        metadata.append("</item>");
        metadata.append(DIDL_LITE_FOOTER);
        return metadata.toString();
    }


    // 停止操作
    public void stopTV() {

        // Does nothing until an item has been clicked in the popup.
        if (mDevice != null) {

            // Taken before the service check and used only if the device has AVTransport.
            ControlPoint controlPoint = managerDLNA.getControlPoint();
            Service avTransportService = mDevice.findService(AV_TRANSPORT_SERVICE);

            if (Utils.isNull(avTransportService)) {
                return;
            }


            // On success noSearchTV runs on the main thread, unbinding the service and emptying
            // the popup list; a failure changes nothing.
            controlPoint.execute(new Stop(avTransportService) {
                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            noSearchTV();
                        }
                    });
                }

                @Override
                public void failure(ActionInvocation invocation,
                                    UpnpResponse operation, String defaultMsg) {

                }
            });


        }
    }

}
