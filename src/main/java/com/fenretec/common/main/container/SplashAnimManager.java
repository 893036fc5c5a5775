/*
 * Plays a fixed sequence of drawable frames in an ImageView at per-frame delays and reports
 * progress to a callback. A single shared manager hands out SplashAnimator objects bound to its
 * frame list. Each animator reposts one Runnable on a Handler, and that Runnable chooses the next
 * delay from the current index, fires the fade-out callbacks at set indices and advances the
 * image. Frames are decoded into one reused bitmap sized from the first frame. If a decode fails,
 * the animator switches to setImageResource and stops reusing the bitmap. Nothing moves until
 * start is called, and stop only clears a flag, so the loop ends on its next tick with
 * AnimationStopped.
 */
package com.fenretec.common.main.container;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import app.res2.DrawableRes;

import java.lang.ref.SoftReference;

public class SplashAnimManager {

	public int FPS = 30;
    private static SplashAnimManager instance = null;

    private SplashAnimManager(){

    }

    /**
     * Lazily creates the manager on the first call and returns the same one afterwards, so an FPS
     * value set on it carries over to every later animator.
     */
    public static  SplashAnimManager getInstance(){

        if(instance == null){
            instance = new SplashAnimManager();
        }

        return instance;
    }

	public interface SplashAnimationCallback
    {
        public void AnimationFinished();
        public void AnimationStopped();
        void AnimationFadeOut();
        void AnimationFadeOut2();
    }

    /**
     * Holds 37 frames, indices 0 to 36. The delay and callback table in start is keyed to these
     * positions, so adding or reordering frames shifts both the timing and the points where
     * callbacks fire.
     */
    private int[] tutorialFrames = {
            DrawableRes.tutorial_01,
            DrawableRes.tutorial_02,
            DrawableRes.tutorial_03,
            DrawableRes.tutorial_04,
            DrawableRes.tutorial_05,
            DrawableRes.tutorial_06,
            DrawableRes.tutorial_07,
            DrawableRes.tutorial_08,
            DrawableRes.tutorial_09,
            DrawableRes.tutorial_10,
            DrawableRes.tutorial_11,
            DrawableRes.tutorial_12,
            DrawableRes.tutorial_13,
            DrawableRes.tutorial_14,
            DrawableRes.tutorial_15,
            DrawableRes.tutorial_16,
            DrawableRes.tutorial_17,
            DrawableRes.tutorial_18,
            DrawableRes.tutorial_19,
            DrawableRes.tutorial_20,
            DrawableRes.tutorial_21,
            DrawableRes.tutorial_22,
            DrawableRes.tutorial_23,
            DrawableRes.tutorial_24,
            DrawableRes.tutorial_25,
            DrawableRes.tutorial_26,
            DrawableRes.tutorial_27,
            DrawableRes.tutorial_28,
            DrawableRes.tutorial_29,
            DrawableRes.tutorial_30,
            DrawableRes.tutorial_31,
            DrawableRes.tutorial_32,
            DrawableRes.tutorial_33,
            DrawableRes.tutorial_34,
            DrawableRes.tutorial_35,
            DrawableRes.tutorial_36,
            DrawableRes.tutorial_37
    };


    /**
     * Each call builds a new animator that keeps a reference to this same frames array.
     */
    public SplashAnimator createSplashAnim(ImageView view, SplashAnimationCallback listener) {

        return new SplashAnimator(view, tutorialFrames, FPS, listener);
    }


    public class SplashAnimator{

        /**
         * Held softly so the animator does not keep the view alive; run() treats a cleared
         * reference the same as a stop.
         */
        private SoftReference<ImageView> viewRef;
        private int[] frames;
        /**
         * Starts at -1 because the constructor already shows frame 0, and the first tick advances
         * the index to 0.
         */
        private int frameIndex;
        private boolean running;
        private boolean scheduled;
        private SplashAnimationCallback  listener;

        private int shortDelay;
        private int mediumDelay;
        private int longDelay;
        /**
         * Bitmap Reusing
         */
        private Bitmap reusableBitmap = null;
        private BitmapFactory.Options decodeOptions;

        private Handler handler = new Handler();

