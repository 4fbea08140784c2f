/*
 * Exercises four parts of the library under Robolectric, with native graphics so bitmaps really
 * encode and decode: an HTTP client with a touch listener, a JS bridge on a WebView, the event
 * log, and the image loader. The HTTP and image parts each start a JDK HttpServer on a loopback
 * port picked by the OS and stop it afterwards. The touch, bridge and image parts drive the main
 * looper by hand, because Robolectric runs posted work only when told. Results are printed, not
 * asserted.
 */
package com.bytedance.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.config.AppLogConfig;
import com.bytedance.applog.config.AppLogManager;
import com.bytedance.applog.config.AppLogService;
import com.bytedance.applog.config.CacheConfig;
import com.bytedance.applog.config.CacheLimits;
import com.bytedance.applog.config.EmptyPageRecord;
import com.bytedance.applog.config.EventBuffer;
import com.bytedance.applog.config.PageRecord;
import com.bytedance.applog.config.Storage;
import com.bytedance.applog.config.Logger;
import com.bytedance.sdk.component.adexpress.dynamic.interact.touch.TouchClickListener;
import com.bytedance.sdk.component.d.image.ImageLoaderImpl;
import com.bytedance.sdk.component.http.ClientConfig;
import com.bytedance.sdk.component.http.ContentType;
import com.bytedance.sdk.component.http.Payload;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;
import com.bytedance.sdk.component.imageload.ImageManager;
import com.bytedance.sdk.component.jsb.AbstractJsbMethod;
import com.bytedance.sdk.component.jsb.AccessLevel;
import com.bytedance.sdk.component.jsb.JsBridgeBuilder;
import com.bytedance.sdk.component.jsb.JsbCallRequest;
import com.bytedance.sdk.component.jsb.JsbListenerHolder;
import com.bytedance.sdk.component.jsb.JsonConverter;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The com.bytedance library's example: a few lines per part, each printing what it got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

    @Test
    public void httpClientAndTouch() throws Exception {
        // HTTP client: a GET and a POST to a small server on 127.0.0.1 that answers with what it got
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Replies 200 with "you sent <method> '<body>'", so the GET shows an empty body and the
        // POST shows 'hi'.
        server.createContext("/hello", ex -> {
            byte[] reply = ("you sent " + ex.getRequestMethod() + " '"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "'").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Port 0 asked the OS for any free port, so the real one is read back from the bound
        // address.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello";
        // The interceptor logs each request, then passes it on unchanged through chain.proceed;
        // what that returns is the response the call gets.
        ClientConfig client = new ClientConfig.Builder().readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    System.out.println("http: sending " + chain.request().method() + " " + chain.request().url());
                    return chain.proceed(chain.request());
                }).build();
        // execute() returns the response directly, so code and body are ready to print.
        Response get = client.newCall(new Request.Builder().url(url).get().build()).execute();
        System.out.println("http: " + get.code() + " " + get.string());
        // The extra header and the text/plain body are sent, but the server echoes only the method
        // and body, so the header never shows in the reply.
        Request post = new Request.Builder().url(url).addHeader("X-Example", "1")
                .post(Payload.create(ContentType.of("text/plain"), "hi")).build();
        Response posted = client.newCall(post).execute();
        System.out.println("http: " + posted.code() + " " + posted.string());
        // A delay of 0 closes the server at once; both calls have already completed.
        server.stop(0);

        // touch: a tap on a view inside the container, through TouchClickListener
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The listener is set on the container itself, so dispatchTouchEvent on the container
        // reaches it directly; its callback only prints.
        container.setOnTouchListener(new TouchClickListener(() -> System.out.println("touch: tap recognised"), 10, container));
        // Runs layout and anything the listener posted when it was created, before the container's
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        // Screen coordinates of the container; both events are placed 5 px inside its top-left
        // corner, so the press starts within it.
        container.getLocationOnScreen(at);
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0);
        // Down and up share one time and one spot: a press with no movement and no hold.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0);
        // Prints whether each event was consumed; the callback's own line appears only if the pair
        // counted as a tap.
        System.out.println("touch: down consumed " + container.dispatchTouchEvent(down));
        System.out.println("touch: up consumed " + container.dispatchTouchEvent(up));
    }

    /** A JS bridge on a WebView: the page calls "greet" and gets the answer back. */
    @Test
    public void jsBridge() {
        // Gson converts bridge payloads to and from JSON through the JsonConverter below.
        final Gson gson = new Gson();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsbListenerHolder bridge = JsBridgeBuilder.create(webView)
                .setJsonConverter(new JsonConverter() {
                    @Override
                    public String serialize(Object object) {
                        return gson.toJson(object);
                    }

                    @Override
                    public <T> T deserialize(String json, Type type) {
                        return gson.fromJson(json, type);
                    }
                })
                .build();
        // "greet" reads params.name and answers {"text": "Hello, <name>"}; a call without name
        // makes getString throw.
        bridge.registerMethod("greet", new AbstractJsbMethod<JSONObject, JSONObject>() {
            @Override
            public JSONObject handle(JSONObject params, JsbCallRequest request) throws Exception {
                return new JSONObject().put("text", "Hello, " + params.getString("name"));
            }

            @Override
            protected AccessLevel getDefaultAccessLevel() {
                return AccessLevel.PUBLIC; // callable from any page
            }
        });
        // Robolectric's WebView records this url rather than fetching it, which is enough for the
        // bridge to have a page to serve.
        webView.loadUrl("https://page.example/index.html");

        // What the page does: window.IESJSBridge.invokeMethod(JSON.stringify({...}))
        JsbListenerHolder page = (JsbListenerHolder) shadowOf(webView).getJavascriptInterface("IESJSBridge");
        // func picks the registered method, params becomes its input, and callbackId 1 labels the
        // answer sent back.
        page.invokeMethod("{\"func\":\"greet\",\"params\":{\"name\":\"page\"},\"callbackId\":\"1\"}");
        // The answer goes back to the page as evaluated JavaScript; the shadow keeps the last
        // script, and that is what gets printed.
        System.out.println(shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** The event log: events go to its cache, and a flush hands them to the caller's service. */
    @Test
    public void eventLog() {
        // Implements both interfaces so the log hands events to this same object. Only parseEvent,
        // dispatchEvents and flush print; every other method returns a fixed value.
        class PrintingService implements AppLogService, EventBuffer {
            public PageRecord parseEvent(JSONObject json) {
                System.out.println("event log: service parses " + json);
                return new EmptyPageRecord();
            }
            public void dispatchEvents(int len, List<PageRecord> events) { System.out.println("event log: service takes " + len + " record(s)"); }
            public void flush() { System.out.println("event log: service flushes"); }
            public boolean isSyncEnabled() { return true; }
            /**
             * Inline executors keep the whole flow on the test thread, so every line is printed
             * before the test returns.
             */
            public Executor getIoExecutor() { return Runnable::run; }
            public EventBuffer getEventBuffer() { return this; }
            public String getAppId() { return "example"; }
            public String getChannel() { return "example"; }
            public int getVersionCode() { return 1; }
            public boolean hasPermission(Context context) { return true; }
            public boolean isReady() { return true; }
            public Executor getWorkExecutor() { return Runnable::run; }
            public String encrypt(String data) { return data; }
            public boolean isStarted() { return true; }
            public boolean isEncrypted() { return false; }
            public void setSyncPolicy(boolean enabled, int syncFrequency, long batchSize) { }
            public Storage getStorage() { return null; }
            public Logger getConfigStore() { return null; }
            public boolean isBackgroundMode() { return false; }
            public void setEnabled(boolean enable) { }
            public String getDeviceId(String did) { return did; }
            public int getPendingCount() { return 0; }
            public boolean hasPending() { return false; }
            public long getLastFlushTime() { return 0; }
        }
        Context context = RuntimeEnvironment.getApplication();
        // Sets a data limit of 20 and a cache named example_log in the app context; init comes
        // before start, the user id, the event and the flush.
        AppLogManager.init(new AppLogConfig.AppLogConfigBuilder().setService(new PrintingService())
                .setDataConfig(new CacheLimits(20)).setCacheConfig(new CacheConfig(context, "example_log")).build(), context);
        AppLogManager.start();
        AppLogManager.setUserId("user-1");
        // Records a "click" event with the single value "play".
        AppLogManager.recordEvent("click", Collections.singletonList("play"), false);
        // The printed lines show which of the service's hooks the flush reached.
        AppLogManager.flushEvents();
    }

    @Test
    public void imageLoader() throws Exception {
        // A red 8x8 PNG served from 127.0.0.1.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the served bytes decode back to the same red pixels.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets the same PNG with its exact length.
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
                // At most 500 turns of 10 ms, about five seconds, running posted work each turn
                // until the view has a drawable.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Prints 8x8 and the first pixel in hex, ffff0000 for opaque red.
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            System.out.println("imageLoader: " + shown.getWidth() + "x" + shown.getHeight()
                    + ", pixel " + Integer.toHexString(shown.getPixel(0, 0)));
        } finally {
            // In finally, so the port is freed even when the load or the cast fails.
            server.stop(0);
        }
    }
}
