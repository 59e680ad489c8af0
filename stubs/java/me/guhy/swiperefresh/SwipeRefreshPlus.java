/*
 * Stand-in for SwipeRefreshPlus (me.guhy.swiperefresh, not served by any registry): wraps one
 * scrolling child. Pulling the child down while it is at its top asks the listener for a refresh,
 * pulling it up while it is at its end asks for the next page. A text row above the child shows
 * the refresh state and one below it the loading or no-more state.
 */
package me.guhy.swiperefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeRefreshPlus extends ViewGroup {
    // the scroll modes setScrollMode takes
    private static final int MODE_BOTH = 1;
    private static final int MODE_REFRESH_ONLY = 2;
    private static final int MODE_LOADMODE = 3;
    private static final int MODE_NONE = 4;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    /** A finger move of d pixels moves the child d * DRAG_RATE pixels. */
    private static final float DRAG_RATE = 0.5f;

    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int triggerDistance;
    private View target;
    private OnRefreshListener listener;
    private int scrollMode = MODE_BOTH;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int dragState = DRAG_NONE;
    private float downY;
    private float dragOffset;

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(64);
        headerView = createStateRow(context);
        footerView = createStateRow(context);
        // added before the children of the layout file, which come in after the constructor
        addView(headerView);
        addView(footerView);
    }

    private TextView createStateRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.GRAY);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setPadding(0, dp(12), 0, dp(12));
        row.setVisibility(GONE);
        return row;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the refresh row; the listener is not called. */
    public void setRefresh(boolean refresh) {
        refreshing = refresh;
        updateRows();
    }

    /** Ends a refresh and a page load alike. */
    public void stopLoading() {
        refreshing = false;
        loadingMore = false;
        updateRows();
    }

    /** While set, the end row reads "no more" and pulling up asks for nothing. */
    public void showNoMore(boolean show) {
        noMore = show;
        updateRows();
    }

    public void setScrollMode(int mode) {
        scrollMode = mode;
    }

    private boolean canRefresh() {
        return scrollMode == MODE_BOTH || scrollMode == MODE_REFRESH_ONLY;
    }

    private boolean canLoadMore() {
        return (scrollMode == MODE_BOTH || scrollMode == MODE_LOADMODE) && !noMore;
    }

    private void updateRows() {
        headerView.setText("正在刷新…");
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
        if (loadingMore) {
            footerView.setText("正在加载…");
            footerView.setVisibility(VISIBLE);
        } else if (noMore) {
            footerView.setText("没有更多了");
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
        requestLayout();
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int rowWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
        headerView.measure(rowWidthSpec, rowHeightSpec);
        footerView.measure(rowWidthSpec, rowHeightSpec);
        View child = getTarget();
        if (child != null) {
            int used = (refreshing ? headerView.getMeasuredHeight() : 0)
                    + (footerView.getVisibility() == VISIBLE && dragState != DRAG_UP
                    ? footerView.getMeasuredHeight() : 0);
            child.measure(rowWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - used),
                    MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int headerHeight = headerView.getMeasuredHeight();
        int footerHeight = footerView.getMeasuredHeight();
        headerView.layout(left, top, right, top + headerHeight);
        footerView.layout(left, bottom - footerHeight, right, bottom);
        View child = getTarget();
        if (child != null) {
            int childTop = top + (refreshing ? headerHeight : 0);
            child.layout(left, childTop, right, childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getTarget();
        if (!isEnabled() || child == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragState = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !child.canScrollVertically(-1)) {
                    startDrag(DRAG_DOWN);
                } else if (dy < -touchSlop && canLoadMore() && !child.canScrollVertically(1)) {
                    startDrag(DRAG_UP);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragState = DRAG_NONE;
                break;
        }
        return dragState != DRAG_NONE;
    }

    private void startDrag(int state) {
        dragState = state;
        dragOffset = 0;
        if (state == DRAG_DOWN) {
            headerView.setText("下拉刷新");
            headerView.setVisibility(VISIBLE);
        } else {
            footerView.setText("上拉加载更多");
            footerView.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragState == DRAG_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float distance = (ev.getY() - downY) * DRAG_RATE;
                dragOffset = dragState == DRAG_DOWN ? Math.max(0, distance) : Math.min(0, distance);
                applyDrag();
                break;
            case MotionEvent.ACTION_UP:
                finishDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(false);
                break;
        }
        return true;
    }

    private void applyDrag() {
        View child = getTarget();
        child.setTranslationY(dragOffset);
        boolean pastTrigger = Math.abs(dragOffset) >= triggerDistance;
        if (dragState == DRAG_DOWN) {
            int height = headerView.getHeight();
            headerView.setTranslationY(Math.min(dragOffset, height) - height);
            headerView.setText(pastTrigger ? "松开刷新" : "下拉刷新");
        } else {
            int height = footerView.getHeight();
            footerView.setTranslationY(height - Math.min(-dragOffset, height));
            footerView.setText(pastTrigger ? "松开加载更多" : "上拉加载更多");
        }
    }

    private void finishDrag(boolean released) {
        int state = dragState;
        boolean pastTrigger = released && Math.abs(dragOffset) >= triggerDistance;
        dragState = DRAG_NONE;
        dragOffset = 0;
        getTarget().setTranslationY(0);
        headerView.setTranslationY(0);
        footerView.setTranslationY(0);
        if (pastTrigger && state == DRAG_DOWN) {
            refreshing = true;
        } else if (pastTrigger && state == DRAG_UP) {
            loadingMore = true;
        }
        updateRows();
        if (pastTrigger && listener != null) {
            if (state == DRAG_DOWN) {
                listener.onPullDownToRefresh();
            } else {
                listener.onPullUpToRefresh();
            }
        }
    }

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
