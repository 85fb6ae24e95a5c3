package com.calbevia.presenter;

/**
 * Setters for string, boolean and int values over one key space, each with an IfAbsent variant.
 */
public interface PreferenceStore {
    void remove(String key);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putStringIfAbsent(String key, String value);

    void putBooleanIfAbsent(String key, boolean value);

    void putIntIfAbsent(String key, int value);
}
