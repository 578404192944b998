/*
 * Keeps this device's member identity, server address, family PIN and two on/off switches in one
 * private SharedPreferences file. Each getter falls back to a fixed default when its key has never
 * been written. Each setter writes a single key with apply(), which returns before the value
 * reaches disk, so a read straight after a set still sees the new value in memory.
 */
package com.milera.familytracker;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {
    public static final String DEFAULT_SERVER_URL = "https://server.example";
    public static final String DEFAULT_PIN = "YOUR_FAMILY_PIN";

    private static final String PREF_NAME = "siger_family_pref";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_MEMBER_NAME = "member_name";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_FAMILY_PIN = "family_pin";
    private static final String KEY_IS_TRACKING = "is_tracking";
    private static final String KEY_ECO_MODE = "eco_mode_enabled";

    public static final boolean DEFAULT_ECO_MODE = false;

    private final SharedPreferences prefs;

    public Config(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and every Config built from any
        // Context shares the same named file.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getMemberId() {
        // Until setMemberId is called, every device returns this same id.
        return prefs.getString(KEY_MEMBER_ID, "ayah_01");
    }

    public void setMemberId(String id) {
        prefs.edit().putString(KEY_MEMBER_ID, id).apply();
    }

    public String getMemberName() {
        return prefs.getString(KEY_MEMBER_NAME, "Ayah");
    }

    public void setMemberName(String name) {
        prefs.edit().putString(KEY_MEMBER_NAME, name).apply();
    }

    public String getServerUrl() {
        return prefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    public void setServerUrl(String url) {
        prefs.edit().putString(KEY_SERVER_URL, url).apply();
    }

    public String getFamilyPin() {
        return prefs.getString(KEY_FAMILY_PIN, DEFAULT_PIN);
    }

    public void setFamilyPin(String pin) {
        prefs.edit().putString(KEY_FAMILY_PIN, pin).apply();
    }

    public boolean isTracking() {
        // Tracking reads as off until setTracking(true) has been stored.
        return prefs.getBoolean(KEY_IS_TRACKING, false);
    }

    public void setTracking(boolean active) {
        prefs.edit().putBoolean(KEY_IS_TRACKING, active).apply();
    }

    public boolean isEcoModeEnabled() {
        // Eco mode starts disabled through DEFAULT_ECO_MODE.
        return prefs.getBoolean(KEY_ECO_MODE, DEFAULT_ECO_MODE);
    }

    public void setEcoModeEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ECO_MODE, enabled).apply();
    }
}
