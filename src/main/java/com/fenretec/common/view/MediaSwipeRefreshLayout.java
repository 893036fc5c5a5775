/*
 * Pull-to-refresh container that adds an inflated indicator view next to one content child. The
 * content fills the padded area, and the indicator waits one trigger distance above the top. A
 * downward drag past the touch slop is intercepted and counted at half speed. It slides the
 * indicator down and fades an optional top layout and custom view. Releasing beyond the trigger
 * distance calls setRefreshing(true, true), which slides the indicator, spins its image and
 * notifies the listener. A later setRefreshing(false) swaps in a check GIF with a vibration and
 * then resets, while isAnimatingRefresh and the shared offset fields link these steps.
 */
package com.fenretec.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.mediacommerce.mcplayer.McParentVideoPlayer;
import com.fenretec.common.util.Logger2;

import java.util.Locale;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * Only the first child that is not the indicator is measured and laid out as content; onMeasure
 * and onLayout do nothing with any further children.
 */
public class MediaSwipeRefreshLayout extends ViewGroup {

    private final String logTag = MediaSwipeRefreshLayout.class.getSimpleName();
    private LayoutInflater inflater;

    /**
     * The refresh view
     */
    private View refreshView;
    private ImageView refreshImage;
    private ImageView checkImage;

    /**
     * Trigger distance in pixels, used three ways: as the release threshold, as the indicator's
     * laid-out height, and as how far the indicator hides above the top at rest.
     */
    private int refreshTriggerDistance = ScreenUtils.getDipToPixel(140f);                   //레이아웃 길이
    /**
     * Negative 40dp; scrollToRefreshAnimation moves the indicator up by this amount from wherever
     * the drag left it.
     */
    private int topLayoutOffsetLimit = -ScreenUtils.getDipToPixel(40f);   //애니메이션 offset

    private int touchSlop;
    private float initialDownY;
    private boolean isBeingDragged;
    private int activePointerId = -1;

    private ViewGroup topLayout;
    private View customView;

    boolean refreshing = false;
    /**
     * True only while the endlessly repeating spin runs; setRefreshing(false) uses it to choose
     * between cancelling the spin and waiting for it.
     */
    boolean rotating = false;
    /**
     * Set when a refresh starts and cleared only by the delayed reset after the check GIF, or when
     * the slide ends with refreshing already off; while set, drags do not start.
     */
    boolean isAnimatingRefresh = false;

    private View targetView;
    
    
    private float dragStartY;
    /**
     * Rest top of the indicator; reset2 sets it to -refreshTriggerDistance.
     */
    private int initialOffsetTop;               //최초 refreshView offset
    /**
     * Endpoints that the animations read on every frame; they are written just before an animation
     * starts, so starting another animation overwrites them.
     */
    protected int startOffset;
    protected int targetOffset;
    /**
     * Cached indicator top, updated after each offset; onLayout places the indicator here, so a
     * relayout keeps the dragged position.
     */
    private int currentOffsetTop;
    private int baseTopLayoutOffset;
    /**
     * Top edge that onLayout gives the top layout, clamped there at zero.
     */
    private int currentTopLayoutOffset;
    private boolean isTouchBlocked;
    /**
     * Whether the listener fires when the slide to the refreshing position ends; it is false for
     * programmatic refreshes.
     */
    boolean mNotify;
    
    /*
    * mOnRefreshListener
    * */
    OnRefreshListener mListener;

    private DecelerateInterpolator decelerateInterpolator;
    private static final int[] ENABLED_ATTRS = new int[] { android.R.attr.enabled };

    public MediaSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public interface OnRefreshListener{
        void onRefresh();
    }

    public MediaSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        decelerateInterpolator = new DecelerateInterpolator(2f);

        // Inflated without a parent, so it takes no layout params from this view; it is added as a
        // child straight away.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshView = inflater.inflate(LayoutRes.layout_media_swipe, null);
        refreshImage = refreshView.findViewById(IdRes.ivPanRefreshImg);
        checkImage = refreshView.findViewById(IdRes.ivPanRefreshChk);

        addView(refreshView);
        setChildrenDrawingOrderEnabled(true);
        // Hides the indicator and shifts it to its rest offset before the first layout.
        reset2();

