/*
 * Animates a TextView's scale between two scene states. captureStartValues and captureEndValues
 * store the view's scaleX in the values map under one key, and createAnimator, called afterwards
 * with both captures, builds a ValueAnimator from start to end whose TextScaleUpdateListener
 * applies each frame to the end view. Only scaleX is recorded, so a view scaled unevenly ends up
 * scaled equally on X and Y.
 */
package com.google.android.material.internal;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Records a TextView's horizontal scale and animates between the recorded start and end values.
 */
public class TextScale extends Transition {
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            // createAnimator reads the value back under this exact key string, so the two must
            // match.
            TextView textview = (TextView) view;
            // Only TextViews get a value; other views leave the map untouched.
            transitionValues.values.put("android:textscale:scale", textview.getScaleX());
        }

    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Nothing is animated unless both ends exist and both are TextViews.
        if (startValues == null || endValues == null) {
            return null;
        }
        if (!(startValues.view instanceof TextView)) {
            return null;
        }
        if (!(endValues.view instanceof TextView)) {
            return null;
        }
        // Only the end view is scaled; the start view is checked only for its type.
        final TextView view = (TextView) endValues.view;
        Map startVals = startValues.values;
        Map endVals = endValues.values;
        // A missing value counts as scale 1.
        float startSize = startVals.get("android:textscale:scale") != null ?
                (float) startVals.get("android:textscale:scale") : 1;
        // The stored scale is a boxed Float, so the cast unboxes it.
        float endSize = endVals.get("android:textscale:scale") != null ?
                (float) endVals.get("android:textscale:scale") : 1;
        // Equal scales need no animator; null means no animation.
        if (startSize == endSize) {
            return null;
        }

        // The equality test above is exact, so values differing only slightly still reach here;
        // start 1 and end 2 give an animator running from 1 to 2.
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new TextScaleUpdateListener(this, view));
        return animator;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // Both captures record the same value through captureValues.
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

}
