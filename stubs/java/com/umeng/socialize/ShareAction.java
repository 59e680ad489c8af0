/*
 * Stand-in for Umeng share (com.umeng.socialize, not served by any registry): shares a web page to
 * one platform, or opens a share board to pick the platform first. A share goes through the
 * platform's client app: when it is not installed the listener gets onError, as with the library;
 * when it is, the page goes to the client as text and the listener gets onResult once the client
 * has taken it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static final String NOT_INSTALLED = "没有安装应用";

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The account to follow after sharing. Only Sina Weibo follows one, so these platforms pass. */
    public ShareAction withFollow(String follow) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** The platforms the share board offers. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the share board; picking a platform shares to it. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].toSnsPlatformName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    platform = displayList[which];
                    share();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(UMShareAPI.clientPackage(platform));
        intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        String description = web.getDescription();
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(description)
                ? web.toUrl() : description + "\n" + web.toUrl());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
