package com.alretra.help.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.ui.image.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a feed article, opened from a picture tapped in SampleArticleActivity's web page.
 * The pictures page sideways, each with its place ("3/8") and caption; a tap on one closes the
 * gallery.
 */
public class SampleArticleGalleryActivity extends BaseActivity {

    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_IMAGE_INFOS = "imageInfos";

    private ViewPager mPager;
    private TextView tvIndex;
    private TextView tvNote;
    private List<NNFImageInfo> mImages = new ArrayList<>();
    private int mTotal;

    /**
     * Opens the gallery on imageUrl among the article's pictures; total is how many the article
     * has. Without a picture list only the tapped picture is shown.
     */
    public static void start(Context context, String imageUrl, int total, NNFImageInfo[] imgInfoArr) {
        Intent intent = new Intent(context, SampleArticleGalleryActivity.class);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);
        intent.putExtra(KEY_TOTAL, total);
        intent.putExtra(KEY_IMAGE_INFOS, imgInfoArr);
        // A non-Activity context has no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_gallery);
        mPager = findViewById(R.id.vp_gallery);
        tvIndex = findViewById(R.id.tv_index);
        tvNote = findViewById(R.id.tv_note);

        String imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        NNFImageInfo[] infos = (NNFImageInfo[]) getIntent().getSerializableExtra(KEY_IMAGE_INFOS);
        if (infos != null) {
            for (NNFImageInfo info : infos) {
                if (info != null && !TextUtils.isEmpty(info.url)) {
                    mImages.add(info);
                }
            }
        }
        if (mImages.isEmpty() && !TextUtils.isEmpty(imageUrl)) {
            NNFImageInfo only = new NNFImageInfo();
            only.url = imageUrl;
            mImages.add(only);
        }
        mTotal = Math.max(getIntent().getIntExtra(KEY_TOTAL, 0), mImages.size());

        List<String> urls = new ArrayList<>();
        for (NNFImageInfo image : mImages) {
            urls.add(image.url);
        }
        mPager.setAdapter(new ImagePagerAdapter(this, urls));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
        // Starts on the tapped picture, or on the first when it is not in the list.
        for (int i = 0; i < mImages.size(); i++) {
            if (mImages.get(i).url.equals(imageUrl)) {
                mPager.setCurrentItem(i, false);
                break;
            }
        }
        showInfo(mPager.getCurrentItem());
    }

    /**
     * Shows the 1-based place and the caption of the picture at position.
     */
    private void showInfo(int position) {
        if (position >= mImages.size()) {
            tvIndex.setText("");
            tvNote.setText("");
            return;
        }
        tvIndex.setText((position + 1) + "/" + mTotal);
        String note = mImages.get(position).note;
        tvNote.setText(TextUtils.isEmpty(note) ? "" : note);
    }
}
