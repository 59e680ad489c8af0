/*
 * Wires SelectNewTabActivity to its layout: it looks up the grid and the submit view and sends
 * clicks through a debouncing listener to onClickedView. unbind reverses this by clearing the grid
 * field and the click listener. A second call to unbind throws, because target is already null.
 */
package com.alretra.help.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class SelectNewTabActivity_ViewBinding<T extends SelectNewTabActivity> implements Unbinder {
	protected T target;

	private View viewTvSubmint;

	@UiThread
	public SelectNewTabActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'mGridView'", GridView.class);
		// The lookup fails if the layout has no tv_submint view; the message names the method that
		// needs it.
		view = Utils.findRequiredView(source, R.id.tv_submint, "method 'onClickedView'");
		viewTvSubmint = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickedView(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mGridView = null;

		viewTvSubmint.setOnClickListener(null);
		viewTvSubmint = null;

		this.target = null;
	}
}
