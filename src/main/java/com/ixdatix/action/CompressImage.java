/*
 * Shrinks an image before use. A bounds-only decode reads its size, and a power-of-two sample size
 * is chosen from it. The sampled bitmap is then saved as a quality-80 JPEG in the images folder,
 * named by the current time. The caller gets the new path, or the original path when writing
 * fails.
 */
package com.ixdatix.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller JPEG copy of an image file into the images folder and returns the copy's path,
 * or the original path when the copy cannot be written.
 */
public class CompressImage {
    private static final int MAX_SIDE = 1024;
    private Context context;

    public CompressImage(Context context) {
        this.context = context;
    }

    public String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the width and height are read in this pass, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave a side of at least MAX_SIDE:
        // for 4000x3000, sample 1 halves to 2000, so sample becomes 2; halving again gives 1000
        // and 750, so it stops and decodes about 2000x1500.
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        File file = new File(Webservice.createFolders(context, "i"), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // A failed compress leaves an empty or partial file, so it is removed and the caller
            // keeps using the original.
            if (!written) {
                file.delete();
                return filePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return filePath;
        }
        return file.getAbsolutePath();
    }
}
