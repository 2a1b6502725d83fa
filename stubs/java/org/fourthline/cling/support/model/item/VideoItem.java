// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a video item.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

public class VideoItem extends DIDLObject {
    public VideoItem(String id, String parentID, String title, String creator, Res... resource) {
        super(id, parentID, title, creator, true, new DIDLObject.Class("object.item.videoItem"), resource);
    }
}
