/*
 * Turns the extractor's completion callback into one abstract method that subclasses implement.
 * When extraction yields metadata, the subclass receives the video id as the first argument, then
 * the title and the format map. With null metadata the subclass method is not called at all.
 */
package com.pelvalix.tv.utils;

import android.content.Context;
import android.util.SparseArray;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

public abstract class VideoExtractor extends YouTubeExtractor {

    public VideoExtractor(Context context) {
        super(context);
    }

    public abstract void onVideoUrlsExtracted(String videoUrl, String videoTitle, SparseArray<YtFile> ytFiles);

    @Override
    protected void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
        if (videoMeta != null) {
            onVideoUrlsExtracted(videoMeta.getVideoId(), videoMeta.getTitle(), sparseArray);
        }
    }
}
