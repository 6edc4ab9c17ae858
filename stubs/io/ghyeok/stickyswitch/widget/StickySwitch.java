// Stand-in for the StickySwitch widget library, which is not served here: a plain two-state
// switch. A tap flips the direction and tells the listener; the selected half is drawn filled.
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StickySwitch extends View {

    public enum Direction {
        LEFT, RIGHT
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    /**
     * Fixed labels here, unlike the library, which takes the left and right texts from layout
     * attributes or setters.
     */
    private static final String LEFT_TEXT = "LEFT";
    private static final String RIGHT_TEXT = "RIGHT";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Direction direction = Direction.LEFT;
    private OnSelectedChangeListener listener;

    public StickySwitch(Context context) {
        this(context, null);
    }

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Sets the direction without calling the listener. */
    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    public Direction getDirection() {
        return direction;
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /** Flips the direction, then calls the listener with the new direction and its text. */
    @Override
    public boolean performClick() {
        direction = direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT;
        invalidate();
        if (listener != null) {
            listener.onSelectedChange(direction, direction == Direction.LEFT ? LEFT_TEXT : RIGHT_TEXT);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        float left = direction == Direction.LEFT ? 0 : half;
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, 0, left + half, getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.drawLine(half, 0, half, getHeight(), paint);
    }
}
