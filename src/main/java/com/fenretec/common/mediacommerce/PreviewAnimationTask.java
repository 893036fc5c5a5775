/*
 * End action for a preview scale-down animation. When the fragment has a listener, it clears the
 * animating flag and, 10 ms later, runs AnimationRetryTask to start playback. The view's animation
 * is cancelled in both cases.
 */
package com.fenretec.common.mediacommerce;

import android.os.Handler;
import android.view.View;

class PreviewAnimationTask implements Runnable {
    final MediaCommerceVideoFragment fragment;
    final boolean autoPlay;
    final View view;

    PreviewAnimationTask(MediaCommerceVideoFragment fragment, boolean autoPlay, View view) {
        this.fragment = fragment;
        this.autoPlay = autoPlay;
        this.view = view;
    }

    @Override
    public void run() {
        if (fragment.listener != null) {
            fragment.animating = false;
            new Handler().postDelayed(new AnimationRetryTask(this), 10);
        }
        view.animate().cancel();
    }
}
