package com.fenretec.common.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.util.Logger2;

/**
 * The app's web view. It turns on what the shop's pages need (JavaScript, DOM storage, cookies,
 * the app's user agent) and reports scrolling: every step to a {@link WebCallback}, the scroll
 * state to a {@link ChangedScrollListener}, the crossing of the top video area, and it keeps a
 * page-embedded mini player and the floating top/bottom buttons in step with the page.
 */
public class CustomWebView extends WebView {

    private static final String TAG = "CustomWebView";

    /** A scroll step no later than this (ms) keeps the page counted as moving. */
    private static final int IDLE_DELAY = 100;

    private ChangedScrollListener changedScrollListener;
    private WebCallback webScrollListener;

    private boolean touching;
    private int lastScrollState = ChangedScrollListener.SCROLL_STATE_IDLE;
    private boolean fixed;

    private int videoHeight;
    private int videoOffset;
    private boolean videoScrolledUp;

    private RelativeLayout playerContainer;
    private ParentVideoPlayer player;
    private RelativeLayout playerBack;
    private int playerTop;
    private View headerView;
    private int headerHeight;

    private ImageView topButton;
    private ImageView bottomButton;
    private int screenHeight;

    private final Handler idleHandler = new Handler(Looper.getMainLooper());
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                dispatchScrollState(ChangedScrollListener.SCROLL_STATE_IDLE);
            }
        }
    };

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true);
        } catch (Exception e) {
            Logger2.e(TAG, "cookies: " + e.getMessage());
        }

        // The app's part of the agent starts with a space and goes after the web view's own.
        try {
            String userAgent = settings.getUserAgentString() + CommonApplication.getUserAgent();
            settings.setUserAgentString(userAgent);
            CommonApplication.setUserAgent(userAgent);
        } catch (Exception e) {
            Logger2.e(TAG, "user agent: " + e.getMessage());
        }
    }

    public void setOnChangedScrollListener(ChangedScrollListener listener) {
        changedScrollListener = listener;
    }

    public void setWebScrollListener(WebCallback listener) {
        webScrollListener = listener;
    }

    /**
     * While fixed (the page's top menu stays put), no scroll state is reported, so the screen
     * leaves its bars as they are.
     */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * The top area of the page is a pager of this height: leaving it is reported through
     * WebCallback.onWebVideoScrollChange.
     */
    public void setViewPagerHeight(int height) {
        setVideoHeight(height, 0);
    }

    /**
     * The top area of the page is a video of this height. It counts as gone once less than
     * offset pixels of it are left on screen.
     */
    public void setVideoHeight(int height, int offset) {
        videoHeight = height;
        videoOffset = offset;
        videoScrolledUp = getScrollY() > videoHeight - videoOffset;
    }

    /**
     * The buttons that jump to the top and the bottom of the page. The top one shows once the page
     * is more than a screen away from its top, the bottom one while it is more than a screen away
     * from its end.
     */
    public void setFloatingController(ImageView topButton, ImageView bottomButton, int screenHeight) {
        this.topButton = topButton;
        this.bottomButton = bottomButton;
        this.screenHeight = screenHeight;
        updateFloatingButtons(getScrollY());
    }

    /**
     * A native player placed over the page: its container sits at videoTop in the page, moves
     * with the page and stops under the header (see setHeaderView). The back layout, placed by
     * its own top margin (backTop), moves along with it.
     */
    public void setPlayer(RelativeLayout container, ParentVideoPlayer player, RelativeLayout goodsBack, int videoTop, int backTop) {
        playerContainer = container;
        this.player = player;
        playerBack = goodsBack;
        playerTop = videoTop;
        movePlayer(getScrollY());
    }

    /**
     * The header the player stops under, and the height it covers while shown. When the header
     * slides up (translationY) or is hidden, the player goes up with it.
     */
    public void setHeaderView(View header, int height) {
        headerView = header;
        headerHeight = height;
        movePlayer(getScrollY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                idleHandler.removeCallbacks(idleCheck);
                idleHandler.postDelayed(idleCheck, IDLE_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (webScrollListener != null) {
            webScrollListener.onWebScrollChange(this, l, t, oldl, oldt);
        }

        movePlayer(t);
        updateFloatingButtons(t);
        checkVideoArea(t);

        dispatchScrollState(touching ? ChangedScrollListener.SCROLL_STATE_TOUCH_SCROLL : ChangedScrollListener.SCROLL_STATE_FLING);
        idleHandler.removeCallbacks(idleCheck);
        idleHandler.postDelayed(idleCheck, IDLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        idleHandler.removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void dispatchScrollState(int state) {
        // Idle is told once per stop; the moving states come with every step.
        if (state == ChangedScrollListener.SCROLL_STATE_IDLE && lastScrollState == state) {
            return;
        }
        lastScrollState = state;
        if (!fixed && changedScrollListener != null) {
            changedScrollListener.onChangedScroll(state, this);
        }
    }

    private void checkVideoArea(int scrollY) {
        if (videoHeight <= 0) {
            return;
        }
        boolean scrolledUp = scrollY > videoHeight - videoOffset;
        if (scrolledUp != videoScrolledUp) {
            videoScrolledUp = scrolledUp;
            if (webScrollListener != null) {
                webScrollListener.onWebVideoScrollChange(scrolledUp);
            }
        }
    }

    private void movePlayer(int scrollY) {
        if (playerContainer == null) {
            return;
        }
        // A full screen player is laid out by itself.
        if (player != null && player.getScreenMode() != ParentVideoPlayer.ScreenMode.VIDEO_PORTRAIT) {
            return;
        }

        int top = Math.max(playerTop - scrollY, stopLine());
        playerContainer.setTranslationY(top);
        if (playerBack != null) {
            playerBack.setTranslationY(top - playerTop);
        }
    }

    /** Where the player stops when the page scrolls further: under the header while it shows. */
    private int stopLine() {
        if (headerView == null) {
            return headerHeight;
        }
        if (headerView.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return Math.max(0, headerHeight + (int) headerView.getTranslationY());
    }

    private void updateFloatingButtons(int scrollY) {
        if (topButton != null) {
            topButton.setVisibility(scrollY > screenHeight ? View.VISIBLE : View.GONE);
        }
        if (bottomButton != null) {
            float density = getResources().getDisplayMetrics().density;
            int contentHeight = (int) (getContentHeight() * density);
            int left = contentHeight - (scrollY + getHeight());
            bottomButton.setVisibility(left > screenHeight ? View.VISIBLE : View.GONE);
        }
    }
}
