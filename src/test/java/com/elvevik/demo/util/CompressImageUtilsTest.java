/*
 * Checks that CompressImageUtils replaces a large JPEG with a smaller file and returns a small one
 * unchanged. Test images are square JPEGs of seeded random pixels, written to the app cache with
 * javax.imageio; random pixels compress poorly, so a side of 3000 stays above 150 KB. compress()
 * polls for the listener result up to 300 times at 50 ms (about 15 seconds), idling the main
 * looper each time, and returns null if no result arrived.
 */
package com.elvevik.demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvevik.demo.UserSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import top.zibin.luban.OnCompressListener;

@RunWith(RobolectricTestRunner.class)
public class CompressImageUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File result;

    private File jpeg(int side) throws Exception {
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // A fixed seed of 1 gives the same pixels, and so the same file size, on every run.
        image.setRGB(0, 0, side, side, new Random(1).ints(side * side).toArray(), 0, side);
        File file = new File(app.getCacheDir(), side + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private File compress(File file) throws Exception {
        // Cleared before each call so a result left from an earlier compression is not mistaken
        // for this one.
        result = null;
        CompressImageUtils.compressImage(app, file, new OnCompressListener() {
            public void onStart() {
            }

            public void onSuccess(File f) {
                result = f;
            }

            public void onError(Throwable e) {
                // A compression error is rethrown as a test failure on whichever thread delivers
                // it.
                throw new AssertionError(e);
            }
        });
        for (int i = 0; i < 300 && result == null; i++) {
            Thread.sleep(50);
            UserSeed.idle();
        }
        return result;
    }

    @Test
    public void shrinksALargeImageAndLeavesASmallOne() throws Exception {
        File big = jpeg(3000);
        assertTrue(big.length() > 150 * 1024);
        File out = compress(big);
        assertNotEquals(big, out);
        assertTrue(out.length() > 0 && out.length() < big.length());
        File small = jpeg(100);
        // The small image must come back as the very same file, not a compressed copy.
        assertEquals(small, compress(small));
    }
}
