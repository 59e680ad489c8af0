/*
 * Draws grid lines in two steps: getItemOffsets reserves a gap of up to mSize pixels beside each
 * cell from its column and row, and onDraw fills the space between each child's decorated bounds
 * and its own edges with mPaint. onDraw paints only the gaps the offsets reserved, so the two must
 * stay in step. A layout manager other than GridLayoutManager is treated as a single column.
 */
package com.alretra.help.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.help.R;
import com.alretra.help.utils.DensityUtils;

/**
 * Divider lines for a vertical grid, such as the two-column goods list: a line between
 * neighbouring cells and between rows, and with includeEdge also around the outside of the grid.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final boolean mIncludeEdge;
    private final Paint mPaint = new Paint();
    /**
     * Reused for every child on every draw rather than allocated each time.
     */
    private final Rect mBounds = new Rect();

    public RecyclerViewDivider(Context context, boolean includeEdge) {
        // Keeps the line at least one pixel thick even if the conversion yields zero.
        mSize = Math.max(1, DensityUtils.dpToPx(context, 1));
        mIncludeEdge = includeEdge;
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider_line_color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, reserves no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // The line width is shared out between the cells of a row, so every cell keeps the same
        // width.
        if (mIncludeEdge) {
            // Example with mSize 2 and two columns: column 0 gets left 2, right 1, and column 1
            // gets left 1, right 2, so the middle line is 1 + 1 = 2 and each cell gives up 3.
            outRect.left = mSize - column * mSize / spanCount;
            outRect.right = (column + 1) * mSize / spanCount;
            // With edges, only the first row has a top line; every row has a bottom line.
            outRect.top = row == 0 ? mSize : 0;
            outRect.bottom = mSize;
        } else {
            // Same example without edges: column 0 gets left 0, right 1, and column 1 gets left 1,
            // right 0, leaving the outer sides bare.
            outRect.left = column * mSize / spanCount;
            outRect.right = mSize - (column + 1) * mSize / spanCount;
            outRect.top = row > 0 ? mSize : 0;
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            manager.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation makes the lines move with items while they animate.
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            int left = mBounds.left + dx;
            int top = mBounds.top + dy;
            int right = mBounds.right + dx;
            int bottom = mBounds.bottom + dy;
            int childLeft = child.getLeft() + dx;
            int childTop = child.getTop() + dy;
            int childRight = child.getRight() + dx;
            int childBottom = child.getBottom() + dy;
            // Each cell paints the lines on its own sides.
            if (childTop > top) {
                c.drawRect(left, top, right, childTop, mPaint);
            }
            if (childBottom < bottom) {
                c.drawRect(left, childBottom, right, bottom, mPaint);
            }
            // Side strips span only the child's height while top and bottom strips span the full
            // decorated width, so corners are painted once.
            if (childLeft > left) {
                c.drawRect(left, childTop, childLeft, childBottom, mPaint);
            }
            if (childRight < right) {
                c.drawRect(childRight, childTop, right, childBottom, mPaint);
            }
        }
    }
}
