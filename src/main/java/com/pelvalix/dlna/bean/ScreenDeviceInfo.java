/*
 * Serializable holder for one device: the cling Device, a display name, and an id, IP address,
 * connected flag and status that callers set later. ScreenDLNARegistryListener creates it with the
 * two-argument constructor, which leaves the other fields at their defaults.
 */
package com.pelvalix.dlna.bean;

import java.io.Serializable;

import org.fourthline.cling.model.meta.Device;

public class ScreenDeviceInfo implements Serializable {
    private String deviceId;
    private String deviceName;
    private Device device;
    private boolean connected;
    /**
     * Starts at -1 until setStatus is called, while connected starts false.
     */
    private int status = -1;
    private String ipAddress;

    public ScreenDeviceInfo(Device device, String deviceName) {
        this.device = device;
        this.deviceName = deviceName;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Leaves device and deviceName null until their setters are called.
     */
    public ScreenDeviceInfo() {
    }
}
