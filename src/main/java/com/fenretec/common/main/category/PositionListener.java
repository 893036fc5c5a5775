package com.fenretec.common.main.category;

/**
 * A list unit told when it comes on screen, leaves it, or is scrolled while visible (rolling
 * banners start and stop their timers here).
 */
public interface PositionListener {

    void onShow();

    void onHide();

    void onScroll();
}
