/*
 * Static access to the default shared preferences. init must run before any getter, since each
 * getter turns its key's resource id into the key string through the stored context.
 */
package com.elmevik.lwplib.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The stored settings, read by the keys' string resource ids. List values are stored as strings.
 */
public class Prefs {

    public static SharedPreferences mPrefs;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(int keyResId, boolean def) {
        return mPrefs.getBoolean(mContext.getString(keyResId), def);
    }

    public static int getInt(int keyResId, int def) {
        // The default goes in as a string and is parsed back, e.g. 3 becomes "3"; a stored value
        // that is not a number throws NumberFormatException.
        return Integer.parseInt(getString(keyResId, def));
    }

    public static float getFloat(int keyResId, float def) {
        return Float.parseFloat(getString(keyResId, def));
    }

    private static String getString(int keyResId, Object def) {
        return mPrefs.getString(mContext.getString(keyResId), String.valueOf(def));
    }
}
