package com.fenretec.common.mediacommerce.mcplayer;

/**
 * What the media-panel player (McParentVideoPlayer) reports to its host. The ints named trigger
 * and logType are the GA action codes of the player's buttons.
 */
public interface McPlayerListener {

    void videoGALog(int mRealPosition, String goodsNo, int trigger, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs);

    /**
     * The "more" button of the full-screen player.
     */
    void onClickFullDetails(int mRealPosition, String goodsNo, int trigger, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs);

    void onVodPrev(int mRealPosition, boolean vodLastYn, int trigger, String goodsNo, int logType, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs);

    void onVodNext(int mRealPosition, boolean vodFirstYn, int trigger, String goodsNo, int logType, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs);

    /**
     * The video ended; the flag is the player's volume state.
     */
    void onVideoComplete(boolean success);

    void retryVideo();

    void showMediaControlDim(boolean isFull);

    void videoClose();

    void videofull(boolean full);

    /**
     * The player was stopped and released.
     */
    void after();
}
