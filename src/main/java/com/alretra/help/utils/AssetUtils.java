/*
 * Copies a bundled asset into memory in 4096-byte chunks and decodes to UTF-8 only after the end,
 * so a character split across chunks still decodes whole.
 */
package com.alretra.help.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files bundled in the app's assets.
 */
public class AssetUtils {

    /**
     * The whole file as UTF-8 text, or "" if it cannot be read.
     */
    public static String readAsset(Context context, String fileName) {
        // Declared outside the try so that finally can close it; it stays null when open fails.
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs after either return, and a failed close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
