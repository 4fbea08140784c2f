/*
 * Forwards any object to the default EventBus instance so its subscribers receive it.
 */
package com.pelvalix.common.util

import org.greenrobot.eventbus.EventBus

object CastEventBusUtils {

    fun post(any: Any) {
        EventBus.getDefault().post(any)
    }
}
