package com.pelvalix.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.dlna.bean.ScreenMediaInfo;
import com.pelvalix.dlna.listener.ScreenDLNAControlCallback;
import com.pelvalix.dlna.listener.ScreenDLNADeviceConnectListener;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Controls the connected renderer through AVTransport and RenderingControl actions. Actions run
 * one at a time off the calling thread; listeners and callbacks are called on the main thread.
 * Local files are served to the renderer by a small HTTP server of the app.
 */
public class ScreenDLNAPlayer {
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread: actions run in the order they are queued, one at a time; daemon so it does not
     * keep the JVM from exiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ScreenDLNAPlayer");
        thread.setDaemon(true);
        return thread;
    });

    private ScreenDLNADeviceConnectListener connectListener;
    /**
     * volatile: read and written on both the callers' threads and the executor thread.
     */
    private volatile ScreenDeviceInfo connectedDevice;
    private volatile ScreenMediaInfo mediaInfo;
    private volatile String transportUri;
    /**
     * Touched only on the executor thread.
     */
    private ScreenMediaServer mediaServer;

    public ScreenDLNAPlayer(Context context) {
        this.context = context;
    }

    public void setDeviceConnectListener(ScreenDLNADeviceConnectListener listener) {
        this.connectListener = listener;
    }

    /**
     * Selects the renderer and checks that it answers GetTransportInfo. Success reports
     * CODE_SUCCESS as status and state; failure one of the listener's error codes.
     */
    public void connect(ScreenDeviceInfo deviceInfo) {
        // Captured now; setting another listener later does not affect this attempt.
        ScreenDLNADeviceConnectListener listener = connectListener;
        executor.execute(() -> {
            int errorCode;
            try {
                Device device = deviceInfo == null ? null : deviceInfo.getDevice();
                if (device == null) {
                    errorCode = ScreenDLNADeviceConnectListener.ERROR_NO_DEVICE;
                } else if (device.getControlUrl(AV_TRANSPORT) == null) {
                    errorCode = ScreenDLNADeviceConnectListener.ERROR_UNSUPPORTED;
                } else {
                    // Probe only: an unreachable renderer throws here and the attempt fails.
                    transportInfo(device);
                    deviceInfo.setIpAddress(device.getControlUrl(AV_TRANSPORT).getHost());
                    deviceInfo.setConnected(true);
                    deviceInfo.setStatus(ScreenDLNADeviceConnectListener.CODE_SUCCESS);
                    // Set only on success; a failed connect leaves any earlier device connected.
                    connectedDevice = deviceInfo;
                    if (listener != null) {
                        mainHandler.post(() -> listener.onConnectSuccess(deviceInfo,
                                ScreenDLNADeviceConnectListener.CODE_SUCCESS, ScreenDLNADeviceConnectListener.CODE_SUCCESS));
                    }
                    return;
                }
            } catch (Exception e) {
                // Any exception, including runtime ones, becomes an error code.
                errorCode = errorCode(e);
            }
            if (deviceInfo != null) {
                deviceInfo.setConnected(false);
                deviceInfo.setStatus(ScreenDLNADeviceConnectListener.CODE_FAILED);
            }
            int code = errorCode;
            if (listener != null) {
                mainHandler.post(() -> listener.onConnectFailed(deviceInfo, code));
            }
        });
    }

    /**
     * ConnectException and SocketTimeoutException are IOExceptions, so they must be tested before
     * IOException.
     */
    private static int errorCode(Exception e) {
        if (e instanceof ConnectException) {
            return ScreenDLNADeviceConnectListener.ERROR_CONNECT_REFUSED;
        } else if (e instanceof SocketTimeoutException) {
            return ScreenDLNADeviceConnectListener.ERROR_DEVICE_TIMEOUT;
        } else if (e instanceof ActionException) {
            return ScreenDLNADeviceConnectListener.ERROR_PROTOCOL;
        } else if (e instanceof IOException) {
            return ScreenDLNADeviceConnectListener.ERROR_NETWORK;
        }
        return ScreenDLNADeviceConnectListener.ERROR_OTHER;
    }

    public void setMediaInfo(ScreenMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * Casts the media info's uri: SetAVTransportURI, then Play; onSuccess carries the Play action.
     * The uri the renderer holds paused is only played on, so it resumes where it was paused.
     */
    public void startPlay(ScreenDLNAControlCallback callback) {
        run(callback, device -> {
            ScreenMediaInfo info = mediaInfo;
            // Resumes only when the same media uri was set last and the renderer reports
            // PAUSED_PLAYBACK; otherwise the uri is sent again before Play.
            boolean paused = info != null && info.getUri() != null && info.getUri().equals(transportUri)
                    && "PAUSED_PLAYBACK".equals(output(transportInfo(device), "CurrentTransportState"));
            if (!paused) {
                setTransportUri(device);
            }
            return execute(device, new ActionInvocation(AV_TRANSPORT, "Play").setInput("InstanceID", 0).setInput("Speed", 1));
        });
    }

    /**
     * Pauses the renderer (the callers' pause and leave action).
     */
    public void pause(ScreenDLNAControlCallback callback) {
        run(callback, device -> execute(device, new ActionInvocation(AV_TRANSPORT, "Pause").setInput("InstanceID", 0)));
    }

    /**
     * Stops the renderer and casts the media info's uri again from the start.
     */
    public void replay(ScreenDLNAControlCallback callback) {
        run(callback, device -> {
            // A failing Stop aborts the replay before the uri is set.
            execute(device, new ActionInvocation(AV_TRANSPORT, "Stop").setInput("InstanceID", 0));
            setTransportUri(device);
            return execute(device, new ActionInvocation(AV_TRANSPORT, "Play").setInput("InstanceID", 0).setInput("Speed", 1));
        });
    }

    /**
     * Delivers the renderer's PositionInfo through onUpdate, then onSuccess.
     */
    public void getPositionInfo(ScreenDLNAControlCallback callback) {
        // onUpdate is posted before onSuccess to the same main handler, so it always arrives
        // first.
        run(callback, device -> positionInfo(device, callback));
    }

    /**
     * Delivers the transport state (a String such as "PLAYING") through onUpdate, then onSuccess
     * with the GetVolume invocation, whose output "CurrentVolume" holds the volume.
     */
    public void getTransportInfo(ScreenDLNAControlCallback callback) {
        run(callback, device -> {
            ActionInvocation transport = transportInfo(device);
            Object state = output(transport, "CurrentTransportState");
            mainHandler.post(() -> callback.onUpdate(transport, state));
            // onSuccess carries this GetVolume invocation, not the transport one.
            return execute(device, new ActionInvocation(RENDERING_CONTROL, "GetVolume").setInput("InstanceID", 0).setInput("Channel", "Master"));
        });
    }

    /**
     * Seeks to the position "HH:MM:SS"; the new PositionInfo comes through onUpdate, then onSuccess
     * carries the Seek action.
     */
    public void seek(String time, ScreenDLNAControlCallback callback) {
        run(callback, device -> {
            // Target is "HH:MM:SS", e.g. "01:02:05"; if Seek fails no position is read.
            ActionInvocation seek = execute(device, new ActionInvocation(AV_TRANSPORT, "Seek")
                    .setInput("InstanceID", 0).setInput("Unit", "REL_TIME").setInput("Target", time));
            positionInfo(device, callback);
            return seek;
        });
    }

    /**
     * Sets the renderer's volume (0-100).
     */
    public void setVolume(long volume, ScreenDLNAControlCallback callback) {
        // volume is passed as given; the 0-100 range is not checked here.
        run(callback, device -> execute(device, new ActionInvocation(RENDERING_CONTROL, "SetVolume")
                .setInput("InstanceID", 0).setInput("Channel", "Master").setInput("DesiredVolume", volume)));
    }

    /**
     * Stops playback on the renderer and drops the connection to it.
     */
    public void stop() {
        ScreenDeviceInfo deviceInfo = connectedDevice;
        // Cleared at once on the caller's thread, so actions still queued fail with "No connected
        // device".
        connectedDevice = null;
        if (deviceInfo == null) {
            return;
        }
        deviceInfo.setConnected(false);
        executor.execute(() -> {
            try {
                // Failures are only printed; stop has no callback.
                execute(deviceInfo.getDevice(), new ActionInvocation(AV_TRANSPORT, "Stop").setInput("InstanceID", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stops, then shuts the media HTTP server down; a later play starts a new one.
     */
    public void release() {
        stop();
        // Queued after stop's task, so the server shuts down only after the Stop attempt.
        executor.execute(() -> {
            if (mediaServer != null) {
                mediaServer.stop();
                mediaServer = null;
            }
        });
    }

    private interface Action {
        ActionInvocation run(Device device) throws Exception;
    }

    // Runs the action on the connected device off the calling thread and reports its end.
    private void run(ScreenDLNAControlCallback callback, Action action) {
        executor.execute(() -> {
            // Read when the task runs, not when it was queued.
            ScreenDeviceInfo deviceInfo = connectedDevice;
            if (deviceInfo == null) {
                post(callback, null, ScreenDLNAControlCallback.RESULT_FAILURE, "No connected device");
                return;
            }
            try {
                ActionInvocation invocation = action.run(deviceInfo.getDevice());
                mainHandler.post(() -> callback.onSuccess(invocation));
            } catch (SocketTimeoutException e) {
                // Caught before Exception so timeouts get their own reason.
                post(callback, null, ScreenDLNAControlCallback.RESULT_TIMEOUT, e.toString());
            } catch (Exception e) {
                post(callback, null, ScreenDLNAControlCallback.RESULT_FAILURE, e.toString());
            }
        });
    }

    private void post(ScreenDLNAControlCallback callback, ActionInvocation invocation, int reason, String message) {
        mainHandler.post(() -> callback.onFailure(invocation, reason, message));
    }

    private static ActionInvocation execute(Device device, ActionInvocation invocation) throws IOException, ActionException {
        ControlPoint.execute(device, invocation);
        return invocation;
    }

    private static ActionInvocation transportInfo(Device device) throws IOException, ActionException {
        return execute(device, new ActionInvocation(AV_TRANSPORT, "GetTransportInfo").setInput("InstanceID", 0));
    }

    private ActionInvocation positionInfo(Device device, ScreenDLNAControlCallback callback) throws IOException, ActionException {
        ActionInvocation invocation = execute(device, new ActionInvocation(AV_TRANSPORT, "GetPositionInfo").setInput("InstanceID", 0));
        PositionInfo info = new PositionInfo(output(invocation, "TrackDuration"), output(invocation, "RelTime"));
        mainHandler.post(() -> callback.onUpdate(invocation, info));
        return invocation;
    }

    private static String output(ActionInvocation invocation, String name) {
        // Null when the action has no such output; otherwise the value as text.
        return invocation.getOutput(name) == null ? null : String.valueOf(invocation.getOutput(name).getValue());
    }

    // Hands the renderer the media's uri; a local path is served by the media server first.
    private void setTransportUri(Device device) throws IOException, ActionException {
        ScreenMediaInfo info = mediaInfo;
        // Fails as RESULT_FAILURE through run's catch.
        if (info == null || info.getUri() == null) {
            throw new IOException("No media to play");
        }
        String uri = info.getUri();
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            File file = new File(uri);
            if (!file.isFile()) {
                throw new IOException("No such file: " + uri);
            }
            // Served under the encoded uri when given, else the file's name.
            uri = mediaServer(device).serve(info.getEncodedUri() == null ? file.getName() : info.getEncodedUri(), file);
        }
        execute(device, new ActionInvocation(AV_TRANSPORT, "SetAVTransportURI")
                .setInput("InstanceID", 0).setInput("CurrentURI", uri).setInput("CurrentURIMetaData", ""));
        // The original uri, not the served one, so startPlay's paused check compares like with
        // like; set only after SetAVTransportURI succeeded.
        transportUri = info.getUri();
    }

    // The media server on the local address that reaches the device, (re)started when that changes.
    private ScreenMediaServer mediaServer(Device device) throws IOException {
        // getPort is -1 when the control URL has no port; 80 is used then.
        URL controlUrl = device.getControlUrl(AV_TRANSPORT);
        InetAddress local;
        try (DatagramSocket socket = new DatagramSocket()) {
            // A UDP connect sends nothing; it only picks the route and so the local address.
            socket.connect(InetAddress.getByName(controlUrl.getHost()), controlUrl.getPort() > 0 ? controlUrl.getPort() : 80);
            local = socket.getLocalAddress();
        }
        // Restarted when the route to the device now uses another local address, e.g. after a
        // network change.
        if (mediaServer != null && !mediaServer.getAddress().equals(local)) {
            mediaServer.stop();
            mediaServer = null;
        }
        if (mediaServer == null) {
            mediaServer = new ScreenMediaServer(local);
        }
        return mediaServer;
    }
}
