/*
 * Shows one media-commerce item page: an animated preview image, goods info, up to three benefit
 * rows, a buy button, a schedule or alarm button, an on-air countdown or play time, and an
 * optional live-talk strip. Data arrives through setMcViewPagerListener or the notifyDataSetChange
 * variants. bindItem then copies the item at mRealPosition into public fields, and setLayoutItem
 * fills the views, skipping the rebuild when the item equals lastItem. Playback is delegated to
 * the listener: play-icon taps and finished scale-down animations reach onMcVideoPlay, a player
 * comes back through setPlayer, and state changes arrive through onVodAreaReady, onVodStopped,
 * onVideoClose and the setVideo* methods. The position selects the analytics event family (0, 1,
 * or 2 and above), and each event sent through sendTrack goes to both WiseLogger and WebManager. A
 * shared GestureDetector turns upward flings into a close event on EventBus.
 */
package com.fenretec.common.mediacommerce;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.mediacommerce.mcplayer.McParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.player.PlayerCallback;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.config.UrlUtils;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Objects;

public class MediaCommerceVideoFragment extends Fragment {
    private final String logTag = MediaCommerceVideoFragment.class.getSimpleName();
    /**
     * Created once in setupViews and shared by every view that setSwipeListener wires; the touch
     * handler dereferences it, so setSwipeListener only works after setupViews has created it.
     */
    private GestureDetector gestureDetector;
    /**
     * Copied from the item in bindItem, and written into the item's playerInfo when
     * openGoodsDetail hands a playing video over to the detail page.
     */
    public String sauceflexVodYn;
    private RelativeLayout rlIconVideoplay;
    private ImageView ivPreViewLand;
    private ImageView ivPreViewPort;
    private ImageView ivPreViewLand1;
    private ImageView ivPreViewPort1;
    private ImageView ivIconVideoplay;
    private LinearLayout llLiveTalk;
    private LiveTalkView playerLiveTalk;
    private MyTextView tvTalkUserId;
    private MyTextView tvTalkUserConts;
    private LinearLayout goodsInfoContainer;
    private ImageView ivTvTolk;
    private ImageView ivGoodsImg;
    private TextView tvGoodsNm;
    private TextView tvDiscount;
    private TextView tvOriPrice;
    private TextView tvOriPriceUnit;
    private LinearLayout llPurAeFvrContainer;
    private LinearLayout llPurAeFvrOneParent;
    private TextView tvPurAeFvrOne1;
    private TextView tvPurAeFvrOne2;
    private LinearLayout llPurAeFvrTwoParent;
    private TextView tvPurAeFvrTwo1;
    private TextView tvPurAeFvrTwo2;
    private LinearLayout llPurAeFvrThreeParent;
    private TextView tvPurAeFvrThree1;
    private TextView tvPurAeFvrThree2;
    private View vPurAeFvrTwo;
    private View vPurAeFvrThree;
    private ConstraintLayout llButtonBuyNowParent;
    private TextView tvBuyNow;
    private ConstraintLayout llButtonPairingParent;
    private ImageView ivPairing;
    private TextView tvPairing;
    /**
     * Runs countdownRunnable. It is created in onCreateView and set to null in onDestroy after the
     * countdown is removed, so startCountdown schedules nothing once it is null.
     */
    private Handler mHandler;
    private TextView tvOnAirtime;
    private CustomToastView toastView;
    public View centerDim;
    public ConstraintLayout clPreVpagerConstraint;
    public ConstraintLayout clVideoLayout;
    public ConstraintLayout clVideoivPreView;
    public String barotvTalkPdId;
    public String barotvTalkPdMsg;
    /**
     * Set by setMcViewPagerListener; receives the play, stop, resume, error, retry, shop-link and
     * refresh requests raised by this page.
     */
    McFragmentCallback listener;
    public String mMcVideoPlayerVodUrl;
    public String mMcVideoPlayerVodType;
    public String mMcVideoPlayerbdSvcType;
    public String mMcVideoBuyBtnText;
    public String mMcVideoBuyBtnType;
    public String mMcGoodsNo;
    public String mMcGoodsNm;
    public String mMcGoodsType;
    public String mMcVideoEndDt;
    public String mMcVideoStartDt;
    public String mMcIsSoldOut;
    public String mMcVideoThumbnail;
    public String mMcVideoBdOnairTxt;
    public RelativeLayout rlParent;
    public LinearLayout llBottomDim_mediaControl;
    public String mMcVideoShape;
    public String mMcAppUpdateMsg;
    public String mMcVideoGAprName = "";
    public String mMcVideoGAeventCategory = "";
    public String mMcVideoGAprPr = "";
    public String mMcVideoGAprPs = "";
    /**
     * Together with mMcVideoPlayerVodType, this picks between the "30", "90" and other event
     * variants in the tracking methods for positions 2 and above.
     */
    public String mMcVideoBdSvcType = "";
    RelativeLayout networkErrorContainer;
    LinearLayout llPanError;
    TextView tvPanRetry;
    ProgressBar pbPanLoading;
    TextView tvPanWeb;
    /**
     * Set in onPause and cleared in onResume, so that onResume can tell the listener whether it is
     * returning from a pause of this fragment.
     */
    boolean mbPaused;
    private ConstraintLayout mdNmContainer;
    private TextView tvMdNm;
    /**
     * Countdown components, -1 until startCountdown parses a remaining time; countdownRunnable
     * decrements them in place and formats them on every tick.
     */
    private int remainHours = -1;
    private int remainMinutes = -1;
    private int remainSeconds = -1;
    public LinearLayout llInfo;
    public LinearLayout llInfoBottomContainer;
    public ConstraintLayout llInfoPortBottomContainer;
    /**
     * Last item fully laid out by setLayoutItem. It is compared with the current item to skip the
     * rebuild, and reset to null in onCreateView so a new view hierarchy is always filled.
     */
    private McMobileTvInfo lastItem = null;
    /**
     * When true, the next onPause leaves the video running instead of calling onMcVideoStop.
     * onPause clears it on that path, so it covers a single pause only.
     */
    public boolean mbContinuePlaying;
    public int mIdentifier;
    private ConstraintLayout llButtonContainer;
    public McParentVideoPlayer mMcPlayer;
    public String mMenuUrl;
    public McMediaData mMediaViewpagerBean;
    /**
     * Page position set by setMcViewPagerListener. Positions 0 and 1 have their own analytics
     * events and always count down to bdEndDt; 2 and above use the mobile-TV variants,
     * vod-type-specific timers and the alarm/schedule choice.
     */
    public int mRealPosition;
    private Context mContext;
    public View portCenterDim;
    public View portDim;
    /**
     * Given to the player in setPlayer. Each setInfoArea call toggles llInfo between VISIBLE and
     * GONE and passes true to the listener when the info area has just been shown.
     */
    PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void setInfoArea() {
            if (MediaCommerceVideoFragment.this.llInfo != null) {
                boolean bHidden = MediaCommerceVideoFragment.this.llInfo.getVisibility() != View.VISIBLE;
                MediaCommerceVideoFragment.this.llInfo.setVisibility(bHidden ? View.VISIBLE : View.GONE);
                listener.setInfoArea(bHidden);
            }
        }
    };
    public RelativeLayout videoContainer;
    /**
     * True from the start of a preview scale animation until its end action clears it, which
     * happens only when listener is set. setVideoPreViewAnimation skips its delayed restart while
     * this is true.
     */
    boolean animating = false;

    /**
     * Sends the alarm event for this position. For 2 and above, the mall-notice event is used only
     * for vod type "MTV" with service type "30"; every other case sends the mobile-TV alarm event.
     * Negative positions send nothing.
     */
    private void trackAlarm() {
        if (mRealPosition == 0) {
            sendTrack(WiseLogger.Mediacommerce_LiveTv_Alram);
        } else if (mRealPosition == 1) {
            sendTrack(WiseLogger.Mediacommerce_OneTv_Alram);
        } else if (mRealPosition >= 2) {
            if (mMcVideoPlayerVodType != null && mMcVideoPlayerVodType.equals("MTV")) {
                if (mMcVideoBdSvcType != null && mMcVideoBdSvcType.equals("30")) {
                    sendTrack(WiseLogger.MC_MOBILETV_VOD_MALL_NOTICE);
                } else if (mMcVideoBdSvcType != null && mMcVideoBdSvcType.equals("90")) {
                    sendTrack(WiseLogger.Mediacommerce_MobileTv_Alram);
                } else {
                    sendTrack(WiseLogger.Mediacommerce_MobileTv_Alram);
                }
            } else {
                sendTrack(WiseLogger.Mediacommerce_MobileTv_Alram);
            }
        }
    }

    private void trackBuyNow() {
        if (mRealPosition == 0) {
            sendTrack(WiseLogger.Mediacommerce_LiveTv_BuyNow);
        } else if (mRealPosition == 1) {
            sendTrack(WiseLogger.Mediacommerce_OneTv_BuyNow);
        } else if (mRealPosition >= 2) {
            // "MTV" items pick one of three events by service type "30", "90" or anything else,
            // and send it without a page suffix.
            if (mMcVideoPlayerVodType != null && mMcVideoPlayerVodType.equals("MTV")) {
                if (mMcVideoBdSvcType != null && mMcVideoBdSvcType.equals("30")) {
                    sendTrack(WiseLogger.MC_MOBILETV_VOD_MALL_BAROBUY);
                } else if (mMcVideoBdSvcType != null && mMcVideoBdSvcType.equals("90")) {
                    sendTrack(WiseLogger.MC_MOBILETV_VOD_ETC_BARO);
                } else {
                    sendTrack(WiseLogger.MC_MOBILETV_VOD_LIVE_LCAST_BAROBUY);
                }
            } else {
                // Non-"MTV" items get the page number relative to position 1 appended to the event
                // code; for example, position 3 turns code C into C_2.
                GaEvent gaParams = new GaEvent(WiseLogger.Mediacommerce_MobileTv_BuyNow);
                gaParams.setCode(gaParams.getCode() + "_" + (mRealPosition - 1));
                sendTrack(gaParams);
            }
        }
    }

    /**
     * Sends with the item's own GA name when it has one; sendTrackWithGa does the merging.
     */
    private void sendTrack(GaEvent gaParams) {
        sendTrackWithGa(gaParams, false);
    }

    /**
     * Builds the GA fields for an event. When the current item has a non-empty ga_prName, its
     * name, category, pr and ps values are used. A still-empty name or category falls back to the
     * event's own, and an empty pr or ps becomes an empty string. The event then goes both to
     * WiseLogger and to WebManager's GA media request.
     */
    private void sendTrackWithGa(GaEvent gaParams, boolean bDefaultName) {
        String ga_prName = "";
        String ga_eventCategory = "";
        String ga_prPr = "";
        String ga_prPs = "";
        // The item's values are taken only as a group, and only when its ga_prName is non-empty;
        // an item with only a category set contributes nothing.
        if (mMediaViewpagerBean != null && mMediaViewpagerBean.getItem(mRealPosition) != null && !TextUtils.isEmpty(mMediaViewpagerBean.getItem(mRealPosition).ga_prName)) {
            ga_prName = mMediaViewpagerBean.getItem(mRealPosition).ga_prName;
            ga_eventCategory = mMediaViewpagerBean.getItem(mRealPosition).ga_eventCategory;
            ga_prPr = mMediaViewpagerBean.getItem(mRealPosition).ga_prPr;
            ga_prPs = String.valueOf(mMediaViewpagerBean.getItem(mRealPosition).ga_prPs);
        }
        if (TextUtils.isEmpty(ga_prName)) {
            ga_prName = gaParams.getPrName();
        }
        if (TextUtils.isEmpty(ga_eventCategory)) {
            ga_eventCategory = gaParams.getEventCategory();
        }
        if (TextUtils.isEmpty(ga_prPr)) {
            ga_prPr = "";
        }
        if (TextUtils.isEmpty(ga_prPs)) {
            ga_prPs = "";
        }
        // Applied after the fallbacks, so it replaces even a name the item provided.
        if (bDefaultName) {
            ga_prName = gaParams.getPrName();
        }
        WiseLogger.send(gaParams);
        WebManager.sharedManager().addGAMediaRequest(gaParams.getDataAction(), ga_eventCategory, gaParams.getEventAction(), gaParams.getCode(), ga_prName, ga_prPr, ga_prPs);

    }

    /**
     * Unlike the other trackers, positions 2 and above always use the mobile-TV talk event with
     * the relative page suffix, whatever the vod or service type.
     */
    private void trackTvTalk() {
        if (mRealPosition == 0) {
            sendTrack(WiseLogger.Mediacommerce_LiveTv_TvTolk);
        } else if (mRealPosition == 1) {
            sendTrack(WiseLogger.Mediacommerce_OneTv_TvTolk);
        } else if (mRealPosition >= 2) {
            GaEvent gaParams = new GaEvent(WiseLogger.Mediacommerce_MobileTv_TvTolk);
            gaParams.setCode(gaParams.getCode() + "_" + (mRealPosition - 1));
            sendTrack(gaParams);
        }

    }

    /**
     * Returns the swipe direction in degrees in [0, 360), counter-clockwise from the positive x
     * axis, with y flipped because screen y grows downward. atan2 gives -180..180, and adding pi
     * plus another 180 degrees shifts it by a full turn before the modulo. Example: (100, 500) to
     * (100, 200) gives atan2(300, 0) = 90, then 90 + 360 = 450, and 450 % 360 = 90, which
     * fromAngle maps to up.
     */
    private double calculateSwipeAngle(float x1, float y1, float x2, float y2) {
        double rad = Math.atan2((double) (y1 - y2), (double) (x2 - x1)) + Math.PI;
        return (rad * 180.0D / Math.PI + 180.0D) % 360.0D;
    }

    private MediaCommerceVideoFragment.SwipeDirection getSwipeDirection(float x1, float y1, float x2, float y2) {
        return MediaCommerceVideoFragment.SwipeDirection.fromAngle(this.calculateSwipeAngle(x1, y1, x2, y2));
    }

    /**
     * Turns an end time, given as epoch milliseconds in text, into the HH:MM:SS left from now. A
     * non-numeric endTime throws NumberFormatException, which startCountdown catches. Example:
     * 3,723,000 ms left gives 1 hour, then 123,000 ms gives 2 minutes and 3 seconds, so
     * "01:02:03". Hours are not capped, so 100 hours prints as "100:00:00".
     */
    private String formatRemainTime(String endTime) {
        Date endDate = new Date(Long.parseLong(endTime));
        Date nowDate = new Date();
        long diffTime = endDate.getTime() - nowDate.getTime();
        long tempHour = diffTime / 3600000L;
        // The char literal is promoted to the long 60000, one minute in milliseconds, which
        // matches the 60L * 1000L used on the next line.
        long tempMin = (diffTime - tempHour * 60L * 60L * 1000L) / '\uea60';
        long tempSec = (diffTime - tempHour * 60L * 60L * 1000L - tempMin * 60L * 1000L) / 1000L;
        String remainTime = "";
        // A past end time gives negative parts and falls through to "00:00:00". Because division
        // truncates toward zero, less than one second past also yields all zeros and takes the
        // first branch.
        if (tempHour >= 0L && tempMin >= 0L && tempSec >= 0L) {
            if (tempHour == 0L && tempMin == 0L && tempSec == 0L) {
                remainTime = "00:00:00";
            } else {
                remainTime = String.format("%02d:%02d:%02d", tempHour, tempMin, tempSec);
            }
        } else {
            remainTime = "00:00:00";
        }

        return remainTime;
    }

    /**
     * Shows the remaining time at once and starts countdownRunnable if any part is above zero. It
     * needs setupViews to have found tvOnAirtime. A parse failure shows "00:00:00" and sets all
     * three parts to 0, so nothing is scheduled.
     */
    private void startCountdown(String endTime) {
        if (this.tvOnAirtime == null) {
            return;
        }
        String remainTime = "";
        try {
            remainTime = this.formatRemainTime(endTime);
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
            remainTime = "00:00:00";
        }
        if (remainTime != null) {
            this.tvOnAirtime.setText(remainTime);
            // Splits the shown text back into numbers, so the runnable counts down from exactly
            // the values on screen.
            String[] token = remainTime.split(":");

            try {
                if (token != null && token.length == 3) {
                    this.remainHours = Integer.parseInt(token[0]);
                    this.remainMinutes = Integer.parseInt(token[1]);
                    this.remainSeconds = Integer.parseInt(token[2]);
                    // Keeps minutes and seconds within 0..59 so the borrowing in countdownRunnable
                    // stays consistent; formatRemainTime itself only produces values in that
                    // range.
                    if (this.remainMinutes > 59 || this.remainMinutes < 0) {
                        this.remainMinutes = 59;
                    }

                    if (this.remainSeconds > 59 || this.remainSeconds < 0) {
                        this.remainSeconds = 59;
                    }
                }

                // Removing before posting keeps a single self-rescheduling chain when the page is
                // laid out again. The posted run already subtracts one second, so "01:02:03" turns
                // into "01:02:02" on the next loop pass.
                if ((this.remainHours > 0 || this.remainMinutes > 0 || this.remainSeconds > 0) && this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.countdownRunnable);
                    this.mHandler.post(this.countdownRunnable);
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.getMessage());
            }
        }

    }

    /**
     * Reschedules itself one second ahead before changing anything, then subtracts one second with
     * borrowing. For example, 01:00:00 becomes 00:59:59, because seconds and minutes are both zero
     * and the hour is borrowed. At 00:00:00 no branch applies, so the display stays at zero while
     * the runnable keeps being posted until startCountdown or onDestroy removes it. It uses
     * mHandler without a null check, so it must be removed before the handler is cleared.
     */
    private Runnable countdownRunnable = new Runnable() {
        public void run() {
            MediaCommerceVideoFragment.this.mHandler.postDelayed(MediaCommerceVideoFragment.this.countdownRunnable, 1000L);
            if (MediaCommerceVideoFragment.this.remainSeconds > 0) {
                --MediaCommerceVideoFragment.this.remainSeconds;
            } else if (MediaCommerceVideoFragment.this.remainMinutes > 0) {
                --MediaCommerceVideoFragment.this.remainMinutes;
                MediaCommerceVideoFragment.this.remainSeconds = 59;
            } else if (MediaCommerceVideoFragment.this.remainHours > 0) {
                --MediaCommerceVideoFragment.this.remainHours;
                MediaCommerceVideoFragment.this.remainMinutes = 59;
                MediaCommerceVideoFragment.this.remainSeconds = 59;
            }

            String remainTime = String.format("%02d:%02d:%02d", MediaCommerceVideoFragment.this.remainHours, MediaCommerceVideoFragment.this.remainMinutes, MediaCommerceVideoFragment.this.remainSeconds);
            if (MediaCommerceVideoFragment.this.tvOnAirtime != null) {
                MediaCommerceVideoFragment.this.tvOnAirtime.setText(remainTime);
            }

        }
    };

    /**
     * Opens the fixed mobile site through an ACTION_VIEW intent. A failure, such as no activity
     * handling the intent, is only logged.
     */
    private void openMobileSite() {
        try {
            String url = "https://m.mall.example";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.startActivity(intent);
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }

    }

    /**
     * Creates the shared gesture detector once, then looks up every view by id and wires the click
     * and swipe handling. An exception stops the lookups where it happens and is only logged,
     * leaving the later fields null.
     */
    private void setupViews(ViewGroup rootView) {
        try {
            if (this.gestureDetector == null) {
                // onDown returns true. setSwipeListener inverts the detector's result, so the
                // view's own touch handling still receives the events and its click listeners keep
                // working.
                this.gestureDetector = new GestureDetector(this.getActivity(), new GestureDetector.OnGestureListener() {
                    public boolean onDown(MotionEvent motionEvent) {
                        Logger2.i(MediaCommerceVideoFragment.this.logTag, "onDown 호출됨");
                        return true;
                    }

                    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                        Logger2.i(MediaCommerceVideoFragment.this.logTag, "onFling 호출됨" + ":" + velocityX + "," + velocityY + " / " + event1.getY() + " / " + event2.getY());
                        float x1 = event1.getX();
                        float y1 = event1.getY();
                        float x2 = event2.getX();
                        float y2 = event2.getY();
                        // Flings with 150 px or less of vertical travel are consumed without
                        // choosing a direction, so only clearly vertical flings can reach onSwipe.
                        if (Math.abs(y1 - y2) <= 150.0F) {
                            return true;
                        } else {
                            MediaCommerceVideoFragment.SwipeDirection direction = MediaCommerceVideoFragment.this.getSwipeDirection(x1, y1, x2, y2);
                            return MediaCommerceVideoFragment.this.onSwipe(direction);
                        }
                    }

                    public void onLongPress(MotionEvent motionEvent) {
                        Logger2.i(MediaCommerceVideoFragment.this.logTag, "onLongPress 호출됨");
                    }

                    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
                        Logger2.i(MediaCommerceVideoFragment.this.logTag, "onScroll 호출됨" + ":" + distanceX + "," + distanceY);
                        return true;
                    }

                    public void onShowPress(MotionEvent motionEvent) {
                        Logger2.i(MediaCommerceVideoFragment.this.logTag, "onShowPress 호출됨");
                    }

                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        Logger2.i(MediaCommerceVideoFragment.this.logTag, "onSingleTapUp 호출됨");
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            Logger2.i(this.logTag, e.toString());
        }

        try {
            // Reset here so that a recreated view never inherits a pending one-pause exemption.
            this.mbContinuePlaying = false;
            this.rlParent = rootView.findViewById(IdRes.parent);
            this.portDim = rootView.findViewById(IdRes.portDim);
            this.centerDim = rootView.findViewById(IdRes.centerDim);
            this.portCenterDim = rootView.findViewById(IdRes.portCenterDim);
            clVideoLayout = rootView.findViewById(IdRes.rlVideoLayout);
            rlIconVideoplay = rootView.findViewById(IdRes.rlIconVideoplay);
            setSwipeListener(this.rlIconVideoplay);
            rlIconVideoplay.setVisibility(View.VISIBLE);
            // Tapping this area opens the goods detail page when the item has a goodsUrl; playback
            // starts from ivIconVideoplay instead.
            rlIconVideoplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MediaCommerceVideoFragment.this.mMediaViewpagerBean != null && MediaCommerceVideoFragment.this.mMediaViewpagerBean.getItem(mRealPosition) != null && !TextUtils.isEmpty(MediaCommerceVideoFragment.this.mMediaViewpagerBean.getItem(mRealPosition).goodsUrl)) {
                        MediaCommerceVideoFragment.this.openGoodsDetail(McUtil.resolveUrl(MediaCommerceVideoFragment.this.mContext, MediaCommerceVideoFragment.this.mMediaViewpagerBean.getItem(mRealPosition).goodsUrl));
                    }
                }
            });
            ivPreViewLand = rootView.findViewById(IdRes.ivPreView);
            ivPreViewPort = rootView.findViewById(IdRes.ivPortPreView);
            // The portrait preview animates when the item's shape is "Port", and the landscape one
            // otherwise. If bindItem has not set mMcVideoShape, the landscape branch is used.
            View ivPreView = "Port".equals(mMcVideoShape) ? this.ivPreViewPort : this.ivPreViewLand;
            if ("Port".equals(mMcVideoShape)) {
                this.centerDim.setVisibility(View.GONE);
                this.portCenterDim.setVisibility(View.VISIBLE);
            } else {
                this.centerDim.setVisibility(View.VISIBLE);
                this.portCenterDim.setVisibility(View.GONE);
            }

            if (ivPreView != null) {
                this.setSwipeListener(ivPreView);
                // Starts at 1.2 so that setVideoPreViewAnimation can animate it down to 1.0
                // without resetting the scale first.
                ivPreView.setScaleX(1.2F);
                ivPreView.setScaleY(1.2F);
            }

            clPreVpagerConstraint = rootView.findViewById(IdRes.clPreVpagerConstraint);
            clVideoivPreView = rootView.findViewById(IdRes.clVideoivPreView);
            ivPreViewLand1 = rootView.findViewById(IdRes.ivPreView1);
            ivPreViewPort1 = rootView.findViewById(IdRes.ivPortPreView1);
            ivIconVideoplay = rootView.findViewById(IdRes.imIconVideoplay);
            setSwipeListener(ivIconVideoplay);
            ivIconVideoplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A direct tap on the play icon passes bScroll = true to the listener.
                    MediaCommerceVideoFragment.this.playVideo(MediaCommerceVideoFragment.this, v, true);
                }
            });
            videoContainer = rootView.findViewById(IdRes.videoContainer);
            // Hidden until playback; onVideoClose hides it again.
            videoContainer.setVisibility(View.GONE);
            llInfoBottomContainer = rootView.findViewById(IdRes.llInfoBottomContainer);
            llInfoPortBottomContainer = rootView.findViewById(IdRes.llInfoPortBottomContainer);
            llInfo = rootView.findViewById(IdRes.llInfo);
            setSwipeListener(llInfo);
            llInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MediaCommerceVideoFragment.this.mMediaViewpagerBean != null && MediaCommerceVideoFragment.this.mMediaViewpagerBean.getItem(mRealPosition) != null && !TextUtils.isEmpty(MediaCommerceVideoFragment.this.mMediaViewpagerBean.getItem(mRealPosition).goodsUrl)) {
                        MediaCommerceVideoFragment.this.openGoodsDetail(McUtil.resolveUrl(MediaCommerceVideoFragment.this.mContext, MediaCommerceVideoFragment.this.mMediaViewpagerBean.getItem(mRealPosition).goodsUrl));
                    }
                }
            });

            mdNmContainer = rootView.findViewById(IdRes.mdNmContainer);
            tvMdNm = rootView.findViewById(IdRes.tvMdNm);
            llLiveTalk = rootView.findViewById(IdRes.liveTalk);
            playerLiveTalk = rootView.findViewById(IdRes.playerLiveTalk);
            tvTalkUserId = rootView.findViewById(IdRes.talkUserId);
            tvTalkUserConts = rootView.findViewById(IdRes.talkUserConts);
            ivTvTolk = rootView.findViewById(IdRes.ivTvTolk);
            goodsInfoContainer = rootView.findViewById(IdRes.goodsInfoContainer);
            ivGoodsImg = rootView.findViewById(IdRes.goodsImgUrl);
            tvGoodsNm = rootView.findViewById(IdRes.tvGoodsNm);
            tvDiscount = rootView.findViewById(IdRes.tvDiscount);
            tvOriPrice = rootView.findViewById(IdRes.tvOriPrice);
            tvOriPriceUnit = rootView.findViewById(IdRes.tvOriPriceUnit);
            llPurAeFvrContainer = rootView.findViewById(IdRes.llPurAeFvrContainer);
            llPurAeFvrOneParent = rootView.findViewById(IdRes.mLlPurAeFvrOne_Parent);
            tvPurAeFvrOne1 = rootView.findViewById(IdRes.mTvPurAeFvrOne1);
            tvPurAeFvrOne2 = rootView.findViewById(IdRes.mTvPurAeFvrOne2);
            llPurAeFvrTwoParent = rootView.findViewById(IdRes.mLlPurAeFvrTwo_Parent);
            tvPurAeFvrTwo1 = rootView.findViewById(IdRes.mTvPurAeFvrTwo1);
            tvPurAeFvrTwo2 = rootView.findViewById(IdRes.mTvPurAeFvrTwo2);
            llPurAeFvrThreeParent = rootView.findViewById(IdRes.mLlPurAeFvrThree_Parent);
            tvPurAeFvrThree1 = rootView.findViewById(IdRes.mTvPurAeFvrThree1);
            tvPurAeFvrThree2 = rootView.findViewById(IdRes.mTvPurAeFvrThree2);
            vPurAeFvrTwo = rootView.findViewById(IdRes.mVPurAeFvrTwo);
            vPurAeFvrThree = rootView.findViewById(IdRes.mVPurAeFvrThree);
            llButtonContainer = rootView.findViewById(IdRes.llButtonContainer);
            llButtonBuyNowParent = rootView.findViewById(IdRes.llButtonBuyNowParent);
            // Selected by default; setLayoutItem clears the selection for buy types "30" and "40".
            llButtonBuyNowParent.setSelected(true);
            tvBuyNow = rootView.findViewById(IdRes.tvBuyNow);
            llButtonPairingParent = rootView.findViewById(IdRes.llButtonPairingParent);
            ivPairing = rootView.findViewById(IdRes.ivPairing);
            tvPairing = rootView.findViewById(IdRes.tvPairing);
            toastView = (CustomToastView) rootView.findViewById(IdRes.toast);
            tvOnAirtime = rootView.findViewById(IdRes.tvOnAirtime);
            llBottomDim_mediaControl = rootView.findViewById(IdRes.llBottomDim_mediaControl);

            //팬오류
            networkErrorContainer = rootView.findViewById(IdRes.network_error_container);
            llPanError = rootView.findViewById(IdRes.llPan_error);
            tvPanRetry = rootView.findViewById(IdRes.tvPanRetry);
            pbPanLoading = rootView.findViewById(IdRes.pbPanLoading);
            // Shows a loading state and asks the owner to retry with the MOBLIE state.
            // setRetryAPIError, or notifyDataSetChange with bApiRetry, later restores the retry
            // text and hides the progress bar.
            tvPanRetry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tvPanRetry.setText("");
                    pbPanLoading.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onMcAPIRetry(MediaCommerceVideoFragment.this, McErrorState.MOBLIE);
                    }
                }
            });
            tvPanWeb = rootView.findViewById(IdRes.tvPanWeb);
            tvPanWeb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MediaCommerceVideoFragment.this.openMobileSite();
                }
            });
            // The root also gets the swipe listener, so flings anywhere on the page reach onSwipe,
            // not only flings on the controls.
            rootView.setLongClickable(true);
            this.setSwipeListener(rootView);
        } catch (Exception e) {
            Logger2.i(this.logTag, e.toString());
        }

    }

    /**
     * Loads url into imageView. On failure it shows defaultResourceId instead; on success with
     * bScaleUp it restores the 1.2 scale that setVideoPreViewAnimation expects as its starting
     * point.
     */
    private void loadPreviewImage(String url, final ImageView imageView, final boolean bScaleUp, final int defaultResourceId) {
        ImageLoader2.Load(this.mContext, url, imageView,
                true, new ImageLoader2.ImageLoadListener() {
                    @Override
                    public void onImageLoadResult(boolean bResult) {
                        if (imageView != null) {
                            if (!bResult) {
                                ImageLoader2.Load(MediaCommerceVideoFragment.this.mContext, defaultResourceId, imageView);
                            } else if (bScaleUp) {
                                imageView.setScaleX(1.2f);
                                imageView.setScaleY(1.2f);
                            }
                        }
                    }
                }, DrawableRes.img_no_sq_m);
    }

    /**
     * Acts on the buy button by type. An empty URL or type "30" does nothing, and type "40" sends
     * the alarm event and requests an alarm. Any other type is a purchase, routed by the URL's
     * path.
     */
    private void handleBuyClick(String buyBtnUrl, String buyBtnType) {
        if (TextUtils.isEmpty(buyBtnUrl)) {
            return;
        }
        if ("30".equals(buyBtnType)) {
        } else if ("40".equals(buyBtnType)) {
            trackAlarm();
            setOnairAlramLink(buyBtnUrl);
        } else {
            // Set before navigating, so the pause caused by leaving for a linked shop or a direct
            // order does not stop the video. The generic-URL branch below clears it again, so
            // opening a plain URL stops playback as usual.
            mbContinuePlaying = true;
            trackBuyNow();
            // URLs containing either linked-shop path are handed to the owner instead of being
            // opened here.
            if (buyBtnUrl.contains(UrlUtils.UrlPath.APP_MC_LIVETV_LINKED.getValue()) || buyBtnUrl.contains(UrlUtils.UrlPath.APP_MC_ONETV_LINKED.getValue())) {
                if (listener != null) {
                    listener.onMcShopLinked(MediaCommerceVideoFragment.this, buyBtnUrl);
                }
            } else if (buyBtnUrl.contains(UrlUtils.UrlPath.WEB_BAROBUY_GOODS.getValue())) {
                EventUtil.runBaroOrder(mContext, buyBtnUrl);
            } else {
                mbContinuePlaying = false;
                EventUtil.openUrl(MediaCommerceVideoFragment.this.mContext, buyBtnUrl);
            }
        }
    }

    /**
     * An upward swipe (the finger moving toward the top of the screen) posts TYPE_MC_CLOSE on
     * EventBus. A downward swipe does nothing else. Both return false, while left and right return
     * true, and onFling passes that value back to the detector.
     */
    private boolean onSwipe(MediaCommerceVideoFragment.SwipeDirection direction) {
        try {
            if (direction == MediaCommerceVideoFragment.SwipeDirection.down) {
                return false;
            }
            if (direction == MediaCommerceVideoFragment.SwipeDirection.up) {
                DataEvent event = new DataEvent(DataEvent.Type.TYPE_MC_CLOSE);
                EventBus.getDefault().post(event);
                return false;
            }
        } catch (Exception e) {
            Logger2.i(this.logTag, e.toString());
        }

        return true;
    }

    /**
     * Opens the goods detail page unless the link is empty or the current item is an info program
     * (infoPrgmYn "Y"). The first condition reads mMediaViewpagerBean directly, so the bean must
     * already be set.
     */
    private void openGoodsDetail(String link) {
        if (!TextUtils.isEmpty(link) && !"Y".equalsIgnoreCase(mMediaViewpagerBean.getItem(mRealPosition).infoPrgmYn)) {
            try {

                String goodsNm = "";
                if (this.mMediaViewpagerBean != null && this.mMediaViewpagerBean.getItem(mRealPosition) != null && !TextUtils.isEmpty(mMediaViewpagerBean.getItem(mRealPosition).goodsNm)) {
                    goodsNm = this.mMediaViewpagerBean.getItem(mRealPosition).goodsNm;
                }

                // Tracking follows the same position and vod-type scheme as trackBuyNow, using the
                // detail-move events.
                if (mRealPosition == 0) {
                    sendTrack(WiseLogger.Mediacommerce_LiveTv_Detail_Move);
                } else if (mRealPosition == 1) {
                    sendTrack(WiseLogger.Mediacommerce_OneTv_Detail_Move);
                } else if (mRealPosition >= 2) {
                    if (mMcVideoPlayerVodType != null && mMcVideoPlayerVodType.equals("MTV")) {
                        if (mMcVideoBdSvcType != null && mMcVideoBdSvcType.equals("30")) {
                            sendTrack(WiseLogger.MC_MOBILETV_VOD_MALL_GODETAIL);
                        } else if (mMcVideoBdSvcType != null && mMcVideoBdSvcType.equals("90")) {
                            sendTrack(WiseLogger.MC_MOBILETV_VOD_ETC_GODETAIL);
                        } else {
                            sendTrack(WiseLogger.MC_MOBILETV_VOD_LIVE_LCAST_GODETAIL);
                        }
                    } else {
                        GaEvent gaParams = new GaEvent(WiseLogger.Mediacommerce_MobileTv_Detail_Move);
                        gaParams.setCode(gaParams.getCode() + "_" + (mRealPosition - 1));
                        sendTrack(gaParams);
                    }
                }

                product_info_bean selectedItem = mMediaViewpagerBean.getItem(mRealPosition);
                // While the player is playing, the current URL, the on/off state, the seek
                // position, the volume and the sauceflex flag are stored in the item's playerInfo.
                // The seek time and state are also passed to openUrl, so the detail page learns
                // where playback stood; otherwise only the item is passed.
                if (mMcPlayer != null && this.mMcPlayer.isPlaying()) {
                    if (selectedItem.playerInfo == null) {
                        selectedItem.playerInfo = new PlayInfo();
                    }

                    if (selectedItem.playerInfo != null) {
                        selectedItem.playerInfo.sauceflexVodYn = sauceflexVodYn;
                        selectedItem.playerInfo.playUrl = mMcVideoPlayerVodUrl;
                        selectedItem.playerInfo.isPlaying = this.mMcPlayer.getPlayerState().equals("ON");
                        selectedItem.playerInfo.seekTime = this.mMcPlayer.getSeekTime();
                        selectedItem.playerInfo.isVolume = this.mMcPlayer.getVolume();
                    }

                    EventUtil.openUrl(this.mContext, link, selectedItem, this.mMcPlayer.getSeekTime(), this.mMcPlayer.getPlayerState());
                } else {
                    EventUtil.openUrl(this.mContext, link, selectedItem);
                }
            } catch (Exception e) {
                Logger2.i(this.logTag, e.toString());
            }
        }

    }

    /**
     * Sends the talk event for this position and opens the item's talk URL after resolving it
     * through McUtil.resolveUrl.
     */
    private void openBaroTalk(McMobileTvInfo item) {
        trackTvTalk();
        String url = McUtil.resolveUrl(mContext, item.barotvTalkUrl);
        EventUtil.openUrl(this.mContext, url);
    }

    /**
     * Sends the play event for this position, then asks the listener to start playback for host. v
     * is the tapped view, or null when reached through AnimationRetryTask after a preview
     * animation. A null host does nothing, and other failures are only logged.
     */
    final void playVideo(final MediaCommerceVideoFragment host, View v, boolean bScroll) {
        if (host == null) {
            return;
        }
        try {
            String goodsNm = "";
            if (this.mMediaViewpagerBean != null && this.mMediaViewpagerBean.getItem(mRealPosition) != null && !TextUtils.isEmpty(mMediaViewpagerBean.getItem(mRealPosition).goodsNm)) {
                goodsNm = this.mMediaViewpagerBean.getItem(mRealPosition).goodsNm;
            }

            // Same position and vod-type scheme as trackBuyNow, using the play events.
            if (this.mRealPosition == 0) {
                this.sendTrack(WiseLogger.Mediacommerce_LiveTv_VideoPlay);
            } else if (this.mRealPosition == 1) {
                this.sendTrack(WiseLogger.Mediacommerce_OneTv_VideoPlay);
            } else if (this.mRealPosition >= 2) {
                if (this.mMcVideoPlayerVodType != null && this.mMcVideoPlayerVodType.equals("MTV")) {
                    if (this.mMcVideoBdSvcType != null && this.mMcVideoBdSvcType.equals("30")) {
                        this.sendTrack(WiseLogger.MC_MOBILETV_VOD_MALL_PLAY);
                    } else if (this.mMcVideoBdSvcType != null && this.mMcVideoBdSvcType.equals("90")) {
                        this.sendTrack(WiseLogger.MC_MOBILETV_VOD_MALL_ELSE_PLAY);
                    } else {
                        this.sendTrack(WiseLogger.MC_MOBILETV_VOD_LIVE_LCAST_PLAY);
                    }
                } else {
                    GaEvent gaParams = new GaEvent(WiseLogger.Mediacommerce_MobileTv_VideoPlay);
                    gaParams.setCode(gaParams.getCode() + "_" + (mRealPosition - 1));
                    this.sendTrack(gaParams);
                }
            }

            if (MediaCommerceVideoFragment.this.listener != null) {
                MediaCommerceVideoFragment.this.listener.onMcVideoPlay(host, v, bScroll);
            }
        } catch (Exception e) {
            Logger2.i(this.logTag, e.toString());
        }

    }

    /**
     * Registers this fragment on EventBus before the request so that onEvent gets the result. The
     * isRegistered check avoids registering twice when several requests are made, and onEvent
     * unregisters once a success or close event arrives.
     */
    private void requestAlarm(String url, GaEvent gaParams) {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            EventUtil.requestBdAlarm(MediaCommerceVideoFragment.this.mContext, url, gaParams);
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }

    }

    /**
     * Routes every touch on v through the shared gestureDetector and replaces any touch listener v
     * already had. The result is inverted: when the detector handles an event the listener returns
     * false, so the view's own click handling still runs. Requires setupViews to have created the
     * detector.
     */
    private void setSwipeListener(View v) {
        try {
            View.OnTouchListener gestureListener = new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    return !MediaCommerceVideoFragment.this.gestureDetector.onTouchEvent(motionEvent);
                }
            };
            v.setOnTouchListener(gestureListener);
        } catch (Exception e) {
            Logger2.i(this.logTag, e.toString());
        }

    }

    /**
     * Copies the item at mRealPosition into the public m* fields that the tracking, layout and
     * playback code read. Some values come from viewpagerBean and others from mMediaViewpagerBean,
     * so that field must already hold the same bean; setMcViewPagerListener and
     * notifyDataSetChange set it first. A null item leaves all fields as they were.
     */
    private void bindItem(McMediaData viewpagerBean) {

        if (viewpagerBean.getItem(mRealPosition) != null) {
            mMcVideoEndDt = viewpagerBean.getItem(mRealPosition).bdEndDt;
            mMcVideoStartDt = viewpagerBean.getItem(mRealPosition).bdStartDt;
            mMcVideoPlayerVodUrl = viewpagerBean.getItem(mRealPosition).onAirUrl;
            mMcVideoPlayerVodType = viewpagerBean.getItem(mRealPosition).vodType;
            mMcVideoPlayerbdSvcType = viewpagerBean.getItem(mRealPosition).bdSvcType;
            mMcVideoBdOnairTxt = viewpagerBean.getItem(mRealPosition).bdOnairTxt;

            // Info programs get an empty buy text and type, which the buy handling then treats as
            // absent.
            if ("Y".equalsIgnoreCase(mMediaViewpagerBean.getItem(mRealPosition).infoPrgmYn)) {
                mMcVideoBuyBtnText = "";
                mMcVideoBuyBtnType = "";
            } else {
                mMcVideoBuyBtnText = viewpagerBean.getItem(mRealPosition).videoBuyBtnTxt;
                mMcVideoBuyBtnType = viewpagerBean.getItem(mRealPosition).buyBtnType;
            }

            mMcGoodsNo = viewpagerBean.getItem(mRealPosition).goodsNo;
            mMcGoodsNm = viewpagerBean.getItem(mRealPosition).goodsNm;
            mMcGoodsType = viewpagerBean.getItem(mRealPosition).goodsType;
            mMcIsSoldOut = viewpagerBean.getItem(mRealPosition).isSoldout;
            // The thumbnail URL is resolved here; the other URLs stay raw until they are used.
            mMcVideoThumbnail = McUtil.resolveUrl(this.mContext, viewpagerBean.getItem(mRealPosition).goodsImgUrl);
            mMcVideoGAprName = mMediaViewpagerBean.getItem(mRealPosition).ga_prName;
            mMcVideoGAeventCategory = mMediaViewpagerBean.getItem(mRealPosition).ga_eventCategory;
            mMcVideoGAprPr = mMediaViewpagerBean.getItem(mRealPosition).ga_prPr;
            mMcVideoGAprPs = String.valueOf(mMediaViewpagerBean.getItem(mRealPosition).ga_prPs);
            mMcVideoBdSvcType = mMediaViewpagerBean.getItem(mRealPosition).bdSvcType;
            // Decides portrait versus landscape in setupViews, setLayoutItem and the preview
            // animation.
            mMcVideoShape = viewpagerBean.getItem(mRealPosition).videoShape;
            mMcAppUpdateMsg = viewpagerBean.getItem(mRealPosition).appUpdateMsg;
            barotvTalkPdId = viewpagerBean.getItem(mRealPosition).barotvTalkPdId;
            barotvTalkPdMsg = viewpagerBean.getItem(mRealPosition).barotvTalkPdMsg;
            sauceflexVodYn = viewpagerBean.getItem(mRealPosition).sauceflexVodYn;
        }
    }

    /**
     * First decides the error overlay, then fills every view of the page, but only for an item
     * that differs from lastItem. Each error path reports onMcError(this, true) and returns before
     * any layout, and a cleared error reports false. Exceptions are logged and leave lastItem
     * unchanged, so the next call tries the full layout again.
     */
    private void setLayoutItem() {

        int nStatusCode = 0;

        McErrorState scErrorStatus;
        try {
            if (mMediaViewpagerBean == null) {
                Logger2.e(this.logTag, "setLayoutItem mMediaViewpagerBean == null");
                return;
            }

            final McMobileTvInfo item = this.mMediaViewpagerBean.getItem(mRealPosition);
            nStatusCode = GPNetworkManager.sharedManager(FacebookSdk.getApplicationContext()).checkNetwork();
            boolean bAllow = AppPrefs.getInstance(FacebookSdk.getApplicationContext()).getNetworkCheck();
            if (item != null) {
                // An item without goodsNo shows the TV error.
                if (TextUtils.isEmpty(item.goodsNo)) {
                    if (this.listener != null) {
                        this.listener.onMcError(this, true);
                    }
                    scErrorStatus = McErrorState.TV;
                    this.showErrorView(scErrorStatus);
                    return;
                }

                scErrorStatus = McErrorState.HIDE;
                this.showErrorView(scErrorStatus);
                if (this.listener != null) {
                    this.listener.onMcError(this, false);
                }
            } else {
                // With no item, checkNetwork status 1002 combined with the network-check
                // preference being off shows the LTE error; every other missing-item case shows
                // the TV error.
                if (nStatusCode == 1002 && !bAllow) {
                    if (this.listener != null) {
                        this.listener.onMcError(this, true);
                    }
                    scErrorStatus = McErrorState.LTE;
                    this.showErrorView(scErrorStatus);
                    return;
                }

                if (item == null || TextUtils.isEmpty(item.goodsNo)) {
                    if (this.listener != null) {
                        this.listener.onMcError(this, true);
                    }

                    scErrorStatus = McErrorState.TV;
                    this.showErrorView(scErrorStatus);
                    return;
                }

                scErrorStatus = McErrorState.HIDE;
                this.showErrorView(scErrorStatus);
                if (this.listener != null) {
                    this.listener.onMcError(this, false);
                }
            }

            // For non-array objects, Objects.deepEquals falls back to equals. Repeated calls with
            // the same item therefore skip the rebuild and keep the existing listeners, image
            // loads and countdown.
            if (Objects.deepEquals(item, this.lastItem) == false) {
                // Also stops when setupViews did not get as far as the benefit rows.
                if (item == null || this.llPurAeFvrOneParent == null) {
                    return;
                }

                String url = "";
                boolean isPortType = "Port".equals(this.mMcVideoShape);
                // Prefers the media-pan thumbnail and falls back to the goods image; with neither,
                // url stays empty.
                if (!TextUtils.isEmpty(item.mediapanThumImg)) {
                    url = McUtil.resolveUrl(this.mContext, item.mediapanThumImg);
                } else if (!TextUtils.isEmpty(item.goodsImgUrl)) {
                    url = McUtil.resolveUrl(this.mContext, item.goodsImgUrl);
                }

                // Only the pair that matches the shape is shown. The first image of the pair is
                // the animated one and gets its 1.2 scale restored after loading; the second keeps
                // its scale.
                if (isPortType) {
                    this.ivPreViewLand.setVisibility(View.GONE);
                    this.ivPreViewLand1.setVisibility(View.GONE);
                    this.ivPreViewPort.setVisibility(View.VISIBLE);
                    this.ivPreViewPort1.setVisibility(View.VISIBLE);
                    this.llInfoBottomContainer.setVisibility(View.GONE);
                    this.llInfoPortBottomContainer.setVisibility(View.VISIBLE);
                    this.loadPreviewImage(url, this.ivPreViewPort, true, DrawableRes.img_no_port);
                    this.loadPreviewImage(url, this.ivPreViewPort1, false, DrawableRes.img_no_port);
                } else {
                    this.ivPreViewLand.setVisibility(View.VISIBLE);
                    this.ivPreViewLand1.setVisibility(View.VISIBLE);
                    this.ivPreViewPort.setVisibility(View.GONE);
                    this.ivPreViewPort1.setVisibility(View.GONE);
                    this.llInfoBottomContainer.setVisibility(View.VISIBLE);
                    this.llInfoPortBottomContainer.setVisibility(View.GONE);
                    this.loadPreviewImage(url, this.ivPreViewLand, true, DrawableRes.img_no_sq_m);
                    this.loadPreviewImage(url, this.ivPreViewLand1, false, DrawableRes.img_no_sq_m);
                }

                // All three talk targets open the same item's talk URL. They get listeners only
                // when a URL exists, and the icon also needs mediapanTalkYn "Y" to be visible.
                if (!TextUtils.isEmpty(item.barotvTalkUrl)) {
                    ivTvTolk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openBaroTalk(item);
                        }
                    });
                    playerLiveTalk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            openBaroTalk(item);
                        }
                    });
                    llLiveTalk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            openBaroTalk(item);
                        }
                    });
                }

                if (!TextUtils.isEmpty(item.barotvTalkUrl) && !TextUtils.isEmpty(item.mediapanTalkYn) && item.mediapanTalkYn.equalsIgnoreCase("Y")) {
                    this.ivTvTolk.setVisibility(View.VISIBLE);
                } else {
                    this.ivTvTolk.setVisibility(View.GONE);
                }

                // Invisible, but keeping its space, until at least one benefit is shown; info
                // programs and items without a benefit list leave it that way.
                this.llPurAeFvrContainer.setVisibility(View.INVISIBLE);
                if (!"Y".equalsIgnoreCase(item.infoPrgmYn) && item.benefitList != null) {
                    LinearLayout[] aPurAeFvrParentLayoutArr = new LinearLayout[]{this.llPurAeFvrOneParent, this.llPurAeFvrTwoParent, this.llPurAeFvrThreeParent};
                    TextView[] aPurAeFvrLeftTextView = new TextView[]{this.tvPurAeFvrOne1, this.tvPurAeFvrTwo1, this.tvPurAeFvrThree1};
                    TextView[] aPurAeFvrRightTextView = new TextView[]{this.tvPurAeFvrOne2, this.tvPurAeFvrTwo2, this.tvPurAeFvrThree2};
                    View[] aVerticalLineView = new View[]{this.vPurAeFvrTwo, this.vPurAeFvrThree};

                    int i;
                    // Every row starts invisible. Rows 0..n-1 are then shown for at most three
                    // benefits, so five benefits fill all three rows and the rest are dropped.
                    for (i = 0; i < 3; ++i) {
                        aPurAeFvrParentLayoutArr[i].setVisibility(View.INVISIBLE);
                    }

                    if (item.benefitList != null && item.benefitList.size() > 0) {
                        this.llPurAeFvrContainer.setVisibility(View.VISIBLE);
                    }

                    for (i = 0; i < item.benefitList.size() && i < aPurAeFvrParentLayoutArr.length; ++i) {
                        aPurAeFvrParentLayoutArr[i].setVisibility(View.VISIBLE);
                        String benefitType = item.benefitList.get(i).benefitType;
                        String benefitText = item.benefitList.get(i).benefitTxt;
                        if (!TextUtils.isEmpty(benefitText)) {
                            // The benefit text is split at a newline: "A\nB" puts "A" in the left
                            // view and " B", with a leading space, in the right view. Text without
                            // a newline fills only the left view.
                            String[] aTokens = benefitText.split("\\n");
                            // Types "10" and "11" use the second colour pair for the texts and the
                            // divider; every other type uses the first.
                            if (!"10".equalsIgnoreCase(benefitType) && !"11".equalsIgnoreCase(benefitType)) {
                                aPurAeFvrLeftTextView[i].setTextColor(Color.parseColor("#85c5f7"));
                                aPurAeFvrRightTextView[i].setTextColor(Color.parseColor("#85c5f7"));
                                // Row i uses divider i - 1, so row 0 never turns a divider on, and
                                // rows 1 and 2 show theirs in the row's colour.
                                if (i >= 1) {
                                    aVerticalLineView[i - 1].setBackgroundColor(Color.parseColor("#4d85c5f7"));
                                    aVerticalLineView[i - 1].setVisibility(View.VISIBLE);
                                }

                                if (!TextUtils.isEmpty(aTokens[0])) {
                                    aPurAeFvrLeftTextView[i].setText(aTokens[0]);
                                    aPurAeFvrLeftTextView[i].setVisibility(View.VISIBLE);
                                }

                                if (aTokens.length > 1 && !TextUtils.isEmpty(aTokens[1])) {
                                    aPurAeFvrRightTextView[i].setText(" " + aTokens[1]);
                                    aPurAeFvrRightTextView[i].setVisibility(View.VISIBLE);
                                }
                            } else {
                                aPurAeFvrLeftTextView[i].setTextColor(Color.parseColor("#96cfaf"));
                                aPurAeFvrRightTextView[i].setTextColor(Color.parseColor("#96cfaf"));
                                if (i >= 1) {
                                    aVerticalLineView[i - 1].setBackgroundColor(Color.parseColor("#4d96cfaf"));
                                    aVerticalLineView[i - 1].setVisibility(View.VISIBLE);
                                }

                                if (!TextUtils.isEmpty(aTokens[0])) {
                                    aPurAeFvrLeftTextView[i].setText(aTokens[0]);
                                    aPurAeFvrLeftTextView[i].setVisibility(View.VISIBLE);
                                }

                                if (aTokens.length > 1 && !TextUtils.isEmpty(aTokens[1])) {
                                    aPurAeFvrRightTextView[i].setText(" " + aTokens[1]);
                                    aPurAeFvrRightTextView[i].setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A benefit with empty text collapses its row with GONE, so the rows
                            // after it close up.
                            aPurAeFvrParentLayoutArr[i].setVisibility(View.GONE);
                        }
                    }
                }

                // A talk PD id shows the talk preview instead of the MD name; hideLiveTalk applies
                // the same rule when live talk stops.
                if (!TextUtils.isEmpty(item.barotvTalkPdId)) {
                    llLiveTalk.setVisibility(View.VISIBLE);
                    mdNmContainer.setVisibility(View.GONE);
                    tvTalkUserId.setText(item.barotvTalkPdId);
                    tvTalkUserConts.setText(item.barotvTalkPdMsg);
                } else {
                    llLiveTalk.setVisibility(View.GONE);
                    mdNmContainer.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(item.bdCommentTxt)) {
                    // Spaces become non-breaking spaces, so the TextView does not break lines
                    // between words.
                    tvMdNm.setText(item.bdCommentTxt.replace(" ", "\u00A0"));
                } else {
                    tvMdNm.setText("");
                }

                if (!TextUtils.isEmpty(item.productInfoImg)) {
                    ivGoodsImg.setVisibility(View.VISIBLE);
                    // Loaded with rounded corners (radius argument 4); a failed load shows the
                    // round placeholder.
                    ImageLoader2.LoadRound(this.mContext, item.productInfoImg, ivGoodsImg, new ImageLoader2.ImageLoadListener() {
                        @Override
                        public void onImageLoadResult(boolean bResult) {
                            if (!bResult) {
                                ImageLoader2.Load(MediaCommerceVideoFragment.this.mContext, DrawableRes.img_no_ro_m, ivGoodsImg);
                            }
                        }
                    }, DrawableRes.img_no_ro_m, 4);
                } else {
                    ivGoodsImg.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.goodsNm)) {
                    tvGoodsNm.setText(item.goodsNm.replace(" ", "\u00A0"));
                } else {
                    tvGoodsNm.setText("");
                }

                if (!TextUtils.isEmpty(item.salePercent)) {
                    tvDiscount.setVisibility(View.VISIBLE);
                    tvDiscount.setText(item.salePercent);
                } else {
                    tvDiscount.setVisibility(View.GONE);
                }

                // The price views are written only for non-info items with a benefit price;
                // otherwise they are left as they are.
                if (!"Y".equalsIgnoreCase(item.infoPrgmYn) && !TextUtils.isEmpty(item.benefitPrc)) {
                    McUtil.setPriceText(tvOriPrice, tvOriPriceUnit, item.benefitPrc);
                    tvOriPrice.setText(item.benefitPrc);
                }

                // Info programs hide the buy button. For other items it is selected unless the
                // type is "30" or "40", enabled only when buyBtnEnable is "Y", and given a click
                // listener only when the resolved buy URL is non-empty.
                if ("Y".equalsIgnoreCase(mMediaViewpagerBean.getItem(mRealPosition).infoPrgmYn)) {
                    llButtonBuyNowParent.setVisibility(View.GONE);
                } else {
                    llButtonBuyNowParent.setVisibility(View.VISIBLE);
                    setSwipeListener(llButtonBuyNowParent);
                    if (!"30".equals(item.buyBtnType) && !"40".equals(item.buyBtnType)) {
                        llButtonBuyNowParent.setSelected(true);
                    } else {
                        llButtonBuyNowParent.setSelected(false);
                    }

                    if (TextUtils.isEmpty(item.buyBtnEnable) || !"Y".equalsIgnoreCase(item.buyBtnEnable)) {
                        llButtonBuyNowParent.setEnabled(false);
                    } else {
                        llButtonBuyNowParent.setEnabled(true);
                    }

                    final String buyBtnUrl = McUtil.resolveUrl(this.mContext, item.buyBtnUrl);
                    if (!TextUtils.isEmpty(buyBtnUrl)) {
                        llButtonBuyNowParent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                handleBuyClick(buyBtnUrl, item.buyBtnType);
                            }
                        });
                    }

                    tvBuyNow.setText(item.buyBtnTxt);
                }

                String startTime;
                // Positions 2 and above show either a live countdown to bdEndDt (vod type "MTL")
                // or the video's fixed play time; positions 0 and 1 below always count down to
                // bdEndDt.
                if (this.mRealPosition >= 2) {
                    if ("MTL".equalsIgnoreCase(item.vodType)) {
                        this.tvOnAirtime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.bdEndDt)) {
                            startTime = item.bdEndDt;
                            startCountdown(startTime);
                        }
                    } else {
                        tvOnAirtime.setVisibility(View.VISIBLE);
                        // startElapsedTimer treats vodPlayTime as seconds.
                        long videoTime = item.vodPlayTime;
                        if (videoTime >= 0L) {
                            startElapsedTimer(videoTime);
                        }
                    }

                    // When the on-air text lacks "ON", the second button becomes an alarm button
                    // if an alarm URL exists and is hidden otherwise. When the text contains "ON",
                    // it becomes a schedule button.
                    if (item.bdOnairTxt == null || !item.bdOnairTxt.contains("ON")) {
                        if (!TextUtils.isEmpty(item.mtvAlarmUrl)) {
                            // Reweights the button row so the alarm and buy buttons share it in a
                            // 130 to 180 ratio, about 42% and 58%.
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(llButtonContainer);
                            constraintSet.setHorizontalWeight(IdRes.llButtonPairingParent, 130);
                            constraintSet.setHorizontalWeight(IdRes.llButtonBuyNowParent, 180);
                            constraintSet.applyTo(llButtonContainer);
                            ivPairing.setBackgroundResource(DrawableRes.mc_alarm_selector);
                            tvPairing.setText("방송 알림");
                            llButtonPairingParent.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(item.mtvAlarmUrl)) {
                                        requestAlarm(item.mtvAlarmUrl, WiseLogger.MC_MOBILETV_VOD_MALL_NOTICE);
                                    }
                                }
                            });
                        } else {
                            this.llButtonPairingParent.setVisibility(View.GONE);
                        }
                    } else {
                        // The schedule button is shown only with a schedule URL and a buy type
                        // other than "30" or "40"; the click listener is installed in both cases.
                        if (!TextUtils.isEmpty(item.scheduleUrl) && !"30".equals(item.buyBtnType) && !"40".equals(item.buyBtnType)) {
                            llButtonPairingParent.setVisibility(View.VISIBLE);
                        } else {
                            this.llButtonPairingParent.setVisibility(View.GONE);
                        }

                        llButtonPairingParent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(item.scheduleUrl)) {
                                    // Schedule URLs containing "isAlone" open directly; others are
                                    // resolved and opened in the main tab.
                                    if (item.scheduleUrl.contains("isAlone")) {
                                        EventUtil.openUrl(mContext, item.scheduleUrl);
                                    } else {
                                        String allUrl = McUtil.resolveUrl(MediaCommerceVideoFragment.this.mContext, item.scheduleUrl);
                                        EventUtil.goMainTab(mContext, null, allUrl);
                                    }
                                }

                            }
                        });
                    }
                } else {
                    if (!TextUtils.isEmpty(item.bdEndDt)) {
                        startTime = item.bdEndDt;
                        startCountdown(startTime);
                    }

                    llButtonPairingParent.setVisibility(View.VISIBLE);
                    setSwipeListener(llButtonPairingParent);
                    llButtonPairingParent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(item.scheduleUrl)) {
                                if (item.scheduleUrl.contains("isAlone")) {
                                    EventUtil.openUrl(mContext, item.scheduleUrl);
                                } else {
                                    String scheduleUrl = McUtil.resolveUrl(MediaCommerceVideoFragment.this.mContext, item.scheduleUrl);
                                    EventUtil.goMainTab(mContext, null, scheduleUrl);
                                }
                            }

                        }
                    });
                }

                // Runs after the branches above, so it sets the final visibility of tvOnAirtime.
                // Without an onAirUrl, both the play icon and the time are hidden, even while a
                // countdown is running.
                if (!TextUtils.isEmpty(item.onAirUrl)) {
                    ivIconVideoplay.setVisibility(View.VISIBLE);
                    tvOnAirtime.setVisibility(View.VISIBLE);
                } else {
                    this.ivIconVideoplay.setVisibility(View.GONE);
                    tvOnAirtime.setVisibility(View.GONE);
                }
                // Recorded only after the whole layout has succeeded.
                lastItem = item;
            }

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * Animates the preview from its current scale, normally 1.2, to 1.0 over 2 seconds and marks
     * animating. When the animation ends with a listener set, it clears animating. Then, 10 ms
     * later, it restores the 1.2 scale unless McMainFragment reports mbEC_EXPAND, and asks the
     * listener to refresh this page. Unlike animateScaleDown, it never starts playback.
     */
    private void animateScaleUp(final View view) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(2000L).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (MediaCommerceVideoFragment.this.listener != null) {
                    MediaCommerceVideoFragment.this.animating = false;
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Looks up McMainFragment by id in this fragment's manager. A
                                // missing fragment or a different type throws, which is only
                                // logged, and the listener is still notified.
                                McMainFragment presenter = (McMainFragment) MediaCommerceVideoFragment.this.getFragmentManager().findFragmentById(IdRes.McMainFragment);
                                if (!presenter.mbEC_EXPAND) {
                                    MediaCommerceVideoFragment.this.setScaleIvPreView();
                                }
                            } catch (Exception e) {
                                Logger2.i(MediaCommerceVideoFragment.this.logTag, e.toString());
                            }

                            if (listener != null) {
                                listener.onMcNotifyDataSetChange(MediaCommerceVideoFragment.this);
                            }

                        }
                    }, 10L);
                }

                view.animate().cancel();
            }
        }).start();
        // Set after start(); the end action runs later on the UI thread, so it sees this value and
        // clears it.
        this.animating = true;
    }

    /**
     * Same 2-second animation to scale 1.0, but its end action is a PreviewAnimationTask that
     * calls playVideo with bScroll 10 ms later, so this path ends by starting playback. view must
     * not be null.
     */
    private void animateScaleDown(final boolean bScroll, final View view) {
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(2000L).withEndAction(new PreviewAnimationTask(this, bScroll, view)).start();
        this.animating = true;
    }

    /**
     * Does nothing until the listener reports a response for this position. Then HIDE hides the
     * error overlay and every other state shows it; LTE, TV and MOBLIE are not told apart here.
     * Requires listener to be set.
     */
    private void showErrorView(McErrorState scErrorStatus) {
        if (!this.listener.isGetResponse(this.mRealPosition)) {
            return;
        }
        if (scErrorStatus == McErrorState.HIDE) {
            this.networkErrorContainer.setVisibility(View.GONE);
            this.llPanError.setVisibility(View.GONE);
        } else {
            this.networkErrorContainer.setVisibility(View.VISIBLE);
            this.llPanError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Formats startTime seconds once as HH:MM:SS into tvOnAirtime; nothing is scheduled. Example:
     * 3725 gives 62 minutes and 1 hour, the minutes become 62 - 60 = 2, and the seconds 3725 -
     * 3600 - 120 = 5, so "01:02:05". Zero or negative input shows "00:00:00".
     */
    private void startElapsedTimer(long startTime) {
        try {
            String elapsedTime = "";
            if (startTime > 0L) {
                long tempMin = startTime / 60L;
                long tempHour = tempMin / 60L;
                // Below 60 minutes the hour is 0, so the minutes need no adjustment.
                if (tempMin >= 60L) {
                    tempMin -= tempHour * 60L;
                }

                long tempSec = startTime - tempHour * 60L * 60L - tempMin * 60L;
                if (tempHour >= 0L && tempMin >= 0L && tempSec >= 0L) {
                    elapsedTime = String.format("%02d:%02d:%02d", tempHour, tempMin, tempSec);
                } else {
                    elapsedTime = String.format("%02d:%02d:%02d", 0, 0, 0);
                }
            } else {
                elapsedTime = String.format("%02d:%02d:%02d", 0, 0, 0);
            }

            tvOnAirtime.setText(String.valueOf(elapsedTime));
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }

    }

    /**
     * Snaps the preview for the current shape back to 1.2 without animation, ready for the next
     * setVideoPreViewAnimation. It is called after a scale-up animation when the main fragment is
     * not expanded.
     */
    public void setScaleIvPreView() {
        ImageView ivPreView = "Port".equals(this.mMcVideoShape) ? this.ivPreViewPort : this.ivPreViewLand;

        try {

            {
                ivPreView.setScaleX(1.2F);
                ivPreView.setScaleY(1.2F);
            }
        } catch (Exception e) {
            Logger2.i(this.logTag, e.toString());
        }

    }

    /**
     * Stops and hides the player talk view, then shows either the talk preview row or the MD name,
     * depending on whether barotvTalkPdId was bound.
     */
    protected void hideLiveTalk() {
        if (this.playerLiveTalk != null) {
            this.playerLiveTalk.setVisibility(View.GONE);
            this.playerLiveTalk.cancel();
        }

        if (!TextUtils.isEmpty(this.barotvTalkPdId)) {
            this.llLiveTalk.setVisibility(View.VISIBLE);
            this.mdNmContainer.setVisibility(View.GONE);
        } else {
            this.llLiveTalk.setVisibility(View.GONE);
            this.mdNmContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts the live talk from the item's mobileTalkGetUrl and hides the MD name and the static
     * talk row. It returns without change when the URL is empty, and requires the bean and its
     * item at mRealPosition to exist.
     */
    protected void showLiveTalk() {
        if (TextUtils.isEmpty(this.mMediaViewpagerBean.getItem(mRealPosition).mobileTalkGetUrl)) {
            return;
        }
        if (this.playerLiveTalk != null) {
            this.mdNmContainer.setVisibility(View.GONE);
            this.playerLiveTalk.setVisibility(View.VISIBLE);
            this.playerLiveTalk.startTalk(this.mMediaViewpagerBean.getItem(mRealPosition).mobileTalkGetUrl, false);
        }
        if (this.llLiveTalk != null) {
            this.llLiveTalk.setVisibility(View.GONE);
        }

    }

    /**
     * Redraws from the current bean without rebinding the fields; setLayoutItem still skips the
     * work when the item equals lastItem.
     */
    public void notifyDataSetChange() {
        Logger2.d(this.logTag, "notifyDataSetChange() ");
        this.setLayoutItem();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads identifier and menuReqUrl from the arguments, which must be set when the fragment is
     * created; a null Bundle throws here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setUserVisibleHint(false);
        Bundle arguments = this.getArguments();
        this.mIdentifier = arguments.getInt("identifier");
        this.mMenuUrl = arguments.getString("menuReqUrl");
    }

    /**
     * The handler and context must exist before setupViews and setLayoutItem use them. lastItem is
     * cleared so the fresh views are always filled, even for an item that was laid out before.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutRes.fragment_videoplate_item, container, false);
        mbPaused = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mContext = getContext();
        } else {
            this.mContext = getActivity();
        }
        if (this.mHandler == null) {
            this.mHandler = new Handler();
        }
        setupViews(rootView);
        this.lastItem = null;
        setLayoutItem();
        return rootView;
    }

    /**
     * Removes the countdown before dropping the handler, because countdownRunnable uses mHandler
     * without a null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.countdownRunnable);
            this.mHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * EventBus delivers DataEvents here while requestAlarm or setOnairAlramLink has this fragment
     * registered. On an alarm success, result code "00" or "10" shows the result in the toast,
     * "90" opens the login page, and other codes do nothing; the subscription then ends. A close
     * event also unregisters.
     */
    public void onEvent(DataEvent event) {
        if (event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            BdAlarmBean bdAlarmBean = event.bdAlarmBean;
            if (bdAlarmBean != null && !TextUtils.isEmpty(bdAlarmBean.resultCd)) {
                try {
                    getResources().getDrawable(DrawableRes.ico_tv_alarm_n);
                    if (!bdAlarmBean.resultCd.equals("00") && !bdAlarmBean.resultCd.equals("10")) {
                        if (bdAlarmBean.resultCd.equals("90")) {
                            EventUtil.openUrl(MediaCommerceVideoFragment.this.mContext, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                        }
                    } else {
                        showToast(event.bdAlarmBean);
                    }
                } catch (Exception e) {
                    Logger2.e(this.logTag, e.getMessage());
                }
            }

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else if (event.type == DataEvent.Type.TYPE_ALARM_CLOSE && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mbPaused = true;
        // Stops playback through the listener unless mbContinuePlaying exempts this one pause;
        // with no player attached, only the flag is cleared.
        if (this.mMcPlayer != null && !this.mbContinuePlaying) {
            if (listener != null) {
                listener.onMcVideoStop(MediaCommerceVideoFragment.this);
            }
        } else {
            this.mbContinuePlaying = false;
        }
    }

    /**
     * Passes true when returning from a pause of this fragment, and false for a resume with no
     * pause before it, such as the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mbPaused) {
            mbPaused = false;
            if (listener != null) {
                listener.onMcResume(MediaCommerceVideoFragment.this, true);
            }
        } else if (listener != null) {
            listener.onMcResume(MediaCommerceVideoFragment.this, false);
        }
    }

    /**
     * Returns to the preview state: hides the video, puts the preview layer on top and stops live
     * talk.
     */
    public void onVideoClose() {
        this.videoContainer.setVisibility(View.GONE);
        this.clVideoivPreView.setVisibility(View.VISIBLE);
        this.hideLiveTalk();
        this.clVideoivPreView.bringToFront();
    }

    /**
     * Hides the preview layer when playback fails.
     */
    public void onVideoError() {
        this.clVideoivPreView.setVisibility(View.GONE);
    }

    /**
     * McMainFragment has built this page's player: the live talk runs along with the video.
     */
    public void onVodAreaReady() {
        if (this.mMediaViewpagerBean != null && this.mMediaViewpagerBean.getItem(mRealPosition) != null) {
            this.showLiveTalk();
        }
    }

    /**
     * McMainFragment has stopped and dropped the player, so this page lets go of it too.
     */
    public void onVodStopped() {
        this.mMcPlayer = null;
        this.hideLiveTalk();
    }

    /**
     * Runs the same buy action as tapping the button, for callers outside this page. It requires
     * mMediaViewpagerBean to be set, and skips when the item is missing or setupViews has not
     * reached the benefit rows.
     */
    public void setClickBuybtn() {
        McMobileTvInfo item = this.mMediaViewpagerBean.getItem(mRealPosition);
        if (item != null && this.llPurAeFvrOneParent != null) {
            final String buyBtnUrl = McUtil.resolveUrl(this.mContext, item.buyBtnUrl);
            this.handleBuyClick(buyBtnUrl, item.buyBtnType);
        }

    }

    /**
     * Opens the goods detail page from outside, with the same rules as openGoodsDetail.
     */
    public void setClickFullDetails() {
        if (this.mMediaViewpagerBean != null && this.mMediaViewpagerBean.getItem(mRealPosition) != null && !TextUtils.isEmpty(this.mMediaViewpagerBean.getItem(mRealPosition).goodsUrl)) {
            this.openGoodsDetail(McUtil.resolveUrl(this.mContext, this.mMediaViewpagerBean.getItem(mRealPosition).goodsUrl));
        }

    }

    /**
     * Starts the preview scale animation. On positions 0 and 1, while the "mc_live_coachtip" popup
     * preference is false, it also asks the listener to show the live menu tip.
     */
    public void setLiveCoachTipAnimation() {
        this.setVideoPreViewAnimation();
        if ((mRealPosition == 0 || mRealPosition == 1) && !AppPrefs.getInstance(this.mContext).getPopupPref("mc_live_coachtip")) {
            if (listener != null) {
                listener.onMcLiveMenuTip(MediaCommerceVideoFragment.this, true);
            }
        }

    }

    /**
     * Stores the position and the bean before bindItem, because bindItem reads both fields; a null
     * bean leaves the previously bound fields in place.
     */
    public void setMcViewPagerListener(McFragmentCallback listener, McMediaData viewpagerBean, int realPosition) {
        Logger2.d(this.logTag, "setMcViewPagerListener()" + realPosition);
        this.mRealPosition = realPosition;
        this.listener = listener;
        this.mMediaViewpagerBean = viewpagerBean;
        if (viewpagerBean != null) {
            this.bindItem(viewpagerBean);
        }

    }

    /**
     * Same register-then-request pattern as requestAlarm, tagged with the goods-detail alarm
     * event; an empty URL is ignored.
     */
    public void setOnairAlramLink(String buyBtnUrl) {
        if (TextUtils.isEmpty(buyBtnUrl)) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventUtil.requestBdAlarm(MediaCommerceVideoFragment.this.mContext, buyBtnUrl, WiseLogger.GoodDetail_BaroTv_Alarm);
    }

    /**
     * Attaches the player this page controls. It installs playerCallback and passes the goods info
     * views, the product image URL, portDim and rlParent's current height, which is 0 if the
     * layout has not been measured yet. The player stays attached until onVodStopped clears it.
     */
    public void setPlayer(McParentVideoPlayer player) {
        try {
            String url = "";
            if (this.mMediaViewpagerBean != null && this.mMediaViewpagerBean.getItem(mRealPosition) != null) {
                url = this.mMediaViewpagerBean.getItem(mRealPosition).productInfoImg;
            }

            this.mMcPlayer = player;
            this.mMcPlayer.setCallBackListener(this.playerCallback);
            this.mMcPlayer.setView(this.goodsInfoContainer, this.ivGoodsImg, url, this.portDim, this.rlParent.getHeight());
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }

    }

    /**
     * Restores the retry button after a failed retry. If the views or resources are unavailable,
     * for example before setupViews or when getString fails because the fragment is detached, it
     * posts TYPE_MEDIA_RELOAD on EventBus instead.
     */
    public void setRetryAPIError() {
        try {
            this.pbPanLoading.setVisibility(View.GONE);
            this.tvPanRetry.setText(this.getString(StringResources.error_retry));
        } catch (Exception e) {
            DataEvent event = new DataEvent(DataEvent.Type.TYPE_MEDIA_RELOAD);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * After a video ends on positions 2 and above, shows the preview layer. When the bean's
     * nextMobileItem is an "MTV" item, it also rebinds and relays out the page, then 10 ms later
     * runs the scale-down animation that ends in playVideo, so the next video starts. Otherwise
     * only the preview is shown.
     */
    public void setVideoComplete(boolean bScroll) {
        this.clVideoivPreView.setVisibility(View.VISIBLE);
        this.clVideoivPreView.bringToFront();
        product_info_bean nextItem;
        if (this.mRealPosition >= 2) {
            nextItem = this.mMediaViewpagerBean.nextMobileItem();
            if (nextItem == null || !"MTV".equalsIgnoreCase(nextItem.vodType)) {
            } else {
                // bindItem reads getItem(mRealPosition), not nextItem, so the new content depends
                // on what the bean returns at this position.
                this.bindItem(this.mMediaViewpagerBean);
                this.setLayoutItem();
                // new Handler() needs a looper on the calling thread, and the posted work touches
                // views, so this has to run on the UI thread.
                Handler bindingHandler = new Handler();
                bindingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.d(MediaCommerceVideoFragment.this.logTag, "setVideoPreViewAnimation notifyDataSetChange bApiRetry");
                        MediaCommerceVideoFragment.this.setVideoPreViewAnimation(true, bScroll);
                    }
                }, 10L);
            }
        }

    }

    /**
     * Same flow as setVideoComplete, driven by nextMobileItem.
     */
    public void setVideoNext(int position, boolean bScroll) {
        this.clVideoivPreView.setVisibility(View.VISIBLE);
        this.clVideoivPreView.bringToFront();
        product_info_bean nextItem;
        if (this.mRealPosition >= 2) {
            nextItem = this.mMediaViewpagerBean.nextMobileItem();
            if (nextItem == null || !"MTV".equalsIgnoreCase(nextItem.vodType)) {
            } else {
                this.bindItem(this.mMediaViewpagerBean);
                this.setLayoutItem();
                Handler bindingHandler = new Handler();
                bindingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.d(MediaCommerceVideoFragment.this.logTag, "setVideoPreViewAnimation notifyDataSetChange bApiRetry");
                        MediaCommerceVideoFragment.this.setVideoPreViewAnimation(true, bScroll);
                    }
                }, 10L);
            }
        }
    }

    /**
     * Scale-up variant: animates the preview without starting playback.
     */
    public void setVideoPreViewAnimation() {
        this.setVideoPreViewAnimation(false, false);
    }

    /**
     * Same flow as setVideoComplete, driven by prevMobileItem.
     */
    public void setVideoPrev(int position, boolean bScroll) {
        this.clVideoivPreView.setVisibility(View.VISIBLE);
        this.clVideoivPreView.bringToFront();
        product_info_bean prevItem;
        if (this.mRealPosition >= 2) {
            prevItem = this.mMediaViewpagerBean.prevMobileItem();
            if (prevItem == null || !"MTV".equalsIgnoreCase(prevItem.vodType)) {
            } else {
                this.bindItem(this.mMediaViewpagerBean);
                this.setLayoutItem();
                Handler bindingHandler = new Handler();
                bindingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.d(MediaCommerceVideoFragment.this.logTag, "setVideoPreViewAnimation notifyDataSetChange bApiRetry");
                        MediaCommerceVideoFragment.this.setVideoPreViewAnimation(true, bScroll);
                    }
                }, 10L);
            }
        }

    }

    /**
     * Shows data in the custom toast; onEvent uses it for the alarm result.
     */
    public void showToast(Object data) {
        this.toastView.showToast(data);
    }

    /**
     * Picks the preview for the current shape and animates it to 1.0. apApiRetry false uses
     * animateScaleUp; true uses animateScaleDown, which then starts playback with bScroll. At
     * exactly 1.2 it animates at once, even during another animation. At any other scale it snaps
     * to 1.2 and starts 500 ms later, but only when no animation is running; for example, a call
     * at scale 1.1 while animating is ignored.
     */
    public void setVideoPreViewAnimation(final boolean apApiRetry, final boolean bScroll) {
        ImageView ivPreView = "Port".equals(this.mMcVideoShape) ? this.ivPreViewPort : this.ivPreViewLand;
        if (ivPreView != null) {
            // The exact comparison matches values set with the literal 1.2F; a preview that
            // finished animating to 1.0F takes the next branch.
            if (ivPreView.getScaleX() == 1.2F) {
                String tempLog = this.logTag;
                StringBuilder sb = (new StringBuilder()).append("setVideoPreViewAnimation 1:");
                Logger2.d(tempLog, sb.append(this.animating).toString());
                if (!apApiRetry) {
                    this.animateScaleUp(ivPreView);
                } else {
                    this.animateScaleDown(bScroll, ivPreView);
                }
            } else if (ivPreView.getScaleX() == 1.0F) {
                String tempLog = this.logTag;
                StringBuilder sb = new StringBuilder();
                Logger2.d(tempLog, sb.append("setVideoPreViewAnimation 2:").append(this.animating).toString());
                if (!this.animating) {
                    ivPreView.setScaleX(1.2F);
                    ivPreView.setScaleY(1.2F);
                    final View ivPreView1 = ivPreView;
                    Handler bindingHandler = new Handler();
                    bindingHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!apApiRetry) {
                                MediaCommerceVideoFragment.this.animateScaleUp(ivPreView1);
                            } else {
                                animateScaleDown(bScroll, ivPreView1);
                            }

                        }
                    }, 500L);
                }
            } else {
                String tempLog = this.logTag;
                StringBuilder sb = (new StringBuilder()).append("setVideoPreViewAnimation 3:");
                Logger2.d(tempLog, sb.append(this.animating).toString());
                if (!this.animating) {
                    ivPreView.setScaleX(1.2F);
                    ivPreView.setScaleY(1.2F);
                    final View ivPreView2 = ivPreView;
                    Handler bindingHandler = new Handler();
                    bindingHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!apApiRetry) {
                                animateScaleUp(ivPreView2);
                            } else {
                                animateScaleDown(bScroll, ivPreView2);
                            }

                        }
                    }, 500L);
                }
            }
        }

    }

    /**
     * Replaces the bean, rebinds and relays out the page, then 10 ms later starts the scale-up
     * preview animation, which does not start playback.
     */
    public void notifyDataSetChange(McMediaData viewpagerBean) {
        Logger2.d(this.logTag, "notifyDataSetChange() ");
        this.mMediaViewpagerBean = viewpagerBean;
        this.bindItem(viewpagerBean);
        this.setLayoutItem();
        Handler bindingHandler = new Handler();
        bindingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.d(MediaCommerceVideoFragment.this.logTag, "setVideoPreViewAnimation notifyDataSetChange ");
                MediaCommerceVideoFragment.this.setVideoPreViewAnimation();
            }
        }, 10L);
    }

    /**
     * Same as the one-argument version, except that with bApiRetry true the retry button first
     * leaves its loading state.
     */
    public void notifyDataSetChange(McMediaData viewpagerBean, boolean bApiRetry) {
        Logger2.d(this.logTag, "notifyDataSetChange() ");
        this.mMediaViewpagerBean = viewpagerBean;
        this.bindItem(viewpagerBean);

        if (bApiRetry) {
            this.pbPanLoading.setVisibility(View.GONE);
            this.tvPanRetry.setText(this.getString(StringResources.error_retry));
        }

        this.setLayoutItem();
        Handler bindingHandler = new Handler();
        bindingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.d(MediaCommerceVideoFragment.this.logTag, "setVideoPreViewAnimation notifyDataSetChange bApiRetry");
                MediaCommerceVideoFragment.this.setVideoPreViewAnimation();
            }
        }, 10L);
    }

    /**
     * Error overlay states; showErrorView only tells HIDE apart from the rest.
     */
    public enum McErrorState {
        HIDE,
        LTE,
        TV,
        MOBLIE;

        private McErrorState() {
        }
    }

    /**
     * Directions in screen terms: up means the finger moved toward the top of the screen.
     */
    private static enum SwipeDirection {
        up,
        down,
        left,
        right;

        private SwipeDirection() {
        }

        /**
         * Maps an angle from calculateSwipeAngle to a direction: [45, 135) is up, [225, 315) is
         * down, [0, 45) and [315, 360) are right, and the remaining [135, 225) is left. Example:
         * 180 matches none of up, right or down, so it is left.
         */
        public static MediaCommerceVideoFragment.SwipeDirection fromAngle(double angle) {
            if (inRange(angle, 45.0F, 135.0F)) {
                return up;
            } else if (!inRange(angle, 0.0F, 45.0F) && !inRange(angle, 315.0F, 360.0F)) {
                return inRange(angle, 225.0F, 315.0F) ? down : left;
            } else {
                return right;
            }
        }

        /**
         * Half-open range: init is included and end is not, so 45 is up and 135 is left.
         */
        private static boolean inRange(double angle, float init, float end) {
            return angle >= (double) init && angle < (double) end;
        }
    }
}
