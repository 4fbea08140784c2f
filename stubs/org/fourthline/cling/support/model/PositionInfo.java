// Replacement for Cling (org.fourthline.cling): the outputs of AVTransport's GetPositionInfo.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    /** The position in the track, "HH:MM:SS", or null when the renderer sent none. */
    public String getRelTime() {
        return relTime;
    }
}
