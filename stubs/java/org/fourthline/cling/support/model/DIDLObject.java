// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: a DIDL-Lite content object.
package org.fourthline.cling.support.model;

public abstract class DIDLObject {
    private final String id, parentID, title, creator;
    private final boolean restricted;
    private final Class clazz;
    private final Res[] resources;

    /**
     * Every field is fixed here; Cling's DIDLObject also has setters and keeps resources in a
     * list.
     */
    protected DIDLObject(String id, String parentID, String title, String creator, boolean restricted,
            Class clazz, Res... resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.restricted = restricted;
        this.clazz = clazz;
        this.resources = resources;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public Class getClazz() {
        return clazz;
    }

    public Res getFirstResource() {
        return resources == null || resources.length == 0 ? null : resources[0];
    }

    /** The upnp:class, e.g. "object.item.videoItem". */
    public static class Class {
        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
