package com.obdalio.gzj.gzj.tool.Cast_screen.device;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备。Two instances are equal when their devices have the same UDN, so a device that
 * announces itself again replaces its old entry.
 */
public class CastDevice {

    private Device mDevice;

    public CastDevice(Device device) {
        this.mDevice = device;
    }

    public String getName() {
        return mDevice.getDetails().getFriendlyName();
    }

    public Device getDevice() {
        return mDevice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CastDevice)) {
            return false;
        }
        return mDevice.getIdentity().getUdn().equals(((CastDevice) o).mDevice.getIdentity().getUdn());
    }

    @Override
    public int hashCode() {
        return mDevice.getIdentity().getUdn().hashCode();
    }
}
