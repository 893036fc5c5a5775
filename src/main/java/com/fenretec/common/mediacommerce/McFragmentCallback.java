package com.fenretec.common.mediacommerce;

import android.view.View;

/**
 * What a media-panel page (MediaCommerceVideoFragment) and its McPagerAdapter report to the panel
 * (McMainFragment).
 */
public interface McFragmentCallback {

    /**
     * The page's info area was shown (true) or hidden by a tap on the player.
     */
    void setInfoArea(boolean view);

    /**
     * The retry button of the page's error view was pressed.
     */
    void onMcAPIRetry(MediaCommerceVideoFragment fragment, MediaCommerceVideoFragment.McErrorState eState);

    /**
     * The buy button points at a linked-goods page.
     */
    void onMcShopLinked(MediaCommerceVideoFragment fragment, String url);

    void onMcVideoPlay(MediaCommerceVideoFragment fragment, View videoContainer, boolean autoPlay);

    /**
     * The page shows its error view (true) or its item (false).
     */
    void onMcError(MediaCommerceVideoFragment fragment, boolean error);

    /**
     * Whether the data request for the page at this position has answered.
     */
    boolean isGetResponse(int position);

    void onMcNotifyDataSetChange(MediaCommerceVideoFragment fragment);

    void onMcVideoStop(MediaCommerceVideoFragment fragment);

    /**
     * isNotified is true when the resume follows a pause of the same page.
     */
    void onMcResume(MediaCommerceVideoFragment fragment, boolean isNotified);

    void onMcLiveMenuTip(MediaCommerceVideoFragment fragment, boolean isShow);

    /**
     * The pager's shown page changed.
     */
    void setVPAdapterPrimaryItem();
}
