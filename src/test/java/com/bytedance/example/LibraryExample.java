package com.bytedance.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.component.d.image.ImageLoaderImpl;
import com.bytedance.sdk.component.imageload.ImageManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

/**
 * The library's example: a few lines per part, each printing what it got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

    @Test
    public void imageLoader() throws Exception {
        // A red 8x8 PNG served from 127.0.0.1.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/red.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            ImageManager loader = ImageLoaderImpl.create(RuntimeEnvironment.getApplication(), null);
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            loader.newRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/red.png").into(view);
            // The bitmap is set on the main thread: run its looper until it arrives.
            for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            System.out.println("imageLoader: " + shown.getWidth() + "x" + shown.getHeight()
                    + ", pixel " + Integer.toHexString(shown.getPixel(0, 0)));
        } finally {
            server.stop(0);
        }
    }
}
