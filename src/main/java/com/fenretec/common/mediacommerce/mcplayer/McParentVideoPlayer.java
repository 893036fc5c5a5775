/*
 * Shows a video player as a view: it inflates a controller layout, sends clicks and touches to
 * play, pause, stop, volume, orientation and navigation actions, and reports them to
 * McPlayerListener, PlayerCallback and the analytics loggers. Playback goes through the
 * VideoControl given to setVideoControlListener, and the clip data comes from setData. Most
 * methods read vodInfo and videoControl without a null check, so setData, setVideoControlListener
 * and setParams must run before checkNetwork or startVod. playState, screenMode, isPortMedia, the
 * countdown fields and the runnables on uiHandler are shared by the click handlers, the layout
 * switchers and the timers, and stopVod resets them.
 */
package com.fenretec.common.mediacommerce.mcplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.SubActivity;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.mediacommerce.McScrollListener;
import com.fenretec.common.player.PlayerCallback;
import com.fenretec.common.player.PlayerManager;
import com.fenretec.common.player.VideoControl;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebScripts;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;
import app.wise.WiseLogger;

import java.util.Date;

/**
 * One onClick serves as the click listener for its own child views and branches on the view id.
 * One onTouch serves the two side skip areas.
 */
public class McParentVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * setClickController reacts to taps on the video only while this is true. stopVod clears it,
     * and no method in this class sets it true.
     */
    protected boolean active = false;
    private final String TAG = getClass().getSimpleName();
    public CustomWebView mWebView;
    /**
     * Static, so one flag is shared by every player instance. stopVod and setVideoComplete both
     * clear it.
     */
    public static boolean mbCallVideoPlay = false;
    protected SurfaceTexture surfaceTexture;
    private LayoutInflater layoutInflater;
    private View rootView;
    protected FrameLayout playerWrap;
    protected RelativeLayout playerContainer, landscapeWrap, portraitWrap;
    protected RelativeLayout portraitController, landscapeController, networkCheckLayout;
    protected RelativeLayout loadingWrap;
    protected RelativeLayout errorContainer;
    protected AnimationDrawable loadingAnimation;
    private GestureDetector gestureDetector;
    private GestureDetector sideGestureDetector;
    /**
     * Milliseconds to skip on the next double tap. onTouch sets it to -10000 or +10000 before it
     * passes the event to a gesture detector, and onDoubleTap reads it.
     */
    private int touchSkipOffset;

    protected TextView cancelButton, okButton, currentTime, timeText;
    TextView timeLandscape, currentTimeLandscape;


    protected TextView fullProdText;

    public enum ScreenMode { VIDEO_LANDSCAPE, VIDEO_PORTRAIT }
    enum PlayState { ON, OFF, PAUSE, COMPLETE }
    /**
     * startVod picks BL, OL, MTL or MTV from vodInfo.vodType. Any other type keeps the previous
     * value, which starts as BV.
     */
    enum VideoType { BL, BV, OL, OV, MTL, MTV }
    protected ScreenMode screenMode = ScreenMode.VIDEO_PORTRAIT;
    /**
     * OFF until startVod sets ON. resumeVod and pauseVod switch between ON and PAUSE, and stopVod
     * resets it to OFF. isPlaying treats PAUSE as playing.
     */
    protected PlayState playState = PlayState.OFF;
    protected VideoType videoType = VideoType.BV;
    protected String emptyText = "";
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. onProgressChanged ignores
     * every progress change outside that window, including changes made in code.
     */
    protected boolean seeking = false;
    protected boolean playing = false;
    /**
     * Mirrors the last value passed to setVolumeUI. It is handed to the listener on previous/next
     * and on completion, so the next clip can keep the same sound state.
     */
    protected boolean volumeOn= true;
    /**
     * Saved by checkNetwork so that the OK button of the mobile-network dialog can start the same
     * URL afterwards.
     */
    protected String vodUrl = "";
    /**
     * Read by the buy button handler as the link or order target.
     */
    protected String vodType = "";
    protected String soldOutStatus = "";

    RelativeLayout containerLayout;
    private LinearLayout bottomController;
    LinearLayout bottomControllerLandscape;
    ImageButton volumeOnLandscapeButton;
    ImageButton volumeOffLandscapeButton;
    SeekBar  seekBarLandscape;
    /**
     * The inline size used by enterPortraitLayout to rebuild the layout params. It stays 0 until
     * setParams is called.
     */
    protected int paramHeight = 0;
    protected int paramWidth = 0;
    /**
     * The parent's vertical translation, saved on entering landscape and restored on returning to
     * portrait.
     */
    protected int savedTranslationY = 0;
    protected int prevNextCount = 0;

    protected int gaIndex = 0;
    protected int gaCode = 0;
    /**
     * Target position in milliseconds, computed from the seek bar while dragging and applied when
     * the drag ends.
     */
    protected double seekTime;
    /**
     * Used by onDoubleTap as the base for the 10 second skip.
     */
    protected int currentPosition = 0;
    protected int duration;
    // the duration split into hours, minutes and seconds, set when playback is ready
    protected int hh, mm, ss;
    // the full-screen height, which portrait media fill in landscape mode
    protected int layoutHeight;
    // set by setLive: the live badge shows once when live playback starts
    protected boolean showLiveIcon = false;
    protected RelativeLayout liveIconLayout;
    protected ImageView liveIconView;
    protected double progressRatio = 0;
    protected int liveSecondsLeft = 0;
    protected Handler hideHandler = new Handler();
    private LinearLayout fullProdWrap;
    /**
     * uiHandler runs every delayed UI task here: controller fade, auto-volume hint hide, live
     * countdown and goods slide-in. setNetworkError acts only when errorHandler is non-null, and
     * initViews always creates it.
     */
    private Handler uiHandler, errorHandler;
    /**
     * Set by setData. pauseVod, stopVod, setController, startVod and most onClick branches
     * dereference it, so it must be set first.
     */
    protected VodInfo vodInfo;
    protected TextureView textureView;
    protected PlayerCallback callBackListener;
    protected TextView fullBtnText;
    protected TextView thumbTitle, thumbSubTitle;
    private LinearLayout thumbContainer;
    protected ImageView vodLoadingImage;
    protected View overlayView, vodFillDim, vodInsufficientDim;
    protected View goodsView;
    protected ImageView videoShareIcon;
    protected ImageView thumbnailImage;
    protected ImageButton videoCloseButton, videoFullCloseButton, videoFullBackButton, videoFullPauseButton, videoFullStartButton;
    protected ImageButton videoFullButton, videoBaseButton, videoFullOrderButton, videoFullMoreButton;
    protected ImageView volumeOnIcon, volumeOffIcon;
    protected ImageView videoStartIcon, videoPauseIcon;
    /**
     * Set true by startVod, whether or not the URL is empty.
     */
    protected boolean vodStarted;
    protected TextView errorButton;
    protected SeekBar seekBar;
    protected ConstraintLayout onetvContainer;
    protected McPlayerListener mcListener;
    protected LinearLayout mediaPortController;

    protected LinearLayout prevContainer;
    protected LinearLayout nextContainer;

    protected LinearLayout prevIconContainer;
    protected LinearLayout nextIconContainer;
    protected LinearLayout prevNextGuideContainer;

    protected TranslateAnimation transAnim;

    /**
     * Live countdown state, where -1 means not yet seeded. setLive seeds the three fields only
     * when all are negative, and stopVod resets them to -1.
     */
    private int hoursLeft = -1;
    private int minutesLeft = -1;
    private int secondsLeft = -1;
    /**
     * Created once by hideControllerRunnable and reused. It is cancelled whenever the controllers
     * must stay visible or the layout changes mode.
     */
    private AlphaAnimation fadeAnimation;

    protected ImageView autoVolumeIcon;


    /**
     * The plain constructor leaves containerLayout null, so the texture view is taken from the
     * inflated layout.
     */
    public McParentVideoPlayer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * containerLayout is stored before initViews, so initViews takes the texture view from this
     * container and makes the container visible.
     */
    public McParentVideoPlayer(Context context, RelativeLayout containerLayout) {
        super(context);
        this.context = context;
        this.containerLayout = containerLayout;
        initViews();
    }

    public McParentVideoPlayer(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    /**
     * Runs on each tap while active. MTL and any other type hide the prev/next row and show the
     * live time. MTV hides the live time and leaves the prev/next row as it is. Matching uses
     * contains, so longer type strings that include these codes also match.
     */
    private void updateTimerVisibility() {
        if (vodInfo.vodType.contains("MTL")) {
            prevNextLayout.setVisibility(GONE);
            liveTimeText.setVisibility(VISIBLE);
        } else if (vodInfo.vodType.contains("MTV")) {
            liveTimeText.setVisibility(GONE);
        } else {
            prevNextLayout.setVisibility(GONE);
            liveTimeText.setVisibility(VISIBLE);
        }
    }

    /**
     * The side containers show only for non-live clips that are not portrait media. While playing,
     * only the skip guide shows; while paused, only the prev/next icons. Any other state leaves
     * the icons as they were but still shows both containers.
     */
    private void updateSideButtons() {
        if (!isLiveType() && !isPortMedia) {
            if (playState == PlayState.ON) {
                prevNextGuideContainer.setVisibility(View.VISIBLE);
                prevIconContainer.setVisibility(View.GONE);
                nextIconContainer.setVisibility(View.GONE);
            } else if (playState == PlayState.PAUSE) {
                prevNextGuideContainer.setVisibility(View.GONE);
                prevIconContainer.setVisibility(View.VISIBLE);
                nextIconContainer.setVisibility(View.VISIBLE);
            } // end if

            nextContainer.setVisibility(View.VISIBLE);
            prevContainer.setVisibility(View.VISIBLE);
        } else {
            nextContainer.setVisibility(View.GONE);
            prevContainer.setVisibility(View.GONE);
        } // end if
    }

    /**
     * Reverses setLive's visibility changes for MTV clips: the seek bar and time labels return in
     * both orientations, and the live time text is hidden. A missing view only gets logged.
     */
    private void showSeekControls() {
        try {
            seekBar.setVisibility(VISIBLE);
            currentTime.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            liveTimeText.setVisibility(INVISIBLE);

            seekBarLandscape.setVisibility(VISIBLE);
            currentTimeLandscape.setVisibility(VISIBLE);
            timeLandscape.setVisibility(VISIBLE);
        } catch ( Exception e ) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    /**
     * loadingAnimation can be null if the loading image's background is not set, so the stop call
     * is guarded.
     */
    protected void hideLoading() {
        this.loadingWrap.setVisibility(GONE);
        if ( this.loadingAnimation != null ) this.loadingAnimation.stop();
    }
    
    /**
     * When the network check returns 1000 and the user has not accepted before, playback waits
     * behind the dialog. Clicking OK stores the acceptance and calls startVod with the saved URL.
     * Otherwise playback starts at once. Unless the player started itself or the clip is live, the
     * stored position is first reset to vodInfo.startPosition.
     */
    public void checkNetwork(String url , boolean isStartSelf) {
        Logger2.d(TAG, "checkNetwork()");
        vodUrl = url;
        setVisibility(VISIBLE);
        GPNetworkManager networkManager = GPNetworkManager.sharedManager(FacebookSdk.getApplicationContext());
        int nResult = networkManager.checkNetwork();
        boolean isCheck = AppPrefs.getInstance(FacebookSdk.getApplicationContext()).getNetworkCheck();
        // network type 1000 asks for confirmation unless it was already accepted
        if ( nResult != 1000 || isCheck ) {
            if (!isStartSelf && !isLiveType()) {
                PlayerManager.sharedManager().setCurrentPosition(vodInfo.vodId, vodInfo.startPosition, 0);
            }
            startVod(url);
        } else {
            if (vodInfo != null) {
                if (vodInfo.overlayLayout != null) vodInfo.overlayLayout.setVisibility(GONE);
                if (vodInfo.overlayRelative != null) vodInfo.overlayRelative.setVisibility(GONE);
                // The overlay view appears behind the dialog only from the second play of the clip
                // on (playCount of 2 or more).
                if (vodInfo.playCount >= 2 && overlayView != null) overlayView.setVisibility(VISIBLE);
            }
            networkCheckLayout.setVisibility(VISIBLE);
            if (mcListener != null) {
                mcListener.showMediaControlDim(true);
            }
            videoStartIcon.setVisibility(INVISIBLE);
            isNetworkCheck = true;
            // Hides the portrait controls so that only the dialog takes input.
            portraitWrap.setVisibility(GONE);

        }
    }

    /**
     * Only logs the event and then dispatches it as FrameLayout would.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger2.d(TAG, "dispatchTouchEvent : " + ev);
        if ( ev.getAction() == MotionEvent.ACTION_MOVE ) {
            Logger2.d(TAG, "dispatchTouchEvent ACTION_MOVE : " + ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public VodInfo getData() {
        return vodInfo;
    }

    /**
     * COMPLETE has no name here and maps to an empty string.
     */
    public String getPlayerState() {
        if ( playState == PlayState.ON ) return "ON";
        else if ( playState == PlayState.OFF ) return "OFF";
        else if ( playState == PlayState.PAUSE ) return "PAUSE";
        else return "";
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    public double getSeekTime() {
        return seekTime;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public boolean getVolume() {
        return volumeOn;
    }

    /**
     * True for ON, PAUSE and COMPLETE, so a paused clip counts as playing.
     */
    public boolean isPlaying() {
        return playState != PlayState.OFF;
    }

    /**
     * True while the mobile-network dialog is shown. Both dialog buttons clear it.
     */
    public boolean isNetworkCheck = false;
    public boolean isPortMedia = false;
    /**
     * Set when the texture surface is destroyed, so the next onSurfaceTextureAvailable hands the
     * new surface to videoControl.
     */
    private boolean surfaceLost = false;

    public boolean isPortMedia () {
        return this.isPortMedia;
    }

    /**
     * Only MainActivity and SubActivity windows are changed. With any other context the call does
     * nothing.
     */
    public void keepScreen(boolean value) {
        if ( context instanceof MainActivity) {
            if(value) {
                ((MainActivity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                ((MainActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if ( context instanceof SubActivity ) {
            if(value) {
                ((SubActivity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                ((SubActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
   }

    /**
     * Most branches first send an analytics event with a numeric action code and the clip's GA
     * fields, then act. These branches need vodInfo to be set whenever mcListener is set. The
     * volume icons show the current state, so clicking the "on" icon mutes and clicking the "off"
     * icon unmutes.
     */
    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick v = " + v);

        if (v.getId() == IdRes.texture) {
            setClickController();
        } else if (v.getId() == IdRes.video_close || v.getId() == IdRes.video_stop_wrap) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 0, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            stopVod();
        } else if (v.getId() == IdRes.error_btn) {
            if (mcListener != null) mcListener.retryVideo();
        } else if (v.getId() == IdRes.video_base) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 15, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setActivityPortrait();
        } else if (v.getId() == IdRes.video_full_close) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 10, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setActivityPortrait();
            stopVod();
        } else if (v.getId() == IdRes.video_pause) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 1, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            pauseVod();
        } else if (v.getId() == IdRes.video_full_pause) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 11, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            pauseVod();
        } else if (v.getId() == IdRes.video_start) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 2, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            resumeVod();
        } else if (v.getId() == IdRes.video_full_start) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 12, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            resumeVod();
        } else if (v.getId() == IdRes.video_volume_on) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 4, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setVolumeUI(false);
            // Marks that the user has used the volume control, which stops setAutoVolume from
            // showing its hint again.
            AppPrefs.getInstance(getContext()).setVolume("volume_control", true);
        } else if (v.getId() == IdRes.video_volume_on_landscape) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 14, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setVolumeUI(false);
            AppPrefs.getInstance(getContext()).setVolume("volume_control", true);
        } else if (v.getId() == IdRes.video_volume_off) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 4, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setVolumeUI(true);
            AppPrefs.getInstance(getContext()).setVolume("volume_control", true);
        } else if (v.getId() == IdRes.video_volume_off_landscape) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 14, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setVolumeUI(true);
            AppPrefs.getInstance(getContext()).setVolume("volume_control", true);
        } else if (v.getId() == IdRes.btn_player_cancel) {
            networkCheckLayout.setVisibility(GONE);
            videoStartIcon.setVisibility(VISIBLE);
            if (mcListener != null) {
                mcListener.showMediaControlDim(false);
            }
            if (vodInfo.overlayLayout != null) vodInfo.overlayLayout.setVisibility(GONE);
            if (vodInfo.overlayRelative != null) vodInfo.overlayRelative.setVisibility(GONE);
            isNetworkCheck = false;
            setVisibility(GONE);
            stopVod();

        } else if (v.getId() == IdRes.btn_player_ok) {
            // Persisting the acceptance lets later checkNetwork calls on the same kind of network
            // skip the dialog.
            AppPrefs.getInstance(context).setNetworkCheck(true);
            isNetworkCheck = false;
            networkCheckLayout.setVisibility(GONE);
            videoStartIcon.setVisibility(VISIBLE);

            if (mcListener != null)
                mcListener.showMediaControlDim(false);
            if (vodInfo.overlayLayout != null) vodInfo.overlayLayout.setVisibility(GONE);
            if (vodInfo.overlayRelative != null) vodInfo.overlayRelative.setVisibility(GONE);

            startVod(vodUrl);
        } else if (v.getId() == IdRes.video_full) {
            if (mcListener != null) {
                mcListener.videoGALog(vodInfo.playCount, vodInfo.productType, 5, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
            setActivityLandscape();
        } else if (v.getId() == IdRes.video_full_more) {

            // Returns to the inline layout before the listener opens the detail view.
            setActivityPortrait();

            if (mcListener != null) {
                mcListener.onClickFullDetails(vodInfo.playCount, vodInfo.productType, 13, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
        } else if (v.getId() == IdRes.video_full_order) {
            // Runs the clip's order script in the attached web view, then leaves full screen.
            if (mWebView != null)
                WebScripts.callScript(mWebView, vodInfo.orderScript);
            setActivityPortrait();

        } else if (v.getId() == IdRes.video_full_back) {
            // Acts only inside SubActivity with a web view. It goes back in web history if it can,
            // and otherwise finishes the activity.
            if (mWebView != null && getContext() instanceof SubActivity) {
                setActivityPortrait();
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        } else if (v.getId() == IdRes.btn_buy) {
            // While soldOutStatus equals this fixed status string, the click is only logged.
            // Otherwise vodType is treated as a target: a quick-order goods path, then an alarm
            // request, then a plain URL, checked in that order.
            if (!TextUtils.isEmpty(soldOutStatus) && soldOutStatus.equals("품절")) {
                Logger2.d(TAG, "품절");
            } else {
                if (vodType != null && vodType.contains(UrlUtils.UrlPath.WEB_BAROBUY_GOODS.getValue())) {
                    EventUtil.runBaroOrder(getContext(), vodType);
                } else if (vodType != null && vodType.contains("bdAlarmReq")) {
                    EventUtil.requestBdAlarm(getContext(), vodType, null);
                } else if (vodType != null) {
                    EventUtil.openUrl(getContext(), vodType);
                }
            } // end if
        } else if (v.getId() == IdRes.onetv_thumb_container) {
            // Resets the stored resume position of this clip to its start position.
            PlayerManager.sharedManager().setCurrentPosition(vodInfo.vodId, vodInfo.startPosition, 0);
        } else if (v.getId() == IdRes.onetv_video_share) {
        } else if (v.getId() == IdRes.ivAutoVolume) {
            // Tapping the auto-volume hint turns sound on, stores both volume preferences and
            // hides the hint.
            WiseLogger.send(WiseLogger.Media_Volume_On);
            WebManager.sharedManager().addGAMediaRequest(WiseLogger.Media_Volume_On.getDataAction(), WiseLogger.Media_Volume_On.getEventCategory(), WiseLogger.Media_Volume_On.getEventAction(), WiseLogger.Media_Volume_On.getCode(), WiseLogger.Media_Volume_On.getPrName());
            AppPrefs.getInstance(getContext()).setVolume("volume_control", true);
            AppPrefs.getInstance(context).setVolume("volume_on_off", true);
            setVolumeUI(true);
            autoVolumeIcon.setVisibility(GONE);
        }
    }

    /**
     * Only the superclass handles this. Layout changes come from setActivityLandscape and
     * setActivityPortrait, not from configuration callbacks.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only logs the event. It never intercepts more than FrameLayout does.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger2.d(TAG, "onInterceptTouchEvent : " + ev);
        if ( ev.getAction() == MotionEvent.ACTION_MOVE ) {
            Logger2.d(TAG, "onInterceptTouchEvent ACTION_MOVE : " + ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds a fresh detector each time. Tap state is kept per detector, so the left and right
     * areas each get their own and taps on different sides do not merge into one double tap.
     * onDown returns true so that each detector keeps receiving the gesture it needs to spot a
     * double tap.
     */
    private GestureDetector createGestureDetector() {
        return new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Logger2.i(TAG, "onDown 호출됨");
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Logger2.i(TAG, "onScroll 호출됨" + ":" + distanceX + "," + distanceY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Logger2.i(TAG, "onLongPress 호출됨");
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                Logger2.d(TAG, "onDoubleTap !!!");

                if (videoControl != null) {
                    // Clamps to 0 and duration. At 5000 with -10000 the result is 0; at 95000 with
                    // +10000 and duration 100000 the result is 100000.
                    int newOffset = currentPosition + touchSkipOffset;
                    if (newOffset < 0) newOffset = 0;
                    int realOffset = (newOffset > duration) ? duration : newOffset;
                    videoControl.seekTo(realOffset);
                }

                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Logger2.d(TAG, "onSingleTapConfirmed !!!");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Logger2.i(TAG, "onShowPress 호출됨");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Logger2.i(TAG, "onSingleTapUp 호출됨");
                return true;
            }
        });
    }

    /**
     * Returns false so that the side containers' click listener still gets the event. Each touch
     * on either side restarts the 2 second hide timer for the controllers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.d(TAG, "TEST event : " + event);
        // double tap on the side areas skips 10 seconds back or forward
        if (v.getId() == IdRes.prev_container) {
            touchSkipOffset = -10000;
            if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        } else if (v.getId() == IdRes.next_container) {
            touchSkipOffset = 10000;
            if (sideGestureDetector != null) sideGestureDetector.onTouchEvent(event);
        }
        uiHandler.removeCallbacks(hideControllerRunnable);
        uiHandler.postDelayed(hideControllerRunnable, 2000);
        return false;
    }
    
    /**
     * The root view is inflated without attaching and then added, so that addView controls its
     * placement. All findViewById calls and listener bindings happen after that. The vod loading
     * image must have an AnimationDrawable background, or the cast throws.
     */
    private void initViews() {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(LayoutRes.layout_mcplayer, this, false);
        uiHandler = new Handler();
        errorHandler = new Handler();
        // With a container, the texture view lives in containerLayout, not in the inflated layout.
        // Both branches add the same root view.
        if (containerLayout != null) {
            addView(rootView);
            playerWrap = rootView.findViewById(IdRes.player_wrap);
            playerContainer = rootView.findViewById(IdRes.playerContainer);
            textureView = containerLayout.findViewById(IdRes.texture);
            } else {
            addView(rootView);
            textureView = rootView.findViewById(IdRes.texture);

        }
        if (containerLayout != null) containerLayout.setVisibility(View.VISIBLE);
        textureView.setVisibility(View.VISIBLE);
        textureView.setOnClickListener(this);

        landscapeWrap = rootView.findViewById(IdRes.landscape_wrap);
        portraitWrap = rootView.findViewById(IdRes.portrait_wrap);
        portraitController = rootView.findViewById(IdRes.portrait_controller);
        landscapeController = rootView.findViewById(IdRes.landscape_controller);
        bottomController = rootView.findViewById(IdRes.bottom_controller);
        fullProdWrap = rootView.findViewById(IdRes.video_full_prod_wrap);

        videoFullMoreButton = rootView.findViewById(IdRes.video_full_more);
        videoFullOrderButton = rootView.findViewById(IdRes.video_full_order);
        currentTime = rootView.findViewById(IdRes.video_current_time);
        timeText = rootView.findViewById(IdRes.video_time);
        seekBar = rootView.findViewById(IdRes.seekBar);
        videoFullBackButton = rootView.findViewById(IdRes.video_full_back);
        prevNextLayout = rootView.findViewById(IdRes.rlPrevNext);
        prevLayout = rootView.findViewById(IdRes.llVideoPrev);
        prevButton = rootView.findViewById(IdRes.ibVideoPrev);
        nextLayout = rootView.findViewById(IdRes.llVideoNext);
        nextButton = rootView.findViewById(IdRes.ibVideoNext);
        videoStartIcon = rootView.findViewById(IdRes.video_start);
        videoFullStartButton = rootView.findViewById(IdRes.video_full_start);
        videoPauseIcon = rootView.findViewById(IdRes.video_pause);
        videoFullPauseButton = rootView.findViewById(IdRes.video_full_pause);
        videoCloseButton = rootView.findViewById(IdRes.video_close);
        videoFullCloseButton = rootView.findViewById(IdRes.video_full_close);
        volumeOnIcon = rootView.findViewById(IdRes.video_volume_on);
        volumeOffIcon = rootView.findViewById(IdRes.video_volume_off);
        autoVolumeIcon = rootView.findViewById(IdRes.ivAutoVolume);

        videoFullButton = rootView.findViewById(IdRes.video_full);
        videoBaseButton = rootView.findViewById(IdRes.video_base);
        fullBtnText = rootView.findViewById(IdRes.video_full_btn_txt);
        fullProdText = rootView.findViewById(IdRes.video_full_prod_text);
        networkCheckLayout = rootView.findViewById(IdRes.network_check);
        cancelButton = rootView.findViewById(IdRes.btn_player_cancel);
        okButton = rootView.findViewById(IdRes.btn_player_ok);
        loadingWrap = rootView.findViewById(IdRes.loading_wrap);
        errorContainer = rootView.findViewById(IdRes.error_container);
        errorButton = rootView.findViewById(IdRes.error_btn);

        vodLoadingImage = rootView.findViewById(IdRes.vod_loading);

        loadingAnimation = (AnimationDrawable)vodLoadingImage.getBackground();

        thumbTitle = rootView.findViewById(IdRes.thumbTitle);
        thumbSubTitle = rootView.findViewById(IdRes.thumbSubTitle);
        videoShareIcon = rootView.findViewById(IdRes.onetv_video_share);
        thumbnailImage = rootView.findViewById(IdRes.onetv_thumbnail);

        thumbContainer = rootView.findViewById(IdRes.onetv_thumb_container);
        onetvContainer = rootView. findViewById(IdRes.onetv_container);

        mediaPortController = rootView.findViewById(IdRes.media_port_controller);

        prevContainer = rootView.findViewById(IdRes.prev_container);
        nextContainer = rootView.findViewById(IdRes.next_container);

        prevIconContainer = rootView.findViewById(IdRes.prev_icon_container);
        nextIconContainer = rootView.findViewById(IdRes.next_icon_container);

        prevNextGuideContainer = rootView.findViewById(IdRes.prev_next_guide_container);

        vodFillDim = rootView.findViewById(IdRes.vod_fill_dim);
        vodInsufficientDim = rootView.findViewById(IdRes.vod_insufficient_dim);

        // Each of the four prev/next views stops playback before telling the listener. The
        // listener therefore gets the current index and volume after teardown, and the next clip
        // can start cleanly.
        prevLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVod();
                if(mcListener != null)
                    mcListener.onVodPrev(vodIndex, volumeOn, vodInfo.playCount, vodInfo.productType, 7, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVod();
                if(mcListener != null)
                    mcListener.onVodNext(vodIndex, volumeOn, vodInfo.playCount, vodInfo.productType, 8, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVod();
                if(mcListener != null)
                    mcListener.onVodPrev(vodIndex, volumeOn, vodInfo.playCount, vodInfo.productType, 7, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVod();
                if(mcListener != null)
                    mcListener.onVodNext(vodIndex, volumeOn, vodInfo.playCount, vodInfo.productType, 8, vodInfo.gaDivision, vodInfo.gaCategoryName, vodInfo.gaRank, vodInfo.gaLabel);
            }
        });

        liveTimeText = rootView.findViewById(IdRes.videoTimetxt);
        liveIconLayout = rootView.findViewById(IdRes.rlLiveIcon);
        liveIconView = rootView.findViewById(IdRes.ivLiveIcon);

        bottomControllerLandscape = rootView.findViewById(IdRes.bottom_controller_landscape);
        volumeOnLandscapeButton = rootView.findViewById(IdRes.video_volume_on_landscape);
        volumeOffLandscapeButton = rootView.findViewById(IdRes.video_volume_off_landscape);



        currentTimeLandscape = rootView.findViewById(IdRes.video_current_time_landscape);
        timeLandscape = rootView.findViewById(IdRes.video_time_landscape);

        seekBarLandscape = rootView.findViewById(IdRes.seekBar_landscape);

        // Two separate detectors, one for each side skip area.
        gestureDetector = createGestureDetector();
        sideGestureDetector = createGestureDetector();

        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBarLandscape.setOnSeekBarChangeListener(seekBarListener);

        timerLayout = rootView.findViewById(IdRes.llTimer);
        timerIcon = rootView.findViewById(IdRes.ivTimer);
        timerText = rootView.findViewById(IdRes.tvTimer);

        videoFullBackButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        textureView.setOnClickListener(this);
        videoCloseButton.setOnClickListener(this);
        videoFullCloseButton.setOnClickListener(this);
        videoStartIcon.setOnClickListener(this);
        videoFullStartButton.setOnClickListener(this);
        videoPauseIcon.setOnClickListener(this);
        videoFullPauseButton.setOnClickListener(this);
        videoFullOrderButton.setOnClickListener(this);
        videoFullMoreButton.setOnClickListener(this);
        volumeOnIcon.setOnClickListener(this);
        volumeOffIcon.setOnClickListener(this);

        volumeOnLandscapeButton.setOnClickListener(this);
        volumeOffLandscapeButton.setOnClickListener(this);
        autoVolumeIcon.setOnClickListener(this);
        videoFullButton.setOnClickListener(this);
        videoBaseButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);

        prevContainer.setOnClickListener(this);
        nextContainer.setOnClickListener(this);

        prevContainer.setOnTouchListener(this);
        nextContainer.setOnTouchListener(this);

        thumbContainer.setOnClickListener(this);
        videoShareIcon.setOnClickListener(this);
        // Consuming every touch on the network dialog keeps taps from reaching the video and
        // controls behind it.
        networkCheckLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Needs videoControl set. It cancels its pending callback, marks the state PAUSE, swaps the
     * inline and full-screen icons to the start buttons and sets the full-screen label to the play
     * text. In landscape the side buttons are refreshed to show the prev/next icons.
     */
    public void pauseVod() {
        Logger2.d(TAG, "pauseVod()");
        playing = false;
        videoControl.removeCallback();
        playState = PlayState.PAUSE;
        videoPauseIcon.setVisibility(GONE);
        videoFullPauseButton.setVisibility(GONE);
        videoStartIcon.setVisibility(VISIBLE);
        videoFullStartButton.setVisibility(VISIBLE);
        fullBtnText.setText("재생");

        if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
            updateSideButtons();
        }
    }

    /**
     * The mirror of pauseVod. The state becomes ON before the icons swap, so updateSideButtons
     * shows the skip guide in landscape.
     */
    public void resumeVod() {
        Logger2.d(TAG, "resumeVod() " + playState);
        playState = PlayState.ON;
        videoControl.removeCallback();
        playing = true;
        videoPauseIcon.setVisibility(VISIBLE);
        videoFullPauseButton.setVisibility(VISIBLE);
        videoStartIcon.setVisibility(GONE);
        videoFullStartButton.setVisibility(GONE);
        fullBtnText.setText("일시정지");

        if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
            updateSideButtons();
        }
    }

    /**
     * Portrait media never rotates the activity: only the controller is shown and the layout
     * expands. Other media ask for sensor landscape first. Any failure, for example a context that
     * is not an Activity, is logged and the rest is skipped.
     */
    public void setActivityLandscape() {
        try {
            if ( isPortMedia ) {
                portraitController.setVisibility(VISIBLE);
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            enterLandscapeLayout();
            if ( mcListener != null ) mcListener.videofull(true);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Portrait media keep the current orientation request. Every clip gets the inline layout back
     * and a videofull(false) callback.
     */
    public void setActivityPortrait() {
        try {
            if ( !isPortMedia ) ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            enterPortraitLayout();
            if ( mcListener != null ) mcListener.videofull(false);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the auto-volume hint once and hides it again after a delay.
     */
    public void setAutoVolume(boolean isPlay) {
        // The hint appears only when playback starts and neither preference has been set. Setting
        // volume_mc at once keeps it from showing again. The hide task is posted in every case.
        if (isPlay && !(AppPrefs.getInstance(getContext()).getVolume("volume_mc") || AppPrefs.getInstance(getContext()).getVolume("volume_control"))) {
            autoVolumeIcon.setVisibility(VISIBLE);
            AppPrefs.getInstance(getContext()).setVolume("volume_mc", true);
        }
            uiHandler.postDelayed(hideAutoVolumeRunnable, 6000);
    }

    /**
     * PlayerCallback is used here only for setInfoArea when the video is tapped in portrait.
     */
    public void setCallBackListener(PlayerCallback callBackListener)
    {
        this.callBackListener = callBackListener;
    }

    /**
     * While active, portrait media switch between inline and full screen on each tap and log which
     * one. Other media toggle the portrait controller. In landscape they also toggle the landscape
     * controls with a 2 second auto-hide, and in portrait they ask the callback to update its info
     * area. The auto-volume hint is dismissed whether or not the player is active.
     */
    public void setClickController() {

        if ( active ) {
            updateTimerVisibility();
            if (isPortMedia) {
                if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
                    setActivityLandscape();
                    WiseLogger.send(WiseLogger.MC_PORTRAIT_VOD_BASE);
                    WebManager.sharedManager().addGAMediaRequest(WiseLogger.MC_PORTRAIT_VOD_BASE.getDataAction(), WiseLogger.MC_PORTRAIT_VOD_BASE.getEventCategory(), WiseLogger.MC_PORTRAIT_VOD_BASE.getEventAction(), WiseLogger.MC_PORTRAIT_VOD_BASE.getCode(), WiseLogger.MC_PORTRAIT_VOD_BASE.getPrName());
                } else {
                    setActivityPortrait();
                    WiseLogger.send(WiseLogger.MC_PORTRAIT_VOD_FULL);
                    WebManager.sharedManager().addGAMediaRequest(WiseLogger.MC_PORTRAIT_VOD_FULL.getDataAction(), WiseLogger.MC_PORTRAIT_VOD_FULL.getEventCategory(), WiseLogger.MC_PORTRAIT_VOD_FULL.getEventAction(), WiseLogger.MC_PORTRAIT_VOD_FULL.getCode(), WiseLogger.MC_PORTRAIT_VOD_FULL.getPrName());

                }
            } else {
                if (portraitController != null) {
                    // True when the controller is currently hidden, so the next lines flip its
                    // visibility.
                    boolean visible = portraitController.getVisibility() != VISIBLE;

                    if (visible) {
                        portraitController.setVisibility(VISIBLE);
                    } else {
                        portraitController.setVisibility(GONE);
                    }
                }


                if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
                    // Example: controls visible gives setController(true), which hides them and
                    // cancels the pending fade. Controls hidden gives setController(false), which
                    // shows them and schedules hideControllerRunnable 2000 ms later.
                    boolean visible = landscapeController.getVisibility() == VISIBLE;
                    setController(visible);
                    if (uiHandler != null) {
                        if (visible) {
                            if (fadeAnimation != null)
                                fadeAnimation.cancel();
                            uiHandler.removeCallbacks(hideControllerRunnable);
                        } else {
                            uiHandler.removeCallbacks(hideControllerRunnable);
                            uiHandler.postDelayed(hideControllerRunnable, 2000);
                        }
                    }
                }
                else if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
                    if (callBackListener != null) {
                        callBackListener.setInfoArea();
                    }
                }
            } // end if
        }
        if (autoVolumeIcon.getVisibility() == VISIBLE) {
            uiHandler.removeCallbacks(hideAutoVolumeRunnable);
            autoVolumeIcon.setVisibility(GONE);
        }
    }

    /**
     * The parameter means hide. The bottom bar, the clip's overlay views and the listener's dim
     * all follow it in both modes. Showing the landscape controls also refreshes the side buttons
     * for the current play state.
     */
    protected void setController(boolean hidden) {

        if ( screenMode == ScreenMode.VIDEO_PORTRAIT ) {
            portraitController.setVisibility( hidden ? GONE : VISIBLE);
        } else if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
            if ( hidden ) {
                videoFullCloseButton.setVisibility(GONE);
                landscapeController.setVisibility(GONE);
            } else {
                videoFullCloseButton.setVisibility(VISIBLE);
                landscapeController.setVisibility(VISIBLE);
                updateSideButtons();
            }
        }
        bottomController.setVisibility( hidden ? GONE : VISIBLE);

        if (hidden) {
            if ( vodInfo.overlayLayout != null ) vodInfo.overlayLayout.setVisibility(GONE);
            if ( vodInfo.overlayRelative != null ) vodInfo.overlayRelative.setVisibility(GONE);
        } else {
            if ( vodInfo.overlayLayout != null ) vodInfo.overlayLayout.setVisibility(VISIBLE);
            if ( vodInfo.overlayRelative != null ) vodInfo.overlayRelative.setVisibility(VISIBLE);
        }

        if ( mcListener != null ) {
            mcListener.showMediaControlDim(!hidden);
        }
    }

    /**
     * isPortMedia becomes true only when orientation is exactly "Port". Every other value,
     * including empty, counts as landscape media.
     */
    public void setData(VodInfo data) {
        vodInfo = data;
        isPortMedia = (!TextUtils.isEmpty(vodInfo.orientation) && "Port".equals(vodInfo.orientation));
    }
    
    /**
     * Hides the seek bar and time labels and shows the live time text instead. With no end time it
     * shows zeros and stops there, without starting a countdown. Otherwise it works out the time
     * left until liveEndTime (epoch milliseconds) and starts the one-second countdown.
     */
    public void setLive() {
        showLiveIcon = true;
        try {
            seekBar.setVisibility(INVISIBLE);
            currentTime.setVisibility(INVISIBLE);
            timeText.setVisibility(INVISIBLE);
            liveTimeText.setVisibility(VISIBLE);

            seekBarLandscape.setVisibility(INVISIBLE);
            currentTimeLandscape.setVisibility(INVISIBLE);
            timeLandscape.setVisibility(INVISIBLE);
            if (TextUtils.isEmpty(vodInfo.liveEndTime)) {
                liveTimeText.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
                return;
            }
        } catch ( Exception e ) {
            Logger2.e(TAG, e.getMessage());
            return;
        }

        String timeStr = null;
        try {
            Date date = new Date(Long.parseLong(vodInfo.liveEndTime));
            Date current = new Date();
            // Example: an end time 3725 s ahead gives diffMinutes 62, hours 1, minutes 2, seconds
            // 3725-3600-120 = 5, shown as "01:02:05". An end time in the past leaves timeStr null,
            // so the text and timer stay unchanged.
            long diff  = (date.getTime() - current.getTime()) / 1000;
            long diffMinutes = diff / 60;
            long diffHours = diffMinutes / 60;
            diffMinutes = diffMinutes % 60;
            long diffSeconds = diff - diffHours * 60 * 60 - 60 * diffMinutes;
            if (diffHours > 0 || diffMinutes > 0 || diffSeconds > 0) {
                timeStr = String.format("%02d:%02d:%02d", diffHours, diffMinutes, diffSeconds);
            }
        } catch ( Exception e ) {
            Logger2.e(TAG, e.getMessage());
        }  // end try catch

        try {
            // Seeds the countdown only when it is not already running. A repeated setLive during a
            // live stream keeps the running values.
            if (timeStr != null && hoursLeft < 0 && minutesLeft < 0 && secondsLeft < 0) {
                liveTimeText.setText(timeStr);
                String[] arrHhMMSs = timeStr.split(":");
                if (arrHhMMSs != null) {
                    try {
                        if (arrHhMMSs.length == 3) {
                            // hh
                            hoursLeft = Integer.parseInt(arrHhMMSs[0]);
                            // mm
                            minutesLeft = Integer.parseInt(arrHhMMSs[1]);
                            if (minutesLeft > 59 || minutesLeft <  0) {
                                Logger2.e(TAG, "mm is larger than 59 : " + minutesLeft);
                                minutesLeft = 59;
                            }
                            // ss
                            secondsLeft = Integer.parseInt(arrHhMMSs[2]);
                            if (secondsLeft > 59 || secondsLeft < 0) {
                                Logger2.e(TAG, "ss is larger than 59 : " + minutesLeft);
                                secondsLeft = 59;
                            }
                        }
                    } catch ( Exception e ) {
                        Logger2.e(TAG, e.getMessage());
                    }
                }

            }

            // Removing any pending copy before posting keeps a single one-second chain running,
            // since timerRunnable reposts itself.
            if ((hoursLeft > 0 || minutesLeft > 0 || secondsLeft > 0) && uiHandler != null) {
                uiHandler.removeCallbacks(timerRunnable);
                uiHandler.post(timerRunnable);
            }
        } catch ( Exception e ) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    public void setMcListener(McPlayerListener mcListener) {
        this.mcListener = mcListener;
    }

    /**
     * Only logs. The argument is not stored.
     */
    public void setMcScrollListener(McScrollListener _listener) {
        Logger2.d(TAG, "onAction setListener");
    }

    /**
     * Hides the video surface and shows the error container. Its button calls
     * mcListener.retryVideo through onClick. The clip overlays are hidden and the listener's dim
     * is turned on.
     */
    public void setNetworkError() {
        if (errorHandler != null) {
            textureView.setVisibility(View.GONE);
            if (overlayView != null) overlayView.setVisibility(VISIBLE);
            errorContainer.setVisibility(VISIBLE);
            if (vodInfo.overlayLayout != null) {
                vodInfo.overlayLayout.setVisibility(GONE);
            }

            if (vodInfo.overlayRelative != null) {
                vodInfo.overlayRelative.setVisibility(GONE);
            }

            if (mcListener != null) {
                mcListener.showMediaControlDim(true);
            }
        }
    }

    /**
     * The inline width and height are what enterPortraitLayout restores. layoutHeight is taken
     * from the screen at call time.
     */
    public void setParams (int width, int height) {
        this.paramWidth = width;
        this.paramHeight = height;
        this.layoutHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * Clears the static play flag, then lets the listener decide what to play next with the
     * current sound state.
     */
    public void setVideoComplete() {
        mbCallVideoPlay = false;
        if (mcListener != null) {
            mcListener.onVideoComplete(volumeOn);
        }
    }

    protected void setVideoControlListener(VideoControl videoControl) {
        this.videoControl = videoControl;
    }

    /**
     * goodsUrl gates startTransAnim. goodsView is shown and transView is slid in by
     * transAnimRunnable, and stopTransAnim hides and clears them.
     */
    public void setView(View transView, View goodsView, String goodsUrl, View overlayView, int index) {
        this.transView = transView;
        this.goodsView = goodsView;
        this.goodsUrl = goodsUrl;
        this.overlayView = overlayView;
        this.viewIndex = index;
    }

    /**
     * Updates both orientations' icons, applies the state to videoControl and saves it under
     * "volume_on_off". videoControl must already be set.
     */
    public void setVolumeUI(boolean soundOn) {
        Logger2.d(TAG, "setVolume = " + soundOn);
        volumeOn = soundOn;
        if (soundOn) {
            volumeOnIcon.setVisibility(VISIBLE);
            volumeOffIcon.setVisibility(GONE);
            volumeOnLandscapeButton.setVisibility(VISIBLE);
            volumeOffLandscapeButton.setVisibility(GONE);
        } else {
            volumeOnIcon.setVisibility(GONE);
            volumeOffIcon.setVisibility(VISIBLE);
            volumeOnLandscapeButton.setVisibility(GONE);
            volumeOffLandscapeButton.setVisibility(VISIBLE);
        }
        videoControl.setVolume(soundOn);
        AppPrefs.getInstance(context).setVolume("volume_on_off", soundOn);
    }

    public void setWebView(CustomWebView webView) {
        mWebView = webView;
    }

    /**
     * Does nothing without a goods URL. The animation is built once: transView slides from 80 dp
     * left of its place over 500 ms and stays there. It starts 1 s later, and a repeated call
     * replaces the pending start.
     */
    public void startTransAnim() {

        if ( TextUtils.isEmpty(goodsUrl) ) return;

        if (transAnim == null) {
            transAnim = new TranslateAnimation(-ScreenUtils.getDipToPixel(80), 0, 0, 0);
            transAnim.setDuration(500);
            transAnim.setFillAfter(true);
        }
        Logger2.d(TAG, "startTransAnim " + goodsView);
        if ( uiHandler != null ) {
            uiHandler.removeCallbacks(transAnimRunnable);
            uiHandler.postDelayed(transAnimRunnable, 1000);
        }
    }

    /**
     * An empty URL skips the loading indicator, the state change to ON and the info view setup,
     * but the type, product and styling steps below still run. The clip's info views are copied
     * into fields so the layout switchers can show or hide them later.
     */
    public void startVod(String url) {

        Logger2.d(TAG, "startVod : vodUrl is " + url + " , vodType = " + vodInfo.vodType);

        vodStarted = true;
        if (overlayView != null) overlayView.setVisibility(GONE);
        textureView.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(url)) {
            bottomController.setVisibility(GONE);
            showLoading();
            fullBtnText.setText("일시정지");
            playState = PlayState.ON;
            portraitWrap.setVisibility(VISIBLE);
            videoCloseButton.setVisibility(VISIBLE);
            infoLayout = vodInfo.infoLayout;
            infoBottomLayout = vodInfo.infoBottomLayout;
            infoGroup = vodInfo.infoGroup;
            infoLinearHolder = vodInfo.infoLinear;
            infoConstraint = vodInfo.infoConstraint;
            extraLayout = vodInfo.extraLayout;
            extraView = vodInfo.extraView;

            // Portrait media use the constraint info layout and other media the linear one. Only
            // one of them is visible at a time.
            if (isPortMedia) {
                if (infoLinearHolder != null) infoLinearHolder.setVisibility(GONE);
                if (infoConstraint != null) infoConstraint.setVisibility(VISIBLE);
            } else {
                if (infoLinearHolder != null) infoLinearHolder.setVisibility(VISIBLE);
                if (infoConstraint != null) infoConstraint.setVisibility(GONE);
            }

            if (vodInfo.vodType.contains("MTL")) {
                prevNextLayout.setVisibility(GONE);
                liveTimeText.setVisibility(VISIBLE);
            } else if (vodInfo.vodType.contains("MTV")) {
                liveTimeText.setVisibility(GONE);
            } else {
                prevNextLayout.setVisibility(GONE);
                liveTimeText.setVisibility(GONE);
            }
        }

        if (vodInfo != null && !TextUtils.isEmpty(vodInfo.prodName)) {
            fullProdWrap.setVisibility(View.VISIBLE);
        } else {
            fullProdWrap.setVisibility(View.GONE);
        }

        // BL and OL match exactly, while MTL and MTV match anywhere in the type string. Only these
        // three live kinds start the countdown, and MTV restores seek controls. Other types keep
        // whatever visibility was set before.
        try {
            if (vodInfo.vodType.equals("BL")) {
                videoType = VideoType.BL;
                setLive();
            } else if (vodInfo.vodType.equals("OL")) {
                videoType = VideoType.OL;
                setLive();
            } else if (vodInfo.vodType.contains("MTL")) {
                videoType = VideoType.MTL;
                setLive();
            } else if (vodInfo.vodType.contains("MTV")) {
                videoType = VideoType.MTV;
                showSeekControls();
            }

        } catch ( Exception e ) {
            Logger2.e(TAG, e.getMessage());
        }  // end try catch


        try {
            int space =  ScreenUtils.getDipToPixel(1);
            int video_seekbar =  DrawableRes.video_seekbar;
            int vod_ico_location =  DrawableRes.vod_ico_location;
            int vod_ico_player_sound =  DrawableRes.vod_ico_player_sound;
            int vod_ico_player_no_sound =  DrawableRes.vod_ico_player_no_sound;


            // Picks the full-screen or back-to-inline button for the current mode. Each start
            // resets the inline controller to hidden with the pause icon showing.
            if ( screenMode != ScreenMode.VIDEO_LANDSCAPE ) {
                bottomControllerLandscape.setVisibility(View.GONE);
                videoFullButton.setVisibility(View.VISIBLE);
                videoBaseButton.setVisibility(View.GONE);
            } else {
                bottomControllerLandscape.setVisibility(View.VISIBLE);
                videoFullButton.setVisibility(View.GONE);
                videoBaseButton.setVisibility(View.VISIBLE);
            }

            portraitController.setVisibility(View.GONE);
            videoStartIcon.setVisibility(View.GONE);
            videoPauseIcon.setVisibility(View.VISIBLE);

            volumeOnIcon.setBackgroundResource(vod_ico_player_sound);
            volumeOffIcon.setBackgroundResource(vod_ico_player_no_sound);

            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            currentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            seekBar.setThumb(ContextCompat.getDrawable(getContext(), vod_ico_location));

            seekBar.setThumbOffset(space);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), video_seekbar));

            // The product name label is filled only for productType "90" with a non-empty name.
            if ("90".equals(vodInfo.productType) && !TextUtils.isEmpty(vodInfo.prodName)) {
                fullProdText.setText(vodInfo.prodName);
            }

        } catch (Exception ignored) {

            Logger2.e(TAG, ignored.getMessage());

        }

    }

    /**
     * Safe to call when nothing was started: null views are skipped, and removing an unposted
     * runnable has no effect.
     */
    public void stopTransAnim() {
            try {
                if ( transView != null ) transView.clearAnimation();
                if ( goodsView != null ) {
                    Logger2.d(TAG, "goodsImgUrl gone " + goodsView);
                    goodsView.setVisibility(View.GONE);
                }

                if ( uiHandler != null ) uiHandler.removeCallbacks(transAnimRunnable);

            }  catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Teardown order: the goods animation and countdown are cancelled, setActivityPortrait
     * restores the inline layout and asks for portrait, and the last line then replaces that
     * request with SCREEN_ORIENTATION_PORTRAIT, so the screen returns to portrait. The countdown
     * fields are reset here, so a later setLive seeds them again from the new end time.
     */
    public void stopVod() {

        Logger2.d(TAG, "stopVod");
        
        stopTransAnim();
        active = false;
        mbCallVideoPlay = false;
        setActivityPortrait();

        if ( uiHandler != null && this.timerRunnable != null ) uiHandler.removeCallbacks(this.timerRunnable);
        hoursLeft = minutesLeft = secondsLeft = -1;

        playState = PlayState.OFF;
        videoControl.removeCallback();
        hideLoading();
        keepScreen(false);

        if ( vodInfo.overlayLayout != null ) vodInfo.overlayLayout.setVisibility(GONE);
        if ( vodInfo.overlayRelative != null ) vodInfo.overlayRelative.setVisibility(GONE);
        if ( mcListener != null ) mcListener.videoClose();
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Exact matches only, so a null vodInfo or an empty or unlisted type counts as not live. MTL
     * counts as live here only when the type string is exactly MTL.
     */
    protected boolean isLiveType() {
        boolean result = false;

        if ( vodInfo == null ) return result;

        String vodType = vodInfo.vodType;
        if ( !TextUtils.isEmpty(vodType) &&
                (
                        "STR".equals(vodType) ||
                                "BL".equals(vodType) ||
                                "OL".equals(vodType) ||
                                "ML".equals(vodType) ||
                                "MTL".equals(vodType)
                )
        ) {
            result = true;
        } // end if
        return result;
    }

    /**
     * Hides the clip's info and extra views and switches screenMode to landscape. It saves the
     * parent's translation and zeroes it so the expanded view starts at the top. It then sets this
     * view and the container to MATCH_PARENT. Both controllers start hidden until a tap shows
     * them.
     */
    protected void enterLandscapeLayout() {
        if (uiHandler != null) {
            if (fadeAnimation != null) fadeAnimation.cancel();
            uiHandler.removeCallbacks(hideControllerRunnable);
        }
        if (infoLayout != null) infoLayout.setVisibility(GONE);
        if (infoBottomLayout != null) infoBottomLayout.setVisibility(GONE);
        if (infoGroup != null) infoGroup.setVisibility(GONE);
        if (infoLinearHolder != null) infoLinearHolder.setVisibility(GONE);
        if (infoConstraint != null) infoConstraint.setVisibility(GONE);
        if (extraLayout != null) extraLayout.setVisibility(GONE);
        if (extraView != null) extraView.setVisibility(GONE);

        screenMode = ScreenMode.VIDEO_LANDSCAPE;

        View parent = (View) getParent();
        if (parent != null) savedTranslationY = (int) parent.getTranslationY();
        // The params object comes from the parent, or from this view if there is no parent, and it
        // must be RelativeLayout.LayoutParams or the cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (parent != null ? parent : this).getLayoutParams();
        if (parent != null) parent.setTranslationY(0);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
        if (containerLayout != null) containerLayout.setLayoutParams(layoutParams);

        if (getContext() instanceof SubActivity) {
            ((SubActivity) getContext()).hideContainer();
        }

        // Only landscape media get the fullscreen window flag and lose the portrait controls.
        // Portrait media show the overlay view instead.
        if (!isPortMedia) {
            ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            portraitWrap.setVisibility(GONE);
        } else {
            if (overlayView != null) overlayView.setVisibility(VISIBLE);
        }

        if (mcListener != null) {
            mcListener.showMediaControlDim(false);
        }

        bottomController.setVisibility(GONE);
        bottomController.bringToFront();
        landscapeWrap.setVisibility(VISIBLE);
        videoFullButton.setVisibility(GONE);
        videoBaseButton.setVisibility(VISIBLE);

        if (vodInfo.overlayLayout != null) vodInfo.overlayLayout.setVisibility(GONE);
        if (vodInfo.overlayRelative != null) vodInfo.overlayRelative.setVisibility(GONE);

        bottomControllerLandscape.setVisibility(VISIBLE);
        landscapeController.setVisibility(GONE);

        // The full-screen play or pause button follows the current state. Any state other than ON
        // shows the start button.
        if (playState == PlayState.ON) {
            videoFullStartButton.setVisibility(GONE);
            videoFullPauseButton.setVisibility(VISIBLE);
        } else {
            videoFullStartButton.setVisibility(VISIBLE);
            videoFullPauseButton.setVisibility(GONE);
        }

        onetvContainer.setVisibility(GONE);
    }

    /**
     * Undoes enterLandscapeLayout. It uses fresh params built from setParams values, which are 0
     * by 0 if setParams never ran, and restores the saved parent translation. The parent must be a
     * RelativeLayout or null. The inline icons follow playState, and the bottom bar is made
     * INVISIBLE so it keeps its space.
     */
    protected void enterPortraitLayout() {
        if (uiHandler != null) {
            if (fadeAnimation != null) fadeAnimation.cancel();
            uiHandler.removeCallbacks(hideControllerRunnable);
        }
        if (infoLayout != null) infoLayout.setVisibility(VISIBLE);
        if (infoBottomLayout != null) infoBottomLayout.setVisibility(VISIBLE);
        if (infoGroup != null) infoGroup.setVisibility(VISIBLE);
        // Shows only the info variant matching the media orientation, as startVod does.
        if (isPortMedia) {
            if (infoConstraint != null) infoConstraint.setVisibility(VISIBLE);
        } else {
            if (infoLinearHolder != null) infoLinearHolder.setVisibility(VISIBLE);
        }
        if (extraLayout != null) extraLayout.setVisibility(VISIBLE);
        if (extraView != null) extraView.setVisibility(VISIBLE);

        RelativeLayout parent = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramWidth, paramHeight);
        setLayoutParams(params);
        if (containerLayout != null) containerLayout.setLayoutParams(params);
        if (parent != null) parent.setTranslationY(savedTranslationY);

        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        screenMode = ScreenMode.VIDEO_PORTRAIT;

        bottomController.setVisibility(INVISIBLE);
        landscapeWrap.setVisibility(GONE);
        portraitWrap.setVisibility(VISIBLE);
        videoFullButton.setVisibility(VISIBLE);
        videoBaseButton.setVisibility(GONE);

        if (vodInfo.overlayLayout != null) vodInfo.overlayLayout.setVisibility(GONE);
        if (vodInfo.overlayRelative != null) vodInfo.overlayRelative.setVisibility(GONE);

        bottomControllerLandscape.setVisibility(GONE);
        portraitController.setVisibility(GONE);

        if (playState == PlayState.ON) {
            videoStartIcon.setVisibility(GONE);
            videoPauseIcon.setVisibility(VISIBLE);
        } else {
            videoStartIcon.setVisibility(VISIBLE);
            videoPauseIcon.setVisibility(GONE);
        }

        if (overlayView != null) overlayView.setVisibility(GONE);

        onetvContainer.setVisibility(GONE);
    }

    /**
     * Keeps the latest surface texture in a field. onSurfaceTextureDestroyed returns false, so the
     * TextureView does not release the texture itself.
     */
    protected TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Logger2.d(TAG, "onSurfaceTextureAvailable");
            McParentVideoPlayer.this.surfaceTexture = surfaceTexture;

            // re-attach the player once a destroyed surface comes back
            if(surfaceLost) {
                videoControl.setSurfaceAvailable();
                surfaceLost = false;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            McParentVideoPlayer.this.surfaceTexture  = surfaceTexture;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Logger2.d(TAG, "onSurfaceTextureDestroyed");
            // Flags the loss so that the next available callback hands the new surface to
            // videoControl.
            surfaceLost = true;
            textureView.setSurfaceTextureListener(surfaceListener);
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            McParentVideoPlayer.this.surfaceTexture  = surfaceTexture;
        }
    };

    /**
     * Set through setVideoControlListener. Pause, resume, stop, volume, seek and double tap all
     * call it directly.
     */
    private VideoControl videoControl;
    private Context context;
    protected String goodsUrl;
    TextView liveTimeText;
    protected TextView timerText;
    ImageButton prevButton, nextButton;
    protected LinearLayout timerLayout;
    LinearLayout prevLayout, nextLayout;
    RelativeLayout prevNextLayout;
    protected View transView;
    protected ImageView timerIcon;

    View extraView;
    RelativeLayout extraLayout, infoLayout;
    LinearLayout infoLinearHolder, infoBottomLayout;

    ViewGroup infoGroup;
    ConstraintLayout infoConstraint;

    /**
     * Current position in the playlist, passed to onVodPrev and onVodNext.
     */
    int vodIndex = 0;

    /**
     * Progress is taken as a percentage of duration, so the bar's range is assumed to be 0 to 100.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if ( !seeking ) return;

            try {
                // Example: progress 25 with duration 200000 ms gives seekTime 50000, so 0 h, 0
                // min, 50 s, shown as "00:00:50". A zero result keeps the "00:00:00" default.
                seekTime = (((double)progress) / 100) * duration;
                String time = "00:00:00";

                int nSeconds = (int)seekTime;
                int nHour = (int)nSeconds / (3600 * 1000);
                int leftSeconds = nSeconds - (nHour * 3600 * 1000);
                int nMinute = (int)leftSeconds / (60 * 1000);
                leftSeconds = leftSeconds - (nMinute * 60 * 1000);
                int nSecond = (int)leftSeconds / 1000;

                if ( nHour > 0 || nMinute > 0 || nSecond > 0 ) {
                    time = String.format("%02d:%02d:%02d", nHour, nMinute, nSecond);
                }

                currentTime.setText(time);
                currentTimeLandscape.setText(time);
            } catch ( Exception e ) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        // seeking is set before pauseVod, so progress updates are shown from the first drag step.
        public void onStartTrackingTouch(SeekBar seekBar) {
            try {
                playing = false;
                videoControl.removeCallback();
                seeking = true;
                pauseVod();
            } catch ( Exception e ) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                Logger2.d(TAG, "onStopTrackingTouch");
                seeking = false;

                // Dropping the thumb at the very end rewinds to 0 and stays paused. Any other
                // position resumes, seeks and re-posts the update callback. The post comes after
                // resumeVod, because resumeVod removes the callback.
                if ( (int) (seekTime) == duration ) {
                    videoControl.seekTo(0);
                } else {
                    resumeVod();
                    playing = true;
                    videoControl.seekTo((int) (seekTime));
                    videoControl.post();
                }

            } catch ( Exception e ) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    };
    protected int viewIndex;
    /**
     * Posted by setAutoVolume. setClickController removes it when it hides the hint itself.
     */
    private Runnable hideAutoVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoVolumeIcon != null) {
                autoVolumeIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reposts itself before each tick, so the chain runs every second until stopVod or setLive
     * removes it. Seconds borrow from minutes and minutes from hours: 01:00:00 becomes 00:59:59.
     * At 00:00:00 nothing decrements and the zeros stay on screen.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            uiHandler.postDelayed(timerRunnable, 1000);
            if (secondsLeft > 0) {
                secondsLeft--;
            } else {
                if (minutesLeft > 0) {
                    minutesLeft--;
                    secondsLeft = 59;
                } else if (hoursLeft > 0) {
                    hoursLeft--;
                    minutesLeft = 59;
                    secondsLeft = 59;
                }
            }

            int nHour = hoursLeft;
            int nMinuteLeft = minutesLeft;
            int nSecondLeft = secondsLeft;

            String timeStr;
            // Any field still at -1 (not seeded) makes the display fall back to zeros.
            if ((nHour >= 0 && nMinuteLeft >= 0 && nSecondLeft >= 0)) {
                timeStr = String.format("%02d:%02d:%02d", nHour, nMinuteLeft, nSecondLeft);
            } else {
                timeStr = String.format("%02d:%02d:%02d", 0, 0, 0);
            }

            liveTimeText.setText(timeStr);
        }
    };

    /**
     * Fades the controller of the current mode to transparent over 300 ms, then hides all controls
     * through setController(true). fillAfter is false, so the controller's alpha is back to full
     * when it is next shown.
     */
    private Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            if (fadeAnimation == null) {
                fadeAnimation = new AlphaAnimation(1.0f, 0f);
                fadeAnimation.setDuration(300);
                fadeAnimation.setFillAfter(false);
                fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setController(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
                portraitController.startAnimation(fadeAnimation);
            } else {
                landscapeController.startAnimation(fadeAnimation);
            }
        }
    };

    /**
     * Shows the goods view first, so that the slide-in of transView is visible.
     */
    Runnable transAnimRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                goodsView.setVisibility(VISIBLE);
                transView.startAnimation(transAnim);
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    };

    /**
     * The animation is started only when the loading image's background gave an AnimationDrawable.
     */
    protected void showLoading() {
        loadingWrap.setVisibility(VISIBLE);
        if ( loadingAnimation != null ) loadingAnimation.start();
    }

}
