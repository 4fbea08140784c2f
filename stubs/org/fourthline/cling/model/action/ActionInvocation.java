// Replacement for Cling (org.fourthline.cling): one action of a service with its inputs and, once executed by
// the ControlPoint, its outputs.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation {
    private final String serviceType;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<>();
    private final Map<String, ActionArgumentValue> output = new LinkedHashMap<>();

    public ActionInvocation(String serviceType, String actionName) {
        this.serviceType = serviceType;
        this.actionName = actionName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getActionName() {
        return actionName;
    }

    public ActionInvocation setInput(String name, Object value) {
        input.put(name, String.valueOf(value));
        return this;
    }

    public Map<String, String> getInput() {
        return input;
    }

    public void setOutput(String name, String value) {
        output.put(name, new ActionArgumentValue(name, value));
    }

    /** The output of that name, or null when the device returned none. */
    public ActionArgumentValue getOutput(String name) {
        return output.get(name);
    }
}
