/*
 * Plays a progressive or HLS video through an ExoPlayer onto the parent view's texture, and shows
 * elapsed time, total time, seek-bar progress and a remaining-time countdown. startVod posts a
 * short-delayed task that waits for the surface texture and a player, then startVodMediaSource
 * prepares the source with play-when-ready set. The player's state callbacks drive the rest: READY
 * reads the duration, restores a saved position and starts the progress and countdown tasks, and
 * ENDED stops playback. For non-live video, pause, stop and end store the position in
 * PlayerManager's shared manager. stopVod releases the player and clears the reference.
 */
package com.fenretec.common.mediacommerce.mcplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.player.VideoControl;
import com.fenretec.common.player.PlayerManager;
import com.fenretec.common.util.Logger2;
import app.res2.DrawableRes;

import java.util.Date;

/**
 * ************************************************************
 * </p>Exo VideoPlayer</p>
 * ************************************************************
 */

public class McExoVideoPlayerView extends McParentVideoPlayer implements VideoControl, Player.EventListener {
    private final String TAG = McExoVideoPlayerView.class.getSimpleName();
    private McExoVideoPlayerView exoView;
    private SimpleExoPlayer exoPlayer;
    /**
     * Set by onPlayerError and consumed at the end of the next onPlayerStateChanged, which
     * releases the player.
     */
    private ExoPlaybackException exoError;
    /**
     * handler and runnable hold the pending start task from the latest startVod call, so pauseVod
     * can cancel it.
     */
    private Handler handler;
    private Runnable runnable;
    private boolean isStarted;
    private Handler timeHandler;
    /**
     * Created lazily by startVodMediaSource and reused on later calls, like factory.
     */
    private DefaultBandwidthMeter.Builder builder = null;
    private DataSource.Factory factory = null;
    private MediaSource mediaSource = null;

    /**
     * Texture transforms: normal is identity, full holds the landscape-media scale built by
     * updateVideoTransform, and port holds the portrait-media vertical stretch.
     */
    Matrix normal = new Matrix();
    Matrix full = new Matrix();
    Matrix port = new Matrix();

    private Context context;

    /**
     * Remaining hours, minutes and seconds for the countdown in runnable2; all three at -1 means
     * it has not been seeded yet.
     */
    private int hhT = -1;
    private int mmT =-1;
    private int ssT =-1;

    public McExoVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public McExoVideoPlayerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public McExoVideoPlayerView(Context context, RelativeLayout defaultView) {
        super(context, defaultView);
        this.context = context;
        initViews();
    }

