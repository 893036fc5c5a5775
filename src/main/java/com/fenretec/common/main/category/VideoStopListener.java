package com.fenretec.common.main.category;

/**
 * A list unit whose video is stopped when another one starts.
 */
public interface VideoStopListener {

    void stopVod();
}
