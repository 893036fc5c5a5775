/*
 * A FrameLayout that shows one inflated player layout and switches it between three control sets:
 * inline portrait, landscape full screen, and full-screen portrait for tall videos. Playback
 * itself goes through a VideoControl passed to setVideoControlListener. This class keeps the
 * on-screen state in step with calls to startVod, pauseVod, resumeVod and stopVod: playerState,
 * the start and pause buttons, the seek bar, and the loading and error panels. Most methods read
 * videoData without a null check, so setData must run before them. Taps toggle the active
 * controller, and a shared handler fades it out two seconds later. A recommendation panel is
 * filled from an asynchronous request made in startVod and shown by setRecPlayer.
 */
package com.fenretec.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import com.facebook.FacebookSdk;
import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.SnsShareActivity;
import com.fenretec.common.lottewebview.SubActivity;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebScripts;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * The view is its own click and touch listener for nearly every control, so onClick and onTouch
 * branch on the view id instead of using one listener per button.
 */
public class ParentVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than this
     * one.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * isPlaying counts every value except OFF as playing, so PAUSE and COMPLETE count too.
     * getPlayerState reports COMPLETE as an empty string.
     */
    enum PlayerState {ON, OFF, PAUSE, COMPLETE};

    /**
     * The layout methods set this value. setLandscapeLayout sets VIDEO_LANDSCAPE and
     * setFullPortraitLayout sets VIDEO_FULL_PORTRAIT, chosen when videoShape is "Port".
     * setPortraitLayout sets VIDEO_PORTRAIT for the inline player.
     */
    public enum ScreenMode { VIDEO_LANDSCAPE, VIDEO_PORTRAIT, VIDEO_FULL_PORTRAIT };

    /**
     * Used by the back buttons and by the order button's script call. It may be null, and each use
     * checks for that first.
     */
    public CustomWebView mWebView;

    protected ConstraintLayout onetvContainer;
    protected TextureView textureView;
    protected ProgressBar floatingProgressBar;
    protected ConstraintLayout recParent;
    protected ImageView onetvVideoShare;
    protected ImageView onetvThumbnail;
    private LinearLayout onetvThumbContainer;

    protected RelativeLayout portraitController;
    protected RelativeLayout landscapeController;
    protected RelativeLayout fullPortraitController;
    protected RelativeLayout playerContainer;

    protected RelativeLayout fullPortraitWrap;
    protected RelativeLayout landscapeWrap;
    protected RelativeLayout portraitWrap;

    /**
     * A shared overlay container. setController shows and hides it together with the controller
     * for the current mode; startVod and every layout method hide it.
     */
    private RelativeLayout controller;
    private LinearLayout bottomController;
    protected RelativeLayout msgTimeContainer;
    protected LinearLayout prevContainer;
    protected LinearLayout nextContainer;
    protected LinearLayout prevIconContainer;
    protected LinearLayout nextIconContainer;
    protected LinearLayout prevNextGuideContainer;
    protected LinearLayout fullPortraitPrevContainer;
    protected LinearLayout fullPortraitNextContainer;
    protected LinearLayout fullPortraitPrevIconContainer;
    protected LinearLayout fullPortraitNextIconContainer;
    protected LinearLayout fullPortraitPrevNextGuideContainer;

    protected LinearLayout fullPortraitProdWrap;
    protected ImageButton fullPortraitMore;

    protected TextView videoCurrentTime;
    protected TextView videoTime;
    protected TextView tvTitle;
    protected TextView videoFullTitle;
    protected TextView fullPortraitTitle;
    protected TextView msgTimer;
    protected SeekBar seekBar;
    private LinearLayout buyContainer;
    protected ImageButton btnBuy;
    protected TextView btnBuyTxt;

    protected ImageButton videoBack;
    protected ImageButton videoFullBack;
    protected ImageButton fullPortraitBack;
    protected ImageButton videoStart;
    protected ImageButton videoFullStart;
    protected ImageButton fullPortraitStart;
    protected ImageButton videoPause;
    protected ImageButton videoFullPause;
    protected ImageButton fullPortraitPause;

    protected ImageButton videoClose;
    protected ImageButton videoFullClose;
    protected ImageButton fullPortraitClose;
    protected RelativeLayout volumeController;
    protected ImageButton videoVolumeOn;
    protected ImageButton videoVolumeOff;
    protected ImageView autoVolumeIcon;
    protected RelativeLayout fullPortraitVolumeController;
    protected ImageButton fullPortraitVolumeOn;
    protected ImageButton fullPortraitVolumeOff;
    protected ImageButton videoFull;
    protected ImageButton videoBase;
    protected ImageButton fullPortraitBase;

    protected TextView videoBtnTxt;
    protected TextView videoFullBtnTxt;
    protected TextView fullPortraitBtnTxt;
    private LinearLayout videoStopWrap;
    protected ImageButton videoShare;

    protected RelativeLayout networkCheck;
    protected TextView btnPlayerCancel;
    protected TextView btnPlayerOk;

    protected RelativeLayout loadingWrap;
    protected RelativeLayout errorContainer;
    protected TextView errorBtn;
    protected ImageView vodLoadingView;

    protected View dimView;

    protected TextView thumbTitle;
    protected TextView thumbSubTitle;

    protected ImageButton videoFullMore;
    protected ImageButton videoFullOrder;
    private LinearLayout videoFullProdWrap;
    protected RelativeLayout goodsBackLayout;
    protected TextView videoFullProdText;
    protected TextView fullPortraitProdText;
    protected View fullPortraitReCenterView;

    protected LinearLayout timerLayout;
    protected ImageView timerIcon;
    protected TextView timerText;

    /**
     * Written by the retrofit callbacks in requestRecList and read by setRecPlayer. It stays null
     * until a response arrives, and a failed request resets it to null.
     */
    private RecResponse recResponse;
    protected ImageView recClose;
    protected ImageView recRe;
    protected TextView recReText;
    protected RecyclerView recRecycler;
    protected ImageView fullPortraitRecClose;

    protected TvshopListener tvshopListener;
    /**
     * Starts OFF, so isPlaying is false until startVod gets a non-empty URL.
     */
    protected PlayerState playerState = PlayerState.OFF;
    protected ScreenMode screenMode = ScreenMode.VIDEO_PORTRAIT;
    /**
     * Assigned only through setData. It must be non-null before startVod, the layout methods or
     * most click handlers run.
     */
    protected PlayInfo videoData;

    /**
     * Refreshed by every SurfaceTexture callback, so it always holds the surface most recently
     * reported.
     */
    protected SurfaceTexture surfaceTexture = null;
    protected boolean isSeeking = false;
    protected boolean isPlayingResumed = false;
    protected boolean isVolumeOn = true;

    /**
     * duration is read as milliseconds: the seek bar divides by 60000 and 1000 to format it, and
     * the double-tap seek clamps to it.
     */
    protected int duration;
    protected int currentTime;
    /**
     * Set while the user drags the seek bar. When the drag ends it becomes the seek target,
     * truncated to an int.
     */
    protected double currentPosition = 0;
    protected String vodUrl = "";
    protected String buyTag = "";
    protected float playerHeight;
    private Context context;
    private int layoutHeight = 0;
    private int layoutWidth = 0;
    private int originY = 0;
    /**
     * These default to MATCH_PARENT and are overwritten only when the parent is not already full
     * size. For example, entering full screen from a 1080x600 parent saves 1080x600; a second call
     * finds MATCH_PARENT and keeps the saved pair.
     */
    private int originParentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int originParentHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int savedSeekOffset = 0;
    /**
     * The base position for the double-tap seek. onDoubleTap adds seekOffset to it.
     */
    protected int seekTime = 0;
    /**
     * onTouch sets this to -10000 or +10000 just before it feeds the event to a gesture detector.
     * It therefore always holds the direction of the side area touched last.
     */
    private int seekOffset;

    protected double savedSeekTime = 0;
    protected int lastPosition = 0;
    protected Handler uiHandler = new Handler();
    /**
     * Created in initViews. The controller-hide and countdown runnables are posted on this
     * handler, so removeCallbacks on it cancels them.
     */
    private Handler uiHandler2;
    protected boolean isAutoVolumeShown = false;
    /**
     * Built lazily on the first hide and then reused. onClick can therefore cancel a fade that is
     * running.
     */
    private AlphaAnimation fadeOutAnimation;
    private LayoutInflater layoutInflater;
    private View layoutView;
    /**
     * Each side area gets its own detector so a tap on prev never pairs with a tap on next as a
     * double tap.
     */
    private GestureDetector prevGestureDetector;
    private GestureDetector nextGestureDetector;

    protected boolean isAutoPlay = true;
    private VideoControl videoControl;

    /**
     * Start at -1. If countdownRunnable runs before they are set, nothing is reposted or
     * decremented, and "%02d" prints each value as "-1", giving "-1:-1:-1".
     */
    private int hoursLeft = -1;
    private int minutesLeft = -1;
    private int secondsLeft = -1;
    /**
     * Set true only by setRecPlayer. startVod, stopVod and reStartVod clear it. While it is true,
     * texture taps stop toggling the controller.
     */
    private boolean isRecPlaying = false;

    /**
     * When false, texture taps are ignored entirely. setIsTouch changes it.
     */
    protected boolean isTouchEnabled = true;
    /**
     * Set when the TextureView drops its surface. The next onSurfaceTextureAvailable uses it to
     * tell videoControl the surface is back.
     */
    private boolean isSurfaceDestroyed = false;

    RecAdapter recAdapter;

    /**
     * context is kept for preferences and Activity casts. initViews must finish here because
     * almost every other method dereferences the views it looks up.
     */
    public ParentVideoPlayer(Context context) {
        super(context);
        new Handler();
        this.context = context;
        initViews();
    }

    public ParentVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        this.context = context;
        initViews();
    }

    /**
     * The argument means "the controller is currently visible": true hides the controls and false
     * shows them. onClick passes the current visibility so that each tap flips it.
     */
    protected void setController(boolean visible) {
        if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
            // VODM videos never get a portrait controller, so a tap in portrait leaves both
            // containers as they are.
            if(videoData == null || !"VODM".equals(videoData.playType)) {
                portraitController.setVisibility(visible ? View.GONE : View.VISIBLE);
                controller.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        } else if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
            controller.setVisibility(visible ? View.GONE : View.VISIBLE);

            // When the landscape controls are shown, updateControlsVisibility runs so the
            // prev/next guide matches playing or paused.
            if(visible){
                videoFullClose.setVisibility(View.GONE);
                landscapeController.setVisibility(View.GONE);
            } else {
                videoFullClose.setVisibility(View.VISIBLE);
                landscapeController.setVisibility(View.VISIBLE);
                updateControlsVisibility();
            }
        } else if (screenMode == ScreenMode.VIDEO_FULL_PORTRAIT) {

            controller.setVisibility(visible ? View.GONE : View.VISIBLE);

            if(visible){
                fullPortraitClose.setVisibility(View.GONE);
                fullPortraitController.setVisibility(View.GONE);
            } else {
                fullPortraitClose.setVisibility(View.VISIBLE);
                fullPortraitController.setVisibility(View.VISIBLE);
                updateControlsVisibility();
            }
        }
    }

    /**
     * 영상 형태와 라이브 여부에 따른 이전/다음 가이드 UI 처리
     */
    private void updateControlsVisibility() {
        // Dereferences videoData, so it needs setData first. "Port" videos use the full-portrait
        // containers and other shapes use the landscape ones. For states other than ON and PAUSE
        // the guide keeps its visibility.
        if("Port".equals(videoData.videoShape)) {
            if (!isLiveType()) {
                if(playerState == PlayerState.ON) {
                    fullPortraitPrevNextGuideContainer.setVisibility(VISIBLE);
                } else if(playerState == PlayerState.PAUSE) {
                    fullPortraitPrevNextGuideContainer.setVisibility(GONE);
                }

                fullPortraitNextContainer.setVisibility(VISIBLE);
                fullPortraitPrevContainer.setVisibility(VISIBLE);
            } else {
                // Live streams cannot seek, so prev/next are hidden. INVISIBLE keeps their space
                // in the full-portrait layout, while the landscape branch below uses GONE.
                fullPortraitNextContainer.setVisibility(INVISIBLE);
                fullPortraitPrevContainer.setVisibility(INVISIBLE);
            }
        } else{
            if (!isLiveType()) {
                // While playing, the guide replaces the prev/next icons. While paused, the icons
                // replace the guide.
                if(playerState == PlayerState.ON) {
                    prevNextGuideContainer.setVisibility(VISIBLE);
                    prevIconContainer.setVisibility(GONE);
                    nextIconContainer.setVisibility(GONE);
                } else if(playerState == PlayerState.PAUSE) {
                    prevNextGuideContainer.setVisibility(GONE);
                    prevIconContainer.setVisibility(VISIBLE);
                    nextIconContainer.setVisibility(VISIBLE);
                }

                nextContainer.setVisibility(VISIBLE);
                prevContainer.setVisibility(VISIBLE);
            } else {
                nextContainer.setVisibility(GONE);
                prevContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Pauses playback before leaving the player, then URL-decodes each non-empty value and passes
     * them to SnsShareActivity as text, image and URL extras. If one decode throws, the values
     * after it stay encoded, because a single catch covers all three.
     */
    private void shareSns(String s1, String s2, String s3) {
        this.pauseVod();

        try {
            if (!TextUtils.isEmpty(s1)) s1 = URLDecoder.decode(s1);
            if (!TextUtils.isEmpty(s2)) s2 = URLDecoder.decode(s2);
            if (!TextUtils.isEmpty(s3)) s3 = URLDecoder.decode(s3);
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        Intent intent = new Intent(getContext(), SnsShareActivity.class);
        intent.putExtra("snsText", s1);
        intent.putExtra("snsImage", s2);
        intent.putExtra("snsUrl", s3);

        getContext().startActivity(intent);
    }

    private void setLive(boolean value) {
        // INVISIBLE, not GONE, so hiding the seek bar and times for a live stream keeps the bottom
        // bar from shifting.
        int visible = value ? View.INVISIBLE : View.VISIBLE;

        try {
            seekBar.setVisibility(visible);
            videoCurrentTime.setVisibility(visible);
            videoTime.setVisibility(visible);
        } catch(Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Builds one detector per side area. Both share the logic below, and the seek direction comes
     * from the seekOffset value that onTouch set just before.
     */
    private GestureDetector createGestureDetector() {
        return new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger2.d(tag, "onDoubleTap !!!");
                if(videoControl != null) {
                    // Clamps the target to [0, duration]. For example, seekTime 5000 with
                    // seekOffset -10000 gives -5000, which becomes 0; seekTime 95000 with +10000
                    // and duration 100000 becomes 100000.
                    int time = seekTime + seekOffset;

                    if (time < 0) {
                        time = 0;
                    }
                    if (time > duration) {
                        time = duration;
                    }

                    videoControl.seekTo(time);
                }

                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Logger2.d(tag, "onSingleTapConfirmed !!!");
                if(uiHandler2 != null) {
                    // A single confirmed tap cancels the pending auto-hide and hides the
                    // controller at once. Returning false does not mark the event as consumed.
                    uiHandler2.removeCallbacks(hideControllerRunnable);
                }
                setController(true);

                return false;
            }
        });
    }

    /**
     * Keeps surfaceTexture current and tracks when the surface goes away, so videoControl can be
     * told to reattach once a new surface is available.
     */
    protected TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Logger2.d(tag, "onSurfaceTextureAvailable");
            surfaceTexture = surface;
            // This runs only after a destroy, so the first surface of the view does not trigger
            // setSurfaceAvailable.
            if (isSurfaceDestroyed) {
                videoControl.setSurfaceAvailable();
                isSurfaceDestroyed = false;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            surfaceTexture = surface;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger2.d(tag, "onSurfaceTextureDestroyed");
            // Sets the flag first, then re-registers this same listener on textureView. Returning
            // false leaves releasing the SurfaceTexture to the code instead of to the TextureView.
            isSurfaceDestroyed = true;

            textureView.setSurfaceTextureListener(surfaceTextureListener);
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            surfaceTexture = surface;
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes that happen while no drag is in progress, such as playback updates,
            // are ignored. Only a user drag rewrites currentPosition and the time label.
            if (!isSeeking) {
                return;
            }
            // Progress is read as a percentage. For example, progress 25 with duration 200000
            // gives 50000 ms, which is 0 minutes 50 seconds and shows "0:50"; 65000 ms shows
            // "1:05".
            double value = ((double) progress) / 100;

            try {
                double timePassed = value * (double) duration;
                currentPosition = timePassed;
                int minutes = (int) (timePassed / (60 * 1000));
                int seconds = (int) ((timePassed / 1000) % 60);

                // Seconds under ten are zero-padded so 65000 ms shows "1:05" and not "1:5".
                // Minutes are not padded.
                if (seconds < 10) {
                    videoCurrentTime.setText(minutes + ":0" + seconds);
                } else {
                    videoCurrentTime.setText(minutes + ":" + seconds);
                }


            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            try {
                Logger2.d(tag, "onStopTrackingTouch");

                // isSeeking is set before pauseVod so progress events from the drag are handled.
                // removeCallback runs first so timed updates do not move the thumb while it is
                // dragged.
                isPlayingResumed = false;
                videoControl.removeCallback();
                isSeeking = true;

                pauseVod();

                isTracking(true);
            } catch(Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                Logger2.d(tag, "onStopTrackingTouch");

                isSeeking = false;
                isTracking(false);

                // Releasing exactly at the end seeks to 0 and leaves playback paused. Any other
                // position resumes, seeks to currentPosition and calls post on videoControl.
                if ((int) currentPosition == duration) {
                    videoControl.seekTo(0);
                } else {
                    resumeVod();

                    isPlayingResumed = true;
                    videoControl.seekTo((int) currentPosition);
                    videoControl.post();
                }
            } catch(Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
    };

    /**
     * A hook with an empty body. The seek listener calls it with true when a drag starts and false
     * when it ends, and a subclass can override it.
     */
    public void isTracking(boolean tracking) {}

    // 1초마다 남은 시간을 줄이며 타이머 텍스트 갱신
    private Runnable countdownRunnable = new Runnable() {
        public void run() {
            // The repost check runs before the decrement. At 00:00:01 the runnable reposts, drops
            // to 00:00:00 and shows it; on the next run nothing is above zero, so it neither
            // reposts nor decrements.
            if (hoursLeft > 0 || minutesLeft > 0 || secondsLeft > 0) {
                uiHandler2.postDelayed(countdownRunnable, 1000);
            }

            if (secondsLeft > 0) {
                secondsLeft--;
            } else if (minutesLeft > 0) {
                minutesLeft--;
                secondsLeft = 59;
            } else if (hoursLeft > 0) {
                hoursLeft--;
                minutesLeft = 59;
                secondsLeft = 59;
            }
            String timeString = String.format("%02d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft);
            msgTimer.setText(timeString);
        }
    };

    private Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            // The 300 ms fade is created once. setFillAfter(false) restores full alpha when the
            // fade ends, so the controller looks normal the next time setController shows it.
            if (fadeOutAnimation == null) {
                fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAnimation.setDuration(300);
                fadeOutAnimation.setFillAfter(false);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The controller is actually hidden only once the fade ends, by
                        // setController(true). Cancelling the fade in onClick also ends the
                        // animation.
                        setController(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // Only the controller for the current mode is faded. In portrait, VODM videos have no
            // controller, so nothing is animated.
            if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
                if(videoData == null || !"VODM".equals(videoData.playType)) {
                    portraitController.startAnimation(fadeOutAnimation);
                }
            } else if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
                landscapeController.startAnimation(fadeOutAnimation);
            } else if (screenMode == ScreenMode.VIDEO_FULL_PORTRAIT) {
                fullPortraitController.startAnimation(fadeOutAnimation);
            }
        }
    };

    private Runnable hideVolumeIconRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the auto-volume hint icon. onClick removes this runnable from uiHandler2 when
            // the user dismisses the icon first.
            if(autoVolumeIcon != null) {
                autoVolumeIcon.setVisibility(View.GONE);
            }
        }
    };

    private void initViews() {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added with addView, so layoutView becomes this
        // FrameLayout's only child.
        layoutView = layoutInflater.inflate(LayoutRes.layout_player, this, false);


        uiHandler2 = new Handler();

        addView(layoutView);

        playerContainer = (RelativeLayout)layoutView.findViewById(IdRes.player_container);
        textureView = (TextureView) layoutView.findViewById(IdRes.texture);

        landscapeWrap = (RelativeLayout)layoutView.findViewById(IdRes.landscape_wrap);
        portraitWrap = (RelativeLayout)layoutView.findViewById(IdRes.portrait_wrap);
        fullPortraitWrap = (RelativeLayout)layoutView.findViewById(IdRes.full_portrait_wrap);

        portraitController = (RelativeLayout)layoutView.findViewById(IdRes.portrait_controller);
        landscapeController = (RelativeLayout)layoutView.findViewById(IdRes.landscape_controller);
        fullPortraitController = (RelativeLayout)layoutView.findViewById(IdRes.full_portrait_controller);
        bottomController = (LinearLayout)layoutView.findViewById(IdRes.bottom_controller);
        controller = (RelativeLayout)layoutView.findViewById(IdRes.controller);

        msgTimeContainer = (RelativeLayout)layoutView.findViewById(IdRes.msg_time_contanier);
        videoFullProdWrap = (LinearLayout)layoutView.findViewById(IdRes.video_full_prod_wrap);
        videoFullMore = (ImageButton)layoutView.findViewById(IdRes.video_full_more);
        videoFullOrder = (ImageButton) layoutView.findViewById(IdRes.video_full_order);
        fullPortraitProdWrap = (LinearLayout)layoutView.findViewById(IdRes.full_portrait_prod_wrap);
        fullPortraitMore = (ImageButton)layoutView.findViewById(IdRes.full_portrait_more);

        videoCurrentTime = (TextView)layoutView.findViewById(IdRes.video_current_time);
        videoTime = (TextView)layoutView.findViewById(IdRes.video_time);
        tvTitle = (TextView)layoutView.findViewById(IdRes.tv_title);
        videoFullTitle = (TextView)layoutView.findViewById(IdRes.video_full_title);
        fullPortraitTitle = (TextView)layoutView.findViewById(IdRes.full_portrait_title);

        msgTimer = (TextView)layoutView.findViewById(IdRes.msg_timer);

        seekBar = (SeekBar)layoutView.findViewById(IdRes.seekBar);
        buyContainer = (LinearLayout)layoutView.findViewById(IdRes.buy_container);
        btnBuy = (ImageButton)layoutView.findViewById(IdRes.btn_buy);
        btnBuyTxt = (TextView)layoutView.findViewById(IdRes.btn_buy_txt);

        videoBack = (ImageButton)layoutView.findViewById(IdRes.video_back);
        videoFullBack = (ImageButton)layoutView.findViewById(IdRes.video_full_back);
        fullPortraitBack = (ImageButton)layoutView.findViewById(IdRes.full_portrait_back);
        videoStart = (ImageButton)layoutView.findViewById(IdRes.video_start);
        videoFullStart = (ImageButton)layoutView.findViewById(IdRes.video_full_start);
        fullPortraitStart = (ImageButton)layoutView.findViewById(IdRes.full_portrait_start);

        videoPause = (ImageButton)layoutView.findViewById(IdRes.video_pause);
        videoFullPause = (ImageButton)layoutView.findViewById(IdRes.video_full_pause);
        fullPortraitPause = (ImageButton)layoutView.findViewById(IdRes.full_portrait_pause);
        videoClose = (ImageButton)layoutView.findViewById(IdRes.video_close);
        videoFullClose = (ImageButton)layoutView.findViewById(IdRes.video_full_close);
        fullPortraitClose = (ImageButton)layoutView.findViewById(IdRes.full_portrait_close);

        volumeController = (RelativeLayout)layoutView.findViewById(IdRes.volume_controller);
        videoVolumeOn = (ImageButton)layoutView.findViewById(IdRes.video_volume_on);
        videoVolumeOff = (ImageButton)layoutView.findViewById(IdRes.video_volume_off);
        autoVolumeIcon = (ImageView)layoutView.findViewById(IdRes.ivAutoVolume);

        fullPortraitVolumeController = (RelativeLayout)layoutView.findViewById(IdRes.full_portrait_volume_controller);
        fullPortraitVolumeOn = (ImageButton)layoutView.findViewById(IdRes.full_portrait_volume_on);
        fullPortraitVolumeOff = (ImageButton)layoutView.findViewById(IdRes.full_portrait_volume_off);
        videoFull = (ImageButton)layoutView.findViewById(IdRes.video_full);
        videoBase = (ImageButton)layoutView.findViewById(IdRes.video_base);
        fullPortraitBase = (ImageButton)layoutView.findViewById(IdRes.full_portrait_base);

        videoBtnTxt = (TextView)layoutView.findViewById(IdRes.video_btn_txt);
        videoFullBtnTxt = (TextView)layoutView.findViewById(IdRes.video_full_btn_txt);
        fullPortraitBtnTxt = (TextView) layoutView.findViewById(IdRes.full_portrait_btn_txt);

        videoFullProdText = (TextView) layoutView.findViewById(IdRes.video_full_prod_text);
        fullPortraitProdText = (TextView) layoutView.findViewById(IdRes.full_portrait_prod_text);

        videoStopWrap = (LinearLayout)layoutView.findViewById(IdRes.video_stop_wrap);
        videoShare = (ImageButton)layoutView.findViewById(IdRes.video_share);

        networkCheck = (RelativeLayout)layoutView.findViewById(IdRes.network_check);
        btnPlayerCancel = (TextView)layoutView.findViewById(IdRes.btn_player_cancel);
        btnPlayerOk = (TextView)layoutView.findViewById(IdRes.btn_player_ok);

        loadingWrap = (RelativeLayout)layoutView.findViewById(IdRes.loading_wrap);
        errorContainer =  (RelativeLayout)layoutView.findViewById(IdRes.error_container);
        errorBtn = (TextView)layoutView.findViewById(IdRes.error_btn);
        vodLoadingView = (ImageView) layoutView.findViewById(IdRes.vod_loading);
        // The cast requires the vod_loading view's background to be an AnimationDrawable.
        // showLoading and hideLoading start and stop it.
        loadingAnimation = (AnimationDrawable) vodLoadingView.getBackground();

        dimView = (View)layoutView.findViewById(IdRes.dim);

        thumbTitle = (TextView)layoutView.findViewById(IdRes.thumbTitle);
        thumbSubTitle = (TextView)layoutView.findViewById(IdRes.thumbSubTitle);

        onetvVideoShare = (ImageView) layoutView.findViewById(IdRes.onetv_video_share);
        onetvThumbnail = (ImageView) layoutView.findViewById(IdRes.onetv_thumbnail);
        onetvThumbContainer = (LinearLayout)layoutView.findViewById(IdRes.onetv_thumb_container);

        onetvContainer = (ConstraintLayout) layoutView.findViewById(IdRes.onetv_container);

        prevContainer = (LinearLayout)layoutView.findViewById(IdRes.prev_container);
        nextContainer = (LinearLayout)layoutView.findViewById(IdRes.next_container);
        prevIconContainer = (LinearLayout)layoutView.findViewById(IdRes.prev_icon_container);
        nextIconContainer = (LinearLayout)layoutView.findViewById(IdRes.next_icon_container);
        prevNextGuideContainer = (LinearLayout)layoutView.findViewById(IdRes.prev_next_guide_container);
        fullPortraitPrevContainer = (LinearLayout)layoutView.findViewById(IdRes.full_portrait_prev_container);
        fullPortraitNextContainer = (LinearLayout)layoutView.findViewById(IdRes.full_portrait_next_container);
        fullPortraitPrevIconContainer = (LinearLayout)layoutView.findViewById(IdRes.full_portrait_prev_icon_container);
        fullPortraitNextIconContainer = (LinearLayout)layoutView.findViewById(IdRes.full_portrait_next_icon_container);
        fullPortraitPrevNextGuideContainer = (LinearLayout)layoutView.findViewById(IdRes.full_portrait_prev_next_guide_container);

        timerLayout = (LinearLayout) layoutView.findViewById(IdRes.llTimer);
        timerIcon = (ImageView) layoutView.findViewById(IdRes.ivTimer);
        timerText = (TextView) layoutView.findViewById(IdRes.tvTimer);
        recParent = (ConstraintLayout) layoutView.findViewById(IdRes.rec_parent);
        recClose = (ImageView) layoutView.findViewById(IdRes.rec_close);
        recRe = (ImageView) layoutView.findViewById(IdRes.rec_re);
        recReText = (TextView) layoutView.findViewById(IdRes.tv_rec_re);
        recRecycler = (RecyclerView) layoutView.findViewById(IdRes.rec_recycler);
        fullPortraitRecClose = (ImageView) layoutView.findViewById(IdRes.full_portrait_rec_close);
        fullPortraitReCenterView = layoutView.findViewById(IdRes.full_portrait_re_center_view);


        // Two separate detectors from the same factory. Tap state for the prev and next areas
        // therefore stays apart.
        prevGestureDetector = createGestureDetector();
        nextGestureDetector = createGestureDetector();

        // One listener serves the single seek bar. Its isSeeking flag separates user drags from
        // other progress changes.
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        //Button
        btnBuy.setOnClickListener(this);
        videoBack.setOnClickListener(this);
        videoFullBack.setOnClickListener(this);
        fullPortraitBack.setOnClickListener(this);
        btnPlayerCancel.setOnClickListener(this);
        btnPlayerOk.setOnClickListener(this);
        textureView.setOnClickListener(this);

        videoClose.setOnClickListener(this);
        videoFullClose.setOnClickListener(this);
        fullPortraitClose.setOnClickListener(this);
        videoStart.setOnClickListener(this);
        videoFullStart.setOnClickListener(this);
        fullPortraitStart.setOnClickListener(this);
        videoPause.setOnClickListener(this);
        videoFullPause.setOnClickListener(this);
        fullPortraitPause.setOnClickListener(this);

        videoFullOrder.setOnClickListener(this);
        videoFullMore.setOnClickListener(this);
        fullPortraitMore.setOnClickListener(this);

        videoStopWrap.setOnClickListener(this);
        videoVolumeOn.setOnClickListener(this);
        fullPortraitVolumeOn.setOnClickListener(this);
        videoVolumeOff.setOnClickListener(this);
        fullPortraitVolumeOff.setOnClickListener(this);
        autoVolumeIcon.setOnClickListener(this);

        videoShare.setOnClickListener(this);
        videoFull.setOnClickListener(this);
        videoBase.setOnClickListener(this);
        fullPortraitBase.setOnClickListener(this);
        errorBtn.setOnClickListener(this);

        prevContainer.setOnClickListener(this);
        fullPortraitPrevContainer.setOnClickListener(this);
        nextContainer.setOnClickListener(this);
        fullPortraitNextContainer.setOnClickListener(this);

        //Touch
        prevContainer.setOnTouchListener(this);
        fullPortraitPrevContainer.setOnTouchListener(this);
        nextContainer.setOnTouchListener(this);
        fullPortraitNextContainer.setOnTouchListener(this);

        // Touching recClose matches neither seek branch in onTouch. It only restarts the
        // two-second controller-hide timer before its click closes the player.
        recClose.setOnTouchListener(this);
        recClose.setOnClickListener(this);
        fullPortraitRecClose.setOnClickListener(this);
        recRe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replay icon resets only the buttons and the rec panel through reStartVod. It
                // does not call videoControl.
                reStartVod();
            }
        });

        onetvThumbContainer.setOnClickListener(this);
        onetvVideoShare.setOnClickListener(this);
    }

    public boolean isPlaying() {
        // True for PAUSE and COMPLETE as well as ON. Only a stop, which sets OFF, makes it false.
        return playerState != PlayerState.OFF;
    }

    public void setData(PlayInfo info){
        // info must not be null: it is dereferenced at once to apply its portrait background
        // color.
        videoData = info;
        setPlayerBgColor(videoData.portVodColor);
    }

    public void setFloatingPb(ProgressBar progressBar) {
        this.floatingProgressBar = progressBar;
    }

    public void setParams(int lp_width, int lp_height) {
        // Stored for setPortraitLayout, which rebuilds this view's own LayoutParams from these
        // values when leaving full screen outside MainActivity.
        layoutWidth = lp_width;
        layoutHeight = lp_height;
    }

    public void setPlayerHeight(int height) {
        playerHeight = height;
    }

    public void setPalyerState(String state) {

    }

    public String getPlayerState() {
        // Maps each state to its enum name. COMPLETE falls through to an empty string.
        if (playerState == PlayerState.ON){
            return PlayerState.ON.name();
        } else if(playerState == PlayerState.OFF){
            return PlayerState.OFF.name();
        } else if(playerState == PlayerState.PAUSE){
            return PlayerState.PAUSE.name();
        } else {
            return "";
        }
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * The parameter is the new volume state. It updates both sets of on/off icons, then applies it
     * through videoControl and saves it under "volume_on_off", so videoControl must already be
     * set.
     */
    public void setVolumeUI(boolean enable) {
        Logger2.d(tag, "setVolume = " + enable);
        isVolumeOn = enable;

        if(isVolumeOn) {
            videoVolumeOn.setVisibility(View.VISIBLE);
            videoVolumeOff.setVisibility(View.GONE);
            fullPortraitVolumeOn.setVisibility(View.VISIBLE);
            fullPortraitVolumeOff.setVisibility(View.GONE);
        } else {
            videoVolumeOn.setVisibility(View.GONE);
            videoVolumeOff.setVisibility(View.VISIBLE);
            fullPortraitVolumeOn.setVisibility(View.GONE);
            fullPortraitVolumeOff.setVisibility(View.VISIBLE);
        }

        videoControl.setVolume(isVolumeOn);
        AppPrefs.getInstance(context).setVolume("volume_on_off", isVolumeOn);
    }

    public boolean getVolume() {
        return isVolumeOn;
    }

    public void setSeekTo(double seekTo) {
    }

    /**
     * In MainActivity the activity resizes the player. Elsewhere the parent's translationY is
     * saved to originY and zeroed. The parent's own LayoutParams object is set to MATCH_PARENT and
     * also handed to this view, so both share it; its size before that is saved. setPortraitLayout
     * restores this view's size from setParams, and the parent's saved size and translation.
     */
    protected void setLandscapeLayout() {
        // screenMode is set before any layout work. A failure further down therefore still leaves
        // the mode at landscape.
        screenMode = ScreenMode.VIDEO_LANDSCAPE;
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).setLandscape(videoData.videoShape);
        } else {
            View parent = (View) getParent();
            // Only the parent's vertical translation is saved and reset, so the full-screen view
            // starts at the top. setPortraitLayout puts originY back.
            originY = (int) parent.getTranslationY();
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();

            parent.setTranslationY(0);
            if (parentParams.width != RelativeLayout.LayoutParams.MATCH_PARENT || parentParams.height != RelativeLayout.LayoutParams.MATCH_PARENT) {
                originParentWidth = parentParams.width;
                originParentHeight = parentParams.height;
            }
            parentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            parentParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            setLayoutParams(parentParams);

            if (getContext() instanceof SubActivity) {
                ((SubActivity) getContext()).hideContainer();
            }

        }

        // The recommendation panel is resized in a posted runnable, so the change runs on a later
        // pass of the handler's looper. Landscape uses a 70dp replay icon, 15dp text and 30dp
        // close-button margins.
        if (!TextUtils.isEmpty(videoData.recomPlayYn) && "Y".equals(videoData.recomPlayYn)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) recRe.getLayoutParams();
                    rlp.width = ScreenUtils.getDipToPixel(70);
                    rlp.height = ScreenUtils.getDipToPixel(70);

                    recRe.setLayoutParams(rlp);

                    LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) recReText.getLayoutParams();
                    rlp2.topMargin = ScreenUtils.getDipToPixel(8);
                    recReText.setLayoutParams(rlp2);
                    recReText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    fullPortraitReCenterView.setVisibility(GONE);
                    recClose.setVisibility(VISIBLE);
                    fullPortraitRecClose.setVisibility(GONE);

                    ConstraintSet set = new ConstraintSet();
                    set.clone(recParent);
                    set.setMargin(IdRes.rec_recycler, ConstraintSet.BOTTOM, ScreenUtils.getDipToPixel(20));
                    set.setMargin(IdRes.rec_close, ConstraintSet.TOP, ScreenUtils.getDipToPixel(30));
                    set.setMargin(IdRes.rec_close, ConstraintSet.END, ScreenUtils.getDipToPixel(30));
                    // Centres the replay group horizontally and stacks it between the top of
                    // recParent and the top of the recycler.
                    set.connect(IdRes.ll_rec_re, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.BOTTOM, IdRes.rec_recycler, ConstraintSet.TOP);
                    set.applyTo(recParent);
                }
            });
        }

        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every mode change starts with the controller hidden. The next texture tap brings up the
        // controller for the new mode.
        controller.setVisibility(GONE);

        landscapeWrap.setVisibility(View.VISIBLE);
        portraitWrap.setVisibility(View.GONE);
        fullPortraitWrap.setVisibility(View.GONE);

        videoFull.setVisibility(View.GONE);
        videoBase.setVisibility(View.VISIBLE);
        landscapeController.setVisibility(View.GONE);
        fullPortraitBase.setVisibility(View.GONE);
        fullPortraitVolumeController.setVisibility(View.GONE);
        volumeController.setVisibility(View.VISIBLE);

        // The landscape start and pause buttons mirror playerState. Only ON shows pause, so PAUSE,
        // COMPLETE and OFF all show start.
        if(playerState == PlayerState.ON) {
            videoFullStart.setVisibility(View.GONE);
            videoFullPause.setVisibility(View.VISIBLE);
        } else {
            videoFullStart.setVisibility(View.VISIBLE);
            videoFullPause.setVisibility(View.GONE);
        }
        // A recommendation panel that was open in the previous mode stays visible after rotating.
        if(isRecPlaying){
            recParent.setVisibility(VISIBLE);
        }
    }

    /**
     * Undoes setLandscapeLayout or setFullPortraitLayout and also serves as the first layout for
     * the inline player. It reads videoData for the rec panel and the background, so setData must
     * come first.
     */
    protected void setPortraitLayout() {
        RelativeLayout parent = (RelativeLayout) getParent();
        if (getContext() instanceof MainActivity) {
            // In MainActivity the Activity restores portrait only when coming back from a
            // full-screen mode. A call that is already in portrait does nothing there.
            if (screenMode == ScreenMode.VIDEO_LANDSCAPE || screenMode == ScreenMode.VIDEO_FULL_PORTRAIT) {
                ((MainActivity) getContext()).setPortrait();
            }
        } else {
            // Rebuilds this view's size from setParams. If setParams was never called, both values
            // are still 0 and the view gets 0x0 params.
            setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight));
            // screenMode still holds the previous mode at this point, because it is updated
            // further down. The parent size is therefore restored only when actually leaving full
            // screen.
            if (screenMode != ScreenMode.VIDEO_PORTRAIT) {
                ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
                parentParams.width = originParentWidth;
                parentParams.height = originParentHeight;
                parent.setLayoutParams(parentParams);
            }
            // Runs in every non-MainActivity call. It restores the parent's translation, or the
            // MainActivity scroll offset stored by setActivityLandscape.
            parent.setTranslationY(originY);
        }

        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The portrait panel is smaller: a 40dp replay icon, 11dp text and 20dp close margins,
        // with the recycler pinned to the bottom.
        if (!TextUtils.isEmpty(videoData.recomPlayYn) && "Y".equals(videoData.recomPlayYn)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) recRe.getLayoutParams();
                    rlp.width = ScreenUtils.getDipToPixel(40);
                    rlp.height = ScreenUtils.getDipToPixel(40);
                    recRe.setLayoutParams(rlp);

                    LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) recReText.getLayoutParams();
                    rlp2.topMargin = ScreenUtils.getDipToPixel(6);
                    recReText.setLayoutParams(rlp2);
                    recReText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    fullPortraitReCenterView.setVisibility(GONE);
                    recClose.setVisibility(VISIBLE);
                    fullPortraitRecClose.setVisibility(GONE);

                    ConstraintSet set = new ConstraintSet();
                    set.clone(recParent);
                    set.setMargin(IdRes.rec_recycler, ConstraintSet.BOTTOM, ScreenUtils.getDipToPixel(10));
                    set.setMargin(IdRes.rec_close, ConstraintSet.TOP, ScreenUtils.getDipToPixel(20));
                    set.setMargin(IdRes.rec_close, ConstraintSet.END, ScreenUtils.getDipToPixel(20));
                    set.connect(IdRes.ll_rec_re, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.BOTTOM, IdRes.rec_recycler, ConstraintSet.TOP);
                    // Clearing the recycler's top constraint undoes the link to the centre view
                    // made by setFullPortraitLayout, so the recycler hangs from the bottom again.
                    set.connect(IdRes.rec_recycler, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    set.clear(IdRes.rec_recycler, ConstraintSet.TOP);
                    set.applyTo(recParent);
                }
            });
        }

        screenMode = ScreenMode.VIDEO_PORTRAIT;
        controller.setVisibility(GONE);
        landscapeWrap.setVisibility(View.GONE);
        fullPortraitWrap.setVisibility(View.GONE);

        // Non-VODM videos show the portrait wrap and keep an open rec panel visible. For VODM the
        // portrait wrap is not touched and the rec panel is hidden.
        if(videoData == null || !"VODM".equals(videoData.playType)) {
            if(isRecPlaying){
                recParent.setVisibility(VISIBLE);
                fullPortraitClose.setVisibility(GONE);
            }

            portraitWrap.setVisibility(View.VISIBLE);
        } else {
            recParent.setVisibility(GONE);
        }

        videoFull.setVisibility(View.VISIBLE);
        videoBase.setVisibility(View.GONE);
        // startVod and the texture tap also hide this, so a new portrait layout begins without
        // controls until a tap.
        portraitController.setVisibility(GONE);

        fullPortraitBase.setVisibility(View.GONE);
        fullPortraitVolumeController.setVisibility(View.GONE);
        volumeController.setVisibility(View.VISIBLE);
        if(playerState == PlayerState.ON) {
            videoStart.setVisibility(View.GONE);
            videoPause.setVisibility(View.VISIBLE);
        } else {
            videoStart.setVisibility(View.VISIBLE);
            videoPause.setVisibility(View.GONE);
        }

        // Reapplies the video's portrait color. setFullPortraitLayout replaces it with black.
        setPlayerBgColor(videoData.portVodColor);
    }
    /**
     * Full screen for tall ("Port") videos. The parent is stretched like in landscape, but the
     * Activity stays in portrait and the full-portrait controls are used.
     */
    protected void setFullPortraitLayout(){
        screenMode = ScreenMode.VIDEO_FULL_PORTRAIT;

        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).setLandscape(videoData.videoShape);
        } else {
            View parent = (View) getParent();
            // Same parent handling as setLandscapeLayout: saves the translation, zeroes it, and
            // records the parent size only when it is not already MATCH_PARENT.
            originY = (int) parent.getTranslationY();
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();

            parent.setTranslationY(0);
            if (parentParams.width != RelativeLayout.LayoutParams.MATCH_PARENT || parentParams.height != RelativeLayout.LayoutParams.MATCH_PARENT) {
                originParentWidth = parentParams.width;
                originParentHeight = parentParams.height;
            }

            parentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            parentParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            setLayoutParams(parentParams);

            if (getContext() instanceof SubActivity) {
                ((SubActivity) getContext()).hideContainer();
            }

        }

        // Centres the rec panel on full_portrait_re_center_view: the replay group is anchored
        // above it and the recycler below it. The top-corner close button is swapped for the
        // full-portrait one.
        if (!TextUtils.isEmpty(videoData.recomPlayYn) && "Y".equals(videoData.recomPlayYn)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) recRe.getLayoutParams();
                    rlp.width = ScreenUtils.getDipToPixel(70);
                    rlp.height = ScreenUtils.getDipToPixel(70);
                    recRe.setLayoutParams(rlp);

                    LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) recReText.getLayoutParams();
                    rlp2.topMargin = ScreenUtils.getDipToPixel(8);
                    recReText.setLayoutParams(rlp2);
                    recReText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    fullPortraitReCenterView.setVisibility(VISIBLE);
                    recClose.setVisibility(GONE);
                    fullPortraitRecClose.setVisibility(VISIBLE);
                    ConstraintSet set = new ConstraintSet();
                    set.clone(recParent);

                    set.clear(IdRes.ll_rec_re, ConstraintSet.TOP);
                    set.connect(IdRes.ll_rec_re, ConstraintSet.BOTTOM, IdRes.full_portrait_re_center_view, ConstraintSet.TOP);
                    set.connect(IdRes.rec_recycler, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    set.connect(IdRes.rec_recycler, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(IdRes.rec_recycler, ConstraintSet.TOP, IdRes.full_portrait_re_center_view, ConstraintSet.BOTTOM);
                    set.clear(IdRes.rec_recycler, ConstraintSet.BOTTOM);

                    set.applyTo(recParent);
                }
            });
        }

        controller.setVisibility(GONE);
        landscapeWrap.setVisibility(View.GONE);
        portraitWrap.setVisibility(View.GONE);
        fullPortraitWrap.setVisibility(View.VISIBLE);

        videoFull.setVisibility(View.GONE);
        videoBase.setVisibility(View.GONE);
        fullPortraitBase.setVisibility(View.VISIBLE);
        fullPortraitController.setVisibility(View.GONE);
        fullPortraitVolumeController.setVisibility(View.VISIBLE);
        volumeController.setVisibility(View.GONE);

        if(playerState == PlayerState.ON) {
            fullPortraitStart.setVisibility(View.GONE);
            fullPortraitPause.setVisibility(View.VISIBLE);
        } else {
            fullPortraitStart.setVisibility(View.VISIBLE);
            fullPortraitPause.setVisibility(View.GONE);
        }
        if(isRecPlaying){
            recParent.setVisibility(View.VISIBLE);
            fullPortraitClose.setVisibility(VISIBLE);
        }

        // Tall full-screen video always gets a black background, whatever portVodColor holds.
        setPlayerBgColor("#000000");

    }

    protected AnimationDrawable loadingAnimation;
    protected void showLoading(){
        loadingWrap.setVisibility(View.VISIBLE);
        // Shows the loading overlay at once. It starts the frame animation only if the layout gave
        // vod_loading an AnimationDrawable background.
        if(loadingAnimation != null)
            loadingAnimation.start();
    }

    protected void hideLoading(){
        // Hiding waits 500 ms on a new Handler. A showLoading made within that window is undone
        // when the delayed hide runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingWrap.setVisibility(View.GONE);
                if(loadingAnimation != null)
                    loadingAnimation.stop();
            }
        }, 500);
    }

    public void setNetworkError(){
        // VODM videos simply stop on a network error. Other videos show the error panel and tell
        // the listener, whose retryVideo is called by the error button.
        if ("VODM".equals(videoData.playType)) {
            stopVod();
        } else {
            errorContainer.setVisibility(View.VISIBLE);
            if(tvshopListener != null) {
                tvshopListener.detailVideoError();
            }
        }
    }

    public void setWebView(CustomWebView webView) {
        mWebView = webView;
    }
    public void checkNetwork(boolean start) {
        Logger2.d(tag, "checkNetwork()");
        // Stores the URL in vodUrl before any check, so the confirm button can later start that
        // same URL.
        vodUrl = videoData.playUrl;
        setVisibility(View.VISIBLE);

        // Both lookups use the application context from FacebookSdk, not this view's context.
        int i = GPNetworkManager.sharedManager(FacebookSdk.getApplicationContext()).checkNetwork();
        boolean isCheck = AppPrefs.getInstance(FacebookSdk.getApplicationContext()).getNetworkCheck();

        // When the network check returns 1000 and the user has not yet accepted, the confirm panel
        // is shown instead of playing. btn_player_ok saves the acceptance and starts playback.
        if (i == 1000 && !isCheck) {
            networkCheck.setVisibility(VISIBLE);
            if(tvshopListener != null) {
                tvshopListener.detailVideoNetwork(true);
            }
        } else {
            // When start is false and the video is not live, the stored position for goodsNo is
            // set through PlayerManager before startVod.
            if (!start && !isLiveType()) {
                PlayerManager.sharedManager().setCurrentPosition(videoData.goodsNo, videoData.curPos, 0);
            }
            startVod(videoData.playUrl);
        }
    }

    /**
     * Resets the error, network and rec panels, then sets up the UI for videoData. Only a
     * non-empty URL switches playerState to ON and shows loading. An empty URL still runs all the
     * other setup.
     */
    public void startVod(String vodUrl) {
        Logger2.d(tag, "startVod : vodUrl is " + vodUrl + " , vodType = " + videoData.playType);
        errorContainer.setVisibility(View.GONE);
        networkCheck.setVisibility(View.GONE);
        recParent.setVisibility(GONE);
        isRecPlaying = false;
        if (!TextUtils.isEmpty(vodUrl)) {
            this.vodUrl = vodUrl;
            controller.setVisibility(View.GONE);
            dimView.setVisibility(View.VISIBLE);
            showLoading();
            videoBtnTxt.setText("일시정지");
            videoFullBtnTxt.setText("일시정지");
            fullPortraitBtnTxt.setText("일시정지");
            playerState = PlayerState.ON;
        }
        if(tvshopListener != null) {
            tvshopListener.detailVideoNetwork(false);
        }
        // The recommendation list is fetched now, while the video plays. This leaves time for
        // recResponse to be filled before setRecPlayer reads it.
        if (videoData.recomPlayYn != null && "Y".equals(videoData.recomPlayYn)) {
            if (!TextUtils.isEmpty(videoData.recomPlayListUrl)) {
                requestRecList(videoData.recomPlayListUrl);
            }
        }

        if("VODM".equals(videoData.playType)) {
            // For VODM the timer layout is moved to the bottom-right corner with no margins. The
            // cast needs timerLayout to sit in a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timerLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            timerLayout.setLayoutParams(layoutParams);
        }

        // The full-screen product link shows only when videoData has a url. The video_full_more
        // click opens that url.
        if(videoData != null && !TextUtils.isEmpty(videoData.url)) {
            videoFullProdWrap.setVisibility(View.VISIBLE);
        } else {
            videoFullProdWrap.setVisibility(View.GONE);
        }

        /* live or vod */
        if(videoData.playType != null) {
            if(isLiveType()) {
                setLive(true);
            } else {
                setLive(false);
            }
        }

        //HL or FULL (SUBTITLE)
        if (!TextUtils.isEmpty(videoData.partVodUrl) && !TextUtils.isEmpty(videoData.fullVodUrl)
                && !TextUtils.isEmpty(videoData.subTitle)) {

            // The thumbnail offers the other cut. While "HL" plays it shows the full version's
            // image and title; while "FULL" plays it shows the part version's. Clicking it swaps
            // subTitle and restarts with the other URL.
            if("HL".equals(videoData.subTitle)) {
                onetvThumbContainer.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(videoData.fullThumbImgUrl)) {
                    ImageLoader2.Load(getContext(), videoData.fullThumbImgUrl, onetvThumbnail, DrawableRes.img_no_sq_m);
                }

                if (!TextUtils.isEmpty(videoData.fullThumbTitle)) {
                    thumbTitle.setText(videoData.fullThumbTitle);
                }

                if (!TextUtils.isEmpty(videoData.thumbSubTitle)) {
                    thumbSubTitle.setText(videoData.thumbSubTitle);
                }

            } else if("FULL".equals(videoData.subTitle)) {
                onetvThumbContainer.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(videoData.partThumbImgUrl)) {
                    ImageLoader2.Load(getContext(), videoData.partThumbImgUrl, onetvThumbnail, DrawableRes.img_no_sq_m);
                }

                if (!TextUtils.isEmpty(videoData.partThumbTitle)) {
                    thumbTitle.setText(videoData.partThumbTitle);
                }

                if (!TextUtils.isEmpty(videoData.thumbSubTitle)) {
                    thumbSubTitle.setText(videoData.thumbSubTitle);
                }
            } else {
                onetvThumbContainer.setVisibility(View.GONE);
            }
        } else {
            onetvThumbContainer.setVisibility(View.GONE);
        }

        // The share icon shows only when there is a share URL.
        if(!TextUtils.isEmpty(videoData.snsShareUrl)) {
            onetvVideoShare.setVisibility(View.VISIBLE);
        } else {
            onetvVideoShare.setVisibility(View.GONE);
        }

        try {

            int progressHeight = ScreenUtils.getDipToPixel(1);
            int progressDrawable = DrawableRes.video_seekbar;
            int seekBarThumb = DrawableRes.vod_ico_location;
            int volumeDrawableOn = DrawableRes.vod_ico_player_sound;
            int volumeDrawableOff = DrawableRes.vod_ico_player_no_sound;
            int videoTextSize = 13;

            // Only landscape shows the "back to base" button. Both portrait modes show the
            // full-screen button.
            if(screenMode != ScreenMode.VIDEO_LANDSCAPE) {
                videoFull.setVisibility(View.VISIBLE);
                videoBase.setVisibility(View.GONE);
            } else {
                videoFull.setVisibility(View.GONE);
                videoBase.setVisibility(View.VISIBLE);
            }

            // Recreates the bottom-bar look each time: the pause button shows, the controller is
            // hidden, 13dp time text, and seek-bar drawables are set again.
            portraitController.setVisibility(GONE);
            videoStart.setVisibility(View.GONE);
            videoPause.setVisibility(View.VISIBLE);
            videoVolumeOn.setBackgroundResource(volumeDrawableOn);
            videoVolumeOff.setBackgroundResource(volumeDrawableOff);

            videoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, videoTextSize);
            videoCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, videoTextSize);

            seekBar.setThumb(ContextCompat.getDrawable(getContext(), seekBarThumb));
            seekBar.setThumbOffset(progressHeight);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), progressDrawable));

            // Inside the try, so a missing btnTxt or any drawable failure only logs, and startVod
            // itself still completes.
            updateBuyButton();

        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Leaves full screen first, then cancels the countdown and drops to OFF. The player view
     * itself stays visible; only the cancel button also hides it.
     */
    public void stopVod() {
        Logger2.d(tag, "stopVod");
        setActivityPortrait();

        if (goodsBackLayout != null) {
            goodsBackLayout.setVisibility(View.GONE);
        }

        if (uiHandler2 != null){
            if (countdownRunnable != null) {
                uiHandler2.removeCallbacks(countdownRunnable);
            }
        }

        playerState = PlayerState.OFF;
        Logger2.d(tag, "stopVod mVideoMode : " + playerState);
        // Stops the periodic updates through videoControl. Like setVolumeUI, this requires
        // setVideoControlListener to have run.
        videoControl.removeCallback();
        dimView.setVisibility(View.GONE);
        hideLoading();
        keepScreen(false);

        isRecPlaying = false;

        if(tvshopListener != null) {
            tvshopListener.detailVideoNetwork(false);
        }


    }

    /**
     * Despite the name, it only stores the listener used for network, error, full-screen and retry
     * callbacks.
     */
    public void tvshopStopVod(TvshopListener listener) {
        tvshopListener = listener;
    }

    public String getVodUrl(){
        return vodUrl;
    }

    public boolean isPortVod(){
        // True only for an exact "Port" videoShape. The same test picks full-portrait or landscape
        // in setActivityLandscape.
        if("Port".equals(videoData.videoShape)){
            return true;
        }else{
            return false;
        }
    }

    private void updateBuyButton() {
        // Hidden unless both the button URL and text are present. The first keyword found in
        // btnTxt picks the icon, and text with no known keyword hides the button too.
        if (TextUtils.isEmpty(videoData.btnUrl) || TextUtils.isEmpty(videoData.btnTxt)) {
            buyContainer.setVisibility(View.GONE);
            return;
        }

        buyContainer.setVisibility(View.VISIBLE);

        // Order matters when the text has several keywords. The onClick handler for btn_buy checks
        // the keywords in the same order, so the icon and the action agree.
        if (videoData.btnTxt.contains("상품보기")) {
            btnBuy.setBackgroundResource(DrawableRes.vod_ico_player_buy);
            btnBuyTxt.setText(videoData.btnTxt);
        } else if (videoData.btnTxt.contains("바로구매")) {
            btnBuy.setBackgroundResource(DrawableRes.vod_ico_player_buy);
            btnBuyTxt.setText(videoData.btnTxt);
        } else if (videoData.btnTxt.contains("상담접수")) {
            btnBuy.setBackgroundResource(DrawableRes.vod_ico_player_buy);
            btnBuyTxt.setText(videoData.btnTxt);
        } else if (videoData.btnTxt.contains("품절")) {
            btnBuy.setBackgroundResource(DrawableRes.vod_ico_player_soldout);
            btnBuyTxt.setText(videoData.btnTxt);
        } else if (videoData.btnTxt.contains("방송알림")) {
            btnBuy.setBackgroundResource(DrawableRes.vod_ico_player_alarm);
            btnBuyTxt.setText(videoData.btnTxt);
        } else {
            buyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Logger2.d(tag, "onClick v = " + v);

        // A texture tap is ignored while the error panel shows or touch is disabled. In portrait a
        // VODM tap opens the video's url instead of toggling controls.
        if(v.getId() == IdRes.texture) {
            if(errorContainer.getVisibility() != View.VISIBLE) {
                if(isTouchEnabled) {
                    // controllerVisible is read before toggling. A controller that was visible is
                    // now hidden, so its fade and timer are cancelled; one that was hidden is now
                    // shown and fades after 2000 ms.
                    if(!isRecPlaying) {
                        boolean controllerVisible = false;
                        if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
                            if (videoData != null && "VODM".equals(videoData.playType)) {
                                EventUtil.openUrl(getContext(), videoData.url);
                                return;
                            }

                            controllerVisible = portraitController.getVisibility() == View.VISIBLE;
                            setController(controllerVisible);

                        } else if (screenMode == ScreenMode.VIDEO_LANDSCAPE) {
                            controllerVisible = this.landscapeController.getVisibility() == View.VISIBLE;
                            setController(controllerVisible);
                        } else if (screenMode == ScreenMode.VIDEO_FULL_PORTRAIT) {
                            controllerVisible = fullPortraitController.getVisibility() == View.VISIBLE;
                            setController(controllerVisible);

                        }

                        if (uiHandler2 != null) {
                            if (controllerVisible) {
                                if (fadeOutAnimation != null) {
                                    fadeOutAnimation.cancel();
                                }
                                uiHandler2.removeCallbacks(hideControllerRunnable);
                            } else {
                                uiHandler2.removeCallbacks(hideControllerRunnable);
                                uiHandler2.postDelayed(hideControllerRunnable, 2 * 1000);
                            }
                        }
                        // Any tap also dismisses the auto-volume hint and cancels its hide
                        // runnable.
                        if (videoData != null && "VODM".equals(videoData.playType)) {
                            autoVolumeIcon.setVisibility(View.GONE);
                        } else {
                            if (autoVolumeIcon.getVisibility() == View.VISIBLE) {
                                uiHandler2.removeCallbacks(hideVolumeIconRunnable);
                                autoVolumeIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // While the rec panel is showing, taps do not toggle controls. Only a
                        // portrait VODM tap opens the video url.
                        if (screenMode == ScreenMode.VIDEO_PORTRAIT) {
                            if (videoData != null && "VODM".equals(videoData.playType)) {
                                EventUtil.openUrl(getContext(), videoData.url);
                            }
                        }
                    }
                }
            }
        } else if(v.getId() == IdRes.video_close || v.getId() == IdRes.video_stop_wrap){
            stopVod();
        } else if(v.getId() == IdRes.video_base || v.getId() == IdRes.full_portrait_base) {
            setActivityPortrait();
        } else if (v.getId() == IdRes.video_full_close || v.getId() == IdRes.full_portrait_close || v.getId() == IdRes.rec_close || v.getId() == IdRes.full_portrait_rec_close) {
            // Returns to portrait before stopping. stopVod calls setActivityPortrait again, so the
            // portrait layout is applied twice.
            setActivityPortrait();
            /**
             * 풀스크린 > 닫기 버튼 눌렀을때 비디오 종료 처리
             */
            stopVod();
        } else if(v.getId() == IdRes.video_pause || v.getId() == IdRes.video_full_pause || v.getId() == IdRes.full_portrait_pause) {
            pauseVod();
        } else if(v.getId() == IdRes.video_start || v.getId() == IdRes.video_full_start || v.getId() == IdRes.full_portrait_start){
            resumeVod();
        } else if(v.getId() == IdRes.video_volume_on || v.getId() == IdRes.full_portrait_volume_on) {
            // The icon on screen shows the current state, so tapping "on" mutes and tapping "off"
            // unmutes. Both mark "volume_control" true, which stops setAutoVolume from showing the
            // hint again.
            AppPrefs.getInstance(context).setVolume("volume_control", true);
            setVolumeUI(false);
        } else if(v.getId() == IdRes.video_volume_off || v.getId() == IdRes.full_portrait_volume_off) {
            AppPrefs.getInstance(context).setVolume("volume_control", true);
            setVolumeUI(true);
        } else if(v.getId() == IdRes.video_share) { //SNS
            shareSns(videoData.snsShareTitle, videoData.snsShareImgUrl, videoData.snsShareUrl);
        } else if (v.getId() == IdRes.btn_player_cancel) {
            // Declining the mobile-network prompt hides the whole player and the goods back
            // layout, then stops.
            networkCheck.setVisibility(GONE);
            setVisibility(GONE);
            if (goodsBackLayout != null) {
                goodsBackLayout.setVisibility(GONE);
            }
            stopVod();
        } else if (v.getId() == IdRes.btn_player_ok) {
            // Accepting is saved, so checkNetwork skips the prompt next time. Playback starts from
            // the vodUrl stored by checkNetwork.
            AppPrefs.getInstance(context).setNetworkCheck(true);
            networkCheck.setVisibility(GONE);
            startVod(vodUrl);
        } else if(v.getId() == IdRes.video_full) {
            setActivityLandscape();
        } else if(v.getId() == IdRes.video_full_more || v.getId() == IdRes.full_portrait_more){
            // Leaves full screen, then stops and opens the product url only when one exists. With
            // no url, only the orientation changes.
            setActivityPortrait();

            if(!TextUtils.isEmpty(videoData.url)) {
                stopVod();
                EventUtil.openUrl(getContext(), videoData.url);
            }
        } else if(v.getId() == IdRes.video_full_order){ //구매
            if (mWebView != null) {
                // Runs videoData.buyWebCallback in the host WebView, when there is one, and then
                // returns to portrait.
                WebScripts.callScript(mWebView, videoData.buyWebCallback);
            }
            setActivityPortrait();
        } else if(v.getId() == IdRes.video_back){ //뒤로 가기
            // Inline back navigates the WebView history first. If there is no history left, it
            // finishes the Activity, except in MainActivity.
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (!(getContext() instanceof MainActivity)) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        } else if(v.getId() == IdRes.video_full_back || v.getId() == IdRes.full_portrait_back) {
            if (mWebView != null) {
                // The full-screen back buttons act only in SubActivity. Elsewhere the tap does
                // nothing.
                if (getContext() instanceof SubActivity) {
                    setActivityPortrait();
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        } else if (v.getId() == IdRes.btn_buy) {

            // Dispatches on the same keywords as updateBuyButton. The sold-out case deliberately
            // has no action.
            if(videoData.btnTxt.contains("상품보기")) {
                EventUtil.openUrl(getContext(), videoData.btnUrl);

            } else if(videoData.btnTxt.contains("바로구매")) {
                EventUtil.runBaroOrder(getContext(), videoData.btnUrl);

            } else if(videoData.btnTxt.contains("상담접수")) {
                EventUtil.openUrl(getContext(), videoData.btnUrl);

            } else if(videoData.btnTxt.contains("품절")) {
                // 품절 상품은 동작 없음
            } else if(videoData.btnTxt.contains("방송알림")) {
                EventUtil.requestBdAlarm(getContext(), videoData.btnUrl, null);
            }
        } else if(v.getId() == IdRes.onetv_thumb_container) {
            // The position for goodsNo is set first, then subTitle is flipped before startVod.
            // startVod then shows the other cut's thumbnail. For example, "HL" becomes "FULL" and
            // fullVodUrl plays.
            PlayerManager.sharedManager().setCurrentPosition(videoData.goodsNo, videoData.curPos, 0);
            if("HL".equals(videoData.subTitle)) {
                videoData.subTitle = "FULL";
                startVod(videoData.fullVodUrl);
            } else if("FULL".equals(videoData.subTitle)) {
                videoData.subTitle = "HL";
                startVod(videoData.partVodUrl);
            }
        } else if(v.getId() == IdRes.onetv_video_share) {
            if(videoData != null && !TextUtils.isEmpty(videoData.snsShareTitle)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(videoData.snsShareTitle));
            }
            shareSns(videoData.snsShareTitle, videoData.snsShareImgUrl, videoData.snsShareUrl);
        } else if(v.getId() == IdRes.ivAutoVolume) {
            // The hint is logged through WiseLogger and the GA media request. Both volume
            // preferences are set to true and sound is turned on.
            GaEvent gaEvent = WiseLogger.Media_Volume_On;
            WiseLogger.send(gaEvent);
            WebManager.sharedManager().addGAMediaRequest(gaEvent.getDataAction(),
                                                            gaEvent.getEventCategory(),
                                                            gaEvent.getEventAction(),
                                                            gaEvent.getCode(),
                                                            gaEvent.getPrName());
            AppPrefs.getInstance(context).setVolume("volume_control", true);
            AppPrefs.getInstance(context).setVolume("volume_on_off", true);
            setVolumeUI(true);

            autoVolumeIcon.setVisibility(View.GONE);

        } else if (v.getId() == IdRes.error_btn) {
            if (tvshopListener != null) {
                tvshopListener.retryVideo();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.d(tag, "onTouch : " + event);
        // Sets the seek direction before the detector sees the event, so a double tap seeks the
        // right way. The return value of false lets the click listener run too.
        if (v.getId() == IdRes.prev_container || v.getId() == IdRes.full_portrait_prev_container){
            seekOffset = -10 * 1000;
            if(prevGestureDetector != null)
                prevGestureDetector.onTouchEvent(event);
        } else if (v.getId() == IdRes.next_container || v.getId() == IdRes.full_portrait_next_container) {
            seekOffset = 10 * 1000;
            if(nextGestureDetector != null)
                nextGestureDetector.onTouchEvent(event);
        }

        // Any touch on these views restarts the two-second auto-hide, so the controller stays up
        // while the user is interacting.
        uiHandler2.removeCallbacks(hideControllerRunnable);
        uiHandler2.postDelayed(hideControllerRunnable, 2 * 1000);

        return false;
    }

    /**
     * Casts the stored context to Activity. A context that is not an Activity throws inside the
     * try and is only logged.
     */
    public void keepScreen(boolean isKeepScreen) {
        try {
            if (isKeepScreen)
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }


    public void setActivityLandscape() {
        try {
            if (getContext() instanceof MainActivity && (mWebView) != null) {
                // In MainActivity, originY is replaced by the WebView's vertical scroll. getOrigY
                // exposes it, and setPortraitLayout skips it for MainActivity.
                originY = mWebView.getScrollY();
                Logger2.d(tag, "setLandscape mOrigY = " + originY);
            }

            // Tall videos lock the Activity to portrait and use the full-portrait layout. Other
            // videos follow the sensor between both landscape orientations.
            if("Port".equals(videoData.videoShape)) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullPortraitLayout();
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                setLandscapeLayout();
            }

            if(tvshopListener != null) {
                tvshopListener.videofull(true);
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    public void setActivityPortrait(){
        try {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPortraitLayout();

            if(tvshopListener != null) {
                tvshopListener.videofull(false);
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    public double getSeekTime() {
        // Returns the int double-tap base widened to a double.
        return seekTime;
    }

    public void pauseVod() {
        Logger2.d(tag, "pauseVod()");
        isPlayingResumed = false;
        // Pausing also closes the rec panel and stops videoControl's timed updates. In landscape,
        // the prev/next guide is switched to its paused form.
        recParent.setVisibility(GONE);
        videoControl.removeCallback();

        playerState = PlayerState.PAUSE;
        videoPause.setVisibility(View.GONE);
        videoFullPause.setVisibility(View.GONE);
        fullPortraitPause.setVisibility(View.GONE);
        videoStart.setVisibility(View.VISIBLE);
        videoFullStart.setVisibility(View.VISIBLE);
        fullPortraitStart.setVisibility(View.VISIBLE);
        videoBtnTxt.setText("재생");
        videoFullBtnTxt.setText("재생");
        fullPortraitBtnTxt.setText("재생");

        if(screenMode == ScreenMode.VIDEO_LANDSCAPE) {
            updateControlsVisibility();
        }
    }
    public void reStartVod() {
        // Only resets the rec panel and the buttons to the playing look. playerState and
        // videoControl are left unchanged.
        recParent.setVisibility(GONE);
        isRecPlaying = false;
        videoPause.setVisibility(View.VISIBLE);
        videoFullPause.setVisibility(View.VISIBLE);
        fullPortraitPause.setVisibility(View.VISIBLE);
        videoStart.setVisibility(View.GONE);
        videoFullStart.setVisibility(View.GONE);
        fullPortraitStart.setVisibility(View.GONE);
        videoBtnTxt.setText("일시정지");
        videoFullBtnTxt.setText("일시정지");
        fullPortraitBtnTxt.setText("일시정지");

    }
    public void resumeVod() {
        Logger2.d(tag, "resumeVod() " + playerState);
        playerState = PlayerState.ON;
        // Like pauseVod it removes videoControl's callback, and it posts nothing itself.
        // onStopTrackingTouch follows it with a seek and post.
        videoControl.removeCallback();
        recParent.setVisibility(GONE);
        isPlayingResumed = true;
        videoPause.setVisibility(View.VISIBLE);
        videoFullPause.setVisibility(View.VISIBLE);
        fullPortraitPause.setVisibility(View.VISIBLE);
        videoStart.setVisibility(View.GONE);
        videoFullStart.setVisibility(View.GONE);
        fullPortraitStart.setVisibility(View.GONE);
        videoBtnTxt.setText("일시정지");
        videoFullBtnTxt.setText("일시정지");
        fullPortraitBtnTxt.setText("일시정지");

        if(screenMode == ScreenMode.VIDEO_LANDSCAPE) {
            updateControlsVisibility();
        }
    }

    public boolean getEnableActivitySensor() {
        // Reads the system auto-rotate setting. A missing value defaults to 0, which reads as
        // disabled.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    public void setAutoVolume(boolean value, String sid) {
        if(videoData != null) {
            String playType = videoData.playType;
            if(playType != null) {
                // VODM never shows the auto-volume hint. For other types the hint shows once per
                // sid, only when value is true and the user has never used the volume controls.
                if ("VODM".equals(playType)) {
                    isAutoVolumeShown = false;
                    return;
                }
            }
        }

        if (value && !PlayerManager.sharedManager().getSidVolumeShow(sid) &&
                !AppPrefs.getInstance(getContext()).getVolume("volume_control")) {
            isAutoVolumeShown = true;
            PlayerManager.sharedManager().setSidVolumeShow(sid);
        } else {
            isAutoVolumeShown = false;
        }
    }

    public int getOrigY() {
        return originY;
    }

    public void setBuy(String buyTag, String data, boolean isLogin, boolean isAutoLogin, Object obj, String shopNo) {
        try {
            // obj is registered on the default EventBus once, because isRegistered guards against
            // a duplicate registration. An empty buyTag hides the buy button and rebuilds it only
            // for a logged-in user.
            this.buyTag = buyTag;

            if(!EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().register(obj);
            }

            if (TextUtils.isEmpty(this.buyTag)) {
                buyContainer.setVisibility(View.GONE);

                if(isLogin) {
                    updateBuyButton();
                }
            } else {
                updateBuyButton();
            }
        } catch(NullPointerException e) {
            Logger2.e(tag, e.getMessage());
        } catch(Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    public void setPlayerBgColor(String color) {
        try {
            // An empty color falls back to black. A string Color.parseColor cannot read throws,
            // which is logged, and the background stays as it was.
            if (!TextUtils.isEmpty(color))
                playerContainer.setBackgroundColor(Color.parseColor(color));
            else
                playerContainer.setBackgroundColor(Color.parseColor("#000000"));
        } catch(Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    protected void setVideoControlListener(VideoControl listener) {
        // Must be called before any play, pause, stop, seek or volume call, since those
        // dereference videoControl.
        videoControl = listener;
    }

    public void setIsTouch(boolean isTouch) {
        isTouchEnabled = isTouch;
        // Changing the touch setting also hides the controller, using the same inverted argument
        // as onClick.
        setController(true);
    }

    public void setGoodsBack(RelativeLayout layout) {
        goodsBackLayout = layout;
    }

    protected boolean isLiveType() {
        // Only these four play types count as live. Live hides the seek bar and the prev/next
        // controls.
        if (videoData == null) return false;
        String playType = videoData.playType;

        if (!TextUtils.isEmpty(playType)) {
            if (    "STR".equals(playType) ||
                    "BL".equals(playType) ||
                    "OL".equals(playType) ||
                    "ML".equals(playType))
                return true;
        }
        return false;
    }

    public void setRecPlayer(){
        // Shows the panel even if no list has arrived; with no items only the recycler is hidden.
        // A fresh adapter is built on every call from the latest recResponse.
        isRecPlaying = true;
        controller.setVisibility(GONE);
        recParent.setVisibility(VISIBLE);

        if(recResponse != null && recResponse.body != null && recResponse.body.listBean != null && recResponse.body.listBean.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recRecycler.setLayoutManager(layoutManager);
            recRecycler.setVisibility(VISIBLE);
            recAdapter = new RecAdapter(context, recResponse.body.listBean);
            recRecycler.setAdapter(recAdapter);
        } else {
            recRecycler.setVisibility(GONE);
        }

        //VODM 처리
        if(videoData != null && "VODM".equals(videoData.playType) && screenMode == ScreenMode.VIDEO_PORTRAIT) {
            recParent.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the recommendation items to horizontal cards. Each card's image and three texts show
     * only when their fields are non-empty.
     */
    public class RecAdapter extends RecyclerView.Adapter<RecAdapter.RecViewHolder> {
        private ArrayList<RecResponse.RecItem> items;
        private Context context;

        public RecAdapter(Context context, ArrayList<RecResponse.RecItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.layout_player_rec_item, parent, false);
            return new RecViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecViewHolder holder, int position) {
            // Every card gets a 20dp left margin and the last card also gets 20dp on the right. A
            // single item matches position 0 first, so it gets no right margin.
            if (position == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rl_rec_parent.getLayoutParams();
                params.setMargins(ScreenUtils.getDipToPixel(20), 0, 0, 0);
                holder.rl_rec_parent.setLayoutParams(params);
            } else if (position == items.size() - 1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rl_rec_parent.getLayoutParams();
                params.setMargins(ScreenUtils.getDipToPixel(20), 0, ScreenUtils.getDipToPixel(20), 0);
                holder.rl_rec_parent.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rl_rec_parent.getLayoutParams();
                params.setMargins(ScreenUtils.getDipToPixel(20), 0, 0, 0);
                holder.rl_rec_parent.setLayoutParams(params);
            }

            if (!TextUtils.isEmpty(items.get(position).wideImgUrl)) {
                holder.iv_rec.setVisibility(VISIBLE);
                // Loads images through the player's own context rather than the adapter's copy.
                // img_no_sq_l is the placeholder.
                ImageLoader2.Load(ParentVideoPlayer.this.context, items.get(position).wideImgUrl, holder.iv_rec, DrawableRes.img_no_sq_l);
            } else {
                holder.iv_rec.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(items.get(position).playTime)) {
                holder.tv_rec.setVisibility(VISIBLE);
                holder.tv_rec.setText(items.get(position).playTime);
            } else {
                holder.tv_rec.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(items.get(position).playTitle)) {
                holder.tv_rec_nm.setVisibility(VISIBLE);
                holder.tv_rec_nm.setText(items.get(position).playTitle);
            } else {
                holder.tv_rec_nm.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(items.get(position).playServiceNm)) {
                holder.tv_rec_ct.setVisibility(View.VISIBLE);
                holder.tv_rec_ct.setText(items.get(position).playServiceNm);
            } else {
                holder.tv_rec_ct.setVisibility(GONE);
            }

            // Cards without a url get a null listener. A recycled holder therefore cannot keep an
            // earlier card's click.
            if (!TextUtils.isEmpty(items.get(position).url)) {
                holder.rl_rec_parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(position).gaStr != null) {
                            WebManager.sharedManager().addUnitGaWebLogTracking(items.get(position).gaStr);
                        }
                        EventUtil.openUrl(ParentVideoPlayer.this.getContext(), items.get(position).url);
                    }
                });
            } else {
                holder.rl_rec_parent.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class RecViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rl_rec_parent;
            public ImageView iv_rec;
            public TextView tv_rec,tv_rec_nm,tv_rec_ct;

            public RecViewHolder(View itemView) {
                super(itemView);
                rl_rec_parent = (RelativeLayout) itemView.findViewById(IdRes.rl_rec_parent);
                iv_rec = (ImageView) itemView.findViewById(IdRes.iv_rec);
                tv_rec = (TextView) itemView.findViewById(IdRes.tv_rec);
                tv_rec_nm = (TextView) itemView.findViewById(IdRes.tv_rec_nm);
                tv_rec_ct = (TextView) itemView.findViewById(IdRes.tv_rec_ct);
            }
        }
    }

    /**
     * synchronized on this player only covers sending the request. The callbacks later overwrite
     * recResponse on their own.
     */
    private synchronized void requestRecList(String url) {
        try{
            Logger2.d(this.tag, "openTrRequest() ----------");
            Logger2.d(this.tag, "openTrRequesturl : " + url);
            // A URL without "https" is treated as relative. It is URL-decoded as UTF-8 and
            // prefixed with the web server URL from UrlUtils.
            if (!url.contains("https")) {
                url = UrlUtils.getWebServerUrl() + URLDecoder.decode(url, "utf-8");
                Logger2.d(this.tag, "openTrRequesturl : " + url);
            }
            DataManager.sharedManager().requestPlayerRecDetail(url, new retrofit2.Callback<RecResponse>() {
                @Override
                public void onFailure(retrofit2.Call<RecResponse> call, Throwable t) {
                    try{
                        recResponse = null;
                    }  catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }
                }

                @Override
                public void onResponse(retrofit2.Call<RecResponse> call, Response<RecResponse> response) {
                    try{
                        // response.body() is null for a non-success response. setRecPlayer then
                        // finds no list and hides the recycler.
                        recResponse = response.body();
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }
                }
            });
        }catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }
}
