// Replacement for Cling (org.fourthline.cling): the devices found so far and the listeners told of them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class Registry {
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    // Where listener calls run; by default on the thread that found the device.
    private volatile Executor listenerExecutor = Runnable::run;

    public void setListenerExecutor(Executor listenerExecutor) {
        this.listenerExecutor = listenerExecutor;
    }

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    /** All devices found so far. */
    public synchronized Collection<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    /** Stores the device (keyed by its UDN) and tells the listeners whether it is new or known. */
    public void addDevice(RemoteDevice device) {
        boolean known;
        synchronized (this) {
            known = devices.put(device.getUdn(), device) != null;
        }
        for (RegistryListener listener : listeners) {
            listenerExecutor.execute(() -> {
                if (known) {
                    listener.remoteDeviceUpdated(this, device);
                } else {
                    listener.remoteDeviceAdded(this, device);
                }
            });
        }
    }

    public void discoveryFailed(Exception ex) {
        for (RegistryListener listener : listeners) {
            listenerExecutor.execute(() -> listener.remoteDeviceDiscoveryFailed(this, null, ex));
        }
    }

    public void shutdown() {
        for (RegistryListener listener : listeners) {
            listenerExecutor.execute(() -> {
                listener.beforeShutdown(this);
                listener.afterShutdown();
            });
        }
        listeners.clear();
        synchronized (this) {
            devices.clear();
        }
    }
}