        // Reads android:enabled with a default of true; a disabled layout never intercepts, so
        // pulling is off.
        TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void ensureTargetView() {
        if (targetView != null) {
            return;
        }

        // Caches the first non-indicator child; the early return above means it is never picked
        // again once found.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.equals(refreshView)) {
                targetView = child;
                break;
            }
        }
    }

    /**
     * Moves the refresh view along with the drag and fades the top layout.
     */
    private void moveSpinner(float overScroll) {
        // Reached only from onTouchEvent with overScroll in (0, refreshTriggerDistance], so
        // extraOS is never positive and the tension terms below come out as zero. The target top
        // is then just initialOffsetTop + overScroll. Example with R = 400: an overScroll of 100
        // gives targetY -300, alpha 0.75 and a rotation of -270 degrees.
        if (refreshView.getVisibility() != View.VISIBLE) {
            refreshView.setVisibility(View.VISIBLE);
        }

        float dragPercent = Math.min(1f, Math.abs(overScroll / refreshTriggerDistance));
        float extraOS = Math.abs(overScroll) - refreshTriggerDistance;
        float slingshotDist = refreshTriggerDistance;
        float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
        float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;             //tension
        float extraMove = slingshotDist * tensionPercent * 2;

        int targetY = initialOffsetTop + (int) (slingshotDist * dragPercent + extraMove);
        // Offsetting is relative, so the absolute target is turned into a delta from the cached
        // top.
        int moveSpace = targetY-currentOffsetTop;
        setTargetOffsetTopAndBottom(moveSpace);
        // Fades from 1 at rest down to 0 when the indicator reaches the top. Rounding to two
        // decimals with Locale.US keeps '.' as the separator, which parseFloat needs.
        float alpha = Float.parseFloat(String.format(Locale.US, "%.2f",-currentOffsetTop/(float)refreshTriggerDistance));

        refreshImage.setRotation(-alpha*360);

        if(topLayout != null){
            // Same as currentOffsetTop > -R/2: the top layout follows, at half the indicator's
            // movement, only once the indicator is more than halfway down. With R = 400, a top of
            // -300 leaves it in place and -150 moves it.
            if(currentOffsetTop+refreshTriggerDistance > refreshTriggerDistance/2){
                ViewCompat.offsetTopAndBottom(topLayout, moveSpace/2);
                currentTopLayoutOffset = topLayout.getTop();
            }else {
                currentTopLayoutOffset = baseTopLayoutOffset;
            }
            topLayout.setAlpha(alpha);
        }
        if(customView != null){
            customView.setAlpha(alpha);
        }

    }

    private void hideSpinner(){
        // Used when the drag leaves the (0, R] band: the indicator stays where it is, the faded
        // views go fully transparent, and the top layout's next layout starts R/4 down.
        currentTopLayoutOffset = refreshTriggerDistance/4;
        if(topLayout != null){
            topLayout.setAlpha(0);
        }
        if(customView != null){
            customView.setAlpha(0);
        }
    }


    private void finishDrag(float overScrollTop) {
        // Only a value strictly above the trigger distance starts a notifying refresh. Anything
        // else, including a cancel with 0, slides back to the rest offset and resets when that
        // slide ends.
        if (overScrollTop > refreshTriggerDistance) {
            Logger2.d(logTag, "finishDragging setRefreshing");
            setRefreshing(true, true);
        } else {
            Logger2.d(logTag, "cancel refresh");
            // cancel refresh
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    refreshing = false;
                    reset2();
                }

                @Override public void onAnimationRepeat(Animation animation) {}
            };
            // The shared moveToOffsetAnimation keeps this listener afterwards, because
            // animateToOffset only replaces the listener when a new one is passed.
            animateToOffset(currentOffsetTop, initialOffsetTop, listener);
            if(topLayout != null){
                currentTopLayoutOffset = baseTopLayoutOffset;
                topLayout.setAlpha(1);
                Logger2.d(logTag, "finishDragging mCurrentTopLayoutOffset " + currentTopLayoutOffset);
            }

            if(customView != null){
                customView.setAlpha(1);
            }

        }

    }

    private void animateToOffset(int from, int offset, Animation.AnimationListener listener) {
        // Stores the endpoints for moveToOffsetAnimation, then restarts it on the indicator for
        // 400 ms with deceleration. clearAnimation first stops any slide already running, so only
        // one animation drives the offsets.
        startOffset = from;
        targetOffset = offset;
        moveToOffsetAnimation.reset();
        moveToOffsetAnimation.setDuration(400);
        moveToOffsetAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            moveToOffsetAnimation.setAnimationListener(listener);
        }
        refreshView.clearAnimation();
        refreshView.startAnimation(moveToOffsetAnimation);
    }


    private void animateToRefreshingPosition(int from, Animation.AnimationListener listener) {
        // Slides from the current top by topLayoutOffsetLimit, that is 40dp upward; targetOffset
        // is not used.
        startOffset = from;
        scrollToRefreshAnimation.reset();
        scrollToRefreshAnimation.setDuration(400);
        scrollToRefreshAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            scrollToRefreshAnimation.setAnimationListener(listener);
        }
        refreshView.clearAnimation();
        refreshView.startAnimation(scrollToRefreshAnimation);
    }

    private final Animation moveToOffsetAnimation = new Animation() {
        public void applyTransformation(float interpolatedTime, Transformation t) {
            moveToOffset(interpolatedTime, targetOffset);
        }
    };

    void moveToOffset(float interpolatedTime, int targetOffset) {
        // Blends startOffset and targetOffset linearly by the interpolated time, then turns the
        // result into a delta from the live top. Example: start -100, target -400 and time 0.5
        // give -250.
        int offset = startOffset + (int) ((targetOffset - startOffset) * interpolatedTime);
        setTargetOffsetTopAndBottom(offset - refreshView.getTop());
    }
    private final Animation scrollToRefreshAnimation = new Animation() {
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int offset = startOffset + (int) (topLayoutOffsetLimit * interpolatedTime);
            int moveSpace = offset - refreshView.getTop();
            setTargetOffsetTopAndBottom(moveSpace);
        }
    };

    void setTargetOffsetTopAndBottom(int offset) {
        // This is the only place the indicator is offset. It raises the indicator above the
        // content and refreshes currentOffsetTop, so the cache follows each move.
        refreshView.bringToFront();
        ViewCompat.offsetTopAndBottom(refreshView, offset);
        currentOffsetTop = refreshView.getTop();
    }
    /*
    *  refresh layout 초기화
    * */
    void reset2(){

        // Back to idle: not refreshing, indicator hidden with the spinner image shown, faded views
        // opaque and the top layout offset set to zero.
        refreshing = false;
        Logger2.d(logTag, "reset()");
        refreshView.clearAnimation();
        refreshView.setVisibility(View.GONE);

        refreshImage.clearAnimation();
        refreshImage.setVisibility(View.VISIBLE);
        checkImage.setVisibility(View.GONE);

        // Sets initialOffsetTop to -R and applies the same value as a relative shift; from the
        // constructor's zero top, this parks the indicator fully above the view.
        setTargetOffsetTopAndBottom(initialOffsetTop = -refreshTriggerDistance);
        currentOffsetTop = refreshView.getTop();

        if(topLayout != null){
            topLayout.setAlpha(1);
            currentTopLayoutOffset = baseTopLayoutOffset = 0;
        }

        if(customView != null){
            customView.setAlpha(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops indicator animations and clears refreshing when the view leaves its window.
        reset2();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getActionMasked();
        if(isTouchBlocked && action == MotionEvent.ACTION_DOWN){
            isTouchBlocked = false;
        }

        // Nothing is intercepted while refreshing, so the content keeps receiving its own touches.
        if (!isEnabled() || isTouchBlocked || refreshing) {
            // 새로고침중이거나 터치가 차단된 경우 터치 차단
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Can only be reached when refreshing is off, that is while the check plays or a
                // slide finishes; returning true takes the gesture away from the content until the
                // reset.
                if(isAnimatingRefresh){
                    return true;
                }
                // A video player in landscape keeps the gesture.
                if(isPlayerLandscape()){
                    return false;
                }
                // Moves the indicator back to its rest top as an absolute position before a new
                // gesture.
                setTargetOffsetTopAndBottom(initialOffsetTop - refreshView.getTop());

                // Tracks the first finger; moves are read by this id, so another finger does not
                // drive the drag.
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;

                final int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                initialDownY = ev.getY(index);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if(isAnimatingRefresh){
                    return true;
                }
                if(isPlayerLandscape()){
                    return false;
                }

                if (activePointerId == -1) {
                    Logger2.e(logTag,"Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                final float y = ev.getY(pointerIndex);
                startDragIfNeeded(y);

                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                break;
        }
        // Becomes true on the first move that passes the slop downward; the following events then
        // go to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        if (targetView == null) {
            ensureTargetView();
        }

        if (targetView == null) {
            return;
        }

        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop()  - getPaddingBottom();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int maxHeight = childHeight + top;
        targetView.layout(left, top, left + childWidth, maxHeight);

        if(topLayout != null){
            // Negative offsets are clamped, so the top layout never starts above this view's top.
            if(currentTopLayoutOffset < 0){
                currentTopLayoutOffset = 0;
            }
            topLayout.layout(left, currentTopLayoutOffset, left + childWidth, maxHeight);
        }

        // The indicator sits at its cached top, at full measured width and exactly R tall; at rest
        // it spans -R to 0, just above the visible area.
        int l2 = 0;
        int t2 = currentOffsetTop;
        int width2 = refreshView.getMeasuredWidth();
        int height2 = refreshTriggerDistance;
        refreshView.layout(l2, t2, l2+width2, t2+height2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetView == null) {
            ensureTargetView();
        }

        if (targetView == null) {
            return;
        }
        targetView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        // Measured to this view's full size, although onLayout then gives it a height of R.
        refreshView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if(isAnimatingRefresh){
                    return true;
                }
                if(isPlayerLandscape()){
                    return false;
                }

                // Records the pointer only; initialDownY is set by onInterceptTouchEvent, which
                // runs first on a down.
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if(isAnimatingRefresh){
                    return true;
                }
                if(isPlayerLandscape()){
                    return false;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);

                if (pointerIndex < 0) {
                    Log.e(logTag,"Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = ev.getY(pointerIndex);
                startDragIfNeeded(y);

                if (isBeingDragged) {
                    // Finger travel counts at half: 200 px past dragStartY gives an overscroll of
                    // 100.
                    float overScrollTop = (y - dragStartY) * 0.5f;

                    // Only values in (0, R] move the indicator. Moving back above the start point
                    // or beyond R hides the faded views and reports the event as unhandled.
                    if (overScrollTop > 0 && overScrollTop <= refreshTriggerDistance) {
                        moveSpinner(overScrollTop);
                    } else {
                        hideSpinner();
                        return  false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);

                if (pointerIndex < 0) {
                    Logger2.e(logTag,"Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }

                if (isBeingDragged) {
                    final float y = ev.getY(pointerIndex);

                    // A release past R, meaning finger travel of more than 2R beyond dragStartY,
                    // refreshes. Example: with R = 400, 900 px of travel gives 450 and starts a
                    // refresh.
                    float overScrollTop = (y - dragStartY) * 0.5f;

                    isBeingDragged = false;
                    finishDrag(overScrollTop);
                }
                activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A cancelled gesture counts as too short, so the indicator slides back.
                    finishDrag(0);
                }
                activePointerId = -1;
                return false;
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private void startDragIfNeeded(float y) {
        if(isAnimatingRefresh){
            return;
        }
        if(isPlayerLandscape()){
            return;
        }

        float diff = y - initialDownY;

        // Only downward motion beyond the slop starts a drag, and dragStartY is set at the slop
        // point so the overscroll starts at zero. Example: a down at 500, a slop of 24 and y 530
        // give dragStartY 524 and an overscroll of 3.
        if (diff > touchSlop && !isBeingDragged) {
            dragStartY = initialDownY + touchSlop;
            isBeingDragged = true;
        }
    }

    public boolean isPlayerLandscape(){
        // True only when a player is attached and in VIDEO_LANDSCAPE; each drag entry point checks
        // this, which turns pulling off in that state.
        return player != null && player.getScreenMode() == McParentVideoPlayer.ScreenMode.VIDEO_LANDSCAPE;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // On ACTION_POINTER_UP, the action index identifies which finger left.
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }


    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private McParentVideoPlayer player;
    public void setPlayer(McParentVideoPlayer player) {
        // Optional; with no player, the landscape check never blocks pulling.
        this.player = player;
    }

    public void setRefreshing(boolean refreshing){
        // Programmatic entry. Turning on when off shifts the indicator by initialOffsetTop as a
        // relative amount and marks refreshing, with no slide, spin, or listener call. Every other
        // case goes to the two-argument form without notification, where a repeated true does
        // nothing.
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            setTargetOffsetTopAndBottom(initialOffsetTop);
            mNotify = false;
        } else {
            setRefreshing(refreshing, false /* notify */);
        }
    }

    public void setRefreshing(boolean refreshing, final boolean notify) {

        Logger2.d(logTag, "setRefreshing " + this.refreshing + " , " + refreshing + " , " + notify);
        // Acts only when the state changes; mNotify is kept for the end of the slide.
        if (this.refreshing != refreshing) {
            mNotify = notify;
            ensureTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                refreshImage.setVisibility(VISIBLE);
                checkImage.setVisibility(GONE);
                animateToRefreshingPosition(currentOffsetTop, refreshAnimationListener);
                // Stays set through the spin and the check until a reset clears it.
                isAnimatingRefresh = true;
            } else {
                // Cancelling the endless spin ends it, and its end listener then shows the check
                // because refreshing is now off. A one-shot spin that has already ended shows the
                // check here, and one that is still running shows it from its own listener.
                if(rotating && refreshImage.getAnimation() != null){
                    refreshImage.getAnimation().cancel();
                } else if(refreshImage.getAnimation() != null && refreshImage.getAnimation().hasEnded()){
                    Logger2.d(logTag, "2. rotationAnimation end call");
                    showCheckAnimation();
                }

            }
        }
    }

    private Animation.AnimationListener refreshAnimationListener = new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {}
        @Override
        public void onAnimationEnd(Animation animation) {
            // When the slide ends while still refreshing, one non-repeating spin starts, and its
            // end decides between spinning forever and showing the check. If refreshing was turned
            // off during the slide, the view resets instead.
            if (refreshing) {
                animateRotation(false);
                Logger2.d(logTag, "mNotify " + mNotify + " , " + mListener);
                if (mNotify) {
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }

                // Caches the final top so later offsets start from here.
                currentOffsetTop = refreshView.getTop();
            }else{
                reset2();
                isAnimatingRefresh = false;
            }
        }

        @Override public void onAnimationRepeat(Animation animation) {}
    };

    private void animateRotation(boolean isRotating){
        // Each call builds a new 600 ms linear turn about the image centre. Only isRotating true
        // makes it repeat forever, and rotating records that for setRefreshing(false).
        RotateAnimation rotationAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotationAnimation.setDuration(600);
        rotationAnimation.setInterpolator(new LinearInterpolator());

        rotating = isRotating;

        if(isRotating){
            rotationAnimation.setRepeatCount(Animation.INFINITE);
            rotationAnimation.setRepeatMode(Animation.RESTART);
        }

        rotationAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // While refreshing, the one-shot turn chains into the endless one; once refreshing
                // is off, an ended spin shows the check.
                if(refreshing){
                    animateRotation(true);
                }else {
                    Logger2.d(logTag, "rotationAnimation end call");
                    showCheckAnimation();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        refreshImage.startAnimation(rotationAnimation);
    }

    private void showCheckAnimation(){
        refreshImage.clearAnimation();
        refreshImage.setVisibility(GONE);
        checkImage.setVisibility(VISIBLE);
        // VibrationEffect exists from API 26, so older devices use the millisecond overload.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            ((Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        }else {
            ((Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }

        // Loads the check motion as a GIF into the check image, showing the same drawable as a
        // placeholder while it loads.
        Glide.with(getContext())
                .asGif()
                .placeholder(DrawableRes.pan_check_motion)
                .load(DrawableRes.pan_check_motion)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // One second after the GIF is ready, the layout resets and clears
                        // isAnimatingRefresh, which allows new pulls.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.d(logTag, "check animation ");
                                reset2();
                                isAnimatingRefresh = false;
                            }
                        }, 1000 );

                        // Returning false lets Glide put the drawable into the target as usual.
                        return false;
                    }
                })
                .into(checkImage);
    }

    public void setView(ViewGroup topLayout, View customView){
        // Both are optional; each fades with the pull, and topLayout also follows at half speed
        // and is positioned by onLayout.
        this.topLayout = topLayout;
        this.customView = customView;
    }
}
