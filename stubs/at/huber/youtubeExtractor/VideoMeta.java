// Plain stand-in for the YouTube extractor's VideoMeta (at.huber.youtubeExtractor): page url and title.
package at.huber.youtubeExtractor;

public final class VideoMeta {
    private final String url;
    private final String title;

    VideoMeta(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /** The page url asked for. */
    public String uQPTQčuQPTQĹč() {
        return url;
    }

    /** The title. */
    public String FxE8nČFxE8n१Č() {
        return title;
    }
}
