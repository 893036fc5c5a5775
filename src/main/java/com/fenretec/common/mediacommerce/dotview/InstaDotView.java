/*
 * Draws a row of round page indicators whose size comes from fixed dp constants. setNoOfPages
 * changes the count and asks for a new layout, and onPageChange moves the highlight. onMeasure and
 * onDraw use the same row-width formula, so the drawn row fits the measured size.
 */
package com.fenretec.common.mediacommerce.dotview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of page dots, centred in the view; the dot of the current page is drawn solid and the others
 * faded.
 */
public class InstaDotView extends View {

    /**
     * Dot diameter and gap between dots, in dp; the constructor converts them to pixels once.
     */
    private static final float DOT_SIZE_DP = 6f;
    private static final float DOT_MARGIN_DP = 6f;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotMargin;

    private int noOfPages;
    private int activePage;

    public InstaDotView(Context context) {
        this(context, null);
    }

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint.setColor(Color.parseColor("#ffffff"));
        inactivePaint.setColor(Color.parseColor("#66ffffff"));
        dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_SIZE_DP, getResources().getDisplayMetrics());
        dotMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_MARGIN_DP, getResources().getDisplayMetrics());
    }

    public void setNoOfPages(int noOfPages) {
        // A negative count becomes 0. An active page past the new end falls back to 0: with 5
        // pages and page 4 active, setNoOfPages(3) makes page 0 active.
        this.noOfPages = Math.max(0, noOfPages);
        if (activePage >= this.noOfPages) {
            activePage = 0;
        }
        // The measured width depends on the count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Positions outside the page count are ignored.
     */
    public void onPageChange(int page) {
        if (page < 0 || page >= noOfPages) {
            return;
        }
        activePage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 each dot is 12px wide and each gap 12px, so 3 pages measure 3*12 + 2*12 =
        // 60px plus padding. The max keeps zero pages at width 0 instead of minus one gap.
        int width = (int) Math.ceil(noOfPages * dotSize + Math.max(0, noOfPages - 1) * dotMargin) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps rowWidth from going negative.
        if (noOfPages == 0) {
            return;
        }
        float rowWidth = noOfPages * dotSize + (noOfPages - 1) * dotMargin;
        float radius = dotSize / 2f;
        // x is the centre of the first dot, one radius in from the left edge of the row. The row
        // is centred in the whole view, without regard to padding.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < noOfPages; i++) {
            canvas.drawCircle(x, y, radius, i == activePage ? activePaint : inactivePaint);
            x += dotSize + dotMargin;
        }
    }
}
