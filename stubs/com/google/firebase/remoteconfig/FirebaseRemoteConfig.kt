// Plain stand-in for Firebase Remote Config: no server. It serves the defaults the app sets (a map, or an XML
// resource of <defaultsMap><entry><key>..</key><value>..</value></entry>..</defaultsMap>); every fetch reports
// that no server answered (an unsuccessful task), so nothing else is ever activated.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import com.google.android.gms.tasks.Task
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Task(true)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Task(true)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val entries = HashMap<String, Any>()
        val parser = ActivityThread.currentApplication().resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> if (key != null) entries[key] = parser.text
                }
            }
        }
        parser.close()
        return setDefaultsAsync(entries)
    }

    fun fetchAndActivate(): Task<Boolean> = Task(false)

    fun getString(key: String): String = defaults[key] ?: ""

    companion object {
        val instance = FirebaseRemoteConfig()
    }
}
