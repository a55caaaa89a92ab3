/*
 * Robolectric test of AlbumBitmapCacheHelper's load cycle on a real 40x24 PNG. The first getBitmap
 * returns null and later delivers the bitmap through the callback, passing back the path and
 * extras. The second call returns the same Bitmap object straight from memory.
 */
package com.brilerix.fxcenter.framework.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The album preview's loader: decodes a real image file off the main thread, calls back on it, then serves it from memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumBitmapCacheHelperTest {

    @Test
    public void loadsFileCallsBackThenServesFromCache() throws Exception {
        File file = File.createTempFile("album", ".png");
        file.deleteOnExit();
        // ImageIO runs on the JVM, so the file is a real encoded PNG that the helper has to
        // decode.
        ImageIO.write(new BufferedImage(40, 24, BufferedImage.TYPE_INT_RGB), "png", file);
        String path = file.getPath();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumBitmapCacheHelper helper = AlbumBitmapCacheHelper.getInstance();
        List<Object[]> calls = new ArrayList<>();
        AlbumBitmapCacheHelper.ILoadImageCallback callback = (bitmap, p, extras) -> calls.add(new Object[]{bitmap, p, extras});

        // The path is registered before loading and removed at the end of the test.
        helper.addPathToShowlist(path);
        // Size 0, 0; the trailing 3 comes back as the callback's extras.
        assertNull(helper.getBitmap(activity, path, 0, 0, callback, 3));
        // Waits up to 250 x 20 ms = 5 s, draining the main looper each turn, because the callback
        // is delivered on the main thread.
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, calls.size());
        Bitmap bitmap = (Bitmap) calls.get(0)[0];
        assertEquals(40, bitmap.getWidth());
        assertEquals(24, bitmap.getHeight());
        assertEquals(path, calls.get(0)[1]);
        // The varargs value 3 arrives as a one-element Object array.
        assertArrayEquals(new Object[]{3}, (Object[]) calls.get(0)[2]);

        // assertSame shows the cached instance is returned, not a new decode.
        assertSame(bitmap, helper.getBitmap(activity, path, 0, 0, callback, 3));
        helper.removePathFromShowlist(path);
    }
}
