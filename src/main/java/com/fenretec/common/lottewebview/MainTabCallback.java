/*
 * Declares what a main screen hosting tab pages must provide so those pages can steer it: showing
 * and hiding containers, toolbars, the progress bar and banner popups, moving between tabs,
 * toggling swipe and the keyboard, controlling VOD playback, and caching a MainListBean per tab
 * name. Implementations decide each behaviour; the interface holds no state.
 */
package com.fenretec.common.lottewebview;

import androidx.fragment.app.Fragment;

import com.fenretec.common.main.bean.MainListBean;

public interface MainTabCallback
{
    public boolean hideContainer();

    public boolean showContainer();

    public void showToast( Object obj );

    //페이지 새로고침 정책
    public boolean isRefreshAvailable();

    public void controlSwipe( boolean enable );

    public void setGnbToCenter();

    public void openKeyboard( boolean isOpen );

    public void moveTabPosition( String targetTabId, boolean isSmoothScroll );

    public void showProgressBar( boolean isShow );

    public boolean isProgressBarShowing();

    public void mainTabLoaded( String tabName, boolean isSsoChecked );

    /**
     * Paired with setMainListModel: both take the same tabName, so a model stored under one name
     * is read back with that name.
     */
    public MainListBean getMainListModel( String tabName );

    public void setMainListModel( String tabName, MainListBean mainListBean );

    /**
     * Same as the two-argument moveTabPosition, plus a targetScrollTabId.
     */
    public void moveTabPosition( String targetTabId, String targetScrollTabId, boolean isSmoothScroll );

    public void setFloatingVisible( boolean b );

    public void notifyTopBtnShowHide( boolean b );

    public void showCategoryMenu();

    public void setVodPlayer( String s );

    public void stopVod();

    public void setVodScroll( int tab );

    public boolean isSubNativeActivityActive();

    public boolean isMainActivityActive();

    public void openAppbarLayer();

    public void openBannerPopup( String bannerUrl );

    public void closeBannerPopup();

    public int getCurrentTab();

    public int getFirstMenuIdx();

    public Fragment getCurrentFragment();

    public void showToolbarContainer();

    public void hideToolbarContainer();

    public void showToolbarScheduleContainer();

    public void hideToolbarScheduleContainer();
    public void onScrollStateChanged(int i, boolean isScrollDown);
}
