/*
 * Draws a progress ring and a label by hand. setProgress and setText store their values and call
 * invalidate. onDraw then paints a full grey track, a blue arc starting at the top sized by the
 * progress, and the text centered in the view.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100), with a text in its middle.
 */
public class MyDonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String text = "";

    public MyDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Values out of range are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        // Null is stored as an empty string so onDraw never draws null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width so the ring's stroke is not clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        // Follows both width and height, so a non-square view draws an ellipse.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF5184DD);
        // -90 degrees starts at twelve o'clock, and each percent is 3.6 degrees, so 25 gives a
        // 90-degree quarter arc.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
        // the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
