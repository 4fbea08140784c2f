/*
 * Wraps any payload as a posted event, and the message stays mutable.
 */
package com.pelvalix.common.base.eventbus

open class CastEventMessage(var message: Any)
