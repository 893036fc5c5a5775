package com.fenretec.common.player;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates the ExoPlayer instances of the player views and keeps, for the whole process, the
 * resume position of each video and the ids whose auto-volume hint was already shown.
 * The state lives in static fields, so an instance made with new PlayerManager() and the shared
 * one see the same players and positions.
 */
public class PlayerManager {

    private static PlayerManager instance;

    private static final List<SimpleExoPlayer> players = new ArrayList<>();
    private static final Map<String, Integer> positions = new HashMap<>();
    private static final Set<String> volumeShownSids = new HashSet<>();

    public PlayerManager() {
    }

    public static synchronized PlayerManager sharedManager() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * A new player for each call. It is tracked until removePlayer; the caller releases it.
     */
    public SimpleExoPlayer getPlayer(Context context) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        synchronized (players) {
            players.add(player);
        }
        return player;
    }

    public void removePlayer(SimpleExoPlayer player) {
        synchronized (players) {
            players.remove(player);
        }
    }

    /** False once removePlayer has dropped it (after its release). */
    public boolean hasPlayer(SimpleExoPlayer player) {
        synchronized (players) {
            return players.contains(player);
        }
    }

    /**
     * Stores the resume position (ms) of a video, keyed by its id and the position of the list
     * item or page that plays it.
     */
    public void setCurrentPosition(String id, int index, int positionMs) {
        synchronized (positions) {
            positions.put(key(id, index), positionMs);
        }
    }

    /**
     * 0 when nothing was stored.
     */
    public int getCurrentPosition(String id, int index) {
        synchronized (positions) {
            Integer position = positions.get(key(id, index));
            return position == null ? 0 : position;
        }
    }

    public boolean getSidVolumeShow(String sid) {
        synchronized (volumeShownSids) {
            return volumeShownSids.contains(sid == null ? "" : sid);
        }
    }

    public void setSidVolumeShow(String sid) {
        synchronized (volumeShownSids) {
            volumeShownSids.add(sid == null ? "" : sid);
        }
    }

    private static String key(String id, int index) {
        return (TextUtils.isEmpty(id) ? "" : id) + "_" + index;
    }
}
