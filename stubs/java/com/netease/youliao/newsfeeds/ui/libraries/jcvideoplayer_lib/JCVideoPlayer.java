/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): an inline video player for feed rows: the
 * cover with a play button; a tap plays the video in place. Only one plays at a time.
 */
package com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class JCVideoPlayer extends FrameLayout {
    private static WeakReference<JCVideoPlayer> sPlaying;

    private final ImageView mCoverView;
    private final TextView mPlayButton;
    private VideoView mVideoView;
    private String mUrl;

    public JCVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayButton = new TextView(context);
        mPlayButton.setText("\u25B6");
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mPlayButton.setGravity(Gravity.CENTER);
        addView(mPlayButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /**
     * Shows a new video; one playing here stops.
     */
    public void setUp(String url, String coverUrl) {
        release();
        mUrl = url;
        if (TextUtils.isEmpty(coverUrl)) {
            mCoverView.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(coverUrl).centerCrop().into(mCoverView);
        }
    }

    private void play() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        releaseAllVideos();
        mVideoView = new VideoView(getContext());
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        mCoverView.setVisibility(GONE);
        mPlayButton.setVisibility(GONE);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.setOnCompletionListener(mp -> release());
        mVideoView.start();
        sPlaying = new WeakReference<>(this);
    }

    private void release() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            removeView(mVideoView);
            mVideoView = null;
        }
        mCoverView.setVisibility(VISIBLE);
        mPlayButton.setVisibility(VISIBLE);
    }

    /**
     * Stops whichever video plays, e.g. when its page is left.
     */
    public static void releaseAllVideos() {
        JCVideoPlayer player = sPlaying == null ? null : sPlaying.get();
        sPlaying = null;
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
