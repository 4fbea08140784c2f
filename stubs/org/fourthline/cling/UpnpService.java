// Replacement for Cling (org.fourthline.cling): the control point's network side. search() sends an SSDP
// M-SEARCH over UDP to the search address; each answer's LOCATION is read as a device description and put in
// the registry. The search address is the system property "cling.search.address" ("host:port"), by default
// the SSDP multicast group 239.255.255.250:1900; runs and tests set it to 127.0.0.1 and a port.
package org.fourthline.cling;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpnpService {
    public static final String SEARCH_ADDRESS_PROPERTY = "cling.search.address";
    public static final String DEFAULT_SEARCH_ADDRESS = "239.255.255.250:1900";
    public static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private final Registry registry = new Registry();
    private final DatagramSocket socket;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "upnp-worker");
        thread.setDaemon(true);
        return thread;
    });

    public UpnpService() throws SocketException {
        socket = new DatagramSocket();
        Thread receiver = new Thread(this::receive, "upnp-ssdp");
        receiver.setDaemon(true);
        receiver.start();
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Sends one M-SEARCH (off the calling thread); answers arrive in the registry. */
    public void search() {
        worker.execute(() -> {
            try {
                String[] address = System.getProperty(SEARCH_ADDRESS_PROPERTY, DEFAULT_SEARCH_ADDRESS).split(":");
                byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address[0] + ":" + address[1]
                        + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: " + SEARCH_TARGET + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(request, request.length, new InetSocketAddress(address[0], Integer.parseInt(address[1]))));
            } catch (Exception e) {
                registry.discoveryFailed(e);
            }
        });
    }

    // Reads search answers until the socket closes; each LOCATION is read on the worker thread.
    private void receive() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String location = header(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), "LOCATION");
            if (location != null) {
                worker.execute(() -> {
                    try {
                        registry.addDevice(RemoteDevice.read(new URL(location)));
                    } catch (IOException e) {
                        registry.discoveryFailed(e);
                    }
                });
            }
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    public void shutdown() {
        socket.close();
        worker.shutdown();
        registry.shutdown();
    }
}
