/*
 * Thin wrapper over one private SharedPreferences file for string and boolean values. Every method
 * goes through getPrefs, which opens the file on first use and caches it statically.
 */
package com.calbevia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这个类主要是用来保存 Preferences 文件中少量的 key/value对。
 */
public final class PrefsHelper
{
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context)
    {
        // After the first call the cached object is returned and the context argument is ignored,
        // so only the first call needs a non-null context.
        if (prefs == null)
        {
            prefs = context.getSharedPreferences("calbevia_perference", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(Context context, String key, String data)
    {
        SharedPreferences preferences = getPrefs(context);
        // commit writes synchronously, and its success result is dropped. Passing null as data
        // removes the key, which clearUser in UserSession relies on.
        preferences.edit().putString(key, data).commit();
    }

    public static String getString(Context context, String key, String defValue)
    {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean data)
    {
        SharedPreferences preferences = getPrefs(context);
        preferences.edit().putBoolean(key, data).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue)
    {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(key, defValue);
    }

}
