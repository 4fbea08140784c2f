package com.pelvalix.ad;

import java.util.ArrayList;
import java.util.List;

/** Records the events an ad manager reports, in order (overrides onAdClosed, as the app's listeners do). */
class RecordingListener implements AdEventListener {
    /**
     * Events in arrival order; tests assert whole lists, so the exact strings matter.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void onAdLoaded(String network) {
        events.add("loaded");
    }

    @Override
    public void onAdShown(Double revenue, String network) {
        // Revenue is a boxed Double, so a null revenue records as "shown null".
        events.add("shown " + revenue);
    }

    @Override
    public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
        events.add("failed " + error.getCode() + " " + isLoadError);
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }
}
