// Replacement for Cling (org.fourthline.cling): a device hosted by this program (none is hosted here; the type
// is only named by registry listeners).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

import java.net.URL;
import java.util.Map;

public class LocalDevice extends Device {
    public LocalDevice(String udn, DeviceType type, DeviceDetails details, Map<String, URL> controlUrls) {
        super(udn, type, details, controlUrls);
    }
}
