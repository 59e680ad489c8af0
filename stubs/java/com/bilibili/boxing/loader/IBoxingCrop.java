/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): what the app's
 * cropper does for the picker. onStartCrop opens the cropper for a result with requestCode, and
 * onCropFinish reads the cropped image out of that result.
 */
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {

    void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path,
                     int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}
