package com.fenretec.common.upload;

/**
 * The screen part that picks images for upload. The uploader uses it to hide the centre progress
 * once an upload has finished.
 */
public interface UploadChooser {

    /**
     * @param bshow true shows the centre progress, false hides it
     */
    void setCenterProgressBar(boolean bshow);
}
