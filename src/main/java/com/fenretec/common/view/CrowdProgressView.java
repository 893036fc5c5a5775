package com.fenretec.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenretec.common.util.Logger2;

import app.res2.ColorRes;

/**
 * Progress bar of a crowd-funding goods: a rounded track filled up to the funding rate. The rate
 * comes as text ("75", "75.5", "120%"); it may pass 100, and the bar is then full.
 */
public class CrowdProgressView extends View {
    private static final String TAG = CrowdProgressView.class.getSimpleName();
    private static final long ANIMATION_DURATION = 600L;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Drawn share of the bar, 0..1.
     */
    private float mFraction;
    private ValueAnimator mAnimator;

    public CrowdProgressView(Context context) {
        this(context, null);
    }

    public CrowdProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#eeeeee"));
        mFillPaint.setColor(ContextCompat.getColor(context, ColorRes.sim));
    }

    /**
     * @param percent funding rate as text; empty or unreadable text shows an empty bar
     * @param animate fill the bar from empty instead of showing the rate at once
     */
    public void setPercent(String percent, boolean animate) {
        float target = parseFraction(percent);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate || target <= 0f) {
            mFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private static float parseFraction(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return 0f;
        }
        String number = percent.replaceAll("[^0-9.]", "");
        if (TextUtils.isEmpty(number)) {
            return 0f;
        }
        try {
            float value = Float.parseFloat(number) / 100f;
            return Math.max(0f, Math.min(1f, value));
        } catch (NumberFormatException e) {
            Logger2.e(TAG, "setPercent() invalid percent = " + percent);
            return 0f;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.end();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;

        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);

        if (mFraction > 0f) {
            float fillRight = left + (right - left) * mFraction;
            // Keeps a tiny rate a round dot instead of a sliver.
            mRect.set(left, top, Math.max(fillRight, left + 2 * radius), bottom);
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        }
    }
}
