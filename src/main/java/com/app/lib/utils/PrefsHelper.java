/*
 * All writes go through put, which picks the SharedPreferences type from the runtime class and
 * falls back to fastjson. Reads return defaults for missing keys, and getObject turns a JSON entry
 * back into its recorded class. The class-name entry is what tells getObject that a string needs
 * parsing.
 */
package com.app.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's key-value store: one SharedPreferences file. Objects other than String, Boolean, Long,
 * Integer and Float are kept as JSON with their class name under a companion key.
 */
public final class PrefsHelper {
    private static final String FILE = "app_prefs";
    private static final String CLASS_SUFFIX = "#class";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static void put(Context context, String key, Object value) {
        // Removing the class entry first means a key that once held an object and now gets a plain
        // value is no longer parsed as JSON.
        SharedPreferences.Editor editor = prefs(context).edit().remove(key + CLASS_SUFFIX);
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Example: a Double such as 1.5 lands here. It is stored as the text 1.5, with
            // java.lang.Double under the key plus #class, and getObject parses it back to a
            // Double.
            editor.putString(key, JSON.toJSONString(value))
                    .putString(key + CLASS_SUFFIX, value.getClass().getName());
        }
        // apply writes in the background; the in-memory prefs already show the change to later
        // reads.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // A key stored through the JSON branch returns its JSON text here. A key of another stored
        // type throws ClassCastException.
        return prefs(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    /**
     * The stored value as it was put, or null.
     */
    public static Object getObject(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        Object value = prefs.getAll().get(key);
        String className = prefs.getString(key + CLASS_SUFFIX, null);
        if (value == null || className == null) {
            return value;
        }
        try {
            // Each call parses a new instance, so changes to the returned object are not saved.
            return JSON.parseObject((String) value, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + key, e);
        }
    }
}
