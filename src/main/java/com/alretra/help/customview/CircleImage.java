package com.alretra.help.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round avatar image, used for authors and commenters.
 */
public class CircleImage extends CircleImageView {

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A round image is drawn from a still copy of its drawable, so a cross-fade (as an image
     * loader plays from the placeholder to the loaded image) would stay on its first frame. The
     * image it fades to is shown at once instead.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof TransitionDrawable
                && ((TransitionDrawable) drawable).getNumberOfLayers() > 0) {
            TransitionDrawable transition = (TransitionDrawable) drawable;
            drawable = transition.getDrawable(transition.getNumberOfLayers() - 1);
        }
        super.setImageDrawable(drawable);
    }
}
