package com.fenretec.common.web;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The page's commands for the screen around it (its header, bottom bar and file picker). The web
 * clients call these; a screen overrides the ones it shows. Each does nothing here.
 *
 * <p>Commands from the page (handled by {@link CustomWebViewClient}):
 * lotteunityapp://pageName?title=..&amp;headerType=default|close|detail|no_header,
 * lotteunityapp://showHideTitle?show=true|false, lotteunityapp://showActionBar?show=true|false,
 * lotteunityapp://openCategory, lotteunityapp://hideNativeArea?hide=true|false,
 * lotteunityapp://addTitleIcon?type=info&amp;callback=script. File choosers come from
 * {@link CustomWebChromeClient}.
 */
public class WebHeaderCallback {

    public void showHideTitle(boolean show) {
    }

    public void showActionBar(boolean show) {
    }

    public void pageName(String title, String headerType) {
    }

    public void openCategory() {
    }

    /** A page asks for one file (the pre-Lollipop file chooser). */
    public void openWebFileChooser(ValueCallback<Uri> callback) {
    }

    /**
     * A page's file input was tapped. The callback must be answered exactly once, with null when
     * the user picks nothing.
     *
     * @param acceptTypes the input's accept types joined by ",", such as "image/*,video/*"
     */
    public void openWebFileChoosers(ValueCallback<Uri[]> callback, String acceptTypes) {
    }

    public void hideNativeArea(boolean hide) {
    }

    /**
     * @param iconType which icon to show next to the title, such as "info"
     * @param callback script to run when the icon is tapped
     */
    public void addTitleIcon(String iconType, String callback) {
    }
}
