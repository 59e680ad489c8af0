package com.alretra.help.utils;

import android.content.Context;

import me.guhy.swiperefresh.SwipeRefreshPlus;

/**
 * Wires a list's pull-to-refresh in one place: pulling down asks the listener to reload, pulling
 * up at the end asks it for the next page.
 */
public class SwipeRefreshHelper {

    public static void setupSwipeRefresh(Context context, SwipeRefreshPlus refreshView,
                                         SwipeRefreshPlus.OnRefreshListener listener) {
        refreshView.setOnRefreshListener(listener);
    }
}
