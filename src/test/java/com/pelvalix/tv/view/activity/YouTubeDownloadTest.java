package com.pelvalix.tv.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.tv.R;
import com.pelvalix.tv.weight.dialog.DownloadFileDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A YouTube video page: its formats offered (from 127.0.0.1), the chosen one downloaded for casting. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] media = new byte[200_000];
    private HttpServer server;

    @Before
    public void serveFormatsAndMedia() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] formats = ("title Clip\n18 " + base + "/video.mp4\n251 " + base + "/audio.mp3\n").getBytes(StandardCharsets.UTF_8);
        server.createContext("/formats", x -> {
            x.sendResponseHeaders(200, formats.length);
            x.getResponseBody().write(formats);
            x.close();
        });
        server.createContext("/video.mp4", x -> {
            x.sendResponseHeaders(200, media.length);
            x.getResponseBody().write(media);
            x.close();
        });
        server.start();
        System.setProperty("youtube.formats.url", base + "/formats");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("youtube.formats.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void videoPageOffersItsFormatsAndDownloadsTheChosenOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, ActivityWebViewNet.class)
                .putExtra("title", app.getString(R.string.youtube_url)).putExtra("url", "about:blank");
        ActivityWebViewNet web = Robolectric.buildActivity(ActivityWebViewNet.class, intent).setup().get();

        web.setSelectDownloadDialog("https://m.youtube.com/watch?v=abc");
        await(() -> ShadowDialog.getLatestDialog() instanceof DownloadFileDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        File video = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera/video.mp4");
        await(() -> video.length() == media.length);
        assertEquals(media.length, video.length());
    }
}
