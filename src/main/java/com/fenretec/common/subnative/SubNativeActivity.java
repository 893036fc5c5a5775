/*
 * Runs the native search-result and category listing screen. It reads a URL from the launching
 * intent and splits its query into the maps of one FilterManager. It then builds a header, sort
 * boxes, a SearchResultFragment for the list and, on first use, a FilterFragment inside an
 * end-side drawer. The header, the sort boxes and both fragments share that FilterManager and use
 * this activity as their SubNativeListener, so their callbacks (reloadFilter, reloadGoods,
 * openSortBox, netWorkError and others) edit filterMap and ask the fragments to reload with it.
 * subType is chosen once in onCreate from the URL and decides which header, reload path and
 * chatbot button are used. initFilter must run before the views and fragments are set up, because
 * it creates the FilterManager and cuts mUrl down to its path.
 */
package com.fenretec.common.subnative;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenretec.common.drawer.DrawerActivity;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.WebChatBotActivity;
import com.fenretec.common.lottewebview.StoreConfig;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.ReturnInfoHandler;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.MainUtil;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.common.Groobee_bean;
import com.fenretec.common.main.bean.common.common_ga_bean;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.subnative.filter.FilterFragment;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.subnative.searchresult.bean.search_result_main_option_info_bean;
import com.fenretec.common.subnative.searchresult.view.HeaderView;
import com.fenretec.common.subnative.searchresult.view.SortBoxView;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.FloatingButtonController;
import com.fenretec.common.voiceOrder.WebVoiceOrderActivity;

import app.res2.AnimRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;
import app.wise.WiseLogger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own SubNativeListener (mSubNativeListener is set to this in onCreate) and
 * the View.OnClickListener for the drawer buttons, the sort boxes, the network-error buttons and
 * the top and back floating buttons, all dispatched by view id in onClick.
 */
public class SubNativeActivity extends BaseActivity implements MainTabCallback, SubNativeListener, View.OnClickListener {
    private final String TAG = SubNativeActivity.class.getSimpleName();

    /**
     * The two subType values; onCreate picks one from the incoming URL, and later code branches on
     * it to choose the header, the reload endpoint, the log codes and the chatbot button.
     */
    public static final int SUB_TYPE_SEARCH_RESULT = 0;
    public static final int SUB_TYPE_CATEGORY = 1;
    private int subType = SUB_TYPE_SEARCH_RESULT;

    private DrawerLayout mDrawerFilter;

    private SearchResultFragment mainFragment;
    private FilterFragment filterFragment;

    /**
     * One FilterManager instance, created in initFilter and handed to every view and fragment, so
     * a change to filterMap made anywhere is seen by the next reload everywhere.
     */
    private FilterManager mFilterManager;
    private Animation mSlideUp, mSlideDown;

    private TextView searchKeyword, searchMoreCancel, mFilterTotalCnt;
    private LinearLayout searchMoreView;
    private LinearLayout dimmView, sortTransDimm;
    private LinearLayout searchMoreTranBack;

    private HeaderView headerView;
    private SortBoxView sortBoxView;
    private SortBoxView genderSortBoxView;

    private EditText searchMoreKeyword;
    private ImageButton mBackBtn, mTopBtn;
    private ImageView mFilterCloseBtn;
    private LinearLayout mResetBtn, mApplyBtn;
    private ImageView searchBtn;

    private RelativeLayout mNetworkError;
    private TextView btnRetry, mCartCount, btnGoBack;

    private RelativeLayout progress_bar;
    private ProgressImage progressImg;
    private Context mContext;

    private int mCurrentMenuIdx = 0;

    private RelativeLayout mTopGroup;

    /**
     * A URL whose load failed, recorded by netWorkError, cleared by successResponse once that same
     * URL loads, and read by the retry button to choose how much to rebuild; an empty string means
     * no failure is pending.
     */
    private String ErrorUrl = "";

    private CustomToastView mToastView;

    /**
     * Set from onScrollStateChanged: true only while the list is at rest, and onFloatBtnClicked
     * ignores chatbot taps while it is false; onResume sets it back to true.
     */
    private boolean isTouchChatbot = true;
    /*=======================*
     *  COMMON LAYOUT        *
     *=======================*/
    private RelativeLayout mFloatingContainer;
    private FrameLayout mContainer;
    private View dummy;
    private ViewGroup btn_category;
    private ViewGroup btn_home;
    private ViewGroup btn_mypage;
    private ViewGroup btn_cart;
    private ViewGroup btn_recent;
    private ImageView recent_outline, recent_latest, recent_product1;
    /**
     * True from the start to the end of either slide animation; showContainer and hideContainer
     * refuse to start another animation while it is set.
     */
    protected boolean duringAnimation;
    /**
     * Passed to setCartNum from onResume; nothing in this class changes it from DEFAULT, one of
     * the two modes for which setCartNum may show the count.
     */
    private UrlUtils.ActionBarMode mHeader = UrlUtils.ActionBarMode.DEFAULT;

    /*SUB HEADER*/
    private RelativeLayout mHeaderOverlayContainer, mHeaderOverlayWhite;
    private LinearLayout mHeaderOverlayBottomLine;
    /*FLOATING BUTTON*/
    private RelativeLayout chatBotBtn;
    private LinearLayout floatBackBtn;
    private FloatingButtonController mFloatingController;

    private SubNativeListener mSubNativeListener;

    /**
     * Control-server setting read once in onCreate and passed to the login check posted from
     * onResume.
     */
    private int server;

    /**
     * Holds the full intent URL until initFilter moves its query into filterMap and keeps only the
     * part before "?"; returnUrl keeps the untouched copy.
     */
    private String mUrl;
    private String returnUrl;
    private String filterUrl;
    private String goodsUrl;
    private String tabUrl;
    /**
     * mUrl without the web server prefix and URL-decoded, computed in initFilter and sent as the
     * page path with every screen event from sendGa.
     */
    private String gaUrl;

    /**
     * Guards requestGroobePopup so the popup request is made at most once per activity instance.
     */
    private boolean mIsGroobePopup;

    @Override
    public boolean isSubNativeActivityActive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        /* SubType은 2가지이다. 온사이트 결과 - 카테고리 검색 2개 정도로 나눠서 사용하고있따. */
        if (getIntent().hasExtra("url")) {
            mUrl = getIntent().getStringExtra("url");
            returnUrl = mUrl;
            filterUrl = UrlUtils.UrlPath.SUB_SEARCH_DETAIL_RESULT.getUrl();
            goodsUrl = UrlUtils.UrlPath.SUB_SEARCH_RESULT_GOODS.getUrl();
            tabUrl = UrlUtils.UrlPath.SUB_SEARCH_RESULT_TAB.getUrl();
            Logger2.d(TAG, "mUrl = " + mUrl);
        }

        // Without a URL the activity finishes before setContentView, so none of the init methods
        // run and every view field stays null.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        setContentView(LayoutRes.sub_native_activity_layout);
        changeStatusColor(false);

