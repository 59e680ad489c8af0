/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view, not served by any registry): tabs
 * in a horizontally scrolling row. When all tabs fit, the row is split into equal widths. The
 * scroll bar is drawn behind the selected tab and follows the pager between pages.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabRow;
    private final List<View> tabViews = new ArrayList<>();
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private boolean itemClickable = true;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private OnTransitionListener onTransitionListener;
    private int selected;
    /** The page the pager is on and how far it is towards the next one, for the scroll bar. */
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabRow = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                drawScrollBar(canvas, this);
                super.dispatchDraw(canvas);
            }
        };
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        List<View> old = new ArrayList<>(tabViews);
        tabRow.removeAllViews();
        tabViews.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, i < old.size() ? old.get(i) : null, tabRow);
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            final int position = i;
            tab.setOnClickListener(v -> onTabClicked(v, position));
            tabRow.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        scrollPosition = selected;
        scrollOffset = 0;
        applySelection();
        requestLayout();
        tabRow.invalidate();
    }

    private void onTabClicked(View tab, int position) {
        if (!itemClickable) {
            return;
        }
        if (onIndicatorItemClickListener != null
                && onIndicatorItemClickListener.onItemClick(tab, position)) {
            return;
        }
        int preSelect = selected;
        setCurrentItem(position, true);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(tab, position, preSelect);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = tabViews.size();
        selected = count == 0 ? Math.max(0, item) : Math.max(0, Math.min(count - 1, item));
        scrollPosition = selected;
        scrollOffset = 0;
        applySelection();
        tabRow.invalidate();
        post(() -> scrollToTab(selected, anim));
    }

    @Override
    public int getCurrentItem() {
        return selected;
    }

    private void applySelection() {
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            tab.setSelected(i == selected);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == selected ? 1f : 0f);
            }
        }
    }

    private void scrollToTab(int position, boolean anim) {
        if (position >= tabRow.getChildCount()) {
            return;
        }
        View tab = tabRow.getChildAt(position);
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        if (anim) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                float percent = 0f;
                if (i == position) {
                    percent = 1f - positionOffset;
                } else if (i == position + 1) {
                    percent = positionOffset;
                }
                onTransitionListener.onTransition(tabViews.get(i), i, percent);
            }
        }
        tabRow.invalidate();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        tabRow.invalidate();
    }

    @Override
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        applySelection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs share the width equally when their natural widths fit, otherwise they keep them
        // and the row scrolls.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean split = false;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && !tabViews.isEmpty()) {
            int total = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (View tab : tabViews) {
                tab.measure(unspecified, unspecified);
                total += tab.getMeasuredWidth();
            }
            split = total <= available;
        }
        for (View tab : tabViews) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.width = split ? 0 : LayoutParams.WRAP_CONTENT;
            params.weight = split ? 1 : 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void drawScrollBar(Canvas canvas, ViewGroup row) {
        if (scrollBar == null || scrollPosition >= row.getChildCount()) {
            return;
        }
        View current = row.getChildAt(scrollPosition);
        float left = current.getLeft();
        float width = current.getWidth();
        if (scrollOffset > 0 && scrollPosition + 1 < row.getChildCount()) {
            View next = row.getChildAt(scrollPosition + 1);
            left += (next.getLeft() - current.getLeft()) * scrollOffset;
            width += (next.getWidth() - current.getWidth()) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth(Math.round(width));
        int barHeight = scrollBar.getHeight(row.getHeight());
        if (barWidth <= 0 || barHeight <= 0) {
            return;
        }
        View slide = scrollBar.getSlideView();
        if (slide.getWidth() != barWidth || slide.getHeight() != barHeight) {
            slide.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
            slide.layout(0, 0, barWidth, barHeight);
        }
        // CENTENT_BACKGROUND, the one gravity there is: centred on the tab, under the tab views
        int save = canvas.save();
        // The bar's getGravity() is never read, so the bar is always centred behind the tabs. The
        // library's ScrollIndicatorView reads the gravity at this step and can also place the bar
        // at the top or bottom of the tab.
        canvas.translate(left + (width - barWidth) / 2f, (row.getHeight() - barHeight) / 2f);
        slide.draw(canvas);
        canvas.restoreToCount(save);
    }
}
