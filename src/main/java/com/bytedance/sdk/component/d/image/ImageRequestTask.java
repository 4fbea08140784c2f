/*
 * Runs one image request as a queue of load steps on the manager's executor, then delivers the
 * result to a callback and, optionally, to an ImageView. The nested Builder collects settings. Its
 * load or into method builds a task whose constructor derives the key, tags the view and seeds the
 * queue with an EmptyImageLoadItem. start then submits a worker that polls and executes items
 * until the queue is empty or the task is cancelled, and items can append follow-ups through
 * enqueue. Each item receives the task itself, which exposes request parameters and setters for
 * shared state such as the cache holder, byte size, retry count and status code.
 */
package com.bytedance.sdk.component.d.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.imageload.ByteSize;
import com.bytedance.sdk.component.imageload.CallbackThread;
import com.bytedance.sdk.component.imageload.DecodeMode;
import com.bytedance.sdk.component.imageload.DiskCacheEntry;
import com.bytedance.sdk.component.imageload.ImageParams;
import com.bytedance.sdk.component.imageload.ImageRequestBuilder;
import com.bytedance.sdk.component.imageload.ImageTargetListener;
import com.bytedance.sdk.component.imageload.LoadCallback;
import com.bytedance.sdk.component.imageload.NetworkResponse;
import com.bytedance.sdk.component.imageload.PostProcessor;
import com.bytedance.sdk.component.imageload.image.cache.CacheUtils;
import com.bytedance.sdk.component.imageload.item.EmptyImageLoadItem;
import com.bytedance.sdk.component.imageload.item.ImageLoadError;
import com.bytedance.sdk.component.imageload.item.ImageLoadItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Implements ImageParams so load items and the key factory read request settings straight from the
 * task; the constructor is private, so instances come only from Builder.load or Builder.into.
 */
public class ImageRequestTask implements ImageParams {
    /**
     * 全局加载器
     */
    private ImageLoaderManager loaderManager;

    /**
     * 图片的url
     */
    private String url;
    /**
     * 展示图片的容器
     */
    private WeakReference<ImageView> imageViewRef;

    /**
     * ImageView的ScaleType
     */
    private ImageView.ScaleType scaleType;

    /**
     * 位图配置
     */
    private Bitmap.Config bitmapConfig;

    /**
     * 加载结果的返回回调
     */
    private LoadCallback callback;
    /**
     * 是否缓存
     */
    private boolean bypassCache;

    /**
     * 返回图片的解码方式
     */
    private DecodeMode decodeMode;

    /**
     * 标识
     */
    private String tag;

    /**
     * 唯一标识
     */
    private String key;

    /**
     * 图片的宽高
     */
    private int width;
    /**
     * Width and height are copied from the builder and stay 0 when it never set them.
     */
    private int height;

    /**
     * 缓存的图片对象
     */
    private BitmapHolderFactory cache;

    /**
     * callback是否在主线程回调
     */
    private CallbackThread callbackThread;

    /**
     * 图片列表数据绑定的监听器
     */
    private ImageTargetListener targetListener;

    /**
     * 元数据
     */
    private DiskCacheEntry diskCacheEntry;
    /**
     * 需要排队的管道
     */
    private Queue<ImageLoadItem> itemQueue = new LinkedBlockingQueue<>();
    /**
     * 标识是否取消
     */
    private volatile boolean cancelled;

    /**
     * Set by start once the worker is submitted; stays null without a manager or executor, or when
     * submission throws.
     */
    Future<?> future;

    /**
     * Bound to the main looper when the field is initialised, so the task can be built on any
     * thread and still posts view updates and MAIN callbacks to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * An explicit DiskCacheEntry takes precedence over cacheDir. If neither is set, an empty entry
     * is used instead of null.
     */
    private DiskCacheEntry resolveDiskCacheEntry(Builder builder) {
        if (builder.diskCacheEntry != null) {
            return builder.diskCacheEntry;
        } else {
            if (!TextUtils.isEmpty(builder.cacheDir)) {
                return CacheUtils.createEntry(new File(builder.cacheDir));
            }
        }
        return CacheUtils.emptyEntry();
    }

    public DiskCacheEntry getDiskCacheEntry() {
        return diskCacheEntry;
    }

    public void setByteSize(ByteSize byteSize) {
        this.byteSize = byteSize;
    }

    public ByteSize getByteSize() {
        return byteSize;
    }

    /**
     * 图片的长度
     */
    private ByteSize byteSize;

