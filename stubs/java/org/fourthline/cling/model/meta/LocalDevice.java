// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a device this app would host.
package org.fourthline.cling.model.meta;

public class LocalDevice extends Device {
    public LocalDevice(DeviceIdentity identity, DeviceDetails details, Service... services) {
        super(identity, details, services);
    }
}
