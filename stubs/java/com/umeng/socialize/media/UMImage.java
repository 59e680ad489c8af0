/*
 * Stand-in for Umeng share (com.umeng.socialize, not served by any registry): an image from the
 * app's resources, used as a shared page's thumbnail. The hand-over to a client app in
 * ShareAction carries text only, so the image stays with the page.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
