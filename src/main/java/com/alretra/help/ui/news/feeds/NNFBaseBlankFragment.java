package com.alretra.help.ui.news.feeds;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Base of the feed's list pages: a root frame holding the page's own layout, put in by
 * setRealContentView, with an error view (tap to reload) and a blank view laid over it, both
 * hidden until shown. The presenter is made in onCreate through initPresenter, so it exists
 * before the page builds its views.
 */
public abstract class NNFBaseBlankFragment<P> extends Fragment {

    /**
     * Set by the subclass to the root it returned, so a later onCreateView can hand back the same
     * tree while it is still alive.
     */
    protected WeakReference<View> mRootViewRef;
    protected P mPresenter;

    private FrameLayout mRootView;
    private FrameLayout mContentView;
    private LinearLayout mErrorView;
    private LinearLayout mBlankView;
    private View.OnClickListener mReloadListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * Builds the root frame with an empty content area and the two hidden state views; the
     * subclass then fills the content area through setRealContentView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        mContentView = new FrameLayout(inflater.getContext());
        mRootView.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView = createStateView();
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadListener != null) {
                    mReloadListener.onClick(v);
                }
            }
        });
        mBlankView = createStateView();
        mRootView.addView(mErrorView);
        mRootView.addView(mBlankView);
        return mRootView;
    }

    /**
     * Inflates the page's layout into the content area of the root made by onCreateView.
     */
    protected void setRealContentView(int layoutId) {
        mContentView.removeAllViews();
        LayoutInflater.from(mContentView.getContext()).inflate(layoutId, mContentView, true);
    }

    /**
     * Sets the picture and text of the error view and its background, a colour string such as
     * "#FFFFFF".
     */
    protected void initErrorView(int drawableId, String text, String bgColor) {
        fillStateView(mErrorView, drawableId, text, bgColor);
    }

    protected void setReloadClickListener(View.OnClickListener listener) {
        mReloadListener = listener;
    }

    public void showErrorView(boolean show) {
        if (show) {
            mBlankView.setVisibility(View.GONE);
        }
        mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the picture and text (a string resource) of the blank view and its background colour
     * string.
     */
    protected void initBlankView(int drawableId, int textId, String bgColor) {
        fillStateView(mBlankView, drawableId, getString(textId), bgColor);
    }

    public void showBlankView(boolean show) {
        if (show) {
            mErrorView.setVisibility(View.GONE);
        }
        mBlankView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected abstract void initPresenter();

    /**
     * A hidden full-size column with a picture over a line of text, centred.
     */
    private LinearLayout createStateView() {
        LinearLayout stateView = new LinearLayout(mRootView.getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setVisibility(View.GONE);
        stateView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView image = new ImageView(stateView.getContext());
        stateView.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(stateView.getContext());
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Math.round(12 * stateView.getResources().getDisplayMetrics().density);
        stateView.addView(text, textParams);
        return stateView;
    }

    private void fillStateView(LinearLayout stateView, int drawableId, String text, String bgColor) {
        ((ImageView) stateView.getChildAt(0)).setImageResource(drawableId);
        ((TextView) stateView.getChildAt(1)).setText(text);
        if (!TextUtils.isEmpty(bgColor)) {
            stateView.setBackgroundColor(Color.parseColor(bgColor));
        }
    }
}
