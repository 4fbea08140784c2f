/*
 * Sorts page records into up to six typed sub-queues and hands batches back to consumers, with all
 * sub-queues sharing the one string queue given to the constructor. Records enter one at a time
 * through store or as a batch through handlePackets, and both route by the record's flags and type
 * pair. getItems polls the sub-queues in a fixed priority order, and contains asks whether any of
 * them holds work for an id. A sub-queue field stays null when its gate was off at construction,
 * so every method re-checks the gate before touching a sub-queue.
 */
package com.bytedance.applog.config;

import com.bytedance.applog.core.event.config.settings.Counters;
import com.bytedance.applog.core.event.config.settings.QueueGates;
import com.bytedance.applog.util.CounterUtil;

import java.util.List;
import java.util.Queue;

public class MessageDispatcher implements RecordDispatcher {
    /**
     * Never read directly here; it is only handed to each sub-queue's constructor, so every
     * sub-queue works against the same instance.
     */
    private Queue<String> queue;
    private PrefetchQueue prefetchQueue;
    /**
     * Image, audio and upload all take the same getCacheLimits object, while prefetch, video and
     * download each read their own limits.
     */
    private CacheLimits prefetchLimits;
    private ImageQueue imageQueue;
    private CacheLimits imageLimits;
    private AudioQueue audioQueue;
    private CacheLimits audioLimits;
    private UploadQueue uploadQueue;
    private CacheLimits uploadLimits;
    private VideoQueue videoQueue;
    private CacheLimits videoLimits;
    private DownloadQueue downloadQueue;
    private CacheLimits downloadLimits;

    CacheConfig cacheConfig;

    /**
     * The queue must be assigned before initDispatcher runs, because every sub-queue is built with
     * it.
     */
    public MessageDispatcher(Queue<String> queue) {
        this.queue = queue;
        cacheConfig = AppLogContext.getInstance().getCacheConfig();
        initDispatcher();
    }

    /**
     * Creates only the sub-queues whose gate is on at this moment. If a gate is off here and on
     * later, getItems, store and handlePackets would reach a null sub-queue, because only contains
     * checks for null.
     */
    private void initDispatcher() {
        if (QueueGates.isPrefetchEnabled()) {
            prefetchLimits = AppLogContext.getInstance().getPrefetchLimits();
            prefetchQueue = new PrefetchQueue(prefetchLimits, queue);
        }

        if (QueueGates.isImageEnabled()) {
            imageLimits = AppLogContext.getInstance().getCacheLimits();
            imageQueue = new ImageQueue(imageLimits, queue);
        }

        if (QueueGates.isAudioEnabled()) {
            audioLimits = AppLogContext.getInstance().getCacheLimits();
            audioQueue = new AudioQueue(audioLimits, queue);
        }

        if (QueueGates.isUploadEnabled()) {
            uploadLimits = AppLogContext.getInstance().getCacheLimits();
            uploadQueue = new UploadQueue(uploadLimits, queue);
        }

        if (QueueGates.isVideoEnabled()) {
            videoLimits = AppLogContext.getInstance().getVideoLimits();
            videoQueue = new VideoQueue(videoLimits, queue);
        }

        if (QueueGates.isDownloadEnabled()) {
            downloadLimits = AppLogContext.getInstance().getDownloadLimits();
            downloadQueue = new DownloadQueue(downloadLimits, queue);
        }
    }

    /**
     * Tries the sub-queues in the order prefetch, image, audio, upload, video, download and
     * returns the first non-empty batch, or null rather than an empty list when none yields. For
     * example, with prefetch empty and image fetching 5 records, the image counter rises by 1 and
     * those 5 are returned. Audio and download batches are returned without touching any counter.
     */
    @Override
    public List<PageRecord> getItems(int consumerId, int batchSize) {

        List<PageRecord> items = null;

        if (QueueGates.isPrefetchEnabled()) {
            if (prefetchQueue.hasItems(consumerId, batchSize)) {
                items = prefetchQueue.fetch(consumerId, batchSize);
                // A null or empty fetch, even after hasItems said yes, falls through to the next
                // sub-queue instead of returning.
                if (items != null && items.size() != 0) {
                    CounterUtil.addToCounter(Counters.counters.prefetchCounter(), 1);
                    return items;
                }
            }
        }

        if (QueueGates.isImageEnabled()) {
            if (imageQueue.hasItems(consumerId, batchSize)) {
                items = imageQueue.fetch(consumerId, batchSize);
                if (items != null && items.size() != 0) {
                    CounterUtil.addToCounter(Counters.counters.imageCounter(), 1);
                    return items;
                }
            }
        }

        if (QueueGates.isAudioEnabled()) {
            if (audioQueue.hasItems(consumerId, batchSize)) {
                items = audioQueue.fetch(consumerId, batchSize);
                if (items != null && items.size() != 0) {
                    return items;
                }
            }
        }

        if (QueueGates.isUploadEnabled()) {
            if (uploadQueue.hasItems(consumerId, batchSize)) {
                items = uploadQueue.fetch(consumerId, batchSize);
                if (items != null && items.size() != 0) {
                    CounterUtil.addToCounter(Counters.counters.uploadCounter(), 1);
                    return items;
                }
            }
        }

        if (QueueGates.isVideoEnabled()) {
            if (videoQueue.hasItems(consumerId, batchSize)) {
                items = videoQueue.fetch(consumerId, batchSize);
                if (items != null && items.size() != 0) {
                    CounterUtil.addToCounter(Counters.counters.videoCounter(), 1);
                    return items;
                }
            }
        }

        if (QueueGates.isDownloadEnabled()) {
            if (downloadQueue.hasItems(consumerId, batchSize)) {
                items = downloadQueue.fetch(consumerId, batchSize);
                if (items != null && items.size() != 0) {
                    return items;
                }
            }
        }

        return null;
    }

