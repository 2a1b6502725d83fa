// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: one UPnP action and its outcome.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        // Acts on the in-memory StandInRenderer, never a networked device, unlike Cling.
        String error = StandInRenderer.invoke(actionInvocation);
        if (error == null) success(actionInvocation);
        else failure(actionInvocation, null, error);
    }

    public void success(ActionInvocation invocation) {}

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
