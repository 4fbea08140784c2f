package com.pelvalix.tv.receiver;

/**
 * Receiver-side actions called from the activity tracking.
 */
public class ReceiverHolder {
    public static class NoUseNotifier {
        /**
         * The app is in the foreground again: the re-engagement notification is no longer needed.
         */
        public static void cancel() {
            com.pelvalix.tv.receiver.notification.NoUseNotifier.cancelNotification();
        }
    }
}
