/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the banner row at the top of a list: the banner items as swipeable
 * pictures with the shown one's title and "n/N". A tap opens the item (or the ad).
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoHolderBanner extends TRecyclerViewHolder<List<WrapNewsInfo>> {
    private final ViewPager mPager;
    private final TextView mTitleView;
    private final TextView mIndexView;
    private final BannerAdapter mAdapter = new BannerAdapter();

    public NewsInfoHolderBanner(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        Context context = parent.getContext();
        FrameLayout root = (FrameLayout) itemView;
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 190)));

        mPager = new ViewPager(context);
        mPager.setAdapter(mAdapter);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#66000000"));
        bar.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndexView = new TextView(context);
        mIndexView.setTextColor(Color.WHITE);
        mIndexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bar.addView(mIndexView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
    }

    @Override
    public void refresh(List<WrapNewsInfo> banners, int position) {
        mAdapter.setBanners(banners);
        mPager.setCurrentItem(0, false);
        showCaption(0);
    }

    private void showCaption(int position) {
        List<WrapNewsInfo> banners = mAdapter.banners;
        if (position < banners.size()) {
            NNFNewsInfo info = banners.get(position).newsInfo;
            mTitleView.setText(info.title);
            mIndexView.setText((position + 1) + "/" + banners.size());
        } else {
            mTitleView.setText(null);
            mIndexView.setText(null);
        }
    }

    private void onBannerClick(View v, NNFNewsInfo info) {
        if ("ad".equals(info.infoType) && info.ad != null && info.ad.adInfo != null) {
            info.ad.adInfo.reportClick(v);
            return;
        }
        NNewsFeedsSDK.getInstance().writeReadStatus(info.infoId, 1);
        notifyEvent(ItemEventListener.EVENT_CLICK, v, info);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private final class BannerAdapter extends PagerAdapter {
        private List<WrapNewsInfo> banners = new ArrayList<>();

        void setBanners(List<WrapNewsInfo> banners) {
            this.banners = banners == null ? new ArrayList<WrapNewsInfo>() : banners;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final NNFNewsInfo info = banners.get(position).newsInfo;
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#F2F2F2"));
            String url = info.thumbnails != null && info.thumbnails.length > 0 ? info.thumbnails[0].url : null;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(container.getContext()).load(url).centerCrop().into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(v, info);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
