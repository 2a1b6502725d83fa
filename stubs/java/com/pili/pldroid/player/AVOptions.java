// Stand-in for Qiniu PLDroidPlayer, which no registry serves (a native video renderer): player options, recorded only.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
