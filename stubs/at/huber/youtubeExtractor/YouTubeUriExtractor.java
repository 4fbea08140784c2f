// Plain stand-in for the YouTube extractor's URI form (at.huber.youtubeExtractor): the same lookup as
// YouTubeExtractor in this folder, reported as (page url, title, formats); a failure gives (null, null, null).
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

public abstract class YouTubeUriExtractor extends YouTubeExtractor {
    public YouTubeUriExtractor(Context context) {
        super(context);
    }

    public abstract void onUrisAvailable(String source, String videoTitle, SparseArray<YtFile> ytFiles);

    @Override
    protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
        onUrisAvailable(videoMeta == null ? null : videoMeta.getVideoId(),
                videoMeta == null ? null : videoMeta.getTitle(), ytFiles);
    }
}
