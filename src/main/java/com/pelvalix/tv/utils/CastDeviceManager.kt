package com.pelvalix.tv.utils

import com.pelvalix.dlna.bean.ScreenDeviceInfo

/**
 * The one connected renderer and its flags. isConnected means "an interstitial was shown at connect";
 * ActivityFileList clears it before each cast.
 */
object CastDeviceManager {
    var isConnected = false
    var connectedDevice: ScreenDeviceInfo? = null
    var adShowing = false

    fun setConnectedState(state: Boolean) { isConnected = state }
    fun getCurrentDevice() = connectedDevice
    fun setCurrentDevice(device: ScreenDeviceInfo?) { connectedDevice = device }
    fun setDevice(device: ScreenDeviceInfo?) { connectedDevice = device }
}
