// Plain stand-in for the YouTube extractor (at.huber.youtubeExtractor), which talks to a video service: it
// reports the formats listed at the address named by the system property "youtube.formats.url" (default
// http://127.0.0.1:8765/formats), asked as GET <address>?url=<page url>. The answer is plain text, one
// format a line: "<itag> <url>"; a line "title <text>" gives the title. A failure reports (null, null).
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class YouTubeExtractor {
    public static final String FORMATS_URL_PROPERTY = "youtube.formats.url";

    /**
     * This stub ignores the context; the library's extractor keeps it and uses its cache
     * directory.
     */
    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /** Asks for the formats of the page url on a worker thread; the result comes on the main thread. */
    public void execute(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            SparseArray<YtFile> files = null;
            VideoMeta meta = null;
            try {
                String address = System.getProperty(FORMATS_URL_PROPERTY, "http://127.0.0.1:8765/formats");
                HttpURLConnection c = (HttpURLConnection) new URL(address + "?url="
                        + URLEncoder.encode(url, "UTF-8")).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                SparseArray<YtFile> found = new SparseArray<>();
                String title = "";
                try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        String[] parts = line.trim().split("\\s+", 2);
                        if (parts.length < 2) continue;
                        if (parts[0].equals("title")) title = parts[1];
                        else found.put(Integer.parseInt(parts[0]), new YtFile(parts[1]));
                    }
                } finally {
                    c.disconnect();
                }
                files = found;
                meta = new VideoMeta(url, title);
            } catch (Exception e) {
                android.util.Log.w("YouTubeExtractor", "no formats for " + url, e);
            }
            SparseArray<YtFile> resultFiles = files;
            VideoMeta resultMeta = meta;
            main.post(() -> onExtractionComplete(resultFiles, resultMeta));
        }, "youtube-extractor").start();
    }
}
