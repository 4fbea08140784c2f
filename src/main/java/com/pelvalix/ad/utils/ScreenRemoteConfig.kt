/*
 * Shares one Firebase Remote Config instance: first access to the object sets a minimum fetch
 * interval of 12 * 60 = 720 seconds and starts a fetch-and-activate, and later fetches call back
 * only on success.
 */
package com.pelvalix.ad.utils

import android.app.Activity

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object ScreenRemoteConfig {
    private var remoteConfig: FirebaseRemoteConfig? = null

    init {
        if (remoteConfig == null) {
            remoteConfig = Firebase.remoteConfig
            remoteConfig?.setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = 12 * 60L
            })
            remoteConfig?.fetchAndActivate()//在第一次初始化时拉取一次
        }

    }


    fun init(){
        //调用时触发对象初始化，remoteConfig 的初始化在其中执行一次
    }

    private fun onFetchComplete(success: () -> Unit, task: Task<Boolean>) {
        if (task.isSuccessful) {
            success()
        }
    }

    fun fetchAndActivate(activity: Activity?, success: () -> Unit): Unit {
        // A null activity returns early, so nothing is fetched and the callback never runs.
        if (activity == null) return
        // The listener is scoped to the activity, so it is dropped if the activity stops first.
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener(activity) { task ->
            onFetchComplete(
                success,
                task
            )
        }
    }

}
