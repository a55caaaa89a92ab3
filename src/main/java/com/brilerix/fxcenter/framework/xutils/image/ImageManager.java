/*
 * Binds a remote image to an ImageView. bind stores the url in the view's tag and shows the
 * loading drawable on the caller's thread. A PriorityExecutor worker then downloads and decodes
 * the bitmap through load, and the result is posted back to the main thread. The tag is the state
 * shared between bind and the posted callback, so a view only ever displays the result for the
 * last url bound to it. load returns null on any failure, and a null result selects the failure
 * drawable.
 */
package com.brilerix.fxcenter.framework.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;
import com.brilerix.fxcenter.framework.xutils.common.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/** Loads images into views (x.image()). */
public final class ImageManager {

    /**
     * Handler on the main looper. The worker must post view updates through it because views may
     * only be touched on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Executor executor = new PriorityExecutor(3, false);

    /**
     * Shows the loading drawable, then loads the url's bitmap off the main thread and shows it, or the failure
     * drawable. A view bound again meanwhile keeps only its last url.
     */
    public void bind(final ImageView view, final String url, final ImageOptions options) {
        // The tag is set before the task is queued. A later bind on the same view can then
        // overwrite it and make this task's result stale.
        view.setTag(url);
        if (options.getLoadingDrawableId() != 0) {
            view.setImageResource(options.getLoadingDrawableId());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null-aware staleness check. If the view was rebound to url B while A was
                        // loading, A's result arrives while the tag holds B and is dropped.
                        if (url == null ? view.getTag() != null : !url.equals(view.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (options.getFailureDrawableId() != 0) {
                            view.setImageResource(options.getFailureDrawableId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a connection with default settings and decodes the whole stream. Any exception,
     * including a malformed url, is logged and becomes null; decodeStream also returns null for
     * data it cannot decode.
     */
    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed in its own finally, before the outer finally disconnects,
                // so it is released even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            LogUtil.e("image " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
