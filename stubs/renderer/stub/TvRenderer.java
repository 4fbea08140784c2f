// Plain stand-in for a TV (a UPnP MediaRenderer), for runs and tests of the app's DLNA casting over loopback.
// Answers SSDP searches on the given address and port, serves a device description, and handles AVTransport
// (SetAVTransportURI, Play, Pause, Stop, Seek, GetPositionInfo, GetTransportInfo) and RenderingControl
// (GetVolume, SetVolume) over HTTP on 127.0.0.1. It fetches the URI it is given and records the bytes, and keeps
// position and volume. Start: mvn -q compile exec:java -Dexec.mainClass=renderer.stub.TvRenderer -Dexec.args="127.0.0.1 1900"
package renderer.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start() opens the HTTP server before the SSDP socket because each search answer embeds
 * location(), whose port that server picks; a daemon thread then answers M-SEARCH datagrams until
 * stop() closes the socket. Control requests name their action in the SOAPACTION header and are
 * applied under the object's lock, which the getters and the fetch thread also take. A failed
 * action throws IllegalArgumentException, and its message becomes the UPnP error code in a SOAP
 * fault.
 */
public class TvRenderer {
    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final String UDN = "uuid:tv-renderer-stand-in";

    private final String ssdpHost;
    private final int ssdpPort;
    private DatagramSocket ssdpSocket;
    private HttpServer httpServer;

    private String uri;
    private String state = "NO_MEDIA_PRESENT";
    private long positionMs;
    private long playingSince;
    private int volume = 20;
    private byte[] fetched;

    /** ssdpPort 0 picks a free port (see getSsdpPort). */
    public TvRenderer(String ssdpHost, int ssdpPort) {
        this.ssdpHost = ssdpHost;
        this.ssdpPort = ssdpPort;
    }

    public static void main(String[] args) throws IOException {
        TvRenderer renderer = new TvRenderer(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 1900);
        renderer.start();
        System.out.println("TV renderer stand-in: search " + renderer.ssdpHost + ":" + renderer.getSsdpPort() + ", description " + renderer.location());
    }

