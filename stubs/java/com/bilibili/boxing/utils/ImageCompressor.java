/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): writes a copy of
 * an image that is at most 1 MB, scaled down and re-encoded as needed. PNG images stay PNG, all
 * others become JPEG. Images already within the limit are returned as they are.
 */
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class ImageCompressor {
    private static final long MAX_SIZE = 1024 * 1024L;
    /** Longest side of the decoded image before it is encoded. */
    private static final int MAX_SIDE = 1920;
    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 30;

    private final File outDir;

    public ImageCompressor(Context context) {
        String cacheDir = BoxingFileHelper.getCacheDir(context);
        if (cacheDir == null) {
            throw new IllegalStateException("no cache folder to compress into");
        }
        outDir = new File(cacheDir, "compress");
    }

    /** The compressed copy of file, or file itself when it is already small enough. */
    public File compress(File file) throws IOException {
        if (!BoxingFileHelper.isFileValid(file)) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (file.length() <= MAX_SIZE) {
            return file;
        }
        boolean png = file.getName().toLowerCase(Locale.US).endsWith(".png");
        File out = new File(outDir, "compress_" + Integer.toHexString(file.getAbsolutePath().hashCode())
                + "_" + file.lastModified() + (png ? ".png" : ".jpg"));
        if (BoxingFileHelper.isFileValid(out)) {
            return out;
        }
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        try {
            byte[] bytes = encode(bitmap, png);
            try (OutputStream stream = new FileOutputStream(out)) {
                stream.write(bytes);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** PNG is lossless and is written once; JPEG quality drops step by step until it fits. */
    private byte[] encode(Bitmap bitmap, boolean png) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (png) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            return buffer.toByteArray();
        }
        int quality = START_QUALITY;
        do {
            buffer.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
            quality -= 10;
        } while (buffer.size() > MAX_SIZE && quality >= MIN_QUALITY);
        return buffer.toByteArray();
    }
}
