/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the article page, built in code: title, source and time, the article's
 * HTML as text with its pictures in place (a tap on one goes to onWebImageClick), the ad slot of
 * the article, and the related items (a tap goes to onRelatedNewsClick). Made by
 * NNewsFeedsUI.createArticleFragment.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;
import com.netease.youliao.newsfeeds.ui.utils.NNFUILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NNFArticleWebFragment extends Fragment {
    private static final String TAG = "NNFArticleWebFragment";
    private static final String KEY_NEWS_INFO = "newsInfo";
    private static final int MAX_RELATED = 5;
    private static final int SUMMARY_LENGTH = 100;
    private static final Pattern IMG_TAG = Pattern.compile(
            "<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    private NNFNewsInfo mNewsInfo;
    private NNFOnArticleCallback mArticleCallback;
    private NNFOnShareCallback mShareCallback;
    private Object mExtra;
    private NNFNewsDetails mDetails;

    private TextView mStatusView;
    private TextView mTitleView;
    private TextView mMetaView;
    private LinearLayout mBodyLayout;
    private LinearLayout mAdLayout;
    private LinearLayout mRelatedLayout;

    static NNFArticleWebFragment newInstance(NNFNewsInfo newsInfo, NNFOnArticleCallback articleCallback,
                                             NNFOnShareCallback shareCallback, Object extra) {
        NNFArticleWebFragment fragment = new NNFArticleWebFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NEWS_INFO, newsInfo);
        fragment.setArguments(args);
        fragment.mArticleCallback = articleCallback;
        fragment.mShareCallback = shareCallback;
        fragment.mExtra = extra;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNewsInfo = (NNFNewsInfo) getArguments().getSerializable(KEY_NEWS_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setClickable(true);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(dp(16), dp(16), dp(16), dp(24));
        scrollView.addView(page, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleView = text(context, 22, "#222222");
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        page.addView(mTitleView, matchWrap());
        mMetaView = text(context, 13, "#999999");
        page.addView(mMetaView, withTop(matchWrap(), 8));
        mStatusView = text(context, 15, "#999999");
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setPadding(0, dp(48), 0, dp(48));
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetails == null) {
                    loadArticle();
                }
            }
        });
        page.addView(mStatusView, matchWrap());
        mBodyLayout = new LinearLayout(context);
        mBodyLayout.setOrientation(LinearLayout.VERTICAL);
        page.addView(mBodyLayout, withTop(matchWrap(), 12));
        mAdLayout = new LinearLayout(context);
        mAdLayout.setOrientation(LinearLayout.VERTICAL);
        page.addView(mAdLayout, withTop(matchWrap(), 16));
        mRelatedLayout = new LinearLayout(context);
        mRelatedLayout.setOrientation(LinearLayout.VERTICAL);
        page.addView(mRelatedLayout, withTop(matchWrap(), 16));
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDetails != null) {
            showArticle(mDetails);
        } else {
            loadArticle();
        }
    }

    /**
     * Hands the article's share information with the picked target to the share callback.
     *
     * @param position the target, passed on as shareFlag
     */
    public void onShareClick(NNFNewsDetails details, int position) {
        if (mShareCallback == null || details == null) {
            return;
        }
        Map<String, String> shareInfo = new HashMap<>();
        shareInfo.put("url", details.shareUrl);
        shareInfo.put("title", details.title);
        shareInfo.put("summary", summaryOf(details));
        shareInfo.put("infoId", details.infoId);
        mShareCallback.onWebShareClick(shareInfo, position);
    }

    /**
     * Whether the loaded article may be shared (it has a page address).
     */
    public boolean showShare() {
        return mDetails != null && !TextUtils.isEmpty(mDetails.shareUrl);
    }

    private void loadArticle() {
        if (mNewsInfo == null) {
            mStatusView.setText("新闻不存在");
            return;
        }
        mStatusView.setText("正在加载...");
        mStatusView.setVisibility(View.VISIBLE);
        NNewsFeedsSDK.getInstance().loadNewsDetails(mNewsInfo.infoId, mNewsInfo.producer, new NewsCallback<NNFNewsDetails>() {
            @Override
            public void onResult(NNFNewsDetails result) {
                if (getView() == null) {
                    return;
                }
                if (result == null) {
                    onFailure(-1, "no details");
                    return;
                }
                mDetails = result;
                NNewsFeedsSDK.getInstance().writeReadStatus(result.infoId, 1);
                showArticle(result);
                if (mArticleCallback != null) {
                    mArticleCallback.onArticleLoaded(result, mExtra);
                }
                loadRelated(result);
            }

            @Override
            public void onFailure(int code, String message) {
                NNFUILog.e(TAG, "新闻详情加载失败->" + code + " " + message);
                if (getView() != null) {
                    mStatusView.setText("加载失败，点击重试");
                    mStatusView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showArticle(NNFNewsDetails details) {
        mStatusView.setVisibility(View.GONE);
        mTitleView.setText(details.title);
        String meta = details.source == null ? "" : details.source;
        if (!TextUtils.isEmpty(details.publishTime)) {
            meta = meta.isEmpty() ? details.publishTime : meta + "  " + details.publishTime;
        }
        mMetaView.setText(meta);
        showBody(details);
        showAd(details.ad == null ? null : details.ad.adInfo);
    }

    /**
     * Text between the <img> tags becomes paragraphs of text; each tag becomes its picture.
     */
    private void showBody(NNFNewsDetails details) {
        mBodyLayout.removeAllViews();
        String content = details.content == null ? "" : details.content;
        final NNFImageInfo[] images = imagesOf(details, content);
        Matcher matcher = IMG_TAG.matcher(content);
        int start = 0;
        while (matcher.find()) {
            addParagraph(content.substring(start, matcher.start()));
            addPicture(matcher.group(1), images);
            start = matcher.end();
        }
        addParagraph(content.substring(start));
    }

    private void addParagraph(String html) {
        CharSequence text = fromHtml(html);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        if (end == 0 || text.toString().trim().isEmpty()) {
            return;
        }
        TextView view = text(mBodyLayout.getContext(), 17, "#333333");
        view.setLineSpacing(0, 1.3f);
        view.setText(text.subSequence(0, end));
        mBodyLayout.addView(view, withTop(matchWrap(), 8));
    }

    private void addPicture(final String url, final NNFImageInfo[] images) {
        ImageView view = new ImageView(mBodyLayout.getContext());
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setMinimumHeight(dp(120));
        view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        Glide.with(this).load(url).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArticleCallback != null) {
                    mArticleCallback.onWebImageClick(v.getContext(), url, images.length, url, images, mExtra);
                }
            }
        });
        mBodyLayout.addView(view, withTop(matchWrap(), 10));
    }

    private void showAd(final NNFAdInfo adInfo) {
        mAdLayout.removeAllViews();
        if (adInfo == null) {
            return;
        }
        Context context = mAdLayout.getContext();
        TextView label = text(context, 11, "#999999");
        label.setText("广告");
        mAdLayout.addView(label, matchWrap());
        TextView title = text(context, 15, "#333333");
        title.setText(TextUtils.isEmpty(adInfo.title) ? adInfo.desc : adInfo.title);
        mAdLayout.addView(title, withTop(matchWrap(), 4));
        String imageUrl = adInfo.thumbnailInfos != null && adInfo.thumbnailInfos.length > 0
                ? adInfo.thumbnailInfos[0].url : adInfo.imgUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            Glide.with(this).load(imageUrl).into(image);
            mAdLayout.addView(image, withTop(matchWrap(), 6));
        }
        mAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.reportClick(v);
            }
        });
        mAdLayout.post(new Runnable() {
            @Override
            public void run() {
                adInfo.reportExposure(mAdLayout);
            }
        });
    }

    private void loadRelated(NNFNewsDetails details) {
        NNewsFeedsSDK.getInstance().loadRelatedNews(details.infoId, details.infoType, new NNFHttpRequestListener<NNFNews>() {
            @Override
            public void onHttpSuccessResponse(NNFNews result) {
                if (getView() != null) {
                    showRelated(result.infos);
                }
            }

            @Override
            public void onHttpErrorResponse(int code, String message) {
                NNFUILog.e(TAG, "相关推荐加载失败->" + code + " " + message);
            }
        });
    }

    private void showRelated(NNFNewsInfo[] infos) {
        mRelatedLayout.removeAllViews();
        List<NNFNewsInfo> related = new ArrayList<>();
        if (infos != null) {
            for (NNFNewsInfo info : infos) {
                if (info != null && !"ad".equals(info.infoType) && related.size() < MAX_RELATED) {
                    related.add(info);
                }
            }
        }
        if (related.isEmpty()) {
            return;
        }
        Context context = mRelatedLayout.getContext();
        TextView header = text(context, 16, "#222222");
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setText("相关推荐");
        mRelatedLayout.addView(header, matchWrap());
        for (final NNFNewsInfo info : related) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, dp(10), 0, dp(10));
            TextView title = text(context, 16, "#333333");
            title.setText(info.title);
            row.addView(title, matchWrap());
            TextView source = text(context, 12, "#999999");
            source.setText(info.source);
            row.addView(source, withTop(matchWrap(), 4));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mArticleCallback != null) {
                        mArticleCallback.onRelatedNewsClick(v.getContext(), info, mExtra);
                    }
                }
            });
            mRelatedLayout.addView(row, matchWrap());
        }
    }

    /**
     * The article's pictures as listed by the server, else as found in its content.
     */
    private static NNFImageInfo[] imagesOf(NNFNewsDetails details, String content) {
        if (details.imgs != null && details.imgs.length > 0) {
            return details.imgs;
        }
        List<NNFImageInfo> images = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(content);
        while (matcher.find()) {
            NNFImageInfo image = new NNFImageInfo();
            image.url = matcher.group(1);
            images.add(image);
        }
        return images.toArray(new NNFImageInfo[0]);
    }

    private static String summaryOf(NNFNewsDetails details) {
        String text = details.content == null ? "" : fromHtml(details.content).toString()
                .replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim();
        return text.length() > SUMMARY_LENGTH ? text.substring(0, SUMMARY_LENGTH) : text;
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private TextView text(Context context, int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout.LayoutParams withTop(LinearLayout.LayoutParams params, int topDp) {
        params.topMargin = dp(topDp);
        return params;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
