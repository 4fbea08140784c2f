package com.pelvalix.dlna.listener;

import android.media.projection.MediaProjection;

import androidx.annotation.UiThread;

public interface ScreenOnRequestMediaProjectionResultCallback {

    /**
     * Called with the result of a media projection request.
     *
     * @param newProjection the media projection
     */
    @UiThread
    void onMediaProjectionResult(MediaProjection newProjection);
}
