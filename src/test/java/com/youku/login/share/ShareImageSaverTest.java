/*
 * Marks the external storage as mounted, creates the public Pictures folder, and has
 * ShareImageSaver write an 8x8 bitmap. The test then polls until share.png under
 * streamco_phone_share_cache holds data.
 */
package com.youku.login.share;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareImageSaverTest {

    @Test
    public void saveImageWritesTheFileIntoTheShareCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();

        ShareImageSaver.saveImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "share.png");

        File saved = new File(new File(pictures, "streamco_phone_share_cache"), "share.png");
        // Polls up to 500 times at 10 ms each in case the saver writes on another thread; a file
        // that does not exist yet has length 0.
        for (int i = 0; i < 500 && saved.length() == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(saved.length() > 0);
    }
}
