/*
 * Declares what a sectioned list screen's controller offers to its items and tabs. It can scroll
 * the list to a category, section or row, and reload or filter part of the list from a given
 * section. It shows and hides overlay views keyed by a sid string. It also passes tab, keyboard,
 * toast and category-menu requests on to the host.
 */
package com.fenretec.common.main;

import android.widget.RelativeLayout;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.category.ResultCallback;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.SearchResultFragment;
import com.fenretec.common.subnative.filter.FilterFragment;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

import java.util.ArrayList;
import java.util.Map;

public interface MainFragmentController {
    void bringToFrontView(String sid);
    void changeSubNativeGoodsViewType();
    FilterFragment getFilterFragment();
    String getMenuUrl();
    SearchResultFragment getSearchResultFragment();
    void hideViewOverList(String sid);
    void hideViewOverListOnlySid(String sid);
    boolean isNowVisible();
    boolean isSidExistAt(int index, int position, String sid);
    void moveListCategoryTo(String category, int scrollPosition);
    void moveListPositionTo(int section, int rowPosition);
    void moveListSectionTo(int listPosition, int scrollPosition);
    void moveToPosition(String linkUrl, int moveCnt, int sectionIdx);
    void notifyAttachedView(String sid);
    void notifyDataSetChange(int sectionIdx, int startIdx);
    void onListScroll(int dx, int dy);
    void onMainEvent(int what, Object data);
    void openSort(String filterString);
    void refresh();
    /**
     * reloadUnit and reloadFrom take the same parameters. In MainFragmentControllerImpl,
     * reloadUnit stops the reload at the unit's end section, while reloadFrom runs to the last
     * section and also replaces the stored menu URL.
     */
    void reloadUnit(IndexPath indexPath, MetaBean metaBean, String linkUrl, Map<String, String> headers, ResultCallback callback, boolean isTop, int listScrollX, boolean ignoreCnt);
    void filterFrom(int sectionIdx, int startIdx, String filterString);
    void setScrollMove(String tag, boolean local);
    void setShcutLnkNm(String sid);
    void setSubMenuView(ItemBaseView postEmailView);
    void setTopBtnVisible(boolean z);
    void moveTabPositionFrom(String menuId, String linkUrl, boolean isShortcut);
    void openFilter();
    void openKeyboard(boolean isSearchView, boolean hide);
    void setGnbToCenter();
    /**
     * The three showViewOverList overloads differ only in their trailing arguments: a repeat
     * delay, an overlay-hide flag, or a ready-made view with its layout params.
     */
    void showViewOverList(String sid, ArrayList<String> resCdList, int[] liveCnts, boolean isInitDownloading, int repeatCnt, int repeatDelay);
    void stopVod();
    void showViewOverList(String sid, ArrayList<String> resCdList, int[] liveCnts, boolean isInitDownloading, int repeatCnt, boolean isHideOverLay);
    void attachCategoryExpand(boolean visible);
    void showViewOverList(String sid, ItemBaseView itemBaseView, boolean isInitDownloading, boolean isForce, RelativeLayout.LayoutParams params);
    void reloadFrom(IndexPath indexPath, MetaBean metaBean, String linkUrl, Map<String, String> headers, ResultCallback callback, boolean isTop, int listScrollX, boolean ignoreCnt);
    void response(Object data);
    void showCategoryMenu();
}
