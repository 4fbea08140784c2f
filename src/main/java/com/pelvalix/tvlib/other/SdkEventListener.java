package com.pelvalix.tvlib.other;

/**
 * Events of the keep-alive part; the app listens to none of them.
 */
public interface SdkEventListener {
}
