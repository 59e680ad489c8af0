package com.alretra.help.ui.image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.LocalInfo;
import com.alretra.help.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a post's pictures. The "image" extra holds them as a JSON array of
 * {imgurl} (or {id, imgurl}) objects and "POSITION" the index to open on; the pictures page
 * sideways and a tap on one closes the viewer.
 */
public class ViewPagerActivity extends BaseActivity {

    private ViewPager mPager;
    private TextView tvIndex;
    private List<LocalInfo.ImgOb> mImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        mPager = findViewById(R.id.vp_image);
        tvIndex = findViewById(R.id.tv_index);

        // Only imgurl is read, so both {imgurl} and {id, imgurl} items fit LocalInfo.ImgOb.
        String json = getIntent().getStringExtra("image");
        if (!TextUtils.isEmpty(json)) {
            List<LocalInfo.ImgOb> images = new Gson().fromJson(json,
                    new TypeToken<List<LocalInfo.ImgOb>>() {
                    }.getType());
            if (images != null) {
                mImages.addAll(images);
            }
        }

        List<String> urls = new ArrayList<>();
        for (LocalInfo.ImgOb image : mImages) {
            urls.add(TextUtils.isEmpty(image.getImgurl()) ? "" : StringUtils.addHttpPrefix(image.getImgurl()));
        }
        mPager.setAdapter(new ImagePagerAdapter(this, urls));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("POSITION", 0);
        if (position > 0 && position < mImages.size()) {
            mPager.setCurrentItem(position, false);
        }
        showIndex(mPager.getCurrentItem());
    }

    /**
     * Shows the 1-based place of the current picture, e.g. "2/5"; nothing when there are none.
     */
    private void showIndex(int position) {
        if (mImages.isEmpty()) {
            tvIndex.setText("");
        } else {
            tvIndex.setText((position + 1) + "/" + mImages.size());
        }
    }
}
