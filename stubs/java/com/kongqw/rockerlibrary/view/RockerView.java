/*
 * Stand-in for the kongqw rocker library's RockerView (com.kongqw.rockerlibrary.view), which no registry serves: a
 * joystick View drawing an area circle and a knob that follows the finger inside it. Angles are measured from the
 * right and grow clockwise; it reports onStart on touch down, direction() each time the 4-way direction changes
 * and onFinish when the finger lifts, after which the knob goes back to the centre. It reads no custom XML
 * attributes.
 */
package com.kongqw.rockerlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RockerView extends View {
    /** Share of the area radius around the centre in which the knob points nowhere. */
    private static final float DEAD_ZONE = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX;
    private float knobY;
    private Direction direction = Direction.DIRECTION_CENTER;
    private OnShakeListener listener;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only the state-change mode is offered: direction() fires when the direction changes. */
    public void setCallBackMode(CallBackMode mode) {
    }

    /** Only the 4-way mode with sectors centred on right, down, left and up is offered. */
    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        knobX = w / 2f;
        knobY = h / 2f;
    }

    private float areaRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x33000000);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, areaRadius(), paint);
        paint.setColor(0xFF5C6BC0);
        canvas.drawCircle(knobX, knobY, areaRadius() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStart();
                }
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = getWidth() / 2f;
                knobY = getHeight() / 2f;
                direction = Direction.DIRECTION_CENTER;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveKnob(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float radius = areaRadius();
        float scale = distance > radius ? radius / distance : 1f;
        knobX = getWidth() / 2f + dx * scale;
        knobY = getHeight() / 2f + dy * scale;
        invalidate();

        Direction next;
        if (distance < radius * DEAD_ZONE) {
            next = Direction.DIRECTION_CENTER;
        } else {
            // Screen y grows downwards, so this angle grows clockwise from the right.
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
            if (angle >= 45 && angle < 135) {
                next = Direction.DIRECTION_DOWN;
            } else if (angle >= 135 && angle < 225) {
                next = Direction.DIRECTION_LEFT;
            } else if (angle >= 225 && angle < 315) {
                next = Direction.DIRECTION_UP;
            } else {
                next = Direction.DIRECTION_RIGHT;
            }
        }
        if (next != direction) {
            direction = next;
            if (listener != null) {
                listener.direction(next);
            }
        }
    }

    public enum CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }
}
