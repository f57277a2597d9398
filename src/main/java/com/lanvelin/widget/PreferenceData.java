/*
 * Wraps the default SharedPreferences to read and write string, int and boolean values by key.
 * Each setter opens a fresh editor and commits synchronously, so the value is stored before it
 * returns. Getters return a fixed default when a key is absent.
 */
package com.lanvelin.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvelin.Utility;

public class PreferenceData {

    public static final String PREF_USER_ID = "userId";
    public static final String PREF_FIRST_NAME = "firstName";
    public static final String PREF_LAST_NAME = "lastName";
    public static final String PREF_EMAIL_ID = "emailId";
    private SharedPreferences preferences;

    /**
     * Reassigned on every setter call; it carries nothing between calls.
     */
    private SharedPreferences.Editor editor;

    public PreferenceData(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Utility.log("", "sdfgdsfg");
    }

    /**
     * @param key Key Of Preference
     * @return Return String Value
     */
    public String getValueFromKey(String key) {
        // A missing key gives "" rather than null, so unset and stored-empty look the same.
        return preferences.getString(key, "");
    }

    /**
     * @param key    Key Of Preference
     * @param strVal Value Of Preference as String
     */
    public void setValue(String key, String strVal) {
        editor = preferences.edit();
        editor.putString(key, strVal);
        // commit blocks the calling thread until the write completes.
        editor.commit();
    }

    public int getValueIntFromKey(String key) {
        // Returns -1 when absent, indistinguishable from a stored -1.
        return preferences.getInt(key, -1);
    }

    public void setValueInt(String key, int val) {
        editor = preferences.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public boolean getValueBooleanFromKey(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setValueBoolean(String key, boolean val) {
        editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }
}
