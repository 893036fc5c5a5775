/*
 * Shows one tab of the main screen as a sectioned RecyclerView built from a server list. load()
 * asks DataManager for a MainListBean. processResponse() then turns each JSON section into an
 * ItemBaseBean, using the class that ItemBeanFactory registers for the section's sid. The adapter
 * then either gets the whole list or a spliced section range through updatePartialList(). Failures
 * go to processError(). For the three cached main tabs it replays a response saved in AppPrefs;
 * otherwise it shows error rows. Views, adapter and helpers are created in onCreateView() and
 * released in onDetach(), and mAttached stops response handling after onDestroyView(), so loads
 * only take effect while the view exists.
 */
package com.fenretec.common.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenretec.common.gnb.menuListBean;
import com.fenretec.common.gnb.subMenuBean;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.NetworkErrorActivity;
import com.fenretec.common.lottewebview.StoreConfig;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.bean.today.l_category_issue_goods_prod_list_bean;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.category.MainItemTouchListener;
import com.fenretec.common.main.category.OverlayViewManager;
import com.fenretec.common.main.category.PositionHelper;
import com.fenretec.common.main.category.ResultCallback;
import com.fenretec.common.main.category.ScrollItemHandler;
import com.fenretec.common.main.category.VideoStopListener;
import com.fenretec.common.main.factory.ItemBeanFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.main.view.common.common_sub_menu;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.GlideRequest;
import com.fenretec.common.util.ImageLoader;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.MessageHandler;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.CustomSwipeLayout;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.banner.testdata.TestDataProvider;
import app.config.UrlUtils;
import app.res2.manager.EventManager;
import app.wise.WiseLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Handler.Callback so the MessageHandler built in onCreateView can route messages to
 * handleMessage(). Implements EventManager.EventObserver and registers itself in onCreateView and
 * unregisters in onDestroyView, so it only receives menu callbacks while its view exists.
 */
public class MainFragment extends Fragment implements Handler.Callback, EventManager.EventObserver {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Message codes handled by handleMessage(). MSG_SHOW_DIALOG_PROGRESS expects a Boolean in
     * msg.obj; the attach and detach codes expect an ItemBaseView.
     */
    private static final int MSG_SHOW_DIALOG_PROGRESS = 0;
    private static final int MSG_PLAY_APP_ICON = 1;
    private static final int MSG_DETACH_FROM_LIST = 2;
    private static final int MSG_ATTACH_TO_LIST = 3;

    /**
     * Inflated apart from mView and then added into it. Overlay views, the progress bar, the
     * Lottie view and the debug sid label are all looked up inside this child.
     */
    private View mChildView;
    private SectionRecyclerView mRecyclerView;
    private CustomSwipeLayout mSwipeRefreshLayout;
    private ItemListAdapter2 mAdapter;

    /**
     * Host callback that caches list models per URL and reports tab state. If nothing was
     * injected, it falls back to the hosting activity in onCreateView. It is set to null in
     * onDetach, so most uses check it first.
     */
    private MainTabCallback mMainActityListener;

    /**
     * Scroll handler shared with the controller. It tracks attached ("sticky") section views and
     * tab visibility, and processResponse and onMainEvent clear its attached-view state.
     */
    private ScrollItemHandler mOnMainScrollListener;
    private PositionHelper mPositoinHelper;
    private MainFragmentControllerImpl mMainFragmentListenerImpl;

    /**
     * Request URL for this tab. onCreate and tabChanged rewrite it from the PREF_L_CATEGORY
     * preferences when it contains "searchLcate.lotte". Swipe refresh, onMainEvent and login
     * reloads all use the current value.
     */
    private String mMenuUrl;
    private String mMoreBtnTxt;
    private String mShowLinkUrl;
    /**
     * Picks the AppPrefs cache key for this tab: "main" maps to home_menu, "tvshop" to
     * live_tv_menu and "onetv" to one_tv_menu, ignoring case. Any other value means no cache is
     * written or restored.
     */
    private String mShcutLnkNm;
    /**
     * Assigned at the end of every load() after the request call returns. onResponse only reads it
     * for responses that carry a start section.
     */
    private String mLastReqUrl;
    /**
     * Menu bean from the "menuList" argument. When its subMenuList has more than one entry in sub
     * menu mode, a common_sub_menu row is put at the top of full loads and of the error list.
     */
    private menuListBean mMainMenuList;


    private ItemBaseView mSubMenuView;
    /**
     * True from onAttach or onCreateView until onDestroyView. processResponse, processError and
     * handleMessage return early while it is false, so late network callbacks don't touch released
     * views.
     */
    private boolean mAttached = false;

    private int mIdentifier;

    private boolean mMenuSelected = false;

    private ProgressImage progressImg;
    private RelativeLayout progress_bar;

    private Handler mHandler;

    /**
     * Incremented for every section parsed over the fragment's lifetime, so each section gets a
     * sidUniqueCount distinct from every other section seen here. updatePartialList later finds a
     * section by this value through the adapter.
     */
    private int uniqueCount = 0;
    /**
     * Login state seen at the last check. setUserVisibleHint reloads the tab once when the global
     * login flag becomes true while this is still false.
     */
    private boolean isLogin = false;
    public String mFilterWeblog;

    private MessageHandler messageHandler;

    private OverlayViewManager mViewOverList;

    private SharedPreferences mPreference;
    private String mLinkUrl; //L카테고리 화면 linkUrl
    private boolean isLoginPetShop;

    /**
     * Window offset into the refresh list used by setStartIndex(). processResponse resets it to 0
     * on every response.
     */
    private int mStartIndex = 0;

    /**
     * Holds at most one bean. processResponse clears the list before adding, and the bean collects
     * every item of the l_category_issue_goods_prod_list section, padded to at least six entries.
     * setStartIndex() reads element 0 as its source.
     */
    private List<ItemBaseBean> mRefreshItemList;

    private TextView mDbgSidView;

    /**
     * Tab index from the "realPosition" argument. It is compared with the host's first menu index,
     * current tab and current position to decide first-load, error-screen and visibility
     * behaviour.
     */
    private int mRealPosition;
    private int indexNum = 0;

    private String mDispNm;

    private String mDispNo;

    private GlideRequest mRequest;

