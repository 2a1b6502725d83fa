package com.obdalio.gzj.gzj.tool.Cast_screen;

import com.obdalio.gzj.gzj.tool.Cast_screen.device.CastDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * 设备发现监听，只把带AVTransport服务的设备交给DeviceRegistry。
 * Hears remote and local devices alike; runs on Cling's threads, and the DeviceRegistry posts its
 * own view updates.
 */
public class BrowseRegistryListener extends DefaultRegistryListener {

    private DeviceRegistry mDeviceRegistry;

    public BrowseRegistryListener(DeviceRegistry deviceRegistry) {
        this.mDeviceRegistry = deviceRegistry;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        // 只有能播放的设备(AVTransport)才显示
        if (device.findService(TvCastScreen.AV_TRANSPORT_SERVICE) != null) {
            mDeviceRegistry.addDevice(new CastDevice(device));
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        mDeviceRegistry.deleteDevice(new CastDevice(device));
    }
}
