/*
 * GridView that measures its full content height instead of a fixed one.
 */
package com.alretra.help.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自动显示所有item的gridview
 * 可用于嵌套在ScrollView中
 */
public class AutoGridView extends GridView {

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // AT_MOST with a very large bound lets the grid grow to fit every row. The shift gives
        // 536870911, which fits in the size bits of a MeasureSpec, whose top two bits hold the
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
