/*
 * Reads and writes single primitive and string values in one private SharedPreferences file named
 * by FILE_NAME, always obtained from the application instance so no caller needs a Context. Each
 * getter returns the caller's default when the key is absent, and each setter opens its own editor
 * and commits one value before returning.
 */
package com.cyranex.daren.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cyranex.daren.MyApplication;

/**
 * SPUtil的工具类，存取信息
 */
public class SPUtil {

    /**
     * Every method uses this file name, so all keys share one namespace, and reading a key with a
     * different type than it was written with fails inside SharedPreferences.
     */
    public static final String FILE_NAME = "info";

    /**
     * @param defValue 默认值
     * @return 返回integer类型
     */
    public static int getInt(String key, int defValue) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static Long getLong(String key, Long defValue) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        // The boxed default is unboxed for the platform call, and the long result is boxed again
        // on return.
        return settings.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit writes on the calling thread and returns only once the write is done, unlike
        // apply.
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, Long value) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Stores exactly as putInt does, so the value reads back through getInt with the same key.
     */
    public static void putColorInt(String key, int value) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
