package com.fenretec.common.web;

import android.webkit.WebView;

/**
 * What a web screen hears from its {@link CustomWebViewClient} and {@link CustomWebChromeClient}:
 * navigation, page start and end, progress, errors, and the page's requests to go back or close.
 */
public interface WebViewListener {

    /**
     * A link or script navigates to url. The screen handles the app's own commands here
     * (lotteunityapp://...).
     *
     * @return true when the screen took the url and the web view must not load it
     */
    boolean onWebOverrideUrl(WebView view, String url);

    void onWebPageStarted(WebView view, String url);

    void onWebPageEnded(WebView view, String url);

    void onWebProgressChanged(WebView view, int progress);

    /**
     * The main page failed to load.
     *
     * @param failingUrl the url that failed
     */
    void onWebReceivedError(String failingUrl);

    /** The page asks the app to go back (lotteunityapp://historyBack). */
    void onWebHistoryBack();

    /** The page asks the app to close it (lotteunityapp://pageClose or window.close()). */
    void onWebPageClose();

    /**
     * The page asks the app to move to another main tab (lotteunityapp://moveTabPosition).
     * Only the order sheets act on it, so the others need not implement it.
     */
    default void moveTabPositionFrom(String from, String to) {
    }
}
