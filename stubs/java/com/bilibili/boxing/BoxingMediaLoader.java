/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): the one image
 * loader a picker shows its thumbnails and previews with, set by the app.
 */
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        requireLoader().displayThumbnail(img, absPath, width, height);
    }

    public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
        requireLoader().displayRaw(img, absPath, width, height, callback);
    }

    private IBoxingMediaLoader requireLoader() {
        if (loader == null) {
            throw new IllegalStateException("init method should be called first");
        }
        return loader;
    }
}
