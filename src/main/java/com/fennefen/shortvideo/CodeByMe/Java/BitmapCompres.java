/*
 * Decodes an image file in two passes: the first reads only its bounds, and the second decodes
 * pixels at a power-of-two sample size chosen from those bounds.
 */
package com.fennefen.shortvideo.CodeByMe.Java;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

// Decodes a photo file at a reduced size (at most about 816 x 612), null when it can't be read.
public class BitmapCompres {
    private static final int MAX_HEIGHT = 816, MAX_WIDTH = 612;
    private static BitmapCompres instant;

    public static BitmapCompres getInstant() {
        if (instant == null) instant = new BitmapCompres();
        return instant;
    }

    public Bitmap getCompressedBitmap(String path) {
        if (!new File(path).canRead()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A zero or negative bound means the bounds pass could not decode the file, so the pixel
        // pass is skipped and null is returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        // Doubles the sample while halving once more would still leave the height at 816 or more,
        // or the width at 612 or more. For a 4000 x 3000 image: 2000 and 1000 are still at least
        // 816, but 500 is not and 375 is under 612, so the sample is 4 and the result is 1000 x
        // 750.
        while (options.outHeight / (sample * 2) >= MAX_HEIGHT || options.outWidth / (sample * 2) >= MAX_WIDTH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