        public SplashAnimator(ImageView view, int[] frames, int FPS, SplashAnimationCallback listener) {
            this.frames = frames;
            frameIndex = -1;
            viewRef = new SoftReference<ImageView>(view);
            running = false;
            scheduled = false;
            shortDelay = 40;
            mediumDelay = 60;
            longDelay = 80;

            this.listener = listener;

            // Shows the first frame right away. The next line needs the resulting drawable to be a
            // BitmapDrawable, or the cast fails.
            view.setImageResource(this.frames[0]);

            Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // Makes a blank bitmap with frame 0's size and config to serve as the inBitmap decode
            // target. A later frame that cannot reuse it makes decodeResource throw, and run()
            // catches that.
            reusableBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inBitmap = reusableBitmap;

            decodeOptions.inMutable = true;
            decodeOptions.inSampleSize = 1;
                    // 이미지의 크기를 얼마만큼 줄일 것인지 설정합니다.
            // 1인경우 원본 사이즈를 그대로 사용하며, 2의 배수로 설정하면 설정한 배수만큼 크기가 작아집니다.
            // 예를 들어 2인경우 이미지의 가로, 세로 사이즈가 1/2배가 되고 전체 크기는 1/4가 되는 것입니다.

        }


        /**
         * Wraps back to 0 past the end, although run() stops at the last frame before a wrap can
         * happen.
         */
        private int nextFrameIndex() {
            frameIndex++;
            if (frameIndex >= frames.length) frameIndex = 0;
            return frames[frameIndex];

        }


        /**
         * Only one tick loop may exist: if a tick is already pending, this just sets running and
         * lets that loop carry on.
         */
        public synchronized void start() {

            running = true;
            if (scheduled) return;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageView view = viewRef.get();



                    // Clearing scheduled here lets a later start() post a fresh loop.
                    // AnimationStopped also fires when the view has been garbage-collected.
                    if (!running || view == null) {
                        scheduled = false;
                        if(listener != null){
                            listener.AnimationStopped();
                        }
                        return;
                    }

                    // The delay depends on the index currently shown. For example, -1 to 1 gives
                    // 40 ms, 2 to 5 gives 60, 6 to 12 gives 40, 13 to 14 gives 80, 15 to 20 gives
                    // 40, 21 to 24 gives 60 and 25 to 32 gives 40; from 33 on it is always 60.
                    if (frameIndex <= 1 ) {
                        handler.postDelayed(this, shortDelay);
                    }
                    else if(frameIndex <= 5 ) {
                        handler.postDelayed(this, mediumDelay);
                    }
                    else if(frameIndex <= 12 ) {
                        handler.postDelayed(this, shortDelay);
                    }
                    else if(frameIndex <= 14 ) {
                        handler.postDelayed(this, longDelay);
                    }
                    else if(frameIndex <= 20 ) {
                        handler.postDelayed(this, shortDelay);
                    }
                    else if(frameIndex <= 24 ) {
                        handler.postDelayed(this, mediumDelay);
                    }
                    else if(frameIndex <= 32 ) {
                        handler.postDelayed(this, shortDelay);
                    }
                    else if(frameIndex == 33) {
                        // Fires once, on the tick where frame 33 is on screen.
                        listener.AnimationFadeOut();
                        handler.postDelayed(this, mediumDelay);
                    }
                    else if (frameIndex < 36) {
                        handler.postDelayed(this, mediumDelay);
                    }
                    else if(frameIndex <= 40) {
                        handler.postDelayed(this, mediumDelay);
                        // With 37 frames this fires at index 36, the last frame, on the same tick
                        // as AnimationFinished.
                        listener.AnimationFadeOut2();
                    }


                    scheduled = true;

                    // At the last frame it reports AnimationFinished and clears running. The tick
                    // already posted above then takes the stop branch, so AnimationStopped follows
                    // about 60 ms later.
                    if (frameIndex >= frames.length - 1) {
                        listener.AnimationFinished();
                        running = false;  // 끝 이미지까지 보여주고 멈춥니다.!

                    }
                    else {

                        // While the view is hidden the index does not advance, so the animation
                        // holds its current frame but keeps rescheduling.
                        if (view.isShown()) {
                            int resourceId = nextFrameIndex();
                            if (reusableBitmap != null) {
                                Bitmap bitmap = null;
                                try {
                                    // Decodes into reusableBitmap through decodeOptions. A thrown
                                    // exception leaves bitmap null, which leads to the fallback
                                    // below.
                                    bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId, decodeOptions);
                                } catch (Exception e) {
                                }
                                if (bitmap != null) {
                                    view.setImageBitmap(bitmap);
                                } else {
                                    // The new image is set before the recycle so the view is no
                                    // longer drawing the bitmap being released. Every later frame
                                    // then takes the setImageResource path.
                                    view.setImageResource(resourceId);
                                    // Release the reusable bitmap
                                    reusableBitmap.recycle();
                                    reusableBitmap = null;
                                }
                            } else {
                                view.setImageResource(resourceId);
                            }
                        }


                    }

                }
            };

            // Start.
            scheduled = true;
            handler.post(runnable);
        }

        /**
         * Takes effect only on the next tick, which then clears scheduled and calls
         * AnimationStopped.
         */
        public synchronized void stop() {
            running = false;
        }

    }

}
