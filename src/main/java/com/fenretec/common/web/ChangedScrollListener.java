package com.fenretec.common.web;

/**
 * Told by {@link CustomWebView} how the page is being scrolled, so a screen can show or hide its
 * bars while the user scrolls.
 */
public interface ChangedScrollListener {

    /** The page stopped moving. */
    int SCROLL_STATE_IDLE = 0;
    /** The page moves under the user's finger. */
    int SCROLL_STATE_TOUCH_SCROLL = 1;
    /** The page goes on moving after the finger left (fling). */
    int SCROLL_STATE_FLING = 2;

    /**
     * @param scrollState one of SCROLL_STATE_IDLE (0), SCROLL_STATE_TOUCH_SCROLL (1) or
     *                    SCROLL_STATE_FLING (2); 1 and 2 come with every scroll step
     */
    void onChangedScroll(int scrollState, CustomWebView view);
}
