// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a UPnP device and its services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Device {
    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final Service[] services;

    public Device(DeviceIdentity identity, DeviceDetails details, Service... services) {
        this.identity = identity;
        this.details = details;
        this.services = services;
        for (Service s : services) s.device = this;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service findService(ServiceType type) {
        // Searches only this device's own services; Cling also searches embedded devices.
        for (Service s : services) if (s.getServiceType().equals(type)) return s;
        return null;
    }
}
