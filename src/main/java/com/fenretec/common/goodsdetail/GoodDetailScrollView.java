/*
 * NestedScrollView that never scrolls itself and, once setWebView has been called, turns vertical
 * drags into scroll positions for a WebView. Both touch methods record the last raw touch point on
 * ACTION_DOWN. On a move that is mostly vertical and longer than touchSlop pixels, they pass the
 * WebView's new scrollY to the hosting GoodDetailActivity through setWebViewScrollTo. Every other
 * event returns false, so NestedScrollView's own intercept and scroll logic is never called.
 */
package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.util.Logger2;

public class GoodDetailScrollView extends NestedScrollView {
    private final String logTag = GoodDetailScrollView.class.getSimpleName();
    private WebView webView = null;
    /**
     * Must be a GoodDetailActivity, because the move handling casts it.
     */
    private Context context = null;
    int lastTouchX;
    int lastTouchY;
    int touchSlop = 5;

    public void setWebView(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    public GoodDetailScrollView(final Context context) {
        super(context);
        touchSlop = ScreenUtils.getDipToPixel(5);
        touchSlop = ScreenUtils.getDipToPixel(10);
        // Only this last assignment takes effect, so touchSlop is 5 raw pixels, not scaled by
        // screen density.
        touchSlop = 5;
    }

    public GoodDetailScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ScreenUtils.getDipToPixel(5);
        touchSlop = ScreenUtils.getDipToPixel(10);
        touchSlop = 5;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Logs every event that reaches the intercept check, including each move.
        Logger2.d(logTag, "onInterceptTouchEvent event : " + event);
        int actionType = event.getAction();

        switch (actionType) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int)event.getRawX();
                lastTouchY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Before setWebView is called, moves are never intercepted, though the ACTION_DOWN
                // point is still recorded.
                if (webView != null) {
                    int xDeltaI = Math.abs((int)event.getRawX() - lastTouchX);
                    int yDeltaI = Math.abs((int)event.getRawY() - lastTouchY);
                    int scrollY = webView.getScrollY();
                    // Example: last y 300 and current y 280 give a yScroll of 20, so scrollY 50
                    // becomes 70. A downward drag of 30 from scrollY 10 gives -20, which is
                    // clamped to 0.
                    int yScroll = lastTouchY - (int)event.getRawY();
                    if (yDeltaI > xDeltaI == true && yDeltaI > touchSlop == true && scrollY >= 0) // y축 이동거리가 x축 이동거리보다 크고, 움직임이 일정거리 이상일때
                    {
                        scrollY += yScroll;
                        if (scrollY < 0) scrollY = 0;
                        ((GoodDetailActivity)context).setWebViewScrollTo(0, scrollY);
                        lastTouchX = (int)event.getRawX();
                        lastTouchY = (int)event.getRawY();
                        // Returning true takes the gesture from the child views, so the moves that
                        // follow arrive in onTouchEvent.
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Same computation as the intercept path. Returning false for ACTION_DOWN here means that a
     * gesture no child claimed stops reaching this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionType = event.getAction();

        switch (actionType) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int)event.getRawX();
                lastTouchY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (webView != null) {
                    int xDeltaI = Math.abs((int)event.getRawX() - lastTouchX);
                    int yDeltaI = Math.abs((int)event.getRawY() - lastTouchY);
                    int scrollY = webView.getScrollY();
                    int yScroll = lastTouchY - (int)event.getRawY();
                    if (yDeltaI > xDeltaI == true && yDeltaI > touchSlop == true && scrollY >= 0) // y축 이동거리가 x축 이동거리보다 크고, 움직임이 일정거리 이상일때
                    {
                        scrollY += yScroll;
                        if (scrollY < 0) scrollY = 0;
                        ((GoodDetailActivity)context).setWebViewScrollTo(0, scrollY);
                        lastTouchX = (int)event.getRawX();
                        lastTouchY = (int)event.getRawY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }
}