    /**
     * Sends the whole batch to a single sub-queue chosen from its first record only. Pairs of
     * flags and type map as follows: 0 and 1 go to prefetch, 0 and 2 to image, 3 and 2 to audio, 1
     * and 2 to upload, 1 and 3 to video, 2 and 3 to download.
     */
    @Override
    public void handlePackets(int id, List<PageRecord> pageRecords) {
        if (pageRecords == null || pageRecords.size() == 0)
            return;

        // The first record's flags and type select the target queue.
        PageRecord ctrl = pageRecords.get(0);

        // A null first record drops the whole batch without routing any of it.
        if (ctrl != null) {
            byte type = ctrl.getType();
            byte data = ctrl.getFlags();

            // The test is on both flags and type, so a pair outside the six listed, or a pair
            // whose gate is off, is dropped without notice.
            if (0 == data && 1 == type) {
                if (QueueGates.isPrefetchEnabled())
                    prefetchQueue.accept(id, pageRecords);
            } else if (0 == data && 2 == type) {
                if (QueueGates.isImageEnabled())
                    imageQueue.accept(id, pageRecords);
            } else if (3 == data && 2 == type) {
                if (QueueGates.isAudioEnabled())
                    audioQueue.accept(id, pageRecords);
            } else if (1 == data && 2 == type) {
                if (QueueGates.isUploadEnabled())
                    uploadQueue.accept(id, pageRecords);
            } else if (1 == data && 3 == type) {
                if (QueueGates.isVideoEnabled())
                    videoQueue.accept(id, pageRecords);
            } else if (2 == data && 3 == type) {
                if (QueueGates.isDownloadEnabled())
                    downloadQueue.accept(id, pageRecords);
            }
        }
    }

    /**
     * Routes a single record with the same flags and type table as handlePackets, but passes it to
     * add rather than accept. The id argument plays no part in routing.
     */
    @Override
    public void store(PageRecord record, int id) {
        try {
            byte data = record.getFlags();
            byte type = record.getType();

            if (0 == data && 1 == type) {
                if (QueueGates.isPrefetchEnabled())
                    prefetchQueue.add(record);
            } else if (0 == data && 2 == type) {
                if (QueueGates.isImageEnabled())
                    imageQueue.add(record);
            } else if (3 == data && 2 == type) {
                if (QueueGates.isAudioEnabled())
                    audioQueue.add(record);
            } else if (1 == data && 2 == type) {
                if (QueueGates.isUploadEnabled())
                    uploadQueue.add(record);
            } else if (1 == data && 3 == type) {
                if (QueueGates.isVideoEnabled())
                    videoQueue.add(record);
            } else if (2 == data && 3 == type) {
                if (QueueGates.isDownloadEnabled())
                    downloadQueue.add(record);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns true at the first enabled sub-queue that reports items for sid, using that
     * sub-queue's own configured limit as the batch size.
     */
    @Override
    public boolean contains(int sid, boolean retry) {

        // Unlike getItems, each check also guards against a null sub-queue or null limits, so a
        // gate that turns on after construction yields false here instead of an exception.
        if (QueueGates.isPrefetchEnabled() && prefetchQueue != null && prefetchLimits != null) {
            if (prefetchQueue.hasItems(sid, prefetchLimits.getLimit())) {
                return true;
            }
        }
        if (QueueGates.isImageEnabled() && imageQueue != null && imageLimits != null) {
            if (imageQueue.hasItems(sid, imageLimits.getLimit())) {
                return true;
            }
        }
        if (QueueGates.isAudioEnabled() && audioQueue != null && audioLimits != null) {
            if (audioQueue.hasItems(sid, audioLimits.getLimit())) {
                return true;
            }
        }
        if (QueueGates.isUploadEnabled() && uploadQueue != null && uploadLimits != null) {
            if (uploadQueue.hasItems(sid, uploadLimits.getLimit())) {
                return true;
            }
        }
        if (QueueGates.isVideoEnabled() && videoQueue != null && videoLimits != null) {
            if (videoQueue.hasItems(sid, videoLimits.getLimit())) {
                return true;
            }
        }
        if (QueueGates.isDownloadEnabled() && downloadQueue != null && downloadLimits != null) {
            if (downloadQueue.hasItems(sid, downloadLimits.getLimit())) {
                return true;
            }
        }
        return false;
    }
}
