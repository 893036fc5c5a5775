/*
 * Shared base for video list units: binds a product_info_bean to image, title, description, date
 * and play time views, and plays its video inline inside videoWrap. Playback starts from the play
 * button (vodStart(false)) or from the onPlay and playerInfo callbacks (vodStart(true)), and ends
 * through onStop or stopVod, both of which go through MainActivity. mPlayer, mIsPlaying and
 * mSubPlayerInfo carry playback state between these calls. Subclasses inflate their layout before
 * init() and set isOnlyFirstPlay, and optionally isAutoVolume, before onBind().
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.category.EncoreListener;
import com.fenretec.common.main.category.VideoListener;
import com.fenretec.common.main.category.VideoStopListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.player.ExoVideoPlayerView;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;

public class common_vod_view extends ItemBaseView implements View.OnClickListener, VideoListener, VideoStopListener, EncoreListener {

    ViewGroup itemContainer;
    ImageView vodImgUrl;/* 이미지 */
    MyTextView vodNm;/* 방송명or리스트 타이틀 */
    MyTextView vodDesc;/* 영상제목 */
    MyTextView vodPlayTime;/* 플레이 시간 */
    ViewGroup videoWrap;/* 비디오가 붙게되는 view */
    MyTextView vodDate;/* 영상 방송 날짜*/
    ImageView btnPlay;/* 비디오 플레이버튼 */
    ParentVideoPlayer mPlayer;
    product_info_bean bean;
    /**
     * Read only in vodStart: when false, the mute decision is made as for an automatic start even
     * after a button tap.
     */
    public boolean isAutoVolume = true; // 자동으로 볼륨켬

    /**
     * Handed in through playerInfo(); vodStart copies it into bean.playerInfo once and clears it,
     * and onPlay does not auto-start while it is still set.
     */
    private PlayInfo mSubPlayerInfo;/* 영상 데이터 bean */
    private boolean mIsPlaying = false;
    private boolean mAutoPlayPosition = false;
    /**
     * Set by subclasses before onBind; when true only the first item of a section registers itself
     * as video and stop listener.
     */
    protected boolean isOnlyFirstPlay = false;

    public common_vod_view(Context context) {
        super(context);
    }

    public common_vod_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init() {
        // Any lookup may return null because subclass layouts differ, so every later use checks
        // for null first.
        itemContainer = findViewById(IdRes.itemContainer);// 전체영역
        if (itemContainer != null) {
            itemContainer.setOnClickListener(this);// 상세로 이동
        }
        vodImgUrl = findViewById(IdRes.vodImgUrl);
        vodNm = findViewById(IdRes.vodNm);
        vodDesc = findViewById(IdRes.vodDesc);
        vodPlayTime = findViewById(IdRes.vodPlayTime);
        videoWrap = findViewById(IdRes.videoWrap);
        vodDate = findViewById(IdRes.vodDate);

        btnPlay = findViewById(IdRes.btnPlay);//푸시플레이버튼
        if (btnPlay != null) {
            btnPlay.setOnClickListener(this);         //플레이버튼
        }
    }

    /**
     * Returns "" when there is no bean or playerInfo, otherwise playerInfo.playUrl, which may
     * itself be null or empty.
     */
    private String getVodUrl() {
        String vodUrl = "";
        if (bean == null) return vodUrl;
        if (bean.playerInfo == null) return vodUrl;
        try {
            vodUrl = bean.playerInfo.playUrl;

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        return vodUrl;
    }

    @Override
    protected void onBind(Object data) {
        // Any exception below, including a failed cast to product_info_bean, is caught and leaves
        // the rest of the binding undone.
        if (data == null) return;
        try {
            bean = (product_info_bean) data;
            mIsPlaying = false;
            if (vodImgUrl != null && bean.playerInfo != null) {
                // Prefers the wide image and falls back to imgUrl; when both are empty the image
                // view is not reloaded.
                if (!TextUtils.isEmpty(bean.playerInfo.wideImgUrl)) {
                    Load(getContext(), bean.playerInfo.wideImgUrl, vodImgUrl, DrawableRes.img_no_sq_l);
                } else if (!TextUtils.isEmpty(bean.playerInfo.imgUrl)) {
                    Load(getContext(), bean.playerInfo.imgUrl, vodImgUrl, DrawableRes.img_no_sq_l);
                }
                vodImgUrl.setContentDescription(!TextUtils.isEmpty(bean.vodNm) ? bean.vodNm : "");
            }
            if (vodNm != null)
                vodNm.setText(!TextUtils.isEmpty(bean.vodNm) ? bean.vodNm : "");
            if (vodDesc != null)
                vodDesc.setText(!TextUtils.isEmpty(bean.vodDesc) ? bean.vodDesc : "");

            Logger2.d(TAG, "isOnlyFirstPlay : " + isOnlyFirstPlay);
            // Decides whether this view sets itself as mOnVideoListener and mOnVideoStopListener:
            // with isOnlyFirstPlay only when mIsFirstSectionItem is true, otherwise always.
            if (isOnlyFirstPlay) {
                if (mIsFirstSectionItem) {
                    mOnVideoListener = this;
                    mOnVideoStopListener = this;
                } else {
                    mOnVideoListener = null;
                    mOnVideoStopListener = null;
                }
            } else {
                mOnVideoListener = this;
                mOnVideoStopListener = this;
            }
            if (vodDate != null)
                vodDate.setText(!TextUtils.isEmpty(bean.vodDate) ? bean.vodDate : "");

            if (btnPlay != null) {
                // Without a play URL the button and play time are hidden, but the next block sets
                // play time visibility again from playTime alone; e.g. empty playUrl with playTime
                // "03:12" ends with the time shown.
                if (bean.playerInfo == null || TextUtils.isEmpty(bean.playerInfo.playUrl)) {
                    btnPlay.setVisibility(View.GONE);
                    if (vodPlayTime != null) {
                        vodPlayTime.setVisibility(View.GONE);
                    }
                } else {
                    btnPlay.setVisibility(View.VISIBLE);
                    if (vodPlayTime != null) {
                        vodPlayTime.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (vodPlayTime != null) {
                if (bean.playerInfo == null || TextUtils.isEmpty(bean.playerInfo.playTime)) {
                    vodPlayTime.setVisibility(View.GONE);
                } else {
                    vodPlayTime.setVisibility(View.VISIBLE);
                    vodPlayTime.setText(!TextUtils.isEmpty(bean.playerInfo.playTime) ? bean.playerInfo.playTime : "");
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View view) {
        if (bean == null) return;

        if (view.getId() == IdRes.itemContainer) {
            // Passes bean.gaStr to tracking, then opens the detail page only when playerInfo.url
            // is non-empty.
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

            if(bean.playerInfo != null && !TextUtils.isEmpty(bean.playerInfo.url)) {
                // With a live player, its state is copied into playerInfo (isPlaying is true only
                // for state "ON"), and the seek time and state are also passed to openUrl.
                if (mPlayer != null) {
                    if (bean.playerInfo != null) {
                        bean.playerInfo.isPlaying = mPlayer.getPlayerState().equals("ON");
                        bean.playerInfo.seekTime = mPlayer.getSeekTime();
                        bean.playerInfo.isVolume = mPlayer.getVolume();
                    }
                    EventUtil.openUrl(getContext(), bean.playerInfo.url, bean, mPlayer.getSeekTime(), mPlayer.getPlayerState());
                } else {
                    EventUtil.openUrl(getContext(), bean.playerInfo.url, bean);
                }
            }
        } else if (view.getId() == IdRes.btnPlay) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr1);
            // A button tap is a manual start, so isSwipe is false.
            vodStart(false);
        }

    }


    @Override
    public ViewGroup getVideoView() {
        Logger2.d(TAG, "getVideoView() " + videoWrap);
        return videoWrap;
    }


    @Override
    public void onPaused() {
        // Pausing is delegated to MainActivity; if getContext() is not one, the cast throws and
        // the catch only logs it.
        try {
            Logger2.d(TAG, "onPaused()");
            ((MainActivity) getContext()).pauseVod();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    @Override
    public void onPlay() {
        Logger2.d(TAG, "onPlay() " + mPlayer);
        mAutoPlayPosition = true;

        String vodUrl = getVodUrl();
        // Skips the automatic start when the URL is missing or "EMPTY", or while mSubPlayerInfo is
        // pending, since playerInfo() starts playback itself.
        if (!TextUtils.isEmpty(vodUrl) && !vodUrl.equals("EMPTY") && mSubPlayerInfo == null) {
            vodStart(true);
        }
    }

    @Override
    public void onStop() {
        Logger2.d(TAG, "onStop()");
        // In landscape mode the stop is ignored, and the player and its flags stay as they are.
        if (mPlayer != null && mPlayer.getScreenMode() == ParentVideoPlayer.ScreenMode.VIDEO_LANDSCAPE) {
            Logger2.d(TAG, "onStop() it's Landscape mode. just return.");
            return;
        }
        mAutoPlayPosition = false;
        try {
            // Asks MainActivity to stop only when the player is actually playing, but always drops
            // the player reference and the playing flag.
            if (mPlayer != null && mPlayer.isPlaying()) {
                ((MainActivity) getContext()).stopVod();
            }
            mPlayer = null;
            mIsPlaying = false;
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        Logger2.d(TAG, "isPlaying() bPlaying = " + mIsPlaying);
        return mIsPlaying;
    }

    /**
     * Unlike onStop, stops through MainActivity regardless of player state or screen mode.
     */
    @Override
    public void stopVod() {
        Logger2.d(TAG, "stopVod()!!!!!");
        ((MainActivity) getContext()).stopVod();
        mPlayer = null;
        mIsPlaying = false;
    }


    /**
     * isSwipe is true for automatic starts (onPlay, playerInfo) and false for the play button; it
     * drives muting, the player's auto volume setting and its network check.
     */
    public void vodStart(boolean isSwipe) {
        if(this.bean == null) {
            return;
        }

        if (videoWrap == null) return;
        // For playType "VODM", returns without playing when the network manager reports 1000.
        if (bean.playerInfo != null && !TextUtils.isEmpty(bean.playerInfo.playType) && bean.playerInfo.playType.equals("VODM")) {
            if (GPNetworkManager.sharedManager(getContext()).checkNetwork() == 1000) {
                return;
            }
        }
        // The observer is added before the URL check, so it stays registered even when no video
        // follows.
        DataManager2.getInstance().addObserver(this);
        Logger2.d(TAG, "vodStart()!!!!!");
        // Stops whatever video the fragment is playing before this one starts.
        mFragmentListener.stopVod();//동영상 리셋
        // A non-empty URL also means bean.playerInfo is non-null, which the lines below rely on.
        if (TextUtils.isEmpty(getVodUrl())) return;
        if (mSubPlayerInfo != null) {
            bean.playerInfo.isPlaying = mSubPlayerInfo.isPlaying;
            bean.playerInfo.isVolume = mSubPlayerInfo.isVolume;
            bean.playerInfo.seekTime = mSubPlayerInfo.seekTime;
            mSubPlayerInfo = null;
        }
        bean.playerInfo.setCurPos(mIndexPath.section);
        bean.playerInfo.setGoodsNo(bean.goodsNo);
        bean.playerInfo.setIsUnit(true);
        if (mPlayer == null) {
            mPlayer = new ExoVideoPlayerView(getContext());
        }
        ((MainActivity) getContext()).setVodType("MainFragment");
        mPlayer.setData(bean.playerInfo);
        // Clearing the container first leaves the player as its only child and detaches it if it
        // was already there, since addView rejects a view that still has a parent.
        videoWrap.removeAllViews();
        videoWrap.addView(mPlayer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPlayer.setLayoutParams(params);
        boolean bMute = false;
        // A unit without auto volume starts muted like an automatic start.
        bMute = isVolume(isSwipe || !isAutoVolume);
        // Example: a button tap on a unit with isAutoVolume false passes true to isVolume, the
        // same as a swipe start.
        mPlayer.setVolumeUI(bMute);
        mPlayer.setAutoVolume(isSwipe, getDispNo());
        mPlayer.checkNetwork(isSwipe);
        mIsPlaying = true;
    }


    @Override
    public void playerInfo(PlayInfo info) {
        Logger2.d(TAG, "playerInfo >> " + info.seekTime);
        // vodStart consumes and clears this info; if vodStart returns early it stays set and
        // blocks later onPlay starts.
        mSubPlayerInfo = info;
        vodStart(true);
    }

    @Override
    public void update(wish_list_bean bean) {

    }


}