    /**
     * Copied from Builder.setCacheEnabled and separate from useCache, which starts true and
     * changes only through setUseCache.
     */
    private boolean cacheEnabled;

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public BitmapHolderFactory getCache() {
        return cache;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setCache(BitmapHolderFactory cache) {
        this.cache = cache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * 是否使用缓存
     */
    private boolean useCache = true;

    private PostProcessor postProcessor;

    public ImageLoaderManager getLoaderManager() {
        return loaderManager;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Appends the decode mode's string form to the key, so one url decoded in two modes yields two
     * distinct cache keys.
     */
    public String getCacheKey() {
        return getKey() + getDecodeMode();
    }

    @Override
    public String getKey() {
        return key;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 给key设置值的同时，也设置view的tag
     * @param key
     */
    public void setKey(String key) {
        // The bitmap-owner tag is written only while the weakly held view is still alive; the key
        // field is set either way.
        if (imageViewRef != null && imageViewRef.get() != null) {
            // Stores the key under the same tag id that isKeyMatch reads, so only the request that
            // last tagged a view may set its bitmap.
            imageViewRef.get().setTag(1094453505, key);
        }
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public boolean isBypassCache() {
        return bypassCache;
    }

    public DecodeMode getDecodeMode() {
        return decodeMode;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    /**
     * Lets items append follow-up steps while the worker loop runs; once cancelled it returns
     * false so nothing more is scheduled.
     */
    public boolean enqueue(ImageLoadItem queueItem) {
        if (cancelled) {
            return false;
        }
        return itemQueue.add(queueItem);
    }

    public boolean isUseCache() {
        return useCache;
    }

    /**
     * 重试次数
     */
    private int retryCount;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * HTTP status of the network step; 0 when the image came from a cache.
     */
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Chained setters collect settings; load and into are terminal, and each builds and starts a
     * new task, so calling either again starts another request.
     */
    public static class Builder implements ImageRequestBuilder {

        private ImageLoaderManager loaderManager;
        private boolean cacheEnabled;

        /**
         * The manager may be null; start then reports error 1005 instead of loading.
         */
        public Builder(ImageLoaderManager loaderManager) {
            this.loaderManager = loaderManager;
        }

        private DiskCacheEntry diskCacheEntry;

        @Override
        public ImageRequestBuilder setPostProcessor(PostProcessor postProcessor) {
            this.postProcessor = postProcessor;
            return this;
        }

        private PostProcessor postProcessor;

        @Override
        public ImageRequestBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        @Override
        public ImageRequestBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        // 图片url
        private String imageUrl;

        // ImageView的ScaleType
        private ImageView.ScaleType scaleType;

        // 回调线程
        private CallbackThread callbackThread;

        // 加载回调
        private LoadCallback callback;

        // 展示图片的容器
        private ImageView view;

        // 位图配置
        private Bitmap.Config bitmapConfig;

        // 宽
        private int width;

        // 高
        private int height;

        // 缓存目录
        private String cacheDir;

        // 解码模式
        private DecodeMode decodeMode;

        // 图片列表数据绑定的监听器
        private ImageTargetListener targetListener;

        // 唯一标识
        private String key;

        // 是否跳过缓存
        private boolean bypassCache;

        /**
         * Writes the same field as setUrl, so whichever is called last wins.
         */
        public ImageRequestBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Override
        public ImageRequestBuilder setUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        @Override
        public ImageRequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        public ImageParams load(LoadCallback loadCallback) {
            // Stored only so the task constructor can wrap it; load sets no view, so the view
            // reference wraps null and no ImageView is updated.
            this.callback = loadCallback;
            return new ImageRequestTask(this).start();
        }


        @Override
        public ImageRequestBuilder setListener(ImageTargetListener targetListener) {
            this.targetListener = targetListener;
            return this;
        }

        @Override
        public ImageRequestBuilder setDecodeMode(DecodeMode decodeMode) {
            this.decodeMode = decodeMode;
            return this;
        }

        @Override
        public ImageParams into(ImageView view) {
            // into sets no callback, so unless one was stored earlier the wrapper forwards to null
            // and skips the call, and only the view is updated.
            this.view = view;
            return new ImageRequestTask(this).start();
        }

        @Override
        public ImageRequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        @Override
        public ImageRequestBuilder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        @Override
        public ImageRequestBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

    }

    /**
     * Returns this on every path, so the caller always gets the task back as ImageParams even when
     * nothing was started.
     */
    private ImageParams start() {
        try {
            if (loaderManager == null) {
                // callback is always the wrapper, so the user callback receives 1005 on the thread
                // that callbackThread selects.
                if (this.callback != null) {
                    this.callback.onError(1005, "not init !", null);
                }
                return this;
            }

            ExecutorService executor = loaderManager.getExecutor();
            // With no executor nothing is submitted and no callback fires.
            if (executor != null) {
                future = executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 挨个执行Item
                            while (!cancelled) {
                                ImageLoadItem item = itemQueue.poll();
                                if (item == null) {
                                    break;
                                }
                                // Each item is bracketed by onBind and onUnbind under that item's
                                // key.
                                if (targetListener != null) {
                                    targetListener.onBind(item.getKey(), ImageRequestTask.this);
                                }
                                item.execute(ImageRequestTask.this);
                                if (targetListener != null) {
                                    targetListener.onUnbind(item.getKey(), ImageRequestTask.this);
                                }
                            }
                            // Reaching here with the flag set means the loop stopped because of
                            // cancellation rather than an empty queue, so the client gets 1003.
                            if (cancelled) {
                                notifyError(1003, "canceled", null);
                            }
                        } catch (Throwable throwable) {
                            // Any throwable from an item or the listener becomes error 2000 with
                            // its message; the listener gets onUnbind under the key "exception"
                            // because the item's own unbind was skipped.
                            notifyError(2000, throwable.getMessage(), throwable);
                            if (targetListener != null) {
                                targetListener.onUnbind("exception", ImageRequestTask.this);
                            }
                        }
                    }
                });
            }

        } catch (Exception ex) {
            // Exceptions while submitting, such as the executor rejecting the task, are dropped:
            // future stays null and no callback is sent.
            ex.getMessage();
        }
        return this;
    }

    /**
     * Url, size and scale type are assigned before the key factory is called with this half-built
     * task; loaderManager is assigned later, so the factory is reached through
     * builder.loaderManager.
     */
    private ImageRequestTask(Builder builder) {
        this.url = builder.imageUrl;
        // Always wrapped, even when the builder's callback is null, so start can call onError
        // without a null check.
        this.callback = new ImageCallbackWrapper(builder.callback);
        // Held weakly so a pending load does not keep a discarded view alive.
        this.imageViewRef = new WeakReference<ImageView>(builder.view);
        this.scaleType = builder.scaleType;
        this.bitmapConfig = builder.bitmapConfig;
        this.width = builder.width;
        this.height = builder.height;

        // Missing settings default to AUTO decoding and main-thread callbacks.
        this.decodeMode = builder.decodeMode == null ? DecodeMode.AUTO : builder.decodeMode;
        this.callbackThread = builder.callbackThread == null ? CallbackThread.MAIN : builder.callbackThread;
        this.targetListener = builder.targetListener;
        this.diskCacheEntry = resolveDiskCacheEntry(builder);
        // Without a key from the builder the manager's key factory makes one from the url, size and
        // scale type. setKey tags the view here, on the caller's thread, so a later request into the
        // same view takes it over. Without a manager, key and tag stay null (the load fails, 1005).
        String key = TextUtils.isEmpty(builder.key) && builder.loaderManager != null ? builder.loaderManager.getKeyFactory().createKey(this) : builder.key;
        // An empty key leaves key and tag null and the view untagged, so isKeyMatch is false and
        // the view is never updated.
        if (!TextUtils.isEmpty(key)) {
            setKey(key);
            setTag(key);
        }
        this.bypassCache = builder.bypassCache;
        this.cacheEnabled = builder.cacheEnabled;
        this.loaderManager = builder.loaderManager;
        this.postProcessor = builder.postProcessor;

        // Seeds the first step; without it the worker would find the queue empty and exit at once.
        itemQueue.add(new EmptyImageLoadItem());
    }

    /**
     * Runs the error item synchronously on the calling thread, then clears the queue so no
     * remaining item runs afterwards.
     */
    private void notifyError(int errCode, String msg, Throwable th) {
        ImageLoadItem errorItem = new ImageLoadError(errCode, msg, th);
        errorItem.execute(this);
        itemQueue.clear();
    }

    /**
     * Sits between the load items and the user callback: it updates the view, applies the
     * post-processor and chooses the delivery thread.
     */
    private class ImageCallbackWrapper implements LoadCallback {

        public ImageCallbackWrapper(LoadCallback callback) {
            this.callback = callback;
        }

        private LoadCallback callback;

        @Override
        public void onResponse(final NetworkResponse result) {

            // The view is read once into a local, so the posted runnable holds a strong reference
            // even if the weak one is cleared meanwhile.
            ImageView imageView = imageViewRef.get();
            // Skips the view when it is gone, in RAW mode, when a newer request has retagged it,
            // or when the data is not a Bitmap; the callback below runs in every case.
            if (imageView != null && decodeMode != DecodeMode.RAW && isKeyMatch(imageView) && result.getData() instanceof Bitmap) {
                final Bitmap bitmap = (Bitmap) result.getData();
                // Posted because this runs on the worker thread; the runnable captures the bitmap
                // read before post-processing, so the view receives the unprocessed bitmap.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });

            }

            try {
                // A non-null processed bitmap replaces the result's data before the callback sees
                // it, while null keeps the original.
                if (postProcessor != null && result.getData() instanceof Bitmap) {
                    Bitmap processed = postProcessor.process((Bitmap) result.getData());
                    if (processed != null) {
                        result.setResult(processed);
                    }
                }
            } catch (Throwable throwable) {
                // 后置处理异常不处理，取原始图片
            }

            // MAIN, the constructor's default, defers the user callback to the main looper; any
            // other value calls it directly on the worker thread.
            if (callbackThread == CallbackThread.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        }

        @Override
        public void onError(final int code, final String msg, final Throwable th) {
            // Follows the same thread rule as onResponse; the parameters are final so the posted
            // runnable can capture them.
            if (callbackThread == CallbackThread.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(code, msg, th);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onError(code, msg, th);
                }
            }
        }

        /**
         * True only when the view's tag equals this task's key; a missing tag or a null key gives
         * false. Example: requests A then B into one view leave tag B, so A's later response
         * leaves the view alone.
         */
        private boolean isKeyMatch(ImageView container) {
            boolean result = false;
            if (container != null) {
                Object tag = container.getTag(1094453505);
                if (tag != null) {
                    result = tag.equals(key);
                }

            }
            return result;
        }

    }

}
