/*
 * Draws an optional drawable over a LinearLayoutCompat's children, placed by a gravity inside
 * either the whole view or its padded area. The constructor reads the foreground, its gravity and
 * the inside-padding flag from styled attributes, and setForeground and setForegroundGravity
 * change them later. Size, layout, foreground and gravity changes set a shared dirty flag. draw()
 * recomputes the drawable's bounds only when that flag is set, then paints the drawable after the
 * children. State, hotspot and jump-to-state events are passed on to the drawable so it follows
 * the view's pressed and focused states.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {

    /**
     * When true the foreground box spans the full view (0,0,w,h); when false it is shrunk by the
     * padding. It is read only in draw(), so a change takes effect at the next bounds
     * recomputation.
     */
    protected boolean mForegroundInPadding = true;
    /**
     * Set when the foreground bounds must be recomputed; draw() clears it after recomputing, so
     * bounds are only recalculated after a size, layout, foreground or gravity change.
     */
    boolean foregroundBoundsChanged = false;
    /**
     * Reused scratch rectangles: selfBounds is the container box and overlayBounds receives the
     * result of Gravity.apply, so draw() does not allocate.
     */
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    private Drawable foreground;
    private int foregroundGravity = Gravity.FILL;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.ForegroundLinearLayout,
                        defStyle,
                        0);

        // The attribute value is stored directly, so the start/top defaults that
        // setForegroundGravity adds are not applied here.
        foregroundGravity =
                a.getInt(
                        R.styleable.ForegroundLinearLayout_android_foregroundGravity,
                        foregroundGravity);

        final Drawable d =
                a.getDrawable(
                        R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Going through setForeground sets the callback, drawable state and dirty flag the
            // same way a later call would.
            setForeground(d);
        }

        mForegroundInPadding =
                a.getBoolean(
                        R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            // Worked example: a 200x100 view with 10 px padding and mForegroundInPadding false
            // gives selfBounds (10,10,190,90); with CENTER gravity and a 20x20 drawable
            // Gravity.apply yields (90,40,110,60), while FILL stretches the drawable over all of
            // selfBounds.
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                final Rect selfBounds = this.selfBounds;
                final Rect overlayBounds = this.overlayBounds;

                // Width and height come from the view's frame, so the bounds are local to the
                // view, matching the canvas passed to draw().
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (mForegroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                Gravity.apply(
                        foregroundGravity,
                        foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(),
                        selfBounds,
                        overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            // Drawn after super.draw, so it covers the children.
            foreground.draw(canvas);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    /**
     * Returns the drawable drawn on top of the children.
     *
     * @return A Drawable or null if no foreground was set.
     */
    @Override
    public Drawable getForeground() {
        return foreground;
    }

    /**
     * Describes how the foreground is positioned. Defaults to {@link Gravity#FILL}.
     *
     * @return foreground gravity.
     * @see #setForegroundGravity(int)
     */
    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps a recomputation that is still pending from an earlier change when this
        // layout pass reports no change.
        foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the child views.
     *
     * @param drawable The Drawable to be drawn on top of the children.
     */
    @Override
    public void setForeground(Drawable drawable) {
        // Passing the same drawable again does nothing. The old drawable is detached and
        // unscheduled so it stops invalidating this view.
        if (foreground != drawable) {
            if (foreground != null) {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // Clearing the will-not-draw flag makes the framework call draw() even when the
                // layout has no background; a null foreground sets the flag back.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Brings the new drawable to the current pressed/focused state right away
                    // instead of waiting for the next state change.
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            foregroundBoundsChanged = true;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Describes how to place the foreground drawable. A missing horizontal gravity defaults to
     * start and a missing vertical gravity defaults to top.
     *
     * @param newGravity See {@link Gravity}
     * @see #getForegroundGravity()
     */
    @Override
    public void setForegroundGravity(int newGravity) {
        if (foregroundGravity != newGravity) {
            // Example: Gravity.CENTER_VERTICAL, which has no horizontal bits, is stored as
            // CENTER_VERTICAL | START, and 0 is stored as START | TOP.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & newGravity) == 0) {
                newGravity |= Gravity.START;
            }

            if ((newGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                newGravity |= Gravity.TOP;
            }

            foregroundGravity = newGravity;

            if (foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            foregroundBoundsChanged = true;
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its invalidations and scheduled animation frames, routed
        // through the callback set in setForeground, reach this view.
        return super.verifyDrawable(who) || (who == foreground);
    }
}
