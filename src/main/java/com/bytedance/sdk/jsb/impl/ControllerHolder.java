package com.bytedance.sdk.jsb.impl;

/**
 * Gives the panel controller that an interceptor drives.
 */
public interface ControllerHolder {
    /**
     * The controller that the interceptor acts on.
     */
    PanelController getController();
}
