/*
 * Exercises three material internals under Robolectric with a themed context: how
 * ForegroundLinearLayout places its foreground, TextScale's capture-then-animate order, and the
 * delegate's checkable flag. layoutAndDraw measures, lays out and draws a view at 100 by 60 so
 * drawable bounds are computed before they are read. capture fills TransitionValues the way a
 * transition would before createAnimator is called.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionValues;

import com.norsalix.app.voicenotificationreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The material widget pieces of the first commit, used as a caller of the library would. */
@RunWith(RobolectricTestRunner.class)
public class MaterialWidgetsTest {

    /**
     * AppTheme is wrapped around the application so the views find their theme attributes when
     * constructed.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private static void layoutAndDraw(View view) {
        // Exact specs fix the size at 100 by 60; drawing into a bitmap canvas gives a real draw
        // pass, after which the foreground bounds are checked.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        view.draw(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)));
    }

    private ForegroundLinearLayout inflate(String gravity, String insidePadding) {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context,
                Robolectric.buildAttributeSet()
                        .addAttribute(android.R.attr.foreground, "@drawable/ic_play")
                        .addAttribute(android.R.attr.foregroundGravity, gravity)
                        .addAttribute(R.attr.foregroundInsidePadding, insidePadding)
                        .build());
        // Padding of 10 on left and right, 5 on top and bottom, leaves a content area from 10 to
        // 90 across and 5 to 55 down.
        layout.setPadding(10, 5, 10, 5);
        return layout;
    }

    @Test
    public void foregroundIsPlacedByGravityOverOrInsideThePadding() {
        ForegroundLinearLayout padded = inflate("bottom|right", "false");
        layoutAndDraw(padded);
        Drawable icon = padded.getForeground();
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        // Outside the padding with bottom|right: the icon's corner sits at the padding edge, 100
        // minus 10 is 90 and 60 minus 5 is 55.
        assertEquals(new Rect(90 - w, 55 - h, 90, 55), icon.getBounds());

        ForegroundLinearLayout whole = inflate("top|left", "true");
        layoutAndDraw(whole);
        // Inside-padding true with top|left puts the icon at 0,0 despite the padding.
        assertEquals(new Rect(0, 0, w, h), whole.getForeground().getBounds());

        // Changes after the first draw are placed on the next one.
        whole.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        layoutAndDraw(whole);
        // With gravity now bottom|right, the corner moves to the full size, 100 by 60.
        assertEquals(new Rect(100 - w, 60 - h, 100, 60), whole.getForeground().getBounds());
        Drawable other = context.getDrawable(R.drawable.ic_play);
        whole.setForeground(other);
        layoutAndDraw(whole);
        // The new drawable is placed on the next draw; it is the same resource, so w and h still
        // hold.
        assertEquals(new Rect(100 - w, 60 - h, 100, 60), other.getBounds());
    }

    private static TransitionValues capture(TextScale transition, View view, boolean start) {
        TransitionValues values = new TransitionValues();
        // values.view must be set before capturing, since captureValues reads it.
        values.view = view;
        if (start) {
            transition.captureStartValues(values);
        } else {
            transition.captureEndValues(values);
        }
        return values;
    }

    @Test
    public void textScaleAnimatesFromStartToEndScale() {
        TextScale transition = new TextScale();
        TextView text = new TextView(context);
        TransitionValues start = capture(transition, text, true);
        // A new TextView has scale 1, so start records 1 and end records 2.
        text.setScaleX(2f);
        TransitionValues end = capture(transition, text, false);

        ValueAnimator animator = (ValueAnimator) transition.createAnimator(null, start, end);
        // Fraction 1 gives the end value and fraction 0 the start; the listener writes both axes,
        // so scaleY follows.
        animator.setCurrentFraction(1f);
        assertEquals(2f, text.getScaleX(), 0f);
        assertEquals(2f, text.getScaleY(), 0f);
        animator.setCurrentFraction(0f);
        assertEquals(1f, text.getScaleX(), 0f);
        assertEquals(1f, text.getScaleY(), 0f);

        // A missing end, equal values (end against itself, 2 and 2) and a plain View at the end
        // each give no animator.
        assertNull(transition.createAnimator(null, start, null));
        assertNull(transition.createAnimator(null, end, end));
        View plain = new View(context);
        assertNull(transition.createAnimator(null, start, capture(transition, plain, false)));
    }

    @Test
    public void navigationItemNodeIsCheckableAsTheItem() {
        NavigationMenuItemView item = new NavigationMenuItemView(context);
        // The delegate is set explicitly; createAccessibilityNodeInfo then passes through it, so
        // each node reflects the flag at that moment.
        ViewCompat.setAccessibilityDelegate(item, new NavigationMenuItemAccessibilityDelegate(item));
        item.setCheckable(true);
        assertTrue(item.createAccessibilityNodeInfo().isCheckable());
        item.setCheckable(false);
        assertFalse(item.createAccessibilityNodeInfo().isCheckable());
    }
}
