package com.pelvalix.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvalix.dlna.listener.ScreenDLNARegistryListener;
import com.pelvalix.dlna.listener.ScreenDLNAStateCallback;

import org.fourthline.cling.UpnpService;

import java.io.IOException;

/**
 * Owns the one UPnP service of the app: starts it, feeds registry listeners (on the main thread)
 * and sends searches.
 */
public class ScreenDLNAManager {
    private static ScreenDLNAManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpnpService upnpService;
    private ScreenDLNAStateCallback stateCallback;

    public static synchronized ScreenDLNAManager getInstance() {
        if (instance == null) {
            instance = new ScreenDLNAManager();
        }
        return instance;
    }

    // Starts the service on first use; registry events are delivered on the main thread.
    private synchronized UpnpService service() throws IOException {
        if (upnpService == null) {
            upnpService = new UpnpService();
            // Registry events are posted to the main thread rather than run on the registry's own
            // thread.
            upnpService.getRegistry().setListenerExecutor(mainHandler::post);
        }
        return upnpService;
    }

    /**
     * Starts the UPnP service and reports onConnected, or onDisconnected when it cannot start.
     */
    public void registerStateCallback(Context context, ScreenDLNAStateCallback callback) {
        // Only the latest callback is kept; destroy reports to it alone.
        stateCallback = callback;
        try {
            service();
            // Posted even when called on the main thread, so the callback runs after this method
            // returns.
            mainHandler.post(callback::onConnected);
        } catch (IOException e) {
            e.printStackTrace();
            mainHandler.post(callback::onDisconnected);
        }
    }

    public void addRegistryListener(ScreenDLNARegistryListener listener) throws IOException {
        if (listener != null) {
            // service() starts a service when none runs, so this works after destroy too.
            service().getRegistry().addListener(listener);
        }
    }

    public synchronized void removeRegistryListener(ScreenDLNARegistryListener listener) {
        // Does not start a service; without one there is nothing to remove.
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(listener);
        }
    }

    /**
     * Sends a new search for renderers; each answer reaches the registry listeners.
     */
    public void startSearch() throws IOException {
        service().search();
    }

    /**
     * Shuts the service down; the state callback hears onDisconnected. A later call starts a new one.
     */
    public synchronized void destroy() {
        if (upnpService != null) {
            upnpService.shutdown();
            // Listeners of the old registry are not moved to the next service.
            upnpService = null;
            if (stateCallback != null) {
                mainHandler.post(stateCallback::onDisconnected);
            }
        }
    }
}
