/*
 * PagerAdapter that builds one ImageView per URL on demand. instantiateItem creates the view,
 * starts its load, adds it to the container and returns that same view as the page key.
 * isViewFromObject compares pages by identity, and destroyItem removes the view. The URL list is
 * held by reference, and its size is the page count.
 */
package com.alretra.help.ui.image;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of full-screen pictures, one ImageView per URL, made when its page is built and dropped
 * when the pager lets it go; a tap on a picture closes the activity.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<String> urls;

    public ImagePagerAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the ImageView it
        // added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> activity.finish());
        String url = urls.get(position);
        // An empty or null URL leaves the page blank but still tappable, so the page count still
        // equals the list size.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url).dontAnimate().into(imageView);
        }
        // The view fills the whole page; it must be added to the container before it is returned
        // as the key.
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
