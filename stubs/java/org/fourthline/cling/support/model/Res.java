// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a resource (URI) of a content object.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {
    private final ProtocolInfo protocolInfo;
    private final String value;

    public Res(MimeType mimeType, Long size, String value) {
        this.protocolInfo = new ProtocolInfo(mimeType);
        this.value = value;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public String getResolution() {
        return null;
    }

    public String getDuration() {
        return null;
    }

    public String getValue() {
        return value;
    }
}