    /**
     * Wires pull-to-refresh on the child view. A pull reloads the full list, and the gesture is
     * blocked while the list can still scroll up or the host says refresh is unavailable. The
     * layout starts disabled.
     */
    private void initSwipeRefresh() {

        mSwipeRefreshLayout = (CustomSwipeLayout) mChildView.findViewById(IdRes.swipeRefreshLayout);

        mSwipeRefreshLayout.setColorSchemeResources(ColorRes.blue, ColorRes.yellow, ColorRes.green, ColorRes.red, ColorRes.blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger2.d(TAG, "onRefresh() called by swipe");
                // Refresh waits until the adapter is set; the -1 section index makes a full reload
                // with no start path.
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    load(mMenuUrl, -1, null);
                    WebManager.sharedManager().sendWiseLog(WiseLogger.swipe_refresh);
                }
            }
        });

        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Returning true means the child can still scroll up, so the swipe layout won't
                // start a refresh. A list scrolled away from the top always wins over the host's
                // answer.
                if (mRecyclerView != null) {
                    if (mRecyclerView.canScrollVertically(-1)) {
                        return true;
                    }
                }
                return mMainActityListener != null && !mMainActityListener.isRefreshAvailable();
            }
        });
        mSwipeRefreshLayout.setEnabled(false);

    }

    /**
     * Cleans up after a failed or unsuccessful load; errorCode is the load's errorAction. With a
     * valid start path and a code other than 3, it only trims sections. Otherwise it replays the
     * cached response or shows error rows. Finally it reports the tab as not loaded and, for the
     * first menu tab with code 0, opens NetworkErrorActivity. The cache replay returns before that
     * final part.
     */
    private void processError(MainListBean response, Throwable throwable, String menuUrlStr, IndexPath startSidxPath, int errorCode) {
        // The progress bar is hidden before the mAttached check, so the spinner also stops for a
        // fragment whose view is already gone.
        if (progress_bar != null && progressImg != null) {
            progress_bar.setVisibility(View.GONE);
        }

        // The Lottie view is set to null once hidden, so every later hide step in this class skips
        // it until onCreateView looks it up again.
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            lottieAnimationView = null;
        }

        if (!mAttached)
            return;

        // 섹션 단위 요청 실패 시 해당 섹션 이후 아이템 제거
        if (IndexPath.isValid(startSidxPath) && errorCode != 3) {
            if (errorCode == 0) {
                if (mAdapter != null && mRecyclerView != null) {
                    IndexPath sIdxPath = startSidxPath;
                    // The end path is the adapter's last section, so everything from the failing
                    // section to the end of the list is removed. removeRangeItems returns the
                    // number of adapter rows it dropped.
                    IndexPath eIdxPath = new IndexPath(mAdapter.getLastSectionIdx(), 0);
                    int removeItemCnt = mAdapter.removeRangeItems(sIdxPath, eIdxPath);
                    if (removeItemCnt > 0) {
                        // The removed range is announced from the real position of the section
                        // after startSidxPath, computed after removal; this is the same start
                        // updatePartialList uses by default. For example, a failure with start
                        // section 4 notifies from the first row of section 5.
                        IndexPath updateSidx = new IndexPath(sIdxPath.section + 1, 0);
                        int sIdx = mAdapter.getRealPosition(updateSidx);
                        Logger2.d(TAG, "processError removeItemCnt" + removeItemCnt);
                        mRecyclerView.getAdapter().notifyItemRangeRemoved(sIdx, removeItemCnt);
                    }
                }
            }
        } else {
            /**
             * 복구는 메인탭 정보(home_menu, live_tv_menu, one_tv_menu) 일 때만 동작.
             */
            String prefKey = "";
            // An empty prefKey, from an unknown or empty shortcut name, skips the cache restore
            // and falls through to the error rows.
            if (!TextUtils.isEmpty(mShcutLnkNm)) {
                if (mShcutLnkNm.equalsIgnoreCase("main")) {
                    prefKey = "home_menu";
                } else if (mShcutLnkNm.equalsIgnoreCase("tvshop")) {
                    prefKey = "live_tv_menu";
                } else if (mShcutLnkNm.equalsIgnoreCase("onetv")) {
                    prefKey = "one_tv_menu";
                }
                if (!TextUtils.isEmpty(prefKey)) {
                    // Reads back the response that setTabResponse stored after an earlier
                    // successful full load of the same tab.
                    MainListBean mainListBean = AppPrefs.getInstance(getContext()).getResponseObject(prefKey, MainListBean.class);
                    if (mainListBean != null) {
                        // For code 3 only the range from startSidxPath to the last section is
                        // rebuilt from the cache, and errorAction 3 keeps that pass from rewriting
                        // the cache. Other codes replace the whole list through the three-argument
                        // overload, which uses errorAction 0 and so saves the cached bean again.
                        // The code-3 path reads mAdapter directly, so the adapter must exist.
                        if (errorCode == 3) {
                            processResponse(mainListBean, startSidxPath, new IndexPath(mAdapter.getLastSectionIdx(), 0), mMenuUrl, null, errorCode, -1);
                        } else {
                            processResponse(mainListBean, null, mMenuUrl);
                        }
                        mMainActityListener.setMainListModel(mMenuUrl, mainListBean);
                        // Marks priority loading as done, which lets tabs created later load right
                        // away in onCreateView.
                        MainActivity.mPrioComplete = true;
                        return;
                    }
                }
            }

            // 처음부터 error 가 났을때 처리 관련 해서..
            if (mMainFragmentListenerImpl != null && mRecyclerView != null) {
                boolean hightlightOption = true;
                // The highlight flag passed to setErrorItems is false when there is no host
                // callback.
                if (mMainActityListener == null)
                    hightlightOption = false;

                // An empty list gets the sub menu row before the error rows, under the same
                // conditions processResponse uses, so the sub menu stays usable on a failed first
                // load.
                if (mAdapter != null && mAdapter.getItems().size() == 0) {
                    if (CommonApplication.getGlobalApplicationContext().isSubMenuMode && mMenuUrl.equals(menuUrlStr)) {
                        if (mMainMenuList != null && mMainMenuList.subMenuList != null && mMainMenuList.subMenuList.size() > 1 && startSidxPath == null) {
                            Logger2.d(TAG, "MainFragment url : " + menuUrlStr + ", subMenuList size : " + mMainMenuList.subMenuList.size());
                            List<ItemBaseBean> itemList = new ArrayList<ItemBaseBean>();
                            ItemBaseBean itemBean = new ItemBaseBean();
                            itemBean.meta = new MetaBean();
                            itemBean.meta.sid = "common_sub_menu";
                            // sidInt is always the hashCode of sid; ItemBeanFactory lookups and
                            // the adapter use this key.
                            itemBean.meta.sidInt = "common_sub_menu".hashCode();
                            itemBean.meta.type = "OBJECT";
                            itemBean.meta.colCnt = "1";
                            itemBean.data = new ArrayList<Object>();
                            itemBean.data.add(mMainMenuList);
                            itemList.add(itemBean);
                            mAdapter.setItems(itemList);
                        }
                    }
                }
                mAdapter.setErrorItems(mMenuUrl, hightlightOption);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (mMainActityListener != null) {
                // Clearing the host's model for this URL makes a later onCreateView call load()
                // instead of reusing a stale or failed model.
                mMainActityListener.setMainListModel(mMenuUrl, null);
            }
        }


        if (mMainActityListener != null) {
            mMainActityListener.mainTabLoaded(mMenuUrl, false);
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mMainActityListener != null) {
            // Only the first menu tab with error code 0 opens the full error screen, with request
            // code 1010. getActivity() can be null after detach, and that is caught and logged.
            if (mMainActityListener.getFirstMenuIdx() == mRealPosition && errorCode == 0) {
                try {

                    Intent intent = new Intent(getActivity(), NetworkErrorActivity.class);
                    getActivity().startActivityForResult(intent, 1010);

                } catch (NullPointerException e) {
                    Logger2.e(TAG, e.getMessage());
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Convenience overload for replaying a whole response: no end path, no callback, error action
     * 0.
     */
    private void processResponse(MainListBean response, IndexPath startSidxPath, String menuUrlStr) {
        processResponse(response, startSidxPath, null, menuUrlStr, null, 0);
    }

    /**
     * This overload does not pass on its endSidxPath, callback or errorAction. The seven-argument
     * version always receives null, null, 0 and a sidUniId of -1 from here.
     */
    private void processResponse(MainListBean response, IndexPath startSidxPath, IndexPath endSidxPath, String menuUrlStr, ResultCallback callback, int errorAction) {
        processResponse(response, startSidxPath, null, menuUrlStr, null, 0, -1);
    }

    /**
     * Core parser. It does nothing once detached, stops refresh indicators and converts each JSON
     * body entry into an ItemBaseBean, padding rows where needed. It then caches full main-tab
     * responses and either splices the sections into the list (valid start path) or replaces the
     * list. A 300 ms delayed task then restores visibility, scrolls to the top and reports the tab
     * as loaded. A null or unsuccessful response goes to processError with errorAction as its
     * code.
     */
    private void processResponse(MainListBean response, IndexPath startSidxPath, IndexPath endSidxPath, String menuUrlStr, ResultCallback callback, int errorAction, int sidUniId) {
        String menuUrlPath = menuUrlStr;
        // A new response restarts the refresh window, so the next setStartIndex() call starts from
        // offset 6.
        mStartIndex = 0;
        if (!mAttached)
            return;

        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            lottieAnimationView = null;
        }

        if (response != null && response.isSuccess()) {
            List<JsonObject> body = response.body;
            if (body != null) {
                int size = body.size();
                Gson gson = new Gson();
                List<ItemBaseBean> itemList = new ArrayList<ItemBaseBean>();

                // 서브메뉴 모드일 때 서브메뉴 아이템을 맨 앞에 추가
                if (CommonApplication.getGlobalApplicationContext().isSubMenuMode && mMenuUrl.equals(menuUrlStr)) {
                    if (mMainMenuList != null && mMainMenuList.subMenuList != null && mMainMenuList.subMenuList.size() > 1 && startSidxPath == null) {
                        Logger2.d(TAG, "MainFragment url : " + menuUrlStr + ", subMenuList size : " + mMainMenuList.subMenuList.size());
                        ItemBaseBean subMenuBean = new ItemBaseBean();
                        subMenuBean.meta = new MetaBean();
                        subMenuBean.meta.sid = "common_sub_menu";
                        subMenuBean.meta.sidInt = "common_sub_menu".hashCode();
                        subMenuBean.meta.type = "OBJECT";
                        subMenuBean.meta.colCnt = "1";
                        subMenuBean.data = new ArrayList<Object>();
                        subMenuBean.data.add(mMainMenuList);
                        itemList.add(subMenuBean);
                    }
                }

                if (CommonApplication.getGlobalApplicationContext().isSubMenuMode && startSidxPath != null) {
                    if (mMainMenuList != null && mMainMenuList.subLinkUrlList != null) {
                        if (menuUrlStr.startsWith("http")) {
                            Uri uri = Uri.parse(menuUrlStr);
                            if (!TextUtils.isEmpty(uri.getHost()) && menuUrlStr.contains(uri.getHost())) {
                                menuUrlPath = menuUrlStr.split(uri.getHost())[1];
                            }
                        }
                        // Loading one of the sub menu links clears the scroll handler's attached
                        // views and attached-view list, so views tied to the previous sub menu
                        // content don't stay attached.
                        if (mMainMenuList.subLinkUrlList.contains(menuUrlPath)) {
                            mOnMainScrollListener.attachViewClear();
                            mOnMainScrollListener.attachViewListClear();
                        }
                    }
                }

                // Created by the first l_category_issue_goods_prod_list section and kept for the
                // rest of the loop. After it exists, mRefreshItemList is cleared and refilled with
                // this same bean after every later section.
                ItemBaseBean refreshBean = null;
                for (int i = 0; i < size; i++) {
                    try {
                        JsonElement element = response.body.get(i);
                        // Only the meta block is parsed first. A missing sid or type throws, and
                        // the catch at the bottom of the loop logs it and drops just this section.
                        MetaBean meta = gson.fromJson(element, MainListBean.ParseMetaBean.class).meta;
                        if (meta == null || TextUtils.isEmpty(meta.sid) || TextUtils.isEmpty(meta.type)) {
                            throw new IllegalArgumentException("meta is empty : metaBean = " + meta);
                        }

                        ItemBaseBean itemBean = new ItemBaseBean();
                        itemBean.meta = new MetaBean();
                        itemBean.meta.sid = meta.sid;
                        // uid falls back to sid when the server sends none.
                        itemBean.meta.uid = !TextUtils.isEmpty(meta.uid) ? meta.uid : meta.sid;
                        itemBean.meta.refVer = meta.refVer;
                        itemBean.meta.seq = meta.seq;
                        itemBean.meta.loopCnt = meta.loopCnt;
                        // The sid hash is the lookup key into ItemBeanFactory; the same rule is
                        // used for the sub menu row.
                        itemBean.meta.sidInt = meta.sid.hashCode();
                        itemBean.meta.type = meta.type;
                        itemBean.meta.colCnt = meta.colCnt;
                        itemBean.meta.unitNm = meta.unitNm;
                        itemBean.meta.asyncUrl = meta.asyncUrl;
                        // Post-increment, so the first section ever parsed gets 0.
                        itemBean.meta.sidUniqueCount = uniqueCount++;
                        itemBean.data = new ArrayList<Object>();

                        // sid 에 해당하는 클래스가 없으면 refVer 순서대로 대체 sid 를 찾는다.
                        Class itemClass = ItemBeanFactory.getInstance().getItemClass(itemBean.meta.sidInt);
                        // If no class is registered for the sid, refVer entries are tried in order
                        // and the first one with a registered class wins. For example, unknown
                        // "x_v3" with refVer ["x_v2", "x"] becomes sid "x_v2" if that is known.
                        // sid and sidInt are overwritten with each candidate, so when none matches
                        // the bean keeps the last entry and itemClass stays null. Empty entries
                        // are skipped for lookup.
                        if (itemClass == null && itemBean.meta.refVer != null && itemBean.meta.refVer.length > 0) {
                            for (int k = 0; k < itemBean.meta.refVer.length; k++) {
                                itemBean.meta.sid = itemBean.meta.refVer[k];
                                itemBean.meta.sidInt = itemBean.meta.sid.hashCode();
                                if (!TextUtils.isEmpty(itemBean.meta.sid)) {
                                    itemClass = ItemBeanFactory.getInstance().getItemClass(itemBean.meta.sidInt);
                                }
                                if (itemClass != null) {
                                    break;
                                }
                            }
                        }

                        // An OBJECT section parses its whole data element into one instance of
                        // itemClass. If that throws, the section is skipped after
                        // insertNotFoundView.
                        if (meta.type.equals("OBJECT")) {
                            MainListBean.ParseObjectDataBean objectDataBean = gson.fromJson(element, MainListBean.ParseObjectDataBean.class);
                            try {
                                Object itemData = gson.fromJson(objectDataBean.data, itemClass);
                                itemBean.data.add(itemData);
                            } catch (Exception e) {
                                Logger2.e(TAG, e.getMessage());
                                Logger2.e(TAG, "Section: data is invalid or sid not found! sid = " + itemBean.meta.sid);
                                insertNotFoundView(itemList, itemBean);
                                continue;
                            }
                        } else {
                            // Any type other than OBJECT or ARRAY throws and the outer catch drops
                            // the section.
                            if (!meta.type.equals("ARRAY")) {
                                throw new IllegalArgumentException("type is invalid : metaBean.type = " + meta.type);
                            }
                            MainListBean.ParseArrayDataBean arrayDataBean = gson.fromJson(element, MainListBean.ParseArrayDataBean.class);
                            if (arrayDataBean == null) {
                                throw new IllegalArgumentException("type is invalid : metaBean.type = " + meta.type);
                            }

                            // l_category_issue_goods_prod_list 는 새로고침용 목록을 따로 모은다.
                            for (int j = 0; j < arrayDataBean.data.size(); j++) {
                                Object itemData;
                                try {
                                    itemData = gson.fromJson(arrayDataBean.data.get(j), itemClass);
                                    if (!meta.sid.equals("l_category_issue_goods_prod_list")) {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + itemBean.meta.sid);
                                    insertNotFoundView(itemList, itemBean);
                                    // A null itemBean marks the section as failed. The check
                                    // before itemList.add then skips it.
                                    itemBean = null;
                                    break;
                                }
                                try {
                                    itemBean.meta.loopCnt = "6";
                                    if (mRefreshItemList == null) {
                                        mRefreshItemList = new ArrayList<ItemBaseBean>();
                                    }
                                    if (refreshBean == null) {
                                        refreshBean = new ItemBaseBean();
                                        refreshBean.meta = new MetaBean();
                                        refreshBean.meta.sid = meta.sid;
                                        refreshBean.meta.uid = meta.uid;
                                        refreshBean.meta.seq = meta.seq;
                                        refreshBean.meta.loopCnt = "6";
                                        refreshBean.meta.sidInt = meta.sid.hashCode();
                                        refreshBean.meta.type = meta.type;
                                        refreshBean.meta.colCnt = meta.colCnt;
                                        refreshBean.data = new ArrayList<Object>();
                                    }
                                    refreshBean.data.add(itemData);
                                    itemBean.data.add(itemData);
                                    // After the last element of a list with at most five entries,
                                    // placeholder beans are added until count passes 5. With 3
                                    // elements, count goes 3→4→5→6, adding three placeholders for
                                    // six rows from this pass. With 5 it adds one; with 6 or more
                                    // it adds none.
                                    if (j == arrayDataBean.data.size() - 1 && arrayDataBean.data.size() <= 5) {
                                        int count = arrayDataBean.data.size();
                                        do {
                                            itemBean.data.add(new com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_prod_list_bean());
                                        } while (++count <= 5);
                                    }
                                } catch (Exception e) {
                                    Logger2.e(TAG, e.getMessage());
                                    Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + itemBean.meta.sid);
                                    insertNotFoundView(itemList, itemBean);
                                    itemBean = null;
                                    break;
                                }
                            }

                            // 비동기 섹션은 데이터가 없어도 빈 아이템 하나를 넣는다.
                            if (!TextUtils.isEmpty(meta.asyncUrl) && arrayDataBean.data.size() == 0) {
                                try {
                                    Object emptyData = gson.fromJson(new JsonObject(), itemClass);
                                    itemBean.data.add(emptyData);
                                } catch (Exception e) {
                                    Logger2.e(TAG, e.getMessage());
                                    Logger2.e(TAG, "Section: data is invalid or sid not found! sid = " + itemBean.meta.sid);
                                    insertNotFoundView(itemList, itemBean);
                                    continue;
                                }
                            }

                            // Second pass appends each parsed element to itemBean for every ARRAY
                            // sid. A parse failure marks the section as failed the same way as the
                            // first pass.
                            for (int j = 0; j < arrayDataBean.data.size(); j++) {
                                try {
                                    Object itemData = gson.fromJson(arrayDataBean.data.get(j), itemClass);
                                    itemBean.data.add(itemData);
                                } catch (Exception e) {
                                    Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + itemBean.meta.sid);
                                    insertNotFoundView(itemList, itemBean);
                                    itemBean = null;
                                    break;
                                }
                            }

                            // colCnt 단위로 남는 칸을 빈 아이템으로 채운다.
                            int colCnt = Integer.parseInt(itemBean.meta.colCnt);
                            if (colCnt > 1) {
                                int emptySize = colCnt - arrayDataBean.data.size() % colCnt;
                                Logger2.d(TAG, "emptySize" + emptySize);
                                if (emptySize != colCnt) {
                                    do {
                                        JsonObject emptyObject = new JsonObject();
                                        emptyObject.addProperty("isEmpty", Boolean.TRUE);
                                        Object emptyData = gson.fromJson(emptyObject, itemClass);
                                        Logger2.d(TAG, "colCnt add empty >> " + emptyData);
                                        itemBean.data.add(emptyData);
                                    } while (--emptySize != 0);
                                }
                            }
                        }

                        if (refreshBean != null) {
                            mRefreshItemList.clear();
                            // Pads the refresh bean to at least six entries before storing it as
                            // the single element of mRefreshItemList.
                            refreshBean = setItemBaseBean2(refreshBean);
                            mRefreshItemList.add(refreshBean);
                        }
                        if (itemBean == null) {
                            continue;
                        }
                        itemList.add(itemBean);
                    } catch (Exception e) {
                        Logger2.e(TAG, e.getMessage());
                    }
                }

                // Only responses handled with errorAction 0 on one of the three shortcut tabs are
                // cached. Replays with code 3 therefore never overwrite the cache.
                if (errorAction == 0 && !TextUtils.isEmpty(mShcutLnkNm)) {
                    if (mShcutLnkNm.equalsIgnoreCase("main")) {
                        setTabResponse(response, "home_menu");
                    } else if (mShcutLnkNm.equalsIgnoreCase("tvshop")) {
                        setTabResponse(response, "live_tv_menu");
                    } else if (mShcutLnkNm.equalsIgnoreCase("onetv")) {
                        setTabResponse(response, "one_tv_menu");
                    }
                }

                if (mAdapter != null && mRecyclerView != null) {
                    if (IndexPath.isValid(startSidxPath)) {
                        // If the section where the partial update starts is currently shown as an
                        // attached view, it is moved back to its list position and attachments
                        // from that section onward are dropped before the rows change under it.
                        ItemBaseView attachedItem = mOnMainScrollListener.getAttachedItem(startSidxPath.section);
                        if (attachedItem != null && attachedItem.getIndexPath().section == startSidxPath.section
                                && attachedItem.getAttachListener() != null
                                && attachedItem.getAttachListener().isAttached()) {
                            attachedItem.getAttachListener().movePositionTo(mAdapter.getRealPosition(startSidxPath));
                            mOnMainScrollListener.removeAttachListFrom(startSidxPath.section);
                        }
                        updatePartialList(itemList, startSidxPath, endSidxPath, callback, sidUniId);
                    } else {
                        mAdapter.setItems(itemList);
                        // Only a null start path adds the footer. A non-null but invalid path
                        // replaces the whole list without a footer.
                        if (startSidxPath == null) {
                            if (mAdapter != null) {
                                mAdapter.insertFooter(mMenuUrl);
                            }
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    Logger2.e(TAG, "-----------------------------------");
                    Logger2.e(TAG, "mAdapter or mRecyclerView is null! mMenuUrl = " + mMenuUrl);
                    Logger2.e(TAG, "-----------------------------------");
                }
            } else {
                // A successful response with a null body empties the list after scrolling to the
                // top.
                if (mRecyclerView != null && mAdapter != null && mRecyclerView.getLayoutManager() != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                    mAdapter.setItems(null);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Runs 300 ms later on the main-thread Handler. It re-applies the visibility hint if
            // this is the host's current tab, scrolls full loads back to the top and reports the
            // tab as loaded. The cast assumes the host context is a MainActivity; a null context
            // after detach or a failed cast ends up in the catch.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (EventUtil.isActive((MainActivity) getContext())) {
                            if (mRealPosition == ((MainActivity) getContext()).getCurrentPosition()) {
                                setUserVisibleHint(true);
                            }
                            if (startSidxPath == null && !mOnMainScrollListener.isTop(mRecyclerView)) {
                                mRecyclerView.scrollToPosition(0);
                            }
                            if (mMainActityListener != null) {
                                mMainActityListener.mainTabLoaded(mMenuUrl, true);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.e(TAG, e.getMessage());
                    }
                }
            }, 300);
        } else {
            // Null or unsuccessful responses take the error path with errorAction as the error
            // code.
            Logger2.d(TAG, mRealPosition + " >> processError() url " + menuUrlStr + " / " + (response == null));
            processError(response, null, menuUrlStr, startSidxPath, errorAction);
        }

        // The progress bar and Lottie view are hidden again for both branches, since the parse
        // path only hides Lottie at its start.
        if (progress_bar != null && progressImg != null) {
            progress_bar.setVisibility(View.GONE);
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            lottieAnimationView = null;
        }
    }

    private void insertNotFoundView(List<ItemBaseBean> itemList, ItemBaseBean itemBean) {
    }


    /**
     * Pads a list of at most five items with one shared placeholder instance until it has six
     * entries. For example, four items get the same placeholder added twice. Longer lists are
     * returned unchanged.
     */
    private ItemBaseBean setItemBaseBean2(ItemBaseBean itemBaseBean) {
        if (itemBaseBean.data.size() <= 5) {
            itemBaseBean.data.get(0);
            l_category_issue_goods_prod_list_bean tempBean = new l_category_issue_goods_prod_list_bean();

            do {
                itemBaseBean.data.add(tempBean);

            } while (itemBaseBean.data.size() <= 5);

            Logger2.i(TAG, " setItemBaseBean2 >> : " + itemBaseBean.data.size());
        }

        return itemBaseBean;
    }

    /**
     * Stores the response under the tab's AppPrefs key after 100 ms on the Handler, outside the
     * parse pass. processError reads this key back.
     */
    private void setTabResponse(MainListBean response, String menuName) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPrefs.getInstance(getContext()).setResponseObject(response, menuName);

            }
        }, 100);
    }

    /**
     * 특정 SID 부터 특정 SID까지 update..
     */
    private void updatePartialList(List<ItemBaseBean> newItems, IndexPath startSidxPath, IndexPath
            endSidxPath, ResultCallback callback, int sidUniId) {
        // Splices newly parsed sections into the list. By default rows are replaced from the
        // section after startSidxPath: a start of section 2 replaces from section 3 up to
        // endSidxPath, or inserts there when there is no valid end. With sidUniId ≥ 0, the adapter
        // finds the unit by its unique count, which sets the start and the unit's end section. An
        // unknown id leaves the list unchanged.
        IndexPath sidxPath = startSidxPath;
        IndexPath eidxPath = endSidxPath;
        Logger2.d(TAG, "updatePartialList() sIdxPath = " + sidxPath + ", eIdxPath = " + eidxPath + ", sidUniId = " + sidUniId);
        if (!IndexPath.isValid(sidxPath)) return;
        if (mRecyclerView == null && mAdapter == null) {
            Logger2.e(TAG, "mRecyclerView == null && mAdapter == null. " + mAdapter);
            return;
        }
        int insertItemCnt = 0;
        int removeItemCnt = 0;

        IndexPath sIdxPath = null;
        if (sidUniId >= 0) {
            StringBuilder unitSid = new StringBuilder();
            // getUnitUniqueId also writes the unit's sid into the StringBuilder. That name is
            // needed to find where the unit ends.
            sIdxPath = mAdapter.getUnitUniqueId(sidUniId, unitSid);
            String unitSidName = unitSid.toString();
            if (IndexPath.isValid((sIdxPath)) && !TextUtils.isEmpty(unitSidName)) {
                if (sidxPath.section != sIdxPath.section) {
                    Logger2.d(TAG, "sidUniId changed : Original sIdxPath & eIdxPath = " + sidxPath + ", " + eidxPath);
                }
                eidxPath = mAdapter.getUnitEndSection(sIdxPath, unitSidName);
                if (sidxPath.section != sIdxPath.section) {
                    Logger2.d(TAG, "sidUniId changed : Updated sIdxPath & eIdxPath = " + sidxPath + ", " + eidxPath);
                }
            } else {
                Logger2.d(TAG, "Could not find sidUniId : " + sidUniId);
                return;
            }
        }

        if (sIdxPath == null) {
            sIdxPath = new IndexPath(sidxPath.section + 1, 0);
        }
        // The adapter position is taken before removal. Removal and insertion both start here, so
        // one index serves both notifications.
        int sIdx = mAdapter.getRealPosition(sIdxPath);

        // Rows are removed only for a valid end that is not before the start; otherwise the new
        // sections are just inserted.
        if (IndexPath.isValid(eidxPath) && sIdxPath.section <= eidxPath.section) {
            removeItemCnt = mAdapter.removeRangeItems(sIdxPath, eidxPath);

            if (removeItemCnt > 0) {
                Logger2.d(TAG, "updatePartialList() removedItemCnt = " + removeItemCnt);
                mRecyclerView.getAdapter().notifyItemRangeRemoved(sIdx, (removeItemCnt));
            }
        }

        insertItemCnt = mAdapter.insertItems(sIdxPath, newItems);

        if (insertItemCnt > 0) {
            Logger2.d(TAG, "updatePartialList() insertedItemCnt = " + insertItemCnt);
            mRecyclerView.getAdapter().notifyItemRangeInserted(sIdx, insertItemCnt);
        }
        // The callback receives the number of inserted rows as a string, "0" when nothing was
        // inserted.
        if (callback != null) {
            callback.setCnt(String.valueOf(insertItemCnt));
        }
    }

    /**
     * Looked up in onCreateView and set to null the first time any path hides it.
     */
    protected LottieAnimationView lottieAnimationView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttached = true;
    }

    /**
     * Reads the tab's arguments; the arguments bundle and its "menuReqUrl" must be present,
     * because the URL is used right away. For L-category URLs, a saved linkUrl replaces the
     * request URL, prefixed with the web server URL. An empty saved value keeps the argument URL.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment starts not visible. setUserVisibleHint returns early here because the
        // position helper doesn't exist yet.
        setUserVisibleHint(false);

        Bundle args = getArguments();
        mIdentifier = args.getInt("identifier");
        mRealPosition = args.getInt("realPosition");
        mMenuUrl = args.getString("menuReqUrl");

        mShcutLnkNm = args.getString("menuShcutLnkNm");
        String selectYn = args.getString("menuSelected");

        mMainMenuList = (menuListBean) args.getSerializable("menuList");
        isLoginPetShop = CommonApplication.getGlobalApplicationContext().gLogin;

        isLogin = CommonApplication.getGlobalApplicationContext().gLogin;

        if (mMenuUrl.contains("searchLcate.lotte")) {
            mPreference = CommonApplication.getGlobalApplicationContext().getSharedPreferences("PREF_L_CATEGORY", Context.MODE_PRIVATE);
            mLinkUrl = mPreference.getString("linkUrl", "");
            if (!"".equals(mLinkUrl)) {
                mMenuUrl = UrlUtils.getWebServerUrl() + mLinkUrl;
            }
        }

        // Only an exact "Y" marks the menu as selected.
        if (!TextUtils.isEmpty(selectYn) && selectYn.equals("Y")) {
            mMenuSelected = true;
        }

    }

    private ViewGroup mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is created again, the previous root is detached from its parent
        // and emptied before a fresh one is inflated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView.removeAllViews();
        }

        mView = (ViewGroup) inflater.inflate(LayoutRes.layout_main, container, false);
        EventManager.getInstance().addObserver(this);
        // A new Handler per view creation, used by the delayed posts in processResponse and
        // setTabResponse.
        mHandler = new Handler();
        mAttached = true;

        mChildView = inflater.inflate(LayoutRes.layout_main_child, null);
        mRecyclerView = (SectionRecyclerView) mChildView.findViewById(IdRes.recyclerview);
        lottieAnimationView = mChildView.findViewById(IdRes.lottieAnimationView);
        progress_bar = mChildView.findViewById(IdRes.progress_bar);
        progressImg = mChildView.findViewById(IdRes.progressImg);
        mDbgSidView = mChildView.findViewById(IdRes.tv_dbg_sid_show);

        // Without an injected callback the host activity is used, so it must implement
        // MainTabCallback or the cast throws.
        if (mMainActityListener == null) {
            Logger2.w(TAG, "mMainActityListener is " + " null");
            mMainActityListener = (MainTabCallback) getActivity();
        }
        messageHandler = new MessageHandler(getContext(), this);
        // The controller, scroll handler and touch listener share this fragment's MessageHandler
        // and position helper, so their messages come back to handleMessage().
        mMainFragmentListenerImpl = new MainFragmentControllerImpl(this, mMainActityListener, mMenuUrl, mShcutLnkNm, messageHandler);
        mPositoinHelper = PositionHelper.createHelper(mRecyclerView);
        mOnMainScrollListener = new ScrollItemHandler(getContext(), mMainFragmentListenerImpl, mMainActityListener,
                mPositoinHelper, mMenuUrl, messageHandler);

        mRecyclerView.addOnItemTouchListener(new MainItemTouchListener(mMainFragmentListenerImpl));

        mRequest = ImageLoader.with(this);

        mAdapter = new ItemListAdapter2(getContext(), mRealPosition, mMainFragmentListenerImpl, mRequest, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnMainScrollListener);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Every child view is cast to ItemBaseView. Attaching tells the scroll handler about views
        // that have an attach listener. Detaching hides position listeners and stops video
        // listeners, so off-screen items stop playback.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ItemBaseView mainView = (ItemBaseView) view;
                if (mOnMainScrollListener != null && mainView != null && mainView.getAttachListener() != null) {
                    Logger2.d(TAG, "onChildViewAttachedToWindow() sid = " + mainView.getSid() + ", idx = " + mainView.getRealCurrentPosition());

                    mOnMainScrollListener.notifyAttachOnScroll(mRecyclerView, mainView);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ItemBaseView mainView = (ItemBaseView) view;
                if (mainView != null) {
                    if (mainView.getPositionListener() != null) {
                        mainView.getPositionListener().onHide();
                    }
                    if (mainView.getVideoListener() != null) {
                        mainView.getVideoListener().onStop();
                    }
                }
            }
        });
        // The host callback is used here without a null check, so it must be set by this point.
        if (mMainActityListener.isMainActivityActive()) mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mMainFragmentListenerImpl.setAdapter(mAdapter);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mChildView.setLayoutParams(lp);

        mView.addView(mChildView);

        initSwipeRefresh();

        // The first menu tab loads at once, and other tabs load once priority loading is done.
        // Each reuses the host's cached model when there is one instead of requesting again. Other
        // tabs otherwise wait for prioMenuComplete().
        if (mMainActityListener != null && (MainActivity.mPrioComplete || mMainActityListener.getFirstMenuIdx() == mRealPosition)) {
            MainListBean mainListBean = mMainActityListener.getMainListModel(mMenuUrl);
            if (mainListBean != null) {
                processResponse(mainListBean, null, mMenuUrl);

            } else {
                load(mMenuUrl);
            }
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is recomputed from the host's current fragment and tab, not from the fragment
        // lifecycle alone.
        if (EventUtil.isActive(getContext())) {
            setUserVisibleHint(isNowVisible());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger2.d(TAG, "onPause()");
        if (mOnMainScrollListener != null) {

            // Pausing always reports the tab as hidden to the scroll handler.
            mOnMainScrollListener.notifyOnTabChange(false, mRecyclerView);
        }
    }

    /**
     * Host callback for when the home menu data arrives. Only the first menu tab replays the model
     * the host now holds.
     */
    @Override
    public void homeMenuComplete() {
        if (mMainActityListener.getFirstMenuIdx() == mRealPosition) {
            if (mMainActityListener != null) {
                MainListBean mainListBean = mMainActityListener.getMainListModel(mMenuUrl);
                if (mainListBean != null) {
                    processResponse(mainListBean, null, mMenuUrl);
                }
            }
        }
    }

    @Override
    public void prioMenuComplete() {
        // Non-first tabs start their own load after priority loading unless the progress bar shows
        // that a load is already running.
        if (mMainActityListener != null && mMainActityListener.getFirstMenuIdx() != mRealPosition) {

            if (progress_bar.getVisibility() != View.VISIBLE) load(mMenuUrl);
        }
    }

    @Override
    public void homeMenuError(Throwable t) {
        // Only the first menu tab shows the home menu failure, as a full-list error with code 0.
        if (mMainActityListener.getFirstMenuIdx() == mRealPosition)
            processError(null, t, mMenuUrl, null, 0);
    }

    public ScrollItemHandler getMainScrollerListener() {
        return mOnMainScrollListener;
    }

    public void setMainActivityListener(MainTabCallback listener) {
        Logger2.d(TAG, "setMainActivityListener()");
        mMainActityListener = listener;
    }

    public void setMenuUrl(String url) {
        mMenuUrl = url;
    }

    public void setShcutLnkNm(String shcutLnkNm) {
        mShcutLnkNm = shcutLnkNm;
    }

    public void setSubMenuView(ItemBaseView subMenuView) {
        mSubMenuView = subMenuView;
    }

    /**
     * Only the tab the user currently sees may show or hide the host's top button.
     */
    public void setTopBtnVisible(boolean value) {
        if (mMainActityListener == null)
            return;

        if (isNowVisible()) {
            if (value)
                mMainActityListener.notifyTopBtnShowHide(true);
            else
                mMainActityListener.notifyTopBtnShowHide(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mAttached makes pending network callbacks and messages return early. Views are
        // kept until onDetach.
        mAttached = false;
        Logger2.d(TAG, "onDestroyView()");
        EventManager.getInstance().removeObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only asks the runtime for a collection.
        System.gc();
    }

    @Override
    public void onDetach() {
        // Releases views, the adapter and helpers and clears the host callback. After this,
        // methods that use them without null checks must not be called until onCreateView runs
        // again.
        Logger2.d(TAG, "onDetach");
        if (mView != null) {
            mView.removeAllViews();
        }
        mView = null;
        mChildView = null;
        mSwipeRefreshLayout = null;
        if (mAdapter != null) {
            mAdapter.setItems(null);
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
        }
        mAdapter = null;
        mRecyclerView = null;
        mMainActityListener = null;
        mMainFragmentListenerImpl = null;
        mOnMainScrollListener = null;
        mPositoinHelper = null;
        messageHandler = null;
        mViewOverList = null;
        progress_bar = null;
        progressImg = null;
        super.onDetach();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message returns false, so MessageHandler never treats it as consumed here.
        if (msg == null) {
            return false;
        }

        if (!mAttached)
            return false;

        switch (msg.what) {
            case MSG_SHOW_DIALOG_PROGRESS:
                showFragmentProgressBar((boolean) msg.obj);
                break;
            case MSG_PLAY_APP_ICON:
                // The toolbar is shown again only when the list is scrolled to the very top.
                if (mRecyclerView != null) {
                    if (!mRecyclerView.canScrollVertically(-1)) {
                        if (mMainActityListener != null) {

                            mMainActityListener.showToolbarContainer();
                        }
                    }
                }
                break;
            case MSG_DETACH_FROM_LIST: {
                ItemBaseView mainItem = (ItemBaseView) msg.obj;
                // Detach and attach only run when the item's current attach state differs, so
                // repeated messages are harmless.
                if (mainItem != null && mainItem.getAttachListener() != null && mainItem.getAttachListener().isAttached()) {
                    mainItem.getAttachListener().onDetachFromList();
                }
            }
            break;
            case MSG_ATTACH_TO_LIST: {
                ItemBaseView mainItem = (ItemBaseView) msg.obj;
                if (mainItem != null && mainItem.getAttachListener() != null && !mainItem.getAttachListener().isAttached()) {
                    mainItem.getAttachListener().onAttachToList();
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            Logger2.d(TAG, "setUserVisibleHint(" + mMenuUrl + ") this.isVisible() = " + isVisible() + ", isVisibleToUser = " + isVisibleToUser + ", " + isNowVisible());
            // Before onCreateView (including the call from onCreate) the position helper is null
            // and nothing else runs.
            if (mPositoinHelper == null) {
                return;
            }

            this.isVisible();

            if (mOnMainScrollListener != null && mRecyclerView != null) {
                mOnMainScrollListener.notifyOnTabChange(isNowVisible(), mRecyclerView);
            }

            // For the visible tab, the top button shows whenever the list is not at the top.
            if (mMainActityListener != null && isNowVisible() && mOnMainScrollListener != null) {
                setTopBtnVisible(!mOnMainScrollListener.isTop(mRecyclerView));
            }

            // Reloads the tab once after the user logs in, then records the new state so later
            // hints don't reload again.
            if (!isLogin && CommonApplication.getGlobalApplicationContext().gLogin) {
                isLogin = CommonApplication.getGlobalApplicationContext().gLogin;
                load(mMenuUrl);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * True only when the host reports this fragment as the current one and the current tab index
     * equals this tab's position.
     */
    protected boolean isNowVisible() {
        if (mMainActityListener != null) {
            if (mMainActityListener.getCurrentFragment() == this && mMainActityListener.getCurrentTab() == mRealPosition) {
                return true;
            }
        }

        return false;
    }

    public void setExpandVodCnt(int vodSectionIdx) {
        mAdapter.getExpandItemCountOfSection(vodSectionIdx);
    }

    public void setTodayReconExpandState(boolean mTodayReconExpandState) {
        mAdapter.setTodayReconExpandState(mTodayReconExpandState);
    }

    public void setRenewIndex(int indexNum) {
        this.indexNum = indexNum;
    }

    protected void setRecyclerItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Hiding also hides the Lottie view. Errors such as a null progress bar after onDetach are
     * logged instead of thrown.
     */
    public void showFragmentProgressBar(boolean value) {
        try {
            if (value) {
                progress_bar.setVisibility(View.VISIBLE);
            } else {
                progress_bar.setVisibility(View.GONE);
                if (lottieAnimationView != null) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                    lottieAnimationView = null;
                }
            }
        } catch (Exception e) {
            Logger2.d(TAG, e.toString());
        }
    }

    /**
     * The arguments are only logged; the whole adapter is always refreshed.
     */
    public void notifyDataSetChange(int sectionIdx, int itemCount) {
        int startPos = sectionIdx;
        int count = itemCount;

        Logger2.d(TAG, "notifyDataSetChange() startPos = " + startPos + ", count = " + count);
        if (mRecyclerView == null)
            return;

        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Stops playback for every visible row whose item view has a video stop listener. Visible
     * range bounds come from the position helper. Each holder found is cast to
     * ItemListAdapter2.ItemViewHolder, and positions without a holder are skipped.
     */
    public void stopVod() {
        Logger2.d(TAG, "stopVod()");
        try {


            int firstVisiblePosition = mPositoinHelper.findFirstVisibleItemPosition();
            int lastVisiblePosition = mPositoinHelper.findLastVisibleItemPosition();


            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {

                ItemListAdapter2.ItemViewHolder viewHolder = (ItemListAdapter2.ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    if (viewHolder.itemBaseView != null && viewHolder.itemBaseView.getVideoStopListener() != null) {
                        VideoStopListener stopListener = viewHolder.itemBaseView.getVideoStopListener();
                        if (stopListener != null) {
                            stopListener.stopVod();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * This and the other overlay delegates below do nothing until a showViewOverList call creates
     * the overlay manager.
     */
    public void bringToFrontView(String sid) {
        if (mViewOverList != null) {
            mViewOverList.bringToFrontView(sid);
        }
    }


    /**
     * Checks the section at index sIdx + startIdx: for example, sIdx 2 with startIdx 1 compares
     * items[3].meta.sid. Out-of-range indexes, an empty sid or missing views give false.
     */
    public boolean isSidExistAt(int sIdx, int startIdx, String sid) {
        if (mRecyclerView != null && sIdx >= 0 && sIdx + startIdx >= 0 && !TextUtils.isEmpty(sid) && mAdapter != null) {
            List<ItemBaseBean> items = mAdapter.getItems();
            if (items != null && items.size() > sIdx + startIdx) {
                ItemBaseBean item = items.get(sIdx + startIdx);
                if (item != null && item.meta != null && item.meta.sid != null && item.meta.sid.equals(sid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds the first data element whose Categorizable value equals the category and scrolls to
     * it. Its position is the total data size of earlier sections plus its index. For example,
     * sections of 3 and 4 elements with a match at index 2 of the second give 3 + 2 = 5. Sections
     * with null or empty data add nothing, and no match means no scroll.
     */
    public void moveListCategoryTo(String category, int offset) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        if (mRecyclerView != null && mAdapter != null) {
            int targetPosition = -1;
            List<ItemBaseBean> items = mAdapter.getItems();
            if (items != null && items.size() > 0) {
                int itemOffset = 0;
                for (int i = 0; i < items.size(); i++) {
                    ItemBaseBean item = items.get(i);
                    if (targetPosition >= 0) {
                        break;
                    }
                    if (item != null && item.data != null && item.data.size() > 0) {
                        for (int j = 0; j < item.data.size(); j++) {
                            try {
                                if (item.data.get(j) instanceof Categorizable) {
                                    String categoryValue = ((Categorizable) item.data.get(j)).getCategoryValue();
                                    if (!TextUtils.isEmpty(categoryValue) && categoryValue.equals(category)) {
                                        targetPosition = itemOffset + j;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.e(TAG, e.getMessage());
                            }
                        }
                        itemOffset += item.data.size();
                    }
                }
                if (targetPosition < 0) {
                    return;
                }
                moveListPositionTo(targetPosition, offset);
            }
        }
    }

    /**
     * The layout manager must be a LinearLayoutManager; negative positions are ignored.
     */
    public void moveListPositionTo(int position, int offset) {
        if (mRecyclerView != null && position >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Scrolls to the first row of a section, counted as the total data size of the sections before
     * it. For example, sizes [1, 5, …] and sectionIdx 2 give position 6. Index 0 and indexes at or
     * past the number of sections are ignored.
     */
    public void moveListSectionTo(int sectionIdx, int offset) {
        if (mRecyclerView != null && sectionIdx > 0 && mAdapter != null) {
            List<ItemBaseBean> items = mAdapter.getItems();
            int position;
            if (items != null && items.size() > sectionIdx) {
                position = 0;
                for (int i = 0; i < sectionIdx; i++) {
                    position += items.get(i).data.size();
                }
            } else {
                position = -1;
            }
            if (position < 0) {
                return;
            }
            moveListPositionTo(position, offset);
        }
    }

    public void onListScroll(int dx, int dy) {
        if (mViewOverList != null) {
            mViewOverList.onListScroll(dx, dy);
        }
    }

    /**
     * Codes 100002 and 100004 act only on the visible tab. The first scrolls to the top and clears
     * attached views; the second smooth-scrolls to the last row. 100003 reloads whether visible or
     * not. Any other code goes to the scroll handler with the list.
     */
    public void onMainEvent(int code, Object data) {
        Logger2.d(TAG, "onMainEvent() menuUrl = " + mMenuUrl + ", code = " + code + ", data = " + data);
        if (code == 100002) {
            if (mRecyclerView != null && isNowVisible()) {
                mRecyclerView.scrollToPosition(0);
                mOnMainScrollListener.attachViewClear();
            }
        } else if (code == 100004) {
            if (mRecyclerView != null && isNowVisible()) {
                mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
            }
        } else if (code == 100003) {
            load(mMenuUrl);
        } else {
            if (mOnMainScrollListener != null) {
                mOnMainScrollListener.sendMainEvent(code, data, mRecyclerView);
            }
        }
    }

    /**
     * A section index of -1 means a full reload with no start path. A non-negative index becomes
     * IndexPath(sIdx, 0), and updatePartialList then replaces from section sIdx + 1.
     */
    public void load(String reqUrl) {
        load(reqUrl, -1, null);
    }

    public void load(String reqUrl, Map<String, String> params) {
        load(reqUrl, -1, params);
    }

    protected void load(String reqUrl, String showLinkUrl, String moreBtnTxt, int sIdx, Map<String, String> params) {

        // Stores the show-link URL and more-button text before the load starts.
        mShowLinkUrl = showLinkUrl;
        mMoreBtnTxt = moreBtnTxt;
        load(reqUrl, sIdx, params);
    }

    protected void load(String reqUrl, int sIdx, Map<String, String> params) {
        IndexPath sidxPath = sIdx >= 0 ? new IndexPath(sIdx, 0) : null;
        load(reqUrl, sidxPath, null, params, null, 0);
    }

    protected void load(String reqUrl, int sIdx, Map<String, String> params, ResultCallback callback) {
        IndexPath sidxPath = sIdx >= 0 ? new IndexPath(sIdx, 0) : null;
        load(reqUrl, sidxPath, null, params, callback, 0);
    }

    public void setPullToRefreshEnable(boolean enablePullToRefresh) {
    }

    /**
     * Full reload like a swipe refresh, plus an analytics request and log entry for the refresh
     * event.
     */
    public void refreshFragment() {
        load(mMenuUrl, -1, null);
        WebManager.sharedManager().addGAMediaRequest(WiseLogger.swipe_mc_refresh.getDataAction(), WiseLogger.swipe_mc_refresh.getEventCategory(),
                WiseLogger.swipe_mc_refresh.getEventAction(), WiseLogger.swipe_mc_refresh.getCode(), WiseLogger.swipe_mc_refresh.getPrName());
        WebManager.sharedManager().sendWiseLog(WiseLogger.swipe_mc_refresh);
    }

    /**
     * 서브메뉴 관련 처리...
     */
    public void reloadSubMenu(int selectedIdx) {

        // The index must be below the sub menu count. The selection is only forwarded when the
        // registered sub menu view is a common_sub_menu.
        if (mSubMenuView != null && mMainMenuList != null && mMainMenuList.subMenuList != null && mMainMenuList.subMenuList.size() > selectedIdx) {

            // common_sub_menu만 해당
            if (mSubMenuView instanceof common_sub_menu) {

                ((common_sub_menu) mSubMenuView).doSelectAction(selectedIdx);
            }
        }
    }

    /**
     * Shows progress and uses no unit id, so updatePartialList keeps its default start.
     */
    protected void load(String reqUrl, IndexPath startSidxPath, IndexPath endSidxPath, Map<String, String> params, ResultCallback callback, int errorAction) {
        load(reqUrl, startSidxPath, endSidxPath, params, callback, true, errorAction, -1);
    }

    /**
     * Central loader. Empty URLs are ignored. It shows the progress bar, sends the request and
     * hands the result to processResponse or processError. mLastReqUrl is assigned after the
     * request call returns.
     */
    protected void load(String reqUrl, IndexPath startSidxPath, IndexPath endSidxPath, Map<String, String> params, ResultCallback callback, boolean showProgress, int errorAction, int sidUniId) {
        Logger2.i(TAG, "load() url = " + reqUrl);
        //----------------------------------------
        if (TextUtils.isEmpty(reqUrl)) {
            Logger2.w(TAG, "url is empty");
            return;
        }
        //----------------------------------------

        if (StoreConfig.isUnitTestMode) {
            String key = reqUrl;
            TestDataProvider testDataProviderNew = null;
            List<ItemBaseBean> items = testDataProviderNew.getUnitList(key);
            if (items != null && items.size() > 0) {
                mAdapter.setItems(items);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                mAdapter.insertFooter(mMenuUrl);
                showFragmentProgressBar(false);
                if (lottieAnimationView != null) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                    lottieAnimationView = null;
                }
                return;
            }
        }
        //----------------------------------------

        if (showProgress) {
            // The bar is shown only when both progress views exist, which is only between
            // onCreateView and onDetach.
            if (progress_bar != null && progressImg != null) {
                progress_bar.setVisibility(View.VISIBLE);
            }
        }
        //----------------------------------------

        DataManager.sharedManager().requestMainList(reqUrl, params, new Callback<MainListBean>() {

            @Override
            public void onResponse(Call<MainListBean> call, Response<MainListBean> response) {
                // Only full loads store the body in the host cache, keyed by this tab's mMenuUrl
                // rather than reqUrl.
                if (mMainActityListener != null && startSidxPath == null) {
                    mMainActityListener.setMainListModel(mMenuUrl, response.body());
                }
                // Partial loads keep sidUniId for the unit lookup. For full loads the first
                // operand of the else-if is true, so mLastReqUrl is not consulted.
                if (startSidxPath != null) {
                    processResponse(response.body(), startSidxPath, endSidxPath, reqUrl, callback, errorAction, sidUniId);
                } else if (startSidxPath == null || mLastReqUrl.equals(reqUrl)) {
                    processResponse(response.body(), startSidxPath, endSidxPath, reqUrl, callback, errorAction);
                }
            }

            //----------------------------------------
            @Override
            public void onFailure(Call<MainListBean> call, Throwable t) {
                // Network failures use the load's errorAction as the error code and keep the start
                // path, so a failed section load only trims the list.
                processError(null, t, reqUrl, startSidxPath, errorAction);
            }
        });
        //----------------------------------------

        mLastReqUrl = reqUrl;
    }


    public void collapse() {
        if (mViewOverList != null) {
            mViewOverList.collapse();
        }
    }

    public void hideViewOverList(String sid) {
        if (mViewOverList != null) {
            mViewOverList.removeViewOverList(sid, mMenuUrl);
        }
    }


    public void hideViewOverListOnlySid(String sid) {
        if (mViewOverList != null) {
            mViewOverList.removeViewOverList(sid);
        }
    }

    public void notifyAttachedView(String sid) {
        if (mViewOverList != null) {
            mViewOverList.notifyAttachedView(sid);
        }
    }

    public void moveToPosition(String sid, int alignType, int position) {

        if (mViewOverList != null) {
            mViewOverList.moveToPosition(sid, alignType, position);
        }
    }

    @Override
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setCurrentPlayPosition(int position) {
        // Needs the scroll handler, so it is only valid between onCreateView and onDetach.
        mOnMainScrollListener.setCurrentPlayPosition(position);
    }

    public boolean isEventTotal() {
        // Delegates to the adapter, which must exist.
        if (mAdapter.ismEventTotalSelect()) return true;
        else return false;
    }

    public void setIsEventTotal(boolean eventTotal) {
        mAdapter.setmEventTotal(eventTotal);
    }

    public void setIsEventTotalSelect(boolean eventTotalSelect) {
        mAdapter.setmEventTotalSelect(eventTotalSelect);
    }

    /**
     * Creates the overlay manager on first use, attached to the child view, the list and the
     * scroll handler. Every showViewOverList overload shares that manager.
     */
    public void showViewOverList(String sid, ArrayList<String> sidList, int[] offsetArr, boolean parentAttach, int gravity, int topMargin) {
        /**
         * 여기서 생성...
         */
        if (mViewOverList == null) {
            mViewOverList = new OverlayViewManager(mChildView, mRecyclerView, mOnMainScrollListener);
        }

        mViewOverList.showViewOverList(sid, sidList, offsetArr, parentAttach, gravity, topMargin);
    }

    public void showViewOverList(String sid, ArrayList<String> sidList, int[] offsetArr, boolean parentAttach, int topMargin, boolean overListMove) {
        /**
         * 여기서 생성...
         */
        if (mViewOverList == null) {
            mViewOverList = new OverlayViewManager(mChildView, mRecyclerView, mOnMainScrollListener);
        }

        mViewOverList.showViewOverList(sid, sidList, offsetArr, parentAttach, topMargin, overListMove);
    }

    public void showViewOverList(String sid, ItemBaseView itemBaseView, boolean parentAttach, boolean overListMove, RelativeLayout.LayoutParams layoutParams) {
        /**
         * 여기서 생성...
         */
        if (mViewOverList == null) {
            mViewOverList = new OverlayViewManager(mChildView, mRecyclerView, mOnMainScrollListener);
        }

        mViewOverList.showViewOverList(sid, itemBaseView, parentAttach, overListMove, layoutParams, mMenuUrl);
    }

    public void setScrollMove(String listUrl, boolean visible) {
        if (mViewOverList != null) {
            mViewOverList.setScrollMove(listUrl, visible);
        }
    }

    public void tabChanged(int tabPos) {
        Logger2.d(TAG, "tabChanged() position = " + tabPos + ", menuUrl = " + mMenuUrl);
        // Re-reads the L-category preferences on each tab change so the request URL follows the
        // latest saved selection. All overlay views are then removed.
        if (mMenuUrl.contains("searchLcate.lotte")) {
            mPreference = CommonApplication.getGlobalApplicationContext().getSharedPreferences("PREF_L_CATEGORY", Context.MODE_PRIVATE);
            mLinkUrl = mPreference.getString("linkUrl", "");
            mDispNm = mPreference.getString("dispNm", "");
            mDispNo = mPreference.getString("dispNo", "");
            if (!"".equals(mLinkUrl)) {
                mMenuUrl = UrlUtils.getWebServerUrl() + mLinkUrl;
            }
        }

        if (mViewOverList != null) {
            mViewOverList.removeViewOverList();
        }
    }

    /**
     * Writes one sid per line into the debug label and colours heartStr wherever it appears. When
     * overlays are attached, the label is pushed down 300 pixels of top margin.
     */
    public void showSidForDbg(ArrayList<String> sidList) {
        if (mDbgSidView == null || sidList == null || sidList.size() <= 0) {
            return;
        }

        mDbgSidView.setVisibility(View.VISIBLE);

        String sidStr = "";
        for (String sid : sidList) {
            sidStr += (sid + "\n");
        }

        String heartStr = "<비동기>";
        String colorCode = "#ff0000";
        ViewUtil.setSpanTextColor(mDbgSidView, sidStr, heartStr, colorCode);

        if (mViewOverList != null) {
            int margin = 0;
            if (mViewOverList.getAttachedCount() > 0) {
                margin = 300;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDbgSidView.getLayoutParams();
            lp.setMargins(0, margin, 0, 0);
            mDbgSidView.setLayoutParams(lp);

        }
    }

    /**
     * Always jumps to position 0 without animation.
     */
    public void scrollToPosition() {
        try {
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
                mRecyclerView.getLayoutManager().scrollToPosition(0);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * The move argument is not read; the list is scrolled to position 0.
     */
    public void setScrollEnable(boolean move) {
        try {
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
                mRecyclerView.getLayoutManager().scrollToPosition(0);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Pages through the refresh section in windows of six. The offset moves 6 forward and wraps to
     * 0 at or past the end, and that slice goes into a new bean that replaces the adapter item at
     * startIndex. With 14 items the windows go 6–11, 12–13, then 0–5. With six padded items it
     * wraps to 0 every time. mRefreshItemList must already hold a bean.
     */
    public void setStartIndex(int startIndex) {
        mStartIndex = mStartIndex + 6;
        if (mStartIndex >= mRefreshItemList.get(0).data.size()) {
            mStartIndex = 0;
        }

        ItemBaseBean cloneBean = new ItemBaseBean();
        cloneBean.meta = new MetaBean();
        cloneBean.meta.sid = mRefreshItemList.get(0).meta.sid;
        cloneBean.meta.seq = mRefreshItemList.get(0).meta.seq;
        cloneBean.meta.loopCnt = mRefreshItemList.get(0).meta.loopCnt;
        cloneBean.meta.sidInt = mRefreshItemList.get(0).meta.sid.hashCode();
        cloneBean.meta.type = mRefreshItemList.get(0).meta.type;
        cloneBean.meta.colCnt = mRefreshItemList.get(0).meta.colCnt;
        cloneBean.data = new ArrayList<Object>();

        // The window end is clamped to the list size, so the last window can be shorter than six.
        int lastIndex = mStartIndex + 6;
        if (lastIndex >= mRefreshItemList.get(0).data.size()) {
            lastIndex = mRefreshItemList.get(0).data.size();
        }

        List<ItemBaseBean> sbnlist = new ArrayList<ItemBaseBean>();
        Logger2.i(TAG, "startIndex " + mStartIndex + " / " + lastIndex + " / mRefreshItemList " + mRefreshItemList.get(0).data.size());
        List<Object> sliceList = new ArrayList<Object>();
        for (int i = mStartIndex; i < lastIndex; i++) {
            sliceList.add(mRefreshItemList.get(0).data.get(i));
        }
        cloneBean.data.addAll(sliceList);

        sbnlist.add(cloneBean);

        mAdapter.replaceItems(startIndex, sbnlist);
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
