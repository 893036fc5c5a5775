/*
 * Shows one image through a Matrix, fitted and centred in the view, and lets the user pinch
 * between minZoom and maxZoom times that fit and drag the zoomed image while its edges are kept
 * from leaving the view. onMeasure rebuilds the fit from the recorded image size, resets zoom to 1
 * and sets the pan limits. The scale listener changes currentZoom, the matrix and the limits, and
 * the touch listener reads the matrix translation to clamp each drag. A touch that moves under 3
 * pixels on both axes ends in performClick.
 */
package com.fenretec.common.goodsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.fenretec.common.util.Logger2;

public class ZoomableImageView extends AppCompatImageView {

    private final String logTag = ZoomableImageView.class.getSimpleName();

    /**
     * Single matrix that every step posts onto; it is handed back to the view with setImageMatrix
     * after each change.
     */
    Matrix imageMatrix = new Matrix();

    float viewWidth;
    float viewHeight;

    private static final int CLICK_THRESHOLD_SIZE = 3;

    int touchMode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    PointF lastTouch = new PointF();
    PointF downPoint = new PointF();

    /**
     * Zoom is relative to the fitted scale from onMeasure, so 1 means fitted, not bitmap pixels.
     */
    float minZoom = 1f;
    float maxZoom = 4f;
    float currentZoom = 1f;

    ScaleGestureDetector scaleDetector;

    /**
     * Scratch array reused to read the matrix's nine values without allocating.
     */
    float[] matrixValues;

    /**
     * How far the translation may go below zero: scaled content size minus view size. For a
     * 1000x1000 view, content 500 wide and zoom 3, it is 1500 - 1000 = 500, so x stays in [-500,
     * 0].
     */
    float maxTranslateX;
    float maxTranslateY;

    float contentWidth;
    float contentHeight;

    /**
     * Margins on each side left by the fit, that is half of the unused width or height.
     */
    float offsetX;
    float offsetY;

    float imageWidth;
    float imageHeight;

    Context context;

    @SuppressLint("ClickableViewAccessibility")
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setClickable(true);
        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Only a starting value; the setScale in onMeasure replaces the whole matrix.
        imageMatrix.setTranslate(1, 1);
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // MATRIX makes the view draw with imageMatrix instead of its own fitting.
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees each event first, so a pinch updates currentZoom and the
                // matrix before the translation is read below.
                scaleDetector.onTouchEvent(event);

                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        downPoint.set(lastTouch);
                        touchMode = DRAG;
                        break;

                    // A second finger switches to zoom; getX and getY still give the first
                    // pointer, so later moves keep panning by that finger.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        downPoint.set(lastTouch);
                        touchMode = ZOOM;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A single finger pans only when zoomed past minZoom; during a pinch the
                        // first pointer's motion pans too.
                        if (touchMode == ZOOM || (touchMode == DRAG && currentZoom > minZoom)) {
                            float deltaX = curr.x - lastTouch.x;
                            float deltaY = curr.y - lastTouch.y;

                            // The rounded scaled content size picks the case: narrower than the
                            // view locks x and clamps y, shorter locks y and clamps x, otherwise
                            // both are clamped.
                            float scaleWidth = Math.round(contentWidth * currentZoom);
                            float scaleHeight = Math.round(contentHeight * currentZoom);

                            // Clamp the drag so the image edges stay within the view bounds
                            if (scaleWidth < viewWidth) {
                                deltaX = 0;
                                // Example: y = -100 and deltaY = 150 would give 50, so deltaY
                                // becomes 100 and the top edge stops at 0.
                                if (y + deltaY > 0) deltaY = -y;
                                else if (y + deltaY < -maxTranslateY) deltaY = -(y + maxTranslateY);

                            } else if (scaleHeight < viewHeight) {
                                deltaY = 0;
                                if (x + deltaX > 0) deltaX = -x;
                                else if (x + deltaX < -maxTranslateX) deltaX = -(x + maxTranslateX);

                            } else {
                                if (x + deltaX > 0) deltaX = -x;
                                else if (x + deltaX < -maxTranslateX) deltaX = -(x + maxTranslateX);

                                if (y + deltaY > 0) deltaY = -y;
                                else if (y + deltaY < -maxTranslateY) deltaY = -(y + maxTranslateY);
                            }

                            imageMatrix.postTranslate(deltaX, deltaY);
                            // Updated only after a pan, so an unzoomed one-finger move leaves
                            // lastTouch at the down point.
                            lastTouch.set(curr.x, curr.y);
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger of a pinch stops all panning until the next
                        // first-finger down.
                        touchMode = NONE;
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        // Tap test: both axes must move less than CLICK_THRESHOLD_SIZE pixels
                        // between down and up.
                        int xDiff = (int) Math.abs(curr.x - downPoint.x);
                        int yDiff = (int) Math.abs(curr.y - downPoint.y);
                        if (xDiff < CLICK_THRESHOLD_SIZE && yDiff < CLICK_THRESHOLD_SIZE) {
                            v.performClick();
                        }
                        break;
                }

