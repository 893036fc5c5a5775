/*
 * Wraps one named SharedPreferences file for typed reads and single-key writes. Reads use either a
 * fixed default or one the caller gives. Each write opens its own editor and commits it at once,
 * so three puts mean three separate disk writes. Subclasses reach most getters and setters; only
 * the string registry methods are public.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    protected Context context;
    private SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        prefs = context.getSharedPreferences(name, 0);
    }

    /**
     * A key stored with another type makes SharedPreferences throw ClassCastException; the other
     * getters behave the same.
     */
    protected String getString2(String key) {
        return prefs.getString(key, "F");
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    protected int getIntOrOne(String key) {
        return prefs.getInt(key, 1);
    }

    protected int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    protected int getIntOrMinusOne(String key) { return prefs.getInt(key, -1); }

    protected Long getLong(String key) {
        return prefs.getLong(key, 0l);
    }

    protected Long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Returns null for an absent key, unlike getString2, which gives "F". Callers must check for
     * null.
     */
    public String getStringRegistry(String key) {
        return prefs.getString(key, null);
    }

    protected void removeValue(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        // commit() writes synchronously and blocks the calling thread until the file is saved;
        // every setter here does the same.
        edit.commit();
    }

    protected void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    protected void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    protected void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public void setLongRegistryforDebug(String key, long value) {
    }

    public void setStringRegistry(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

}
