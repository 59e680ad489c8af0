/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry): a wheel of rows,
 * a few of them visible, the middle one being the current item between two lines. Dragging turns
 * it, a fling spins it and it always comes to rest on a row. A cyclic wheel runs on past its last
 * row to its first.
 */
package com.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lljjcoder.style.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private final List<View> rows = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** Parent the rows are made for; they are drawn by the wheel, never attached. */
    private final LinearLayout rowParent;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelViewAdapter adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private int currentItem;
    /** How far the rows have moved up from where the current row sits centred, in pixels. */
    private float offset;
    private int itemHeight;
    private int lastScrollerY;
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowParent = new LinearLayout(context);
        rowParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                turnBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int limit = Math.max(1, itemHeight) * Math.max(1, getItemsCount());
                lastScrollerY = 0;
                flinging = true;
                scroller.fling(0, 0, 0, Math.round(-velocityY), 0, 0, -limit, limit);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rows.clear();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            rows.add(adapter.getItem(i, null, rowParent));
        }
        scroller.forceFinished(true);
        offset = 0;
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // A count below 1 becomes 1 in this stub, while the library's wheel stores the number it
        // is given as it is.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        offset = 0;
        // On a wheel that is not cyclic, an index outside the rows is moved to the nearest end
        // here; the library's wheel ignores such an index and keeps its current item.
        changeCurrentItem(cyclic ? wrap(index) : Math.max(0, Math.min(count - 1, index)));
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = getItemsCount();
        return ((index % count) + count) % count;
    }

    private void changeCurrentItem(int item) {
        int old = currentItem;
        currentItem = item;
        invalidate();
        if (old != item) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, item);
            }
        }
    }

    /** Moves the rows up by distance pixels (down when negative), changing the current row as it goes. */
    private void turnBy(float distance) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        offset += distance;
        float half = itemHeight / 2f;
        while (offset > half && (cyclic || currentItem < count - 1)) {
            offset -= itemHeight;
            changeCurrentItem(cyclic ? wrap(currentItem + 1) : currentItem + 1);
        }
        while (offset < -half && (cyclic || currentItem > 0)) {
            offset += itemHeight;
            changeCurrentItem(cyclic ? wrap(currentItem - 1) : currentItem - 1);
        }
        if (!cyclic) {
            // the ends do not move past the middle
            if (currentItem == count - 1 && offset > 0) {
                offset = 0;
            }
            if (currentItem == 0 && offset < 0) {
                offset = 0;
            }
        }
        invalidate();
    }

    /** Brings the rows to rest with the current row in the middle. */
    private void justify() {
        flinging = false;
        lastScrollerY = 0;
        int distance = Math.round(-offset);
        if (distance != 0) {
            scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turnBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                if (flinging) {
                    justify();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            justify();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int rowWidthSpec = MeasureSpec.makeMeasureSpec(rowWidth, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemHeight = 0;
        for (View row : rows) {
            row.measure(rowWidthSpec, unspecified);
            itemHeight = Math.max(itemHeight, row.getMeasuredHeight());
        }
        for (View row : rows) {
            row.layout(0, 0, rowWidth, itemHeight);
        }
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerTop = contentTop + (contentHeight - itemHeight) / 2f;
        int save = canvas.save();
        canvas.clipRect(left, contentTop, right, contentTop + contentHeight);
        int reach = visibleItems / 2 + 1;
        for (int r = -reach; r <= reach; r++) {
            int index = currentItem + r;
            if (cyclic) {
                index = wrap(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            int rowSave = canvas.save();
            canvas.translate(left, centerTop + r * itemHeight - offset);
            rows.get(index).draw(canvas);
            canvas.restoreToCount(rowSave);
        }
        canvas.drawLine(left, centerTop, right, centerTop, linePaint);
        canvas.drawLine(left, centerTop + itemHeight, right, centerTop + itemHeight, linePaint);
        canvas.restoreToCount(save);
    }
}
