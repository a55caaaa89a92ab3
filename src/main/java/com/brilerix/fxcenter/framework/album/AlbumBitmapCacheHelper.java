/*
 * Loads album thumbnails off the main thread. Callers add a path to the show list, then call
 * getBitmap: a cache hit returns at once, and a miss returns null and queues a decode on a
 * two-thread pool. That decode runs only if the path is still listed when the worker reaches it.
 * Results go into a byte-sized LRU cache and are delivered on the main thread. One shared instance
 * holds the cache, the list and the pool.
 */
package com.brilerix.fxcenter.framework.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册图片加载：在后台线程把文件解码成 Bitmap，放进内存缓存，在主线程回调。
 * 只解码仍在显示列表里的图片（翻走的页不再解码）。
 */
public class AlbumBitmapCacheHelper {

    private static AlbumBitmapCacheHelper instance;

    private final LruCache<String, Bitmap> cache;
    /**
     * Synchronized because paths are added and removed on the caller's thread while worker threads
     * read it.
     */
    private final Set<String> showList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * With two workers, at most two files decode at once; other misses wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ILoadImageCallback {
        void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects);
    }

    private AlbumBitmapCacheHelper() {
        // 用八分之一的可用内存做缓存，按字节计
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in bytes to match maxSize; a 1080×1920 ARGB_8888 bitmap counts 8,294,400
                // bytes.
                return value.getByteCount();
            }
        };
    }

    public static synchronized AlbumBitmapCacheHelper getInstance() {
        if (instance == null) {
            instance = new AlbumBitmapCacheHelper();
        }
        return instance;
    }

    public void addPathToShowlist(String path) {
        showList.add(path);
    }

    public void removePathFromShowlist(String path) {
        showList.remove(path);
    }

    /**
     * 取图片：缓存里有就直接返回；否则返回 null，解码完成后在主线程回调 callback。
     * 按原尺寸解码；width、height 只用于缓存的键。
     */
    public Bitmap getBitmap(Context context, final String path, final int width, final int height,
                            final ILoadImageCallback callback, final Object... objects) {
        // For example "/sdcard/a.jpg_200_200"; the same file asked at two sizes is decoded and
        // cached twice.
        final String key = path + "_" + width + "_" + height;
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        // Each miss queues its own task, so asking twice before the first decode ends decodes the
        // file twice.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it was queued: a path removed meanwhile
                // gets no decode and no callback.
                if (!showList.contains(path)) {
                    return;
                }
                // decodeFile yields null for a missing or undecodable file; the callback still
                // fires, with null.
                final Bitmap decoded = BitmapFactory.decodeFile(path);
                if (decoded != null) {
                    cache.put(key, decoded);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback must not be null, and it runs on the main thread, so it may
                        // touch views.
                        callback.onLoadImageCallBack(decoded, path, objects);
                    }
                });
            }
        });
        return null;
    }
}
