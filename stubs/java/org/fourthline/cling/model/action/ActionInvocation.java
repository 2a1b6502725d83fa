// Stand-in for Cling 2 (DLNA/UPnP), which no registry serves: an action with its input values.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.HashMap;
import java.util.Map;

public class ActionInvocation {
    private final Service service;
    private final String actionName;
    private final Map<String, String> input = new HashMap<>();

    /** nameValuePairs: name, value, name, value ... */
    public ActionInvocation(Service service, String actionName, String... nameValuePairs) {
        this.service = service;
        this.actionName = actionName;
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) input.put(nameValuePairs[i], nameValuePairs[i + 1]);
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public String getInput(String name) {
        return input.get(name);
    }
}
