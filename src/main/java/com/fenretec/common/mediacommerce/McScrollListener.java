package com.fenretec.common.mediacommerce;

/**
 * Scroll listener type accepted by McParentVideoPlayer.setMcScrollListener. The player only logs
 * the registration, so no callback is declared.
 */
public interface McScrollListener {
}
