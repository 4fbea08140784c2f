/*
 * Tests an HTTP client against a JDK HttpServer that each test starts on a free loopback port. The
 * /echo handler answers with the request's method, X-Test header, Content-Type and body. The /slow
 * handler signals slowArrived, then blocks until releaseSlow opens or 5 s pass, so a test can hold
 * one call in flight. The tests cover synchronous and enqueued calls, interceptor order and
 * rewriting, read timeouts, and the dispatcher's cap on running calls. stopServer opens
 * releaseSlow before stopping the server, so no handler is left waiting.
 */
package com.bytedance.sdk.component.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;
    /**
     * Counted down when a request reaches /slow, so a test can wait until the call is really
     * running on the server side.
     */
    private final CountDownLatch slowArrived = new CountDownLatch(1);
    /**
     * The /slow handler waits on this; a test or stopServer counts it down to let the handler
     * answer "late".
     */
    private final CountDownLatch releaseSlow = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which base reads back after start; a backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes method, X-Test, Content-Type and body
        server.createContext("/echo", ex -> reply(ex, ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Test")
                + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        server.createContext("/slow", ex -> {
            slowArrived.countDown();
            try {
                // The boolean result of await is ignored, so after 5 s the handler replies anyway
                // instead of hanging forever.
                releaseSlow.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(ex, "late");
        });
        // A cached pool gives each exchange its own thread, so a /slow handler blocked on the
        // latch does not hold up /echo requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Released before stop so a /slow handler still waiting returns at once rather than
        // keeping its thread for up to 5 s.
        releaseSlow.countDown();
        server.stop(0);
    }

    private static void reply(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        // The length passed is the UTF-8 byte count, not the character count: "héllo" is 5
        // characters but 6 bytes.
        ex.sendResponseHeaders(200, bytes.length);
        // Closing the body stream in try-with-resources completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request get(String path) {
        return new Request.Builder().url(base + path).get().build();
    }

    @Test
    public void getAndPostRunWithHeadersAndBody() throws IOException {
        ClientConfig client = new ClientConfig.Builder().build();
        Response got = client.newCall(new Request.Builder().url(base + "/echo").get().addHeader("X-Test", "g").build()).execute();
        assertEquals(200, got.code());
        // There is no Content-Type header and the body is empty, so the echo reads "GET" + " g" +
        // " null" + " " with a trailing space.
        assertEquals("GET g null ", got.string());

        Request post = new Request.Builder().url(base + "/echo").header("X-Test", "p")
                .post(Payload.create(ContentType.of("text/plain; charset=utf-8"), "héllo")).build();
        Response posted = client.newCall(post).execute();
        assertTrue(posted.isSuccessful());
        assertEquals("POST p text/plain; charset=utf-8 héllo", posted.string());
        // The response's content type comes from the header that reply adds to every answer.
        assertEquals("text/plain; charset=utf-8", posted.contentType().value());
    }

    @Test
    public void enqueueAnswersOnTheDispatcherThread() throws Exception {
        BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        new ClientConfig.Builder().build().newCall(get("/echo")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                results.add("failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                results.add(Thread.currentThread().getName() + ": " + response.string());
            }
        });
        // The callback must run on a thread named "http-dispatcher"; if no callback comes within 5
        // s, poll returns null and the assertion fails.
        assertEquals("http-dispatcher: GET null null ", results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void interceptorsRunInOrderAndMayRewriteTheRequest() throws IOException {
        List<String> order = new ArrayList<>();
        ClientConfig client = new ClientConfig.Builder()
                .addInterceptor(chain -> {
                    order.add("a");
                    // The first interceptor replaces X-Test on a copy of the request and passes
                    // that copy down, so later interceptors and the server see "from-a".
                    return chain.proceed(chain.request().newBuilder().header("X-Test", "from-a").build());
                })
                .addInterceptor(chain -> {
                    // headers().get returns a value that prints as a list, which gives
                    // "b:[from-a]" in the order log.
                    order.add("b:" + chain.request().headers().get("X-Test"));
                    return chain.proceed(chain.request());
                }).build();
        assertEquals("GET from-a null ", client.newCall(get("/echo")).execute().string());
        assertEquals("[a, b:[from-a]]", order.toString());
    }

    @Test
    public void readTimeoutFailsSyncAndAsyncCalls() throws Exception {
        // The 300 ms read timeout is far shorter than the 5 s that /slow can wait, so both calls
        // below time out.
        ClientConfig client = new ClientConfig.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        // On a read timeout, execute returns null instead of throwing.
        assertNull(client.newCall(get("/slow")).execute());
        // A body with a null content type, sent as POST, to check that the failure path also
        // covers enqueued calls with a body.
        Request post = new Request.Builder().url(base + "/slow").post(Payload.create(null, "x")).build();
        BlockingQueue<IOException> failures = new ArrayBlockingQueue<>(1);
        client.newCall(post).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failures.add(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
        // The timeout must arrive as onFailure with a non-null IOException within 5 s.
        assertNotNull(failures.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void callsBeyondTheCapAreRefusedAndFinishedCallsFreeTheirPlace() throws Exception {
        ClientConfig client = new ClientConfig.Builder().build();
        // Only one call may run at a time on this client's dispatcher.
        client.dispatcher().setMaxRequests(1);
        BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        client.newCall(get("/slow")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                results.add("failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                results.add(response.string());
            }
        });
        // Wait until the enqueued /slow call is on the server, so it surely holds the only place
        // before the next call.
        assertTrue(slowArrived.await(5, TimeUnit.SECONDS));
        assertNull(client.newCall(get("/echo")).execute());        // second running call: over the cap
        // Lets /slow answer; the finished async call must then give up its place.
        releaseSlow.countDown();
        assertEquals("late", results.poll(5, TimeUnit.SECONDS));
        // After the slow call finishes, a new call fits under the cap of one again.
        assertNotNull(client.newCall(get("/echo")).execute());

        // an interceptor that fails without proceeding still frees its place
        ClientConfig failing = new ClientConfig.Builder().addInterceptor(chain -> {
            throw new IOException("refused");
        }).build();
        failing.dispatcher().setMaxRequests(1);
        // The interceptor throws before proceeding, so execute returns null.
        assertNull(failing.newCall(get("/echo")).execute());
        // The failed call is not left in the running list, so it does not count against the cap.
        assertTrue(failing.dispatcher().runningCalls().isEmpty());
    }
}
