/*
 * Receives the result of a connect attempt started through ScreenUtils.connectDevice: success
 * passes the device with a status and a state, failure passes an error code.
 */
package com.pelvalix.dlna.listener;

import com.pelvalix.dlna.bean.ScreenDeviceInfo;

public interface ScreenDLNADeviceConnectListener {
    int CODE_FAILED = 1;

    int CODE_SUCCESS = 2;

    int CODE_CANCELED = 3;

    int ERROR_DEVICE_OFFLINE = 100000;

    int ERROR_DEVICE_TIMEOUT = 100001;

    int ERROR_CONNECT_BASE = 212000;

    int ERROR_NO_DEVICE = ERROR_CONNECT_BASE + 1;

    /**
     * Skips nine values: ERROR_NO_DEVICE is 212001, so this is 212010, and the codes after it run
     * from 212011 to 212015.
     */
    int ERROR_CONNECT_REFUSED = ERROR_NO_DEVICE + 9;

    int ERROR_AUTH = ERROR_CONNECT_REFUSED + 1;

    int ERROR_NETWORK = ERROR_AUTH + 1;

    int ERROR_PROTOCOL = ERROR_NETWORK + 1;

    int ERROR_UNSUPPORTED = ERROR_PROTOCOL + 1;

    int ERROR_OTHER = ERROR_UNSUPPORTED + 1;

    void onConnectSuccess(ScreenDeviceInfo deviceInfo, int status, int state);

    void onConnectFailed(ScreenDeviceInfo deviceInfo, int errorCode);
}
