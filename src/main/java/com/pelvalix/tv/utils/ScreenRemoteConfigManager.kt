/*
 * Holds one Firebase Remote Config instance and turns its "ScreenConfig" string into a
 * ScreenConfigData object. On first use of the object, the init block sets a 30-minute minimum
 * fetch interval, loads XML defaults and starts a fetch. init() and getRemoteConfig() then parse
 * the active value into the shared screenConfigData field.
 */
package com.pelvalix.tv.utils

import com.facebook.stetho.common.LogUtil
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.pelvalix.common.util.JsonUtils
import com.pelvalix.tv.R
import com.pelvalix.tv.data.ScreenConfigData
import java.util.HashMap

object ScreenRemoteConfigManager {

    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null
    private var screenConfigData: ScreenConfigData? = null

    init {
        if (firebaseRemoteConfig == null) {
            firebaseRemoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 1800
            }
            firebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
            firebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
            // The fetch is asynchronous, so reads made before it finishes see the defaults or
            // values activated earlier.
            firebaseRemoteConfig?.fetchAndActivate()
        }
    }

    fun setDefaultsData(map: HashMap<String, Any>) {
        firebaseRemoteConfig?.setDefaultsAsync(map)
    }

    /**
     * Parses the active value without fetching and replaces the cached config on each call.
     */
    fun init() {
        screenConfigData = JsonUtils.fromJson<ScreenConfigData>(
            firebaseRemoteConfig?.getString("ScreenConfig"),
            ScreenConfigData::class.java
        )
    }

    fun displayWelcomeMessage() {
    }

    fun fetchAndActivate() {
    }

    fun getRemoteConfig(): ScreenConfigData? {
        // This fetch is not awaited, so the parse below reads the values that are already active,
        // not the ones this call requests.
        firebaseRemoteConfig?.fetchAndActivate()
        screenConfigData = JsonUtils.fromJson<ScreenConfigData>(
            firebaseRemoteConfig?.getString("ScreenConfig"),
            ScreenConfigData::class.java
        )
        LogUtil.d("ScreenConfig:${JsonUtils.toJson(screenConfigData)}")
        return screenConfigData
    }


}
