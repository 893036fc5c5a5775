package com.fenretec.common.player;

/**
 * Tap on the portrait media-panel player: the page toggles its info area.
 */
public interface PlayerCallback {

    void setInfoArea();
}
