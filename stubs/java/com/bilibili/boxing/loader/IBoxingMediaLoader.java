/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): what the app's
 * image loader does for the picker.
 */
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {

    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
