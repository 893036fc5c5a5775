package com.fenretec.common.upload;

/**
 * Result of an image upload started by PopupChooser. It may be called off the main thread.
 */
public interface UploadHelper {

    /**
     * @param returnUrl path on the web server, relative to UrlUtils.getWebServerUrl(), of the page
     *                  that shows the uploaded image
     */
    void onUploadSuccess(String returnUrl);

    /**
     * @param msg message to show or log
     */
    void onUploadFailed(String msg);
}
