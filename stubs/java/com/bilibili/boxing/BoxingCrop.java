/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): the one cropper a
 * picker hands a picked image to when its config asks for cropping, set by the app.
 */
package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

public class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();
    private IBoxingCrop crop;

    private BoxingCrop() {
    }

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        this.crop = crop;
    }

    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path,
                            int requestCode) {
        requireCrop().onStartCrop(context, fragment, cropConfig, path, requestCode);
    }

    /** The cropped image, or null when cropping was cancelled or failed. */
    public Uri onCropFinish(int resultCode, Intent data) {
        return requireCrop().onCropFinish(resultCode, data);
    }

    private IBoxingCrop requireCrop() {
        if (crop == null) {
            throw new IllegalStateException("init method should be called first");
        }
        return crop;
    }
}
