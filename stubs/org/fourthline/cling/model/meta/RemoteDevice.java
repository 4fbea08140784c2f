// Replacement for Cling (org.fourthline.cling): a device found on the network, read from its description XML
// over HTTP.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class RemoteDevice extends Device {
    public static final int TIMEOUT_MS = 3000;

    private final URL descriptorUrl;

    public RemoteDevice(String udn, DeviceType type, DeviceDetails details, Map<String, URL> controlUrls, URL descriptorUrl) {
        super(udn, type, details, controlUrls);
        this.descriptorUrl = descriptorUrl;
    }

    public URL getDescriptorUrl() {
        return descriptorUrl;
    }

    /** Fetches the description at location and reads its root device. */
    public static RemoteDevice read(URL location) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) location.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Element device = (Element) root.getElementsByTagName("device").item(0);
            DeviceType type = device == null ? null : DeviceType.valueOf(text(device, "deviceType"));
            if (type == null) {
                throw new IOException("No device type in " + location);
            }
            String base = text(root, "URLBase");
            URL baseUrl = base == null ? location : new URL(base);
            Map<String, URL> controlUrls = new HashMap<>();
            NodeList services = device.getElementsByTagName("service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                String controlUrl = text(service, "controlURL");
                if (controlUrl != null) {
                    controlUrls.put(text(service, "serviceType"), new URL(baseUrl, controlUrl));
                }
            }
            return new RemoteDevice(text(device, "UDN"), type, new DeviceDetails(text(device, "friendlyName")), controlUrls, location);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable description at " + location, e);
        } finally {
            connection.disconnect();
        }
    }

    // The trimmed text of the first element of that name under parent, or null.
    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