    /**
     * With normal true, only reapplies the matrix already stored for the media's orientation;
     * otherwise it recomputes the sizing first.
     */
    private void updateVideoTransform(boolean normal) {
        if(normal) {
            if(isPortMedia)
                textureView.setTransform(port);
            else
                textureView.setTransform(full);
            return;
        }

        if(isPortMedia) {
            // For portrait media, a 16:9 ratio of paramHeight is compared with paramWidth.
            // Example: width 1080 and height 540 give hRatio 960 and wRatio 0.889, so the texture
            // is 960 px high and unstretched. A ratio of 1 or more keeps the full height (-1 is
            // MATCH_PARENT) and stretches y by wRatio.
            float hRatio = (float) paramHeight * 16f / 9f;
            float wRatio = hRatio / (float) paramWidth;
            if(wRatio<1) {
                wRatio = 1f;
            } else {
                hRatio = -1f;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) hRatio);
            textureView.setLayoutParams(params);
            port.setScale(1f, wRatio, 0f, 0f);
            textureView.setTransform(port);
        } else {
            // The outer measures are the player's size (screen width, height from setParams);
            // innerMeasureH is the width a 16:9 picture of that height needs.
            float outerMeasureW = ScreenUtils.getScreenWidth();
            float outerMeasureH = paramHeight > 0 ? paramHeight : ScreenUtils.getScreenWidth();
            float innerMeasureH = outerMeasureH * 16f / 9f;
            float vRatio;
            float wRatio = 1f;
            // Example with a 1080 px screen: paramHeight 720 gives innerMeasureH 1280, so x scales
            // by 1280/1080 ≈ 1.185. paramHeight 540 gives 960, which reaches the final branch with
            // vRatio 1080/960 = 1.125 and wRatio 1. Equal sizes leave both at 1.
            if(innerMeasureH > outerMeasureW || (innerMeasureH > outerMeasureW && outerMeasureH > outerMeasureH)) {
                wRatio = innerMeasureH / outerMeasureW;
                vRatio = outerMeasureH / outerMeasureH;
            }else if(innerMeasureH < outerMeasureW && outerMeasureH < outerMeasureH){
                wRatio = outerMeasureH / outerMeasureH;
                vRatio = outerMeasureW / innerMeasureH;
            }else {
                if(outerMeasureW > innerMeasureH)//좌우기준
                    vRatio = (outerMeasureW / innerMeasureH) / (outerMeasureH / outerMeasureH);
                else {
                    if(outerMeasureH > outerMeasureH)//기로기준
                        wRatio = (outerMeasureH / outerMeasureH) / (outerMeasureW / innerMeasureH);
                    vRatio = 1;
                }
            }
            // The scale pivots at the top edge, horizontally at mid-screen, shifted right by 60 dp
            // unless emptyText is "30".
            int tool = ScreenUtils.getDipToPixel(60f);
            if(emptyText.equals("30"))
                full.setScale(wRatio, vRatio, ScreenUtils.getScreenWidth() / 2, 0);
            else
                full.setScale(wRatio, vRatio, tool + ScreenUtils.getScreenWidth() / 2, 0);

            textureView.setTransform(full);
        }
    }

    //seek바 업데이트
    private void updateProgress() {

        if (exoPlayer != null) {
            // Despite their names, min, sec and mSec hold hours, minutes and seconds. Example:
            // 3,725,000 ms gives 1, then 125,000 ms left, 2, then 5,000 ms, 5, shown as
            // "01:02:05".
            currentPosition = (int) exoPlayer.getCurrentPosition();
            // duration holds the duration in ms, set on READY, so this is a 0..100
            // percentage for the seek bars.
            progressRatio = (double) currentPosition / duration * 100;
            int min = currentPosition / 3600000;
            int remain = currentPosition - (min * 60 * 60 * 1000);
            int sec = remain / 60000;
            remain = remain - (sec * 60 * 1000);
            int mSec = remain / 1000;
            String strTime = "00:00:00";
            if(min > 0 || sec > 0 || mSec > 0) {
                strTime = String.format("%02d:%02d:%02d", min, sec, mSec);
            }
            currentTime.setText(strTime);
            currentTimeLandscape.setText(strTime);

            // Raises the texture view during the first ten seconds of every minute of playback.
            if(mSec < 10)
                textureView.bringToFront();

            seekBar.setProgress((int) progressRatio);
            seekBarLandscape.setProgress((int)progressRatio);
        }
    }

    /**
     * Takes the player from MainActivity when the context is one, otherwise from a new
     * PlayerManager. Within this class, this is the only place a player is assigned.
     */
    private void initViews() {
        normal.setScale(1f, 1f, 0f,0f);
        exoView = this;

        //PlayerManager에서 ExoPlayer 새로 생성
        if (getContext() instanceof MainActivity) {
            exoPlayer = (SimpleExoPlayer) ((MainActivity) getContext()).getPlayer();
        }
        else {
            exoPlayer = (SimpleExoPlayer) new PlayerManager().getPlayer(getContext());
        }

        // Registers this view with the parent as the VideoControl target, and hooks the parent's
        // surface listener to the texture view.
        setVideoControlListener(this);
        textureView.setSurfaceTextureListener(surfaceListener);
        timeHandler = new Handler();
    }


    @Override
    public void onLoadingChanged(boolean b) {
        Logger2.d(TAG, "onLoadingChanged " + b);
    }


    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Only records the error and shows the network-error state; the player is released at the
        // end of the next state change.
        hideLoading();
        // 재생 오류 발생 시작
        exoError = e;
        setNetworkError();
    }


    //플레이어 상태 변경
    @Override
    public void onPlayerStateChanged(boolean bool, int i) {

        switch (i) {
            case Player.STATE_BUFFERING:
            case Player.STATE_IDLE:
                break;
            case Player.STATE_ENDED:
                // stopVod runs first and releases the player. The labels are then set to the full
                // duration and the bars to 100.
                stopVod();
                currentTime.setText(timeText.getText().toString());
                currentTimeLandscape.setText(timeText.getText().toString());
                seekBar.setProgress(100);
                seekBarLandscape.setProgress(100);
                if (exoPlayer != null) {
                    exoPlayer.seekTo(0);
                }
                // Resets the saved position to 0, so the next start of this vodId begins from the
                // top.
                if (!isLiveType()) {
                    PlayerManager.sharedManager().setCurrentPosition(vodInfo.vodId, vodInfo.startPosition, 0);
                }
                playState = PlayState.COMPLETE;

                // setVideoComplete runs 10 ms later on hideHandler, after the state changes above.
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoComplete();
                    }
                }, 10);
                break;
            case Player.STATE_READY:
                // 비디오 재생 시작
                if (bool) {
                    active = true;

                    hideLoading();

                    textureView.bringToFront();

                    mbCallVideoPlay = true;
                    playing = true;

                    if(exoPlayer != null)
                        duration = (int) exoPlayer.getDuration();

                    // isStarted is set by startVodMediaSource for non-live video. The saved
                    // position is applied only when it is below the duration; otherwise the flag
                    // stays set, and the next READY tries again.
                    if (isStarted) {
                        int pos = PlayerManager.sharedManager().getCurrentPosition(vodInfo.vodId, vodInfo.startPosition);
                        if (pos < duration) {
                            seekTo(pos);
                            isStarted = false;
                        }
                    }

                    //총 재생시간
                    hh = duration / (60 * 60 * 1000);
                    int remain = duration - (hh * 60 * 60 * 1000);
                    mm = remain / (60 * 1000);
                    remain = remain - (mm * 60 * 1000);
                    ss = remain / 1000;
                    String strTime = "00:00:00";
                    if(hh > 0 || mm > 0 || ss > 0) {
                        strTime = String.format("%02d:%02d:%02d", hh, mm, ss);
                    }
                    timeText.setText(strTime);
                    timeLandscape.setText(strTime);

                    // liveEndTime is read as epoch milliseconds; "-1" or empty falls back to
                    // counting down the stream duration.
                    if(!TextUtils.isEmpty(vodInfo.liveEndTime) && !vodInfo.liveEndTime.equals("-1")){
                        String strRemain = null;
                        try {
                            Date dtLong = new Date(Long.parseLong(vodInfo.liveEndTime));
                            Date now = new Date();
                            long diff = (dtLong.getTime() - now.getTime()) / 1000;
                            long diffmin = diff / 60;
                            long diffhour = diffmin / 60;

                            // The minutes are taken modulo an hour. For example, diff 7325 s gives
                            // diffhour 2, diffmin 122 then 2, and diffsec 5, shown as "02:02:05". A
                            // diff of zero or less leaves strRemain null.
                            diffmin = diffmin % 60;

                            long diffsec = diff - (diffhour * 60 * 60) - (diffmin * 60);

                            if (diffhour > 0 || diffmin > 0 || diffsec > 0) {
                                if (diffhour > 0) {
                                    strRemain = String.format("%02d:%02d:%02d", diffhour, diffmin, diffsec);
                                } else {
                                    strRemain = String.format("%02d:%02d", diffmin, diffsec);
                                }
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, e.getMessage());
                        }
                        if(strRemain != null) {
                            // The countdown is seeded from the end time only once, while all three
                            // fields are still -1. Later READY events keep the running values.
                            if(hhT < 0 && mmT < 0 && ssT < 0) {
                                liveTimeText.setText(strRemain);
                                // "HH:MM:SS" splits into three fields and "MM:SS" into two.
                                // Minutes and seconds outside 0..59 become 59.
                                String[] spilt = strRemain.split(":");
                                Logger2.d(TAG, "spilt : " + spilt[0] + spilt[1]);

                                try {
                                    if(spilt != null && spilt.length == 3) {
                                        hhT = Integer.parseInt(spilt[0]);
                                        mmT = Integer.parseInt(spilt[1]);
                                        ssT = Integer.parseInt(spilt[2]);

                                        if(mmT > 59)
                                            mmT = 59;
                                        else if(mmT < 0)
                                            mmT = 59;
                                        if(ssT > 59)
                                            ssT = 59;
                                        else if(ssT < 0)
                                            ssT = 59;
                                    } else if(spilt != null && spilt.length == 2) {
                                        hhT = 0;
                                        mmT = Integer.parseInt(spilt[0]);
                                        ssT = Integer.parseInt(spilt[1]);

                                        if(mmT > 59)
                                            mmT = 59;
                                        else if(mmT < 0)
                                            mmT = 59;
                                        if(ssT > 59)
                                            ssT = 59;
                                        else if(ssT < 0)
                                            ssT = 59;
                                    }
                                } catch (Exception e) {
                                    Logger2.e(TAG, e.getMessage());
                                }
                            }
                        }

                        Logger2.d(TAG, " hhT : " + hhT + " mmT : " + mmT + " ssT : " + ssT);
                        // removeCallbacks before post keeps a single copy of runnable2 running.
                        // Two copies would each decrement once per second.
                        if((hhT > 0 || mmT > 0 || ssT > 0) && timeHandler != null) {
                            Logger2.d(TAG, " hhT : not null ");
                            timeHandler.removeCallbacks(runnable2);
                            timeHandler.post(runnable2);
                        }
                    } else {
                        // Without an end time, the countdown starts from the duration's minutes
                        // and seconds, and the label pads only the seconds. Example: mm 3 and ss 7
                        // show "3:07".
                        if(ss < 10)
                            liveTimeText.setText(mm + ":" + "0" + ss);
                        else
                            liveTimeText.setText(mm + ":" + ss);

                        // hhT is set to 0 only from its unseeded value, so an hour count already
                        // running is kept.
                        if(hhT == -1)
                            hhT = 0;

                        mmT = mm;
                        ssT = ss;

                        if(timeHandler != null) {
                            Logger2.d(TAG, " hhT : not null ");
                            timeHandler.removeCallbacks(runnable2);
                            timeHandler.post(runnable2);
                        }
                    }

                    // showLiveIcon is cleared after the first display, so the icon appears once
                    // and hides itself after 6 seconds.
                    if (showLiveIcon && !isPortMedia) {
                        liveIconLayout.setVisibility(VISIBLE);
                        Glide.with(context).load(DrawableRes.icon_live).placeholder(DrawableRes.icon_live).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(liveIconView);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                liveIconLayout.setVisibility(GONE);
                            }
                        }, 6000);
                        showLiveIcon = false;
                    }

                    //하단 슬라이드바 실행
                    hideHandler.removeCallbacks(progressUpdater);
                    hideHandler.postDelayed(progressUpdater, 200);

                    keepScreen(true); //화면 꺼짐 방지

                    setVolume(volumeOn);

                    playState = PlayState.ON;
                }
                break;
        }

        // Once an error has been stored by onPlayerError, the next state change releases the
        // player and clears the error.
        if (exoError != null) {
            if (exoPlayer != null) {
                exoPlayer.removeListener(this);
                exoPlayer.release();
                PlayerManager.sharedManager().removePlayer(exoPlayer);
                exoPlayer = null;
            }
            exoError = null;
        }
    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object o, int i) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }


    @Override
    public void pauseVod() {
        super.pauseVod();

        // Cancelling the pending start task prevents a delayed start from preparing the player
        // after the pause. Only the latest task is cancelled.
        try {
            if (exoPlayer != null) {
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                exoPlayer.setPlayWhenReady(false);

                // For non-live video with a URL, the position is saved under vodId and
                // startPosition, where the next READY with isStarted set will read it back.
                if (vodUrl != null && !isLiveType())
                    PlayerManager.sharedManager().setCurrentPosition(vodInfo.vodId, vodInfo.startPosition, (int) exoPlayer.getCurrentPosition());
                playState = PlayState.PAUSE;
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void post() {
        if (hideHandler != null)
            hideHandler.post(progressUpdater);
    }

    @Override
    public void removeCallback() {
        hideHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void resumeVod() {
        super.resumeVod();
        if (exoPlayer != null) {
            // Live content jumps to the player's duration when liveYn is "Y", and to 0 otherwise,
            // before playback resumes.
            if(isLiveType())
                seekTo(!TextUtils.isEmpty(vodInfo.liveYn) && vodInfo.liveYn.equalsIgnoreCase("Y") ?
                        (int) exoPlayer.getDuration() : 0);
            // Restarts the progress loop, which stops itself whenever isPlaying is false.
            hideHandler.post(progressUpdater);
            exoPlayer.setPlayWhenReady(true);
            playState = PlayState.ON;
        }
    }

    //exoplayer의 playtime을 쓰기 위함
    @Override
    public void seekTo(int position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
            // Refreshes the time labels and seek bars at once, instead of waiting for the next
            // progressUpdater tick.
            updateProgress();
        }
    }


    @Override
    public void setSurfaceAvailable() {

    }

    @Override
    protected void setVideoControlListener(VideoControl videoControl) {
        super.setVideoControlListener(videoControl);
    }

    public void setVodUrl(String url) {
        this.vodUrl = url;
    }


    @Override
    public void setVolume(boolean isVolume) {
        if (exoPlayer != null) {
            if (isVolume) {
                exoPlayer.setVolume(1.0f);
            } else {
                exoPlayer.setVolume(0f);
            }
        }
    }

    @Override
    public void startVod(String url) {

        super.startVod(url);

        // vodUrl is set only when it is empty, so a second call with a different url keeps the
        // first one. The delayed task passes vodUrl, not url, to startVodMediaSource.
        if (TextUtils.isEmpty(vodUrl)) {
            setVodUrl(url);
        }

        showLoading();

        // Removing the listener before adding it keeps this view registered only once, however
        // often startVod is called.
        if (exoPlayer != null) {
            exoPlayer.removeListener(this);
            exoPlayer.addListener(this);
        }
        // liveSecondsLeft counts retries of the task below. On the thirtieth failed attempt for a
        // surface or player, startVod gives up and stops.
        if (liveSecondsLeft >= 30) {
            liveSecondsLeft = 0;
            stopVod();
            Logger2.e(TAG, "startVod retry max");
            return;
        }
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                try {
                    // If the hosting MainActivity is not resumed when the task runs, the start is
                    // abandoned and the player is stopped.
                    if(context instanceof MainActivity && !((MainActivity) context).mIsResumed) {
                        hideLoading();
                        stopVod();
                        return;
                    }
                    Logger2.d(TAG, "mSurfaceTexture = " + textureView.getSurfaceTexture() + " || exoplayer = " + exoPlayer);
                    // With no surface texture or player yet, startVod is called again, which posts
                    // a fresh task 10 ms later and counts one more retry.
                    if (textureView.getSurfaceTexture() == null || exoPlayer == null) {
                        liveSecondsLeft++;
                        startVod(url);
                        return;
                    }

                    // The player must be attached to the texture before the source is prepared, so
                    // frames go to this view.
                    exoPlayer.setVideoTextureView(textureView);
                    startVodMediaSource(vodUrl);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        };
        handler.postDelayed(runnable, 10);
    }

    public void startVodMediaSource(String url) {

        if(builder == null)
            builder = new DefaultBandwidthMeter.Builder(getContext());

        if(factory == null)
            factory = new DefaultHttpDataSourceFactory(
                    Util.getUserAgent(getContext(), "lotteVod"));

        if(mediaSource != null) {
            mediaSource = null;
        }

        // HLS is chosen for the BL, OL and MTL video types, for a vodUrl containing "hls", and for
        // live content. HLS loads the url argument, while the progressive source loads vodUrl.
        boolean isLiveType = vodInfo != null && !TextUtils.isEmpty(vodInfo.liveYn) && vodInfo.liveYn.equalsIgnoreCase("Y");

        if(videoType == VideoType.BL || videoType == VideoType.OL || videoType == VideoType.MTL
                || vodUrl.contains("hls") || isLiveType) {
            mediaSource = new HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(url));
        }else{
            DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
            mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(vodUrl));
        }

        //영상 비율 변경
        updateVideoTransform(false);
        exoPlayer.prepare(mediaSource);
        // playState stays PAUSE until the READY callback sets it to ON. isStarted tells that
        // callback to restore the saved position.
        playState = PlayState.PAUSE;
        exoPlayer.setPlayWhenReady(true);
        if (!isLiveType())
            isStarted = true;
    }


    @Override
    public void stopVod() {
        super.stopVod();
        // Stops the countdown, since runnable2 re-posts itself every second until it is removed.
        if (timeHandler != null)
            timeHandler.removeCallbacks(runnable2);
        active = false;
        setVisibility(GONE);
        try {
            if (exoPlayer != null) {
                // The position is saved before release, since getCurrentPosition is no longer
                // usable once the reference is cleared.
                if (!isLiveType())
                    PlayerManager.sharedManager().setCurrentPosition(vodInfo.vodId, vodInfo.startPosition, (int) exoPlayer.getCurrentPosition());
                exoPlayer.removeListener(this);
                exoPlayer.release();
                PlayerManager.sharedManager().removePlayer(exoPlayer);
                exoPlayer = null;
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        playState = PlayState.OFF;

        // mcListener is notified after the player is released and the state is OFF.
        if(mcListener != null)
            mcListener.after();

    }

    @Override
    protected void enterLandscapeLayout() {
        //step 1: 현재 기기의 화면 비율을 설정
        //step 2: 화면비율에 맞추어 회전을 시킬경우 변환
        if(isPortMedia) {
                // hRatio is the height of a 9:16 picture at screen width. Example: width 1080
                // gives 1920. With layoutHeight 2000, the ratio is 0.96, so the texture is 1920 px
                // and the insufficient-dim bar gets an 80 px bottom margin. With layoutHeight
                // 1800, the texture fills its parent and y is stretched by about 1.067.
                float hRatio = ScreenUtils.getScreenWidth() * 16f / 9f;
                float wRatio = hRatio / layoutHeight;
                if(wRatio < 1) {
                    vodFillDim.setVisibility(INVISIBLE);
                    vodInsufficientDim.setVisibility(VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vodInsufficientDim.getLayoutParams();
                    params.bottomMargin = (int) (layoutHeight - hRatio);
                    vodInsufficientDim.setLayoutParams(params);
                    wRatio = 1f;
                } else {
                    hRatio = -1f;
                    vodFillDim.setVisibility(VISIBLE);
                    vodInsufficientDim.setVisibility(GONE);
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) hRatio);
                textureView.setLayoutParams(params);
                port.setScale(1f, wRatio, 0f, 0f);
                textureView.setTransform(port);
        } else {
            // Landscape media is shown unscaled in landscape.
            textureView.setTransform(normal);
        }

        super.enterLandscapeLayout();
    }

    @Override
    protected void enterPortraitLayout() {
        //회전축을 적용시키지 않을경우 변환
        updateVideoTransform(!isPortMedia);


        super.enterPortraitLayout();
    }

    // 재생 시간 업데이트
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            try {
                // The loop ends once playing is false, and is re-armed only while isPlaying holds,
                // every 500 ms.
                if (playing == false)
                    return;

                updateProgress();

                if (isPlaying()) {
                    hideHandler.postDelayed(progressUpdater, 500);
                }

            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    };

    // 남은 시간 카운트다운
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {

            // The next tick is posted first, so the countdown keeps running every second, even at
            // zero, until stopVod or a new seeding removes it.
            timeHandler.postDelayed(runnable2, 1000);

            // Counts down with borrowing. Example: 1:00:00 becomes 0:59:59, shown as "59:59"
            // because hhT is now 0.
            if(ssT > 0) {
                ssT--;
            }else {
                if(mmT > 0) {
                    mmT--;
                    ssT = 59;
                }else {
                    if(hhT > 0) {
                        hhT--;
                        mmT = 59;
                        ssT = 59;
                    }
                }
            }

            String strTime = "00:00";
            // Any negative field, such as an unseeded -1, shows "00:00".
            if(hhT >= 0 && mmT >= 0 && ssT >= 0) {
                if(hhT>0){
                    strTime = String.format("%02d:%02d:%02d", hhT, mmT, ssT);
                } else {
                    strTime = String.format("%02d:%02d", mmT, ssT);
                }
            } else {
                strTime = String.format("%02d:%02d", 0, 0);
            }

            liveTimeText.setText(strTime);
        }
    };

}
