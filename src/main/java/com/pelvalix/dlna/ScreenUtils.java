/*
 * Static facade over one shared ScreenDLNAPlayer and one registry listener. initialize must run
 * first: it creates the player, registers the listener with the ScreenDLNAManager singleton and
 * starts a device search. The playback, seek, volume and query calls then forward to that player
 * and do nothing while it is still null. Each method except connectDevice checks the player first,
 * and each catches any Exception and only prints the stack trace, so no exception reaches the
 * caller. release frees the player and, when a listener was stored, unregisters it and destroys
 * the manager.
 */
package com.pelvalix.dlna;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.dlna.bean.ScreenMediaInfo;
import com.pelvalix.dlna.listener.ScreenDLNAControlCallback;
import com.pelvalix.dlna.listener.ScreenDLNADeviceConnectListener;
import com.pelvalix.dlna.listener.ScreenDLNARegistryListener;
import com.pelvalix.dlna.listener.ScreenDLNAStateCallback;

public class ScreenUtils {
    private static final String TAG = "ScreenUtils";

    /**
     * Created by the first initialize call and then used by every other static method; it stays
     * null until initialize runs.
     */
    private static ScreenDLNAPlayer player;
    /**
     * Holds the listener from the most recent initialize call; release removes only this listener
     * from the manager.
     */
    private static ScreenDLNARegistryListener registryListener;

    public static void getPositionInfo(ScreenDLNAControlCallback callback) {
        try {
            if (player != null) {
                player.getPositionInfo(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getTransportInfo(ScreenDLNAControlCallback callback) {
        try {
            if (player != null) {
                player.getTransportInfo(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seek(String time, ScreenDLNAControlCallback callback) {
        try {
            if (player != null) {
                player.seek(time, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A later call keeps the existing player, and with it the first call's context, but it still
     * registers the new listener and starts another search.
     */
    public static void initialize(Context context, ScreenDLNARegistryListener registryListener) {
        try {
            if (player == null) {
                player = new ScreenDLNAPlayer(context);
            }

            ScreenUtils.registryListener = registryListener;
            ScreenDLNAManager.getInstance().addRegistryListener(ScreenUtils.registryListener);
            ScreenDLNAManager.getInstance().startSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playAction chooses the player action: 0 starts, 1 pauses, 2 replays, any other value only
     * stores the media info.
     */
    public static void play(String uri, String title, int mediaType, int playAction, ScreenDLNAControlCallback callback) {
        try {
            ScreenMediaInfo info = new ScreenMediaInfo();
            // With a null or empty uri, the uri, the encoded uri and the title all stay null, even
            // when a title was passed.
            if (!TextUtils.isEmpty(uri)) {
                // NO_WRAP gives a single line with no trailing newline, and getBytes uses the
                // platform default charset; for example "abc" becomes "YWJj".
                String encodedUri = Base64.encodeToString(uri.getBytes(), Base64.NO_WRAP);
                info.setEncodedUri(encodedUri);
                info.setUri(uri);
                info.setTitle(title);
            }
            // mediaType is stored as the play mode, not in the mediaType field, and it is set even
            // when uri is empty.
            info.setPlayMode(mediaType);

            // The info object is already built at this point, but without initialize it is dropped
            // and no action runs.
            if (player == null) {
                return;
            }

            player.setMediaInfo(info);
            // The mode value selects which player action runs on the media
            if (playAction == 0) {
                player.startPlay(callback);
            } else if (playAction == 1) {
                player.pause(callback);
            } else if (playAction == 2) {
                player.replay(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerStateCallback(Context context, ScreenDLNAStateCallback callback) {
        try {
            ScreenDLNAManager.getInstance().registerStateCallback(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null device is ignored, and the listener is set on the player before connect is called.
     */
    public static void connectDevice(ScreenDeviceInfo device, ScreenDLNADeviceConnectListener listener) {
        if (device != null) {
            try {
                player.setDeviceConnectListener(listener);
                player.connect(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setVolume(long volume, ScreenDLNAControlCallback callback) {
        try {
            if (player != null) {
                player.setVolume(volume, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is released before the manager is torn down, and the manager is destroyed only if
     * initialize stored a non-null listener.
     */
    public static void release() {
        try {
            if (player != null) {
                player.release();
            }

            if (registryListener != null) {
                ScreenDLNAManager.getInstance().removeRegistryListener(registryListener);
                ScreenDLNAManager.getInstance().destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
