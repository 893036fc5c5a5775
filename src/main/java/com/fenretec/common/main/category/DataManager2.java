package com.fenretec.common.main.category;

import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the member's wish list (wished goods, broadcast alarms, encore requests) for the list units,
 * and tells the registered units when it changes. Units register when they start a video, so the
 * player state coming back from another screen goes to the unit that started it last.
 *
 * Observers are held weakly: list rows come and go with the RecyclerView and never unregister.
 */
public class DataManager2 {
    private static final String TAG = DataManager2.class.getSimpleName();

    private static DataManager2 sInstance;

    private wish_list_bean mData;

    private final List<WeakReference<EncoreListener>> mObservers = new ArrayList<>();

    private DataManager2() {
    }

    public static synchronized DataManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager2();
        }
        return sInstance;
    }

    /**
     * The last wish list received, or null before the first answer. Callers change its lists in
     * place when the member sets or clears an item.
     */
    public wish_list_bean getData() {
        return mData;
    }

    /**
     * Stores a new wish list and passes it to every registered unit. A null answer leaves the held
     * list as it was.
     */
    public void update(wish_list_bean data) {
        if (data == null) {
            Logger2.w(TAG, "update() data is null");
            return;
        }
        mData = data;
        for (EncoreListener observer : liveObservers()) {
            observer.update(data);
        }
    }

    /**
     * Registers a unit. Registering again moves it to the end, so it becomes the latest one.
     */
    public void addObserver(EncoreListener observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            for (Iterator<WeakReference<EncoreListener>> it = mObservers.iterator(); it.hasNext(); ) {
                EncoreListener listener = it.next().get();
                if (listener == null || listener == observer) {
                    it.remove();
                }
            }
            mObservers.add(new WeakReference<>(observer));
        }
    }

    /**
     * Hands the player state (seek time, volume, playing) back to the unit that registered last,
     * i.e. the one whose video was taken to the other screen.
     */
    public void playerInfo(PlayInfo info) {
        if (info == null) {
            return;
        }
        List<EncoreListener> observers = liveObservers();
        if (observers.isEmpty()) {
            Logger2.d(TAG, "playerInfo() no observer");
            return;
        }
        observers.get(observers.size() - 1).playerInfo(info);
    }

    /**
     * Snapshot of the units still alive, oldest first; cleared references are dropped. Observers
     * may register again while being notified, so they are called on the snapshot.
     */
    private List<EncoreListener> liveObservers() {
        List<EncoreListener> result = new ArrayList<>();
        synchronized (mObservers) {
            for (Iterator<WeakReference<EncoreListener>> it = mObservers.iterator(); it.hasNext(); ) {
                EncoreListener listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    result.add(listener);
                }
            }
        }
        return result;
    }
}
