package com.alretra.help.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picked image for the image picker, with no screen of its own: the largest centred part
 * with the option's width to height ratio is cut out (the whole image when no ratio is set),
 * scaled down to at most MAX_SIZE pixels a side and written to the option's destination. The
 * outcome reaches the picker's fragment as the result of requestCode, as a crop screen's would:
 * RESULT_OK with the destination as data, or RESULT_CANCELED when the image cannot be read or
 * written.
 */
public class BoxingCropper implements IBoxingCrop {

    private static final int MAX_SIZE = 1080;

    @Override
    public void onStartCrop(Context context, final Fragment fragment, final BoxingCropOption cropConfig,
                            final String path, final int requestCode) {
        if (fragment == null) {
            throw new IllegalArgumentException("the crop result is handed to the picker's fragment");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Uri output = crop(path, cropConfig);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragment.isAdded()) {
                            return;
                        }
                        if (output == null) {
                            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                        } else {
                            fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(output));
                        }
                    }
                });
            }
        }, "boxing-crop").start();
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }

    /**
     * @return the written file, or null when the image cannot be read or written
     */
    private static Uri crop(String path, BoxingCropOption option) {
        if (path == null || option == null || option.getDestination() == null) {
            return null;
        }
        // Decoding at a power-of-two reduction keeps a large photo from filling the memory.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= MAX_SIZE) {
            decode.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, decode);
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = option.getAspectRatioX();
        float ratioY = option.getAspectRatioY();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(width, height));
        int outWidth = Math.max(1, Math.round(width * scale));
        int outHeight = Math.max(1, Math.round(height * scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap result = Bitmap.createScaledBitmap(cut, outWidth, outHeight, true);

        File file = new File(option.getDestination().getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        boolean png = file.getName().toLowerCase().endsWith(".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return Uri.fromFile(file);
    }
}
