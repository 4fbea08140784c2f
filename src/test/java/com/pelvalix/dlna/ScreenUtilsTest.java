/*
 * Runs ScreenUtils against a local TvRenderer on 127.0.0.1. setUp starts the renderer, points the
 * UPnP search address at its SSDP port, and initialises ScreenUtils with a registry listener that
 * stores the latest device list. tearDown releases ScreenUtils before stopping the renderer. Each
 * lambda given to MainLooper.await returns null while its result is not there yet, so tests wait
 * on the device list, connect codes and control callbacks that way. call and connect wrap the
 * callback interfaces so that each action reads as one waiting step whose result is compared with
 * the renderer's own state.
 */
package com.pelvalix.dlna;

import static com.pelvalix.MainLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.dlna.listener.ScreenDLNAControlCallback;
import com.pelvalix.dlna.listener.ScreenDLNADeviceConnectListener;
import com.pelvalix.dlna.listener.ScreenDLNARegistryListener;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import renderer.stub.TvRenderer;

/** ScreenUtils as the screens call it, against the TV renderer stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TvRenderer renderer;
    private final AtomicReference<List<ScreenDeviceInfo>> devices = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        // The renderer is created with port 0, and its SSDP port is read back after start, so
        // searches reach it on loopback.
        renderer = new TvRenderer("127.0.0.1", 0);
        renderer.start();
        System.setProperty(UpnpService.SEARCH_ADDRESS_PROPERTY, "127.0.0.1:" + renderer.getSsdpPort());
        ScreenUtils.initialize(RuntimeEnvironment.getApplication(), new ScreenDLNARegistryListener() {
            @Override
            public void onDevicesChanged(List<ScreenDeviceInfo> newDeviceInfoList) {
                devices.set(newDeviceInfoList);
            }
        });
    }

    @After
    public void tearDown() {
        ScreenUtils.release();
        renderer.stop();
    }

    @Test
    public void searchReportsTheRenderer() {
        // Only the registry listener sets the list, so awaiting it waits for the first search
        // result.
        List<ScreenDeviceInfo> found = await(devices::get);
        assertEquals(1, found.size());
        assertEquals("Living Room TV", found.get(0).getDeviceName());
    }

    @Test
    public void connectSucceedsThenFailsWithTheErrorCodeWhenTheRendererIsStopped() {
        ScreenDeviceInfo device = await(devices::get).get(0);
        assertEquals(ScreenDLNADeviceConnectListener.CODE_SUCCESS, connect(device));
        assertTrue(device.isConnected());

        renderer.stop();
        // Once the renderer is stopped, a second connect reports the refused-connection code and
        // leaves the device disconnected.
        assertEquals(ScreenDLNADeviceConnectListener.ERROR_CONNECT_REFUSED, connect(device));
        assertFalse(device.isConnected());
    }

    @Test
    public void playingALocalFileMakesTheRendererFetchItsBytes() throws IOException {
        connect(await(devices::get).get(0));
        // A fixed seed gives repeatable 50,000 bytes, which the renderer must fetch back unchanged
        // from the URL ScreenUtils serves.
        byte[] bytes = new byte[50_000];
        new java.util.Random(5).nextBytes(bytes);
        File file = folder.newFile("clip.mp4");
        Files.write(file.toPath(), bytes);

        Result result = call(cb -> ScreenUtils.play(file.getPath(), "clip", 2, 0, cb));
        assertNull(result.failure);
        assertEquals("PLAYING", renderer.getState());
        assertArrayEquals(bytes, await(renderer::getFetchedBytes));
    }

    @Test
    public void pauseSeekPositionAndVolumeReachTheRendererAndComeBack() throws IOException {
        connect(await(devices::get).get(0));
        File file = folder.newFile("song.mp3");
        call(cb -> ScreenUtils.play(file.getPath(), "song", 2, 0, cb));

        // The same play call with 1 in place of 0 puts the renderer into PAUSED_PLAYBACK.
        assertNull(call(cb -> ScreenUtils.play(file.getPath(), "song", 2, 1, cb)).failure);
        assertEquals("PAUSED_PLAYBACK", renderer.getState());

        // The seek target 00:01:30 is 90 seconds on the renderer, and the onReceived update
        // carries the new PositionInfo.
        Result seek = call(cb -> ScreenUtils.seek("00:01:30", cb));
        assertEquals(90, renderer.getPositionSeconds());
        assertEquals("00:01:30", ((PositionInfo) seek.update[0]).getRelTime());
        assertEquals("00:01:30", ((PositionInfo) call(ScreenUtils::getPositionInfo).update[0]).getRelTime());

        assertNull(call(cb -> ScreenUtils.setVolume(40, cb)).failure);
        assertEquals(40, renderer.getVolume());
        // getTransportInfo gives the transport state as its update. The volume comes from the
        // CurrentVolume output of the success invocation.
        Result transport = call(ScreenUtils::getTransportInfo);
        assertEquals("PAUSED_PLAYBACK", transport.update[0]);
        assertEquals("40", transport.success.getOutput("CurrentVolume").getValue().toString());
    }

    @Test
    public void actionsFailWithoutADeviceAndOnRendererErrors() {
        // With no device connected, getPositionInfo fails with RESULT_FAILURE.
        assertEquals(ScreenDLNAControlCallback.RESULT_FAILURE, call(ScreenUtils::getPositionInfo).reason);

        connect(await(devices::get).get(0));
        // Connected but with nothing played, the renderer's error answer to seek also comes back
        // as RESULT_FAILURE.
        assertEquals(ScreenDLNAControlCallback.RESULT_FAILURE, call(cb -> ScreenUtils.seek("00:01:30", cb)).reason);
    }

    @Test
    public void releaseStopsTheMediaServer() throws IOException {
        connect(await(devices::get).get(0));
        File file = folder.newFile("photo.jpg");
        call(cb -> ScreenUtils.play(file.getPath(), "photo", 1, 0, cb));
        // Waiting for the fetch makes sure the file has been served before its URL is read from
        // the renderer.
        await(renderer::getFetchedBytes);
        URL served = new URL(renderer.getUri());

        ScreenUtils.release();
        // After release, opening the served URL must fail, and await returns that IOException only
        // once it occurs.
        IOException error = await(() -> {
            try {
                served.openStream().close();
                return null;
            } catch (IOException e) {
                return e;
            }
        });
        assertTrue(error instanceof ConnectException);
    }

    // Implements onReceived, as ActivityWebViewNet does; updates arrive there through onUpdate.
    private static class Result implements ScreenDLNAControlCallback {
        /**
         * Fields are volatile so that values written in the callbacks are seen by the polling in
         * call. done is set only by onSuccess and onFailure; onReceived alone does not end a call.
         */
        volatile boolean done;
        volatile ActionInvocation success;
        volatile Object[] update;
        /**
         * Stays -1 unless onFailure stores a reason.
         */
        volatile int reason = -1;
        volatile String failure;

        @Override
        public void onSuccess(ActionInvocation invocation) {
            success = invocation;
            done = true;
        }

        @Override
        public void onReceived(ActionInvocation invocation, Object... result) {
            // Keeps the values of the latest update; a call with no onReceived leaves it null.
            update = result;
        }

        @Override
        public void onFailure(ActionInvocation invocation, int reason, String result) {
            this.reason = reason;
            failure = result;
            done = true;
        }
    }

    /**
     * Starts the action with a fresh Result and waits until onSuccess or onFailure has set done.
     */
    private static Result call(Consumer<ScreenDLNAControlCallback> action) {
        Result result = new Result();
        action.accept(result);
        return await(() -> result.done ? result : null);
    }

    private static int connect(ScreenDeviceInfo device) {
        AtomicInteger code = new AtomicInteger();
        ScreenUtils.connectDevice(device, new ScreenDLNADeviceConnectListener() {
            @Override
            public void onConnectSuccess(ScreenDeviceInfo deviceInfo, int status, int state) {
                code.set(status);
            }

            @Override
            public void onConnectFailed(ScreenDeviceInfo deviceInfo, int errorCode) {
                code.set(errorCode);
            }
        });
        // 0 means no answer yet, so a zero status or error code would keep await waiting.
        return await(() -> code.get() == 0 ? null : code.get());
    }
}
