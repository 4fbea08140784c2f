/*
 * Adapts cling's RegistryListener to a single abstract onDevicesChanged call that receives the
 * current media renderers as ScreenDeviceInfo objects. On a remote add or update, and on a local
 * add or removal, it rebuilds the list from every device in the registry and filters it. It then
 * calls onDeviceAdded or onDeviceUpdated, empty hooks that subclasses may override. updateDevices
 * sends any device collection through the same filter. The discovery start and failure, remote
 * removal and shutdown callbacks do nothing.
 */
package com.pelvalix.dlna.listener;

import com.pelvalix.dlna.bean.ScreenDeviceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public abstract class ScreenDLNARegistryListener implements RegistryListener {
    private final DeviceType mediaRendererType = new UDADeviceType("MediaRenderer");

    /**
     * Uses the friendly name from the device details, and falls back to the display string when
     * the details or the friendly name are null.
     */
    private String getDeviceName(Device source) {
        if ((source.getDetails() != null) && (source.getDetails().getFriendlyName() != null)) {
            return source.getDetails().getFriendlyName();
        }

        return source.getDisplayString();
    }

    // Keeps only devices that act as a media renderer
    private List<ScreenDeviceInfo> toDeviceInfoList(Collection<Device> source) {
        // Builds a new list on each call, so onDevicesChanged always gets the complete filtered
        // set in the source's iteration order, never only the changes.
        List<ScreenDeviceInfo> deviceInfoList = new ArrayList<>();
        for (Device device : source) {
            // Skips a device when findDevice returns null for the MediaRenderer type; a kept
            // device is wrapped together with the name from getDeviceName.
            if (device.findDevice(mediaRendererType) == null) {
                continue;
            }

            ScreenDeviceInfo deviceInfo = new ScreenDeviceInfo(device, getDeviceName(device));
            deviceInfoList.add(deviceInfo);
        }

        return deviceInfoList;
    }

    public abstract void onDevicesChanged(List<ScreenDeviceInfo> newDeviceInfoList);

    public void onDeviceAdded(Registry registry, Device device) {
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {

    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {

    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        // The full list is reported before the per-device hook runs.
        onDevicesChanged(toDeviceInfoList(registry.getDevices()));
        onDeviceAdded(registry, device);
    }

    public void updateDevices(Collection<Device> devices) {
        onDevicesChanged(toDeviceInfoList(devices));
    }

    public void onDeviceUpdated(Registry registry, Device newDevice) {
    }

    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        onDevicesChanged(toDeviceInfoList(registry.getDevices()));
        onDeviceUpdated(registry, device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {

    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        onDevicesChanged(toDeviceInfoList(registry.getDevices()));
        onDeviceUpdated(registry, device);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        onDevicesChanged(toDeviceInfoList(registry.getDevices()));
        onDeviceAdded(registry, device);
    }

    @Override
    public void beforeShutdown(Registry registry) {

    }

    @Override
    public void afterShutdown() {

    }
}
