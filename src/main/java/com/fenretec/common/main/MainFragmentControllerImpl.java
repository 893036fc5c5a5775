/*
 * Sends list, tab and reload requests on to up to three targets: a MainFragment or a
 * WebMenuFragment, chosen by the constructor, plus a MainTabCallback activity. Most methods check
 * their target for null and delegate, so a call made with no target does nothing. insertBean,
 * reloadUnit, reloadFrom(IndexPath, ...) and both filterFrom methods also need an adapter set
 * through setAdapter; without one they log and return. Link URLs that do not start with "http" get
 * the legacy server host for the control server stored in AppPrefs put in front before loading.
 * reloadFrom(IndexPath, ...) replaces menuUrl, so later refresh() calls load the new address.
 */
package com.fenretec.common.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.RelativeLayout;

import app.config.UrlUtils;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.category.ResultCallback;
import com.fenretec.common.main.category.ScrollItemHandler;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.SearchResultFragment;
import com.fenretec.common.subnative.filter.FilterFragment;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.MessageHandler;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainFragmentControllerImpl implements MainFragmentController, MainTabController {
    private final String tag = MainFragmentControllerImpl.class.getSimpleName();
    private String menuUrl;
    /**
     * What-codes for messages posted to handler; both filterFrom methods post
     * MSG_PROGRESS_SHOW_HIDE with obj false after 300 ms.
     */
    public static final int MSG_PROGRESS_SHOW_HIDE = 0;
    public static final int MSG_SHOW_TOOLBAR_CONTAINER = 1;
    public static final int MSG_SHOW_DETACH_VIEW = 2;
    public static final int MSG_SHOW_ATTACH_VIEW = 3;
    /**
     * Set only by the fragment constructor; when it is null, filterFrom skips posting its delayed
     * progress message.
     */
    private MessageHandler handler;
    /**
     * Null until setAdapter is called; every method that edits or filters list rows checks it
     * first.
     */
    private ItemListAdapter2 adapter;

    /**
     * Only one of fragment and refreshController is set, depending on the constructor, which is
     * why each forwarding method checks its target for null.
     */
    private MainFragment fragment;
    private WebMenuFragment refreshController;
    private MainTabCallback activity;

    /**
     * Leaves every field null; being private, it can only be called from inside this class.
     */
    private MainFragmentControllerImpl() {

    }

    /**
     * Binds to a MainFragment; refreshController stays null, so refresh() reloads only through
     * fragment.load(menuUrl).
     */
    public MainFragmentControllerImpl(MainFragment fragment, MainTabCallback activity, String menuUrl, String tag, MessageHandler handler) {
        this.fragment = fragment;
        this.activity = activity;
        this.menuUrl = menuUrl;
        this.handler = handler;
    }

    /**
     * Binds to a WebMenuFragment; fragment and handler stay null, so every method that forwards to
     * the fragment does nothing, and refresh() goes through refreshController.reload().
     */
    public MainFragmentControllerImpl(WebMenuFragment refreshController, MainTabCallback activity, String menuUrl, String tag) {
        this.refreshController = refreshController;
        this.activity = activity;
        this.menuUrl = menuUrl;
    }

    @Override
    public void bringToFrontView(String sid) {
        if (null != fragment) {
            fragment.bringToFrontView(sid);
        }
    }

    /**
     * Needs fragment to be a SearchResultFragment; otherwise the cast throws ClassCastException.
     */
    @Override
    public void changeSubNativeGoodsViewType() {
        ((SearchResultFragment) fragment).changeSubNativeGoodsViewType();
    }

    @Override
    public FilterFragment getFilterFragment() {
        // Returns null when no fragment is set; a fragment that is not a FilterFragment makes the
        // cast throw.
        return null != fragment ? (FilterFragment) fragment : null;
    }

    @Override
    public String getMenuUrl() {
        return menuUrl;
    }

    @Override
    public SearchResultFragment getSearchResultFragment() {
        return null != fragment ? (SearchResultFragment) fragment : null;
    }

    /**
     * Reads the fragment's public mFilterWeblog field, which setWebLog writes; returns null
     * without a fragment.
     */
    public String getWebLog() {
        return null != fragment ? fragment.mFilterWeblog : null;
    }

    // true shows the toolbar container, false hides it
    public void hideActionBar(boolean showContainer) {
        // With no activity, neither showContainer nor hideContainer runs.
        if (null != activity) {
            if (showContainer) {
                activity.showContainer();
            } else {
                activity.hideContainer();
            }
        }
    }

    /**
     * Adds one bean at row 0 of the given section, then refreshes the RecyclerView. If section 3
     * row 0 maps to real position 12 and one item goes in, it notifies insertion of (12, 1) and
     * then a change from 12 spanning the whole list size.
     */
    public void insertBean(IndexPath indexPath, ItemBaseBean bean) {
        if (!ItemBaseBean.isValid(bean) || !IndexPath.isValid(indexPath)) {
            Logger2.e(tag, "insertBean() invalid bean! or indexPath. " + indexPath);
            return;
        }
        if (null == adapter) {
            Logger2.e(tag, "insertBean() mAdapter is null");
            return;
        }
        List<ItemBaseBean> list = new ArrayList<>();
        list.add(bean);
        // the bean goes to the head of the given section
        IndexPath insertPath = new IndexPath(indexPath.section, 0);
        // The real position is read before inserting, so it names the slot the new row will fill.
        int realPosition = adapter.getRealPosition(insertPath);
        int insertCount = adapter.insertItems(insertPath, list);
        // A count of 0 means the adapter added nothing, so no notification is sent.
        if (insertCount > 0) {
            adapter.notifyItemRangeInserted(realPosition, insertCount);
            // The change range is as long as the full item list, or 0 when getItems() returns
            // null, so every row from realPosition onward is rebound.
            int itemCount = null != adapter.getItems() ? adapter.getItems().size() : 0;
            adapter.notifyItemRangeChanged(realPosition, itemCount);
        }
    }

    public boolean isEventTotalSelect() {
        return null != fragment ? fragment.isEventTotal() : false;
    }

    @Override
    public boolean isNowVisible() {
        return null != fragment ? fragment.isNowVisible() : false;
    }

    @Override
    public boolean isSidExistAt(int index, int reqSidCnt, String sid) {
        // Returns false when no fragment is set.
        return null != fragment ? fragment.isSidExistAt(index, reqSidCnt, sid) : false;
    }

    @Override
    public void moveListCategoryTo(String category, int scrollPosition) {
        if (null != fragment) {
            fragment.moveListCategoryTo(category, scrollPosition);
        }
    }

    @Override
    public void moveListPositionTo(int section, int rowPosition) {
        if (null != fragment) {
            fragment.moveListPositionTo(section, rowPosition);
        }
    }

    @Override
    public void moveListSectionTo(int listPosition, int scrollPosition) {
        if (null != fragment) {
            fragment.moveListSectionTo(listPosition, scrollPosition);
        }
    }

    /**
     * The activity is always given linkUrl and isShortcut; menuId is passed only when the global
     * isSubMenuMode flag is off.
     */
    @Override
    public void moveTabPositionFrom(String menuId, String linkUrl, boolean isShortcut) {
        Logger2.d(tag, "moveTabPositionFrom() menuId = " + menuId + ", linkUrl = " + linkUrl);
        if (null != activity) {
            if (CommonApplication.getGlobalApplicationContext().isSubMenuMode) {
                activity.moveTabPosition(linkUrl, isShortcut);
            } else {
                activity.moveTabPosition(menuId, linkUrl, isShortcut);
            }
        } else {
            Logger2.e(tag, "mMainActityListener is null");
        }
    }

    @Override
    public void moveToPosition(String linkUrl, int moveCnt, int sectionIdx) {
        if (null != fragment) {
            fragment.moveToPosition(linkUrl, moveCnt, sectionIdx);
        }
    }

    @Override
    public void notifyAttachedView(String sid) {
        if (null != fragment) {
            fragment.notifyAttachedView(sid);
        }
    }

    @Override
    public void notifyDataSetChange(int startVer, int mGroupId) {
        if (null != fragment) {
            fragment.notifyDataSetChange(startVer, mGroupId);
        }
    }

    @Override
    public void onListScroll(int dx, int dy) {
        if (null != fragment) {
            fragment.onListScroll(dx, dy);
        }
    }

    @Override
    public void onMainEvent(int what, Object data) {
        if (null != fragment) {
            fragment.onMainEvent(what, data);
        }
    }

    public void openBannerPopup(String linkUrl) {
        // A null or empty link never opens a popup.
        if (null != activity && !TextUtils.isEmpty(linkUrl)) {
            activity.openBannerPopup(linkUrl);
        }
    }

    @Override
    public void openFilter() {
        if (null != fragment) {
            ((SearchResultFragment) fragment).openFilter();
        }
    }

    /**
     * Hides the toolbar container at once when asked, then opens the keyboard 100 ms later. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    @Override
    public void openKeyboard(boolean isSearchView, boolean hide) {
        if (null != activity) {
            if (hide) {
                activity.hideToolbarContainer();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.openKeyboard(isSearchView);
                }
            }, 100);
        }
    }

    @Override
    public void openSort(String filterString) {
        if (null != fragment) {
            ((SearchResultFragment) fragment).openSortBox(filterString);
        }
    }

    /**
     * Reloads the fragment from the stored menuUrl and also asks a WebMenuFragment to reload. Only
     * the target set by the constructor acts.
     */
    @Override
    public void refresh() {
        Logger2.d(tag, "refresh() = " + menuUrl);
        if (null != fragment) {
            fragment.load(menuUrl);
        }
        if (null != refreshController) {
            refreshController.reload();
        }
    }

    /**
     * startVer is only checked for being negative and logged; the fragment reloads menuUrl from
     * startIdx with no headers.
     */
    @Deprecated
    public void reloadFrom(int startIdx, int startVer) {
        Logger2.d(tag, "reloadFrom() mMenuUrl = " + menuUrl + ", position = " + startIdx + ", sidInt = " + startVer);
        if (startVer < 0 || startIdx < 0) {
            Logger2.e(tag, "reloadFrom() invalid param!");
            return;
        }

        if (null != fragment && null != menuUrl) {
            fragment.load(menuUrl, startIdx, null);
        } else {
            Logger2.e(tag, "reloadFrom() mMainFragment or mMenuUrl is null! mMenuUrl = " + menuUrl);
        }
    }

    @Deprecated
    public void reloadFrom(int startIdx, String linkUrl) {
        // The deprecated string overloads share one rule. A negative index or an empty link is
        // rejected. A link that does not start with "http" (checked on its lower-case form, so
        // "HTTPS" matches too) gets the legacy host put in front; for example "/list" becomes host
        // + "/list".
        Logger2.d(tag, "reloadFrom() position = " + startIdx + ", url = " + linkUrl);
        if (TextUtils.isEmpty(linkUrl) || startIdx < 0) {
            Logger2.e(tag, "reloadFrom() invalid param!");
            return;
        }
        if (null == fragment) {
            Logger2.e(tag, "reloadFrom() mMainFragment null!");
            return;
        }
        String fullUrl;
        if (!linkUrl.toLowerCase().startsWith("http")) {
            fullUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(fragment.getContext()).get_control_Server()) + linkUrl;
        } else {
            fullUrl = linkUrl;
        }
        fragment.load(fullUrl, startIdx, null);
    }

    /**
     * Same URL handling as the overload above, but the fragment also gets a callback for the load
     * result.
     */
    @Deprecated
    public void reloadFrom(int startIdx, String linkUrl, ResultCallback callback) {
        Logger2.d(tag, "reloadFrom() position = " + startIdx + ", url = " + linkUrl);
        if (TextUtils.isEmpty(linkUrl) || startIdx < 0) {
            Logger2.e(tag, "reloadFrom() invalid param!");
            return;
        }
        if (null == fragment) {
            Logger2.e(tag, "reloadFrom() mMainFragment null!");
            return;
        }
        String fullUrl;
        if (!linkUrl.toLowerCase().startsWith("http")) {
            fullUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(fragment.getContext()).get_control_Server()) + linkUrl;
        } else {
            fullUrl = linkUrl;
        }
        fragment.load(fullUrl, startIdx, null, callback);
    }

    /**
     * Same URL handling, with custom request headers passed to the load.
     */
    @Deprecated
    public void reloadFrom(int startIdx, String linkUrl, Map<String, String> headers) {
        Logger2.d(tag, "reloadFrom() position = " + startIdx + ", url = " + linkUrl);
        if (TextUtils.isEmpty(linkUrl) || startIdx < 0) {
            Logger2.e(tag, "reloadFrom() invalid param!");
            return;
        }
        if (null == fragment) {
            Logger2.e(tag, "reloadFrom() mMainFragment null!");
            return;
        }
        String fullUrl;
        if (!linkUrl.toLowerCase().startsWith("http")) {
            fullUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(fragment.getContext()).get_control_Server()) + linkUrl;
        } else {
            fullUrl = linkUrl;
        }
        fragment.load(fullUrl, startIdx, headers);
    }

    /**
     * Same URL handling, and also sends cdString and sidString to the fragment's load.
     */
    @Deprecated
    public void reloadFrom(int startIdx, String linkUrl, String cdString, String sidString, Map<String, String> headers) {
        Logger2.d(tag, "reloadFrom() position = " + startIdx + ", url = " + linkUrl);
        if (TextUtils.isEmpty(linkUrl) || startIdx < 0) {
            Logger2.e(tag, "reloadFrom() invalid param!");
            return;
        }
        if (null == fragment) {
            Logger2.e(tag, "reloadFrom() mMainFragment null!");
            return;
        }
        String fullUrl;
        if (!linkUrl.toLowerCase().startsWith("http")) {
            fullUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(fragment.getContext()).get_control_Server()) + linkUrl;
        } else {
            fullUrl = linkUrl;
        }
        fragment.load(fullUrl, cdString, sidString, startIdx, headers);
    }

    /**
     * Reloads one unit of the list. It checks the arguments, the fragment, an active host activity
     * and the adapter, then builds the full URL. It finds where the unit ends in the adapter by
     * metaBean.uid and passes that end path with the start path, so only that span is replaced.
     */
    @Override
    public void reloadUnit(IndexPath indexPath, MetaBean metaBean, String linkUrl, Map<String, String> headers, ResultCallback callback, boolean isTop, int listScrollX, boolean ignoreCnt) {
        if (TextUtils.isEmpty(linkUrl) || null == indexPath || null == metaBean) {
            Logger2.e(tag, "reloadUnit() invalid param! " + indexPath + ", url = " + linkUrl + ", " + metaBean);
            return;
        }
        if (null == fragment || !EventUtil.isActive(fragment.getActivity())) {
            Logger2.e(tag, "reloadUnit() mMainFragment is null or not active. " + fragment);
            return;
        }
        if (null == adapter) {
            Logger2.e(tag, "reloadUnit() mAdapter is null.");
            return;
        }
        Logger2.d(tag, "reloadUnit() " + indexPath + ", " + metaBean
                + ", url = " + linkUrl);
        String fullUrl;
        if (!linkUrl.toLowerCase().startsWith("http")) {
            fullUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(fragment.getContext()).get_control_Server()) + linkUrl;
        } else {
            fullUrl = linkUrl;
        }
        // A null item animator means the rows swapped in by the load appear without RecyclerView
        // item animations.
        fragment.setRecyclerItemAnimator(null);
        IndexPath remIndexPath = adapter.getUnitEndSection(indexPath, metaBean.uid);
        int cnt;
        // -1 is sent instead of metaBean.sidUniqueCount when the caller asks to ignore the count.
        if (ignoreCnt) {
            cnt = -1;
        } else {
            cnt = metaBean.sidUniqueCount;
        }
        // units in the first five sections are never reloaded as top
        if (isTop && indexPath.section < 5) {
            isTop = false;
        }
        fragment.load(fullUrl, indexPath, remIndexPath, headers, callback, isTop, listScrollX, cnt);
    }

    /**
     * Same checks and URL building as reloadUnit, with three differences. The end path is row 0 of
     * the adapter's last section, so everything from indexPath to the end is reloaded. isTop is
     * passed through unchanged. The new URL becomes the menu URL for this controller and for the
     * fragment.
     */
    @Override
    public void reloadFrom(IndexPath indexPath, MetaBean metaBean, String linkUrl, Map<String, String> headers, ResultCallback callback, boolean isTop, int listScrollX, boolean ignoreCnt) {
        if (TextUtils.isEmpty(linkUrl) || null == indexPath || null == metaBean) {
            Logger2.e(tag, "reloadFrom() invalid param! " + indexPath + ", url = " + linkUrl + ", " + metaBean);
            return;
        }
        if (null == fragment || !EventUtil.isActive(fragment.getActivity())) {
            Logger2.e(tag, "reloadFrom() mMainFragment is null or not active. " + fragment);
            return;
        }
        if (null == adapter) {
            Logger2.e(tag, "reloadFrom() mAdapter is null.");
            return;
        }
        Logger2.d(tag, "reloadFrom() " + indexPath + ", " + metaBean
                + ", url = " + linkUrl);
        String fullUrl;
        if (!linkUrl.toLowerCase().startsWith("http")) {
            fullUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(fragment.getContext()).get_control_Server()) + linkUrl;
        } else {
            fullUrl = linkUrl;
        }
        fragment.setRecyclerItemAnimator(null);
        IndexPath remIndexPath = new IndexPath(adapter.getLastSectionIdx(), 0);
        int cnt;
        if (ignoreCnt) {
            cnt = -1;
        } else {
            cnt = metaBean.sidUniqueCount;
        }
        // Storing fullUrl means later refresh() and reloadFrom(int, int) calls load this address
        // instead of the original one.
        menuUrl = fullUrl;
        fragment.setMenuUrl(fullUrl);
        fragment.load(fullUrl, indexPath, remIndexPath, headers, callback, isTop, listScrollX, cnt);
    }

    @Override
    public void attachCategoryExpand(boolean z) {
        // Floating views are shown when the category expansion is not visible, and hidden when it
        // is.
        if (null != activity) {
            activity.setFloatingVisible(!z);
        }
    }

    /**
     * Filters rows starting from a section. It needs fragment, menuUrl and adapter, and
     * filterString must not be null, since equals is called on it. The filter criteria go to the
     * adapter through setFilterInfo, and filter.filter(null) then starts Android's Filter, which
     * works off the UI thread and publishes its results back on it.
     */
    @Override
    public void filterFrom(int section, int startIdx, String filterString) {
        if (null != fragment && null != menuUrl) {
            if (null == adapter) {
                Logger2.e(tag, "mAdapter is null");
                return;
            }

            // The message comes from Message's pool; if handler is null it is never sent.
            Message message = Message.obtain();
            message.what = MSG_PROGRESS_SHOW_HIDE;
            message.obj = false;
            if (null != handler) {
                handler.sendMessageDelayed(message, 300);
            }
            ScrollItemHandler mainScrollerListener = fragment.getMainScrollerListener();
            if (null != mainScrollerListener) {
                mainScrollerListener.getAttachedItem(startIdx);
            }
            // For this string the fragment's start index is one below the section (section 4 gives
            // 3), and the progress bar is hidden rather than shown.
            if (filterString.equals("l_category_issue_goods_prod_list")) {
                fragment.setStartIndex(section - 1);
                fragment.showFragmentProgressBar(false);
            } else {
                fragment.showFragmentProgressBar(true);
            }
            Filter filter = adapter.getFilter();
            adapter.setFilterInfo(section, filterString);
            // setFilteItem runs only for the same string, after setFilterInfo has stored the
            // section and string.
            if (filterString.equals("l_category_issue_goods_prod_list")) {
                adapter.setFilteItem();
            }
            filter.filter(null);
        } else {
            Logger2.e(tag, "filterFrom() mMainFragment or mMenuUrl is null! mMenuUrl = " + menuUrl);
        }
    }

    /**
     * Older filter path. It rejects a negative position, shows the progress bar, and queues the
     * hide message 300 ms later. If the item view attached at that position is still attached, its
     * attach listener is moved to the view's real current position before filtering. Here
     * filterString is the filter constraint, and reqSid and wiseCode go to the adapter.
     */
    public void filterFrom(int position, String filterString, String reqSid, String wiseCode) {
        Logger2.d(tag, "filterFrom() mMenuUrl = " + menuUrl + ", position = " + position + ", filterString = " + filterString + ", reqSid = " + reqSid + ", wiseCode = " + wiseCode);
        if (position < 0) {
            Logger2.e(tag, "filterFrom() invalid param!");
            return;
        }
        if (null != fragment && null != menuUrl) {
            if (null == adapter) {
                Logger2.e(tag, "mAdapter is null");
                return;
            }
            fragment.showFragmentProgressBar(true);
            Message message = Message.obtain();
            message.what = MSG_PROGRESS_SHOW_HIDE;
            message.obj = false;
            if (null != handler) {
                handler.sendMessageDelayed(message, 300);
            }
            ScrollItemHandler mainScrollerListener = fragment.getMainScrollerListener();
            if (null != mainScrollerListener) {
                ItemBaseView adtTouchView = mainScrollerListener.getAttachedItem(position);
                if (null != adtTouchView && null != adtTouchView.getAttachListener() && adtTouchView.getAttachListener().isAttached()) {
                    adtTouchView.getAttachListener().movePositionTo(adtTouchView.getRealCurrentPosition());
                }
            }
            Filter filter = adapter.getFilter();
            adapter.setFilterInfo(position, reqSid, wiseCode);
            filter.filter(filterString);
        } else {
            Logger2.e(tag, "filterFrom() mMainFragment or mMenuUrl is null! mMenuUrl = " + menuUrl);
        }
    }

    @Override
    public void response(Object data) {
        if (null != activity) {
            activity.showToast(data);
        }
    }

    /**
     * Must be called before any method that edits or filters rows; until then those methods log
     * and return.
     */
    public void setAdapter(ItemListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void alarmChecked(boolean checked) {
    }

    public void setCurrentPlayPosition(int position) {
    }

    public void setExpandVodCnt(int cnt) {
        if (null != fragment) {
            fragment.setExpandVodCnt(cnt);
        }
    }

    @Override
    public void setGnbToCenter() {
        if (null != activity) {
            activity.setGnbToCenter();
        }
    }

    public void setIsEventTotal(boolean isEventTotal) {
        if (null != fragment) {
            fragment.setIsEventTotal(isEventTotal);
        }
    }

    public void setIsEventTotalSelect(boolean isEventTotalSelect) {
        if (null != fragment) {
            fragment.setIsEventTotalSelect(isEventTotalSelect);
        }
    }

    /**
     * Forwards the flag unchanged to whichever of the two targets is set.
     */
    public void setPullToRefreshEnable(boolean off) {
        if (null != fragment) {
            fragment.setPullToRefreshEnable(off);
        }
        if (null != refreshController) {
            refreshController.setPullToRefreshEnable(off);
        }
    }

    public void setRenewIndex(int renewIndex) {
        if (null != fragment) {
            fragment.setRenewIndex(renewIndex);
        }
    }

    @Override
    public void setScrollMove(String linkUrl, boolean postTab) {
        if (null != fragment) {
            fragment.setScrollMove(linkUrl, postTab);
        }
    }

    @Override
    public void setShcutLnkNm(String sid) {
        if (null != fragment) {
            fragment.setShcutLnkNm(sid);
        }
    }

    @Override
    public void setSubMenuView(ItemBaseView view) {
        if (null != fragment) {
            fragment.setSubMenuView(view);
        }
    }

    public void setTodayReconExpandState(boolean whichWay) {
        if (null != fragment) {
            fragment.setTodayReconExpandState(whichWay);
        }
    }

    @Override
    public void setTopBtnVisible(boolean on) {
        if (null != fragment) {
            fragment.setTopBtnVisible(on);
        }
    }

    public void setWebLog(String webLog) {
        if (null != fragment) {
            fragment.mFilterWeblog = webLog;
        }
    }

    @Override
    public void showCategoryMenu() {
        if (null != activity) {
            activity.showCategoryMenu();
        }
    }

    public void showFragmentProgressBar(boolean show) {
        if (null != fragment) {
            fragment.showFragmentProgressBar(show);
        }
    }

    /**
     * Calls the activity with no null check, so activity must be non-null here.
     */
    public void showProgressBar(boolean hide) {
        activity.showProgressBar(hide);
    }

    public void showSidForDbg(ArrayList<String> list) {
        if (null != fragment) {
            fragment.showSidForDbg(list);
        }
    }

    /**
     * Forwards the overlay request for sid as-is; the resource codes, live counts, repeat count
     * and delay are read by the fragment.
     */
    @Override
    public void showViewOverList(String sid, ArrayList<String> resCdList, int[] liveCnts, boolean isInitDownloading, int repeatCnt, int repeatDelay) {
        if (null != fragment) {
            fragment.showViewOverList(sid, resCdList, liveCnts, isInitDownloading, repeatCnt, repeatDelay);
        }
    }

    @Override
    public void hideViewOverList(String sid) {
        if (null != fragment) {
            fragment.hideViewOverList(sid);
        }
    }

    @Override
    public void stopVod() {
        if (null != fragment) {
            fragment.stopVod();
        }
    }

    @Override
    public void hideViewOverListOnlySid(String sid) {
        if (null != fragment) {
            fragment.hideViewOverListOnlySid(sid);
        }
    }

    @Override
    public void showViewOverList(String sid, ArrayList<String> resCdList, int[] liveCnt, boolean isInitDownloading, int repeatCount, boolean isHideOverLay) {
        if (null != fragment) {
            fragment.showViewOverList(sid, resCdList, liveCnt, isInitDownloading, repeatCount, isHideOverLay);
        }
    }

    @Override
    public void showViewOverList(String sid, ItemBaseView itemBaseView, boolean isInitDownloading, boolean isForce, RelativeLayout.LayoutParams params) {
        if (null != fragment) {
            fragment.showViewOverList(sid, itemBaseView, isInitDownloading, isForce, params);
        }
    }

}
