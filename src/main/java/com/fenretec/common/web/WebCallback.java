package com.fenretec.common.web;

import android.webkit.WebView;

/**
 * Scroll reports of a {@link CustomWebView} (set with setWebScrollListener), and the page's swipe
 * and timer reports that come through {@link AndroidJsInterface}.
 */
public interface WebCallback {

    /** Every scroll step of the page, with the web view's new and old scroll position. */
    void onWebScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    /**
     * The video area at the top of the page (see CustomWebView.setVideoHeight) left the screen
     * (isUp true) or came back (false). Told once per crossing.
     */
    void onWebVideoScrollChange(boolean isUp);

    /** The page tells whether its timer is shown (JavaScript android.isLeftTimer(boolean)). */
    default void isLeftTimer(boolean leftTimer) {
    }

    /**
     * The page asks the app to allow (true) or stop (false) the screen's own swipe, for example
     * while the user swipes a carousel inside the page (JavaScript android.controlSwipe(boolean)).
     */
    default void controlSwipe(boolean enable) {
    }
}
