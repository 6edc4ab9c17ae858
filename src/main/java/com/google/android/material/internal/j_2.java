package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * k_2's animator update listener: scales the TextView to the animated value on both axes.
 */
class j_2 implements ValueAnimator.AnimatorUpdateListener {
    final k_2 transition;
    final TextView view;

    j_2(k_2 transition, TextView view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
