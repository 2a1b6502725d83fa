// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: the one TV a search finds, a DLNA
// media renderer with an AVTransport service. It records the URI it is given and the Stop it is
// sent; tests read and clear that here.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;

public final class StandInRenderer {
    public static final String FRIENDLY_NAME = "Living-room TV (stand-in)";
    private static final RemoteDevice DEVICE = new RemoteDevice(
            new DeviceIdentity(new UDN("5e1f0c2a-7d3b-4c11-9a00-000000000001")),
            new DeviceDetails(FRIENDLY_NAME), new Service(new UDAServiceType("AVTransport")));
    private static String uri, metadata;
    private static String state = "NO_MEDIA_PRESENT";
    private static int uriCount, stopCount;
    private static Thread search;

    private StandInRenderer() {}

    public static RemoteDevice device() {
        return DEVICE;
    }

    /** The URI of the last SetAVTransportURI, or null. */
    public static synchronized String uri() {
        return uri;
    }

    public static synchronized String metadata() {
        return metadata;
    }

    /** "NO_MEDIA_PRESENT", "PLAYING" after a URI, "STOPPED" after Stop. */
    public static synchronized String state() {
        return state;
    }

    public static synchronized boolean isStopped() {
        return "STOPPED".equals(state);
    }

    public static synchronized int uriCount() {
        return uriCount;
    }

    public static synchronized int stopCount() {
        return stopCount;
    }

    public static synchronized void reset() {
        uri = metadata = null;
        state = "NO_MEDIA_PRESENT";
        uriCount = stopCount = 0;
    }

    /** Waits for the last search to have told the registry listeners. */
    public static void awaitSearch(long timeoutMs) throws InterruptedException {
        Thread t;
        synchronized (StandInRenderer.class) {
            t = search;
        }
        if (t != null) t.join(timeoutMs);
    }

    static synchronized void startSearch(Runnable answer) {
        search = new Thread(answer, "cling-search");
        search.start();
    }

    /** Returns null when done, else the error message. */
    static synchronized String invoke(ActionInvocation inv) {
        if (inv.getService() == null || inv.getService().getDevice() != DEVICE) return "Device not found";
        switch (inv.getActionName()) {
            case "SetAVTransportURI":
                String u = inv.getInput("CurrentURI");
                if (u == null || u.isEmpty()) return "Illegal MIME-type: no URI";
                uri = u;
                metadata = inv.getInput("CurrentURIMetaData");
                state = "PLAYING";
                uriCount++;
                return null;
            case "Stop":
                state = "STOPPED";
                stopCount++;
                return null;
            default:
                return "Invalid action " + inv.getActionName();
        }
    }
}
