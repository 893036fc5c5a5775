package com.fenretec.common.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.fenretec.common.util.Logger2;

/**
 * ParentVideoPlayer played by ExoPlayer. The player comes from PlayerManager when a video starts,
 * renders into the layout's TextureView and is released again by stopVod. Non-live videos
 * remember their position in PlayerManager (goodsNo, curPos), so a later start resumes there.
 */
public class ExoVideoPlayerView extends ParentVideoPlayer implements VideoControl {
    private final String tag = ExoVideoPlayerView.class.getSimpleName();

    private static final int PROGRESS_INTERVAL = 500;
    private static final int AUTO_VOLUME_HIDE_DELAY = 6000;

    private SimpleExoPlayer exoPlayer;
    private DataSource.Factory dataSourceFactory;
    /**
     * Set when a non-live video is prepared, so that its first READY restores the saved position.
     */
    private boolean restorePosition;

    public ExoVideoPlayerView(Context context) {
        super(context);
        setVideoControlListener(this);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
                onReady();
            } else if (state == Player.STATE_ENDED) {
                onEnded();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger2.e(tag, "onPlayerError " + error.getMessage());
            removeCallback();
            hideLoading();
            keepScreen(false);
            setNetworkError();
        }
    };

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (exoPlayer != null && exoPlayer.getPlayWhenReady() && playerState == PlayerState.ON) {
                uiHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable hideAutoVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            autoVolumeIcon.setVisibility(GONE);
        }
    };

    /**
     * Only a READY while the player wants to play counts as a start: it fixes the duration,
     * restores the saved position once and starts the progress updates.
     */
    private void onReady() {
        if (exoPlayer == null || !exoPlayer.getPlayWhenReady()) {
            return;
        }
        hideLoading();

        long playerDuration = exoPlayer.getDuration();
        duration = playerDuration == C.TIME_UNSET ? 0 : (int) playerDuration;
        videoTime.setText(formatTime(duration));

        if (restorePosition) {
            restorePosition = false;
            int saved = PlayerManager.sharedManager().getCurrentPosition(videoData.goodsNo, videoData.curPos);
            if (saved > 0 && saved < duration) {
                seekTo(saved);
            }
        }

        // setAutoVolume decided whether this start shows the hint; it is shown once.
        if (isAutoVolumeShown) {
            isAutoVolumeShown = false;
            autoVolumeIcon.setVisibility(VISIBLE);
            uiHandler.removeCallbacks(hideAutoVolumeRunnable);
            uiHandler.postDelayed(hideAutoVolumeRunnable, AUTO_VOLUME_HIDE_DELAY);
        }

        keepScreen(true);
        post();
    }

    /**
     * With recommendations the player stays at the start behind the recommendation list, so the
     * replay button can play it again. Otherwise playback stops.
     */
    private void onEnded() {
        removeCallback();
        keepScreen(false);
        seekBar.setProgress(100);
        videoCurrentTime.setText(videoTime.getText());

        if (!isLiveType()) {
            PlayerManager.sharedManager().setCurrentPosition(videoData.goodsNo, videoData.curPos, 0);
        }

        if ("Y".equals(videoData.recomPlayYn)) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.seekTo(0);
            playerState = PlayerState.COMPLETE;
            setRecPlayer();
        } else {
            stopVod();
        }
    }

    private void updateProgress() {
        if (exoPlayer == null || isSeeking) {
            return;
        }
        int position = (int) exoPlayer.getCurrentPosition();
        currentTime = position;
        seekTime = position;
        videoCurrentTime.setText(formatTime(position));

        if (duration > 0) {
            int percent = (int) ((long) position * 100 / duration);
            seekBar.setProgress(percent);
            if (floatingProgressBar != null) {
                floatingProgressBar.setProgress(percent);
            }
        }
    }

    /**
     * Same "m:ss" form as the seek-bar drag in ParentVideoPlayer.
     */
    private static String formatTime(int ms) {
        int minutes = ms / 60000;
        int seconds = (ms / 1000) % 60;
        return minutes + (seconds < 10 ? ":0" : ":") + seconds;
    }

    /**
     * Live types, "hls" and m3u8 URLs are HLS streams; anything else is a progressive file.
     */
    private MediaSource buildMediaSource(String url) {
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(getContext(), "lotteVod"));
        }
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        if (isLiveType() || url.contains("hls") || url.contains("m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    }

    /**
     * Saved for non-live videos that have not ended; onEnded stores 0 itself.
     */
    private void savePosition() {
        if (exoPlayer == null || isLiveType() || exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            return;
        }
        PlayerManager.sharedManager().setCurrentPosition(videoData.goodsNo, videoData.curPos, (int) exoPlayer.getCurrentPosition());
    }

    private void releasePlayer() {
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.removeListener(playerListener);
        exoPlayer.release();
        PlayerManager.sharedManager().removePlayer(exoPlayer);
        exoPlayer = null;
    }

    @Override
    public void startVod(String url) {
        super.startVod(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setVisibility(VISIBLE);

        try {
            if (exoPlayer == null) {
                exoPlayer = PlayerManager.sharedManager().getPlayer(getContext());
                exoPlayer.addListener(playerListener);
            }
            exoPlayer.setVideoTextureView(textureView);
            exoPlayer.setMediaSource(buildMediaSource(url));
            exoPlayer.prepare();
            setVolume(isVolumeOn);
            exoPlayer.setPlayWhenReady(true);
            restorePosition = !isLiveType();
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
            hideLoading();
            setNetworkError();
        }
    }

    @Override
    public void pauseVod() {
        super.pauseVod();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            savePosition();
        }
        keepScreen(false);
    }

    /**
     * Live streams continue at the live edge rather than where they were paused.
     */
    @Override
    public void resumeVod() {
        super.resumeVod();
        if (exoPlayer == null) {
            return;
        }
        if (isLiveType()) {
            exoPlayer.seekToDefaultPosition();
        }
        exoPlayer.setPlayWhenReady(true);
        keepScreen(true);
        post();
    }

    /**
     * The replay button of the recommendation list plays the video again from the start.
     */
    @Override
    public void reStartVod() {
        super.reStartVod();
        seekTo(0);
        resumeVod();
    }

    /**
     * Saves the position, hides the view, releases the player and tells the listener.
     */
    @Override
    public void stopVod() {
        savePosition();
        super.stopVod();
        setVisibility(GONE);
        releasePlayer();

        if (tvshopListener != null) {
            tvshopListener.after();
        }
    }

    @Override
    public void seekTo(int position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
            updateProgress();
        }
    }

    @Override
    public void setSurfaceAvailable() {
        if (exoPlayer != null) {
            exoPlayer.setVideoTextureView(textureView);
        }
    }

    @Override
    public void removeCallback() {
        uiHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void post() {
        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.post(progressUpdater);
    }

    @Override
    public void setVolume(boolean isVolume) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(isVolume ? 1f : 0f);
        }
    }
}
