/*
 * Updates a tab's TextView as the indicator reports transition progress. The text color is taken
 * from a 100-step gradient built by setColorRange, and the text size is interpolated linearly.
 */
package com.alretra.help.ui.news.indicator;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class ColorSizeTransition implements Indicator.OnTransitionListener {
	private int textViewId;
	private com.shizhefei.view.utils.ColorGradient colorEvaluator;
	private float endSize = -1;
	private float startSize = -1;
	/**
	 * Size change from start to end; it applies only when both startSize and endSize are positive.
	 */
	private float sizeDelta = -1;
	private boolean isPixelSize = false;

	public ColorSizeTransition(int textViewId) {
		this.textViewId = textViewId;
	}

	public final ColorSizeTransition setColorRange(int startColor, int endColor) {
		colorEvaluator = new com.shizhefei.view.utils.ColorGradient(endColor, startColor, 100);
		return this;
	}

	public TextView findTextView(View tabItemView, int position) {
		return (TextView) tabItemView.findViewById(textViewId);
	}

	@Override
	public void onTransition(View view, int position, float progress) {
		TextView textView = findTextView(view, position);
		if (colorEvaluator != null) {
			// Progress is scaled to a gradient step; for example, 0.37 becomes step 37.
			textView.setTextColor(colorEvaluator.getColor((int) (progress * 100)));
		}
		if (startSize > 0 && endSize > 0) {
			if (isPixelSize) {
				// For example, a start of 14 and a delta of 4 at progress 0.5 gives 16; the pixel
				// flag picks pixels over the default scaled unit.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize + sizeDelta * progress);
			} else {
				textView.setTextSize(startSize + sizeDelta * progress);
			}
		}
	}
}
