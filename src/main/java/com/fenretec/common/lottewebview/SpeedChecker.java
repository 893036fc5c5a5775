/*
 * Times startup steps. put(key) starts a timer, and get(key) ends it and stores the elapsed time
 * as text. toString prints a five-line report for keys 0 to 4, adding notes for keys 2 and 3. One
 * process-wide instance is built lazily with double-checked locking on a volatile field.
 */
package com.fenretec.common.lottewebview;

import com.fenretec.common.util.Logger2;

import java.util.HashMap;

public class SpeedChecker {
    public static volatile SpeedChecker mManager;
    public static volatile Object sObj = new Object();
    private final String tag = SpeedChecker.class.getSimpleName();
    /**
     * Running timers, one per key. get removes an entry, so each start can be read once.
     */
    private HashMap<Integer, SpeedCheckTimer> timers = new HashMap<>();
    /**
     * Finished readings such as "250 ms", kept after their timer is removed.
     */
    private HashMap<Integer, String> results = new HashMap<>();
    private HashMap<Integer, String> notes = new HashMap<>();

    public static SpeedChecker getInstance() {
        if (mManager == null) {
            synchronized (sObj) {
                if (mManager == null) {
                    mManager = new SpeedChecker();
                }
            }
        }
        return mManager;
    }

    public String get(int key) {
        SpeedCheckTimer speedCheckTimer = this.timers.get(Integer.valueOf(key));
        if (speedCheckTimer == null) {
            Logger2.i(this.tag, key + " >> Data is null");
            // A key that was never started, or was already read, logs and returns "". Results stay
            // unchanged.
            return "";
        }
        String valueOf = String.format("%d ms", new Object[]{Long.valueOf(speedCheckTimer.getmEndTime())});
        this.timers.remove(Integer.valueOf(key));
        this.results.put(Integer.valueOf(key), valueOf);
        return valueOf;
    }

    public void put(int key) {
        SpeedCheckTimer timerStart = new SpeedCheckTimer(key);
        Logger2.i(this.tag, String.format("SPEED CHECK TYPE IS %d Start", new Object[]{Integer.valueOf(key)}));
        // Starting a key that is already running replaces its timer, so the count restarts.
        timers.put(Integer.valueOf(key), timerStart);
    }

    @Override
    public String toString() {
        // Keys with no result or note print as "null".
        return String.format("1. 메인시작 ~ ConstInfo 요청 : %s \n2.ConstInfo 요청 ~ 수신 : %s \n3.GNB 메뉴 요청 ~ 수신 : %s / %s\n4.메인탭 요청 ~ 수신 : %s / %s\n5.인트로 시작 ~ 메인실행 : %s", new Object[]{this.results.get(0), this.results.get(1), this.results.get(2), this.notes.get(2), this.results.get(3), this.notes.get(3), this.results.get(4)});
    }

    public void put(int key, String note) {
        this.notes.put(Integer.valueOf(key), note);
    }
}
