// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a standard (schemas-upnp-org) service type, version 1.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