        // Slides this screen in from the right; finish() applies the mirrored exit transition.
        overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
        mContext = this;
        mSubNativeListener = this;

        // Read here because onResume uses it for the login check every time the screen comes back.
        server = AppPrefs.getInstance(this).get_control_Server();

        // A URL that contains the search-result path or the bundle-delivery path is a search
        // result; every other URL, such as a category page, becomes SUB_TYPE_CATEGORY.
        if (mUrl.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT.getValue()) || mUrl.contains(UrlUtils.UrlPath.SUB_BUNDLE_DELIVERY.getValue())) {
            subType = SUB_TYPE_SEARCH_RESULT;
        } else {
            subType = SUB_TYPE_CATEGORY;
        }

        // Order matters: initNetworkErrorView finds the progress and error views first, and
        // initFilter creates mFilterManager, finds the drawer and trims mUrl, all of which the
        // header, the sort boxes and initMainFragment need.
        initNetworkErrorView();
        initFilter();

        if (subType == SUB_TYPE_SEARCH_RESULT) {
            initHeaderView();
        } else {
            initCateHeaderView();
        }

        initSortBox();
        initMainFragment();

        initBottomView();

    }

    private void initFilter() {
        mFilterManager = new FilterManager();
        // Category mode is marked on the manager so that the filter code can tell the two screen
        // types apart.
        if (subType == SubNativeActivity.SUB_TYPE_CATEGORY) {
            mFilterManager.isCategory = true;
        }
        // For category URLs the extra parameter string is appended before parsing, so its keys
        // land in filterMap and initFilterMap together with the URL's own parameters.
        if (mUrl.contains(UrlUtils.UrlPath.SUB_MCATE.getValue())) {
            mUrl = mUrl + "&" + mFilterManager.CATEGORY_FILTER_PARAMETER;
        }
        Uri uri = Uri.parse(mUrl);

        // getQueryParameterNames gives each name once and getQueryParameter returns only the first
        // value, so a repeated parameter keeps its first value. initFilterMap is the snapshot that
        // resetFilter copies back into filterMap.
        for (String queryParameterName : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(queryParameterName);

            mFilterManager.filterMap.put(queryParameterName, value);
            mFilterManager.initFilterMap.put(queryParameterName, value);
        }

        // The stored selection time is in milliseconds; 1*24*60*60*1000 = 86,400,000 ms, so a
        // gender sort chosen less than one day ago is reused, and an older or missing time clears
        // the stored code instead.
        if (!TextUtils.isEmpty(AppPrefs.getInstance(this).getStringRegistry("PREF_GENDER_SORT_SELECT_TIME"))
                && System.currentTimeMillis() - Long.parseLong(AppPrefs.getInstance(this).getStringRegistry("PREF_GENDER_SORT_SELECT_TIME"))
                < (1 * 24 * 60 * 60 * 1000)) {

            // The saved gender code is added only for guests; for logged-in users onResume
            // compares filterMap with the login preference instead.
            if (!CommonApplication.getGlobalApplicationContext().gLogin) {
                mFilterManager.filterMap.put("gender_sort_cd", AppPrefs.getInstance(this).getStringRegistry("PREF_GENDER_SORT_CD"));
                mFilterManager.initFilterMap.put("gender_sort_cd", AppPrefs.getInstance(this).getStringRegistry("PREF_GENDER_SORT_CD"));
            }
        } else {
            AppPrefs.getInstance(this).setStringRegistry("PREF_GENDER_SORT_CD", "");
        }

        // Both maps start with filter_use_yn set to "N", so a reset keeps that value.
        mFilterManager.filterMap.put("filter_use_yn", "N");
        mFilterManager.initFilterMap.put("filter_use_yn", "N");

        // Both steps are wrapped separately, so a failure in one still leaves gaUrl usable for the
        // other and for sendGa.
        gaUrl = mUrl;
        try {
            gaUrl = gaUrl.replace(UrlUtils.getWebServerUrl(), "");
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        try {
            gaUrl = URLDecoder.decode(gaUrl, "UTF-8");
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        // Must come after gaUrl is set and after filterMap holds headerQuery, since sendGa sends
        // nothing when headerQuery is missing.
        sendGa("");

        mUrl = mUrl.split("\\?")[0];
        mDrawerFilter = (DrawerLayout) findViewById(IdRes.drawer_filter);
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, while openDrawer
        // called from openFilter can still open it.
        mDrawerFilter.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initFilterFragment() {
        DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // While the drawer is open the window resizes for the keyboard, so text fields
                // inside the filter stay visible; onDrawerClosed puts back
                // SOFT_INPUT_ADJUST_NOTHING.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            @Override
            public void onDrawerClosed(View view) {
                // getCurrentFocus can be null when nothing has focus; the resulting exception is
                // caught and logged, and the soft-input mode is still reset below.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Logger2.e(TAG, e.toString());
                }
                SubNativeActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // Only the price and requery filters get their row refreshed on close, at the
                // position the filter code stored in filterRefreshPosition.
                if (mFilterManager.selectFilter.contains("price")
                        || mFilterManager.selectFilter.contains("requery")) {
                    filterFragment.recyclerViewRefresh(mFilterManager.filterRefreshPosition);
                }
            }
        };
        mDrawerFilter.addDrawerListener(mDrawerListener);

        mFilterTotalCnt = (TextView) findViewById(IdRes.filter_total_cnt);
        mFilterCloseBtn = (ImageView) findViewById(IdRes.btn_filter_close);
        mFilterCloseBtn.setOnClickListener(this);

        mApplyBtn = (LinearLayout) findViewById(IdRes.btn_apply);
        mApplyBtn.setOnClickListener(this);
        mResetBtn = (LinearLayout) findViewById(IdRes.btn_reset);
        mResetBtn.setOnClickListener(this);

        // Created only on demand (from initFilterFrag or reloadFilter), and it receives the same
        // FilterManager, with filterUrl as the request URL.
        filterFragment = new FilterFragment();
        filterFragment.setFilterManager(mFilterManager);
        Bundle bundle = new Bundle();
        bundle.putInt("realPosition", 0);
        bundle.putInt("identifier", -1);
        bundle.putString("menuReqUrl", filterUrl);

        filterFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(IdRes.sub_filter_contents, filterFragment);
        ft.commit();
        // commit only schedules the transaction, so this listener is already in place before the
        // fragment's lifecycle callbacks run on a later pass of the main thread.
        filterFragment.setSubNativeListener(mSubNativeListener);
    }

    /**
     * Category header: shows the overlay header and its bottom line and finds the cart count view
     * that setCartNum writes; without this call mCartCount stays null and setCartNum returns
     * early.
     */
    private void initCateHeaderView() {
        mHeaderOverlayContainer = (RelativeLayout) findViewById(IdRes.layout_header_overlay);
        mHeaderOverlayWhite = (RelativeLayout) findViewById(IdRes.layout_header_overlay_white);
        mCartCount = (TextView) findViewById(IdRes.header_cart_count);
        mHeaderOverlayBottomLine = (LinearLayout) findViewById(IdRes.header_bottom_line_overlay);
        mHeaderOverlayContainer.setVisibility(View.VISIBLE);
        mHeaderOverlayBottomLine.setVisibility(View.VISIBLE);
    }

    private void initHeaderView() {
        // Search-result header plus the "add a keyword" panel; it is only built for
        // SUB_TYPE_SEARCH_RESULT, so headerView stays null in category mode.
        headerView = (HeaderView) findViewById(IdRes.sub_header);
        searchMoreView = (LinearLayout) findViewById(IdRes.search_more_view);
        searchKeyword = (TextView) findViewById(IdRes.search_more_keyword);
        searchMoreCancel = (TextView) findViewById(IdRes.btn_cancel);
        searchMoreKeyword = (EditText) findViewById(IdRes.editText);
        dimmView = (LinearLayout) findViewById(IdRes.result_dimm);
        searchMoreTranBack = (LinearLayout) findViewById(IdRes.translucent_background);
        searchBtn = (ImageView) findViewById(IdRes.search_more_btn);
        headerView.setSubNativeListener(mSubNativeListener);
        headerView.setFilterManager(mFilterManager);

        ViewUtil.setTextFilter(searchMoreKeyword);
        // The same InputMethodManager is shared by the three listeners below so each can hide the
        // keyboard when it closes the panel.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchMoreCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSearchMoreKeyword(imm);
            }
        });
        searchMoreKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    plusSearch(v.getText().toString(), imm);
                    return true;
                }
                return false;
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plusSearch(searchMoreKeyword.getText().toString(), imm);
            }
        });
    }

    /**
     * A non-blank keyword is trimmed, added to the requery and closes the panel; a blank or
     * all-space one keeps the panel open and shows a non-cancelable alert asking for a keyword.
     */
    private void plusSearch(String str, InputMethodManager imm) {

        if (str.trim().length() != 0) {
            addReQuery(str.trim());
            refreshSearchMoreKeyword(imm);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("추가할 검색어를 입력해주세요.")
                    .setPositiveButton(getResources().getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * Clears and hides the add-keyword panel, its dim layer and translucent background; the dim
     * click listener is removed so the hidden layer stops taking taps.
     */
    private void refreshSearchMoreKeyword(InputMethodManager imm) {
        searchMoreKeyword.setText("");
        searchMoreView.setVisibility(View.GONE);
        dimmView.setVisibility(View.GONE);

        dimmView.setClickable(false);
        dimmView.setOnClickListener(null);

        searchMoreTranBack.setVisibility(View.GONE);
        try {
            imm.hideSoftInputFromWindow(searchMoreKeyword.getWindowToken(), 0);
        } catch (NullPointerException npe) {
            Logger2.e(TAG, npe.getMessage());
        }
    }

    /**
     * Adds words to the existing requery value and reloads the tab, the filter and the goods. For
     * example, an existing requery "red" plus the input "  long   sleeve " gives trimKeyword "long
     * sleeve" and stores "red long sleeve".
     */
    public void addReQuery(String keyword) {
        // Runs of spaces collapse to one, so splitting on a single space below yields no empty
        // words.
        String trimKeyword = keyword.trim().replaceAll(" +", " ");
        StringBuilder reQuery = new StringBuilder();
        if (!TextUtils.isEmpty(mFilterManager.filterMap.get("requery"))) {
            reQuery.append(mFilterManager.filterMap.get("requery"));
        }

        // Each branch joins with one space and adds a leading space only when text is already
        // there; the final trim and collapse are a second guard against stray spaces.
        if (trimKeyword.contains(" ")) {
            String[] words = trimKeyword.split(" ");
            if (!TextUtils.isEmpty(reQuery.toString())) {
                for (String word : words) {
                    reQuery.append(" " + word);
                }
            } else {
                reQuery.append(words[0]);
                for (int i = 1; i < words.length; i++) {
                    reQuery.append(" " + words[i]);
                }
            }
        } else if (!TextUtils.isEmpty(reQuery.toString())) {
            reQuery.append(" " + trimKeyword);
        } else {
            reQuery.append(trimKeyword);
        }

        mFilterManager.filterMap.put("requery", reQuery.toString().trim().replaceAll(" +", " "));
        // The screen event carries only the newly added words, not the whole requery.
        sendGa(trimKeyword);
        // reloadTab does something only in search-result mode, which is the only mode that builds
        // this panel.
        reloadTab();
        reloadFilter();
        reloadGoods();
    }

    private void initMainFragment() {
        mainFragment = new SearchResultFragment();
        mainFragment.setFilterManager(mFilterManager);
        Bundle bundle = new Bundle();
        bundle.putInt("realPosition", 0);
        bundle.putInt("identifier", -1);
        // mUrl has already been cut to its path by initFilter; the query reaches the fragment
        // through the FilterManager instead.
        bundle.putString("menuReqUrl", mUrl);

        mainFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(IdRes.sub_native_contents, mainFragment);
        ft.commit();
        mainFragment.setSubNativeListener(mSubNativeListener);
    }

    /**
     * Two sort boxes share one dim layer; tapping the dim closes both boxes.
     */
    private void initSortBox() {
        sortBoxView = (SortBoxView) findViewById(IdRes.sort_box);
        sortTransDimm = (LinearLayout) findViewById(IdRes.sort_box_dimm);
        sortBoxView.setSubNativeListener(mSubNativeListener);
        sortBoxView.setFilterManager(mFilterManager);

        genderSortBoxView = (SortBoxView) findViewById(IdRes.gender_sort_box);
        genderSortBoxView.setSubNativeListener(mSubNativeListener);
        genderSortBoxView.setFilterManager(mFilterManager);

        // Clicks on the boxes reach onClick, which has no branch for their ids; this keeps the tap
        // from passing through to the dim layer behind them.
        sortBoxView.setOnClickListener(this);
        genderSortBoxView.setOnClickListener(this);

        sortTransDimm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeSortBox();
            }
        });
    }

    /**
     * Finds the error overlay, its retry and back buttons and the progress views that
     * netWorkError, successResponse and retry show or hide.
     */
    private void initNetworkErrorView() {
        mNetworkError = (RelativeLayout) findViewById(IdRes.network_error_container);
        btnRetry = (TextView) findViewById(IdRes.btn_retry);
        btnGoBack = (TextView) findViewById(IdRes.btn_back);
        btnRetry.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
        progress_bar = (RelativeLayout) findViewById(IdRes.progress_bar);
        progressImg = (ProgressImage) findViewById(IdRes.progressImg);
    }

    /**
     * Finds the bottom menu and the floating buttons and hands them to FloatingButtonController,
     * which showContainer, hideContainer and notifyTopBtnShowHide then drive.
     */
    private void initBottomView() {
        dummy = findViewById(IdRes.dummy);
        mContainer = (FrameLayout) findViewById(IdRes.menuContainer);
        btn_category = (ViewGroup) mContainer.findViewById(IdRes.btn_category);
        btn_home = (ViewGroup) mContainer.findViewById(IdRes.btn_home);
        btn_mypage = (ViewGroup) mContainer.findViewById(IdRes.btn_mypage);
        btn_cart = (ViewGroup) mContainer.findViewById(IdRes.btn_cart);
        btn_recent = (ViewGroup) mContainer.findViewById(IdRes.btn_recent);

        recent_product1 = (ImageView) mContainer.findViewById(IdRes.recent_product1);
        recent_outline = (ImageView) mContainer.findViewById(IdRes.recent_outline);
        recent_latest = (ImageView) mContainer.findViewById(IdRes.recent_latest);

        mTopBtn = (ImageButton) findViewById(IdRes.btn_top);
        mBackBtn = (ImageButton) findViewById(IdRes.floatBackImgBtn);
        mTopBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        // The slide animations must exist before showContainer or hideContainer run, since both
        // start them on mContainer.
        setAnimation();
        floatBackBtn = (LinearLayout) findViewById(IdRes.floatBackBtn);
        chatBotBtn = (RelativeLayout) findViewById(IdRes.chatBotBtn);
        mTopGroup = (RelativeLayout) findViewById(IdRes.btn_topback_group);
        ImageView chatBotImgBtn = (ImageView) findViewById(IdRes.chatBotImgBtn);

        TextView bannerText = (TextView) findViewById(IdRes.chatbot_banner_text);
        bannerText.setVisibility(View.INVISIBLE);

        // Glide loads the animated chatbot drawable, shows the static background until it is
        // ready, and caches the decoded resource on disk.
        Glide.with(this).load(DrawableRes.btn_chat_animation).placeholder(DrawableRes.btn_chat_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(chatBotImgBtn);

        mFloatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
        mFloatingController = new FloatingButtonController(mContainer, mFloatingContainer, floatBackBtn, chatBotBtn, mTopGroup);

        // The chatbot button is shown only on category screens; search results hide it.
        if (subType == SUB_TYPE_SEARCH_RESULT) {
            chatBotBtn.setVisibility(View.GONE);
        } else {
            chatBotBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both listeners set duringAnimation for the length of their animation, so a show and a hide
     * cannot overlap.
     */
    private void setAnimation() {
        mSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
        mSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                duringAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                duringAnimation = false;
            }
        });
        mSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
        mSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                duringAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                duringAnimation = false;
            }
        });
    }

    @Override
    public int getFirstMenuIdx() {
        return 0;
    }

    /**
     * mCurrentMenuIdx is not changed in this class, so this returns 0.
     */
    public int getCurrentPosition() {
        return mCurrentMenuIdx;
    }

    @Override
    public void setGnbToCenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 is the request code used when DrawerActivity is opened; when it returns, the dummy
        // overlay that showCategoryMenu showed is hidden again.
        if (requestCode == 301) {
            dummy.setVisibility(View.GONE);
        } else if (requestCode == 50001) {
            // For request 50001 every result code except 49999 sets goMenuFromSub, asks for a home
            // refresh and closes this screen; the finally block closes it even if the refresh
            // throws.
            if (resultCode != 49999) {
                CommonApplication.goMenuFromSub = 1;

                try {
                    EventUtil.goHomeRefresh(SubNativeActivity.this);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                } finally {
                    finishAct();
                }
            }
        } else if (requestCode == 306) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (CommonApplication.getGlobalApplicationContext().gLogin) {
                        //고객센터 버튼
                        String cs = "https://ai.shop.example/chatbot/main.do";
                        openWebChatBotActivity(cs, "");
                    }
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        } else if (requestCode == 304) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                String url = data.getStringExtra("url"); // 외부 URL
                String barooder_url = data.getStringExtra("baroUrl"); // 바로 주문 URL
                String js_callback = data.getStringExtra("callback"); // 콜백 메소드
                String _chat_short_cut_url = data.getStringExtra("BR_GO_CHAT_MAIN_TAB"); // 채팅버튼

                if (!TextUtils.isEmpty(url)) {

                    // The literal "SEARCH" opens the search screen; a voice-order URL opens the
                    // voice screen; a search URL opens a new instance of this activity; any other
                    // URL goes to openUrlWithFunc with the returned callback.
                    if(url.equals("SEARCH")) {
                        Intent searchIntent = new Intent(SubNativeActivity.this, SearchActivity.class);
                        startActivity(searchIntent);

                    } else if(url.contains(UrlUtils.UrlPath.NET_VOICEORDER.getValue())) {
                        showVoiceOrder(url);

                    } else if (EventUtil.isCheckSearchURL(url)) {
                        Intent intent = new Intent(SubNativeActivity.this, SubNativeActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);

                    } else {
                        EventUtil.openUrlWithFunc(SubNativeActivity.this, url, js_callback);
                    }
                } else if (!TextUtils.isEmpty(_chat_short_cut_url)) {
                    finish();
                } else if (!TextUtils.isEmpty(barooder_url)) {
                    EventUtil.runBaroOrder(SubNativeActivity.this, barooder_url);
                    finish();
                }
            }
        } else if (requestCode == 305) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String url = data.getStringExtra("url"); // 외부 URL
                    String js_callback = data.getStringExtra("callback"); // 콜백 메소드

                    AppPrefs.getInstance(SubNativeActivity.this).get_control_Server();
                    String aiCenter = "https://ai.shop.example/chatbot/main.do";

                    // Only an exact match with the chatbot address goes to openWebChat, which
                    // reopens the chatbot for result 304; other URLs open normally.
                    if (url.equals(aiCenter)) {
                        this.openWebChat(url, js_callback);
                    } else {
                        EventUtil.openUrlWithFunc(SubNativeActivity.this, url, js_callback);
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }
    }

    @Override
    public void initFilterFrag() {
        // Lets a caller create the filter drawer fragment, which onCreate does not do.
        initFilterFragment();
    }

    @Override
    public void initSearchKeyword(ItemBaseBean bean) {
        if (headerView != null) {
            headerView.setItemBean(bean);
            if (subType == SUB_TYPE_SEARCH_RESULT) {
                headerView.setVisibility(View.VISIBLE);
            }
            floatBackBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initSort(ItemBaseBean bean) {
        if (bean != null) {
            // Expects the first entry of bean.data to be a search_result_main_option_info_bean;
            // the gender list is set only when genderSort has a first entry with a non-null list.
            search_result_main_option_info_bean s = (search_result_main_option_info_bean) bean.data.get(0);
            sortBoxView.setSortBean(bean);
            if (s.sortList != null) {
                sortBoxView.setSortList(s.sortList);
            }
            if (s.genderSort != null && s.genderSort.size() > 0) {
                if (s.genderSort.get(0).genderSortList != null) {
                    genderSortBoxView.setSortBean(bean);
                    genderSortBoxView.setGenderSortList(s.genderSort.get(0).genderSortList);
                }
            }
        }
    }

    @Override
    public boolean showContainer() {

        boolean isAnimation = false;
        if (mContainer != null) {
            if (!mContainer.isShown() && !duringAnimation) {
                floatBackBtn.setVisibility(View.VISIBLE);
                // The view becomes VISIBLE right away while the slide-up plays, and the floating
                // controller is told the bar is shown.
                mContainer.startAnimation(mSlideUp);
                mContainer.setVisibility(View.VISIBLE);
                mFloatingController.onAppBarChange(true);
                isAnimation = true;
            }
        }
        return isAnimation;
    }

    @Override
    public boolean hideContainer() {

        boolean isAnimation = false;
        if (mContainer != null) {
            if (mContainer.isShown() && !duringAnimation) {
                mContainer.startAnimation(mSlideDown);
                mContainer.setVisibility(View.INVISIBLE);
                mFloatingController.onAppBarChange(false);
                isAnimation = true;
            }
        }
        return isAnimation;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerFilter != null && mDrawerFilter.isDrawerOpen(Gravity.END)) {
            mDrawerFilter.closeDrawers();
        } else {
            if (sortBoxView.getVisibility() == View.VISIBLE || genderSortBoxView.getVisibility() == View.VISIBLE) {
                closeSortBox();
            } else {
                finishAct();
            }
        }
    }

    @Override
    public void finish() {
        // Every close path goes through here (finishAct, back, the failed-URL check in onCreate),
        // so all of them use the slide-out-right transition.
        super.finish();
        overridePendingTransition(AnimRes.end_enter, AnimRes.end_exit_right);
    }

    @Override
    public void onClick(View v) {

        Logger2.d(TAG, "onClick() v = " + v);

        // Hands the fragment event code 100002, hides the top button, logs the tap and brings the
        // bottom menu back up.
        if (v.getId() == IdRes.btn_top) {
            mainFragment.onMainEvent(100002, null);
            notifyTopBtnShowHide(false);
            //floating 솔루션 버튼 TOP 와이즈 로그
            WiseLogger.send(WiseLogger.floating_top);
            showContainer();
        } else if (v.getId() == IdRes.floatBackImgBtn) {
            WiseLogger.send(WiseLogger.GoodDetail_History_Back);
            finishAct();
        } else if (v.getId() == IdRes.btn_filter_close) {
            if (subType == SubNativeActivity.SUB_TYPE_SEARCH_RESULT) {
                WebManager.sharedManager().sendWiseLog(WiseLogger.search_detail_result_close_search);
            } else {
                WebManager.sharedManager().sendWiseLog(WiseLogger.search_detail_result_close_category);
            }
            mDrawerFilter.closeDrawers();
        } else if (v.getId() == IdRes.btn_apply) {

            if (subType == SubNativeActivity.SUB_TYPE_SEARCH_RESULT) {
                WebManager.sharedManager().sendWiseLog(WiseLogger.search_detail_result_apply_search);
            } else {
                WebManager.sharedManager().sendWiseLog(WiseLogger.search_detail_result_apply_category);
            }

            mDrawerFilter.closeDrawers();
        } else if (v.getId() == IdRes.btn_reset) {
            if (subType == SubNativeActivity.SUB_TYPE_SEARCH_RESULT) {
                WebManager.sharedManager().sendWiseLog(WiseLogger.search_detail_result_reset_search);
            } else {
                WebManager.sharedManager().sendWiseLog(WiseLogger.search_detail_result_reset_category);
            }
            mFilterManager.mCateSubListPosition = 0;
            resetFilter();
            resetAllView();
        } else if (v.getId() == IdRes.btn_retry) {
            progress_bar.setVisibility(View.VISIBLE);
            // A pending search URL means the list failed, so the views and the list fragment are
            // built again; another failed URL reloads only the tab or category path, then the
            // filter and the goods.
            if (!TextUtils.isEmpty(ErrorUrl)) {
                if (EventUtil.isCheckSearchURL(ErrorUrl)) {
                    initSortBox();
                    initMainFragment();
                    initBottomView();

                    if (subType == SUB_TYPE_SEARCH_RESULT) {
                        initHeaderView();
                    } else {
                        initCateHeaderView();
                    }
                } else {
                    if (subType == SUB_TYPE_SEARCH_RESULT) {
                        reloadTab();
                    } else {
                        reloadMCatePath();
                    }
                    reloadFilter();
                    reloadGoods();
                }
            } else {
                // initFilter cuts mUrl to its path: it starts again from the full URL the screen got.
                mUrl = returnUrl;
                initFilter();
                initSortBox();
                initMainFragment();
                initBottomView();

                if (subType == SUB_TYPE_SEARCH_RESULT) {
                    initHeaderView();
                } else {
                    initCateHeaderView();
                }
            }
        } else if (v.getId() == IdRes.btn_back) {
            finishAct();
        } else if (v.getId() == IdRes.result_dimm) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(searchMoreKeyword.getWindowToken(), 0);
            } catch (NullPointerException npe) {
                Logger2.e(TAG, npe.getMessage());
            }
        }
    }

    @Override
    public void clickSearchMore(String searchKeyword) {
        searchMoreView.setVisibility(View.VISIBLE);
        setTextColor(this.searchKeyword, searchKeyword, "에 추가할 검색어는?", "#ff383b", false);
        dimmView.setVisibility(View.VISIBLE);
        dimmView.setClickable(true);
        dimmView.setOnClickListener(this);
        searchMoreTranBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void successResponse(String url) {
        // Hides the error overlay only when the URL that loaded is the one that failed; other
        // successes leave it visible.
        if (!TextUtils.isEmpty(ErrorUrl) && url.equals(ErrorUrl)) {
            progress_bar.setVisibility(View.GONE);
            mNetworkError.setVisibility(View.GONE);
            mNetworkError.setClickable(false);

            ErrorUrl = "";
        }
    }

    @Override
    public void netWorkError(String url) {
        // ErrorUrl is only replaced while it does not hold a search URL, so a failed search URL
        // stays recorded until successResponse clears it. The filter drawer is closed so the error
        // overlay is not hidden behind it.
        if (!EventUtil.isCheckSearchURL(ErrorUrl)) {
            ErrorUrl = url;
        }
        progress_bar.setVisibility(View.GONE);
        mNetworkError.setVisibility(View.VISIBLE);
        mNetworkError.setClickable(true);
        mDrawerFilter.closeDrawers();
    }

    @Override
    public void closeSortBox() {
        sortBoxView.setVisibility(View.GONE);
        genderSortBoxView.setVisibility(View.GONE);
        sortTransDimm.setClickable(false);
        sortTransDimm.setVisibility(View.GONE);
    }

    /**
     * From here to onScrollDetect every MainTabCallback member has an empty body or returns a
     * fixed false or null, so the main-tab features they stand for do nothing on this screen.
     */
    @Override
    public void setVodPlayer(String url) {
    }

    @Override
    public void setVodScroll(int orgHeight) {
    }

    @Override
    public void mainTabLoaded(String url, boolean success) {
    }

    public void clearMainListModel() {
    }

    @Override
    public void setMainListModel(String url, MainListBean bean) {
    }

    public void removeMainListModel(String url) {

    }

    @Override
    public MainListBean getMainListModel(String url) {
        return null;
    }

    @Override
    public boolean isMainActivityActive() {
        return false;
    }

    @Override
    public boolean isRefreshAvailable() {
        return false;
    }

    public boolean isHomeTapRequest() {
        return false;
    }

    @Override
    public void openAppbarLayer() {

    }

    @Override
    public void openKeyboard(boolean isOpen) {
    }

    @Override
    public void openBannerPopup(String url) {
    }

    @Override
    public void closeBannerPopup() {
    }

    @Override
    public boolean isProgressBarShowing() {
        return false;
    }

    @Override
    public void showProgressBar(boolean progress) {
    }

    @Override
    public void controlSwipe(boolean enable) {
    }

    @Override
    public void showToolbarContainer() {
    }

    @Override
    public void hideToolbarContainer() {

    }

    @Override
    public void showToolbarScheduleContainer() {
    }

    @Override
    public void hideToolbarScheduleContainer() {
    }

    @Override
    public void stopVod() {
    }

    @Override
    public void setFloatingVisible(boolean isVisible) {
    }

    @Override
    public void moveTabPosition(String urltype, boolean type) {

    }

    @Override
    public void moveTabPosition(String urltype, String param, boolean type) {
    }

    public void onScrollDetect(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY, ViewUtil.Direction direction) {
    }

    /**
     * Bold by default; only clickSearchMore calls the five-argument form, and it passes false.
     */
    private void setTextColor(TextView tv, String str, String unit, String color) {

        setTextColor(tv, str, unit, color, true);
    }

    /**
     * Colors all of str and, when isBold, bolds it too, then appends unit without styling. If
     * building the span throws, the error is logged and unit is appended to whatever text the view
     * already had.
     */
    private void setTextColor(TextView tv, String str, String unit, String color, boolean isBold) {

        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isBold) {
                spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(spannableStringBuilder);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        tv.append("" + unit);
    }

    @Override
    public int getCurrentTab() {
        return 0;
    }

    @Override
    public Fragment getCurrentFragment() {
        if (mainFragment == null) {
            return null;
        }
        return mainFragment;
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void addReQueryKeyword(ItemBaseBean div) {
        if (headerView != null) {
            headerView.setReQueryBean(div);
        }
    }

    @Override
    public void notifyTopBtnShowHide(boolean isShow) {
        mFloatingController.onTopBtnChange(isShow);
    }

    @Override
    public void reloadMCatePath() {
        if (subType == SubNativeActivity.SUB_TYPE_CATEGORY) {
            if (mainFragment != null) {
                mainFragment.load(UrlUtils.UrlPath.SUB_MCATE_PATH.getUrl(), mFilterManager.filterMap);
            }
        }
    }

    @Override
    public void reloadTab() {
        if (subType == SubNativeActivity.SUB_TYPE_SEARCH_RESULT) {
            if (mainFragment != null) {
                mainFragment.load(tabUrl, mFilterManager.filterMap);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState, boolean isStop) {
        try {
            // 0 : 스크롤이 멈춘 상태
            if (scrollState == 0) {
                isTouchChatbot = true;
            } else {
                isTouchChatbot = false;
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void startSearchAct(String keyword, String tab) {
        Intent intent = new Intent(SubNativeActivity.this, SearchActivity.class);
        intent.putExtra("anim", true);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("keyword", keyword);
        }

        if (!TextUtils.isEmpty(tab)) {
            intent.putExtra("goTab", tab);
        }
        startActivity(intent);
        //searchbar > 검색어 와이즈 로그
        WiseLogger.send(WiseLogger.gnb_search_hint);

    }

    public void onFloatBtnClicked(View v) {

        if (v.getId() == IdRes.chatbot_banner_text || v.getId() == IdRes.chatBotImgBack || v.getId() == IdRes.dummy) {

            if(!isTouchChatbot) {
                return;
            }

            //고객센터 버튼
            String cs = "https://ai.shop.example/chatbot/main.do";
            // openWebChatBotActivity sends guests to login first and opens the chatbot after login
            // through the 306 result.
            openWebChatBotActivity(cs, "");

            //floating 챗봇 와이즈 로그
            WiseLogger.send(WiseLogger.floating_chatbot);
            WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.floating_chatbot.getCode(), "챗봇플로팅");
        }
    }

    public void onMenuClicked(View v) {
        Logger2.d(TAG, "onMenuClicked() v = " + v);
        if (v.getId() == IdRes.btn_home || v.getId() == IdRes.header_logo) {

            // Home and the header logo set goMenuFromSub and ask for a home refresh; the finally
            // block closes this screen even if the refresh or logging throws. Only the home button
            // is logged.
            CommonApplication.goMenuFromSub = 1;

            try {
                EventUtil.goHomeRefresh(SubNativeActivity.this);
                if (v.getId() == IdRes.btn_home) {
                    WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_home.getCode(), "홈", "", "");
                    WiseLogger.send(WiseLogger.actionbar_home);
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            } finally {
                finishAct();
            }


        } else if (v.getId() == IdRes.btn_category) {

            // Started for result 301, so onActivityResult hides the dummy overlay when the drawer
            // returns.
            startActivityForResult(new Intent(this, DrawerActivity.class), 301);

            // 액션바 버튼 와이즈 로그
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_category.getCode(), "카테고리", "", "");
            WiseLogger.send(WiseLogger.actionbar_category);
        } else if (v.getId() == IdRes.btn_mypage) {

            // 액션바 버튼 와이즈 로그
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_my.getCode(), "마이롯데", "", "");
            String url = UrlUtils.UrlPath.WEB_MYPAGE_MAIN.getUrl();
            EventUtil.openUrl(this, "" + url);
        } else if (v.getId() == IdRes.btn_cart) {

            // 액션바 버튼 와이즈 로그
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_order.getCode(), "주문/배송", "", "");

            String url = UrlUtils.UrlPath.WEB_SEARCH_ORDERLIST.getUrl();
            EventUtil.openUrl(this, "" + url);
        } else if (v.getId() == IdRes.btn_recent) {

            // 액션바 버튼 와이즈 로그
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_recent.getCode(), "최근 본/찜", "", "");

            String url = UrlUtils.UrlPath.WEB_RECENT_LIST.getUrl();
            EventUtil.openUrl(this, "" + url);
        } else if (v.getId() == IdRes.btn_back_sub) {

            finishAct();
        } else if (v.getId() == IdRes.search_btn) {
            Intent intent = new Intent(SubNativeActivity.this, SearchActivity.class);
            startActivity(intent);
            WiseLogger.send(WiseLogger.sub_search);

        } else if (v.getId() == IdRes.header_cart) {
            String url = UrlUtils.UrlPath.WEB_SEARCH_CARTLIST.getUrl();
            EventUtil.openUrl(this, "" + url);
            WiseLogger.send(WiseLogger.sub_cart);

        }
    }

    /**
     * Shows the cart count from the CARTQTY cookie. "0", an empty value and a missing cookie hide
     * it; "150" shows "100"; a non-numeric value is shown as it is.
     */
    private void setCartNum(UrlUtils.ActionBarMode header, boolean isReset) {
        try {
            if (mCartCount == null) {
                return;
            }
            Logger2.d(TAG, "setCartNum() header = " + header + ", visible = " + isReset);
            String cartCnt = CookieUtil.getCookie("CARTQTY");

            if (!TextUtils.isEmpty(cartCnt)) {
                // A digits-only value is parsed only after isDigitsOnly has passed, so non-numeric
                // text never reaches parseInt.
                if (!TextUtils.isDigitsOnly(cartCnt) || (TextUtils.isDigitsOnly(cartCnt) && Integer.parseInt(cartCnt) != 0)) {
                    String viewText = cartCnt;
                    if (TextUtils.isDigitsOnly(cartCnt) && Integer.parseInt(cartCnt) > 99) {
                        viewText = "100";
                    }
                    mCartCount.setText(viewText);
                    // Even with a count, the badge is visible only for the DETAIL or DEFAULT
                    // header mode and when isReset is true.
                    if (header != null && (header == UrlUtils.ActionBarMode.DETAIL || header == UrlUtils.ActionBarMode.DEFAULT) && isReset) {
                        mCartCount.setVisibility(View.VISIBLE);
                    } else {
                        mCartCount.setVisibility(View.GONE);
                    }
                } else {
                    mCartCount.setVisibility(View.GONE);
                }
            } else {
                mCartCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTouchChatbot = true;

        // The login check and the recent-item icon run 100 ms after resume on a Handler made on
        // this thread; a failure in either is caught and logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DataManager.sharedManager().requestLoginYN(server);
                    MainUtil.showRecentIcon(SubNativeActivity.this, recent_latest, recent_product1, recent_outline);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }, 100L);

        // Only the category header has a cart badge, so the count is refreshed only in that mode.
        if (subType == SubNativeActivity.SUB_TYPE_CATEGORY) {
            setCartNum(mHeader, true);
        }

        if (!TextUtils.isEmpty(returnUrl)) {
            // Stores this screen's class name with its full original URL.
            ReturnInfoHandler.saveReturnInfo(mContext, mContext.getClass().getSimpleName(), returnUrl);
        }

        // For a logged-in user, gender_update is set to "Y" only when the login gender code and
        // filterMap's gender_sort_cd are both present and differ; in every other case the key is
        // removed.
        if (CommonApplication.getGlobalApplicationContext().gLogin) {
            if (!TextUtils.isEmpty(AppPrefs.getInstance(this).getStringRegistry("PREF_GENDER_SORT_CD_LOGIN"))
                    && !TextUtils.isEmpty(mFilterManager.filterMap.get("gender_sort_cd"))) {
                if (!AppPrefs.getInstance(this).getStringRegistry("PREF_GENDER_SORT_CD_LOGIN").equals(mFilterManager.filterMap.get("gender_sort_cd"))) {
                    mFilterManager.filterMap.put("gender_update", "Y");
                } else {
                    mFilterManager.filterMap.remove("gender_update");
                }
            } else {
                mFilterManager.filterMap.remove("gender_update");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mainFragment) {
            mainFragment = null;
        }

        if (null != filterFragment) {
            filterFragment = null;
        }
        System.gc();
    }

    /**
     * Appends isFirst with "?" or "&" depending on whether the URL already has a query, then
     * clears the shared flag; "x" becomes "x?isFirst=true" the first time and "x?isFirst=false"
     * afterwards. An empty URL opens nothing.
     */
    private void openWebChat(String url, String js_callback) {
        String paramUrl = url;
        if (!TextUtils.isEmpty(paramUrl)) {
            if (paramUrl.contains("?")) {
                paramUrl = paramUrl.concat("&");
            } else {
                paramUrl = paramUrl.concat("?");
            }

            paramUrl = paramUrl.concat("isFirst=" + StoreConfig.isChatFirstRequest);
            StoreConfig.isChatFirstRequest = false;

            Intent intent = new Intent(this, WebChatBotActivity.class);
            intent.putExtra("url", paramUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (!TextUtils.isEmpty(js_callback)) {
                intent.putExtra("callback", js_callback);
            }
            // Started for result 304, so the chatbot's returned url, shortcut or direct-order
            // value is handled in onActivityResult.
            startActivityForResult(intent, 304);
        }
    }


    private void showVoiceOrder(String url) {
        //SubNativeActivity에서 사용

        String orgUrl = url;

        if (!orgUrl.toLowerCase().startsWith("http")) {
            String serverUrl = UrlUtils.getWebServerUrl() + ((url.startsWith("/")) ? url : "/" + url);

            orgUrl = serverUrl;
        }
        Logger2.d(TAG, "VOICEORDER URL " + orgUrl);

        Intent intent = new Intent(SubNativeActivity.this, WebVoiceOrderActivity.class);
        intent.putExtra("url", orgUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Started for result 305, whose handler sends the chatbot address back to openWebChat and
        // other URLs to openUrlWithFunc.
        startActivityForResult(intent, 305);
    }

    public void openWebChatBotActivity(String url, String js_callback) {
        // Guests get the login page for result 306 instead of the chatbot; the URL passed in is
        // not kept, and the 306 handler opens the chatbot address again.
        if (!CommonApplication.getGlobalApplicationContext().gLogin) {
            url = UrlUtils.UrlPath.WEB_LOGIN.getUrl();
            EventUtil.openUrlWithActivityResult(mContext, url, 306);
        } else {
            // Same isFirst rule as openWebChat: only the first chatbot request in the process
            // sends true.
            if (!TextUtils.isEmpty(url)) {
                String paramUrl = url;
                if (paramUrl.contains("?")) {
                    paramUrl = paramUrl.concat("&");
                } else {
                    paramUrl = paramUrl.concat("?");
                }

                paramUrl = paramUrl.concat("isFirst=" + StoreConfig.isChatFirstRequest);
                StoreConfig.isChatFirstRequest = false;

                Intent intent = new Intent(this, WebChatBotActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("url", paramUrl);

                if (!TextUtils.isEmpty(js_callback)) {
                    intent.putExtra("callback", js_callback);
                }

                startActivityForResult(intent, 304);
            }

        }
    }

    @Override
    public void sendFilterGa(common_ga_bean ga) {
        if (ga != null) {
            if (!TextUtils.isEmpty(ga.ga_eventAction) && !TextUtils.isEmpty(ga.ga_eventCategory) && !TextUtils.isEmpty(ga.ga_eventLabel) && !TextUtils.isEmpty(ga.ga_eventType)) {
                WebManager.sharedManager().addGAMediaRequest(ga.ga_eventType, ga.ga_eventCategory, ga.ga_eventAction, "", ga.ga_eventLabel, "", "");
            }
        }
    }

    @Override
    public void sendGa(String filterId) {
        if (!TextUtils.isEmpty(mFilterManager.filterMap.get("headerQuery"))) {
            WebManager.sharedManager().addGAScreenRequest("view", mFilterManager.filterMap.get("headerQuery"), filterId, "", gaUrl);
        }
    }

    @Override
    public void setSearchFilterInfo(String totalCnt, String freeDelivery, String instCoup) {
        if (mFilterManager != null) {
            Logger2.d(TAG, "setSearchFilterInfo() totalCnt = " + totalCnt + ", freeDelivery = " + freeDelivery + ", instCoup = " + instCoup);

            if ("0".equals(totalCnt)) {
                mFilterManager.isNoResult = true;
            } else {
                mFilterManager.isNoResult = false;
            }

            mFilterManager.filterTotalCnt = totalCnt;
            mFilterManager.freeDeliveryYN = freeDelivery;
            mFilterManager.instantCouponYN = instCoup;

            optionInfoRefresh();
        }
        // Shows the total in the drawer title using ViewUtil's amount formatting.
        mFilterTotalCnt.setText("전체 " + ViewUtil.setAmountNotation(totalCnt) + "개");
    }

    @Override
    public void openFilter() {
        if (mDrawerFilter != null) {
            mDrawerFilter.openDrawer(Gravity.END);
        }
    }

    @Override
    public void resetAllView() {
        Logger2.d(TAG, "resetAllView()");
        reloadTab();
        reloadMCatePath();
        reloadFilter();
        reloadGoods();
    }

    @Override
    public void resetFilter() {
        Logger2.d(TAG, "resetFilter()");
        // A fresh map filled from initFilterMap drops everything added since initFilter, such as
        // requery, sort codes and gender_update.
        mFilterManager.filterMap = new HashMap<>();
        mFilterManager.filterMap.putAll(mFilterManager.initFilterMap);
        mFilterManager.selectFilter = "";
        mFilterManager.selectCategory = "";
        mFilterManager.selectBrand = "";
        mFilterManager.selectStyle = "";
        mFilterManager.selectGender = "";
        mFilterManager.selectSize = "";

        // The color list is replaced only when it has entries; an empty list is kept as it is.
        if (mFilterManager.selectColors.size() != 0) {
            mFilterManager.selectColors = new ArrayList<>();
        }
        // The sort views redraw from the reset FilterManager.
        sortBoxView.changeSortView();
        genderSortBoxView.changeGenderSortView();
    }

    @Override
    public void optionInfoRefresh() {
        mainFragment.recyclerViewRefresh(mFilterManager.optionInfoPosition);
    }

    @Override
    public void reloadGoods() {
        if (mainFragment != null) {
            mainFragment.loadGoods(goodsUrl, mFilterManager.optionInfoPosition, mFilterManager.filterMap);
            if (mFilterManager.optionInfoPosition == 0) {
                mainFragment.recyclerViewRefresh(mFilterManager.optionInfoPosition);
            }
        }
    }

    @Override
    public void reloadFilter() {
        Logger2.d(TAG, "reloadFilter()");
        try {

            if (null != mFilterManager) {
                if (mFilterManager.filterMap == null) {
                    mFilterManager.filterMap = new HashMap<>();

                }

                mFilterManager.filterMap.put("page", "1");
                mFilterManager.filterItem = new ArrayList<>();
            }

            // The first call creates the drawer fragment, which loads itself from filterUrl; later
            // calls ask the fragment to reload with the current filterMap.
            if (filterFragment == null) {
                initFilterFragment();
            } else {
                filterFragment.reloadFilter(filterUrl, mFilterManager.filterMap);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.toString());
        }

        // Hides the keyboard after a reload; with no focused view the exception is caught and
        // logged.
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Logger2.e(TAG, e.toString());
        }
    }

    @Override
    public void openFilterItem() {
        if (filterFragment != null) {
            filterFragment.openFilterItem();
        }

        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Logger2.e(TAG, e.toString());
        }

    }

    private void updateOptionInfo() {
        if (mainFragment != null) {
            mainFragment.updateOptionInfo();
        }
    }

    @Override
    public void showToast(Object obj) {
        if (mToastView == null) {
            mToastView = (CustomToastView) findViewById(IdRes.toast);
        }

        mToastView.showToast(obj);
    }

    @Override
    public void openSortBox(String sortCd) {
        if ("lst_sort_cd".equals(sortCd)) {
            sortBoxView.setVisibility(View.VISIBLE);
        } else if ("gender_sort_cd".equals(sortCd)) {
            genderSortBoxView.setVisibility(View.VISIBLE);
        }

        sortTransDimm.setClickable(true);
        sortTransDimm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategoryMenu() {
        dummy.setVisibility(View.VISIBLE);
        startActivityForResult(new Intent(this, DrawerActivity.class), 301);
    }

    @Override
    public void requestGroobePopup() {
        if (!mIsGroobePopup) {
            if (!TextUtils.isEmpty(returnUrl) && returnUrl.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT.getValue())) {
                mIsGroobePopup = true;
                requestGroobeeApi();
            }
        }

    }

    public void requestGroobeeApi() {
        // The search keyword is read again from the original URL's headerQuery, because mUrl no
        // longer has a query by now.
        try {
            int controlServer = AppPrefs.getInstance(mContext).get_control_Server();
            String baseUrl = UrlUtils.UrlPath.GROOBEE_API.getUrl(controlServer);
            Uri uri = Uri.parse(returnUrl);
            String keyword = uri.getQueryParameter("headerQuery");
            // Fills the empty placeholders in the base URL: "type=" becomes "type=S" and
            // "keyword=" gets the encoded keyword, so "red shoes" is sent as "red%20shoes".
            String requestUrl = baseUrl.replace("type=", "type=S").replace("keyword=", "keyword=" + Uri.encode(keyword));
            Logger2.i(TAG, "requestGroobeApi url is " + requestUrl);

            DataManager.sharedManager().requestGroobee(requestUrl, new Callback<Groobee_bean>() {
                @Override
                public void onResponse(Call<Groobee_bean> call, Response<Groobee_bean> response) {
                    Logger2.d(TAG, "requestRegisterPush onResponse " + response);
                    try {
                        // The popup runs only when showFlag is "Y" and a linkUrl is present; a
                        // missing body or result throws inside the try and is logged.
                        if ("Y".equals(response.body().body.result.showFlag)
                                && !TextUtils.isEmpty(response.body().body.result.linkUrl)) {
                            EventUtil.runGroobeePopup(SubNativeActivity.this, response.body().body.result.linkUrl, response.body().body.result.imageType);
                        }
                    } catch (Exception e) {
                        Logger2.i(TAG, e.toString());
                    }
                }

                @Override
                public void onFailure(Call<Groobee_bean> call, Throwable t) {
                    // A failed request is only logged, and mIsGroobePopup stays true.
                    Logger2.d(TAG, "requestRegisterPush onErrorResponse " + t.toString());
                }
            });
            Logger2.d(TAG, "requestRegisterPush ================================================= END // " + CommonApplication.getUserAgent());
        } catch (NullPointerException npe) {
            Logger2.e(TAG, npe.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
