// Replacement for Cling (org.fourthline.cling): the details of a device description.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The description's friendlyName, or null when it has none. */
    public String getFriendlyName() {
        return friendlyName;
    }
}
