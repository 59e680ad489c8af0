package com.alretra.help.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A TabLayout whose selected-tab indicator can be narrower than the tab: a bar of fixed width
 * centred under the tab, sliding along with it.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param width indicator width in pixels; a tab narrower than that gets an indicator as wide
     *              as the tab
     */
    public void setSelectedTabIndicatorWidth(int width) {
        setSelectedTabIndicator(new FixedWidthIndicator(width));
    }

    /**
     * The indicator bar. TabLayout gives it the bounds of the whole selected tab and tints it with
     * the indicator colour; it draws only the centred part of the given width.
     */
    private static class FixedWidthIndicator extends Drawable {
        private final int mWidth;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FixedWidthIndicator(int width) {
            mWidth = width;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int width = Math.min(mWidth, bounds.width());
            int left = bounds.centerX() - width / 2;
            canvas.drawRect(left, bounds.top, left + width, bounds.bottom, mPaint);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            if (tint != null) {
                mPaint.setColor(tint.getDefaultColor());
                invalidateSelf();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
