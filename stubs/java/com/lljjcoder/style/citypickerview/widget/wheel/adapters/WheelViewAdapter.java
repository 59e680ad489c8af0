/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * the rows of a wheel.
 */
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /** The row for index; convertView is an earlier row of this adapter to reuse, or null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
