package com.fenretec.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An inline bitmap drawn at a fixed size (width x height pixels) and centred on the text line,
 * such as the dot before a benefit tag.
 */
public class BitmapImageSpan extends ImageSpan {

    private final int width;
    private final int height;

    public BitmapImageSpan(Context context, Bitmap bitmap, int width, int height) {
        super(context, bitmap);
        this.width = width;
        this.height = height;
        getDrawable().setBounds(0, 0, width, height);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line keeps the text's own height.
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            fm.ascent = textMetrics.ascent;
            fm.descent = textMetrics.descent;
            fm.top = textMetrics.top;
            fm.bottom = textMetrics.bottom;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Middle of the text between ascent and descent, measured from the baseline y.
        int centerY = y + (fm.descent + fm.ascent) / 2;
        canvas.save();
        canvas.translate(x, centerY - height / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
