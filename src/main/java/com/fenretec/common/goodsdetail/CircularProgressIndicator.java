/*
 * Draws progress as a ring-shaped arc that starts at 12 o'clock and runs clockwise, with a filled
 * dot at the arc's end. The setters change the two paints or the gradient choice and invalidate.
 * setProgress turns a current/max pair into a sweep angle, either directly or through a
 * ValueAnimator. onDraw reads sweepAngle on every frame to draw the arc, build the optional
 * gradient and place the dot.
 */
package com.fenretec.common.goodsdetail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress as an arc from the top, clockwise, with a dot at its end.
 */
public class CircularProgressIndicator extends View {

    /** setProgressStrokeCap: 0 butt, 1 round. */
    public static final int CAP_ROUND = 1;
    /** setGradient: 0 none, 1 sweep from the progress colour to the end colour. */
    public static final int SWEEP_GRADIENT = 1;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean animationEnabled;
    private int gradientType;
    private int gradientEndColor;
    /**
     * Degrees of arc drawn in onDraw, 0 to 360 for non-negative progress; written only by
     * setProgress or its animator.
     */
    private float sweepAngle;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        progressPaint.setStyle(Paint.Style.STROKE);
        // 4 dp. onDraw also uses this width as the inset of the ring and as the dot's radius, so
        // changing it changes all three.
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.BLUE);
        dotPaint.setColor(Color.BLUE);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidate();
    }

    public void setGradient(int type, int endColor) {
        gradientType = type;
        gradientEndColor = endColor;
        invalidate();
    }

    public void setProgressStrokeCap(int cap) {
        progressPaint.setStrokeCap(cap == CAP_ROUND ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void setProgress(double current, double max) {
        // current is clamped to max, so the angle never passes a full turn, and a max of zero or
        // less gives 0 instead of dividing by it. Example: current 30, max 120 gives 360 * 30 /
        // 120 = 90 degrees, a quarter ring.
        float target = max <= 0 ? 0 : (float) (360 * Math.min(current, max) / max);
        if (animationEnabled) {
            // Animates from the angle shown now, so a new progress continues from where the ring
            // stands instead of restarting at 0.
            ValueAnimator animator = ValueAnimator.ofFloat(sweepAngle, target);
            animator.addUpdateListener(a -> {
                sweepAngle = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            sweepAngle = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth();
        // Inset by the stroke width so both the stroke and a dot of that radius fit inside the
        // view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (gradientType == SWEEP_GRADIENT) {
            Shader shader = new SweepGradient(bounds.centerX(), bounds.centerY(),
                    progressPaint.getColor(), gradientEndColor);
            Matrix rotation = new Matrix();
            // A SweepGradient starts at 3 o'clock; rotating it -90 degrees about the centre makes
            // its start colour sit at the top, where the arc begins.
            rotation.setRotate(-90, bounds.centerX(), bounds.centerY());
            shader.setLocalMatrix(rotation);
            progressPaint.setShader(shader);
        } else {
            progressPaint.setShader(null);
        }
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);
        // Canvas angles count from 3 o'clock with y growing downward, so -90 is the top. Example:
        // a sweep of 90 gives 0 radians and the dot lands at the right middle of the ring.
        double end = Math.toRadians(sweepAngle - 90);
        float x = (float) (bounds.centerX() + bounds.width() / 2 * Math.cos(end));
        float y = (float) (bounds.centerY() + bounds.height() / 2 * Math.sin(end));
        canvas.drawCircle(x, y, inset, dotPaint);
    }
}
