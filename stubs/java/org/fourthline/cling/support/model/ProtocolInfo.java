// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: protocol:network:contentFormat:additionalInfo of a resource.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class ProtocolInfo {
    private final MimeType contentFormat;

    public ProtocolInfo(MimeType contentFormat) {
        this.contentFormat = contentFormat;
    }

    public String getProtocol() {
        return "http-get";
    }

    public String getNetwork() {
        return "*";
    }

    public MimeType getContentFormatMimeType() {
        return contentFormat;
    }

    public String getAdditionalInfo() {
        return "*";
    }
}
