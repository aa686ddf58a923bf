package com.dallatec.close5.managers;

import android.content.SharedPreferences;

/**
 * Typed access to the app's preferences file. Values are stored under the given keys with their own
 * types, so code reading the file directly sees the same values.
 */
public class PreferenceManager {

    private final SharedPreferences preferences;

    public PreferenceManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * False when the key is not set.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
