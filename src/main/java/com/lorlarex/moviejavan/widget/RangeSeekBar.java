/*
 * Draws a grey track with a red segment and two round thumbs, and lets a touch drag the nearer
 * thumb. The selection is kept as floats in value units, and valueToX and xToValue map between
 * values and x positions with a thumbRadius inset at both ends. Every change of selection goes
 * through notifyRange, which sends rounded values to the listener, and through invalidate, which
 * makes onDraw repaint.
 */
package com.lorlarex.moviejavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import seekbar.range.widget.listener.RangeChangeListener;

/**
 * A seek bar with two thumbs between a min and a max value. The chosen range (whole numbers) is
 * reported to the RangeChangeListener when the listener is set, when the bounds change and while
 * a thumb is dragged.
 */
public class RangeSeekBar extends View {

    private float minValue = 0;
    private float maxValue = 100;
    private float selectedMin = 0;
    private float selectedMax = 100;
    private RangeChangeListener listener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * Which thumb the current touch moves: 0 none, 1 the min thumb, 2 the max thumb.
     */
    private int pressedThumb = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is ten dp in pixels. It sizes the thumbs and insets both ends of the track, and a
        // third of it sets the line width.
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(Color.RED);
        rangePaint.setStrokeWidth(thumbRadius / 3);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        // Setting a bound also moves that end of the selection onto it and drags the other end
        // along if needed, which keeps selectedMin <= selectedMax.
        this.selectedMin = minValue;
        if (selectedMax < minValue) {
            selectedMax = minValue;
        }
        notifyRange();
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        this.selectedMax = maxValue;
        if (selectedMin > maxValue) {
            selectedMin = maxValue;
        }
        notifyRange();
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
        // The current range is reported at once, so a new listener starts with the values already
        // set.
        notifyRange();
    }

    private Number getSelectedMinValue() {
        // Math.round on a float gives an int, so 12.5f is reported as 13.
        return Math.round(selectedMin);
    }

    private Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    private void notifyRange() {
        if (listener != null) {
            listener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float valueToX(float value) {
        float width = getWidth() - 2 * thumbRadius;
        float span = maxValue - minValue;
        // A zero span puts every value at the left inset rather than dividing by zero.
        float ratio = span == 0 ? 0 : (value - minValue) / span;
        return thumbRadius + ratio * width;
    }

    private float xToValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Clamping to 0..1 turns any touch past an end into exactly minValue or maxValue.
        float ratio = width <= 0 ? 0 : (x - thumbRadius) / width;
        ratio = Math.max(0, Math.min(1, ratio));
        return minValue + ratio * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three thumb radii of height leave room for the circles, while the width follows the
        // parent's spec.
        int height = resolveSize((int) (thumbRadius * 3), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, barPaint);
        float from = valueToX(selectedMin);
        float to = valueToX(selectedMax);
        canvas.drawLine(from, y, to, y, rangePaint);
        canvas.drawCircle(from, y, thumbRadius, rangePaint);
        canvas.drawCircle(to, y, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            // On a tie, as when both thumbs sit together, the min thumb is taken, and it can then
            // only move down.
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb follows the finger
                pressedThumb = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax)) ? 1 : 2;
                // This stops a scrolling parent from taking over the drag once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied before the thumb is let go.
                moveThumb(x);
                pressedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (pressedThumb == 1) {
            // Each thumb stops at the other's value, so the thumbs can meet but never cross.
            selectedMin = Math.min(value, selectedMax);
        } else if (pressedThumb == 2) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            return;
        }
        notifyRange();
        invalidate();
    }
}