    public void start() throws IOException {
        // The description server listens on loopback only, so a multicast SSDP address still
        // yields a location that other machines cannot reach.
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/description.xml", exchange -> reply(exchange, 200, description()));
        httpServer.createContext("/AVTransport/control", this::control);
        httpServer.createContext("/RenderingControl/control", this::control);
        httpServer.start();
        InetAddress group = InetAddress.getByName(ssdpHost);
        if (group.isMulticastAddress()) {
            MulticastSocket socket = new MulticastSocket(ssdpPort);
            socket.joinGroup(group);
            ssdpSocket = socket;
        } else {
            ssdpSocket = new DatagramSocket(new InetSocketAddress(group, ssdpPort));
        }
        Thread thread = new Thread(this::answerSearches, "tv-renderer-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        ssdpSocket.close();
        httpServer.stop(0);
    }

    public int getSsdpPort() {
        return ssdpSocket.getLocalPort();
    }

    public String location() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/description.xml";
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getState() {
        return state;
    }

    public synchronized int getVolume() {
        return volume;
    }

    /** Position in seconds; it advances while playing. */
    public synchronized long getPositionSeconds() {
        return (positionMs + ("PLAYING".equals(state) ? System.currentTimeMillis() - playingSince : 0)) / 1000;
    }

    /** The bytes fetched from the last URI, or null until the fetch has ended. */
    public synchronized byte[] getFetchedBytes() {
        return fetched;
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdpSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdpSocket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(message);
                if (!message.startsWith("M-SEARCH") || !st.find()) {
                    continue;
                }
                String target = st.group(1);
                // A real UPnP device also answers searches for its UDN and its service types; here
                // those get no reply.
                if (!target.equals("ssdp:all") && !target.equals("upnp:rootdevice") && !target.equals(DEVICE_TYPE)) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location()
                        + "\r\nSERVER: TvRenderer/1.0 UPnP/1.0\r\nST: " + target + "\r\nUSN: " + UDN + "::" + target + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII);
                ssdpSocket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop(), or one bad packet
            }
        }
    }

    private static String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>Living Room TV</friendlyName><UDN>" + UDN + "</UDN><serviceList>"
                + "<service><serviceType>" + AV_TRANSPORT + "</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><controlURL>/AVTransport/control</controlURL></service>"
                + "<service><serviceType>" + RENDERING_CONTROL + "</serviceType><serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId><controlURL>/RenderingControl/control</controlURL></service>"
                + "</serviceList></device></root>";
    }

    private void control(HttpExchange exchange) throws IOException {
        String soapAction = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
        String service = soapAction.substring(0, Math.max(soapAction.indexOf('#'), 0));
        String action = soapAction.substring(soapAction.indexOf('#') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> out = new LinkedHashMap<>();
        try {
            synchronized (this) {
                handle(action, body, out);
            }
        } catch (IllegalArgumentException e) {
            reply(exchange, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                    + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + e.getMessage() + "</errorCode>"
                    + "<errorDescription>" + action + " failed</errorDescription></UPnPError></detail></s:Fault>"));
            return;
        }
        StringBuilder values = new StringBuilder();
        out.forEach((name, value) -> values.append('<').append(name).append('>').append(value).append("</").append(name).append('>'));
        reply(exchange, 200, envelope("<u:" + action + "Response xmlns:u=\"" + service + "\">" + values + "</u:" + action + "Response>"));
    }

    // Applies one action; an IllegalArgumentException's message is the UPnP error code.
    private void handle(String action, String body, Map<String, String> out) {
        // Only the arguments named below are read: InstanceID, Channel, Play's Speed and Seek's
        // Unit are ignored, so every Seek target is parsed as a time.
        switch (action) {
            case "SetAVTransportURI":
                uri = arg(body, "CurrentURI");
                state = "STOPPED";
                positionMs = 0;
                fetched = null;
                String fetchUri = uri;
                // Unlike a TV, nothing is decoded or shown: the URI is only downloaded into
                // memory, and playback is just a clock.
                Thread fetch = new Thread(() -> fetch(fetchUri), "tv-renderer-fetch");
                fetch.setDaemon(true);
                fetch.start();
                break;
            case "Play":
                if (uri == null) throw new IllegalArgumentException("701");
                if (!"PLAYING".equals(state)) playingSince = System.currentTimeMillis();
                state = "PLAYING";
                break;
            case "Pause":
                if (!"PLAYING".equals(state)) throw new IllegalArgumentException("701");
                positionMs = getPositionSeconds() * 1000;
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                positionMs = 0;
                state = uri == null ? "NO_MEDIA_PRESENT" : "STOPPED";
                break;
            case "Seek":
                if (uri == null) throw new IllegalArgumentException("701");
                positionMs = seconds(arg(body, "Target")) * 1000;
                playingSince = System.currentTimeMillis();
                break;
            case "GetPositionInfo":
                out.put("Track", uri == null ? "0" : "1");
                // A real renderer reports the media's length here; this one always sends zero.
                out.put("TrackDuration", "00:00:00");
                out.put("TrackURI", uri == null ? "" : escape(uri));
                out.put("RelTime", time(getPositionSeconds()));
                out.put("AbsTime", time(getPositionSeconds()));
                break;
            case "GetTransportInfo":
                out.put("CurrentTransportState", state);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                break;
            case "GetVolume":
                out.put("CurrentVolume", String.valueOf(volume));
                break;
            case "SetVolume":
                int desired = Integer.parseInt(arg(body, "DesiredVolume"));
                if (desired < 0 || desired > 100) throw new IllegalArgumentException("402");
                volume = desired;
                break;
            default:
                throw new IllegalArgumentException("401");
        }
    }

    private void fetch(String from) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(from).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(bytes);
            }
        } catch (IOException e) {
            System.err.println("TV renderer stand-in: fetch of " + from + " failed: " + e);
        }
        synchronized (this) {
            if (from.equals(uri)) {
                fetched = bytes.toByteArray();
            }
        }
    }

    private static String arg(String body, String name) {
        Matcher matcher = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(body);
        if (!matcher.find()) throw new IllegalArgumentException("402");
        return matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static long seconds(String time) {
        String[] parts = time.split(":");
        if (parts.length != 3) throw new IllegalArgumentException("711");
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2].split("\\.")[0]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("711");
        }
    }

    private static String time(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + content + "</s:Body></s:Envelope>";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
