package com.fenretec.common.main.category;

import android.view.ViewGroup;

/**
 * A list unit holding an inline video, driven by the list's autoplay policy.
 */
public interface VideoListener {

    /**
     * The container the player is put in, or null when the unit has none.
     */
    ViewGroup getVideoView();

    boolean isPlaying();

    void onPlay();

    void onPaused();

    void onStop();
}
