package com.alretra.help.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Shows the pictures of the image picker with Glide: thumbnails in the grid, full images in the
 * preview.
 */
public class BoxingImageLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        DrawableRequestBuilder<File> request = Glide.with(img.getContext())
                .load(new File(absPath))
                .centerCrop();
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        try {
            request.into(img);
        } catch (IllegalArgumentException e) {
            // The picker was closed while the grid was still binding.
        }
    }

    /**
     * Loads the image at up to the given size (its own size when none is given) and tells the
     * callback whether it could be shown.
     */
    @Override
    public void displayRaw(final ImageView img, String absPath, int width, int height, final IBoxingCallback callback) {
        BitmapRequestBuilder<File, Bitmap> request = Glide.with(img.getContext())
                .load(new File(absPath))
                .asBitmap();
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request = request.listener(new RequestListener<File, Bitmap>() {
            @Override
            public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFail(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource == null) {
                    return false;
                }
                img.setImageBitmap(resource);
                if (callback != null) {
                    callback.onSuccess();
                }
                return true;
            }
        });
        try {
            request.into(img);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }
}
