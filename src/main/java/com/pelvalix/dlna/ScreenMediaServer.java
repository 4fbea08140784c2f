package com.pelvalix.dlna;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small HTTP server that lets a renderer fetch the local files handed to the player. Only files
 * registered through serve() are answered, each under its own path.
 */
public class ScreenMediaServer {
    // A file changed within this time is taken as still being written.
    private static final long GROWING_MILLIS = 1000;

    private final ServerSocket serverSocket;
    private final Map<String, File> files = new ConcurrentHashMap<>();

    /**
     * Listens on the given local address (the one that reaches the renderer) on a free port.
     */
    public ScreenMediaServer(InetAddress address) throws IOException {
        // Port 0 picks any free port, and the backlog is 16. The socket listens only on the given
        // address.
        serverSocket = new ServerSocket(0, 16, address);
        Thread acceptThread = new Thread(this::accept, "ScreenMediaServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public InetAddress getAddress() {
        return serverSocket.getInetAddress();
    }

    /**
     * Registers the file under a path made from the key and returns the URL a renderer can fetch.
     */
    public String serve(String key, File file) throws IOException {
        // URL-encoding the key keeps it to one path segment. handle() looks files up in this same
        // encoded form.
        String path = "/" + URLEncoder.encode(key, "UTF-8");
        // Registering a key again replaces its file. The map is concurrent because connection
        // threads read it while serve() writes.
        files.put(path, file);
        String host = serverSocket.getInetAddress().getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + serverSocket.getLocalPort() + path;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                // Each connection gets its own thread, so a long transfer of a growing file does
                // not hold up other requests.
                Thread thread = new Thread(() -> handle(socket), "ScreenMediaServer-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static boolean isGrowing(File file) {
        // lastModified() is 0 for a missing file, so a missing file counts as not growing.
        return System.currentTimeMillis() - file.lastModified() < GROWING_MILLIS;
    }

    // Answers GET and HEAD with the whole file; anything else gets 404 or 405.
    private void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                // headers are not needed
            }
            // A connection closed before sending a request line gets an empty array and so a 405.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            OutputStream out = s.getOutputStream();
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // The target is decoded, then re-encoded, to match the form serve() stored. For key "a
            // b.mp4", both "/a%20b.mp4" and "/a+b.mp4" become "/a+b.mp4". A target with a query
            // string misses and gets 404.
            File file = files.get("/" + URLEncoder.encode(URLDecoder.decode(parts[1].substring(1), "UTF-8"), "UTF-8"));
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // A file still being written goes without a length and is sent on until it stops growing.
            boolean growing = isGrowing(file);
            // Without Content-Length, the body ends when the socket closes. HEAD gets the same
            // headers but no body.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                    + (growing ? "" : "\r\nContent-Length: " + file.length()) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if ("GET".equals(parts[0])) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[16 * 1024];
                    // Reading goes on while data arrives. At end of file it continues only for a
                    // growing file changed within the last second, polling every 100 ms. The n > 0
                    // check handles both -1 and empty reads.
                    for (int n; (n = in.read(buffer)) != -1 || growing && isGrowing(file); ) {
                        if (n > 0) {
                            out.write(buffer, 0, n);
                        } else {
                            Thread.sleep(100);
                        }
                    }
                }
            }
            out.flush();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
