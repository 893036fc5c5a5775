/*
 * Draws a single horizontal bar, indicatorHeight pixels tall, along the top edge of the view
 * between the left and right positions. setXWidth places the bar absolutely, and moveX shifts it
 * relative to where it is now. Every setter invalidates the view so the next onDraw paints the new
 * position or color.
 */
package com.fenretec.common.main.gnb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GnbIndicatorView extends View {

    public GnbIndicatorView(Context context) {
        super(context);
        initialize();
    }

    public GnbIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private Paint paint;
    private float left;
    private float right;
    private int indicatorHeight;

    /**
     * Default color is opaque red. The bar height is 3 dp, scaled to pixels by the display density,
     * e.g. 6 at density 2.0.
     */
    private void initialize(){
        paint = new Paint();
        /**
         * default : 인디게이터의 컬러는 레드
         */
        paint.setColor(0xFFFF383B);
        /**
         * 인디게이터의 높이
         */
        indicatorHeight = Math.round(3*getResources().getDisplayMetrics().density);
    }

    /**
     * Subtracts the distance, so a positive value moves the bar left. For example, left 100 and
     * right 200 after moveX(30) become 70 and 170.
     */
    public void moveX(int distance) {
        left -= distance;
        right -= distance;
        this.invalidate();
    }


    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // Always draws from y = 0, so if the view is shorter than indicatorHeight the bar is
        // clipped.
        canvas.drawRect(left, 0.0F, right, indicatorHeight, paint);
    }


    public void setIndicatorColor(int color) {
        if(paint == null) {
            paint = new Paint();
        }
        paint.setColor(color);
        this.invalidate();
    }

    /**
     * Turns x and width into edges. For example, x 40 and width 120 give left 40 and right 160.
     */
    public void setXWidth(int x, int width) {
        this.left = x;
        this.right = x + width;
        this.invalidate();
    }

    public void setInfinity(boolean infinity) {
    }
}
