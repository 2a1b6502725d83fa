// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: searches and sends actions.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** The stand-in renderer answers, on a background thread (StandInRenderer.awaitSearch waits for it). */
    public void search() {
        StandInRenderer.startSearch(() -> registry.addDevice(StandInRenderer.device()));
    }

    /** Runs the action at once on the caller's thread; its success or failure is called before this returns. */
    public void execute(ActionCallback callback) {
        callback.run();
    }
}
