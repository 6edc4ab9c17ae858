/*
 * Applies each animation frame to the text view: the animator's current value is unboxed and set
 * as both scaleX and scaleY.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * TextScale's animator update listener: scales the TextView to the animated value on both axes.
 */
class TextScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TextScale transition;
    final TextView view;

    TextScaleUpdateListener(TextScale transition, TextView view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator, as TextScale.createAnimator builds with
        // ValueAnimator.ofFloat.
        float scale = (float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
