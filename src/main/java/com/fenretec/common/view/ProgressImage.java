/*
 * Lottie view that loads a bundled JSON animation asset when constructed, plays it with ten
 * repeats, and ties playback to visibility: showing it calls playAnimation again, and hiding it
 * pauses a running animation.
 */
package com.fenretec.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class ProgressImage extends LottieAnimationView {

    public ProgressImage(Context context) {
        super(context);
        setupAnimation();
    }

    public ProgressImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimation();
    }

    public ProgressImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimation();
    }

    private void setupAnimation() {
        setAnimation("lf30_bGKwtM.json");
        playAnimation();
        setRepeatCount(10);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any other state, GONE or INVISIBLE, only pauses.
        if (visibility == View.VISIBLE) {
            playAnimation();
        } else if (isAnimating()) {
            pauseAnimation();
        }
    }
}
