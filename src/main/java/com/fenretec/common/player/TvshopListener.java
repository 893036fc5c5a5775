package com.fenretec.common.player;

/**
 * Events that ParentVideoPlayer reports to the screen hosting it (tvshopStopVod).
 */
public interface TvshopListener {

    /**
     * The player entered (true) or left (false) full screen.
     */
    void videofull(boolean isfull);

    /**
     * The retry button of the error view was pressed.
     */
    void retryVideo();

    /**
     * True while the mobile-data confirmation is shown, false once playback starts or stops.
     */
    void detailVideoNetwork(boolean isEnable);

    /**
     * Playback failed and the error view is shown.
     */
    void detailVideoError();

    /**
     * Playback was stopped and the player released.
     */
    void after();
}
