// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: the devices found so far and who listens.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Registry {
    private final Set<RegistryListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    /** A device answered a search: every listener hears remoteDeviceAdded on the caller's thread. */
    public void addDevice(RemoteDevice device) {
        for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
    }
}
