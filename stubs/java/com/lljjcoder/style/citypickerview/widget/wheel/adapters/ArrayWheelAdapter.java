/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * wheel rows showing the toString of each item of an array, in a row layout of the app's or, by
 * default, a plain centred text.
 */
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** The layout of a row. */
    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    /** The TextView in the row layout that shows the item. */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            if (itemResource != 0) {
                row = LayoutInflater.from(context).inflate(itemResource, parent, false);
            } else {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.BLACK);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
                text.setPadding(0, padding, 0, padding);
                row = text;
            }
        }
        TextView text = itemTextResource != 0 ? (TextView) row.findViewById(itemTextResource) : (TextView) row;
        text.setText(String.valueOf(items[index]));
        return row;
    }
}
