// Plain stand-in for the YouTube extractor's VideoMeta (at.huber.youtubeExtractor): video id (here the page url)
// and title.
package at.huber.youtubeExtractor;

public final class VideoMeta {
    private final String url;
    private final String title;

    VideoMeta(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /** The video id; this stand-in gives the page url asked for. */
    public String getVideoId() {
        return url;
    }

    /** The title. */
    public String getTitle() {
        return title;
    }
}
