/*
 * Mutable description of one media item for the player: raw and Base64-encoded URI, title, MIME
 * type, id, description, duration, media type and a separate play mode. ScreenUtils.play fills
 * only the URI fields, the title and the play mode.
 */
package com.pelvalix.dlna.bean;

public class ScreenMediaInfo {
    /**
     * The constants run from 0 to 4, and no setter here checks a value against them.
     */
    public static final int TYPE_NONE  = 0;

    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_AUDIO = 2;

    public static final int TYPE_IMAGE = 3;

    public static final int TYPE_OTHER = 4;

    /**
     * ScreenUtils.play fills this with the Base64 form of uri, encoded with NO_WRAP.
     */
    private String encodedUri;
    private String uri;
    private String mimeType;
    private String title;
    private String description;
    private String mediaId;
    private long duration;
    private int mediaType;

    public String getEncodedUri() {
        return encodedUri;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    /**
     * mediaType and playMode are separate fields, and setting one never changes the other.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setEncodedUri(String encodedUri) {
        this.encodedUri = encodedUri;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Declared after its accessors, which is legal Java; it starts at 0, and ScreenUtils.play
     * writes its mediaType argument here.
     */
    private int playMode = 0;

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ScreenMediaInfo() {
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getDuration() {
        return duration;
    }
}
