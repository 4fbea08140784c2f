package com.bytedance.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.interact.touch.TouchClickListener;
import com.bytedance.sdk.component.http.ClientConfig;
import com.bytedance.sdk.component.http.ContentType;
import com.bytedance.sdk.component.http.Payload;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The com.bytedance library's example, a part per method, printing what happens (README:
 * "The com.bytedance library's example").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryExample {

    @Test
    public void httpClientAndTouch() throws Exception {
        // HTTP client: a GET and a POST to a small server on 127.0.0.1 that answers with what it got
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", ex -> {
            byte[] reply = ("you sent " + ex.getRequestMethod() + " '"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "'").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello";
        ClientConfig client = new ClientConfig.Builder().readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    System.out.println("http: sending " + chain.request().method() + " " + chain.request().url());
                    return chain.proceed(chain.request());
                }).build();
        Response get = client.newCall(new Request.Builder().url(url).get().build()).execute();
        System.out.println("http: " + get.code() + " " + get.string());
        Request post = new Request.Builder().url(url).addHeader("X-Example", "1")
                .post(Payload.create(ContentType.of("text/plain"), "hi")).build();
        Response posted = client.newCall(post).execute();
        System.out.println("http: " + posted.code() + " " + posted.string());
        server.stop(0);

        // touch: a tap on a view inside the container, through TouchClickListener
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.setOnTouchListener(new TouchClickListener(() -> System.out.println("touch: tap recognised"), 10, container));
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        container.getLocationOnScreen(at);
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0);
        System.out.println("touch: down consumed " + container.dispatchTouchEvent(down));
        System.out.println("touch: up consumed " + container.dispatchTouchEvent(up));
    }
}
