// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a device found on the network.
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceIdentity identity, DeviceDetails details, Service... services) {
        super(identity, details, services);
    }
}
