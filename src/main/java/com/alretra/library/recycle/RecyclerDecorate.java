/*
 * Reserves gap space around each list cell and, when a visible colour is set, paints that space.
 * setDividerSize and setColor only store state. getItemOffsets reads the sizes each time the
 * RecyclerView asks for a child's insets, and onDraw paints inside the bounds those insets
 * produced, so the reserved and the painted rectangles match. Grid managers, horizontal linear
 * managers and all other managers each take their own branch.
 */
package com.alretra.library.recycle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the rows and columns of a linear or grid list, none before the first ones. The
 * gaps are painted in the set colour; the default is transparent, so the list background shows.
 */
public class RecyclerDecorate extends RecyclerView.ItemDecoration {

    private int mHorizontalSize;
    private int mVerticalSize;
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    public RecyclerDecorate() {
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param horizontal gap between neighbouring columns, in pixels
     * @param vertical   gap between neighbouring rows, in pixels
     */
    public void setDividerSize(int horizontal, int vertical) {
        this.mHorizontalSize = horizontal;
        this.mVerticalSize = vertical;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child with no adapter position, such as one whose item was just removed, gets no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // The span index is the cell's first column within its line, and the group index is
            // which line it sits in, so cells wider than one span are placed correctly.
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            int groupIndex = lookup.getSpanGroupIndex(position, spanCount);
            boolean vertical = grid.getOrientation() == RecyclerView.VERTICAL;
            // Within a line the gap is shared out so that every cell keeps the same size.
            int inLineGap = vertical ? mHorizontalSize : mVerticalSize;
            // Integer division shares out the gap: with 3 spans and a 30 px gap, span 0 gets 0 and
            // 20, span 1 gets 10 and 10, and span 2 gets 20 and 0, so each cell gives up 20 px.
            int start = spanIndex * inLineGap / spanCount;
            int end = inLineGap - (spanIndex + 1) * inLineGap / spanCount;
            if (vertical) {
                outRect.set(start, groupIndex > 0 ? mVerticalSize : 0, end, 0);
            } else {
                // In a horizontal grid the lines are columns, so the gap between lines goes on the
                // left and the shared gap goes on the top and bottom.
                outRect.set(groupIndex > 0 ? mHorizontalSize : 0, start, 0, end);
            }
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(position > 0 ? mHorizontalSize : 0, 0, 0, 0);
        } else {
            // Vertical linear lists, and any other or missing layout manager, get a gap above
            // every row but the first.
            outRect.set(0, position > 0 ? mVerticalSize : 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Since Color.TRANSPARENT is zero, calling setColor(0) also turns painting off.
        if (mPaint.getColor() == Color.TRANSPARENT) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Decorated bounds include the offsets and margins; adding the translation makes the
            // painted gap follow children that are moving in an animation.
            manager.getDecoratedBoundsWithMargins(child, mBounds);
            int left = mBounds.left + Math.round(child.getTranslationX());
            int top = mBounds.top + Math.round(child.getTranslationY());
            int right = left + mBounds.width();
            int bottom = top + mBounds.height();
            int childLeft = child.getLeft() + Math.round(child.getTranslationX());
            int childTop = child.getTop() + Math.round(child.getTranslationY());
            int childRight = child.getRight() + Math.round(child.getTranslationX());
            int childBottom = child.getBottom() + Math.round(child.getTranslationY());
            // Each child paints the gap on its own sides: above, left, right and below it.
            if (childTop > top) {
                // The top and bottom strips span the full decorated width, while the side strips
                // stop at the child's top and bottom, so each corner is painted once.
                c.drawRect(left, top, right, childTop, mPaint);
            }
            if (childBottom < bottom) {
                c.drawRect(left, childBottom, right, bottom, mPaint);
            }
            if (childLeft > left) {
                c.drawRect(left, childTop, childLeft, childBottom, mPaint);
            }
            if (childRight < right) {
                c.drawRect(childRight, childTop, right, childBottom, mPaint);
            }
        }
    }
}
