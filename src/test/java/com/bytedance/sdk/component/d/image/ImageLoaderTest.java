/*
 * Tests the image loader end to end against a JDK HttpServer on loopback. The server serves byte
 * arrays from files by path, counts every request in hits, and holds /slow paths until slowGate
 * opens. Loads report through LoadCallback on the main looper, so the test thread runs that looper
 * itself in await until the callback's latch opens. The cases cover memory and disk caching,
 * binding into an ImageView, post-processing, streams stored by key or path, error codes, raw
 * bytes and sized decoding.
 */
package com.bytedance.sdk.component.d.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.component.imageload.DecodeMode;
import com.bytedance.sdk.component.imageload.ImageManager;
import com.bytedance.sdk.component.imageload.ImageParams;
import com.bytedance.sdk.component.imageload.ImageRequestBuilder;
import com.bytedance.sdk.component.imageload.ImageTargetListener;
import com.bytedance.sdk.component.imageload.LoadCallback;
import com.bytedance.sdk.component.imageload.NetworkResponse;
import com.bytedance.sdk.component.imageload.util.DiskCacheUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Maps a path to its body; a path with no entry gets a 404. It is concurrent because the
     * server's threads read it while the test thread writes to it.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Counts every request, served or not, so a test can prove that a later load came from a
     * cache.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /** /slow... paths answer only once this opens. */
    private final CountDownLatch slowGate = new CountDownLatch(1);
    private HttpServer server;
    private Context context;
    private ImageManager loader;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context catches every path.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            try {
                // Waits at most 10 s, so a test that never opens the gate still ends; an interrupt
                // simply falls through to serving.
                if (path.startsWith("/slow")) slowGate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = files.get(path);
            if (body == null) {
                // A length of -1 sends headers with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        // A pool gives each exchange its own thread; on the server's single default thread, a
        // blocked /slow request would hold up every other one.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        loader = ImageLoaderImpl.create(context, null);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper until the latch opens, then once more for what it posted. */
    private static void await(CountDownLatch latch) throws InterruptedException {
        // The 10 s limit uses the wall clock, because Robolectric's looper clock moves only when
        // told to.
        long end = System.currentTimeMillis() + 10000;
        while (latch.getCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Callbacks are posted to the main looper, which runs only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one answer of a load. */
    private static class Result implements LoadCallback<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on whichever thread delivers the answer and read on the test thread afterwards.
         */
        volatile NetworkResponse<Object> response;
        volatile int code;
        volatile boolean onMain;

        @Override
        public void onResponse(NetworkResponse<Object> response) {
            this.response = response;
            // Records whether the answer came on the main thread; the tests expect it to.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done.countDown();
        }

        @Override
        public void onError(int code, String message, Throwable throwable) {
            this.code = code;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done.countDown();
        }
    }

    /**
     * Starts the load and blocks, running the main looper, until the callback has fired once.
     */
    private static Result load(ImageRequestBuilder request) throws InterruptedException {
        Result result = new Result();
        request.load(result);
        await(result.done);
        return result;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadsOnWorkerToMainCallbackThenFromMemoryThenFromDisk() throws Exception {
        byte[] png = png(4, 3, Color.RED);
        files.put("/a.png", png);
        // Each load enables the cache so that the second and third loads can be served without the
        // network.
        Result first = load(loader.newRequest(url("/a.png")).setCacheEnabled(true));
        assertTrue(first.onMain);
        assertTrue(first.response.isSuccess());
        assertEquals(200, first.response.getStatusCode());
        // getSize reports the downloaded byte count, equal to the PNG's length.
        assertEquals(png.length, first.response.getSize().getBytes());
        Bitmap bitmap = (Bitmap) first.response.getData();
        assertEquals(4, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(0, 0));

        // The second load returns a bitmap equal to the first, from the loader's memory.
        assertEquals(bitmap, load(loader.newRequest(url("/a.png")).setCacheEnabled(true)).response.getData());
        // A new loader has empty memory caches: the bytes come from the disk folder.
        Result fromDisk = load(ImageLoaderImpl.create(context, null).newRequest(url("/a.png")).setCacheEnabled(true));
        assertEquals(3, ((Bitmap) fromDisk.response.getData()).getHeight());
        // Three loads and one request: neither later load touched the network.
        assertEquals(1, hits.get());
    }

    @Test
    public void intoViewSetsTheBitmapUnlessTheViewWasTakenOver() throws Exception {
        files.put("/slow.png", png(4, 4, Color.RED));
        files.put("/b.png", png(2, 2, Color.BLUE));
        // Counts onUnbind calls keyed "deliver", one per request. The first comes from b.png while
        // /slow.png is still held, and the second comes from /slow.png once the gate opens.
        final CountDownLatch delivered = new CountDownLatch(2);
        ImageTargetListener listener = new ImageTargetListener() {
            @Override
            public void onBind(String key, ImageParams params) {
            }

            @Override
            public void onUnbind(String key, ImageParams params) {
                if ("deliver".equals(key)) delivered.countDown();
            }
        };
        ImageView view = new ImageView(context);
        // This request blocks on slowGate, so b.png, started second, finishes first.
        loader.newRequest(url("/slow.png")).setListener(listener).into(view);
        // The view is recycled for another image before the first arrives.
        loader.newRequest(url("/b.png")).setListener(listener).into(view);
        while (delivered.getCount() == 2) Thread.sleep(5);
        // A latch already at zero skips the wait loop, so this only idles the main looper once to
        // apply the bitmap.
        await(new CountDownLatch(0));
        // Width 2 is b.png.
        assertEquals(2, shown(view).getWidth());
        slowGate.countDown();
        await(delivered);
        // After the slow image arrives the view still shows blue: the older request didn't replace
        // the view's newer one.
        assertEquals(Color.BLUE, shown(view).getPixel(0, 0));
    }

    @Test
    public void postProcessorShapesTheCallbackResult() throws Exception {
        files.put("/a.png", png(4, 4, Color.RED));
        // Scales the result to 1x1; getData gives the processed bitmap and getRawData the decoded
        // 4x4 one.
        Result result = load(loader.newRequest(url("/a.png")).setPostProcessor(b -> Bitmap.createScaledBitmap(b, 1, 1, false)));
        assertEquals(1, ((Bitmap) result.response.getData()).getWidth());
        assertEquals(4, ((Bitmap) result.response.getRawData()).getWidth());
        // A failing post-processor leaves the decoded bitmap.
        result = load(loader.newRequest(url("/a.png")).setPostProcessor(b -> {
            throw new IllegalStateException();
        }));
        assertEquals(4, ((Bitmap) result.response.getData()).getWidth());
    }

    @Test
    public void writesAndReadsStreamsByKey() throws Exception {
        // A five-byte file to copy into the stream store.
        File file = new File(context.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
        String dir = new File(context.getCacheDir(), "streams").getPath();
        // Stored under key k1, then again with no key; the reads below find the keyless copy by
        // the file's path.
        assertTrue(loader.writeStream(file.getPath(), "k1", dir));
        assertTrue(loader.writeStream(file.getPath(), null, dir));
        assertArrayEquals("hello".getBytes(), read(loader.readStream(null, "k1")));
        assertArrayEquals("hello".getBytes(), read(loader.readStream(file.getPath(), null)));
        assertNull(loader.readStream(null, "missing"));
        // A source file that doesn't exist makes writeStream return false.
        assertFalse(loader.writeStream(new File(dir, "none").getPath(), "k2", dir));
        // A loaded url's bytes are found under the url.
        files.put("/a.png", png(2, 2, Color.RED));
        load(loader.newRequest(url("/a.png")));
        // With no key given, the bytes are found under the url and match the served PNG byte for
        // byte.
        assertArrayEquals(files.get("/a.png"), read(loader.readStream(url("/a.png"), null)));
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // try-with-resources closes the stream the loader opened once it has been read.
            return DiskCacheUtils.readFully(stream);
        }
    }

    @Test
    public void failuresReachTheCallbackWithTheirCode() throws Exception {
        // A 404 from the server reaches onError with the same code.
        assertEquals(404, load(loader.newRequest(url("/missing.png"))).code);
        files.put("/text.png", "not an image".getBytes());
        // Bytes that don't decode as an image are expected to report 1004.
        assertEquals(1004, load(loader.newRequest(url("/text.png"))).code);
        int closedPort;
        // Binding port 0 and closing the socket leaves a port number with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The connection fails; the test expects code 1002, delivered on the main thread like the
        // other answers.
        Result unreachable = load(loader.newRequest("http://127.0.0.1:" + closedPort + "/a.png"));
        assertEquals(1002, unreachable.code);
        assertTrue(unreachable.onMain);
    }

    @Test
    public void rawModeDeliversTheBytes() throws Exception {
        files.put("/a.png", png(2, 2, Color.RED));
        Result result = load(loader.newRequest(url("/a.png")).setDecodeMode(DecodeMode.RAW));
        // RAW skips decoding, so the data is exactly the served bytes.
        assertArrayEquals(files.get("/a.png"), (byte[]) result.response.getData());
    }

    @Test
    public void decodesToTheWantedSizePerScaleTypeAndCachesEachSize() throws Exception {
        files.put("/wide.png", png(40, 20, Color.GREEN));
        // With no size set, the bitmap keeps its full 40x20.
        assertEquals(40, ((Bitmap) load(loader.newRequest(url("/wide.png"))).response.getData()).getWidth());
        // Fitting inside 10x10 keeps one side at least 10, cropping keeps both.
        Bitmap fit = (Bitmap) load(loader.newRequest(url("/wide.png")).setWidth(10).setHeight(10)).response.getData();
        // Fitting inside 10x10 brings the wide side to 10.
        assertEquals(10, fit.getWidth());
        Bitmap crop = (Bitmap) load(loader.newRequest(url("/wide.png")).setWidth(10).setHeight(10)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)).response.getData();
        // Cropping halves 40x20 to 20x10, so the short side is 10 and the image still covers the
        // whole 10x10 box.
        assertEquals(10, crop.getHeight());
        assertEquals(20, crop.getWidth());
        // All three decodes were served by one download.
        assertEquals(1, hits.get());
    }
}
