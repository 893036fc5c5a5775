/*
 * Shows a swipeable pager of media pages (live TV, one TV and a run of mobile TV entries) and
 * drives one shared video player for the page in view. Page data comes from two network requests
 * whose results go into the static mediaData. Each successful response is cached in AppPrefs, and
 * that cache is the fallback when a request fails. A reload is started by swipe-to-refresh or a
 * TYPE_MEDIA_RELOAD event: reloadMedia builds the menu once through startMenu and addMenu,
 * requestLiveTv then chains requestMobileTv, and notifyDataAndSelect pushes the data into the page
 * fragments. Page fragments call back through McFragmentCallback to start or stop playback
 * (playVideo, setupVodArea, stopVod2). EventBus DataEvents for expand and collapse start and stop
 * a timer that refetches live data when the next broadcast begins, and other events drive the
 * marketing popup and the pull-to-refresh header.
 */
package com.fenretec.common.mediacommerce;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.gnb.GnbAlphaBean;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.mediacommerce.dotview.InstaDotView;
import com.fenretec.common.mediacommerce.mcplayer.McExoVideoPlayerView;
import com.fenretec.common.mediacommerce.mcplayer.McListener;
import com.fenretec.common.mediacommerce.mcplayer.McParentVideoPlayer;
import com.fenretec.common.mediacommerce.mcplayer.VodInfo;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MediaSwipeRefreshLayout;

