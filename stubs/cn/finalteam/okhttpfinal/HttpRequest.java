// Replacement for okhttpfinal's HttpRequest downloads (cn.finalteam.okhttpfinal), written from this app's calls:
// an HTTP download to a file on HttpURLConnection, on a worker thread, with
// progress; one running download per URL, which can be cancelled.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** URL -> target file of the downloads that run; a URL removed from here stops its download. */
    private static final Map<String, File> RUNNING = new ConcurrentHashMap<>();
    /** URL -> target file of the downloads started and not deleted, stopped or not. */
    private static final Map<String, File> FILES = new ConcurrentHashMap<>();

    /** Stops the download of url; the part written stays. */
    public static void cancel(String url) {
        RUNNING.remove(url);
    }

    /** Stops the download of url (if it runs) and deletes its file. */
    public static void deleteDownload(String url) {
        RUNNING.remove(url);
        File target = FILES.remove(url);
        if (target != null) target.delete();
    }

    /** Downloads url into target. */
    public static void download(String url, File target, FileDownloadCallback callback) {
        RUNNING.put(url, target);
        FILES.put(url, target);
        new Thread(() -> {
            int timeout = OkHttpFinal.getInstance().getConfiguration().timeoutMillis;
            MAIN.post(callback::onStart);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                long total = connection.getContentLengthLong();
                File dir = target.getParentFile();
                if (dir != null) dir.mkdirs();
                long done = 0;
                boolean complete = false;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    if (connection.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    byte[] buffer = new byte[64 * 1024];
                    int lastProgress = -1;
                    for (int n; RUNNING.containsKey(url) && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : (done > 0 ? 1 : 0);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long size = done;
                            out.flush();
                            MAIN.post(() -> callback.onProgress(progress, size));
                        }
                    }
                    complete = RUNNING.containsKey(url);
                } finally {
                    connection.disconnect();
                }
                if (complete) MAIN.post(callback::onDone);
            } catch (Exception e) {
                android.util.Log.w("okhttpfinal", "download failed: " + url, e);
            } finally {
                RUNNING.remove(url, target);
                MAIN.post(callback::onFinish);
            }
        }, "okhttpfinal-download").start();
    }
}
