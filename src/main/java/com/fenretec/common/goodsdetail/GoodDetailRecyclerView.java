/*
 * RecyclerView that, once setWebView has been called, turns vertical drags into scroll positions
 * for a WebView instead of scrolling its own items. Both touch methods record the last raw touch
 * point on ACTION_DOWN. On a move that is mostly vertical and longer than touchSlop pixels, they
 * compute the WebView's new scrollY and pass it to the hosting GoodDetailActivity through
 * setWebViewScrollTo. Normal RecyclerView handling runs only when pagingEnabled is true.
 */
package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

public class GoodDetailRecyclerView extends RecyclerView {
    /**
     * Defaults to false, so events that are not handled are neither intercepted nor consumed by
     * the RecyclerView itself.
     */
    private boolean pagingEnabled = false;
    private WebView webView = null;
    /**
     * Must be a GoodDetailActivity, because the move handling casts it to call setWebViewScrollTo.
     */
    private Context context = null;
    int lastTouchX;
    int lastTouchY;
    /**
     * Raw pixels, not scaled by screen density.
     */
    int touchSlop = 5;

    public void setWebView(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    public void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public GoodDetailRecyclerView(final Context context) {
        super(context);
    }

    public GoodDetailRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning true on a qualifying move takes the gesture from the child views, so later moves
     * arrive in onTouchEvent, which repeats the same computation.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (webView != null)
        {
            int actionType = event.getAction();

            switch (actionType) {

                case MotionEvent.ACTION_DOWN:
                    lastTouchX = (int)event.getRawX();
                    lastTouchY = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int xDeltaI = Math.abs((int)event.getRawX() - lastTouchX);
                    int yDeltaI = Math.abs((int)event.getRawY() - lastTouchY);
                    int scrollY = webView.getScrollY();
                    // Dragging up gives a positive yScroll: last y 500 and current y 480 give 20,
                    // so a WebView at scrollY 100 is asked to go to 120.
                    int yScroll = lastTouchY - (int)event.getRawY();
                    if (yDeltaI > xDeltaI == true && yDeltaI > touchSlop == true && scrollY >= 0) // y축 이동거리가 x축 이동거리보다 크고, 움직임이 일정거리 이상일때
                    {
                        scrollY += yScroll;
                        // A drag down past the top is clamped: scrollY 10 with a 30 pixel downward
                        // drag gives -20, which is sent as 0.
                        if (scrollY < 0) scrollY = 0;
                        ((GoodDetailActivity)context).setWebViewScrollTo(0, scrollY);
                        // Moving the reference point after each forwarded step makes the next
                        // move's delta step by step, rather than measured from ACTION_DOWN.
                        lastTouchX = (int)event.getRawX();
                        lastTouchY = (int)event.getRawY();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (webView != null)
        {
            int actionType = event.getAction();

            switch (actionType) {

                case MotionEvent.ACTION_DOWN:
                    lastTouchX = (int)event.getRawX();
                    lastTouchY = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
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
                    break;
                default:
                    break;
            }
        }

        // Without paging, returning false for ACTION_DOWN also means this view does not receive
        // the rest of that gesture.
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
