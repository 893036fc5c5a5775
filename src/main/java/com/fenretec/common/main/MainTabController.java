/*
 * Declares what a main tab exposes: top-button visibility, a refresh, and moving the tab from a
 * back URL to a real URL.
 */
package com.fenretec.common.main;

public interface MainTabController {
    void setTopBtnVisible(boolean isVisible);

    void refresh();

    void moveTabPositionFrom(String backUrl,String realUrl,boolean bSaveBackUrl);

}
