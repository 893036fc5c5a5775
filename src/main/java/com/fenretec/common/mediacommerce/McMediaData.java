package com.fenretec.common.mediacommerce;

import java.util.List;

/**
 * Data of the media panel's pages: page 0 is the TV live broadcast, page 1 the one-TV broadcast
 * and page 2 the mobile TV, which steps through the mobile broadcast list (nextMobileItem /
 * prevMobileItem move the item it shows).
 */
public class McMediaData {

    /**
     * Set while a mobile TV request is on its way; autoplay waits for it to be cleared.
     */
    public boolean bSendMobileTr;

    private McMobileTvInfo liveTvInfoObj;
    private McMobileTvInfo oneTvInfoObj;
    private List<McMobileTvInfo> mobileTvInfoObj;
    private boolean mobileTvFailed;
    private int mobileIndex;

    public McMediaData() {
    }

    /**
     * The item of the page at this position; pages from 2 on show the current mobile item. Null
     * when that data is missing.
     */
    public McMobileTvInfo getItem(int position) {
        if (position == 0) {
            return liveTvInfoObj;
        } else if (position == 1) {
            return oneTvInfoObj;
        } else if (position >= 2 && mobileTvInfoObj != null && mobileIndex < mobileTvInfoObj.size()) {
            return mobileTvInfoObj.get(mobileIndex);
        }
        return null;
    }

    public McMobileTvInfo getLiveTvInfoObj() {
        return liveTvInfoObj;
    }

    public void setLiveTvInfoObj(McMobileTvInfo liveTvInfoObj) {
        this.liveTvInfoObj = liveTvInfoObj;
    }

    public McMobileTvInfo getOneTvInfoObj() {
        return oneTvInfoObj;
    }

    public void setOneTvInfoObj(McMobileTvInfo oneTvInfoObj) {
        this.oneTvInfoObj = oneTvInfoObj;
    }

    /**
     * Null when there is no mobile broadcast, never an empty list.
     */
    public List<McMobileTvInfo> getMobileTvInfoObj() {
        return mobileTvInfoObj;
    }

    /**
     * A new list starts again at its first item.
     */
    public void setMobileTvInfoObj(List<McMobileTvInfo> list) {
        mobileTvInfoObj = (list == null || list.isEmpty()) ? null : list;
        mobileTvFailed = false;
        mobileIndex = 0;
    }

    /**
     * The mobile request failed with nothing cached: the mobile page stays, without an item, so
     * it can show its error and retry.
     */
    public void setMobileTvInfoObjFail() {
        mobileTvInfoObj = null;
        mobileTvFailed = true;
        mobileIndex = 0;
    }

    /**
     * Number of pages: 0 before any data, 2 with only the live data, 3 once the mobile list
     * arrived or failed.
     */
    public int getDataAvailability() {
        if (mobileTvInfoObj != null || mobileTvFailed) {
            return 3;
        }
        if (liveTvInfoObj != null || oneTvInfoObj != null) {
            return 2;
        }
        return 0;
    }

    /**
     * Moves to the next mobile item and returns it, or returns null at the end of the list.
     */
    public McMobileTvInfo nextMobileItem() {
        if (mobileTvInfoObj == null || mobileIndex + 1 >= mobileTvInfoObj.size()) {
            return null;
        }
        mobileIndex++;
        return mobileTvInfoObj.get(mobileIndex);
    }

    /**
     * Moves to the previous mobile item and returns it, or returns null at the start of the list.
     */
    public McMobileTvInfo prevMobileItem() {
        if (mobileTvInfoObj == null || mobileIndex <= 0) {
            return null;
        }
        mobileIndex--;
        return mobileTvInfoObj.get(mobileIndex);
    }
}
