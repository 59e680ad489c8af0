/*
 * Draws a vertical timeline beside a RecyclerView's items. The line is centred 20 dp from the
 * parent's left edge: a 16 dp inset plus half of an 8 dp width. Each visible child gets a hollow
 * circle at the middle of its content area, and line segments link it to its neighbours. The last
 * child gets only the segment above its circle, so the line ends there. Item offsets are not
 * overridden, so item layouts must leave room for the line.
 */
package com.alretra.help.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.help.utils.DensityUtils;

public class SignTaskDecorate extends RecyclerView.ItemDecoration {

    private final Rect mBounds = new Rect();
    private int width;
    private int lineColor;
    private int circleColor;
    private Paint mLinePaint;
    private Paint mCirclePaint;
    private int left;
    private int middle;
    private int lineWidth;
    private int circleRadius;


    public SignTaskDecorate(Context context, int lineColor, int circleColor) {
        width = DensityUtils.dpToPx(context, 8);
        this.lineColor = lineColor;
        this.circleColor = circleColor;

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(circleColor);
        middle = width / 2;
        lineWidth = DensityUtils.dpToPx(context, 2);
        circleRadius = DensityUtils.dpToPx(context, 4);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(DensityUtils.dpToPx(context, 0.5f));
        left = DensityUtils.dpToPx(context, 16);

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        final int childCount = parent.getChildCount();
        if (childCount > 0) {
            canvas.save();
            // Every child but the last gets a segment from its top down to its circle and another
            // from below the circle to its bottom. The segments stop one radius short of the
            // centre, so the line never crosses the hollow circle.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // The circle sits halfway down the part of the child below its top padding. A
                // child with top 100, top padding 20 and height 120 has its circle at 100 + 20 +
                // 50 = 170.
                int childMiddle = mBounds.top + child.getPaddingTop() + (child.getHeight() - child.getPaddingTop()) / 2;
                canvas.drawRect(left + middle - lineWidth / 2, mBounds.top, left + middle + lineWidth / 2,
                        childMiddle - circleRadius, mLinePaint);
                canvas.drawCircle(left + middle, childMiddle, circleRadius, mCirclePaint);
                canvas.drawRect(left + middle - lineWidth / 2, childMiddle + circleRadius,
                        left + middle + lineWidth / 2, mBounds.bottom, mLinePaint);
            }

            // The last child is drawn outside the loop so the timeline stops at its circle. With a
            // single child only this part runs.
            View lastChild = parent.getChildAt(childCount - 1);
            parent.getDecoratedBoundsWithMargins(lastChild, mBounds);
            int childMiddle = mBounds.top + lastChild.getPaddingTop() + (lastChild.getHeight() - lastChild.getPaddingTop()) / 2;
            canvas.drawRect(left + middle - lineWidth / 2, mBounds.top, left + middle + lineWidth / 2,
                    childMiddle - circleRadius, mLinePaint);
            canvas.drawCircle(left + middle, childMiddle, circleRadius, mCirclePaint);

            canvas.restore();
        }
    }
}
