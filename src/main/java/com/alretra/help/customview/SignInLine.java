/*
 * Draws a horizontal sign-in progress track: a small end cap at each side with seven larger
 * circles between, joined by a line. Circles and line up to mCurrentPosition use the first
 * background colour and the rest use the second. The setters only store values and update paints.
 * Changes show at the next draw, which the caller has to trigger.
 */
package com.alretra.help.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SignInLine extends View {

    private String[] mText;
    private Bitmap mSigned, mNotSign;
    private int mTextSize, mTextColor1;
    private int mBg1Color, mBg2Color;
    private int mCurrentPosition = 0;
    private int mLineWidth;
    private Paint mText1Paint, mText2Paint, mBgPaint, mBg2Paint;
    private Context mContext;
    private int sCircleRadius, bCircleRadius;

    public SignInLine(Context context) {
        this(context, null);
    }

    public SignInLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mText1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBg2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Sizes are fixed in dp: end caps 10 dp across, the seven circles 25 dp across, so all
        // eight shapes take 195 dp of width.
        sCircleRadius = dpToPx(5);
        bCircleRadius = dpToPx(12.5f);
        mLineWidth = dpToPx(3);
        mBgPaint.setStrokeWidth(mLineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The view's real height is replaced, so the track's centre line always sits 25 dp from
        // the top whatever the view is measured to.
        height = dpToPx(50) / 2;

        // The 195 dp taken by the shapes is subtracted and the rest is split into eight equal
        // gaps. At density 2 and a width of 790 px the offset is (790 - 390) / 8 = 50 px. A view
        // narrower than 195 dp gives a negative offset and overlapping circles.
        int offset = (width - dpToPx(195)) / 8;
        // The coloured line stops at the start of the gap before the first circle not yet reached:
        // past the end cap and, for each reached circle, one gap and one diameter.
        int xOffset = 2*sCircleRadius + mCurrentPosition * (offset + 2*bCircleRadius);
        // Each segment is a band mLineWidth thick centred on the track, in its paint's colour.
            canvas.drawRect(0, height - mLineWidth / 2, xOffset,
                    height+mLineWidth/2, mBgPaint);

        canvas.drawRect(xOffset, height - mLineWidth / 2, width, height + mLineWidth / 2, mBg2Paint);

        //画第一个
        canvas.drawCircle(sCircleRadius , height, sCircleRadius, mBgPaint);


        // left tracks the right edge of the last shape drawn. Each circle's centre is one gap plus
        // one radius further on. At density 2 with offset 50, the first centre is at 20 + 50 + 25
        // = 95. After seven circles left is 720, and the last gap plus the end cap brings it to
        // 790, the full width.
        int left = 2*sCircleRadius;

        for (int i = 0; i < mCurrentPosition; i++) {
            left += offset+bCircleRadius;
            canvas.drawCircle(left, height, bCircleRadius, mBgPaint);
            left += bCircleRadius;
        }

        // Together the two loops always draw exactly seven circles when the position is between 0
        // and 7. A larger position makes the first loop draw more than seven.
        for (int i = mCurrentPosition; i < 7; i++) {
            left += offset+bCircleRadius;
            canvas.drawCircle(left, height, this.bCircleRadius, mBg2Paint);
            left += bCircleRadius;
        }

        // The right end cap counts as reached only when all seven circles are.
        if (mCurrentPosition == 7) {
            canvas.drawCircle(width - sCircleRadius, height, sCircleRadius, mBgPaint);
        } else {
            canvas.drawCircle(width - sCircleRadius, height, sCircleRadius, mBg2Paint);
        }
    }

    public void setText(String[] text) {
        mText = text;
    }

    public void setBitmap(Bitmap signed, Bitmap notSign) {
        mSigned = signed;
        mNotSign = notSign;
    }

    public void setTextSize(int textSize1, int textSize2) {
        mTextSize = textSize1;
        if (mText1Paint != null) {
            mText1Paint.setTextSize(textSize1);
            mText2Paint.setTextSize(textSize2);
        }
    }

    public void setTextColor(@ColorInt int color1, @ColorInt int color2) {
        mTextColor1 = color1;
        if (mText1Paint != null) {
            mText1Paint.setColor(color1);
        }
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * The first colour is for the reached part of the track, the second for the rest.
     */
    public void setBgColor(@ColorInt int color1, @ColorInt int color2) {
        mBg1Color = color1;
        mBg2Color = color2;
        if (mBg2Paint != null) {
            mBgPaint.setColor(mBg1Color);
            mBg2Paint.setColor(mBg2Color);
        }
    }

    /**
     * Thickness of the track's line, used by the next draw.
     */
    public void setLineWidth(int width) {
        mLineWidth = width;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }
}
