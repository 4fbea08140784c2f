// Replacement for Cling (org.fourthline.cling): one named output value of an action.
package org.fourthline.cling.model.action;

public class ActionArgumentValue {
    private final String name;
    private final Object value;

    public ActionArgumentValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