import app.shop.core.R;
import app.config.UrlUtils;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class McMainFragment extends Fragment implements McFragmentCallback {

    /**
     * Static, so the click listeners and player callbacks below reach the pager through the class
     * name. initView reassigns it each time a view is created.
     */
    public static McViewPager mcViewpager;
    /**
     * Static holder for live, one-TV and mobile data. It outlives any one fragment instance. Every
     * response handler writes into it before handing it to the adapter through setData.
     */
    private static McMediaData mediaData = new McMediaData();

    private final String logTag = McMainFragment.class.getSimpleName();

    /**
     * Created anew by each addMenu call and null until the first one, so the response handlers and
     * getCurrentVideoFragment depend on startMenu having run.
     */
    private McPagerAdapter pagerAdapter;
    /**
     * The single player for the whole pager. It is null whenever no player is set up: setupVodArea
     * creates it and stopVod2 nulls it, which is how playVideo decides between reusing, restarting
     * and building a player.
     */
    public McParentVideoPlayer mMcPlayer;
    public AppPrefs mSetting;
    private McProgressImage progressImage;

    private ViewGroup rootView;
    private ViewGroup ecContentLayout;
    private RelativeLayout topLayout, addressLayout;
    private View topLayoutView;

    private RelativeLayout headerOpenLayout, headerCloseLayout, topOnairOnLayout, topOnairOffLayout, topOnairMobileLayout, topLiveTvLayout, topOneTvLayout,
            topMobileTvLayout, topLiveTv2Layout, topOneTv2Layout, popupParent, popupCloseLayout, refreshLayout;
    private LinearLayout headerOpenClickLayout;

    private RelativeLayout popupCheckLayout, mediaControlDim, mediaControlLayout;
    private FrameLayout popupCheckFrame;
    private ImageView popupImage, popupCheckImage, headerCloseImg;
    private ImageView topMobileIcon, panTopOnairIcon, refreshIcon;
    private TextView topOnairOnText, topOnairOffText, topOnairMobileText, topLiveTvText,
            topOneTvText, topMobileTvText, topLiveTv2Text, topOneTv2Text, popupText, refreshInfoText;
    private View topLiveTvLine, topOneTvLine, topMobileTvLine, topLiveTv2Line, topOneTv2Line;
    private RelativeLayout topMenu2Layout, topMenu3Layout;

    private InstaDotView dotView;
    private MediaSwipeRefreshLayout swipeRefresh;

    /**
     * Set in onCreateView and again in onResume. It is the activity on API levels below 23 and
     * getContext() from 23 on.
     */
    private Context context;
    private int currentPageIndex; /** current ViewPager menu index */
    /**
     * Last pager position handled by onPageSelected. notifyDataAndSelect and onCreateView set it
     * to 1000 so that the next real selection always counts as a change and is logged and applied.
     */
    private int selectedPosition;
    private int menuSize; // 미디어타입 뷰페이져 페이지(탭) 개수
    /**
     * Page to restore after a reload. It starts equal to liveStartIndex and is shifted by the
     * server priority in updateViewpagerIndex.
     */
    private int viewpagerHalfIndex;
    /**
     * Page shown on the first load: menuStartIndex, one more than that for appName "A30", or 2
     * when the first mobile entry is on air.
     */
    private int liveStartIndex;
    private int screenWidth, screenHeight;
    private int lastOrientation = 1; // onConfigurationChanged 유효성 체크
    /**
     * Set to 0 in onCreateView and not reassigned anywhere else in this class.
     */
    private int menuStartIndex;
    /**
     * True between a TYPE_EC_EXPAND and a TYPE_EC_COLLAPSE event. It gates autoplay, the resume of
     * the refresh timer in onResume and every page restore.
     */
    public boolean mbEC_EXPAND;
    /**
     * Set by the player's videofull callback. showMediaControlDim reads it to decide whether
     * paging stays locked.
     */
    public boolean mbFullPlayer = false;
    /**
     * True only while the pager rests exactly on a page, that is with a scroll offset of 0.
     */
    public boolean isPageScroll = true;
    /**
     * True from onCreateView until the first notifyDataAndSelect. While it is set, the live
     * handlers skip notifyDataAndSelect, so the first full notify normally comes from the mobile
     * response. The timer runnable clears it directly.
     */
    private boolean firstLoad;
    /**
     * Set by reloadMedia when page 0 already exists. Whichever runs first while expanded consumes
     * it: updateViewpagerIndex, the first-load branch of notifyDataAndSelect, or the
     * TYPE_EC_EXPAND handler.
     */
    private boolean restorePagePending = false;
    /**
     * Together with videoPlayFlag, holds the arguments of the latest playVideo call so that
     * restartVideo can replay it after the old player stops.
     */
    private MediaCommerceVideoFragment lastVideoFragment = null;
    private boolean videoPlayFlag;
    /**
     * Page last made primary, set by setVPAdapterPrimaryItem and onMcNotifyDataSetChange. The
     * popup and collapse code use it for their animations.
     */
    private MediaCommerceVideoFragment currentVideoFragment = null;

    /**
     * Set by onMcAPIRetry and not reset in this class. Every later notifyDataSetChange from
     * notifyDataAndSelect receives it.
     */
    boolean apiRetried = false;
    /**
     * Set when data arrives while no current page exists. The next onMcResume without isNotified
     * consumes it and refreshes that page with mediaData.
     */
    boolean dataRefreshPending = false;
    /**
     * liveLoaded and mobileLoaded are false while their request is in flight and become true after
     * any outcome. The update path of notifyDataAndSelect runs only when both are true.
     */
    boolean liveLoaded = false;
    boolean mobileLoaded = false;
    /**
     * Set when the popup is shown. The next TYPE_EC_EXPAND vibrates once and clears it, and
     * setPopupData clears it when there is no popup to show.
     */
    boolean popupVisible = false;
    /**
     * Set by reloadMedia. After a live response the handler chains requestMobileTv, posts
     * TYPE_MEDIA_RELOAD_LIVE_END and clears it, so a timer-driven live refresh does not refetch
     * mobile data.
     */
    boolean reloadPending = false;

    private String popupLinkUrl;
    private String popupGaName;
    private String appName = "";
    /**
     * True from a swipe refresh until the end of the mobile onResponse handler. While set,
     * notifyDataAndSelect does not jump to the on-air mobile page, so the page the user refreshed
     * from is kept.
     */
    private boolean refreshRequested = false;
    /**
     * Set on every page change so that playVideo does not reuse a running player even when the URL
     * matches. setupVodArea clears it once playback has been started.
     */
    private boolean forceNewPlayer = false;
    /**
     * Makes reloadMedia call startMenu at most once per fragment instance while it waits for page
     * 0 to appear.
     */
    private boolean startMenuCalled = false;
    /**
     * liveResponseReceived and mobileResponseReceived turn true on the first response or failure
     * and stay true. isGetResponse reports them to the pages.
     */
    private boolean liveResponseReceived = false;
    private boolean mobileResponseReceived = false;
    private LiveToastAlarmReceiver liveToastReceiver;
    private AlarmManager alarmManager;
    /**
     * When set, onResume repeats requestNextMobileInfo, which is how the next-broadcast lookup is
     * refreshed after the fragment returns.
     */
    private boolean needNextMobileReload = false;
    private boolean paused = false;
    private IntentFilter toastFilter;
    /**
     * Next mobile broadcast from requestNextMobileInfo. The toast methods read its start, end and
     * program fields.
     */
    private McNextBroadResponse.McNextMobileInfo nextMobileInfo;
    private Bitmap bdNetBitmap = null;

    /**
     * Created lazily by resetRefreshTimer, so stopRefreshTimer does nothing before the first
     * reset.
     */
    private Handler handler;
    private McNextBroadResponse nextBroadInfo;
    /**
     * Checked inside the runnable, so a callback that is already queued does nothing once
     * stopRefreshTimer has cleared it.
     */
    private boolean timerActive;
    /**
     * Initial runnable that only refetches live data. resetRefreshTimer replaces it with one that
     * also clears firstLoad and stops video, and stopRefreshTimer removes whichever instance the
     * field holds at that moment.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (timerActive) {
                requestLiveTv(true);
            }
        }
    };

    /**
     * Header top recorded during pulling states 1 and 2. State 3 compares the current top against
     * it to decide whether to fade.
     */
    private float refreshPullTop = 0.0F;
    /**
     * Message shown in the pull header. initRefreshText fills it lazily, and states 0 and 4 empty
     * it.
     */
    private StringBuilder refreshText;
    /**
     * Previous refresh state from TYPE_HEADER_ALPHA. State 1 re-shows the header only when the
     * previous state was 0.
     */
    private int refreshState = 0;
    /**
     * Limits the marketing popup to one showing per fragment instance, whether it is triggered by
     * the event or by startMenu.
     */
    private boolean popupShown;
    /**
     * Stored by TYPE_SET_POPUP_DATA even when it is not shown at once, so startMenu can show it if
     * the event arrived before the menu was built.
     */
    private MainContsInfoBean.PopupBean popupBean;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any nonzero offset means the pager is between pages.
            if (positionOffset > 0.0F) isPageScroll = false;
            else isPageScroll = true;
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // The adapter's page-selected hook runs on every callback, including repeats of
                // the same position.
                if (pagerAdapter != null)
                    pagerAdapter.initPageSelected();

                if (selectedPosition != position) {
                    selectedPosition = position;

                    // Maps a pager position to a tab index. With menuSize 3, for example, position
                    // 4 gives tab 1, and any position of 2 or more is treated downstream as a
                    // mobile entry.
                    int remain = position % menuSize;
                    Logger2.d(logTag, "onPageSelected :position = " + position + " , " + remain);

                    sendTabGALog(remain);
                    updateTopMenuSelection(remain);
                    // The running player belongs to the page being left. Stopping it and setting
                    // forceNewPlayer makes the next playVideo build a fresh player for the new
                    // page instead of reusing one whose URL may match.
                    if (mMcPlayer != null) stopVod2();
                    forceNewPlayer = true;
                }
            } catch (Exception ex) {
                Logger2.d(logTag, "onPageSelected " + ex.getMessage());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Clears timerActive before removing the callback, so a run that is already dispatching also
     * returns without fetching.
     */
    private void stopRefreshTimer() {
        if (handler != null) {
            timerActive = false;
            handler.removeCallbacks(refreshRunnable);
        }
    }

    private void pauseVideoIfPlaying() {
        // Stops only when something is playing. A paused player is left in place.
        if (mMcPlayer != null && mMcPlayer.isPlaying()) {
            stopVod2();
        }
    }

    /**
     * Rebuilds the adapter for cnt pages and selects the start page. Any exception ends the rest
     * of the setup and is only logged.
     */
    private void addMenu(int cnt, boolean firstLoad) {
        try {
            Logger2.d(logTag, "addMenu :menuSize = " + cnt + "," + firstLoad);

            // A count of 2 shows the two-tab top bar and any other count shows the three-tab one.
            updateMenuVisibility(cnt);

            menuSize = cnt;
            // A cnt of 0 makes this modulo throw ArithmeticException, which ends setup in the
            // catch with menuSize already changed.
            int remain = 350000 % cnt;

            // Start-page rules in order: appName "A30" starts one page later, then an on-air first
            // mobile entry overrides both with page 2.
            if ("A30".equalsIgnoreCase(appName)) {
                liveStartIndex = menuStartIndex + 1;
            } else {
                liveStartIndex = menuStartIndex;
            }

            if (mediaData.getMobileTvInfoObj() != null && !mediaData.getMobileTvInfoObj().isEmpty() && mediaData.getMobileTvInfoObj().get(0) != null) {
                String onairInfo = ((McMobileTvInfo) mediaData.getMobileTvInfoObj().get(0)).bdOnairTxt;
                // Any on-air text containing "ON", such as "ON AIR", selects the mobile page.
                if (!TextUtils.isEmpty(onairInfo) && onairInfo.contains("ON")) {
                    liveStartIndex = 2; // 모바일 인덱스
                }
            }

            // The restore index starts at the start page. updateViewpagerIndex shifts it once live
            // data with a priority arrives.
            viewpagerHalfIndex = liveStartIndex;

            // The old adapter's views are cleared before the new adapter replaces them.
            if (pagerAdapter != null) {
                mcViewpager.removeAllViews();
                pagerAdapter = null;
            }
            pagerAdapter = new McPagerAdapter(getFragmentManager(), mediaData, cnt, this);
            mcViewpager.setPageMargin(0);
            mcViewpager.setPagingEnabled(true);
            mcViewpager.setAdapter(pagerAdapter);
            mcViewpager.addOnPageChangeListener(pageChangeListener);

            // Both branches land on the same page here because viewpagerHalfIndex was just set
            // equal to liveStartIndex.
            if (firstLoad)
                mcViewpager.setCurrentItem(liveStartIndex, false);
            else
                mcViewpager.setCurrentItem(viewpagerHalfIndex, false);
            // Two pages on each side are kept alive, so getFragment finds every page (at most three)
            // during notify, and page 0, which getCurrentVideoFragment and reloadMedia look for,
            // stays while the mobile page is shown.
            mcViewpager.setOffscreenPageLimit(2);

            // One dot per mobile entry. Without mobile data the dot view keeps its previous count.
            if (mediaData.getMobileTvInfoObj() != null && mediaData.getMobileTvInfoObj().size() > 0)
                dotView.setNoOfPages(mediaData.getMobileTvInfoObj().size());

            updateTopMenuSelection(liveStartIndex % menuSize);

            Logger2.d(logTag, "addMenu111 :menuSize = " + cnt + "," + firstLoad);

            // Parallax effect: each text block moves at a multiple of a quarter of the page width
            // times the page offset. For a 1080 px page, pageWidth is 270, so at offset 0.5 the MD
            // name and talk box shift 270 px while the goods name, price and purchase rows shift
            // 472.5 px.
            mcViewpager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    TextView mdNm = (TextView) page.findViewById(R.id.tvMdNm);
                    TextView goodsNm = (TextView) page.findViewById(R.id.tvGoodsNm);
                    ViewGroup talkContainer = (ConstraintLayout) page.findViewById(R.id.talkContainer);
                    LinearLayout priceContainer = (LinearLayout) page.findViewById(R.id.llPriceContainer);
                    LinearLayout purAeFvrContainer = (LinearLayout) page.findViewById(R.id.llPurAeFvrContainer);

                    int pageWidth = page.getWidth() / 4;

                    if (mdNm != null) {
                        mdNm.setTranslationX(position * 2.0f * pageWidth);
                    }

                    if (talkContainer != null) {
                        talkContainer.setTranslationX(2.0f * position * pageWidth);
                    }

                    if (goodsNm != null) {
                        goodsNm.setTranslationX((float) (position * 3.5 * pageWidth));
                    }

                    if (priceContainer != null) {
                        priceContainer.setTranslationX((float) (position * 3.5 * pageWidth));
                    }

                    if (purAeFvrContainer != null) {
                        purAeFvrContainer.setTranslationX((float) (position * 3.5 * pageWidth));
                    }
                }
            });

        } catch (Exception ex) {
            Logger2.d(logTag, "addMenu " + ex.getMessage());
        }
    }

    /**
     * Posts the next mobile broadcast as a local "BR_LIVE_TOAST" broadcast. The receiver
     * registered in onCreateView listens for that action locally. nextMobileInfo is non-null here
     * because callLiveToastReceiver reads it before calling.
     */
    private void sendLiveToastBroadcast() {
        Logger2.e(logTag, "callSendBroadcast");
        Intent intent = new Intent("BR_LIVE_TOAST");
        intent.putExtra("mtv_prgm_nm", nextMobileInfo.mtv_prgm_nm);
        intent.putExtra("mtv_link_url", nextMobileInfo.mtv_link_url);
        intent.putExtra("mtv_prgm_id", nextMobileInfo.mtv_prgm_id);
        intent.putExtra("mtv_goods_title", nextMobileInfo.mtv_goods_title);
        intent.putExtra("mtv_goods_img_url", nextMobileInfo.mtv_goods_img_url);
        intent.putExtra("mtv_end_dt", nextMobileInfo.mtv_end_dt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Records the current page in currentPageIndex, then checks whether item 0 or item 1 has
     * passed its end time, read as epoch milliseconds. If either has ended it refetches live data
     * and returns true. A missing item or a non-numeric end time is logged and returns false. For
     * example, an end time 1000 ms in the past gives time1 = -1000 and triggers the refetch.
     */
    private boolean checkBdEnded() {
        try {
            currentPageIndex = mcViewpager.getCurrentItem();
            long time1 = Long.parseLong(mediaData.getItem(0).bdEndDt) - System.currentTimeMillis();
            long time2 = Long.parseLong(mediaData.getItem(1).bdEndDt) - System.currentTimeMillis();

            if (time1 <= 0 || time2 <= 0) {
                requestLiveTv(true);
                return true;
            }
        } catch (Exception e) {
            Logger2.i(logTag, e.toString());
        }
        return false;
    }

    /**
     * Reloads only once page 0 exists. Otherwise it builds the menu once and polls every 300 ms
     * until the adapter can return page 0, so the live request is always made against a built
     * pager.
     */
    private void reloadMedia(final boolean pullDown) {
        MediaCommerceVideoFragment fragment = pagerAdapter != null ? (MediaCommerceVideoFragment) pagerAdapter.getFragment(0) : null;

        reloadPending = true;
        // Defaults the restore target to the first page. The swipe handler overwrites it right
        // after this call with the page the user is on.
        currentPageIndex = 0;
        if (fragment != null) {
            restorePagePending = true;
            pauseVideoIfPlaying();
            requestLiveTv(pullDown);
        } else {
            if (!startMenuCalled) {
                startMenuCalled = true;
                startMenu();
            }
            // A Handler created with no argument binds to the calling thread's looper, so this
            // retry loop must start on a looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadMedia(pullDown);
                }
            }, 300);
        }
    }

    /**
     * Returns the adapter's current page, but only when page 0 exists. A null adapter, a missing
     * page or a failed cast all end in the catch and return null.
     */
    private MediaCommerceVideoFragment getCurrentVideoFragment() {
        try {
            if (pagerAdapter.getFragment(0) != null) {
                return (MediaCommerceVideoFragment) pagerAdapter.getCurrentFragment();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Loads the image asynchronously with rounded corners of 9 dp and no disk cache. Glide
     * normally delivers later, so the returned value is usually the bitmap held before this call,
     * while onResourceReady stores the new one and calls setBdNetMobilefoTesting1.
     */
    private Bitmap loadBdNetBitmap(String imgUrl) {
        Glide.with(context).asBitmap()
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().transform(new RoundedCorners(ScreenUtils.getDipToPixel(9f))))
                .into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bdNetBitmap = resource;
                        setBdNetMobilefoTesting1();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

        return bdNetBitmap;
    }

    /**
     * Binds every view and listener in layout order. An exception stops binding at that point and
     * leaves the remaining fields null, which later null checks such as those in updateOnairStatus
     * and setupVodArea rely on.
     */
    private void initView(ViewGroup vwg) {
        try {
            addressLayout = (RelativeLayout) vwg.findViewById(R.id.mcpbAddress);
            progressImage = (McProgressImage) vwg.findViewById(R.id.mcprogressImg);
            mediaControlLayout = (RelativeLayout) vwg.findViewById(R.id.mediaControl);

            mcViewpager = (McViewPager) vwg.findViewById(R.id.mcViewpager);
            dotView = (InstaDotView) vwg.findViewById(R.id.instaDot);

            topLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopLayout);
            topMobileIcon = (ImageView) vwg.findViewById(R.id.ivTopMobile);
            topOnairOnLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopOnair_On);
            topOnairOnText = (TextView) vwg.findViewById(R.id.tvTopOnairOn);
            topOnairOffLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopOnair_Off);
            topOnairOffText = (TextView) vwg.findViewById(R.id.tvTopOnairOff);
            topOnairMobileLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopOnair_Mobile);
            topOnairMobileText = (TextView) vwg.findViewById(R.id.tvTopOnairMobile);
            topMenu3Layout = (RelativeLayout) vwg.findViewById(R.id.rlTopMenu3);
            topLiveTvLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopLiveTv);
            // Tab clicks are ignored while paging is disabled, which is the case while the popup
            // or the full-screen player is up.
            topLiveTvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (McMainFragment.mcViewpager.getPagingEnabled()) {
                        moveToTab(0);
                    }
                }
            });
            topLiveTvText = (TextView) vwg.findViewById(R.id.tvTopLiveTv);
            topLiveTvLine = vwg.findViewById(R.id.lineTopLiveTv);
            topOneTvLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopOneTv);
            topOneTvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (McMainFragment.mcViewpager.getPagingEnabled()) {
                        moveToTab(1);
                    }
                }
            });
            topOneTvText = (TextView) vwg.findViewById(R.id.tvTopOneTv);
            topOneTvLine = vwg.findViewById(R.id.lineTopOneTv);
            topMobileTvLayout = (RelativeLayout) vwg.findViewById(R.id.rlTopMobileTv);
            topMobileTvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (McMainFragment.mcViewpager.getPagingEnabled()) {
                        moveToTab(2);
                    }
                }
            });
            topMobileTvText = (TextView) vwg.findViewById(R.id.tvTopMobileTv);
            topMobileTvLine = vwg.findViewById(R.id.lineTopMobileTv);

            topMenu2Layout = (RelativeLayout) vwg.findViewById(R.id.rlTopMenu2);
            // The two-tab bar maps its tabs to the same pages, 0 and 1, as the three-tab bar.
            topLiveTv2Layout = (RelativeLayout) vwg.findViewById(R.id.rlTopLiveTv2);
            topLiveTv2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (McMainFragment.mcViewpager.getPagingEnabled()) {
                        moveToTab(0);
                    }
                }
            });
            topLiveTv2Text = (TextView) vwg.findViewById(R.id.tvTopLiveTv2);
            topLiveTv2Line = vwg.findViewById(R.id.lineTopLiveTv2);
            topOneTv2Layout = (RelativeLayout) vwg.findViewById(R.id.rlTopOneTv2);
            topOneTv2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (McMainFragment.mcViewpager.getPagingEnabled()) {
                        moveToTab(1);
                    }
                }
            });
            topOneTv2Text = (TextView) vwg.findViewById(R.id.tvTopOneTv2);
            topOneTv2Line = vwg.findViewById(R.id.lineTopOneTv2);

            popupParent = (RelativeLayout) vwg.findViewById(R.id.rlPopupParent);
            // Tapping outside the popup closes it without storing the "not today" choice.
            popupParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopup(false);
                }
            });
            popupImage = (ImageView) vwg.findViewById(R.id.ivPopup);
            // Ignored when no link is set. Otherwise it logs the banner click, navigates inside
            // MainActivity when attached (falling back to EventUtil.openUrl), then hides the popup
            // and unlocks paging.
            popupImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(popupLinkUrl)) {
                        sendVideoGALog(WiseLogger.Mediacommerce_MainBanner_Image, popupGaName, "", "", "");
                        if (getActivity() != null) {
                            CommonApplication.getGlobalApplicationContext();
                            // isSubMenuMode selects which moveTabPosition overload receives the
                            // link.
                            if (CommonApplication.isSubMenuMode) {
                                ((MainActivity) getActivity()).moveTabPosition(popupLinkUrl, false);
                            } else {
                                ((MainActivity) getActivity()).moveTabPosition("", popupLinkUrl, false);
                            }
                        } else EventUtil.openUrl(context, popupLinkUrl);
                        dismissMarketingPopup();
                        mcViewpager.setPagingEnabled(true);
                    }
                }
            });
            popupCheckLayout = (RelativeLayout) vwg.findViewById(R.id.rlPopupCheck);

            popupCheckFrame = (FrameLayout) vwg.findViewById(R.id.flPopupCheck);
            // The frame and the text both toggle the same check mark. closePopup reads its
            // visibility to decide whether to hide the popup for the rest of the day.
            popupCheckFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupCheckImage.getVisibility() == View.GONE) {
                        popupCheckImage.setVisibility(View.VISIBLE);
                    } else {
                        popupCheckImage.setVisibility(View.GONE);
                    }
                }
            });
            popupCheckImage = (ImageView) vwg.findViewById(R.id.ivPopupCheck);
            popupText = (TextView) vwg.findViewById(R.id.tvPopupText);
            popupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupCheckImage.getVisibility() == View.GONE) {
                        popupCheckImage.setVisibility(View.VISIBLE);
                    } else {
                        popupCheckImage.setVisibility(View.GONE);
                    }
                }
            });
            popupCloseLayout = (RelativeLayout) vwg.findViewById(R.id.rlPopupClose);
            popupCloseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopup(true);
                }
            });

            mediaControlDim = (RelativeLayout) vwg.findViewById(R.id.rlTopDim_mediaControl);
            // Consumes every touch so nothing under the dimmed media control reacts.
            mediaControlDim.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            headerOpenLayout = (RelativeLayout) vwg.findViewById(R.id.header_mc_open);
            headerOpenClickLayout = (LinearLayout) vwg.findViewById(R.id.header_mc_open_click);
            refreshInfoText = (TextView) vwg.findViewById(R.id.refresh_info_txt);
            refreshLayout = (RelativeLayout) vwg.findViewById(R.id.refresh_layout);
            refreshIcon = (ImageView) vwg.findViewById(R.id.refresh_icon);

            refreshInfoText.setVisibility(View.GONE);
            refreshIcon.setVisibility(View.GONE);

            headerCloseLayout = (RelativeLayout) vwg.findViewById(R.id.header_mc_close);
            headerCloseImg = (ImageView) vwg.findViewById(R.id.header_mc_close_img);
            panTopOnairIcon = (ImageView) vwg.findViewById(R.id.ivPanTopOnair);
            swipeRefresh = (MediaSwipeRefreshLayout) vwg.findViewById(R.id.swipeRefreshLayout);
            // Marks the refresh as user-driven, then reloads with pullDown true so that a
            // successful live response restarts the refresh timer.
            swipeRefresh.setOnRefreshListener(new MediaSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Logger2.d(logTag, "MediaSwipeRefreshLayout onRefresh()");
                    WebManager.sharedManager().sendWiseLog(WiseLogger.MEDIAPAN_REFRESH);
                    refreshRequested = true;
                    reloadMedia(true);
                    // Runs after reloadMedia has reset currentPageIndex to 0, so the reloaded data
                    // restores the page the user pulled from rather than the first page.
                    currentPageIndex = mcViewpager.getCurrentItem();
                }
            });
            topLayoutView = vwg.findViewById(R.id.vTopLayout);
            // The swipe layout receives the top views it moves with the pull gesture.
            swipeRefresh.setView(topLayout, topLayoutView);

            Glide.with(this).load(R.drawable.header_mc_close).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(headerCloseImg);

        } catch (Exception ex) {
            Logger2.d(logTag, "initView " + ex.getMessage());
        }
    }

    /**
     * A program counts as already toasted when its id has a non-empty value under the same key.
     * saveAfterLiveToastSharedPref writes the id as its own value.
     */
    private boolean isLiveToastSaved(String mtv_prgm_id) {
        return !"".equals(context.getSharedPreferences("LIVE_TOAST_SHARED", Context.MODE_PRIVATE).getString(mtv_prgm_id, ""));
    }

    /**
     * Ignores a null bean. The refresh icon's rotation follows the layout alpha, so an alpha of
     * 0.5 turns it 180 degrees through rotateImage.
     */
    private void applyHeaderAlpha(GnbAlphaBean gnbAlphaBean) {
        if (gnbAlphaBean == null) return;
        headerOpenLayout.setAlpha(gnbAlphaBean.layoutAlpha);
        headerOpenClickLayout.setAlpha(gnbAlphaBean.timeAlpha);
        rotateImage(refreshIcon, gnbAlphaBean.layoutAlpha * 360f);
    }

    /**
     * The lock covers only building the URL and enqueuing the call. The callbacks run later,
     * outside it, and can interleave with requestMobileTv's callbacks.
     */
    private synchronized void requestLiveTv(final boolean pullDownRefresh) {
        try {
            // Cleared so that the update path of notifyDataAndSelect waits until this request
            // finishes.
            liveLoaded = false;
            Logger2.d(logTag, "openTrRequest() ----------" + pullDownRefresh);
            int server_flag = AppPrefs.getInstance(context).get_control_Server();
            String url;
            // The app name is added only when the resource gave one. If building the query throws,
            // the bare endpoint is used.
            try {
                if (!TextUtils.isEmpty(appName)) {
                    url = UrlUtils.UrlPath.NET_TVLIVEMEDIAPAN.getUrl(server_flag) + "?appName=" + appName + "&appVer=" + CommonApplication.getAppVersion();
                } else {
                    url = UrlUtils.UrlPath.NET_TVLIVEMEDIAPAN.getUrl(server_flag) + "?appVer=" + CommonApplication.getAppVersion();
                }
            } catch (Exception e) {
                Logger2.i(logTag, e.toString());
                url = UrlUtils.UrlPath.NET_TVLIVEMEDIAPAN.getUrl(server_flag);
            }

            DataManager.sharedManager().requestTVLiveMedia(url, new Callback<McLiveTvResponse>() {

                @Override
                public void onResponse(Call<McLiveTvResponse> call, Response<McLiveTvResponse> response) {
                    try {
                        // Marked as received before the body is checked, so isGetResponse reports
                        // true even for an empty response.
                        liveResponseReceived = true;
                        MediaCommerceVideoFragment fm = null;
                        try {
                            // Captured before the data changes. A null page means nothing is
                            // visible yet, so dataRefreshPending defers the refresh to onMcResume.
                            fm = getCurrentVideoFragment();
                        } catch (Exception e) {
                            Logger2.i(logTag, e.toString());
                        }

                        if (response != null && response.body() != null) {
                            mediaData.setLiveTvInfoObj(response.body().body.liveTvInfoObj);
                            mediaData.setOneTvInfoObj(response.body().body.oneTvInfoObj);
                            pagerAdapter.setData(mediaData);
                            // Recomputes the restore index from the new priority, and restores the
                            // saved page here when a reload is pending while expanded.
                            updateViewpagerIndex();
                            if (fm == null) {
                                dataRefreshPending = true;
                            }
                            liveLoaded = true;
                            // During the first load the live response does not notify. The mobile
                            // response or a later call ends firstLoad.
                            if (!firstLoad) {
                                notifyDataAndSelect(true);
                            }

                            // Cached so that failures and exceptions can fall back to the last
                            // good live data.
                            AppPrefs.getInstance(context).setResponseObject(response.body(), "mc_live_tv");
                            // Timer-triggered fetches also pass true, so each refresh schedules
                            // the next one from the new broadcast times.
                            if (pullDownRefresh) {
                                resetRefreshTimer();
                            }
                        } else {
                            // An empty body shows the retry error on the current page. liveLoaded
                            // is still set so the mobile side of notifyDataAndSelect is not
                            // blocked.
                            if (fm != null) {
                                fm.setRetryAPIError();
                            }
                            liveLoaded = true;
                        }

                        // The reload chain: mobile data is requested only after live data
                        // completes, and listeners are told that the live phase ended and whether
                        // it came from a pull.
                        if (reloadPending) {
                            requestMobileTv();
                            DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MEDIA_RELOAD_LIVE_END);
                            dataEvent.pullDownRefresh = pullDownRefresh;
                            EventBus.getDefault().post(dataEvent);
                            reloadPending = false;
                        }
                    } catch (Exception ex) {
                        Logger2.d(logTag, "openTrRequestLive " + ex.getMessage());
                        try {
                            MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                            if (AppPrefs.getInstance(context).getResponseObject("mc_live_tv", McLiveTvResponse.class) != null) {
                                McLiveTvResponse liveTvResponse = (McLiveTvResponse) AppPrefs.getInstance(context).getResponseObject("mc_live_tv", McLiveTvResponse.class);
                                if (liveTvResponse != null) {
                                    mediaData.setLiveTvInfoObj(liveTvResponse.body.liveTvInfoObj);
                                    mediaData.setOneTvInfoObj(liveTvResponse.body.oneTvInfoObj);
                                    pagerAdapter.setData(mediaData);
                                    updateViewpagerIndex();
                                    if (fm == null) {
                                        dataRefreshPending = true;
                                    }
                                    liveLoaded = true;
                                    if (!firstLoad) {
                                        notifyDataAndSelect(true);
                                    }
                                } else {
                                    if (fm != null) {
                                        fm.setRetryAPIError();
                                    }
                                    liveLoaded = true;
                                }
                                if (reloadPending) {
                                    requestMobileTv();
                                    DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MEDIA_RELOAD_LIVE_END);
                                    dataEvent.pullDownRefresh = pullDownRefresh;
                                    EventBus.getDefault().post(dataEvent);
                                    reloadPending = false;
                                }
                            }
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                        }

                    } finally {
                        // The spinner stops whatever the outcome, including when the fallback
                        // itself throws.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<McLiveTvResponse> call, Throwable t) {
                    try {
                        liveResponseReceived = true;
                        MediaCommerceVideoFragment fm = null;
                        try {
                            fm = getCurrentVideoFragment();
                        } catch (Exception e) {
                            Logger2.i(logTag, e.toString());
                        }
                        if (fm != null) {
                            fm.setRetryAPIError();
                        }

                        // 네트워크 오류 시 저장된 response 사용
                        if (AppPrefs.getInstance(context).getResponseObject("mc_live_tv", McLiveTvResponse.class) != null) {
                            McLiveTvResponse liveTvResponse = (McLiveTvResponse) AppPrefs.getInstance(context).getResponseObject("mc_live_tv", McLiveTvResponse.class);
                            if (liveTvResponse != null) {
                                mediaData.setLiveTvInfoObj(liveTvResponse.body.liveTvInfoObj);
                                mediaData.setOneTvInfoObj(liveTvResponse.body.oneTvInfoObj);
                                pagerAdapter.setData(mediaData);
                                updateViewpagerIndex();
                                if (fm == null) {
                                    dataRefreshPending = true;
                                }
                                liveLoaded = true;
                                if (!firstLoad) {
                                    notifyDataAndSelect(true);
                                }
                            } else {
                                if (fm != null) {
                                    fm.setRetryAPIError();
                                }
                                liveLoaded = true;
                            }
                            if (reloadPending) {
                                requestMobileTv();
                                DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MEDIA_RELOAD_LIVE_END);
                                dataEvent.pullDownRefresh = pullDownRefresh;
                                EventBus.getDefault().post(dataEvent);
                                reloadPending = false;
                            }
                        } else {
                            if (fm != null) {
                                fm.setRetryAPIError();
                            }
                            liveLoaded = true;
                            if (reloadPending) {
                                requestMobileTv();
                                DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MEDIA_RELOAD_LIVE_END);
                                dataEvent.pullDownRefresh = pullDownRefresh;
                                EventBus.getDefault().post(dataEvent);
                                reloadPending = false;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    } finally {
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Logger2.d(logTag, "openTrRequestLive " + ex.getMessage());
        }
    }

    /**
     * Mirrors requestLiveTv for the mobile endpoint, with the same URL rules and cache fallback
     * under the "mc_mobile_tv" key.
     */
    private void requestMobileTv() {
        synchronized (this) {
            try {
                mobileLoaded = false;
                int server_flag = AppPrefs.getInstance(context).get_control_Server();
                String url;
                try {
                    if (!TextUtils.isEmpty(appName)) {
                        url = UrlUtils.UrlPath.NET_MOBILETVMEDIAPAN.getUrl(server_flag) + "?appName=" + appName + "&appVer=" + CommonApplication.getAppVersion();
                    } else {
                        url = UrlUtils.UrlPath.NET_MOBILETVMEDIAPAN.getUrl(server_flag) + "?appVer=" + CommonApplication.getAppVersion();
                    }
                } catch (Exception e) {
                    Logger2.i(logTag, e.toString());
                    url = UrlUtils.UrlPath.NET_MOBILETVMEDIAPAN.getUrl(server_flag);
                }

                Logger2.d(logTag, "openTrRequestMoblie = " + url);
                DataManager.sharedManager().requestMobileTVMedia(url, new Callback<McMobileTvResponse>() {
                    @Override
                    public void onResponse(Call<McMobileTvResponse> call, Response<McMobileTvResponse> response) {
                        try {
                            mobileResponseReceived = true;
                            // The address layout is hidden after any outcome of the mobile
                            // request.
                            if (addressLayout != null) {
                                addressLayout.setVisibility(View.GONE);
                            }
                            // Cleared on every outcome. onMcNotifyDataSetChange autoplays only
                            // while it is false.
                            mediaData.bSendMobileTr = false;
                            MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                            if (response != null && response.body() != null) {
                                mediaData.setMobileTvInfoObj(response.body().body.mobileTvInfoObjList);
                                pagerAdapter.setData(mediaData);
                                if (fm == null) {
                                    dataRefreshPending = true;
                                }
                                mobileLoaded = true;
                                // Unlike the live handler, this always notifies. During the first
                                // load it is this call that ends firstLoad and notifies the pages.
                                notifyDataAndSelect(true);
                                // The next-broadcast lookup for the live toast runs only after a
                                // successful mobile response.
                                requestNextMobileInfo();
                                AppPrefs.getInstance(context).setResponseObject(response.body(), "mc_mobile_tv");
                            } else {
                                if (fm != null) {
                                    fm.setRetryAPIError();
                                }
                                mobileLoaded = true;
                            }
                        } catch (Exception ea) {
                            Logger2.d(logTag, "openTrRequestMoblie " + ea.getMessage());
                            if (addressLayout != null) {
                                addressLayout.setVisibility(View.GONE);
                            }
                            mediaData.bSendMobileTr = false;
                            if (AppPrefs.getInstance(context).getResponseObject("mc_mobile_tv", McMobileTvResponse.class) != null) {
                                McMobileTvResponse mobileTvResponse = (McMobileTvResponse) AppPrefs.getInstance(context).getResponseObject("mc_mobile_tv", McMobileTvResponse.class);
                                try {
                                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                                    if (mobileTvResponse != null) {
                                        mediaData.setMobileTvInfoObj(mobileTvResponse.body.mobileTvInfoObjList);
                                        pagerAdapter.setData(mediaData);
                                        if (fm == null) {
                                            dataRefreshPending = true;
                                        }
                                        mobileLoaded = true;
                                        notifyDataAndSelect(true);
                                    } else {
                                        if (fm != null) {
                                            fm.setRetryAPIError();
                                        }
                                        mobileLoaded = true;
                                    }
                                } catch (Exception e) {
                                    Logger2.e(logTag, e.getMessage());
                                }
                            } else {
                                mediaData.setMobileTvInfoObjFail();
                                if (pagerAdapter != null) {
                                    try {
                                        MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                                        if (fm != null) {
                                            fm.setRetryAPIError();
                                        }
                                        mobileLoaded = true;
                                        notifyDataAndSelect(false);
                                    } catch (Exception e) {
                                        Logger2.i(logTag, e.toString());
                                    }
                                }
                            }
                        }
                        // Reached after both the success and the exception paths of onResponse,
                        // ending the swipe-refresh suppression in notifyDataAndSelect.
                        refreshRequested = false;
                    }

                    @Override
                    public void onFailure(Call<McMobileTvResponse> call, Throwable t) {
                        mobileResponseReceived = true;
                        if (addressLayout != null) {
                            addressLayout.setVisibility(View.GONE);
                        }
                        mediaData.bSendMobileTr = false;
                        if (AppPrefs.getInstance(context).getResponseObject("mc_mobile_tv", McMobileTvResponse.class) != null) {
                            McMobileTvResponse mobileTvResponse = (McMobileTvResponse) AppPrefs.getInstance(context).getResponseObject("mc_mobile_tv", McMobileTvResponse.class);
                            try {
                                MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                                if (mobileTvResponse != null) {
                                    mediaData.setMobileTvInfoObj(mobileTvResponse.body.mobileTvInfoObjList);
                                    pagerAdapter.setData(mediaData);
                                    if (fm == null) {
                                        dataRefreshPending = true;
                                    }
                                    mobileLoaded = true;
                                    notifyDataAndSelect(true);
                                } else {
                                    if (fm != null) {
                                        fm.setRetryAPIError();
                                    }
                                    mobileLoaded = true;
                                }
                            } catch (Exception e) {
                                Logger2.e(logTag, e.getMessage());
                            }
                        } else {
                            mediaData.setMobileTvInfoObjFail();
                            if (pagerAdapter != null) {
                                try {
                                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                                    if (fm != null) {
                                        fm.setRetryAPIError();
                                    }
                                    mobileLoaded = true;
                                    notifyDataAndSelect(false);
                                } catch (Exception e) {
                                    Logger2.i(logTag, e.toString());
                                }
                            }
                        }
                    }
                });

            } catch (Exception ex) {
                Logger2.d(logTag, "openTrRequestMoblie " + ex.getMessage());
                if (addressLayout != null) {
                    addressLayout.setVisibility(View.GONE);
                }
                mediaData.bSendMobileTr = false;
                if (AppPrefs.getInstance(context).getResponseObject("mc_mobile_tv", McMobileTvResponse.class) != null) {
                    McMobileTvResponse mobileTvResponse = (McMobileTvResponse) AppPrefs.getInstance(context).getResponseObject("mc_mobile_tv", McMobileTvResponse.class);
                    try {
                        MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                        if (mobileTvResponse != null) {
                            mediaData.setMobileTvInfoObj(mobileTvResponse.body.mobileTvInfoObjList);
                            pagerAdapter.setData(mediaData);
                            if (fm == null) {
                                dataRefreshPending = true;
                            }
                            mobileLoaded = true;
                            notifyDataAndSelect(true);
                        } else {
                            if (fm != null) {
                                fm.setRetryAPIError();
                            }
                            mobileLoaded = true;
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                } else {
                    mediaData.setMobileTvInfoObjFail();
                    if (pagerAdapter != null) {
                        try {
                            MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                            if (fm != null) {
                                fm.setRetryAPIError();
                            }
                            mobileLoaded = true;
                            notifyDataAndSelect(false);
                        } catch (Exception e) {
                            Logger2.i(logTag, e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a player. Otherwise it stops the player, which nulls mMcPlayer, and
     * after 600 ms replays the latest playVideo call, which then reaches setupVodArea and builds a
     * new player.
     */
    private void restartVideo(final MediaCommerceVideoFragment f) {
        if (mMcPlayer != null) {
            stopVod2();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        playVideo(lastVideoFragment, videoPlayFlag);
                    } catch (Exception e) {
                        Logger2.i(logTag, e.toString());
                    }
                }
            }, 600);
        }
    }

    /**
     * Schedules refreshRunnable for the earlier of the next live and one-TV start times. For
     * example, starts 60000 ms and 120000 ms from now schedule the refetch in 60000 ms, while a
     * start already past gives a negative delay, which the handler runs as soon as possible.
     * handler is non-null here because resetRefreshTimer creates it before calling.
     */
    private void requestNextBroadInfo2() {
        DataManager.sharedManager().requestNextBroadInfo(UrlUtils.UrlPath.MEDIAPAN_NEXT_INFO.getUrl(), new Callback<McNextBroadResponse>() {
            @Override
            public void onResponse(Call<McNextBroadResponse> call, Response<McNextBroadResponse> response) {
                try {
                    nextBroadInfo = response.body();
                    // An empty start string passes isDigitsOnly but fails parseLong, and the catch
                    // logs it. Any non-digit value leaves nothing scheduled until the next reset.
                    if (TextUtils.isDigitsOnly(nextBroadInfo.body.nextLiveTvInfo.bd_start_dt) && TextUtils.isDigitsOnly(nextBroadInfo.body.nextOneTvInfo.otv_start_dt)) {
                        long bdStartTime1 = Long.parseLong(nextBroadInfo.body.nextLiveTvInfo.bd_start_dt);
                        long bdStartTime2 = Long.parseLong(nextBroadInfo.body.nextOneTvInfo.otv_start_dt);
                        long gap = Math.min(bdStartTime1, bdStartTime2) - System.currentTimeMillis();
                        handler.postDelayed(refreshRunnable, gap);
                    }
                } catch (Exception ex) {
                    Logger2.i(logTag, ex.toString());
                }
            }

            @Override
            public void onFailure(Call<McNextBroadResponse> call, Throwable t) {
                // Without schedule data the timer stops until the next resetRefreshTimer.
                stopRefreshTimer();
            }
        });
    }

    /**
     * The alarm manager fetched here is the one scheduleLiveToast uses. A numeric start time
     * stores the next broadcast and checks the toast window at once. Any non-null next entry, and
     * any failure, set needNextMobileReload so that onResume repeats the lookup.
     */
    private void requestNextMobileInfo() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        DataManager.sharedManager().requestNextBroadInfo(UrlUtils.UrlPath.MEDIAPAN_NEXT_MOBILE_INFO.getUrl(AppPrefs.getInstance(context).get_control_Server()), new Callback<McNextBroadResponse>() {
            @Override
            public void onResponse(Call<McNextBroadResponse> call, Response<McNextBroadResponse> response) {
                try {
                    nextBroadInfo = response.body();
                    if (nextBroadInfo.body.nextMobileTvInfo != null) {
                        if (TextUtils.isDigitsOnly(nextBroadInfo.body.nextMobileTvInfo.mtv_start_dt)) {
                            nextMobileInfo = nextBroadInfo.body.nextMobileTvInfo;
                            callLiveToastReceiver();
                        }
                        needNextMobileReload = true;
                    }
                } catch (Exception ex) {
                    Logger2.i(logTag, ex.toString());
                }
            }

            @Override
            public void onFailure(Call<McNextBroadResponse> call, Throwable t) {
                needNextMobileReload = true;
                stopRefreshTimer();
            }
        });
    }

    /**
     * Requires the view to have a drawable. It rotates about the drawable's centre and negates the
     * angle, turning the image counter-clockwise on screen as the degrees grow.
     */
    private void rotateImage(ImageView view, float degrees) {
        Matrix matrix = new Matrix();
        view.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(-degrees, view.getDrawable().getBounds().width() / 2, view.getDrawable().getBounds().height() / 2);
        view.setImageMatrix(matrix);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means an alarm scheduled later with an equal intent
     * reuses the same PendingIntent with the new extras. ELAPSED_REALTIME counts from boot, so
     * wall-clock changes do not move the alarm, and it does not wake the device.
     */
    private void scheduleLiveToast(Intent intent, long gap) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + gap, pendingIntent);
    }

    /**
     * Shows the popup and locks paging unless "mc_popup" is already marked for today's date. If it
     * is marked, the current page runs its preview animation instead.
     */
    private void showPopupIfNeeded() {
        String strDate = McUtil.getTodayDate();
        if (!AppPrefs.getInstance(context).isToday("mc_popup", strDate)) {
            mcViewpager.setPagingEnabled(false);
            popupParent.setVisibility(View.VISIBLE);
            popupVisible = true;
        } else {
            Logger2.d(logTag, "setVideoPreViewAnimation setDisplayPopup");
            if (currentVideoFragment != null)
                currentVideoFragment.setVideoPreViewAnimation();
        }
    }

    /**
     * withPref is true only from the close button, and then today's date is stored when the check
     * mark is visible, which makes showPopupIfNeeded skip the rest of the day. Both close paths
     * unlock paging and start the live coach-tip animation.
     */
    private void closePopup(boolean withPref) {
        sendVideoGALog(WiseLogger.Mediacommerce_MainBanner_Close, popupGaName, "", "", "");
        if (withPref && popupCheckImage.getVisibility() == View.VISIBLE) {
            sendVideoGALog(WiseLogger.Mediacommerce_MainBanner_Today, popupGaName, "", "", "");
            AppPrefs.getInstance(context).setPopupPref("mc_popup", McUtil.getTodayDate());
        }
        popupParent.setVisibility(View.GONE);
        mcViewpager.setPagingEnabled(true);
        if (currentVideoFragment != null)
            currentVideoFragment.setLiveCoachTipAnimation();

        // 업데이트 판단 용 사용
        if (AppPrefs.getInstance(context).getStringRegistry("checkTuVersion") == null || !CommonApplication.getAppVersion().equals(AppPrefs.getInstance(context).getStringRegistry("checkTuVersion"))) {
            // The version is stored before the tutorial starts, so the tutorial runs at most once
            // per app version, whether from here or from the TYPE_EC_EXPAND handler.
            AppPrefs.getInstance(context).setStringRegistry("checkTuVersion", CommonApplication.getAppVersion());
            ((MainActivity) getActivity()).startTutorialAnimation();
        }
    }

    /**
     * Exactly 2 tabs selects the compact bar. Every other count, including 1, shows the three-tab
     * bar.
     */
    private void updateMenuVisibility(final int menuCount) {
        if (menuCount == 2) {
            topMenu2Layout.setVisibility(View.VISIBLE);
            topMenu3Layout.setVisibility(View.GONE);
        } else {
            topMenu3Layout.setVisibility(View.VISIBLE);
            topMenu2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a popup only when both URLs are present. The check row appears once the image load
     * reports, whether it succeeded or not. With a missing URL, popupVisible is cleared unless the
     * "checkVersion" registry equals the current app version.
     */
    private void setPopupData(final String imgUrl, final String linkUrl, final String gaName) {
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(linkUrl)) {
            String popupImgUrl = McUtil.convertUrl(context, imgUrl);
            popupLinkUrl = McUtil.convertUrl(context, linkUrl);
            popupGaName = gaName;
            popupImage.setContentDescription(gaName);
            ImageLoader2.Load(context, popupImgUrl, popupImage, false, new ImageLoader2.ImageLoadListener() {
                @Override
                public void onImageLoadResult(boolean loadResult) {
                    popupCheckLayout.setVisibility(View.VISIBLE);
                }
            }, 0);

            showPopupIfNeeded();
        } else {
            if (CommonApplication.getAppVersion().equals(mSetting.getStringRegistry("checkVersion"))) {
                return;
            }
            popupVisible = false;
        }
    }

    /**
     * For appName "A30" the one-TV priority is subtracted from the start page, and otherwise the
     * live priority is added. For example, with liveStartIndex 0 and a live mediapanPrio of "2",
     * iPrio is 1 and the restore page is 1. For "A30" with liveStartIndex 1 and the same priority,
     * it is 0. A non-numeric priority throws to the response handler's catch.
     */
    private void updateViewpagerIndex() {
        if ("A30".equalsIgnoreCase(appName)) {
            if (mediaData != null && mediaData.getOneTvInfoObj() != null && !TextUtils.isEmpty(mediaData.getOneTvInfoObj().mediapanPrio)) {
                int iPrio = Integer.valueOf(mediaData.getOneTvInfoObj().mediapanPrio) - 1;
                Logger2.d(logTag, "TYPE_EC_EXPAND getOneTvInfoObj iPrio" + Integer.valueOf(mediaData.getOneTvInfoObj().mediapanPrio) + "," + iPrio);
                viewpagerHalfIndex = liveStartIndex - iPrio;
            } else {
                viewpagerHalfIndex = liveStartIndex;
            }
        } else {
            if (mediaData != null && mediaData.getLiveTvInfoObj() != null && !TextUtils.isEmpty(mediaData.getLiveTvInfoObj().mediapanPrio)) {
                int iPrio = Integer.valueOf(mediaData.getLiveTvInfoObj().mediapanPrio) - 1;
                Logger2.d(logTag, "TYPE_EC_EXPAND getLiveTvInfoObj iPrio" + Integer.valueOf(mediaData.getLiveTvInfoObj().mediapanPrio) + "," + iPrio);
                viewpagerHalfIndex = liveStartIndex + iPrio;
            } else {
                viewpagerHalfIndex = liveStartIndex;
            }
        }

        if (mcViewpager != null && restorePagePending && mbEC_EXPAND) {
            // Restores the page that the swipe handler or reloadMedia recorded, and only while
            // expanded with a reload pending.
            mcViewpager.setCurrentItem(currentPageIndex);
            updateTopMenuSelection(currentPageIndex);
            restorePagePending = false;
        }

        Logger2.d(logTag, "TYPE_EC_EXPAND mViewpagerHalfIndex" + viewpagerHalfIndex + liveStartIndex);
    }

    /**
     * Has two modes. The first call after onCreateView notifies each loaded page, while later
     * calls refresh only the current page, and only after both requests have finished.
     */
    private void notifyDataAndSelect(boolean updateMenu) {
        // Reset so that the next onPageSelected treats any position as new.
        selectedPosition = 1000;

        if (firstLoad) {
            firstLoad = false;
            int menuCnt = 0;
            if (mediaData != null) {
                // A count of 0 returns early, but firstLoad is already cleared, so later calls go
                // through the update path.
                menuCnt = mediaData.getDataAvailability();
                if (menuCnt == 0) {
                    return;
                }

                Logger2.d(logTag, "setNotifyDataSetChange() >> " + menuSize + " , " + menuCnt);
                // The adapter is rebuilt only when the data supports a different number of pages
                // than the current menu.
                if (menuSize != menuCnt) addMenu(menuCnt, false);
            }
            // Pages 0 and 1 take live data and page 2 takes mobile data, each only when the count
            // covers it and its request has finished. With menuCnt 2 and both loaded, for example,
            // pages 0 and 1 are notified and page 2 is skipped.
            for (int i = 0; i < 3; i++) {
                if (i == 0 || i == 1) {
                    if (menuCnt > i) {
                        if (liveLoaded) {
                            MediaCommerceVideoFragment fm = (MediaCommerceVideoFragment) pagerAdapter.getFragment(i);
                            if (fm != null)
                                fm.notifyDataSetChange(mediaData, apiRetried);
                        }
                    }
                } else if (i == 2) {
                    if (menuCnt > i) {
                        if (mobileLoaded) {
                            MediaCommerceVideoFragment fm = (MediaCommerceVideoFragment) pagerAdapter.getFragment(i);
                            if (fm != null)
                                fm.notifyDataSetChange(mediaData, apiRetried);
                        }
                    }
                }
            }

            if (mcViewpager != null && restorePagePending && mbEC_EXPAND) {
                mcViewpager.setCurrentItem(viewpagerHalfIndex);
                updateTopMenuSelection(viewpagerHalfIndex % menuSize);
                restorePagePending = false;
            }
        } else {
            // With updateMenu false, nothing happens after the first load.
            if (updateMenu) {
                MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                // Both requests must be done, so whichever response arrives second performs the
                // update.
                if (fm != null && mediaData != null && mobileLoaded && liveLoaded) {
                    int menuCnt = mediaData.getDataAvailability();
                    if (menuCnt == 0) return;
                    // A count change rebuilds the adapter. Otherwise, outside a swipe refresh, an
                    // on-air first mobile entry moves the target to page 2.
                    if (menuSize != menuCnt) {
                        addMenu(menuCnt, false);
                    } else if (!refreshRequested &&
                            mediaData.getMobileTvInfoObj() != null &&
                            !mediaData.getMobileTvInfoObj().isEmpty() &&
                            mediaData.getMobileTvInfoObj().get(0) != null) {

                        String onairInfo = ((McMobileTvInfo) mediaData.getMobileTvInfoObj().get(0)).bdOnairTxt;
                        Logger2.d(logTag, "mobileTV onair index setting " + onairInfo);
                        if (!TextUtils.isEmpty(onairInfo) && onairInfo.contains("ON")) {
                            Logger2.d(logTag, "mobileTV onair index setting");
                            currentPageIndex = 2;
                        }
                    }

                    fm.notifyDataSetChange(mediaData, apiRetried);
                    // Moves only to a page that exists. For example, a target of 2 with menuCnt 2
                    // leaves the pager where it is.
                    if (currentPageIndex < menuCnt) {
                        mcViewpager.setCurrentItem(currentPageIndex);
                    }
                }
            }
        }
    }

    /**
     * Tab 0 and tab 1 highlight their own tab in both bars. Any value of 2 or more highlights the
     * mobile tab and selects mobile entry select - 2, so select 3 shows entry 1 and moves the dot
     * to 1. An out-of-range entry or missing on-air text is caught and logged, leaving the
     * highlight changes already made in place.
     */
    private void updateTopMenuSelection(int select) {
        try {
            if (select == 0) {
                topLiveTvText.setSelected(true);
                topLiveTvLine.setVisibility(View.VISIBLE);
                topOneTvLine.setVisibility(View.INVISIBLE);
                topMobileTvLine.setVisibility(View.INVISIBLE);
                topOneTvText.setSelected(false);
                topMobileTvText.setSelected(false);
                panTopOnairIcon.setVisibility(View.VISIBLE);

                topLiveTv2Text.setSelected(true);
                topOneTv2Text.setSelected(false);
                topLiveTv2Line.setVisibility(View.VISIBLE);
                topOneTv2Line.setVisibility(View.INVISIBLE);

                topMobileIcon.setVisibility(View.GONE);
                dotView.setVisibility(View.INVISIBLE);
            } else if (select == 1) {
                topLiveTvText.setSelected(false);
                topOneTvText.setSelected(true);
                topMobileTvText.setSelected(false);
                topLiveTvLine.setVisibility(View.INVISIBLE);
                topOneTvLine.setVisibility(View.VISIBLE);
                topLiveTvLine.setVisibility(View.INVISIBLE);
                topOneTvLine.setVisibility(View.VISIBLE);
                topMobileTvLine.setVisibility(View.INVISIBLE);
                panTopOnairIcon.setVisibility(View.VISIBLE);

                topLiveTv2Text.setSelected(false);
                topOneTv2Text.setSelected(true);
                topLiveTv2Line.setVisibility(View.INVISIBLE);
                topOneTv2Line.setVisibility(View.VISIBLE);

                topMobileIcon.setVisibility(View.GONE);
                dotView.setVisibility(View.INVISIBLE);
            } else if (select >= 2) {
                topLiveTvText.setSelected(false);
                topOneTvText.setSelected(false);
                topMobileTvText.setSelected(true);
                topLiveTvLine.setVisibility(View.INVISIBLE);
                topOneTvLine.setVisibility(View.INVISIBLE);
                topMobileTvLine.setVisibility(View.VISIBLE);
                dotView.setVisibility(View.VISIBLE);

                List<McMobileTvInfo> mobileTvInfoList = mediaData.getMobileTvInfoObj();
                int index = select - 2;
                // On air, the mobile entry shows the on-air icon. Otherwise it shows the mobile
                // icon.
                if (mobileTvInfoList.get(index).bdOnairTxt.contains("ON")) {
                    panTopOnairIcon.setVisibility(View.VISIBLE);
                    topMobileIcon.setVisibility(View.GONE);
                } else {
                    panTopOnairIcon.setVisibility(View.GONE);
                    topMobileIcon.setVisibility(View.VISIBLE);
                }

                if (select == 2) {
                    dotView.onPageChange(0);
                } else {
                    dotView.onPageChange(index);
                }
            }
        } catch (Exception ex) {
            Logger2.d(logTag, "setTopMenu " + ex.getMessage());
        }
    }

    /**
     * Ignores updates for any tab other than the one shown. It hides all three badges, then shows
     * the on-air badge for "ON AIR" or "ON-AIR", and for any other text on tabs 0 and 1. "ERROR",
     * and non-on-air text on a mobile tab, leave every badge hidden.
     */
    private void updateOnairStatus(String onAirTxt, int position) {
        if (topOnairOnText == null || topOnairOffText == null || topOnairMobileText == null) {
            return;
        }

        // Needs menuSize to be nonzero, that is addMenu must have run. Unlike most methods here,
        // an exception from this line reaches the caller.
        int selectPosition = mcViewpager.getCurrentItem() % menuSize;

        if (selectPosition != position) {
            /** 현재 선택된 화면과 무관한 경우 업데이트 방지 **/
            return;
        }

        topOnairOnLayout.setVisibility(View.GONE);
        topOnairOffLayout.setVisibility(View.GONE);
        topOnairMobileLayout.setVisibility(View.GONE);
        if ("ERROR".equalsIgnoreCase(onAirTxt)) {
            topOnairOffLayout.setVisibility(View.GONE);
        } else if ("ON AIR".equalsIgnoreCase(onAirTxt) || "ON-AIR".equalsIgnoreCase(onAirTxt)) {
            topOnairOnLayout.setVisibility(View.VISIBLE);
        } else {
            if (position == 0 || position == 1) {
                topOnairOnLayout.setVisibility(View.VISIBLE);
            } else {
                topOnairOffLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has three outcomes. A running player with the same converted URL, the static play flag set
     * and no page change since is reused, and only its data is updated when the end time changed.
     * A player that is attached to a view is restarted. Otherwise setupVodArea builds a new
     * player.
     */
    private void playVideo(MediaCommerceVideoFragment vf, boolean play) {
        if (vf == null) return;
        Logger2.d(logTag, "setVideoPlay()" + vf + ", " + play + "mRealPosition:" + vf.mRealPosition);

        // Recorded before the early returns so that restartVideo replays exactly this request.
        lastVideoFragment = vf;
        videoPlayFlag = play;
        String strVodUrl = vf.mMcVideoPlayerVodUrl;
        String strVodType = vf.mMcVideoPlayerVodType;
        String strGoodsNo = vf.mMcGoodsNo;
        String strGoodsNm = vf.mMcGoodsNm;
        int mRealPosition = vf.mRealPosition;
        String strGoodsType = vf.mMcGoodsType;
        String strThumbnail = vf.mMcVideoThumbnail;
        String gaPrName = vf.mMcVideoGAprName;
        String gaEventCategory = vf.mMcVideoGAeventCategory;
        String gaPrPr = vf.mMcVideoGAprPr;
        String gaPrPs = vf.mMcVideoGAprPs;
        String vodServiceType = vf.mMcVideoBdSvcType;

        if (!TextUtils.isEmpty(strVodUrl)) {
            String strVodUrl1 = McUtil.convertUrl(context, strVodUrl);
            Logger2.d(logTag, "setVideoPlay() strVodUrl1" + strVodUrl1);
            // The player's URL is compared with the converted URL, ignoring case.
            if (mMcPlayer != null && McParentVideoPlayer.mbCallVideoPlay && strVodUrl1.equalsIgnoreCase(mMcPlayer.getVodUrl()) && !forceNewPlayer) {
                VodInfo info = mMcPlayer.getData();
                if (!info.getEndTime().equals(vf.mMcVideoEndDt)) {
                    // The new end time is applied and setLive is called only when the end time
                    // changed, so a repeat request for the same broadcast leaves the running
                    // player alone.
                    info.setData(strVodType, strVodUrl, vf.mMcVideoEndDt, vf.mMcVideoBuyBtnText, vf.mMcVideoBuyBtnType, vf.mMcVideoShape, vf.sauceflexVodYn, strGoodsNo, strGoodsNm, strGoodsType, mRealPosition, strThumbnail, vodServiceType);
                    mMcPlayer.setLive();
                }
                return;
            }

            if (mMcPlayer != null && mMcPlayer.getParent() != null) {
                Logger2.d(logTag, "setVideoPlay() stopVod" + vf + "," + play);
                restartVideo(vf);
                return;
            }

            setupVodArea(vf, vf.videoContainer, mediaControlLayout, topLayout, vf.llInfo, ecContentLayout, vf.llInfoBottomContainer, vf.llInfoPortBottomContainer, strVodUrl, strVodType, strGoodsNo
                    , vf.mMcVideoEndDt, vf.clVideoLayout, vf.mMcVideoBuyBtnText, vf.mMcVideoBuyBtnType, vf.mMcVideoShape, vf.sauceflexVodYn, vf.llBottomDim_mediaControl, play, strGoodsNm, strGoodsType, mRealPosition, strThumbnail, gaPrName, gaEventCategory, gaPrPr, gaPrPs, vodServiceType);
            // The page is told its video area is ready only after a setup attempt, not on reuse or
            // restart.
            vf.onVodAreaReady();
        }
    }

    /**
     * Tab 0 logs the live move, tab 1 the one-TV move and any tab of 2 or more the mobile move,
     * both to WiseLogger and as a GA media request.
     */
    private void sendTabGALog(int position) {
        if (position == 0) {
            WiseLogger.send(WiseLogger.Mediacommerce_LiveTv_Move);
            WebManager.sharedManager().addGAMediaRequest(WiseLogger.Mediacommerce_LiveTv_Move.getDataAction(), WiseLogger.Mediacommerce_LiveTv_Move.getEventCategory()
                    , WiseLogger.Mediacommerce_LiveTv_Move.getEventAction(), WiseLogger.Mediacommerce_LiveTv_Move.getCode(), WiseLogger.Mediacommerce_LiveTv_Move.getPrName());
        } else if (position == 1) {
            WiseLogger.send(WiseLogger.Mediacommerce_OneTv_Move);
            WebManager.sharedManager().addGAMediaRequest(WiseLogger.Mediacommerce_OneTv_Move.getDataAction(), WiseLogger.Mediacommerce_OneTv_Move.getEventCategory()
                    , WiseLogger.Mediacommerce_OneTv_Move.getEventAction(), WiseLogger.Mediacommerce_OneTv_Move.getCode(), WiseLogger.Mediacommerce_OneTv_Move.getPrName());
        } else if (position >= 2) {
            WiseLogger.send(WiseLogger.Mediacommerce_MobileTv_Move);
            WebManager.sharedManager().addGAMediaRequest(WiseLogger.Mediacommerce_MobileTv_Move.getDataAction(), WiseLogger.Mediacommerce_MobileTv_Move.getEventCategory()
                    , WiseLogger.Mediacommerce_MobileTv_Move.getEventAction(), WiseLogger.Mediacommerce_MobileTv_Move.getCode(), WiseLogger.Mediacommerce_MobileTv_Move.getPrName());
        }
    }

    /**
     * Ignored before the menu exists. The click is logged and the pager moved on the next loop
     * pass. The comparison uses the raw pager item, so clicking the tab already shown only logs.
     */
    private void moveToTab(final int position) {
        if (menuSize == 0) return;
        final int current = mcViewpager.getCurrentItem();
        final int curRemain = current % menuSize;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    WiseLogger.send(WiseLogger.Mediacommerce_LiveTv_Click);
                    WebManager.sharedManager().addGAMediaRequest(WiseLogger.Mediacommerce_LiveTv_Click.getDataAction(), WiseLogger.Mediacommerce_LiveTv_Click.getEventCategory()
                            , WiseLogger.Mediacommerce_LiveTv_Click.getEventAction(), WiseLogger.Mediacommerce_LiveTv_Click.getCode(), WiseLogger.Mediacommerce_LiveTv_Click.getPrName());

                    if (current != 0) {
                        McMainFragment.mcViewpager.setCurrentItem(position, true);
                    }
                } else if (position == 1) {
                    WiseLogger.send(WiseLogger.Mediacommerce_OneTv_Click);
                    WebManager.sharedManager().addGAMediaRequest(WiseLogger.Mediacommerce_OneTv_Click.getDataAction(), WiseLogger.Mediacommerce_OneTv_Click.getEventCategory()
                            , WiseLogger.Mediacommerce_OneTv_Click.getEventAction(), WiseLogger.Mediacommerce_OneTv_Click.getCode(), WiseLogger.Mediacommerce_OneTv_Click.getPrName());

                    if (current != 1) {
                        McMainFragment.mcViewpager.setCurrentItem(position, true);
                    }
                } else if (position == 2) {
                    WiseLogger.send(WiseLogger.Mediacommerce_MobileTv_Click);
                    WebManager.sharedManager().addGAMediaRequest(WiseLogger.Mediacommerce_MobileTv_Click.getDataAction(), WiseLogger.Mediacommerce_MobileTv_Click.getEventCategory()
                            , WiseLogger.Mediacommerce_MobileTv_Click.getEventAction(), WiseLogger.Mediacommerce_MobileTv_Click.getCode(), WiseLogger.Mediacommerce_MobileTv_Click.getPrName());

                    if (current != 2) {
                        McMainFragment.mcViewpager.setCurrentItem(position, true);
                    }
                }
            }
        });
    }

    /**
     * Builds a new player inside the page's video container and wires its callbacks to this
     * fragment. Any existing player is restarted instead, both before and after the container is
     * sized, and any exception is caught and logged.
     */
    private void setupVodArea(final MediaCommerceVideoFragment f, final RelativeLayout videoContainer, RelativeLayout playerLayout, RelativeLayout topLayout,
                              LinearLayout llInfo, ViewGroup ecContentLayout, LinearLayout llBottomContainer, ConstraintLayout llPortInfoLayout, String vodUrl, String vodType, String goodsNo, String endTime,
                              final ConstraintLayout clVideoLayout, String btnText, String btnType, String vodShape, String sauceflexYn, LinearLayout bottomDim, boolean play, String goodsNm, String goodsType, int mRealPosition, String strThumbnail, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs, String vodServiceType) {
        try {
            Logger2.d(logTag, "setVideoPlay() setVodArea");
            if (mMcPlayer != null && mMcPlayer.getParent() != null) {
                Logger2.d(logTag, "setVideoPlay() 22");
                restartVideo(f);
                return;
            }

            // Hides the preview layout and shows the container the player will fill.
            clVideoLayout.setVisibility(View.INVISIBLE);
            videoContainer.setVisibility(View.VISIBLE);

            int WIDTH = ScreenUtils.getScreenWidth();
            int HEIGHT;
            // A "Port" shape uses the full width and the pager height, and anything else is
            // square. On a 1080 px wide screen with a 1600 px pager, for example, that gives
            // 1080x1600 or 1080x1080.
            if ("Port".equals(vodShape)) {
                HEIGHT = mcViewpager.getHeight();
            } else {
                HEIGHT = WIDTH;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WIDTH, HEIGHT);
            videoContainer.setLayoutParams(layoutParams);
            playerLayout.setLayoutParams(layoutParams);

            try {
                // Catches a player that exists but has no parent, which the first check let
                // through.
                if (mMcPlayer != null) {
                    Logger2.d(logTag, "setVideoPlay() 11");
                    restartVideo(f);
                    return;
                }
            } catch (Exception ex) {
                Logger2.d(logTag, "setVodArea " + ex.getMessage());
            }

            // The new player becomes the shared one and is handed to its page before any data is
            // set.
            McExoVideoPlayerView player = new McExoVideoPlayerView(context, videoContainer);
            mMcPlayer = player;
            if (f != null) f.setPlayer(player);

            mMcPlayer.setLayoutParams(layoutParams);
            mMcPlayer.setParams(WIDTH, HEIGHT);
            mMcPlayer.setBackgroundColor(Color.parseColor("#00000000"));
            VodInfo info = new VodInfo(vodType, vodUrl, endTime, btnText, btnType, vodShape, sauceflexYn, goodsNo, goodsNm, goodsType, mRealPosition, strThumbnail, vodServiceType);
            info.setHidenView(topLayout, llInfo, ecContentLayout, llBottomContainer, llPortInfoLayout, headerCloseLayout, topLayoutView);
            info.setDimView(bottomDim, this.mediaControlDim);
            info.setGAdata(gaPrName, gaEventCategory, gaPrPr, gaPrPs);
            mMcPlayer.setData(info);

            // When the "volume_control" preference is true, the stored "volume_on_off" choice
            // replaces the play flag. That flag then drives setVolumeUI directly and setAutoVolume
            // inversely.
            boolean volumeControll = AppPrefs.getInstance(context).getVolume("volume_control");
            boolean volumeOn = AppPrefs.getInstance(context).getVolume("volume_on_off");
            if (volumeControll) {
                play = volumeOn;
            }

            mMcPlayer.setVolumeUI(play);
            mMcPlayer.setAutoVolume(!play);
            mMcPlayer.setMcListener(new McListener() {
                // Logs GA type 6 (reload) and refetches mobile data without a full reload.
                public void onApiRefresh(int mRealPosition, String goodsNo, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
                    setVideoGALog(mRealPosition, goodsNo, 6, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    requestMobileTv();
                }

                @Override
                public void onClickFullDetails(int mRealPosition, String goodsNo, int trigger, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
                    // Type 13 and type 3 are the full-details and hotkey GA codes. setVideoGALog
                    // maps them per tab using goodsNo.
                    setVideoGALog(mRealPosition, goodsNo, 13, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                    if (fm != null)
                        fm.setClickFullDetails();
                }

                public void onClickHotkey(int mRealPosition, String goodsNo, int trigger, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
                    setVideoGALog(mRealPosition, goodsNo, 3, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                    if (fm != null)
                        fm.setClickBuybtn();
                }

                @Override
                public void onVideoComplete(boolean success) {
                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                    if (fm != null)
                        fm.setVideoComplete(success);

                    // Advances to the next pager position when it exists. For example,
                    // selectedPosition 1 with menuSize 3 moves to 2, while the 1000 sentinel never
                    // moves.
                    int pos = selectedPosition + 1;
                    if (pos < menuSize) {
                        McMainFragment.mcViewpager.setCurrentItem(pos);
                    }
                }

                @Override
                public void onVodNext(int mRealPosition, boolean vodFirstYn, int trigger, String goodsNo, int logType, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
                    setVideoGALog(trigger, goodsNo, logType, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                    if (fm != null)
                        fm.setVideoNext(mRealPosition, vodFirstYn);
                }

                @Override
                public void onVodPrev(int mRealPosition, boolean vodLastYn, int trigger, String goodsNo, int logType, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
                    setVideoGALog(trigger, goodsNo, logType, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                    if (fm != null)
                        fm.setVideoPrev(mRealPosition, vodLastYn);
                }

                @Override
                public void retryVideo() {
                    // Replays the latest playVideo call through restartVideo.
                    restartVideo(lastVideoFragment);
                }

                @Override
                public void showMediaControlDim(boolean isFull) {
                    // Outside full screen, paging is unlocked and the page shows its error state.
                    // In full screen, paging stays locked.
                    if (!mbFullPlayer) {
                        McMainFragment.mcViewpager.setPagingEnabled(true);
                        MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                        if (fm != null) fm.onVideoError();
                    } else {
                        McMainFragment.mcViewpager.setPagingEnabled(false);
                    }
                }

                @Override
                public void videoClose() {
                    // Brings the preview back, hides the player area, and unlocks paging for the
                    // page to handle the close.
                    clVideoLayout.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);

                    McMainFragment.mcViewpager.setPagingEnabled(true);
                    MediaCommerceVideoFragment fm = getCurrentVideoFragment();
                    if (fm != null) fm.onVideoClose();
                }

                @Override
                public void videoGALog(int mRealPosition, String goodsNo, int trigger, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
                    setVideoGALog(mRealPosition, goodsNo, trigger, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                }

                @Override
                public void videofull(boolean full) {
                    // Full screen locks paging and leaving it unlocks paging, and mbFullPlayer
                    // records the state for showMediaControlDim.
                    if (full) {
                        mbFullPlayer = true;
                        McMainFragment.mcViewpager.setPagingEnabled(false);
                    } else {
                        mbFullPlayer = false;
                        McMainFragment.mcViewpager.setPagingEnabled(true);
                    }
                }

                @Override
                public void after() {
                }
            });

            // The container is emptied before adding, so it never holds two players. translationY
            // is reset in case a gesture moved it.
            playerLayout.removeAllViews();
            playerLayout.setTranslationY(0f);
            playerLayout.addView(mMcPlayer);

            // Playback starts only with a URL: a play-count GA event, a network check on the
            // converted URL, then the static flag and the cleared forceNewPlayer that playVideo's
            // reuse test reads.
            if (!TextUtils.isEmpty(vodUrl)) {
                gaVideoNum(mRealPosition, gaPrName, gaEventCategory, gaPrPr, gaPrPs, vodType, vodServiceType);

                String strVodUrl = McUtil.convertUrl(context, vodUrl);
                Logger2.d(logTag, "setVideoPlay() checkNetwork " + strVodUrl);
                mMcPlayer.checkNetwork(strVodUrl, false);
                McParentVideoPlayer.mbCallVideoPlay = true;
                forceNewPlayer = false;
            }

            // The swipe layout receives the player. stopVod2 clears it again.
            swipeRefresh.setPlayer(mMcPlayer);
            // The entrance animation is skipped for buy-button type "90".
            if (!"90".equals(btnType)) {
                mMcPlayer.startTransAnim();
            }

        } catch (Exception ex) {
            Logger2.d(logTag, "setVodArea " + ex.getMessage());
        }
    }

    /**
     * Fills the text only when it is empty. It clears the label, then takes the preference text,
     * or the built-in default when that is empty.
     */
    private void initRefreshText() {
        try {
            if (refreshText == null || TextUtils.isEmpty(refreshText.toString())) {
                refreshInfoText.setText("");

                refreshText = new StringBuilder(AppPrefs.getInstance(this.context).getPrefRefreshTxt());
                if (TextUtils.isEmpty(refreshText.toString())) {
                    refreshText.append("쇼핑으로 일상을 새롭게");
                }
            }
        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }
    }

    /**
     * Cancels any pending run before replacing the runnable, since removeCallbacks needs the same
     * instance that was posted. It creates the handler on the first call, then asks
     * requestNextBroadInfo2 for the next start time.
     */
    private void resetRefreshTimer() {
        // Cleared so that data from an earlier schedule is not read before the new lookup returns.
        nextBroadInfo = null;
        if (handler != null)
            handler.removeCallbacks(refreshRunnable);
        else
            handler = new Handler();

        timerActive = true;
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (timerActive) {
                    // A timer run clears firstLoad, so the live response notifies right away, and
                    // stops video before the data under it changes.
                    firstLoad = false;
                    stopVod2();
                    requestLiveTv(true);
                }
            }
        };

        requestNextBroadInfo2();
    }

    /**
     * Stops and drops the player, detaches it from the swipe layout, then tells the current page.
     * A missing page throws into the inner catch, so the earlier steps still take effect.
     */
    private void stopVod2() {
        try {
            Logger2.d(logTag, "McMain - stopVod()");
            if (mMcPlayer != null) {
                mMcPlayer.stopVod();
                mMcPlayer = null;
            }
            if (swipeRefresh != null)
                swipeRefresh.setPlayer(null);

            try {
                getCurrentVideoFragment().onVodStopped();
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        } catch (Exception ex) {
            Logger2.d(logTag, "stopVod " + ex.getMessage());
        }
    }

    /**
     * Broadcasts the toast when the current time is at least five minutes (300000 ms) after
     * startMillis minus five minutes and before end minus five minutes. For example, with a start
     * of 10:00 and an end of 11:00, that is from 9:55 until 10:55. A program already saved by id
     * is skipped.
     */
    public void callLiveToastReceiver() {
        Logger2.e(logTag, "callLiveToastReceiver");
        long startMillis, endMillis, gap;

        try {
            // String.valueOf turns a null field into the text "null", which fails to parse and
            // returns before any toast.
            startMillis = Long.parseLong(String.valueOf(nextMobileInfo.mtv_front_dt));
            endMillis = Long.parseLong(String.valueOf(nextMobileInfo.mtv_end_dt));
        } catch (Exception e) {
            return;
        }

        gap = startMillis - System.currentTimeMillis();
        Intent liveToastIntent = new Intent(getActivity(), LiveToastAlarmReceiver.class);
        int toastRequestState = -1;
        if ((startMillis - 300000L) <= System.currentTimeMillis() && (endMillis - 300000L) > System.currentTimeMillis()) {
            if (isLiveToastSaved(nextMobileInfo.mtv_prgm_id)) return;

            sendLiveToastBroadcast();
            toastRequestState = 2;
        }

        handleToastAlarm(toastRequestState, gap);
    }

    /**
     * Only hides the popup. The caller unlocks paging.
     */
    public void dismissMarketingPopup() {
        popupParent.setVisibility(View.GONE);
    }

    /**
     * Tabs 0 and 1 log their own play counts. For tab 2 and above, an "MTV" type picks the event
     * by goodsType ("30", "90" or other), and any other type uses the generic mobile event with a
     * suffix of position minus 1, so position 3 becomes "_2". setupVodArea passes the VOD service
     * type as goodsType.
     */
    public void gaVideoNum(int mRealPosition, String gaPrName, String gaEventCategory
            , String gaPrPr, String gaPrPs, String strVodType, String goodsType) {
        if (mRealPosition == 0) {
            sendVideoGALog(WiseLogger.Mediacommerce_LiveTv_VideoNum, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
        } else if (mRealPosition == 1) {
            sendVideoGALog(WiseLogger.Mediacommerce_OneTv_VideoNum, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
        } else if (mRealPosition >= 2) {
            GaEvent gaEvent;
            if (!TextUtils.isEmpty(strVodType) && strVodType.equals("MTV")) {
                if (goodsType != null && goodsType.equals("30")) {
                    gaEvent = WiseLogger.MC_MOBILETV_VOD_MALL_PLAYCOUNT;
                } else if (goodsType != null && goodsType.equals("90")) {
                    gaEvent = WiseLogger.MC_MOBILETV_VOD_MALL_ELSE_PLAYCOUNT;
                } else {
                    gaEvent = WiseLogger.MC_MOBILETV_VOD_LIVE_LCAST_PLAYCOUNT;
                }
            } else {
                gaEvent = new GaEvent(WiseLogger.Mediacommerce_MobileTv_VideoNum);
                gaEvent.setCode(gaEvent.getCode() + "_" + (mRealPosition - 1));
            }
            sendVideoGALog(gaEvent, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
        }
    }

    public boolean getIsOnPause() {
        return this.paused;
    }

    @Override
    public boolean isGetResponse(int position) {
        // Positions above 1 are mobile pages and report the mobile flag. Positions 0 and 1 report
        // the live flag.
        if (position > 1) return mobileResponseReceived;
        return liveResponseReceived;
    }

    /**
     * "one" maps to 1 and "mobile" to 2. "live" and any other non-empty text map to 0, and empty
     * text is ignored.
     */
    public void moveMediaTab(String tab) {
        Logger2.d(logTag, "moveMediaTab() tab = " + tab);
        if (TextUtils.isEmpty(tab)) return;
        int position = 0;
        if (!tab.equals("live")) {
            if (tab.equals("one")) {
                position = 1;
            } else if (tab.equals("mobile")) {
                position = 2;
            }
        }

        if (mcViewpager != null)
            mcViewpager.setCurrentItem(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so DataEvents reach onEvent for as long as
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // Both dimensions must differ from those recorded in onCreateView, which are not updated
        // here. Video stops only while playing, expanded and with the same orientation as the
        // previous change.
        if (screenWidth != width && screenHeight != height) {
            if (mMcPlayer != null && mMcPlayer.isPlaying() && mbEC_EXPAND && lastOrientation == newConfig.orientation) {
                stopVod2();
            }
        }
        // The starting value of 1 is Configuration.ORIENTATION_PORTRAIT.
        lastOrientation = newConfig.orientation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The receiver is registered both as a non-exported system receiver and locally for
     * "BR_LIVE_TOAST". onDestroy unregisters both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_videoplate, container, false);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        if (Build.VERSION.SDK_INT >= 23) {
            context = getContext();
        } else {
            context = getActivity();
        }

        liveToastReceiver = new LiveToastAlarmReceiver(context, McMainFragment.this);

        toastFilter = new IntentFilter();
        toastFilter.addAction("BR_LIVE_TOAST");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(liveToastReceiver, toastFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(liveToastReceiver, toastFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(liveToastReceiver, toastFilter);

        // The app name comes from a string resource looked up by name. If the resource is missing
        // the id is 0, and getString then throws Resources.NotFoundException.
        appName = getString(getResources().getIdentifier("mdmcd", "string", context.getPackageName()));
        mbEC_EXPAND = false;
        // The sentinel makes the first real page selection always count.
        selectedPosition = 1000;
        firstLoad = true;
        menuStartIndex = 0;

        // Views are bound only after context and appName are set, because the listeners and later
        // requests use both.
        initView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopped here as well as in onDestroyView and onPause. Both receivers are then
        // unregistered, and an exception such as an already unregistered receiver is ignored.
        stopRefreshTimer();

        try {
            if (liveToastReceiver != null) {
                context.unregisterReceiver(liveToastReceiver);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(liveToastReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        stopRefreshTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus (de.greenrobot) finds this handler by its onEvent name and, by default, calls it on
     * the posting thread. Each DataEvent type selects one branch.
     */
    public void onEvent(DataEvent e) {
        if (e.type == DataEvent.Type.TYPE_EC_EXPAND) {
            Logger2.d(logTag, "TYPE_EC_EXPAND");
            mbEC_EXPAND = true;

            // An ended broadcast triggers an immediate live refetch. Otherwise the refresh timer
            // restarts from the next start time.
            if (!checkBdEnded()) {
                resetRefreshTimer();
            }

            // Restores the reload target here when the expand event arrives after the data.
            if (mcViewpager != null && restorePagePending) {
                mcViewpager.setCurrentItem(viewpagerHalfIndex);
                updateTopMenuSelection(viewpagerHalfIndex % menuSize);
                restorePagePending = false;
            }

            if (popupVisible) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // A pending popup gives a 100 ms vibration unless the ringer is silent, using
                // VibrationEffect from API 26 on, then clears the flag. Without a popup, the
                // once-per-version tutorial check runs instead.
                if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    if (Build.VERSION.SDK_INT > 25) {
                        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                    }
                }
                popupVisible = false;
            } else if (AppPrefs.getInstance(context).getStringRegistry("checkTuVersion") == null
                    || !CommonApplication.getAppVersion().equals(AppPrefs.getInstance(context).getStringRegistry("checkTuVersion"))) {
                AppPrefs.getInstance(context).setStringRegistry("checkTuVersion", CommonApplication.getAppVersion());
                if (getActivity() != null)
                    ((MainActivity) getActivity()).startTutorialAnimation();
            }
            MediaCommerceVideoFragment fm = getCurrentVideoFragment();
            if (fm != null) {
                // Refreshes the visible page with the current data without the apiRetried
                // argument.
                fm.notifyDataSetChange(mediaData);
            }

        } else if (e.type == DataEvent.Type.TYPE_EC_COLLAPSE) {
            // Collapse restores full header alpha, stops the timer, clears the expand flag, resets
            // the preview, stops video and preloads the refresh text.
            GnbAlphaBean gnbAlphaBean = new GnbAlphaBean();
            gnbAlphaBean.layoutAlpha = 1f;
            gnbAlphaBean.timeAlpha = 1f;
            applyHeaderAlpha(gnbAlphaBean);

            stopRefreshTimer();

            mbEC_EXPAND = false;

            if (currentVideoFragment != null) {
                currentVideoFragment.setScaleIvPreView();
            }

            if (mMcPlayer != null) {
                stopVod2();
            }

            initRefreshText();
        } else if (e.type == DataEvent.Type.TYPE_SET_POPUP_DATA) {
            Logger2.d(logTag, "TYPE_SET_POPUP_DATA");
            MainContsInfoBean.PopupBean bean = e.popupBean;
            if (bean != null) {
                // Stored every time, but shown only once per instance. startMenu uses the stored
                // bean if this event comes first.
                popupBean = bean;
                if (!popupShown && bean != null) {
                    ArrayList<MainContsInfoBean.PopupBeanList> popupList = bean.popupList;
                    if (popupList != null && popupList.get(0) != null) {
                        popupShown = true;
                        setPopupData(popupBean.popupList.get(0).popupImgUrl, popupBean.popupList.get(0).popLinkUrl, popupBean.popupList.get(0).popupAltCont);
                    }
                }
            }
        } else if (e.type == DataEvent.Type.TYPE_MEDIA_RELOAD) {
            Logger2.d(logTag, "TYPE_MEDIA_RELOAD");

            reloadMedia(false);
        } else if (e.type == DataEvent.Type.TYPE_HEADER_ALPHA) {
            applyHeaderAlpha(e.gnbAlphaBean);

            // State 4 hides the header and empties the text. State 3 fades and hides it. State 0
            // shows it at full alpha with fresh text. State 1 re-shows it only after state 0 and
            // tracks the top. Other states track the top, and state 2 also sets the release
            // message.
            if (e.getRefreshState() == 4) {
                refreshLayout.setVisibility(View.GONE);
                if (refreshText != null && refreshText.toString().length() > 0) {
                    refreshText.delete(0, refreshText.toString().length());
                }
            } else if (e.getRefreshState() == 3) {
                float target = refreshLayout.getAlpha();
                float top = e.gnbAlphaBean.top;
                // Equivalent to the header being more than 20 px below the recorded top. Each such
                // event cuts alpha by 2% until it drops to 0.09 or less, then it jumps to 0. For
                // example, 1.0 becomes 0.98 and then 0.9604.
                if (!(top - refreshPullTop <= 20) && top > refreshPullTop) {
                    if (target > 0.09) {
                        target = target - (0.02f * target);
                    } else {
                        target = 0.0f;
                    }
                }
                refreshLayout.setAlpha(target);

                // Moving back above the recorded top hides the header at once.
                if (e.gnbAlphaBean.top < refreshPullTop) {
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayout.setTranslationY(e.gnbAlphaBean.top);
                }
            } else if (e.getRefreshState() == 0) {
                if (refreshText != null && refreshText.toString().length() > 0) {
                    refreshText.delete(0, refreshText.toString().length());
                }
                initRefreshText();
                refreshInfoText.setText(refreshText.toString());
                refreshLayout.setTranslationY(e.gnbAlphaBean.top);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshInfoText.setVisibility(View.VISIBLE);
                refreshIcon.setVisibility(View.VISIBLE);
                refreshLayout.setAlpha(1.0f);
            } else if (e.getRefreshState() == 1) {
                if (refreshState == 0) {
                    if (TextUtils.isEmpty(refreshInfoText.getText().toString()))
                        refreshInfoText.setText(refreshText.toString());
                    refreshLayout.setTranslationY(e.gnbAlphaBean.top);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshInfoText.setVisibility(View.VISIBLE);
                    refreshIcon.setVisibility(View.VISIBLE);
                    refreshLayout.setAlpha(1.0f);
                }
                refreshPullTop = e.gnbAlphaBean.top;
                refreshLayout.setTranslationY(refreshPullTop);
            } else {
                String readyMessage = AppPrefs.getInstance(context).getPrefRefreshReadyTxt();
                if (e.getRefreshState() == 2) {
                    if (TextUtils.isEmpty(readyMessage))
                        readyMessage = "지금 놓으면 새로고침";
                    refreshInfoText.setText(readyMessage);
                }

                refreshPullTop = e.gnbAlphaBean.top;
                refreshLayout.setTranslationY(refreshPullTop);
            }

            // Recorded last, so state 1 compares against the state of the previous event.
            refreshState = e.getRefreshState();

        } else if (e.type == DataEvent.Type.TYPE_MC_STOP_VIDEO) {
            if (mMcPlayer != null) stopVod2();
        } else if (e.type == DataEvent.Type.TYPE_MC_BACKPRESSED) {
            if (mMcPlayer != null) {
                // Back press first returns the player to portrait, then stops it.
                mMcPlayer.setActivityPortrait();
                stopVod2();
            }
        }
    }

    @Override
    public void onMcAPIRetry(MediaCommerceVideoFragment fragment, MediaCommerceVideoFragment.McErrorState eState) {
        apiRetried = true;
        if (eState == MediaCommerceVideoFragment.McErrorState.LTE) {
            requestMobileTv();
            requestLiveTv(true);
        } else if (eState == MediaCommerceVideoFragment.McErrorState.TV) {
            requestLiveTv(true);
            requestMobileTv();
        } else {
            requestMobileTv();
        }
    }

    @Override
    public void onMcError(MediaCommerceVideoFragment fragment, boolean error) {
        // A reported error shows "ERROR", which hides all badges. Otherwise the page's own on-air
        // text is shown, and updateOnairStatus ignores both unless the page is the selected tab.
        if (fragment == null) return;

        if (error) {
            updateOnairStatus("ERROR", fragment.mRealPosition);
        } else {
            updateOnairStatus(fragment.mMcVideoBdOnairTxt, fragment.mRealPosition);
        }
    }

    @Override
    public void onMcLiveMenuTip(MediaCommerceVideoFragment fragment, boolean isShow) {
        // Only showing the tip is recorded. Hiding it stores nothing.
        if (isShow) {
            AppPrefs.getInstance(context).setPopupPref("mc_live_coachtip", true);
        }
    }

    @Override
    public void onMcNotifyDataSetChange(MediaCommerceVideoFragment fragment) {
        MediaCommerceVideoFragment f;
        try {
            f = getCurrentVideoFragment();
        } catch (Exception e) {
            Logger2.i(logTag, e.toString());
            f = null;
        }
        if (fragment != null && f != null && f.mRealPosition == fragment.mRealPosition) {
            if (viewpagerHalfIndex % menuSize != fragment.mRealPosition) {
                updateOnairStatus(fragment.mMcVideoBdOnairTxt, fragment.mRealPosition);
            }
            currentVideoFragment = fragment;

            int menuAutoPlay = AppPrefs.getInstance(getContext()).getAutoPlay();
            int macheck = GPNetworkManager.sharedManager(getContext()).checkNetwork();
            if (fragment != null && (menuAutoPlay == 10000 || (menuAutoPlay == 10001 && macheck == 1001))) {
                if (mbEC_EXPAND) {
                    if (mediaData != null && !mediaData.bSendMobileTr) {
                        CommonApplication.isAutoPlay = true;
                        playVideo(fragment, false);
                    }
                }
            } else {
                CommonApplication.isAutoPlay = false;
            }
        }
    }

    @Override
    public void onMcResume(MediaCommerceVideoFragment fragment, boolean isNotified) {
        if (fragment == null) return;

        if (isNotified) {
            MediaCommerceVideoFragment f = null;
            try {
                f = getCurrentVideoFragment();
            } catch (Exception e) {
                Logger2.i(logTag, e.toString());
            }
            if (fragment != null && f != null && f == fragment)
                fragment.notifyDataSetChange(mediaData);

        } else if (dataRefreshPending) {
            dataRefreshPending = false;
            if (fragment != null)
                fragment.notifyDataSetChange(mediaData);
        } else if (fragment != null) {
            fragment.notifyDataSetChange();
        }
    }

    @Override
    public void onMcShopLinked(MediaCommerceVideoFragment fragment, String url) {
        // Video stops before the shop link opens in its own activity with the URL as the "url"
        // extra.
        if (mMcPlayer != null) stopVod2();
        Intent intent = new Intent(context, McShopLinkedActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onMcVideoPlay(MediaCommerceVideoFragment fragment, View video_container, boolean autoPlay) {
        if (fragment != null) {
            playVideo(fragment, autoPlay);
        }
    }

    @Override
    public void onMcVideoStop(MediaCommerceVideoFragment fragment) {
        Logger2.d(logTag, "McMain - stopVod()1" + fragment.mRealPosition);
        MediaCommerceVideoFragment currentFragment = getCurrentVideoFragment();
        if (currentFragment != null && currentFragment.mRealPosition == fragment.mRealPosition) {
            stopVod2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        stopRefreshTimer();

        paused = true;
    }

    /**
     * The receiver registered in onCreateView stays. A pending next-mobile lookup is repeated,
     * and the timer resumes only while expanded and no broadcast has ended.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            context = getContext();
        } else {
            context = getActivity();
        }

        if (needNextMobileReload) {
            requestNextMobileInfo();
        }

        paused = false;

        if (!mbEC_EXPAND) return;
        if (!checkBdEnded()) {
            resetRefreshTimer();
        }
    }

    /**
     * Stores the id as its own value once. isLiveToastSaved reads it to skip toasts already shown.
     */
    public void saveAfterLiveToastSharedPref(String prgmId) {
        SharedPreferences liveToastInfoSharedPref = context.getSharedPreferences("LIVE_TOAST_SHARED", Context.MODE_PRIVATE);
        if ("".equals(liveToastInfoSharedPref.getString(prgmId, ""))) {
            liveToastInfoSharedPref.edit().putString(prgmId, prgmId).apply();
        }
    }

    /**
     * Keeps one slot, "LIVE_TOAST_PRGM_ID_BEFORE", which is rewritten only when the id differs.
     */
    public void saveBeforeLiveToastSharedPref(String prgmId) {
        SharedPreferences liveToastInfoSharedPref = context.getSharedPreferences("LIVE_TOAST_SHARED", Context.MODE_PRIVATE);
        if (!liveToastInfoSharedPref.getString("LIVE_TOAST_PRGM_ID_BEFORE", "").equals(prgmId)) {
            liveToastInfoSharedPref.edit().putString("LIVE_TOAST_PRGM_ID_BEFORE", prgmId).apply();
        }
    }

    /**
     * Empty overrides fall back to the event's own page name and category, and empty pr and ps
     * become "". The event goes both to WiseLogger and to a GA media request.
     */
    public void sendVideoGALog(GaEvent event, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
        String prName = TextUtils.isEmpty(gaPrName) ? event.getPrName() : gaPrName;
        String eventCategory = TextUtils.isEmpty(gaEventCategory) ? event.getEventCategory() : gaEventCategory;
        String prPr = TextUtils.isEmpty(gaPrPr) ? "" : gaPrPr;
        String prPs = TextUtils.isEmpty(gaPrPs) ? "" : gaPrPs;

        WiseLogger.send(event);
        WebManager.sharedManager().addGAMediaRequest(event.getDataAction()
                , eventCategory
                , event.getEventAction(),
                event.getCode(), prName, prPr, prPs);
    }

    /**
     * Starts an asynchronous load. The assignment takes whatever loadBdNetBitmap returns at call
     * time, and the completion callback later overwrites the field.
     */
    public void setBdNetMobilefoTesting() {
        bdNetBitmap = loadBdNetBitmap("https://imgtest.shop.example/upload/corner/sample_banner.png");
    }

    public void setBdNetMobilefoTesting1() {
        if (bdNetBitmap != null) {
            context.getSharedPreferences("LIVE_TOAST_SHARED", Context.MODE_PRIVATE).getString("LIVE_TOAST_PRGM_ID_AFTER", "0");
        }
    }

    /**
     * Must be set before a player is built, because setupVodArea passes this layout to VodInfo as
     * one of the views the player hides.
     */
    public void setEcContentLayout(ViewGroup ecContentLayout) {
        this.ecContentLayout = ecContentLayout;
    }

    /**
     * A null top layout, when initView stopped early, is ignored.
     */
    @Override
    public void setInfoArea(boolean view) {
        if (topLayout != null) {
            topLayout.setVisibility(view ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The end time is parsed only as a check, and a bad value returns early. An alarm is set only
     * when the start is between now and five minutes ahead. For example, a start 120000 ms away
     * schedules the toast in two minutes, while a start six minutes away or already past schedules
     * nothing.
     */
    public void setLiveStartToastRegi() {
        long startMillis, gap;

        try {
            startMillis = Long.parseLong(String.valueOf(nextMobileInfo.mtv_front_dt));
            Long.parseLong(String.valueOf(nextMobileInfo.mtv_end_dt));
        } catch (Exception e) {
            return;
        }

        gap = startMillis - System.currentTimeMillis();

        Intent liveToastIntentNext = new Intent(getActivity(), LiveToastAlarmReceiver.class);
        liveToastIntentNext.putExtra("mtv_prgm_nm", nextMobileInfo.mtv_prgm_nm);
        liveToastIntentNext.putExtra("mtv_link_url", nextMobileInfo.mtv_link_url);
        liveToastIntentNext.putExtra("mtv_prgm_id", nextMobileInfo.mtv_prgm_id);
        liveToastIntentNext.putExtra("mtv_goods_title", nextMobileInfo.mtv_goods_title);
        liveToastIntentNext.putExtra("mtv_end_dt", nextMobileInfo.mtv_end_dt);
        liveToastIntentNext.putExtra("mtv_goods_img_url", nextMobileInfo.mtv_goods_img_url);

        int toastRegisterState = -1;
        if (gap >= 0 && gap < 300000L) {
            scheduleLiveToast(liveToastIntentNext, gap);
            toastRegisterState = 1;
        }

        handleToastAlarm(toastRegisterState, gap);
    }

    @Override
    public void setVPAdapterPrimaryItem() {
        MediaCommerceVideoFragment fm = getCurrentVideoFragment();
        if (fm != null) {
            fm.notifyDataSetChange(mediaData);
            Logger2.d(logTag, "setVPAdapterPrimaryItem() fm:" + fm);
            currentVideoFragment = fm;
        }
    }

    /**
     * Maps a tab position and an action code to a GA event. Codes 0 to 5 are inline player actions
     * and 10 to 15 full-screen ones. For codes 3 and 13, goodsNo "00" selects buy and "40" selects
     * alarm, except that one-TV code 3 accepts only "00". Mobile tabs also log 6 to 8 and use
     * portrait variants for 0, 1, 2 and 4 when the player is portrait. Unlisted codes log nothing.
     */
    public void setVideoGALog(int mRealPosition, String goodsNo, int type, String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
        try {
            if (mRealPosition == 0) {
                GaEvent gaEvent = null;
                if (type == 0) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Close;
                } else if (type == 1) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Pause;
                } else if (type == 2) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Start;
                } else if (type == 3) {
                    if ("00".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Buy;
                    } else if ("40".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Alram;
                    }
                } else if (type == 4) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Volume;
                } else if (type == 5) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Video_Full;
                } else if (type == 10) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Close;
                } else if (type == 11) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Pause;
                } else if (type == 12) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Start;
                } else if (type == 13) {
                    if ("00".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Buy;
                    } else if ("40".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Alram;
                    }
                } else if (type == 14) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Volume;
                } else if (type == 15) {
                    gaEvent = WiseLogger.Mediacommerce_LiveTv_Full_Video_Full;
                }

                if (gaEvent != null)
                    sendVideoGALog(gaEvent, gaPrName, gaEventCategory, gaPrPr, gaPrPs);

            } else if (mRealPosition == 1) {
                GaEvent gaEvent = null;
                if (type == 0) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Video_Close;
                } else if (type == 1) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Video_Pause;
                } else if (type == 2) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Video_Start;
                } else if (type == 3) {
                    if ("00".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_OneTv_Video_Buy;
                    }
                } else if (type == 4) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Video_Volume;
                } else if (type == 5) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Video_Full;
                } else if (type == 10) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Close;
                } else if (type == 11) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Pause;
                } else if (type == 12) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Start;
                } else if (type == 13) {
                    if ("00".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Buy;
                    } else if ("40".equalsIgnoreCase(goodsNo)) {
                        gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Alram;
                    }
                } else if (type == 14) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Volume;
                } else if (type == 15) {
                    gaEvent = WiseLogger.Mediacommerce_OneTv_Full_Video_Full;
                }

                if (gaEvent != null)
                    sendVideoGALog(gaEvent, gaPrName, gaEventCategory, gaPrPr, gaPrPs);

            } else if (mRealPosition >= 2) {
                GaEvent gaEvent;
                if (type == 0) {
                    gaEvent = WiseLogger.Mediacommerce_MobileTv_Video_Close;
                    sendVideoGALog(mMcPlayer != null && mMcPlayer.isPortMedia() ? WiseLogger.MC_PORTRAIT_VOD_CLOSE : gaEvent
                            , gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 1) {
                    gaEvent = WiseLogger.Mediacommerce_MobileTv_Video_Pause;
                    sendVideoGALog(mMcPlayer != null && mMcPlayer.isPortMedia() ? WiseLogger.MC_PORTRAIT_VOD_PAUSE : gaEvent
                            , gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 2) {
                    gaEvent = WiseLogger.Mediacommerce_MobileTv_Video_Start;
                    sendVideoGALog(mMcPlayer != null && mMcPlayer.isPortMedia() ? WiseLogger.MC_PORTRAIT_VOD_START : gaEvent
                            , gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 3) {
                    if ("00".equalsIgnoreCase(goodsNo)) {
                        sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Video_Buy, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    }
                } else if (type == 4) {
                    gaEvent = WiseLogger.Mediacommerce_MobileTv_Video_Volume;
                    sendVideoGALog(mMcPlayer != null && mMcPlayer.isPortMedia() ? WiseLogger.MC_PORTRAIT_VOD_VOLUME : gaEvent
                            , gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 5) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Video_Full, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 6) {
                    // 영상 로딩 오류 -> 새로고침 버튼
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Video_Reload, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 7) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Video_Pre, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 8) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Video_Next, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 10) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Close, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 11) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Pause, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 12) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Start, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 13) {
                    if ("00".equalsIgnoreCase(goodsNo)) {
                        sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Buy, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    } else if ("40".equalsIgnoreCase(goodsNo)) {
                        sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Alram, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                    }
                } else if (type == 14) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Volume, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                } else if (type == 15) {
                    sendVideoGALog(WiseLogger.Mediacommerce_MobileTv_Full_Video_Full, gaPrName, gaEventCategory, gaPrPr, gaPrPs);
                }
            }
        } catch (Exception ex) {
            Logger2.d(logTag, "setVideoGALog " + ex.getMessage());
        }
    }

    /**
     * Shows or hides the on-air click area of the open header.
     */
    public void setVisibleOnAir(boolean bView) {
        if (bView) {
            headerOpenClickLayout.setVisibility(View.VISIBLE);
        } else {
            headerOpenClickLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the first tab, builds a three-page menu as a first load, then shows a stored
     * popup if none has been shown yet by this instance.
     */
    public void startMenu() {
        updateTopMenuSelection(0);
        addMenu(3, true);
        if (!popupShown) {
            MainContsInfoBean.PopupBean bean = popupBean;
            if (bean != null) {
                ArrayList<MainContsInfoBean.PopupBeanList> popupList = bean.popupList;
                if (popupList != null && popupList.get(0) != null) {
                    popupShown = true;
                    setPopupData(popupBean.popupList.get(0).popupImgUrl, popupBean.popupList.get(0).popLinkUrl, popupBean.popupList.get(0).popupAltCont);
                }
            }
        }
    }

    private void handleToastAlarm(int toastRequestState, long gap) {
    }
}
