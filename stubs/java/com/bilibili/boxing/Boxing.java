/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): starts the app's
 * picker activity with a BoxingConfig and reads the picked media back from its result. The picker
 * gets the config as the EXTRA_CONFIG extra and returns the media as the EXTRA_RESULT extra.
 */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** cls is the picker activity. */
    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        intent.putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The media a picker returned, or null when data holds none. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
