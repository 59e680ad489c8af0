package com.alretra.help.utils;

import android.content.Context;
import android.os.Environment;

import com.alretra.help.R;

import java.io.File;

/**
 * Where the app saves files the user keeps, such as pictures.
 */
public class StorageUtil {

    /**
     * A folder named after the app in the shared pictures folder, or in the app's own files when
     * no shared storage is mounted. The path ends with "/", so a file name can be appended. The
     * folder may not exist yet.
     */
    public static String getSaveDir(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));
        } else {
            dir = new File(context.getFilesDir(), "pictures");
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
