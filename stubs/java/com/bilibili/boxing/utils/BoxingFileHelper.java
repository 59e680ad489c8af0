/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): the folder the
 * picker, the cropper and the compressor write into.
 */
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {
    private static final String DEFAULT_SUB_DIR = "bili/boxing";

    /** The app's cache folder for Boxing, created if needed; null when it cannot be made. */
    public static String getCacheDir(Context context) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, DEFAULT_SUB_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileValid(String path) {
        return path != null && isFileValid(new File(path));
    }

    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
