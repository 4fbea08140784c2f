// Plain stand-in for the AppsFlyer SDK (the real af-android-sdk 6.12.2 needs the Play install-referrer library
// and a network): offline, start() reports that no conversion data came, and events are kept in a list a test
// can read (loggedEvents). A test's own
// call to deliverTestConversionData hands conversion data to the listener given to init.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;
    private boolean debugLog = false;
    /** The events logged, in order: name and values (stand-in only). */
    public final List<Map.Entry<String, Map<String, Object>>> loggedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.conversionListener = conversionListener;
        return this;
    }

    public void start(Context context) {
        if (conversionListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> conversionListener.onConversionDataFail("offline: no AppsFlyer server"));
        }
    }

    /**
     * Only stored and never read here, while the real AppsFlyer SDK turns on its debug logging.
     */
    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new AbstractMap.SimpleEntry<>(eventName, eventValues));
    }

    /** Test hook (stand-in only): delivers conversion data as a server would. */
    public void deliverTestConversionData(Map<String, Object> conversionData) {
        conversionListener.onConversionDataSuccess(conversionData);
    }
}
