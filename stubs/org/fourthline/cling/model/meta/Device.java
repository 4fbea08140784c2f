// Replacement for Cling (org.fourthline.cling): a UPnP device with its type, details and the control URLs of
// its services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

import java.net.URL;
import java.util.Map;

public abstract class Device {
    private final String udn;
    private final DeviceType type;
    private final DeviceDetails details;
    // full service type ("urn:schemas-upnp-org:service:AVTransport:1") -> control URL
    private final Map<String, URL> controlUrls;

    protected Device(String udn, DeviceType type, DeviceDetails details, Map<String, URL> controlUrls) {
        this.udn = udn;
        this.type = type;
        this.details = details;
        this.controlUrls = controlUrls;
    }

    public String getUdn() {
        return udn;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** A name for devices whose details carry no friendly name. */
    public String getDisplayString() {
        return type.getType() + " " + udn;
    }

    /** This device when it is of that type (or a later version of it), else null. */
    public Device findDevice(DeviceType deviceType) {
        return type.implementsVersion(deviceType) ? this : null;
    }

    /** The control URL of the service of that full type, or null when the device has no such service. */
    public URL getControlUrl(String serviceType) {
        return controlUrls.get(serviceType);
    }
}
