/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a news row, built in code in one of the layouts of the row view types:
 * title with source and time, the pictures or video of the layout, and a "×" that offers to hide
 * the row. A tap opens the item (read items are dimmed) or, for an ad, the ad.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.model.NNFVideoInfo;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewAdapter;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;
import com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib.JCVideoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseNewsInfoHolder extends TRecyclerViewHolder<WrapNewsInfo> {
    private static final int COLOR_TITLE = Color.parseColor("#222222");
    private static final int COLOR_TITLE_READ = Color.parseColor("#999999");
    private static final int COLOR_INFO = Color.parseColor("#999999");
    private static final int COLOR_PLACEHOLDER = Color.parseColor("#F2F2F2");

    private final TextView mTitleView;
    private final TextView mInfoView;
    private final TextView mDislikeView;
    private final ImageView[] mImageViews;
    private final JCVideoPlayer mVideoPlayer;
    private final TextView mDurationView;
    private WrapNewsInfo mData;

    /**
     * @param viewType one of the NewsListPresenter row view types of news items
     */
    protected BaseNewsInfoHolder(ViewGroup parent, int viewType) {
        super(new LinearLayout(parent.getContext()));
        Context context = parent.getContext();
        LinearLayout root = (LinearLayout) itemView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(12), dp(15), dp(12));
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setMaxLines(viewType == NewsListPresenter.VIEW_TYPE_ONE_SMALL
                || viewType == NewsListPresenter.VIEW_TYPE_VIDEO_SMALL ? 3 : 2);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setLineSpacing(0, 1.1f);

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        mInfoView = new TextView(context);
        mInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mInfoView.setTextColor(COLOR_INFO);
        mInfoView.setSingleLine(true);
        mInfoView.setEllipsize(TextUtils.TruncateAt.END);
        infoRow.addView(mInfoView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDislikeView = new TextView(context);
        mDislikeView.setText("\u00D7");
        mDislikeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mDislikeView.setTextColor(COLOR_INFO);
        mDislikeView.setPadding(dp(8), 0, 0, 0);
        infoRow.addView(mDislikeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        JCVideoPlayer videoPlayer = null;
        TextView durationView = null;
        switch (viewType) {
            case NewsListPresenter.VIEW_TYPE_ONE_SMALL:
            case NewsListPresenter.VIEW_TYPE_VIDEO_SMALL: {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout left = new LinearLayout(context);
                left.setOrientation(LinearLayout.VERTICAL);
                left.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                left.addView(infoRow, matchWrap());
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, dp(75), 1);
                leftParams.rightMargin = dp(10);
                row.addView(left, leftParams);
                FrameLayout picture = new FrameLayout(context);
                ImageView image = newImageView(context);
                picture.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (viewType == NewsListPresenter.VIEW_TYPE_VIDEO_SMALL) {
                    durationView = new TextView(context);
                    durationView.setTextColor(Color.WHITE);
                    durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    durationView.setBackgroundColor(Color.parseColor("#80000000"));
                    durationView.setPadding(dp(4), 0, dp(4), 0);
                    picture.addView(durationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
                }
                row.addView(picture, new LinearLayout.LayoutParams(dp(113), dp(75)));
                root.addView(row, matchWrap());
                mImageViews = new ImageView[]{image};
                break;
            }
            case NewsListPresenter.VIEW_TYPE_ONE_LARGE: {
                root.addView(mTitleView, matchWrap());
                ImageView image = newImageView(context);
                root.addView(image, withTopMargin(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180))));
                root.addView(infoRow, withTopMargin(matchWrap()));
                mImageViews = new ImageView[]{image};
                break;
            }
            case NewsListPresenter.VIEW_TYPE_THREE_SMALL: {
                root.addView(mTitleView, matchWrap());
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                mImageViews = new ImageView[3];
                for (int i = 0; i < 3; i++) {
                    mImageViews[i] = newImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(75), 1);
                    if (i > 0) {
                        params.leftMargin = dp(3);
                    }
                    row.addView(mImageViews[i], params);
                }
                root.addView(row, withTopMargin(matchWrap()));
                root.addView(infoRow, withTopMargin(matchWrap()));
                break;
            }
            case NewsListPresenter.VIEW_TYPE_VIDEO: {
                root.addView(mTitleView, matchWrap());
                videoPlayer = new JCVideoPlayer(context);
                root.addView(videoPlayer, withTopMargin(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(190))));
                root.addView(infoRow, withTopMargin(matchWrap()));
                mImageViews = new ImageView[0];
                break;
            }
            default: {
                root.addView(mTitleView, matchWrap());
                root.addView(infoRow, withTopMargin(matchWrap()));
                mImageViews = new ImageView[0];
                break;
            }
        }
        mVideoPlayer = videoPlayer;
        mDurationView = durationView;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });
        mDislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDislikePopup(v);
            }
        });
    }

    @Override
    public void refresh(WrapNewsInfo data, int position) {
        mData = data;
        NNFNewsInfo info = data.newsInfo;
        itemView.setBackgroundColor(Color.parseColor(getFeedsUIOption().backgroundColor));
        mTitleView.setText(info.title);
        mTitleView.setTextColor(isRead(info) ? COLOR_TITLE_READ : COLOR_TITLE);
        mInfoView.setText(infoLine(info));

        NNFThumbnailInfo[] thumbnails = info.thumbnails == null ? new NNFThumbnailInfo[0] : info.thumbnails;
        NNFVideoInfo video = info.videos != null && info.videos.length > 0 ? info.videos[0] : null;
        for (int i = 0; i < mImageViews.length; i++) {
            String url = i < thumbnails.length ? thumbnails[i].url : null;
            if (url == null && i == 0 && video != null) {
                url = video.cover;
            }
            loadImage(mImageViews[i], url);
        }
        if (mVideoPlayer != null) {
            String cover = video != null && !TextUtils.isEmpty(video.cover) ? video.cover
                    : thumbnails.length > 0 ? thumbnails[0].url : null;
            mVideoPlayer.setUp(video == null ? null : video.url, cover);
        }
        if (mDurationView != null) {
            int seconds = video == null ? 0 : video.duration;
            mDurationView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            mDurationView.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void onItemClick(View v) {
        if (mData == null) {
            return;
        }
        NNFNewsInfo info = mData.newsInfo;
        if (isAd(info)) {
            info.ad.adInfo.reportClick(v);
            return;
        }
        NNewsFeedsSDK.getInstance().writeReadStatus(info.infoId, 1);
        mTitleView.setTextColor(COLOR_TITLE_READ);
        notifyEvent(ItemEventListener.EVENT_CLICK, v, info);
    }

    /**
     * Offers "不感兴趣" under the "×"; taking it removes the row and its divider.
     */
    private void showDislikePopup(final View anchor) {
        Context context = anchor.getContext();
        TextView option = new TextView(context);
        option.setText("不感兴趣");
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        option.setTextColor(COLOR_TITLE);
        option.setBackgroundColor(Color.WHITE);
        option.setPadding(dp(16), dp(10), dp(16), dp(10));
        final PopupWindow popup = new PopupWindow(option, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyEvent(ItemEventListener.EVENT_POP_WINDOW_STATUS_CHANGED, anchor, false);
            }
        });
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                removeRow();
                Toast.makeText(v.getContext(), "将减少此类内容推荐", Toast.LENGTH_SHORT).show();
            }
        });
        notifyEvent(ItemEventListener.EVENT_POP_WINDOW_STATUS_CHANGED, anchor, true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private void removeRow() {
        TRecyclerViewAdapter adapter = getAdapter();
        int position = getAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.removeItem(position);
        if (position < adapter.getItemCount()
                && adapter.getItemViewType(position) == NewsListPresenter.VIEW_TYPE_DIVIDER) {
            adapter.removeItem(position);
        }
    }

    private static boolean isAd(NNFNewsInfo info) {
        return "ad".equals(info.infoType) && info.ad != null && info.ad.adInfo != null;
    }

    private static boolean isRead(NNFNewsInfo info) {
        return !isAd(info) && NNewsFeedsSDK.getInstance().getReadStatus(info.infoId) == 1;
    }

    private static String infoLine(NNFNewsInfo info) {
        if (isAd(info)) {
            return "广告";
        }
        String time = relativeTime(info.publishTime);
        if (TextUtils.isEmpty(info.source)) {
            return time;
        }
        return TextUtils.isEmpty(time) ? info.source : info.source + "  " + time;
    }

    /**
     * "刚刚", "5分钟前", "3小时前", "2天前", else the date.
     */
    private static String relativeTime(String publishTime) {
        if (TextUtils.isEmpty(publishTime)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(publishTime);
        } catch (ParseException e) {
            return publishTime;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }

    private void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(view);
            view.setImageDrawable(new ColorDrawable(COLOR_PLACEHOLDER));
        } else {
            Glide.with(view.getContext()).load(url).centerCrop()
                    .placeholder(new ColorDrawable(COLOR_PLACEHOLDER)).into(view);
        }
    }

    private static ImageView newImageView(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(COLOR_PLACEHOLDER);
        return image;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout.LayoutParams withTopMargin(LinearLayout.LayoutParams params) {
        params.topMargin = dp(8);
        return params;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                itemView.getResources().getDisplayMetrics());
    }
}
