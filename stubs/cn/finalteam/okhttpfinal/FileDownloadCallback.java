// Replacement for okhttpfinal's FileDownloadCallback (cn.finalteam.okhttpfinal), written from this app's calls:
// started, succeeded, progress (percent, bytes so far) and finished (after success, failure or cancel; okhttpfinal
// has no onFinish here); called on the main thread.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    /** The download started. */
    public void onStart() {
    }

    /** The whole file was written. */
    public void onDone() {
    }

    public void onProgress(int progress, long downloadSize) {
    }

    /** The download ended, whatever the outcome. */
    public void onFinish() {
    }
}