                setImageMatrix(imageMatrix);
                invalidate();

                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come straight from the specs, not from the measured result.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Fit scale: a 1000x1000 view and a 500x250 bitmap give min(2, 4) = 2, offsetX 0 and
        // offsetY (1000 - 500) / 2 = 250.
        float scaleX = viewWidth / imageWidth;
        float scaleY = viewHeight / imageHeight;
        float scale = Math.min(scaleX, scaleY);
        imageMatrix.setScale(scale, scale);

        setImageMatrix(imageMatrix);
        // Every measure pass drops the current zoom and pan.
        currentZoom = 1f;

        offsetX = (viewWidth - scale * imageWidth);
        offsetY = (viewHeight - scale * imageHeight);

        offsetY /= 2;
        offsetX /= 2;

        imageMatrix.postTranslate(offsetX, offsetY);

        // Fitted image size on screen, 1000x500 in the example above.
        contentWidth = viewWidth - offsetX * 2;
        contentHeight = viewHeight - offsetY * 2;

        // At zoom 1 this is content minus view, zero or negative, for example 500 - 1000 = -500
        // for the height above.
        maxTranslateX = viewWidth * currentZoom - viewWidth - (offsetX * 2 * currentZoom);
        maxTranslateY = viewHeight * currentZoom - viewHeight - (offsetY * 2 * currentZoom);

        setImageMatrix(imageMatrix);
    }

    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Recorded for onMeasure's fit; a null bitmap throws here at getWidth.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    public void setImageLoad(String url) {
        // Returning false from both callbacks lets Glide still set the drawable into this view. If
        // the resource is not a BitmapDrawable, the cast fails and is logged, and the drawable's
        // intrinsic size is recorded instead.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // Records the size through setImageBitmap, which also puts the bitmap on the
                    // view before Glide sets the drawable.
                    setImageBitmap(((BitmapDrawable) resource).getBitmap());
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                    imageWidth = resource.getIntrinsicWidth();
                    imageHeight = resource.getIntrinsicHeight();
                }
                return false;
            }
        }).into(this);
    }

    /**
     * Takes effect at the next scale step, where a zoom already above the new value is clamped
     * down.
     */
    public void setMaxZoom(float max){
        maxZoom = max;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Entering ZOOM lets moves pan even at minZoom.
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // The factor is clamped so the matrix ends exactly at the bound: at zoom 3.5 with
            // maxZoom 4, factor 1.2 would give 4.2, so zoom becomes 4 and factor 4 / 3.5, about
            // 1.14.
            float origScale = currentZoom;
            currentZoom *= factor;
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                factor = maxZoom / origScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                factor = minZoom / origScale;
            }

            // Pan limits follow the new zoom before any clamping uses them.
            float width = viewWidth * currentZoom;
            maxTranslateX = width - viewWidth - (offsetX * 2 * currentZoom);

            float height = viewHeight * currentZoom;
            maxTranslateY = height - viewHeight - (offsetY * 2 * currentZoom);

            float a = contentWidth * currentZoom;
            float b = contentHeight * currentZoom;

            // While the scaled content still fits across or down the view, scaling is about the
            // view centre to keep it centred on that axis.
            if (a <= viewWidth || b <= viewHeight) {
                imageMatrix.postScale(factor, factor, viewWidth / 2, viewHeight / 2);

                // Only shrinking can move the overflowing axis past its limits, so only then is it
                // pulled back within [-maxTranslate, 0].
                if (factor < 1) {
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];

                    if (factor < 1) {
                        if (Math.round(contentWidth * currentZoom) < viewWidth) {
                            if (y < -maxTranslateY)
                                imageMatrix.postTranslate(0, -(y + maxTranslateY));
                            else if (y > 0)
                                imageMatrix.postTranslate(0, -y);
                        } else {
                            if (x < -maxTranslateX)
                                imageMatrix.postTranslate(-(x + maxTranslateX), 0);
                            else if (x > 0)
                                imageMatrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                // Once the content overflows both ways, scaling follows the pinch focus.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                // Scaling up about a point moves edges away from it, so edges are re-clamped only
                // when the factor shrinks the image.
                if (factor < 1) {
                    if (x < -maxTranslateX) {
                        imageMatrix.postTranslate(-(x + maxTranslateX), 0);
                    } else if (x > 0)
                        imageMatrix.postTranslate(-x, 0);

                    if (y < -maxTranslateY)
                        imageMatrix.postTranslate(0, -(y + maxTranslateY));
                    else if (y > 0)
                        imageMatrix.postTranslate(0, -y);
                }
            }
            // Returning true makes the detector measure the next factor from this event.
            return true;
        }
    }
}
