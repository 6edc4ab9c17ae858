package com.google.android.material.internal;

import K.E_2;
import K.M_2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Records a TextView's horizontal scale and animates between the recorded start and end values.
 */
public class k_2 extends E_2 {
    private void d(M_2 transitionValues) {
        View view = transitionValues.b;
        if (view instanceof TextView) {
            TextView textview = (TextView) view;
            // Only TextViews get a value; other views leave the map untouched.
            transitionValues.a.put("android:textscale:scale", textview.getScaleX());
        }

    }

    @Override
    public Animator a(ViewGroup sceneRoot, M_2 startValues, M_2 endValues) {
        // Nothing is animated unless both ends exist and both are TextViews.
        if (startValues == null || endValues == null) {
            return null;
        }
        if (!(startValues.b instanceof TextView)) {
            return null;
        }
        if (!(endValues.b instanceof TextView)) {
            return null;
        }
        final TextView view = (TextView) endValues.b;
        Map startVals = startValues.a;
        Map endVals = endValues.a;
        // A missing value counts as scale 1.
        float startSize = startVals.get("android:textscale:scale") != null ?
                (float) startVals.get("android:textscale:scale") : 1;
        float endSize = endVals.get("android:textscale:scale") != null ?
                (float) endVals.get("android:textscale:scale") : 1;
        // Equal scales need no animator; null means no animation.
        if (startSize == endSize) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new j_2(this, view));
        return animator;
    }

    @Override
    public void a(M_2 transitionValues) {
        // Both overloads record the same value through d.
        d(transitionValues);
    }

    @Override
    public void c(M_2 transitionValues) {
        d(transitionValues);
    }

}
