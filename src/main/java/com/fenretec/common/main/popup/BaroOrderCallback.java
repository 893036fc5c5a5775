package com.fenretec.common.main.popup;

/**
 * Host of the error view inside the quick-order screens: retry loads the page again, the other
 * button leaves for the main tab.
 */
public interface BaroOrderCallback {

    void moveTabPositionFrom(String menuId, String linkUrl);

    void refresh();
}
