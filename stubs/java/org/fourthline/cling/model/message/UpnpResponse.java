// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a device's response (passed as null by the stand-in).
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
