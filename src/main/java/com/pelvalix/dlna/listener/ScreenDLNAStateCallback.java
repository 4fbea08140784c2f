package com.pelvalix.dlna.listener;

/**
 * Reports connection changes to a caller registered through ScreenUtils.registerStateCallback.
 */
public interface ScreenDLNAStateCallback {
    void onConnected();

    void onDisconnected();
}
