package com.fenretec.common.player;

/**
 * Playback side of a player view. ParentVideoPlayer and McParentVideoPlayer draw the controls and
 * hand every playback action to the VideoControl set with setVideoControlListener; the ExoPlayer
 * views implement it.
 */
public interface VideoControl {

    /**
     * Seeks to the given position in milliseconds.
     */
    void seekTo(int position);

    /**
     * Called when the TextureView's surface comes back after it was destroyed.
     */
    void setSurfaceAvailable();

    /**
     * Stops the periodic progress updates.
     */
    void removeCallback();

    /**
     * Starts (or restarts) the periodic progress updates.
     */
    void post();

    void setVolume(boolean isVolume);
}
