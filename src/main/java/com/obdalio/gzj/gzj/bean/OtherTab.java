package com.obdalio.gzj.gzj.bean;

/**
 * One tab of the other-sports live page (get_type).
 */
public class OtherTab {

    private String name;
    /**
     * The type the tab selects; compared with OtherLiveFragment.getPage().
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
