/*
 * Reads and writes the client's private SharedPreferences store. Reads go straight to the current
 * store, while puts and removes collect in one cached editor that commit writes out. Because reads
 * bypass the editor, a value that was put but not yet committed is not seen by getLong or
 * getString.
 */
package com.tencent.wns.client.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.AppContext;

/**
 * The client's persisted settings. Changes go through one shared editor, so commit writes them
 * all; the editor follows the store of the current context.
 */
public final class ClientConfig {
    public static final String NAME = "wns.client.config";
    private static SharedPreferences.Editor editor;
    private static SharedPreferences editorSource;

    private ClientConfig() {
    }

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads making the first change share one editor.
     */
    private static synchronized SharedPreferences.Editor editor() {
        SharedPreferences current = preferences();
        // The store is looked up on every call, and the editor is rebuilt when the returned store
        // is a different object; uncommitted changes made through the previous editor are not
        // carried into the new one.
        if (editor == null || editorSource != current) {
            editorSource = current;
            editor = current.edit();
        }
        return editor;
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static SharedPreferences.Editor putLong(String key, long value) {
        return editor().putLong(key, value);
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        return editor().putString(key, value);
    }

    public static SharedPreferences.Editor remove(String key) {
        return editor().remove(key);
    }

    /**
     * Writes synchronously on the caller's thread and returns false if the write fails; the cached
     * editor is kept for later changes.
     */
    public static boolean commit() {
        return editor().commit();
    }
}
