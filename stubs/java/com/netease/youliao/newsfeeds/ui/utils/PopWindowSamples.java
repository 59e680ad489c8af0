/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): ready-made popups, built in code: the share panel (a row of targets,
 * each a picture over a label, and a cancel button) and how to show it.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.base.view.popupwindowview.PopupWindowView;

public final class PopWindowSamples {
    /** Position reported to IClick for the cancel button. */
    public static final int POSITION_CANCEL = 0;

    private PopWindowSamples() {
    }

    /**
     * A tap on one of the panel's fixed buttons.
     */
    public interface IClick {
        /**
         * @param position POSITION_CANCEL for the cancel button
         * @return true to close the panel
         */
        boolean onViewClick(int position);
    }

    /**
     * A tap on one of the panel's targets.
     */
    public interface IItemClick {
        /**
         * @param position the target's index in the items given to createSharePopUp
         * @return true to close the panel
         */
        boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * @param titleResId  string resource of the title, or -1 for none
     * @param cancelResId string resource of the cancel button, or -1 for none
     * @param items       the targets: label (String) and picture (drawable resource id)
     */
    public static PopupWindowView createSharePopUp(Context context, int titleResId, int cancelResId, final Pair[] items,
                                                   final IClick click, final IItemClick itemClick) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        final PopupWindowView popup = new PopupWindowView(content);

        if (titleResId > 0) {
            TextView title = new TextView(context);
            title.setText(titleResId);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(Color.parseColor("#666666"));
            title.setPadding(0, dp(context, 14), 0, 0);
            content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        GridView grid = new GridView(context);
        grid.setNumColumns(Math.max(1, Math.min(items.length, 4)));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setVerticalSpacing(dp(context, 12));
        grid.setPadding(0, dp(context, 16), 0, dp(context, 16));
        grid.setAdapter(new ShareAdapter(items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClick == null || itemClick.onItemClick(parent, view, position, id)) {
                    popup.dismiss();
                }
            }
        });
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (cancelResId > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView cancel = new TextView(context);
            cancel.setText(cancelResId);
            cancel.setGravity(Gravity.CENTER);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cancel.setTextColor(Color.parseColor("#333333"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click == null || click.onViewClick(POSITION_CANCEL)) {
                        popup.dismiss();
                    }
                }
            });
            content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        }
        return popup;
    }

    /**
     * Shows the popup across the top of anchor (a screen's content, under its action bar);
     * dimBehind darkens the screen while it shows.
     */
    public static void showBelowActionBar(PopupWindowView popup, View anchor, boolean dimBehind) {
        if (popup.isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        final Activity activity = findActivity(anchor.getContext());
        if (dimBehind && activity != null) {
            setWindowAlpha(activity, 0.7f);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1.0f);
                }
            });
        }
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, location[1]);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        if (alpha < 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(attributes);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static final class ShareAdapter extends BaseAdapter {
        private final Pair[] items;

        ShareAdapter(Pair[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            Object picture = items[position].second;
            if (picture instanceof Integer) {
                icon.setImageResource((Integer) picture);
            }
            int size = dp(context, 48);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setText(String.valueOf(items[position].first));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.parseColor("#666666"));
            label.setPadding(0, dp(context, 6), 0, 0);
            cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }
    }
}
