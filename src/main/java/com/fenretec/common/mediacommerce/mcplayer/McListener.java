package com.fenretec.common.mediacommerce.mcplayer;

/**
 * The name McMainFragment uses for McPlayerListener; it adds nothing, so any McListener can be
 * passed to McParentVideoPlayer.setMcListener.
 */
public interface McListener extends McPlayerListener {
}
