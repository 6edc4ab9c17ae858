/*
 * Saves and reads the app's settings: the service switch, the silent-hours window and its flag,
 * special states, the audio stream and the chosen voice with its label. Each value has its own key
 * and each getter has a fixed fallback for a key that was never written. Every setter opens its
 * own editor and calls apply(), so the in-memory value changes at once and the disk write happens
 * later.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file named PREFS_NAME. Instances are built with new and a
 * Context and opened in Context.MODE_PRIVATE.
 */
public class AppPreferences {
    public static String SERVICE_ENABLED_KEY = "sp_enable_service";
    /**
     * Read by isAllAppsEnabled, which returns false until this key is written. No setter in this
     * class writes it.
     */
    public static String ALL_APPS_ENABLED_KEY = "sp+enable_all_apps";
    public static String SILENT_HOURS_ENABLED_KEY = "sp_silent_hours_enabled";
    public static String SILENT_HOURS_START_KEY = "sp_silent_hours_start";
    public static String SILENT_HOURS_END_KEY = "sp_silent_hours_end";
    public static String SERVICE_SPECIAL_STATES_KEY = "sp_enable_service_special_states";
    public static String AUDIO_STREAM_KEY = "sp_audio_stream";
    public static String VOICE_KEY = "sp_voice";
    /**
     * Holds the readable label that setVoice stores beside the engine voice name kept under
     * VOICE_KEY.
     */
    public static String DISPLAY_KEY = "sp_disaplay";
    /**
     * getAudioStream falls back to this stream.
     */
    public static int DEFAULT_AUDIO_STREAM = 2;
    /**
     * Every String getter returns this when its key was never written, so an unset voice or an
     * unset silent-hours bound reads as this text, never as null.
     */
    public static String UNDEFINED_VALUE = "sp_undefined";
    public static int ENABLED_STATE = 1;
    /**
     * Has no initializer, so it is 0 until some code assigns it. getSpecialStates falls back to
     * it.
     */
    public static int SPECIAL_STATES_DEFAULT;
    public static String PREFS_NAME = "sp_location";
    /**
     * These two flags are static and not stored in the preferences file, so all instances share
     * them and they reset when the process restarts.
     */
    public static boolean allAppsSelected = false;
    public static boolean notificationAccessChecked = false;
    SharedPreferences preferences;
    Context context;


    public AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Clears only the flag. The start and end strings stay stored, so the getters still return the
     * old window.
     */
    public void disableSilentHours() {
        preferences.edit().putBoolean(SILENT_HOURS_ENABLED_KEY, false).apply();
    }

    public void setAudioStream(int i) {
        preferences.edit().putInt(AUDIO_STREAM_KEY, i).apply();
    }

    /**
     * Makes three separate edits in this order. Each apply updates memory at once, so code on the
     * same thread sees all three after the call. Start and end are stored exactly as passed, with
     * no parsing.
     */
    public void setSilentHours(String start, String end) {
        preferences.edit().putString(SILENT_HOURS_START_KEY, start).apply();
        preferences.edit().putString(SILENT_HOURS_END_KEY, end).apply();
        preferences.edit().putBoolean(SILENT_HOURS_ENABLED_KEY, true).apply();
    }

    public void setServiceEnabled(boolean enabled) {
        preferences.edit().putBoolean(SERVICE_ENABLED_KEY, enabled).apply();
    }

    public int getAudioStream() {
        return preferences.getInt(AUDIO_STREAM_KEY, DEFAULT_AUDIO_STREAM);
    }

    public void setSpecialStates(int i) {
        preferences.edit().putInt(SERVICE_SPECIAL_STATES_KEY, i).apply();
    }

    /**
     * Stores the engine voice name and its display label as two separate edits. getVoice and
     * getDisplay each return UNDEFINED_VALUE until this has run.
     */
    public void setVoice(String name, String display) {
        preferences.edit().putString(VOICE_KEY, name).apply();
        preferences.edit().putString(DISPLAY_KEY, display).apply();
    }

    public String getDisplay() {
        return preferences.getString(DISPLAY_KEY, UNDEFINED_VALUE);
    }

    public int getSpecialStates() {
        return preferences.getInt(SERVICE_SPECIAL_STATES_KEY, SPECIAL_STATES_DEFAULT);
    }

    public String getSilentHoursEnd() {
        return preferences.getString(SILENT_HOURS_END_KEY, UNDEFINED_VALUE);
    }

    public String getSilentHoursStart() {
        return preferences.getString(SILENT_HOURS_START_KEY, UNDEFINED_VALUE);
    }

    public String getVoice() {
        return preferences.getString(VOICE_KEY, UNDEFINED_VALUE);
    }

    public boolean isAllAppsEnabled() {
        return preferences.getBoolean(ALL_APPS_ENABLED_KEY, false);
    }

    public boolean isServiceEnabled() {
        return preferences.getBoolean(SERVICE_ENABLED_KEY, false);
    }

    public boolean isSilentHoursEnabled() {
        return preferences.getBoolean(SILENT_HOURS_ENABLED_KEY, false);
    }


}
