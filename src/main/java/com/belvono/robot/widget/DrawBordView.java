/*
 * Single-stroke drawing surface. A touch-down wipes earlier strokes, starts a new Path and records
 * each touch point; moves extend the path, and lifting the finger files the point list under that
 * path. Only the pointer that started the stroke is followed, and lifting a second finger clears
 * everything. Callers read the stroke through getPathList and getPathMap, and
 * DrawBoardViewListener tells them each time a new stroke begins.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belvono.robot.R;
import com.belvono.robot.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawBordView extends View implements View.OnTouchListener {

    private String TAG = "DrawBordView";

    private Context mContext;

    private Paint paint = new Paint();

    private Path path = new Path();

    /**
     * Id of the pointer drawing the current stroke, or null between strokes.
     */
    private Integer touchPointerId = null;

    private ArrayList<Path> paths = new ArrayList<Path>();

    /**
     * Maps each finished path to its touch points in order; entries are added only on ACTION_UP.
     */
    private Map<Path, List<float[]>> pathXY = new HashMap<>();

    private DrawBoardViewListener listener;

    public interface DrawBoardViewListener {
        void didStartDraw();
    }

    public void setListener(DrawBoardViewListener listener) {
        this.listener = listener;
    }

    private float pX;
    private float pY;
    /**
     * Points of the stroke in progress; this same list object becomes the map value on ACTION_UP.
     */
    private List<float[]> xys;
    public static int DEFAULT_LINE_COLOR = 0xffff0000;
    public static int DEFAULT_LINE_WIDTH = 10;
    public int mLineColor = DEFAULT_LINE_COLOR;
    /**
     * Default width derived from DEFAULT_LINE_WIDTH through DisplayUtil; the XML attribute
     * replaces it when one is set.
     */
    public int mLineWidth = DisplayUtil.INSTANCE.dip2px(DEFAULT_LINE_WIDTH);

    public DrawBordView(Context context) {
        this(context, null);
    }

    public DrawBordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawBordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOnTouchListener(this);
        // Styleable index 0 supplies the line colour and index 1 the width, each falling back to
        // the field's current value.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DrawBordView);
        mLineColor = array.getColor(0, mLineColor);
        mLineWidth = (int) array.getDimension(1, mLineWidth);
        array.recycle();
        // Must run after the attributes are read, because the paint copies mLineColor and
        // mLineWidth at this point; changing those fields later does not restyle the paint.
        initPain();
    }

    private void initPain() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mLineColor);
        paint.setStrokeWidth(mLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        // All paths share one paint, so every stroke has the same colour and width.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paint);
        }
    }

    /**
     * Resets each Path before dropping it, so a caller still holding a path from getPathList or
     * getPathMap sees it emptied too.
     */
    public void clear() {
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).reset();
        }

        paths.clear();
        pathXY.clear();
        if (null != xys) {
            xys.clear();
        }

        invalidate();
    }

    /**
     * Returns the live list rather than a copy, so it changes with the next touch.
     */
    public List<Path> getPathList() {
        return paths;
    }

    public Map<Path, List<float[]>> getPathMap() {
        return pathXY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events whose first pointer is not the one that began the stroke are consumed and
        // ignored.
        if (touchPointerId != null) {
            if (event.getPointerId(0) != touchPointerId) {
                return true;
            }
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Log.i(TAG, "onTouch: DOWN");
                touchPointerId = event.getPointerId(0);
                clear(); //单指绘画，清空上一条痕迹

                if (listener != null) {
                    listener.didStartDraw();
                }

                path = new Path();
                paths.add(path);
                path.moveTo(event.getX(), event.getY());
                pX = event.getX();
                pY = event.getY();
                xys = new ArrayList<>();
                xys.add(new float[]{pX, pY});
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The previous point serves as both the pen position and the control point, so
                // each segment runs straight to the new point. For example, from (10,10) a move to
                // (20,15) adds a curve with control (10,10) that ends at (20,15).
                path.quadTo(pX, pY, event.getX(), event.getY());
                pX = event.getX();
                pY = event.getY();
                xys.add(new float[]{pX, pY});
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                pathXY.put(path, xys);
                touchPointerId = null;
                break;
            }
            // Lifting any extra finger wipes the drawing; touchPointerId is left as it was.
            case MotionEvent.ACTION_POINTER_UP: {
                clear();
                invalidate();
                break;
            }
        }
        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
