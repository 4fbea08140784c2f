package com.bytedance.applog.core.event.config.settings;

/**
 * Gates of the six record queues, all open until the host closes one. The dispatcher builds a
 * queue only when its gate is open at construction, and routes to it only while it stays open.
 */
public class QueueGates {
    /**
     * The gates are volatile, so a gate closed on one thread is seen by the dispatcher on another
     * without locking. Each setter only flips its flag and builds or removes no queue.
     */
    private static volatile boolean prefetch = true;
    private static volatile boolean image = true;
    private static volatile boolean audio = true;
    private static volatile boolean upload = true;
    private static volatile boolean video = true;
    private static volatile boolean download = true;

    public static boolean isPrefetchEnabled() {
        return prefetch;
    }

    public static void setPrefetchEnabled(boolean enabled) {
        prefetch = enabled;
    }

    public static boolean isImageEnabled() {
        return image;
    }

    public static void setImageEnabled(boolean enabled) {
        image = enabled;
    }

    public static boolean isAudioEnabled() {
        return audio;
    }

    public static void setAudioEnabled(boolean enabled) {
        audio = enabled;
    }

    public static boolean isUploadEnabled() {
        return upload;
    }

    public static void setUploadEnabled(boolean enabled) {
        upload = enabled;
    }

    public static boolean isVideoEnabled() {
        return video;
    }

    public static void setVideoEnabled(boolean enabled) {
        video = enabled;
    }

    public static boolean isDownloadEnabled() {
        return download;
    }

    public static void setDownloadEnabled(boolean enabled) {
        download = enabled;
    }
}
