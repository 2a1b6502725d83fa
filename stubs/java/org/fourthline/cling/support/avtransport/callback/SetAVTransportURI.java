// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: hands a renderer the URI to play.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI", "InstanceID", "0", "CurrentURI", uri,
                "CurrentURIMetaData", metadata));
    }
}
