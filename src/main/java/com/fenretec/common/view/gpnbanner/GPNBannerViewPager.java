/*
 * A ViewPager for banners that can loop endlessly, advance on a timer, and size its height to its
 * tallest child. setGpViewPagerAdapter has to run first: it builds the adapter from the activity's
 * support fragment manager and installs the internal page listener, and setInfinity,
 * getOffsetAmount and that listener all use this adapter. The internal listener passes events on
 * to an optional GPNPageChangeListener with positions reduced modulo the page count, and it
 * restarts the timer only when scrolling is idle. The timer runs once per step and is rescheduled
 * after each advance, so every advance waits the full delay.
 */
package com.fenretec.common.view.gpnbanner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.util.Logger2;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class GPNBannerViewPager extends ViewPager {

    public interface GPNPageChangeListener {
        /**
         * positionMod is the pager position modulo the real page count, which is the page index
         * when looping endlessly.
         */
        void onPageScrolled(int position, int positionMod, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position, int positionMod);
        void onPageScrollStateChanged(int state);
    }

    private final String tag = GPNBannerViewPager.class.getSimpleName();
    private GPNBannerAdapter adapter;
    private Context context;
    public int ROLLING_SPEED_DURATION = 200;
    boolean infinity = false;
    long timerDelay = 0;
    boolean timerEnabled = false;
    boolean timerSmoothScroll = false;
    GPNPageChangeListener pageChangeListener;
    private Timer timer;
    private AutoScrollTask timerTask;

    /**
     * Runs on the timer thread and moves to the UI thread through the context, which must be an
     * Activity. There it advances one position and schedules the next run, but only while the
     * timer is still enabled and the pager is attached to a window.
     */
    class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (timerEnabled && isAttachedToWindow()) {
                        setCurrentItem(getCurrentItem() + 1, timerSmoothScroll);
                        scheduleTimer();
                    }
                }
            });
        }
    }
    int currentPosition;

    ViewPager.OnPageChangeListener internalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
            // Dragging or settling cancels auto-scroll, and returning to idle starts a fresh full
            // delay.
            if (state == SCROLL_STATE_IDLE) {
                scheduleTimer();
            } else {
                cancelTimer();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (pageChangeListener != null) {
                if (adapter.getRealCount() != 0) {
                    pageChangeListener.onPageScrolled(position, position % adapter.getRealCount(), positionOffset, positionOffsetPixels);
                } else {
                    pageChangeListener.onPageScrolled(position, position, positionOffset, positionOffsetPixels);
                }
            }

            // In endless mode, coming to rest at position 0 jumps to the offset, for example
            // position 300 with 3 pages, which leaves room to keep scrolling left.
            if (infinity && getOffsetAmount() > 1 && position == 0 && positionOffsetPixels ==0) {
                setCurrentItem(getOffsetAmount());
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position, position % adapter.getRealCount());
                currentPosition = position;
            }
        }
    };

    private RollingScroller rollingScroller = null;

    public GPNBannerViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public GPNBannerViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public void addViewGroup(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        addView(viewGroup);
    }

    /**
     * The Timer is dropped as well as cancelled, because a cancelled Timer cannot take new tasks,
     * so scheduleTimer always builds a new one.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerEnabled && timerTask != null) {
            try {
                timerTask.cancel();
            } catch (Exception e) {
            }
            timerTask = null;
        }
    }

    /** An enabled timer runs only while the pager is in a window: it stops when the screen goes. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public GPNBannerAdapter getGPNBannerViewPagerCoreAdapter() {
        return adapter;
    }


    /**
     * For example, 4 pages in endless mode give 400. When not looping, or when there are no
     * positions, the result is 0.
     */
    public int getOffsetAmount() {
        if (adapter.getCount() == 0) {
            return 0;
        }

        if (infinity) {
            return adapter.getRealCount() * 100;
        } else {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with an unspecified height to find its natural height, and the
        // pager is then measured at exactly the largest of these.
        int height = 0;
        try {
            // The pager takes the height of its tallest child
            for(int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if(h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getAdapter().getCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            super.setCurrentItem(item % getAdapter().getCount(), smoothScroll);
        }
    }

    public void setGpOnPageChangeListener(GPNPageChangeListener pageChangeListener) {
        this.pageChangeListener =  pageChangeListener;
    }

    /**
     * With clipping turned off, neighbouring pages can be drawn inside the padding.
     */
    public void setGpPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        setClipToPadding(false);
    }

    public void setGpPageMargin(int margin) {
        setPageMargin(margin);
    }

    public void setGpViewPagerAdapter(BannerItemProvider provider) {
        // The context has to be a FragmentActivity, because its support fragment manager owns the
        // page fragments.
        this.adapter = new GPNBannerAdapter(((FragmentActivity)context).getSupportFragmentManager(), provider);
        setAdapter(adapter);

        addOnPageChangeListener(internalPageChangeListener);
    }

    /**
     * Needs the adapter from setGpViewPagerAdapter, because the adapter keeps its own copy of the
     * flag for getCount.
     */
    public void setInfinity(boolean bInfinity) {
        this.infinity = bInfinity;
        adapter.setInfinity(bInfinity);
    }

    /**
     * Uses reflection to read the static interpolator in field sInterpolator and store rollingScroller into
     * field mScroller of this pager. The scroller is created once and only its duration changes. Failures
     * are logged and otherwise ignored.
     */
    public void setRollingSpeed(int duration) {
        try
        {
            Field f1 = ViewPager.class.getDeclaredField("mScroller");
            f1.setAccessible(true);
            Field f2 = ViewPager.class.getDeclaredField("sInterpolator");
            f2.setAccessible(true);
            if (rollingScroller == null) {
                rollingScroller = new RollingScroller(context, (Interpolator) f2.get(null));
            }
            rollingScroller.setRollingSpeedDuration(duration);
            f1.set(this, rollingScroller);
        } catch (Exception e) {
            Logger2.e(tag, "setRollingSpeed() " + e.getMessage());
            Log.e(tag, "setRollingSpeed() " + e.getMessage());
        }
    }

    /**
     * Applies the settings and restarts the countdown at once. When enabled is false, scheduling
     * only cancels any pending step.
     */
    public void setTimer(boolean enabled, long delay, boolean smoothScroll) {
        this.timerEnabled = enabled;
        this.timerDelay = delay;
        this.timerSmoothScroll = smoothScroll;
        scheduleTimer();
    }

    /**
     * Cancelling first keeps at most one pending task. A negative delay makes Timer.schedule
     * throw, which is caught here, so no auto-scroll happens.
     */
    private void scheduleTimer() {
        cancelTimer();
        if (timerEnabled) {
            try {
                timer = new Timer();
                timerTask = new AutoScrollTask();
                timer.schedule(timerTask, timerDelay);
            } catch (Exception e) {
            }

        }
    }

}
