// Plain stand-in for the YouTube extractor's YtFile (at.huber.youtubeExtractor): one format's media url.
package at.huber.youtubeExtractor;

public final class YtFile {
    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
